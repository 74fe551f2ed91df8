/*
 * Declares an empty package-private class with no data, visible only inside this package.
 */
package com.sec.alkahraba1.models;

class IncomingAlternativePayerBankAccount {
}

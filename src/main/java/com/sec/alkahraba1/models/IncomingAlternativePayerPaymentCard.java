/*
 * Declares a package-private class with no fields or methods, usable only within this package.
 */
package com.sec.alkahraba1.models;

class IncomingAlternativePayerPaymentCard {
}

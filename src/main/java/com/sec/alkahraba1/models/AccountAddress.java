/*
 * Empty package-private class that only code in this package can reference.
 */
package com.sec.alkahraba1.models;

class AccountAddress {
}

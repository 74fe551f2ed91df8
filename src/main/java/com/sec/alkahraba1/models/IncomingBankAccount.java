/*
 * Declares an empty class, package-private, so only this package can reference it.
 */
package com.sec.alkahraba1.models;

class IncomingBankAccount {
}

/*
 * Has no fields or methods, and its constructor is package-private to this package.
 */
package com.sec.alkahraba1.models;

public class AccountAddresses {

    AccountAddresses() {

    }
}

/*
 * Holds no data, and its constructor is visible only within this package.
 */
package com.sec.alkahraba1.models;

public class AccountAddressDependentMobilePhones {
    AccountAddressDependentMobilePhones() {

    }
}

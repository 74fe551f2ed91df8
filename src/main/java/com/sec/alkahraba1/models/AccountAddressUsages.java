/*
 * Placeholder with no fields and a constructor visible only in this package.
 */
package com.sec.alkahraba1.models;

public class AccountAddressUsages {
    AccountAddressUsages() {

    }
}

/*
 * Declares no results list, unlike the email and phone wrappers; it has no fields at all.
 */
package com.sec.alkahraba1.models;

public class AccountAddressIndependentFaxes {
    AccountAddressIndependentFaxes() {

    }
}

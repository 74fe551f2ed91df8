/*
 * Empty model with a package-private constructor and no fields or methods.
 */
package com.sec.alkahraba1.models;

public class AccountAddressDependentPhones {

    AccountAddressDependentPhones() {

    }
}

/*
 * Empty model whose package-private constructor is visible only within this package.
 */
package com.sec.alkahraba1.models;

public class AccountAddressDependentEmails {

    AccountAddressDependentEmails() {

    }
}

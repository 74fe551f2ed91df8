/*
 * Empty class with only a package-private constructor and no fields.
 */
package com.sec.alkahraba1.models;

public class AccountOverviews {
    AccountOverviews() {

    }
}

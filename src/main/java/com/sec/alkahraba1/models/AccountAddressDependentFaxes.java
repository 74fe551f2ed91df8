/*
 * Fieldless model whose package-private constructor keeps construction inside this package.
 */
package com.sec.alkahraba1.models;

public class AccountAddressDependentFaxes {
    AccountAddressDependentFaxes() {

    }
}

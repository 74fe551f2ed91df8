/*
 * Empty class, unlike AccountBPBalance; only a package-private constructor is declared.
 */
package com.sec.alkahraba1.models;

public class AccountBalance {
    AccountBalance() {

    }

}

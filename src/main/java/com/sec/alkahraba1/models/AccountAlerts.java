/*
 * Empty class whose construction is limited to code in this package.
 */
package com.sec.alkahraba1.models;

public class AccountAlerts {
    AccountAlerts() {

    }
}

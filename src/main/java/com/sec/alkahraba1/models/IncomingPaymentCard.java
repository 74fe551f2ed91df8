/*
 * Declares a package-private class that holds no data and is visible only in this package.
 */
package com.sec.alkahraba1.models;

class IncomingPaymentCard {
}

/*
 * Declares an empty class whose package-private access limits it to this package.
 */
package com.sec.alkahraba1.models;

class IncomingPaymentMethod {
}

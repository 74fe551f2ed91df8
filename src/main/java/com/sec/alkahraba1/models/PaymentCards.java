/*
 * Empty class whose package-private constructor lets only same-package code create instances.
 */
package com.sec.alkahraba1.models;

public class PaymentCards {

	PaymentCards() {
	}
}

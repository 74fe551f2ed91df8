/*
 * Declares nothing but a package-private, no-argument constructor.
 */
package com.sec.alkahraba1.models;

public class AccountAttachment {

    AccountAttachment() {

    }
}

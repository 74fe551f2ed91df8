/*
 * Empty public class that relies on the implicit public constructor and has no fields.
 */
package com.sec.alkahraba1.models;

public class AccountContacts {
}

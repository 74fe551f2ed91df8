/*
 * Declares a package-private class with no members, usable only inside this package.
 */
package com.sec.alkahraba1.models;

class ContractAcct {
}

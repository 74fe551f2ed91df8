/*
 * Declares a package-private class with no members, reachable only from this package.
 */
package com.sec.alkahraba1.models;

class Installations {
}

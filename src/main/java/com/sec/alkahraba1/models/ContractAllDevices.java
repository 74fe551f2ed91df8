/*
 * Declares an empty package-private class, visible only within this package.
 */
package com.sec.alkahraba1.models;

class ContractAllDevices {
}

/*
 * Declares an empty class with package-private access and no members.
 */
package com.sec.alkahraba1.models;

class ContractConsumptionValues {
}

/*
 * Empty class whose package-private constructor allows instantiation only within this package.
 */
package com.sec.alkahraba1.models;

public class StandardAccountAddress {

    StandardAccountAddress(){

    }

}

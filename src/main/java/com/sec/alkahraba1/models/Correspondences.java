/*
 * Public class with no fields. Its package-private constructor limits creation to this package.
 */
package com.sec.alkahraba1.models;

public class Correspondences {
    Correspondences(){

    }
}

/*
 * A package-private class with no fields or methods.
 */
package com.sec.alkahraba1.Utility;

class Innererror {

}

package com.sec.alkahraba1.models;

/**
 * Response of the bill calculator call; no caller reads its content.
 */
public class BillCalculator {

}

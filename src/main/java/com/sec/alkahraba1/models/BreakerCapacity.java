package com.sec.alkahraba1.models;

/**
 * Response of the breaker capacity call; no caller reads its content.
 */
public class BreakerCapacity {

}

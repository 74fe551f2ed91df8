package com.sec.alkahraba1.ab.sapservice;

/**
 * The answer of an ApiSAP call; Result holds what the call loaded.
 */
public class SAPResult {
    public Object Result;

    public SAPResult(Object result) {
        Result = result;
    }
}

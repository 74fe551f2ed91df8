/*
 * Mutable holder for one call's result, failure, method name and tag.
 */
package com.sec.alkahraba1.ab.ws;

public class APIOperationResult<T> {

    public T Result;
    public Exception Exception;
    public String MethodName;
    public Object Tag;
}

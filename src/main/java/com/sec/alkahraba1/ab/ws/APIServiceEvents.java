/*
 * Callbacks for APIService outcomes: either the full result or only the failure.
 */
package com.sec.alkahraba1.ab.ws;

public interface APIServiceEvents {
    void onCompleted(APIOperationResult result);
    void onError(Exception ex);
}

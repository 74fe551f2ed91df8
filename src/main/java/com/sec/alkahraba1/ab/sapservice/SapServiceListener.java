/*
 * Callbacks through which ApiSAP reports either a loaded result or failure text.
 */
package com.sec.alkahraba1.ab.sapservice;

public interface SapServiceListener {
    void OnSuccessfull(SAPResult result);

    void OnFailure(String error);
}

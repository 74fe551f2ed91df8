/*
 * Adapts ParkedDocumentViewModel to a callback: the constructor subscribes the listener to the
 * view model's result, and the overload below forwards to the parent's post so that its answer
 * arrives at OnSuccessfull.
 */
package com.sec.alkahraba1.ab.sapservice;

import android.content.Context;

import com.sec.alkahraba1.Activities.newui.services.account.movein.ParkedDocumentViewModel;
import com.sec.alkahraba1.models.MoveOutSet;
import com.sec.alkahraba1.models.ParkedDocumentsResponse;

import java.util.List;

/**
 * Move-in request for the ab screens: ParkedDocumentViewModel's post with its answer handed to a
 * listener; the premise is taken as not smart-metered.
 */
public class AB_SAP_MoveIn extends ParkedDocumentViewModel {

    public interface SSMoveInListener {
        void OnSuccessfull(ParkedDocumentsResponse result);

        void OnFailure(String error);
    }

    /**
     * observeForever needs no lifecycle owner, so the listener receives each posted result for as
     * long as it stays registered; nothing in this class removes it.
     */
    public AB_SAP_MoveIn(SSMoveInListener listener) {
        getResult().observeForever(listener::OnSuccessfull);
    }

    public void postParkedDocumentsAPI(Context context, String premise, List<String> meterReadVal,
                                       List<MoveOutSet> sets, String bankKey, boolean isMoveIn,
                                       boolean parked, String date, boolean customerMR,
                                       String contractAccount) {
        postParkedDocumentsAPI(context, premise, meterReadVal, sets, bankKey, isMoveIn, parked, date,
                customerMR, contractAccount, false);
    }
}

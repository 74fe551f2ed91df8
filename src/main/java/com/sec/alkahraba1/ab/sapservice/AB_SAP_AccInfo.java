package com.sec.alkahraba1.ab.sapservice;

import android.content.Context;

import com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInViewModel;
import com.sec.alkahraba1.models.PremiseSearchSet;

import java.util.List;

/**
 * Premise search for the ab screens: the move-in premise search (MoveInViewModel) with its
 * answer handed to a listener. type is the search field code as a string ("0" contract account,
 * "3" meter number).
 */
public class AB_SAP_AccInfo extends MoveInViewModel {

    public interface SapServiceListener {
        void OnSuccessfull(List<PremiseSearchSet> result);

        void OnFailure(String error);
    }

    public AB_SAP_AccInfo(SapServiceListener listener) {
        getResult().observeForever(listener::OnSuccessfull);
    }

    public void getPremiseSearchSetAPI(Context context, String value, String type) {
        getPremiseSearchSetAPI(context, Integer.parseInt(type), value);
    }
}

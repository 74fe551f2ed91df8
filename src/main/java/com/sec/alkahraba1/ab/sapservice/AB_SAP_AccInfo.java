package com.sec.alkahraba1.ab.sapservice;

import android.content.Context;

import com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInViewModel;
import com.sec.alkahraba1.models.PremiseSearchSet;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

/**
 * Premise search for the ab screens: the move-in premise search (MoveInViewModel) with its
 * answer handed to a listener, a search that finds no premise as a failure. type is the search
 * field code as a string ("0" contract account, "3" meter number).
 */
public class AB_SAP_AccInfo extends MoveInViewModel {

    public interface SapServiceListener {
        void OnSuccessfull(List<PremiseSearchSet> result);

        void OnFailure(String error);
    }

    private Context context;

    public AB_SAP_AccInfo(SapServiceListener listener) {
        getResult().observeForever(result -> {
            if (result.isEmpty()) listener.OnFailure(context.getString(R.string.NO_PREIMISE));
            else listener.OnSuccessfull(result);
        });
    }

    public void getPremiseSearchSetAPI(Context context, String value, String type) {
        this.context = context;
        getPremiseSearchSetAPI(context, Integer.parseInt(type), value);
    }
}

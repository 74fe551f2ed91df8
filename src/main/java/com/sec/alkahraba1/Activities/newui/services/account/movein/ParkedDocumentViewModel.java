package com.sec.alkahraba1.Activities.newui.services.account.movein;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.MoveOutSet;
import com.sec.alkahraba1.models.ParkedDocuments;
import com.sec.alkahraba1.models.ParkedDocumentsResponse;
import com.sec.alkahraba1.models.ParkedDocumentsResponseAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a move-in or move-out as a parked document. With parked true the server only checks the
 * meter reads and parks the document (the reply lists the rows with their implausible flags);
 * with parked false it is the final request and the reply carries the request number.
 */
public class ParkedDocumentViewModel extends ViewModel {

    /**
     * Set from the consumption agreement generated for the review step and sent with the final
     * move-in request.
     */
    public static String consumptionAgmtNo = "", requestNo = "";

    private MutableLiveData<ParkedDocumentsResponse> result;
    Globals AppGlobals = Globals.getInstance();

    public LiveData<ParkedDocumentsResponse> getResult()
    {
        if ( result == null ) {
            result = new MutableLiveData <> ( );
        }
        return result;
    }

    /**
     * meterReadVal holds the customer's reads by row position; a row whose value is given there
     * carries it as MRCustomerValue. sets may be null when only reads are known.
     */
    public void postParkedDocumentsAPI(Context context, String premise, List<String> meterReadVal,
                                       List<MoveOutSet> sets, String bankKey, boolean isMoveIn,
                                       boolean parked, String date, boolean customerMR,
                                       String contractAccount, boolean smartMeterFlag)
    {
        List<MoveOutSet> rows = new ArrayList<>();
        if (sets != null) {
            rows.addAll(sets);
        }
        for (int i = 0; i < rows.size(); i++) {
            if (customerMR && meterReadVal != null && i < meterReadVal.size()
                    && !meterReadVal.get(i).isEmpty()) {
                rows.get(i).setMRCustomerValue(meterReadVal.get(i));
            }
        }

        ParkedDocuments parkedDocuments = new ParkedDocuments();
        parkedDocuments.setPartnerNo(AppGlobals.bpid);
        parkedDocuments.setPremise(premise == null ? "" : premise.trim());
        parkedDocuments.setContractAccount(contractAccount);
        parkedDocuments.setMoveType(isMoveIn ? "I" : "O");
        parkedDocuments.setMoveDate(date);
        parkedDocuments.setBankKey(bankKey);
        parkedDocuments.setCustomerMR(customerMR);
        parkedDocuments.setParked(parked);
        parkedDocuments.setSmartMeterFlag(smartMeterFlag);
        parkedDocuments.setRequestFrom(AppGlobals.source);
        if (isMoveIn && !parked) {
            parkedDocuments.setAgreementNo(consumptionAgmtNo);
            parkedDocuments.setUserRequestNo(requestNo);
        }
        parkedDocuments.setParkDocuMoveOut(rows);

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // A GET with "Fetch" only obtains the x-csrf-token that the POST must carry.
        apiService.getParkedDocuments("Basic " + AppGlobals.authInfo, "Fetch").enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> tokenCall, Response<JSONObject> tokenResponse) {
                if (tokenResponse.isSuccessful()) {
                    AppGlobals.csrfToken = tokenResponse.headers().get("x-csrf-token").trim();
                    Call<ParkedDocumentsResponseAdapter> call = apiService.postParkedDocuments("Basic " + AppGlobals.authInfo, AppGlobals.csrfToken, parkedDocuments);
                    call.enqueue(new Callback<ParkedDocumentsResponseAdapter>() {
                        @Override
                        public void onResponse(Call<ParkedDocumentsResponseAdapter> call, Response<ParkedDocumentsResponseAdapter> response) {
                            if (response.isSuccessful()) {
                                getResult();
                                result.setValue(response.body().getParkedDocumentsResponse());
                                Log.d("postParkedDocuments", "" + response.body().getParkedDocumentsResponse().getRequestNo());
                            } else {
                                ReusableMethods.handleError(context, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ParkedDocumentsResponseAdapter> call, Throwable t) {
                            ReusableMethods.handleFailure(context, t);
                        }
                    });
                } else {
                    ReusableMethods.handleError(context, tokenResponse);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> tokenCall, Throwable t) {
                ReusableMethods.handleFailure(context, t);
            }
        });
    }
}

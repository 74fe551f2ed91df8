/*
 * Shows the installment plan of one contract account, taken from the "ReqID" extra. It queries
 * BillInstallmentPlanSet with a filter on that account and process type INSC. An empty result
 * shows a no-data message; otherwise setPlanView fills the header fields from the first row and
 * builds one table row per returned row. Loading is shown for the length of the request, and
 * server or transport errors go to the shared error handlers.
 */
package com.sec.alkahraba1.Activities.ui.acservices.installplan;

import android.os.Bundle;
import android.widget.ListView;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.InstallmentPlansDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.InstallmentPlansDetails;
import com.sec.alkahraba1.models.InstallmentPlansDetailsResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The active installment plan of one contract account ("ReqID"): remaining balance, installment
 * amount, number of installments, start, and one row per installment with its paid status, due
 * date and amount.
 */
public class InstallmentPlansDetailsActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_plans_details);
        superTitleBackArray(R.string.INSTALLMENT_PLAN);
        // Despite its name, the "ReqID" extra holds the contract account number, which is both
        // displayed and used in the filter.
        String cano = getIntent().getStringExtra("ReqID");
        ReusableMethods2.SetTVText(this, R.id.tv_ip_ca, cano);
        getBillInstallmentPlanSetAPI(cano);
    }

    private void getBillInstallmentPlanSetAPI(String cano) {
        // Single quotes are doubled so the value stays inside the OData string literal
        String filter = "(ContractAccount eq '" + String.valueOf(cano).replace("'", "''") + "' and ProcessType eq 'INSC')";
        Call<InstallmentPlansDetails> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .BillInstallmentPlanSet(filter, "Basic " + g.authInfo);
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<InstallmentPlansDetails>() {
            @Override
            public void onResponse(Call<InstallmentPlansDetails> call, Response<InstallmentPlansDetails> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // Results sit under the "d" wrapper of the response body.
                    List<InstallmentPlansDetailsResult> results = response.body().getD().getResults();
                    // No rows means the account has no plan of this process type, so only the
                    // no-data message is shown.
                    if (results.size() == 0) {
                        ReusableMethods.ShowNoDataAV(myContext, getString(R.string.NO_INSTALLMENT_PLAN_TEXT_MESSAGE));
                    } else {
                        setPlanView(results);
                    }
                } else {
                    ReusableMethods.handleError(myContext, response);
                }
            }

            @Override
            public void onFailure(Call<InstallmentPlansDetails> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(myContext, t);
            }
        });
    }

    /**
     * The plan header comes from the first row; every row is one installment.
     */
    private void setPlanView(List<InstallmentPlansDetailsResult> results) {
        String currency = getString(R.string.SAUDI_CURRENCY);
        InstallmentPlansDetailsResult plan = results.get(0);
        ReusableMethods2.SetTVText(this, R.id.tv_ip_rembalance, plan.getRemBalance() + " " + currency);
        ReusableMethods2.SetTVText(this, R.id.tv_ip_amount, plan.getInstallmentAmount() + " " + currency);
        // Parsing the trimmed count drops zero padding, so "006" is shown as "6".
        ReusableMethods2.SetTVText(this, R.id.tv_ip_count, String.valueOf(Integer.parseInt(plan.getNoOfInstallment().trim())));
        ReusableMethods2.SetTVText(this, R.id.tv_ip_start, ReusableMethods.getDateInSAPFormatRequestStatus(plan.getStartPeriod()));

        List<DataItem> rows = new ArrayList<>();
        // The "4C" type makes the adapter show four columns and bold this first header row.
        rows.add(new DataItem(getString(R.string.installments), getString(R.string.STATUS), getString(R.string.due_date), getString(R.string.amount), "4C"));
        for (InstallmentPlansDetailsResult item : results) {
            // The item number is unpadded the same way; the due date comes as a "/Date(ms)/"
            // string and is shown as dd/MM/yyyy.
            rows.add(new DataItem(String.valueOf(Integer.parseInt(item.getInstItemNo().trim())), item.getPaidStatus(),
                    ReusableMethods.extractDateFromMsStringforDisp(item.getInstallmentDate(), "dd/MM/yyyy"),
                    item.getInstallmentAmount() + " " + currency, "4C"));
        }
        ((ListView) findViewById(R.id.lv_installments)).setAdapter(new InstallmentPlansDetailsAdapter(rows, myContext));
    }
}

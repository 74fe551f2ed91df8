/*
 * Lets the user ask for an installment plan on a contract account whose amount, account number and
 * partner number arrive as intent extras. A dialog sets the number of installments (1 to 6) and
 * fills a table showing how the amount splits. Submitting checks that a count is chosen and the
 * terms box is ticked. It then runs two requests in a fixed order: a token fetch, whose
 * x-csrf-token and set-cookie headers are passed straight into the activation call. On success the
 * form is swapped for the result panel showing the request number. The installments field is
 * shared state: the dialog writes it, and both the submit check and the activation request read
 * it.
 */
package com.sec.alkahraba1.Activities.ui.acservices.installplan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.InstallmentPlansDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for an installment plan on an eligible contract account: the amount due ("IPAmount") is
 * split into 1 to 6 installments, the terms are accepted, and ActivateInstallmentPlan returns the
 * request number, which is shown. The result is RESULT_OK once the request is made.
 */
public class InstallmentPlansCreateActivity extends AB_Activity {
    /**
     * Read once from the "IPAmount" extra (0 when absent); the same double is formatted for
     * display, split in the dialog and sent with two decimals in the activation request.
     */
    private double amount;
    private String caNumber, partnerNo;
    /**
     * 0 means no count has been chosen yet, and SubmitInstallmentPlan refuses to continue while it
     * stays 0; the dialog only ever sets 1 to 6.
     */
    private int installments = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_plans_create);
        superTitleBackArray(R.string.INSTALLMENT_PLAN);

        amount = getIntent().getDoubleExtra("IPAmount", 0);
        caNumber = getIntent().getStringExtra("CANumber");
        partnerNo = getIntent().getStringExtra("PartnerNo");
        ReusableMethods2.SetTVText(this, R.id.tv_ip_ca, caNumber);
        ReusableMethods2.SetTVText(this, R.id.tv_ip_total, formatAmount(amount));
        // The result panel stays hidden until ActivateInstallmentPlan succeeds and swaps it with
        // the form.
        findViewById(R.id.ll_ip_result).setVisibility(View.GONE);
    }

    private String formatAmount(double value) {
        // Locale.ENGLISH keeps a dot decimal separator and Western digits whatever the device
        // language, so 1234.5 shows as "1234.50" followed by the currency string.
        return String.format(Locale.ENGLISH, "%.2f %s", value, getString(R.string.SAUDI_CURRENCY));
    }

    /**
     * Each installment is the amount divided by the count, rounded to halalas; the last one takes
     * what remains, so the rows add up to the amount. 100.00 in 3 gives 33.33, 33.33, 33.34.
     */
    public void OpenInstallment(View v) {
        // The item at index pos stands for pos + 1 installments, which the click handler relies
        // on.
        final String[] installmentsarray = {
                getString(R.string.v_1_installment),
                getString(R.string.v_2_installments),
                getString(R.string.v_3_installments),
                getString(R.string.v_4_installments),
                getString(R.string.v_5_installments),
                getString(R.string.v_6_installments)
        };
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.choose_installments));
        dialogBuilder.setItems(installmentsarray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
                installments = pos + 1;
                ReusableMethods2.SetTVText(InstallmentPlansCreateActivity.this, R.id.tv_ip_count, installmentsarray[pos]);
                // Splitting in whole halalas as a long keeps the split exact; 100.00 becomes
                // 10000.
                long totalHalalas = Math.round(amount * 100);
                // Integer division drops the remainder, so 10000 / 3 gives 3333 and 1 halala is
                // left over for the last row.
                long each = totalHalalas / installments;
                List<DataItem> rows = new ArrayList<>();
                // Row 0 is the column header, which the adapter shows in bold for "2R" tables.
                rows.add(new DataItem(getString(R.string.installments), getString(R.string.amount), "2R"));
                for (int i = 1; i <= installments; i++) {
                    // The last row absorbs the leftover: 10000 - 3333 * 2 = 3334. With a count of
                    // 1 the single row is the whole amount.
                    long value = i < installments ? each : totalHalalas - each * (installments - 1);
                    rows.add(new DataItem(String.valueOf(i), formatAmount(value / 100.0), "2R"));
                }
                ((ListView) findViewById(R.id.lv_installments)).setAdapter(new InstallmentPlansDetailsAdapter(rows, myContext));
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    public void SubmitInstallmentPlan(View v) {
        // The count is checked before the terms box, so only the first missing item is reported.
        if (installments == 0) {
            ReusableMethods.ShowErrorMessage(myContext, getString(R.string.choose_installments));
        } else if (!((CheckBox) findViewById(R.id.cb_ip_terms)).isChecked()) {
            ReusableMethods.ShowErrorMessage(myContext, getString(R.string.agree_terms));
        } else {
            // Activation needs the token and cookie, so it is started from GetToken's success
            // callback rather than here.
            GetToken();
        }
    }

    /**
     * Fetches the x-csrf-token and session cookie that the activation call needs.
     */
    private void GetToken() {
        // The "Fetch" value asks the service to return a token; this call uses the
        // getRetrofitInstanceFetch client, not the one used for activation.
        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).TawasulRequestGT("Basic " + g.authInfo, "Fetch");
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The header values are passed on as received; a header missing from the
                    // response arrives as null.
                    ActivateInstallmentPlan(response.headers().get("x-csrf-token"), response.headers().get("set-cookie"));
                } else {
                    ReusableMethods.handleError(myContext, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Any transport failure of the token fetch is reported as a no-internet message,
                // while the activation call goes through handleFailure.
                ReusableMethods.NoInternetMessage(myContext);
            }
        });
    }

    private void ActivateInstallmentPlan(String csrftoken, String cookies) {
        // The amount is sent as text with two decimals in English format and the count as a plain
        // string, e.g. "100.00" and "3".
        Call<JsonObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .ActivateInstallmentPlan("Basic " + g.authInfo, csrftoken, cookies, caNumber, partnerNo,
                        String.format(Locale.ENGLISH, "%.2f", amount), "" + installments, "03");
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The request number is read from the "d" object of the JSON body.
                    String requestNo = response.body().getAsJsonObject("d").get("RequestNo").getAsString();
                    Log.d("ActivateInstallmentPlan", requestNo);
                    ReusableMethods2.SetTVText(InstallmentPlansCreateActivity.this, R.id.tv_ip_requestno, requestNo);
                    findViewById(R.id.ll_ip_form).setVisibility(View.GONE);
                    findViewById(R.id.ll_ip_result).setVisibility(View.VISIBLE);
                    // RESULT_OK tells the caller a request was made; the activity stays open
                    // showing the number until ClickGoBack finishes it.
                    setResult(RESULT_OK);
                } else {
                    ReusableMethods.handleError(myContext, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(myContext, t);
            }
        });
    }

    public void ClickGoBack(View v) {
        finish();
    }
}

/*
 * Walks the user through requesting an installment plan in four panels: pick a contract, pick 1 to
 * 6 installments, agree and submit, then see the request number. onCreate loads the contracts
 * through APIService into a ListView, and each search change rebuilds the list's adapter. The step
 * handlers read SelectedAccount, which must be non-null for step 1 to advance. Choosing a count
 * fills installmentToPay, which both the review panel and the submission read, so a count must be
 * chosen before continuing. Submission chains two Retrofit calls, a token fetch and then the
 * activation. Only a successful activation shows the final panel and lights the remaining stepper
 * steps.
 */
package com.sec.alkahraba1.ab;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.ui.acservices.installplan.InstallmentPlansDetailsActivity;
import com.sec.alkahraba1.Activities.ui.acservices.installplan.InstallmentPlansViewActivity;
import com.sec.alkahraba1.Activities.ui.reqstatus.RequestListActivity;
import com.sec.alkahraba1.Adapters.InstallmentPlansAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.adapters.AccountInstallmentAdapter;
import com.sec.alkahraba1.ab.adapters.AccountInstallmentToPayAdapter;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.models.InstallmentAccounts;
import com.sec.alkahraba1.ab.models.InstallmentToPay;
import com.sec.alkahraba1.ab.sapservice.AB_SAP_AccInfo;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.ab.ws.APIOperationResult;
import com.sec.alkahraba1.ab.ws.APIService;
import com.sec.alkahraba1.ab.ws.APIServiceEvents;
import com.sec.alkahraba1.models.ActivateInstallmentPlanPayLoad;
import com.sec.alkahraba1.models.InstallmentPlansList;
import com.sec.alkahraba1.models.InstallmentPlansResult;
import com.sec.alkahraba1.models.PremiseSearchSet;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_AccountInstallmentActivity extends AB_Activity {
    public String AccountNumber ="";
    List<InstallmentAccounts> accounts = new ArrayList<>();
    AccountInstallmentAdapter accountMoveInAdapter;

    ListView listView;
    /**
     * The full, unfiltered contract list from the last successful fetch. It stays null until a
     * non-empty response arrives, and search always filters against it rather than against the
     * currently shown subset.
     */
    List<InstallmentPlansResult> installmentplansset;
    /**
     * The contract the step handlers act on. Within this class it is only cleared, on every search
     * change, because the rebuilt adapter starts with no selection.
     */
    public InstallmentPlansResult SelectedAccount;
    /**
     * Set only by LoadSAPService's success callback.
     */
    public List<PremiseSearchSet> results;
    private Globals globals = Globals.getInstance();
    Steps steps;
    /**
     * Built by OpenInstallment when a count is picked. It stays null until then, and ContinueStep2
     * and ContinueStep3 both dereference it.
     */
    List<InstallmentToPay> installmentToPay;
    /**
     * Replaced on every fetch and every search change, so the item-click listener always marks the
     * adapter currently attached to listView.
     */
    InstallmentPlansAdapter reqadp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_account_installment);
        superTitleBackArray(getString(R.string.Ac_Installment_Plan));

        GetInstPlans();
        listView = (ListView) findViewById(R.id.lv_accounts);
        // A tap only tells the current adapter which row is highlighted. reqadp is non-null here
        // because rows exist only after an adapter has been set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                reqadp.setSelectedIndex(position);
                reqadp.notifyDataSetChanged();
            }
        });
        SearchLoader();
        // Only the account panel starts visible. The installment breakdown stays hidden until
        // OpenInstallment fills it.
        findViewById(R.id.llMoveInStep1).setVisibility(View.VISIBLE);
        findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep3).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep4).setVisibility(View.GONE);
        findViewById(R.id.ll_installments).setVisibility(View.GONE);

        List<String> StepperTitles = new ArrayList<>();
        StepperTitles.add(getString(R.string.select_account));
        StepperTitles.add(getString(R.string.select_installments));
        StepperTitles.add(getString(R.string.review_and_submit));
        // The later handlers address the stepper by indices 0 through 7 via StepOn and SetStepOn.
        steps = new Steps(myContext, 7, StepperTitles, (LinearLayout) findViewById(R.id.ll_stepper), R.drawable.ic_otp_gray);
        steps.MakeSteps();
    }

    /**
     * Fetches the contracts through APIService. An empty result shows the no-data message and
     * leaves the list unset. Otherwise the result is stored as the master list for search and
     * shown through a new adapter. Errors only toast the exception's localized message.
     */
    public void GetInstPlans() {
        APIService APII = new APIService(AB_AccountInstallmentActivity.this, new APIServiceEvents() {
            @Override
            public void onCompleted(APIOperationResult result) {

                InstallmentPlansList p = (InstallmentPlansList) result.Result;
                if (p.getD().getResults().size() == 0) {
                    ReusableMethods.ShowNoDataAV(AB_AccountInstallmentActivity.this, getString(R.string.NO_INSTALLMENT_PLAN_TEXT_MESSAGE));
                } else {
                    // Logs the whole result as pretty-printed JSON, purely for debugging.
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(p.getD().getResults()));
                    installmentplansset = p.getD().getResults();
                    reqadp = new InstallmentPlansAdapter(installmentplansset, AB_AccountInstallmentActivity.this, AB_AccountInstallmentActivity.this);
                    listView.setAdapter(reqadp);
                }
            }

            @Override
            public void onError(Exception Error) {
                mdl.Toaster(Error.getLocalizedMessage(), myContext);
            }
        });
        APII.InstallmentBillingContractSet();
    }

    /**
     * Fetches the same contracts straight through Retrofit. It shows a loader and builds a filter
     * on the user's business partner and process type INSC. For example, bpid 123 gives
     * "(PartnerNo eq '123' and ProcessType eq 'INSC')". The credentials in globals are sent as a
     * Basic auth header.
     */
    public void GetInstPlans2() {

        String strRequestTypes = "(" + "PartnerNo eq '" + globals.bpid + "' and ProcessType eq " +
                "'INSC'" + ")";
        ReusableMethods.Loading(AB_AccountInstallmentActivity.this);
        RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).InstallmentBillingContractSet(strRequestTypes, "Basic " + globals.authInfo).enqueue(new Callback<InstallmentPlansList>() {
            @Override
            public void onResponse(Call<InstallmentPlansList> call, Response<InstallmentPlansList> response) {
                // The loader is closed before branching, so success and error paths both dismiss
                // it.
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("items", "" + response.body().getD().getResults().size());
                    if (response.body().getD().getResults().size() == 0) {
                        ReusableMethods.ShowNoDataAV(AB_AccountInstallmentActivity.this, getString(R.string.NO_INSTALLMENT_PLAN_TEXT_MESSAGE));
                    } else {
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getResults()));
                    installmentplansset = response.body().getD().getResults();
                    reqadp = new InstallmentPlansAdapter(installmentplansset, AB_AccountInstallmentActivity.this, AB_AccountInstallmentActivity.this);
                    listView.setAdapter(reqadp);
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            String returnedResponse = response.errorBody().string();
                            // A parsed server message longer than 5 characters is shown together
                            // with the raw error body. Shorter messages fall back to the generic
                            // error text with the HTTP code, for example 500.
                            if (ReusableMethods.getMessage(returnedResponse).length() > 5) {
                                ReusableMethods.showError(AB_AccountInstallmentActivity.this, "", returnedResponse);
                            } else {
                                ReusableMethods.ShowErrorMessage(AB_AccountInstallmentActivity.this, getString(R.string.General_Error, "" + response.code()));
                            }
                        }
                    } catch (Exception e) {
                        ReusableMethods.ShowErrorMessage(AB_AccountInstallmentActivity.this, getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<InstallmentPlansList> call, Throwable t) {
                Log.d("items ", "" + t.getLocalizedMessage());
                ReusableMethods.CloseLoading();
            }
        });
    }

    /**
     * Sets up the contract search box: hint, plain sans-serif font, and an input cap of 11
     * characters.
     */
    private void SearchLoader() {
        SearchView searchView = findViewById(R.id.sv_account);
        searchView.setQueryHint(getString(R.string.account_name_or_number));
        TextView textView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        textView.setHint(getString(R.string.account_name_or_number));
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL)); //change font
        textView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) { return false; }
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    if (installmentplansset != null && installmentplansset.size() > 0) {
                        List<InstallmentPlansResult> filteredList = new ArrayList<>();
                        for (int i = 0; i < installmentplansset.size(); i++) {
                            if (installmentplansset.get(i).getContractAcc().toLowerCase().contains(newText.toLowerCase())) {
                                filteredList.add(installmentplansset.get(i));
                            }
                        }
                        if (filteredList.size() == 0 && newText.length() == 0) {
                            filteredList = installmentplansset;
                        }
                        SelectedAccount = null;
                        // A new adapter is built even when nothing changed, which is why the
                        // selection above is cleared.
                        reqadp = new InstallmentPlansAdapter(filteredList, AB_AccountInstallmentActivity.this, AB_AccountInstallmentActivity.this);
                        listView.setAdapter(reqadp);
                    }
                } catch (Exception ex) {}
                return false;
            }
        });
    }

    /**
     * Does nothing without a selection. A plan status of "A", compared case-insensitively, opens
     * the plan details and closes this screen. Otherwise the contract status decides the outcome.
     * "01" advances to the installment panel, "02" shows the server's reason, and "03" opens the
     * existing plan view. Any other status does nothing.
     */
    public void ContinueStep1(View v) {
        if (SelectedAccount != null) {
            if(SelectedAccount.getInsPlanStatus().toLowerCase().equals("A".toLowerCase())) {
                Intent i = new Intent(AB_AccountInstallmentActivity.this, InstallmentPlansDetailsActivity.class);
                i.putExtra("ReqID", SelectedAccount.getContractAcc());
                startActivityForResult(i, 1);
                finish();
            }else {
                if(SelectedAccount.getStatus().toLowerCase().equals("01".toLowerCase())) {
                    mdl.Log(SelectedAccount.getContractAcc());
                    // The contract number is copied into the step-2 label and both review-panel
                    // labels, so later panels need no further lookups.
                    mdl.SetTVText(myContext, R.id.tv_mi_2_0, (SelectedAccount.getContractAcc()));
                    mdl.SetTVText(myContext, R.id.tv_mi_3_0, (SelectedAccount.getContractAcc()));
                    mdl.SetTVText(myContext, R.id.tv_mi_3_1, (SelectedAccount.getContractAcc()));
                    findViewById(R.id.llMoveInStep1).setVisibility(View.GONE);
                    findViewById(R.id.llMoveInStep2).setVisibility(View.VISIBLE);
                    steps.StepOn(myContext, 0);
                    steps.SetStepOn(myContext, 1);
                }else if(SelectedAccount.getStatus().toLowerCase().equals("02".toLowerCase()))  {
                    ReusableMethods.ShowErrorMessage(AB_AccountInstallmentActivity.this, SelectedAccount.getReason());
                }else  if(SelectedAccount.getStatus().toLowerCase().equals("03".toLowerCase()))  {
                    Intent i = new Intent(AB_AccountInstallmentActivity.this, InstallmentPlansViewActivity.class);
                    // The amount arrives as a string and is parsed here, so a null or non-numeric
                    // amount throws before the screen opens.
                    i.putExtra("IPAmount", Double.parseDouble(SelectedAccount.getAmount()));
                    i.putExtra("RequestNo", SelectedAccount.getRequestNo() );
                    i.putExtra("NoOfInstallment", SelectedAccount.getNoOfInstallment());
                    startActivity(i);
                    finish();
                }
            }
        }
    }

    /**
     * Looks up premise data for the given contract account, passing "0" as the second argument. On
     * success it stores the list and lights step 0. The results.get(0) call requires a non-empty
     * list and throws on an empty one.
     */
    private void LoadSAPService(String stracc) {
        AB_SAP_AccInfo AB_SAP_AccInfo = new AB_SAP_AccInfo(new AB_SAP_AccInfo.SapServiceListener() {
            @Override
            public void OnSuccessfull(List<PremiseSearchSet> pushSets) {
                steps.SetStepOn(myContext, 0);
                results = pushSets;
                mdl.Log("Got result " + results.size());
                PremiseSearchSet p = results.get(0);
            }

            @Override
            public void OnFailure(String error) {
                mdl.Toaster(error, myContext);
            }
        });
        AB_SAP_AccInfo.getPremiseSearchSetAPI(myContext, stracc, "0");
    }

    /**
     * Offers 1 to 6 installments. The tapped index pos runs from 0 to 5, and the count is pos + 1.
     * Every tap rebuilds installmentToPay from scratch, so choosing again replaces the earlier
     * split rather than adding to it.
     */
    public void OpenInstallment(View v) {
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
                mdl.SetTVText(myContext, R.id.tv_ab_yesno, installmentsarray[pos]);
                findViewById(R.id.ll_installments).setVisibility(View.VISIBLE);
                installmentToPay = new ArrayList<>();
                // SelectedAccount must still be set here. A null selection or an unparsable amount
                // throws inside the dialog callback.
                double amount = Double.parseDouble(SelectedAccount.getAmount());
                // With an amount of 100 and pos 2, each share is 33.333…. The loop adds two such
                // entries. The last entry then gets 100 minus their sum, so the entries always add
                // up to the original amount despite rounding.
                double amountPerInstallment = amount / (pos+1);
                // The running sum of the installments before the last one.
                double totalsaved = 0;
                for(int d=0;d<pos;d++) {
                    installmentToPay.add(new InstallmentToPay((d+1), amountPerInstallment));
                    totalsaved += amountPerInstallment;
                }
                // the last installment takes the remaining amount
                installmentToPay.add(new InstallmentToPay((pos+1), (Double.parseDouble(SelectedAccount.getAmount()) - totalsaved)));
                // Shows the total as a raw Double string, for example "100.0", followed by the
                // currency string.
                mdl.SetTVText(myContext, R.id.tv_dueamt_total, ""+Double.parseDouble(SelectedAccount.getAmount()) +" "+ myContext.getString(R.string.sr));
                AccountInstallmentToPayAdapter installmentAdapter = new AccountInstallmentToPayAdapter(myContext, installmentToPay, globals);
                ((ListView)findViewById(R.id.lv_installments)).setAdapter(installmentAdapter);
                steps.SetStepOn(myContext, 2);
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Copies the visible text of whichever TextView was tapped, so one handler serves every
     * copyable label.
     */
    public void CopyText(View v) {
        TextView t = (TextView) v;
        mdl.CopyText(myContext, t.getText().toString());
    }

    /**
     * Shows the review panel. OpenInstallment must have run first, because installmentToPay is
     * null until a count is chosen.
     */
    public void ContinueStep2(View v) {
        findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep3).setVisibility(View.VISIBLE);
        steps.SetStepOn(myContext, 2);
        steps.SetStepOn(myContext, 3);
        ClickSpan.Make(myContext, (TextView)findViewById(R.id.cb_move_in_step3), getString(R.string.i_agree_to_the_terms_and_conditions_of_the_installment_plan),
               getString(R.string.installments_plan), new ClickSpan.ClickSpanListener() {
                    @Override
                    public void OnClick() {
                    }
                });
        mdl.SetTVText(myContext, R.id.tv_mi_3_2, ""+installmentToPay.size() );
        // Shows the last entry, the one carrying any rounding remainder, to two decimals. In the
        // 100 split into 3 example it reads "33.33".
        mdl.SetTVText(myContext, R.id.tv_mi_3_3, String.format("%.2f", installmentToPay.get(installmentToPay.size() - 1).dueamount) + " " + getString(R.string.sr) );
    }


    /**
     * The first call only fetches the x-csrf-token and set-cookie headers. ActivateInstallmentPlan
     * is reached only when that call succeeds, and then receives those headers. A non-successful
     * response closes the loader and shows the error.
     */
    public void GetToken(ActivateInstallmentPlanPayLoad AIP) {
        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).TawasulRequestGT("Basic " + globals.authInfo, "Fetch");
        ReusableMethods.Loading(AB_AccountInstallmentActivity.this);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // The loader is closed before ActivateInstallmentPlan opens its own, so the two
                // loaders never overlap.
                ReusableMethods.CloseLoading();
                Log.d("items ", "" + response.headers().get("x-csrf-token"));
                Log.d("items 1", "" + response.headers().get("set-cookie"));
                if (response.isSuccessful()) {
                    final String csrftoken = response.headers().get("x-csrf-token");
                    final String cookies = response.headers().get("set-cookie");
                    ActivateInstallmentPlan(AIP, csrftoken, cookies);
                } else {
                    ReusableMethods.handleError(AB_AccountInstallmentActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(AB_AccountInstallmentActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the token and cookie from GetToken along with the payload fields. On success it reads
     * RequestNo from the response's "d" object into the confirmation label, then shows the final
     * panel. A response missing "d" or RequestNo throws inside the callback before the panel
     * changes.
     */
    public void ActivateInstallmentPlan(ActivateInstallmentPlanPayLoad AIP, String csrftoken, String cookies) {
        Call<JsonObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).ActivateInstallmentPlan("Basic " + globals.authInfo, csrftoken, cookies, AIP.getContractAccount(), AIP.getAccountID(), AIP.getInstallmentAmount(), AIP.getNoOfInstallment(), AIP.getReqeustFrom());
        ReusableMethods.Loading(AB_AccountInstallmentActivity.this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    JsonObject temp = response.body();
                    JsonObject temp1 = temp.getAsJsonObject("d");
                    mdl.SetTVText(myContext, R.id.tvFB1RquestNumber, "" + temp1.get("RequestNo").getAsString());
                    ContinueStep3Finsh();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            String returnedResponse = response.errorBody().string();
                            // Uses the same message-length rule as the contract fetch: a server
                            // message longer than 5 characters is shown as is, otherwise a generic
                            // error with the HTTP code.
                            if (ReusableMethods.getMessage(returnedResponse).length() > 5) {
                                ReusableMethods.showError(AB_AccountInstallmentActivity.this, "", returnedResponse);
                            } else {
                                ReusableMethods.ShowErrorMessage(AB_AccountInstallmentActivity.this, getString(R.string.General_Error, "" + response.code()));
                            }
                        }
                    } catch (Exception e) {
                        // A failure while reading the error body is only reported to Crashlytics;
                        // the user sees no message on this path.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayMsgDialogOK(AB_AccountInstallmentActivity.this, getString(R.string.ALERT), getString(R.string.UNABLE_TO_CONNECT), getString(R.string.OK_BUTTON), null);
            }
        });
    }

    public void CancelMoveIn(View v) {
        finish();
    }

    /**
     * Submits only when the terms checkbox is ticked, and an unticked box sends nothing. The
     * payload carries the contract's total amount, not the per-installment value, plus the chosen
     * count. Setting up the tracking link runs on every tap, whether or not anything was sent.
     */
    public void ContinueStep3(View v) {
        if (((CheckBox)findViewById(R.id.cb_move_in_step3)).isChecked()){
            ActivateInstallmentPlanPayLoad AIP = new ActivateInstallmentPlanPayLoad();
            AIP.setAccountID(globals.bpid);
            AIP.setContractAccount(SelectedAccount.getContractAcc());
            AIP.setInstallmentAmount("" + SelectedAccount.getAmount());
            AIP.setNoOfInstallment("" + installmentToPay.size());
            AIP.setReqeustFrom("03");
            GetToken(AIP);
        }
        ClickSpan.Make(myContext, (TextView)findViewById(R.id.tv_movein_track_my_reqeust),
                getString(R.string.we_are_checking_your_installment_plan_request_we_will_notify_you_once_it_is_approved_by_our_sec_team_to_check_the_status_go_to_track_my_requests_in_my_services_section),
                getString(R.string.track_my_requests), new ClickSpan.ClickSpanListener() {
                    @Override
                    public void OnClick() {
                        // The link opens the request list with the "complaint" extra set to "2".
                        startActivity(new Intent(myContext, RequestListActivity.class).putExtra("complaint", "2"));
                    }
                });
    }

    /**
     * Reached only from a successful activation. It swaps the review panel for the confirmation
     * panel and lights stepper indices 4 through 7.
     */
    private void ContinueStep3Finsh() {

        findViewById(R.id.llMoveInStep3).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep4).setVisibility(View.VISIBLE);
        steps.SetStepOn(myContext, 4);
        steps.SetStepOn(myContext, 5);
        steps.SetStepOn(myContext, 6);
        steps.SetStepOn(myContext, 7);
    }

    public void ClickGoBack(View v) {
        finish();
    }

}

/*
 * Runs a move-out wizard over four panels: the user picks one of their open contract accounts,
 * premise details for it are fetched, a meter answer and either a reading or a photo are
 * collected, and a final panel is shown. onCreate wires the list, search box and image picker,
 * then starts the accounts request, whose callback fills activeContractAcs and the list adapter.
 * The search box, row taps and ContinueStep1 all depend on that shared list and adapter, and
 * ContinueStep1 also needs contractAccountSelected to be set beforehand. Each Continue handler
 * hides the current panel, shows the next one and lights stepper indices.
 */
package com.sec.alkahraba1.ab;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.adapters.AccountMoveOutAdapter;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.sapservice.AB_SAP_AccInfo;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.UserPicture;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.ContractAccount;
import com.sec.alkahraba1.models.PremiseSearchSet;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_AccountMoveOutActivity extends AB_Activity {
    ListView listView;
    Steps steps;
    /**
     * Premise records from the last successful SAP lookup; only the first one is displayed.
     */
    public List<PremiseSearchSet> results;
    /**
     * Accounts whose first contract is still open, filled by getAccountsAPI. The search filter
     * reads from this list, so a search typed before the response arrives yields an empty list.
     */
    List<ContractAccount> activeContractAcs = new ArrayList<>();
    public ContractAccount contractAccountSelected;
    ActivityResultLauncher<Intent> imageUploadActivityResultLauncher;
    /**
     * Adapter currently set on the list. A fresh one is built on every search change, so any
     * selection state held by the old adapter is dropped.
     */
    AccountMoveOutAdapter accountMoveInAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab_activity_account_move_out);
        superTitleBackArray(getString(R.string.Ac_Move_In));


        listView = (ListView) findViewById(R.id.lv_accounts);
        // A tap only records the row index in the adapter and redraws; it does not change panels.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                accountMoveInAdapter.setSelectedIndex(position);
                accountMoveInAdapter.notifyDataSetChanged();
            }
        });

        SearchLoader();
        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started. Results other than RESULT_OK, such as backing out of the picker,
        // are ignored.
        imageUploadActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        UploadImageMoveInResult(result.getData());
                    }
                });
        // Start with only the first panel and the meter-read branch visible; the "no" branch panel
        // stays hidden until OpenYesNoMeter picks it.
        findViewById(R.id.llMoveInStep1).setVisibility(View.VISIBLE);
        findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep3).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep4).setVisibility(View.GONE);

        findViewById(R.id.ll_yesno_meter_no).setVisibility(View.GONE);
        //Create Stepper
        List<String> lista = new ArrayList<>();
        lista.add(getString(R.string.select_account));
        lista.add(getString(R.string.meter_read));
        lista.add(getString(R.string.review_and_submit));

        // The stepper gets three labels and the count 7. Later handlers light indices 0 through 7
        // by number, so changing the count or labels means checking each SetStepOn call.
        steps = new Steps(myContext, 7, lista,
                (LinearLayout) findViewById(R.id.ll_stepper),
                R.drawable.ic_otp_gray);

        steps.MakeSteps();

        // Called last so the list view and its click listener already exist when the response
        // installs the adapter.
        getAccountsAPI();
    }

    private void getAccountsAPI() {
        mdl.Log("calling get accounts");

        //Creating service instance
        MyApiEndpointInterface service = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        //Creating api instance
        Call<AccountsResponseAdapter> call = service.getAccounts(g.bpid, "ContractAccounts/Contracts/Premise", "Basic " + g.authInfo);

        // Local buffer for every returned account; only the open ones are copied into the
        // activeContractAcs field.
        List<ContractAccount> contractAcs = new ArrayList<>();

        //Execute api Call
        call.enqueue(new Callback<AccountsResponseAdapter>() {
            @Override
            public void onResponse(Call<AccountsResponseAdapter> call, Response<AccountsResponseAdapter> response) {
                // On success the body is dereferenced without checks, so it and all nested result
                // sets must be present.
                if (response.isSuccessful()) {
                    contractAcs.addAll(response.body().getAccount().getContractAccounts().getResults());
                    // check if contract is open
                    for (int i = 0; i < contractAcs.size(); i++){
                        // An account counts as open only when it has at least one contract and its
                        // first contract's move-out date contains the fixed marker string. Later
                        // contracts are not checked.
                        if (contractAcs.get(i).getContracts().getResults().size() > 0 && contractAcs.get(i).getContracts().getResults().get(0).getMoveOutDate().contains("253402214400000"))
                            activeContractAcs.add(contractAcs.get(i));
                    }

                    mdl.Log("No. of items received:", "" + contractAcs.size());
                    mdl.Log("getAccountsAPI", "" + contractAcs);

                    // With no open accounts the list stays empty and an error dialog is shown
                    // instead.
                    if (activeContractAcs.size() > 0) {
                        accountMoveInAdapter = new AccountMoveOutAdapter(myContext, activeContractAcs, g);

                        listView.setAdapter(accountMoveInAdapter);
                    } else {
                        ReusableMethods.showError(myContext, "Error", getString(R.string.NO_PREIMISE));
                    }
                } else {
                    // If no error body can be parsed, nothing is shown to the user.
                    APIError error = ErrorUtils.parseError(response);
                    if (error != null && error.getError() != null) {
                        List<String> errorMsgs = new ArrayList<>();
                        errorMsgs.add(error.getError().getMessage().getValue());
                        ReusableMethods.showError(myContext, "Error", errorMsgs);
                        Log.e("getAccountsAPI::", error.getError().getMessage().getValue());
                    }
                }
                // Touch blocking is lifted after any HTTP response, successful or not; onFailure
                // does not clear it.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<AccountsResponseAdapter> call, Throwable t) {
                // On a network failure only a message is shown, and the list stays empty.
                mdl.Log("Network Error :: ", "" + t.getLocalizedMessage());
                mdl.ShowMessage(myContext, t.getMessage(), false);
            }
        });
    }

    private void SearchLoader() {

        SearchView searchView = findViewById(R.id.sv_account);
        searchView.setQueryHint(getString(R.string.account_name_or_number));
        TextView searchTextView = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        searchTextView.setHint(getString(R.string.account_name_or_number));
        Typeface typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        searchTextView.setTypeface(typeface);
        // Input is capped at 11 characters.
        searchTextView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; filtering
                // happens on every keystroke instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                List<ContractAccount> filteredList = new ArrayList<>();
                for (int i = 0; i < activeContractAcs.size(); i++) {
                    // Matching is a case-insensitive substring test on the account ID only; for
                    // example, typing 012 keeps an account with ID 30012345.
                    if (activeContractAcs.get(i).getContractAccountID().toLowerCase().contains(newText.toLowerCase()))
                        filteredList.add(activeContractAcs.get(i));
                }
                // An empty query already matches every account, so this fallback only applies when
                // the active list itself is empty, and then it reuses that same list object.
                if (filteredList.size() == 0 && newText.length() == 0)
                    filteredList = activeContractAcs;

                // A new adapter is built on each change rather than updating the existing one.
                accountMoveInAdapter = new AccountMoveOutAdapter(myContext, filteredList, g);
                listView.setAdapter(accountMoveInAdapter);

                return false;
            }
        });
    }

    /**
     * Requires contractAccountSelected to be non-null. The lookup runs asynchronously, so the
     * step-2 panel appears before its labels are filled.
     */
    public void ContinueStep1(View v) {
        findViewById(R.id.llMoveInStep1).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep2).setVisibility(View.VISIBLE);
        steps.SetStepOn(myContext, 0);
        steps.SetStepOn(myContext, 1);
        LoadSAPService(contractAccountSelected.getContractAccountID());
    }

    private void LoadSAPService(String applicationNumber) {
        AB_SAP_AccInfo sapService = new AB_SAP_AccInfo(new AB_SAP_AccInfo.SapServiceListener() {
            @Override
            public void OnSuccessfull(List<PremiseSearchSet> results) {
                // Success turns stepper index 0 on again and fills the step-2 and review labels
                // from the first returned record; an empty result list would make get(0) throw.
                steps.SetStepOn(myContext, 0);
                AB_AccountMoveOutActivity.this.results = results;
                mdl.Log("Got result " + AB_AccountMoveOutActivity.this.results.size());
                PremiseSearchSet premiseSearchSet = AB_AccountMoveOutActivity.this.results.get(0);
                mdl.SetTVText(myContext, R.id.tv_mi_1_0, premiseSearchSet.getContractAccount());
                mdl.SetTVText(myContext, R.id.tv_mi_2_0, premiseSearchSet.getContractAccount());
                mdl.SetTVText(myContext, R.id.tv_mi_3_0, premiseSearchSet.getContractAccount());
                mdl.SetTVText(myContext, R.id.tv_mi_3_1, premiseSearchSet.getPartnerName());
                mdl.SetTVText(myContext, R.id.tv_mi_3_2, premiseSearchSet.getPartnerType());
                mdl.SetTVText(myContext, R.id.tv_mi_3_3, premiseSearchSet.getSubscriptionNo());
                mdl.SetTVText(myContext, R.id.tv_mi_3_4, premiseSearchSet.getRegionName());
                // The review shows today's date from the device, not a value from the server.
                mdl.SetTVText(myContext, R.id.tv_mi_3_7, mdl.getCurrentDate());
                mdl.SetTVText(myContext, R.id.tv_mi_3_8, premiseSearchSet.getPremise());
                mdl.SetTVText(myContext, R.id.tv_mi_3_9, premiseSearchSet.getMCOpenBalance());
            }

            @Override
            public void OnFailure(String message) {
                // Failure only shows a toast; the step-2 panel stays open with its labels unset.
                mdl.Toaster(message, myContext);
            }
        });

        sapService.getPremiseSearchSetAPI(myContext, applicationNumber, "0");
    }

    public void OpenYesNoMeter(View v) {

        // Index 0 is yes and 1 is no, and the click handler relies on that order.
        final String[] items = {getString(R.string.yes), getString(R.string.no)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_an_answer));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                mdl.SetTVText(myContext, R.id.tv_ab_yesno, items[item]);
                // "No" shows the photo-upload panel and hides the reading panel, and "yes" does
                // the reverse, so answering again switches back.
                if (item == 1) {
                    findViewById(R.id.ll_yesno_meter_yes).setVisibility(View.GONE);
                    findViewById(R.id.ll_yesno_meter_no).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_yesno_meter_yes).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_yesno_meter_no).setVisibility(View.GONE);
                }
                steps.SetStepOn(myContext, 2);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void CopyText(View view) {
        TextView btnkb = (TextView) view;
        mdl.CopyText(myContext, btnkb.getText().toString());
    }

    /**
     * Fills the review panel from the chosen answer; any displayed answer other than the no string
     * takes the reading branch.
     */
    public void ContinueStep2(View v) {
        findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep3).setVisibility(View.VISIBLE);
        steps.SetStepOn(myContext, 2);
        steps.SetStepOn(myContext, 3);

        // The consumption-agreement phrase inside the checkbox text becomes a link that opens
        // AB_AboutUsActivity.
        ClickSpan.Make(myContext, (TextView) findViewById(R.id.cb_move_in_step3),
                getString(R.string.i_agree_to_the_terms_and_conditions_of_the_consumption_agreement),
                getString(R.string.consumption_agreement),
                new ClickSpan.ClickSpanListener() {
                    @Override
                    public void OnClick() {
                        startActivity(new Intent(myContext, AB_AboutUsActivity.class));
                    }
                });

        // The review line shows the answer exactly as displayed in the yes/no field.
        mdl.SetTVText(myContext, R.id.tv_mi_3_5, mdl.GetTVText(myContext, R.id.tv_ab_yesno));
        // The answer is read back from the displayed text, which is the localized R.string.no
        // value. The image branch runs only when that text equals R.string.no, ignoring case.
        if (mdl.GetTVText(myContext, R.id.tv_ab_yesno).equalsIgnoreCase(getString(R.string.no))) {
            mdl.SetTVText(myContext, R.id.tv_mi_3_6, getString(R.string.upload_image_or_take_picture));
        } else {
            mdl.SetTVText(myContext, R.id.tv_mi_3_6, mdl.GetTVText(myContext, R.id.et_current_meter_read));
        }
    }


    public void UploadImageMoveIn(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result comes back through the launcher registered in onCreate, not through
        // onActivityResult.
        imageUploadActivityResultLauncher.launch(intent);
    }

    /**
     * Only reached with RESULT_OK. It decodes the chosen image and shows it; an IOException is
     * only logged, leaving the preview as it was.
     */
    public void UploadImageMoveInResult(Intent dataIntent) {
        Uri selectedImage = dataIntent.getData();
        try {
            ImageView iv_user = findViewById(R.id.iv_ab_showimage);

            UserPicture userPio = new UserPicture(selectedImage, getContentResolver());
            iv_user.setImageBitmap(userPio.getBitmap());
            iv_user.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            mdl.Log(e);
        }
    }

    /**
     * Closes the wizard directly; nothing entered in the panels is kept.
     */
    public void CancelMoveIn(View v) {
        finish();
    }

    /**
     * After a toast, the flow goes straight to the final panel. Neither this handler nor
     * ContinueStep3Finsh sends a request.
     */
    public void ContinueStep3(View v) {
        mdl.Toaster("OTP is blocked for now", myContext);

        ContinueStep3Finsh();

        // The track-my-requests phrase becomes a link that opens AB_AboutUsActivity.
        ClickSpan.Make(myContext, (TextView) findViewById(R.id.tv_movein_track_my_reqeust),
                getString(R.string.we_are_doing_further_checks_with_your_request_and_we_will_update_you_once_it_is_processed_to_check_the_status_go_to_track_my_requests_in_my_services_section),
                getString(R.string.track_my_requests),
                new ClickSpan.ClickSpanListener() {
                    @Override
                    public void OnClick() {
                        startActivity(new Intent(myContext, AB_AboutUsActivity.class));
                    }
                });
    }

    /**
     * Lights stepper indices 4 through 7 in one go, marking every remaining step as reached.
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

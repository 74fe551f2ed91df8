/*
 * Walks the user through a property declaration in four panels, llMoveInStep0 to llMoveInStep3,
 * showing one at a time while SetStepOn calls advance the Steps bar built in onCreate. The role
 * choice leads from panel 0 to panel 1. The account search there goes through AB_SAP_AccInfo,
 * whose callback stores the list in results and copies the first entry into the review text views.
 * ContinueStep1 and ContinueStep2 reveal panels 2 and 3, and ShowEmptyRow picks between the empty
 * row and the data row by looking at results. The details link passes searchedNumber and results,
 * serialized with Gson, to AB_AccountMoveInDetailsActivity.
 */
package com.sec.alkahraba1.ab;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.sapservice.AB_SAP_AccInfo;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.PremiseSearchSet;

import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AB_AccountMoveDeclarationActivity extends AB_Activity {

    /**
     * Search input: AddAccount and the success callback read its text, and it is cleared once a
     * search succeeds.
     */
    EditText et_number;
    /**
     * The number behind the current results, copied from et_number in the success callback before
     * the field is emptied.
     */
    String searchedNumber;
    /**
     * Premise records from the last search. AddAccount sets this to null first, so it only holds a
     * list after a successful response; ShowEmptyRow and the details link both read it.
     */
    public List<PremiseSearchSet> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_account_move_declaration);
        superTitleBackArray(getString(R.string.property_declaration));

        et_number = findViewById(R.id.et_number);
        // Only panel 0, the role choice, starts visible; each later handler hides the current
        // panel and shows the next one.
        findViewById(R.id.llMoveInStep0).setVisibility(View.VISIBLE);
        findViewById(R.id.llMoveInStep1).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep3).setVisibility(View.GONE);

        List<String> msa = new ArrayList<>();
        msa.add(getString(R.string.type_of_role));
        msa.add(getString(R.string.account_to_declare));
        msa.add(getString(R.string.review_and_submit));

        // Builds the stepper inside ll_stepper from the three labels in msa with 7 passed as the
        // count; later SetStepOn calls use indices 0 to 7.
        steps = new Steps
                (
                        myContext,
                        7,
                        msa,
                        (LinearLayout) findViewById(R.id.ll_stepper),
                        R.drawable.ic_otp_gray
                );
        steps.MakeSteps();

        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only visibility changes here: results and searchedNumber keep their values, so
                // the details link still sends the last search until a new one runs.
                findViewById(R.id.empty_row_lv).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_data_row).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.tv_more_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account extra is the number of the last successful search, kept before that
                // search empties the field.
                Intent intent2 = new Intent(myContext, AB_AccountMoveInDetailsActivity.class);
                intent2.putExtra("account", searchedNumber);
                intent2.putExtra("json", new Gson().toJson(results));
                myContext.startActivity(intent2);
            }
        });

        // results is still null at this point, so the empty row is what shows at start.
        ShowEmptyRow();
    }


    /**
     * Tenant and owner take the same path, marking step 0 and moving from panel 0 to panel 1;
     * which one was chosen is not stored.
     */
    public void ClickTenant(View view) {
        steps.SetStepOn(myContext, 0);
        findViewById(R.id.llMoveInStep0).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep1).setVisibility(View.VISIBLE);
    }

    public void ClickOwner(View view) {
        steps.SetStepOn(myContext, 0);
        findViewById(R.id.llMoveInStep0).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep1).setVisibility(View.VISIBLE);
    }


    /**
     * Shows the data row only when results has at least one entry; a null or empty list shows the
     * empty row.
     */
    public void ShowEmptyRow() {

        if (results != null && results.size() > 0) {
            findViewById(R.id.empty_row_lv).setVisibility(View.GONE);
            findViewById(R.id.ll_data_row).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty_row_lv).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_data_row).setVisibility(View.GONE);
        }
    }

    /**
     * Stepper created in onCreate; every handler that changes panels needs it to exist already.
     */
    Steps steps;


    public void ClickGoBack(View view) {
        finish();
    }


    public void AddAccount(View view) {
        // Clearing results first means a failed or skipped search leaves ShowEmptyRow showing the
        // empty row instead of old data.
        results = null;
        // On failed validation the toast depends on the checked radio; with neither radio checked
        // nothing is shown and no search runs.
        if (!mdl.isValid(myContext, R.id.et_number)) {

            if (mdl.isRadioChecked(myContext, R.id.rb_contract_acc))
                mdl.Toaster(getString(R.string.enter_number), myContext);
            else if (mdl.isRadioChecked(myContext, R.id.rb_meter_number))
                mdl.Toaster(getString(R.string.please_enter_current_meter_read), myContext);

            return;
        }
        LoadSAPService(et_number.getText().toString());
    }

    private void LoadSAPService(String num) {
        mdl.HideKB(myContext);
        AB_SAP_AccInfo sap = new AB_SAP_AccInfo(new AB_SAP_AccInfo.SapServiceListener() {
            @Override
            public void OnSuccessfull(List<PremiseSearchSet> result) {
                steps.SetStepOn(myContext, 1);
                results = result;
                mdl.Log("Got result " + results.size());

                findViewById(R.id.empty_row_lv).setVisibility(View.GONE);
                findViewById(R.id.ll_data_row).setVisibility(View.VISIBLE);
                // Read before et_number is cleared on the next line, so it keeps the number that
                // was actually searched.
                searchedNumber = et_number.getText().toString();
                et_number.setText("");

                // Only the first premise is shown; tv_mi_1_0, tv_mi_2_0 and tv_mi_3_0 all receive
                // its contract account.
                PremiseSearchSet p = results.get(0);

                mdl.SetTVText(myContext, R.id.tv_mi_1_0, p.getContractAccount());
                mdl.SetTVText(myContext, R.id.tv_mi_2_0, p.getContractAccount());
                mdl.SetTVText(myContext, R.id.tv_mi_3_0, p.getContractAccount());
                mdl.SetTVText(myContext, R.id.tv_mi_3_1, p.getPartnerName());
                mdl.SetTVText(myContext, R.id.tv_mi_3_2, p.getPartnerType());
                mdl.SetTVText(myContext, R.id.tv_mi_3_3, p.getSubscriptionNo());
                mdl.SetTVText(myContext, R.id.tv_mi_3_4, p.getRegionName());
                mdl.SetTVText(myContext, R.id.tv_mi_3_7, mdl.getCurrentDate());
                mdl.SetTVText(myContext, R.id.tv_mi_3_8, p.getPremise());
                mdl.SetTVText(myContext, R.id.tv_mi_3_9, p.getMCOpenBalance());


                ShowEmptyRow();
            }

            @Override
            public void OnFailure(String error) {
                // results is still null from the reset in AddAccount, so ShowEmptyRow falls back
                // to the empty row.
                mdl.Toaster(error, myContext);
                ShowEmptyRow();
            }
        });

        // The search type is appended after '|' and split off again for the request
        if (mdl.isRadioChecked(myContext, R.id.rb_contract_acc))
            num += "|0";
        else if (mdl.isRadioChecked(myContext, R.id.rb_meter_number))
            num += "|3";
        else
            return;

        // For input 12345 with the contract account radio, num becomes 12345|0 and the call gets
        // 12345 and 0; with the meter number radio the second value is 3.
        sap.getPremiseSearchSetAPI(myContext, num.split("\\|")[0], num.split("\\|")[1]);

    }


    /**
     * Moves from panel 1 to panel 2 and marks step 1 without checking that a search succeeded.
     */
    public void ContinueStep1(View view) {
        findViewById(R.id.llMoveInStep1).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep2).setVisibility(View.VISIBLE);
        steps.SetStepOn(myContext, 1);
    }


    public void OpenYesNoMeter(View view) {
        // Index 0 is yes and index 1 is no; the picked label goes into tv_ab_yesno and selects
        // which meter sub-panel is visible.
        final String[] items = {getString(R.string.yes), getString(R.string.no)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_an_answer));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                mdl.SetTVText(myContext, R.id.tv_ab_yesno, items[item]);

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


    public void ContinueStep2(View view) {
        findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep3).setVisibility(View.VISIBLE);
        // Marks every index from 2 to 7, so the whole stepper is set once the review panel
        // appears.
        steps.SetStepOn(myContext, 2);
        steps.SetStepOn(myContext, 3);
        steps.SetStepOn(myContext, 4);
        steps.SetStepOn(myContext, 5);
        steps.SetStepOn(myContext, 6);
        steps.SetStepOn(myContext, 7);

        // Makes the consumption agreement phrase inside the terms text a link that opens
        // AB_AboutUsActivity.
        ClickSpan.Make(myContext, (TextView) findViewById(R.id.cb_move_in_step3), getString(R.string.i_agree_to_the_terms_and_conditions_of_the_consumption_agreement), getString(R.string.consumption_agreement), new ClickSpan.ClickSpanListener() {
            @Override
            public void OnClick() {
                startActivity(new Intent(myContext, AB_AboutUsActivity.class));
            }
        });
    }


    public void CancelMoveIn(View view) {
        finish();
    }


    /**
     * The clicked view is cast to TextView, so this only works when attached to a TextView; its
     * text goes to mdl.CopyText.
     */
    public void CopyText(View view) {
        TextView tv = (TextView) view;
        mdl.CopyText(myContext, tv.getText().toString());
    }
}

/*
 * Runs the account move-in flow across four panels, llMoveInStep1 to llMoveInStep4, showing one at
 * a time and advancing the Steps bar with SetStepOn as they change. A premise search through
 * AB_SAP_AccInfo fills resultPremiseSearchSetList and the review text views. The meter panel takes
 * a typed reading or an image picked through imageUploadActivityResultLauncher, and ContinueStep2
 * copies the answers into the review panel. ContinueStep3 submits the first premise and the typed
 * reading through AB_SAP_MoveIn; only a successful response writes the request number and moves to
 * panel 4.
 */
package com.sec.alkahraba1.ab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.sapservice.AB_SAP_AccInfo;
import com.sec.alkahraba1.ab.sapservice.AB_SAP_MoveIn;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.UserPicture;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.ParkedDocumentsResponse;
import com.sec.alkahraba1.models.PremiseSearchSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AB_AccountMoveInActivity extends AB_Activity {

    /**
     * Search input: AddAccount and the success callback read its text, and it is cleared after a
     * successful search.
     */
    EditText et_number;
    /**
     * The number behind the current results, saved in the success callback before et_number is
     * emptied.
     */
    private String searchedNumber;
    /**
     * Premise records from the last search, reset to null by AddAccount and replaced by the
     * success callback. ShowEmptyRow, the details link and ContinueStep3Finsh all read it, and
     * ContinueStep3Finsh will not submit while it is null or empty.
     */
    public List<PremiseSearchSet> resultPremiseSearchSetList;
    /**
     * Image picker launcher. It is registered in onCreate because registerForActivityResult has to
     * be called before the activity is started.
     */
    ActivityResultLauncher<Intent> imageUploadActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_account_move_in);
        superTitleBackArray(getString(R.string.Ac_Move_In));

        et_number = findViewById(R.id.et_number);
        // Panel 1 starts visible, and the "no" meter sub-panel stays hidden until OpenYesNoMeter
        // selects it.
        findViewById(R.id.llMoveInStep1).setVisibility(View.VISIBLE);
        findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep3).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep4).setVisibility(View.GONE);
        findViewById(R.id.ll_yesno_meter_no).setVisibility(View.GONE);

        List<String> msa = new ArrayList<>();
        msa.add(getString(R.string.start_new_service));
        msa.add(getString(R.string.meter_read_upload));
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
                // Only visibility changes; the stored list and searchedNumber remain, so the
                // details link still sends the last search.
                findViewById(R.id.empty_row_lv).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_data_row).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.tv_more_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(myContext, AB_AccountMoveInDetailsActivity.class);
                intent2.putExtra("account", searchedNumber);
                intent2.putExtra("json", new Gson().toJson(resultPremiseSearchSetList));
                myContext.startActivity(intent2);
            }
        });

        ShowEmptyRow();

        // A cancelled pick returns a code other than RESULT_OK and is ignored, leaving any earlier
        // image in place.
        imageUploadActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        UploadImageMoveInResult(result.getData());

                    }
                });

    }


    /**
     * Shows the data row only when the list has at least one entry; null or empty shows the empty
     * row.
     */
    public void ShowEmptyRow() {

        if (resultPremiseSearchSetList != null && resultPremiseSearchSetList.size() > 0) {
            findViewById(R.id.empty_row_lv).setVisibility(View.GONE);
            findViewById(R.id.ll_data_row).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty_row_lv).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_data_row).setVisibility(View.GONE);
        }
    }

    /**
     * Stepper created in onCreate; every panel change calls SetStepOn on it.
     */
    Steps steps;


    public void AddAccount(View view) {
        // Clearing the list first means a failed or skipped search shows the empty row, and
        // ContinueStep3Finsh will refuse to submit.
        resultPremiseSearchSetList = null;
        // The toast depends on the checked radio; with neither checked nothing is shown and no
        // search runs.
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
                // In this flow a successful search itself marks step 0; ContinueStep1 marks 0
                // again together with 1.
                steps.SetStepOn(myContext, 0);
                resultPremiseSearchSetList = result;
                mdl.Log("Got result " + resultPremiseSearchSetList.size());

                findViewById(R.id.empty_row_lv).setVisibility(View.GONE);
                findViewById(R.id.ll_data_row).setVisibility(View.VISIBLE);
                // Read before et_number is cleared below, so it keeps the searched number.
                searchedNumber = et_number.getText().toString();
                et_number.setText("");

                // Only the first premise is shown, and the same one is submitted later by
                // ContinueStep3Finsh.
                PremiseSearchSet p = resultPremiseSearchSetList.get(0);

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
                // The list is still null from AddAccount, so ShowEmptyRow shows the empty row.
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

        // For input 12345 with the contract account radio the call gets 12345 and 0; with the
        // meter number radio it gets 12345 and 3.
        sap.getPremiseSearchSetAPI(myContext, num.split("\\|")[0], num.split("\\|")[1]);

    }


    /**
     * Moves from panel 1 to panel 2 and marks steps 0 and 1 without checking that a search
     * succeeded.
     */
    public void ContinueStep1(View view) {
        findViewById(R.id.llMoveInStep1).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep2).setVisibility(View.VISIBLE);
        steps.SetStepOn(myContext, 0);
        steps.SetStepOn(myContext, 1);
    }


    public void OpenYesNoMeter(View view) {
        // Index 0 is yes and index 1 is no; the label goes into tv_ab_yesno, which ContinueStep2
        // later compares against R.string.no.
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
        // Marks steps 2 and 3; ContinueStep3Finsh2 marks 4 to 7 only after a successful
        // submission.
        steps.SetStepOn(myContext, 2);
        steps.SetStepOn(myContext, 3);

        ClickSpan.Make(myContext, (TextView) findViewById(R.id.cb_move_in_step3), getString(R.string.i_agree_to_the_terms_and_conditions_of_the_consumption_agreement), getString(R.string.consumption_agreement), new ClickSpan.ClickSpanListener() {
            @Override
            public void OnClick() {
                startActivity(new Intent(myContext, AB_AboutUsActivity.class));
            }
        });

        // Copies the yes/no answer from the meter panel into the review row tv_mi_3_5.
        mdl.SetTVText(myContext, R.id.tv_mi_3_5, mdl.GetTVText(myContext, R.id.tv_ab_yesno));

        // Compares against the localized R.string.no label, ignoring case; any other text takes
        // the meter reading branch.
        if (mdl.GetTVText(myContext, R.id.tv_ab_yesno).equalsIgnoreCase(getString(R.string.no)))
            mdl.SetTVText(myContext, R.id.tv_mi_3_6, getString(R.string.upload_image_or_take_picture));
        else
            mdl.SetTVText(myContext, R.id.tv_mi_3_6, mdl.GetTVText(myContext, R.id.et_current_meter_read));
    }



    public void UploadImageMoveIn(View view) {
        Intent intent;

        intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        imageUploadActivityResultLauncher.launch(intent);
    }


    public void UploadImageMoveInResult(Intent data) {
        // The image is read through the content resolver from the returned URI. iv_ab_showimage is
        // made visible only after the bitmap is set; an IOException is logged and the view is left
        // as it was.
        Uri uri = data.getData();

        try {
            ImageView ivShowImage = findViewById(R.id.iv_ab_showimage);

            UserPicture userPicture = new UserPicture(uri, getContentResolver());
            ivShowImage.setImageBitmap(userPicture.getBitmap());

            ivShowImage.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            mdl.Log(e);
        }
    }


    public void CancelMoveIn(View view) {
        finish();
    }


    public void ContinueStep3(View view) {
        // The tracking link below is set even when ContinueStep3Finsh returned early because no
        // search result exists.
        ContinueStep3Finsh();

        ClickSpan.Make(myContext, (TextView) findViewById(R.id.tv_movein_track_my_reqeust), getString(R.string.we_are_doing_further_checks_with_your_request_and_we_will_update_you_once_it_is_processed_to_check_the_status_go_to_track_my_requests_in_my_services_section), getString(R.string.track_my_requests), new ClickSpan.ClickSpanListener() {
            @Override
            public void OnClick() {
                startActivity(new Intent(myContext, AB_AboutUsActivity.class));
            }
        });
    }

    private void ContinueStep3Finsh() {
        // With no search result, the user is told to enter a number and nothing is sent.
        if (resultPremiseSearchSetList == null || resultPremiseSearchSetList.isEmpty()) {
            mdl.Toaster(getString(R.string.enter_number), myContext);
            return;
        }
        PremiseSearchSet p = resultPremiseSearchSetList.get(0);
        AB_SAP_MoveIn sap = new AB_SAP_MoveIn(new AB_SAP_MoveIn.SSMoveInListener() {
            @Override
            public void OnSuccessfull(ParkedDocumentsResponse result) {
                String result2 = result.getRequestNo();
                // The request number is filled in before ContinueStep3Finsh2 reveals panel 4, so
                // it is already visible there.
                mdl.SetTVText(myContext, R.id.tvFB1RquestNumber, result.getRequestNo());

                ContinueStep3Finsh2();

            }

            // A failed submission changes nothing: panel 3 stays visible with no message, and
            // continue can be pressed again.
            @Override
            public void OnFailure(String error) {
            }
        });

        // Today's date from ReusableMethods.currentDateInSAPFormat, sent with the request.
        String currentDate = ReusableMethods.currentDateInSAPFormat();

        List<String> moReadingDocuments = new ArrayList<>();
        // The reading list has one entry, the text of et_current_meter_read, whichever meter
        // answer was chosen.
        moReadingDocuments.add(mdl.GetTVText(myContext, R.id.et_current_meter_read));

        sap.postParkedDocumentsAPI(myContext, p.getPremise(), moReadingDocuments, null, "", true, false, currentDate, true, "");


    }


    private void ContinueStep3Finsh2() {
        // Reached only from the success callback. It swaps panel 3 for panel 4 and marks the
        // remaining indices 4 to 7.
        findViewById(R.id.llMoveInStep3).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep4).setVisibility(View.VISIBLE);
        steps.SetStepOn(myContext, 4);
        steps.SetStepOn(myContext, 5);
        steps.SetStepOn(myContext, 6);
        steps.SetStepOn(myContext, 7);

    }

    public void ClickGoBack(View view) {
        finish();
    }


    public void CopyText(View view) {
        // The clicked view is cast to TextView, so this only works when attached to a TextView;
        // its text goes to mdl.CopyText.
        TextView tv = (TextView) view;
        mdl.CopyText(myContext, tv.getText().toString());
    }
}

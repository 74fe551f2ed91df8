/*
 * Walks a user through reporting a power outage: verifying a mobile number, entering a contract
 * account, choosing a category with details and an optional photo, then reviewing and submitting.
 * NextStep validates the current stage, swaps the visible outage panel, lights stepper entries and
 * moves iStep through 0, 1, 3 and 4, with some moves completed by an OTP callback or network
 * reply. Categories load at creation into getComplaintTypesResults plus a parallel description
 * list, joined at submit time by catIdx. With a photo attached the upload runs first and the
 * ticket request then carries its attachment id.
 */
package com.sec.alkahraba1.ab;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.ActionBottomDialogFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.utils.OTPService;
import com.sec.alkahraba1.ab.utils.SpinSelect;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.CategoryComplaint;
import com.sec.alkahraba1.models.CategoryComplaintResult;
import com.sec.alkahraba1.models.ContractAccountDetailAdapter;
import com.sec.alkahraba1.models.PayLoadTawasulAttachment;
import com.sec.alkahraba1.models.PayLoadTawasulRequest;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

/**
 * Also serves as the item listener of the photo source bottom sheet, so a camera or import choice
 * arrives in onItemClick.
 */
public class AB_OutageComplaintActivity extends AB_Activity implements ActionBottomDialogFragment.ItemClickListener {
    /**
     * Contract account number: NextStep accepts exactly 11 characters, and the same text is sent
     * to the account lookup, sent as Vkont in the ticket and shown on the review panel.
     */
    EditText ContractNumber;
    private ImageView delete_image;
    private EditText details;
    private ImageView image_selected;
    /**
     * Prefilled with the stored mobile number; every check requires exactly 10 characters
     * beginning with "05", so a 9-character entry or one beginning "06" is rejected.
     */
    private EditText mobNo;
    private TextInputLayout til_mobno;
    /**
     * Created only when the entered number differs from the stored one; the request 4000 case of
     * onActivityResult feeds it the code read from the SMS.
     */
    OTPService otpService;
    Steps steps;
    /**
     * Category results from the server, in the same order as categories, so one index selects both
     * a description and its ReqSubCat code.
     */
    private List<CategoryComplaintResult> getComplaintTypesResults;
    /**
     * Path of the temp file the camera writes into; it is saved in onSaveInstanceState and
     * restored in onCreate so the camera result can still find the file after the activity is
     * recreated.
     */
    private String pictureFilePath;
    /**
     * -1 means no attachment and 1 means the preview image is to be uploaded; the delete button
     * sets it back to -1.
     */
    private int imageatt = -1;
    private int catIdx = -1;
    /**
     * Base64 text, with line breaks from Base64.DEFAULT, of the last picked file that passed the
     * size limit; submission builds its upload from the preview through ConvertToBase64 instead.
     */
    String strBuffer = "";
    List<String> categories;
    /**
     * Current stage of the flow; only 0, 1, 3 and 4 are ever assigned.
     */
    int iStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_compaint_outage);
        superTitleBackArray(getString(R.string.report_an_outage));
        iStep = 0;
        // Restores the camera file path kept across recreation, so a capture result that arrives
        // after a restart can still be loaded.
        if (savedInstanceState != null) {
            pictureFilePath = savedInstanceState.getString("pictureFilePath");
        }

        til_mobno = (TextInputLayout) findViewById(R.id.til_mobno);
        ContractNumber = (EditText) findViewById(R.id.ContractNumber);
        mobNo = (EditText) findViewById(R.id.tv_mobno);
        details = (EditText) findViewById(R.id.details);

        image_selected = findViewById(R.id.image_selected);
        delete_image = findViewById(R.id.delete_image);

        View ab_ll_meter_0 = findViewById(R.id.ab_ll_outage_0);
        final View ab_ll_meter_1 = findViewById(R.id.ab_ll_outage_1);
        final View ab_ll_meter_3 = findViewById(R.id.ab_ll_outage_3);
        final View ab_ll_meter_4 = findViewById(R.id.ab_ll_outage_4);

        // All four panels start hidden; only panel 0, the mobile number stage, is made visible
        // further down once the listeners are in place.
        ab_ll_meter_0.setVisibility(View.GONE);
        ab_ll_meter_1.setVisibility(View.GONE);
        ab_ll_meter_3.setVisibility(View.GONE);
        ab_ll_meter_4.setVisibility(View.GONE);

        // RunStep0 compares the field against this stored number to decide whether an OTP check is
        // needed.
        mobNo.setText(ReusableMethods.getMobileNo(getApplicationContext()));

        // Three labels drawn by the stepper; later SetStepOn calls light its entries by index as
        // the stages advance.
        List<String> listSteps = new ArrayList<>();
        listSteps.add(getString(R.string.report_type));
        listSteps.add(getString(R.string.Create_report));
        listSteps.add(getString(R.string.review_and_submit));
        steps = new Steps(myContext, 7, listSteps, (LinearLayout) findViewById(R.id.ll_stepper));
        steps.MakeSteps();

        // Clearing the flag and hiding the preview makes RunStepSubmit send the ticket without an
        // upload.
        delete_image.setOnClickListener(v -> {
            imageatt = -1;
            image_selected.setImageBitmap(null);
            image_selected.setVisibility(View.GONE);
            delete_image.setVisibility(View.GONE);
        });

        ab_ll_meter_0.setVisibility(View.VISIBLE);
        // Categories are fetched at startup so they are ready for SelectCat at stage 3; until the
        // reply arrives, SelectCat shows a message instead of a list.
        getRequestCategoryAPI();
    }

    /**
     * Bound to the Next/Submit button. Each stage's checks run first and return early on failure,
     * leaving iStep unchanged; then exactly one branch for the current stage runs.
     */
    public void NextStep(View view) {
        mdl.Log("Step: " + iStep);
        // At stage 1 the mobile rule is checked again and the contract must be exactly 11
        // characters, so a 10-character entry brings the enter-number toast.
        if (iStep == 1 && (mobNo.getText().toString().length() != 10 || !mobNo.getText().toString().startsWith("05"))) {
            til_mobno.setError(getString(R.string.Contact_Us_MobileMsg));
            return;
        }
        if (iStep == 1 && ContractNumber.getText().toString().length() != 11) {
            mdl.Toaster(getString(R.string.enter_number), myContext);
            return;
        }
        // At stage 3 empty details only clear the mobile field error and return, without any
        // message.
        if (iStep == 3 && details.getText().toString().length() == 0) {
            til_mobno.setError("");
            return;
        }
        // catIdx stays -1 until a category is picked, also when the categories failed to load.
        if (iStep == 3 && catIdx == -1) {
            mdl.Toaster(getString(R.string.SELECT_CATEGORY), myContext);
            return;
        }

        // Stage 0 only starts verification; iStep becomes 1 later in RunStep0Finish, either at
        // once for the stored number or from the OTP success callback.
        if (iStep == 0) {
            RunStep0();
            mdl.SetButtonText(this, R.id.btnNext, getString(R.string.next));
        } else if (iStep == 1) {
            findViewById(R.id.ab_ll_outage_1).setVisibility(View.GONE);
            findViewById(R.id.ab_ll_outage_3).setVisibility(View.VISIBLE);
            steps.SetStepOn(myContext, 2);
            steps.SetStepOn(myContext, 3);
            postGetContractAccountDetailsAPI(view, ContractNumber.getText().toString(), 2);
            mdl.SetTVText(myContext, R.id.tv_cano, ContractNumber.getText().toString());
            mdl.SetButtonText(this, R.id.btnNext, getString(R.string.next));
            iStep = 3;
        } else if (iStep == 3) {
            findViewById(R.id.ab_ll_outage_3).setVisibility(View.GONE);
            findViewById(R.id.ab_ll_outage_4).setVisibility(View.VISIBLE);
            steps.SetStepOn(myContext, 4);
            steps.SetStepOn(myContext, 5);
            steps.SetStepOn(myContext, 6);
            // catIdx holds a selection from SelectCat, checked above, and is used as a list index.
            mdl.SetTVText(this, R.id.tv_ab_rao_details, getComplaintTypesResults.get(catIdx).getSubCatDesc());
            mdl.SetTVText(this, R.id.tv_ab_rao_description, details.getText().toString());
            mdl.SetTVText(this, R.id.tv_ab_rao_meternumber, ContractNumber.getText().toString());
            mdl.SetButtonText(this, R.id.btnNext, getString(R.string.submit));
            iStep = 4;
        } else if (iStep == 4) {
            // Every press while at stage 4 calls RunStepSubmit again.
            RunStepSubmit();
        }

    }

    /**
     * Looks up the contract account, sending the number wrapped in single quotes, with a loading
     * indicator until the reply. An inactive account brings an error dialog whose OK closes the
     * activity; an active one shows panel 3 and sets iStep to 3 again. Unsuccessful responses go
     * to handlePreloginError and transport failures to handleFailure.
     */
    private void postGetContractAccountDetailsAPI(View view, String contractAc, int step) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<ContractAccountDetailAdapter> call = apiService.postGetContractAccountDetails(ReusableMethods.wrapInSingleQuotes(contractAc));
        Context context = view.getContext();
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<ContractAccountDetailAdapter>() {
            @Override
            public void onResponse(Call<ContractAccountDetailAdapter> call, Response<ContractAccountDetailAdapter> response) {
                ReusableMethods.CloseLoading();
                if (context == null) {
                    return;
                }

                if (!response.isSuccessful()) {
                    ReusableMethods.handlePreloginError(context, response);
                    return;
                }

                if (response.body() != null) {
                    // An inactive account ends the whole flow: the runnable passed to the dialog
                    // finishes the activity once OK is pressed.
                    if (response.body().getD().getInactive()) {
                        Runnable runnable = new Runnable() {
                            public void run() {
                                finish();
                            }
                        };
                        ReusableMethods.displayMsgDialogOK(AB_OutageComplaintActivity.this, getString(R.string.error),
                                getString(R.string.CONTRACT_AC_INACTIVE), getString(R.string.OK_BUTTON), runnable);
                    } else {
                        // Repeats what NextStep already did for stage 1, so either order of events
                        // leaves panel 3 shown at stage 3.
                        findViewById(R.id.ab_ll_outage_3).setVisibility(View.VISIBLE);
                        steps.SetStepOn(myContext, 4);
                        iStep = 3;
                    }
                }
            }

            @Override
            public void onFailure(Call<ContractAccountDetailAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);
            }
        });
    }

    /**
     * Checks the mobile number and details once more. With a photo attached it builds the
     * attachment payload and leaves the ticket to the upload callback; otherwise it sends the
     * ticket directly with no attachment id.
     */
    private void RunStepSubmit() {
        if (mobNo.getText().toString().length() == 10 && mobNo.getText().toString().startsWith("05")) {
            if (details.getText().toString().length() == 0) {
                til_mobno.setError("");
            } else {

                if (imageatt == 1) {
                    // A random UUID serves as the attachment id; postTawasulMobileAttachmentSetAPI
                    // copies the same value into the ticket request, linking the two records.
                    String refNo = UUID.randomUUID().toString();
                    PayLoadTawasulAttachment payLoadTawasulAttachment = new PayLoadTawasulAttachment();
                    payLoadTawasulAttachment.setAccountID("");

                    payLoadTawasulAttachment.setFileName("TOUTAGES.JPEG");


                    // catIdx is valid here because NextStep stage 3 refuses to move on while it is
                    // -1.
                    payLoadTawasulAttachment.setTicketCode(getComplaintTypesResults.get(catIdx).getReqSubCat());
                    // Encodes the picture shown in the preview, after scaling and JPEG
                    // compression, not the bytes originally picked.
                    payLoadTawasulAttachment.setFileContent(ConvertToBase64());
                    payLoadTawasulAttachment.setAttachmentId(refNo);
                    postTawasulMobileAttachmentSetAPI(payLoadTawasulAttachment);
                } else {
                    PayLoadTawasulRequest ffmsRequest = new PayLoadTawasulRequest();
                    ffmsRequest.setTicketDescription(details.getText().toString());
                    ffmsRequest.setTicketCode(getComplaintTypesResults.get(catIdx).getReqSubCat());
                    ffmsRequest.setVkont(ContractNumber.getText().toString());
                    ffmsRequest.setMobile(mobNo.getText().toString());
                    postFFMSRequestSetAPI(ffmsRequest);
                }
            }
        } else {
            til_mobno.setError(getString(R.string.Contact_Us_MobileMsg));
        }
    }

    /**
     * For a valid number that differs from the stored one, registers the SMS receiver and requests
     * an OTP; success continues in RunStep0Finish, while failure only logs and the user stays at
     * stage 0. The stored number skips the OTP step.
     */
    private void RunStep0() {
        TextInputLayout til = findViewById(R.id.til_mobno);

        if (mobNo.getText().toString().length() == 10 && mobNo.getText().toString().startsWith("05")) {
            /*
             * Check to see if mobile number not equal to default mobile number. OTP verification is not needed for default mobile number.
             * */

            if (!mobNo.getText().toString().equals(ReusableMethods.getMobileNo(getApplicationContext()))) {
                til.setError("");
                // SMS_RETRIEVED is the action code for an Intent dispatched by the
                // SMS Retriever API when a matching SMS has just been received.
                IntentFilter intentFilter =
                        new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                // The receiver is registered before the OTP request, and the message it leads to
                // is read in the request 4000 case of onActivityResult.
                ReusableMethods.registerSmsReceiver(AB_OutageComplaintActivity.this, intentFilter);


                OTPService.OTPListener otpListener = new OTPService.OTPListener() {
                    @Override
                    public void OnSuccessfull() {
                        RunStep0Finish();
                    }

                    @Override
                    public void OnFailure() {
                        mdl.Log("Failure");
                    }
                };

                otpService = new OTPService(myContext, otpListener);
                otpService.getOTP(AB_OutageComplaintActivity.this, "", mobNo.getText().toString());

            } else {
                RunStep0Finish();
            }
        } else {
            til.setError(getString(R.string.Contact_Us_MobileMsg));
        }
    }

    /**
     * Checks the number again and stores it as the new default, so a later visit with the same
     * number skips the OTP, then swaps panel 0 for panel 1 and sets iStep to 1.
     */
    private void RunStep0Finish() {

        if (mobNo.getText().toString().length() == 10 && mobNo.getText().toString().startsWith("05")) {
            ReusableMethods.setMobileNo(myContext, mobNo.getText().toString());
            findViewById(R.id.ab_ll_outage_0).setVisibility(View.GONE);
            findViewById(R.id.ab_ll_outage_1).setVisibility(View.VISIBLE);
            steps.SetStepOn(myContext, 0);
            steps.SetStepOn(myContext, 1);
            iStep = 1;
        } else {
            til_mobno.setError(getString(R.string.Contact_Us_MobileMsg));
        }
    }

    /**
     * Loads outage categories with a fixed code sent already quoted. Success fills both category
     * lists. For 4xx, the server message is shown only when the parsed text is longer than 5
     * characters, and a general error with the status code is shown when there is no error body;
     * other codes show nothing. A transport failure shows the unable-to-connect dialog.
     */
    public void getRequestCategoryAPI() {

        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<CategoryComplaint> call = apiService.getRequestCategory("\'401\'");

        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<CategoryComplaint>() {
            @Override
            public void onResponse(Call<CategoryComplaint> call, Response<CategoryComplaint> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));

                    getComplaintTypesResults = response.body().getD().getResults();
                    categories = new ArrayList<>();
                    // Descriptions are added in result order, so the index SpinSelect returns maps
                    // straight into getComplaintTypesResults.
                    for (int i = 0; i < getComplaintTypesResults.size(); i++) {
                        categories.add(getComplaintTypesResults.get(i).getSubCatDesc());
                    }

                } else {

                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            if (response.errorBody() != null) {
                                String errorBody = response.errorBody().string();
                                String msg = ReusableMethods.getMessage(errorBody);
                                // Parsed messages of 5 characters or fewer are dropped and nothing
                                // is shown.
                                if (msg.length() > 5) {
                                    ReusableMethods.showError(myContext, "", errorBody);
                                }
                            } else {
                                ReusableMethods.ShowErrorMessage(myContext, getResources(). getString( R.string. General_Error,(""+response.code())));
                            }
                        } catch (Exception e) {
                            // An exception while reading the error body is only recorded to
                            // Crashlytics.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<CategoryComplaint> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayMsgDialogOK(myContext, getString( R.string.ALERT),getString( R.string.UNABLE_TO_CONNECT), getString(R.string.OK_BUTTON), null);

                mdl.Log("AlkahrabaFriendActivity",  getString(R.string. General_Error,(""+t.getMessage())));
            }
        });
    }

    /**
     * The tapped label is matched with contains against the localized camera and import labels.
     * From API 23 on, a missing permission is requested with code 1000 for the camera or 2000 for
     * import, and onRequestPermissionsResult resumes the action once granted.
     */
    @Override
    public void onItemClick(String item) {
        // Installs a VM policy built with no detections, replacing any VM policy set earlier in
        // the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        mdl.Log(item);
        if (item.contains(getString( R.string.action_camera))) {
            // Check for the camera permission before accessing the camera.  If the
            // permission is not granted yet, request permission.

            mdl.Log( "Camera selected");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              // Only CAMERA is checked; storage write permission is requested with it but its
              // grant is not tested.
              int rc = checkSelfPermission(Manifest.permission.CAMERA);
                if (rc != PackageManager.PERMISSION_GRANTED) {
                    final String[] PERMISSIONS_STORAGE = {
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(PERMISSIONS_STORAGE, 1000);
                } else {

                    openCamera();
                }
            } else {

                openCamera();
            }
        } else if (item.contains(getString( R.string.action_import))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int rc = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if (rc != PackageManager.PERMISSION_GRANTED) {
                    final String[] PERMISSIONS_STORAGE = {
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(PERMISSIONS_STORAGE, 2000);
                } else {
                    openDocument();
                }
            }
        }
    }

    /**
     * Asks a camera app to write the full-size image into a temp file shared through a content
     * URI; the result returns as request 1001. When no app handles the capture intent it only
     * logs, and a failed file creation shows a toast.
     */
    private void openCamera() {
        mdl.Log( "opening camera");
        Intent pictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //create a file to write bitmap data
            File photoFile = null;
            try {
                photoFile = getPictureFile();
            } catch (IOException e) {
                Toast.makeText(this, R.string.CAMERA_EXCEPTION_ERROR, Toast.LENGTH_SHORT).show();
                return;
            }

            // getUriForFile throws IllegalArgumentException when the file is outside the paths
            // configured for this authority, so the app's FileProvider declaration must cover the
            // pictures directory.
            Uri photoURI = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".fileprovider", photoFile);
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(pictureIntent,
                    1001);
        } else {
            mdl.Log("Camera error");
        }
    }

    /**
     * Creates the capture file in the app-specific external pictures directory and records its
     * path as a side effect. createTempFile puts random digits between the "ALKAHRABA_" plus
     * yyyyMMddHHmmss prefix and ".jpg", so two captures in the same second still get different
     * names.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date( ));
        String fileName = "ALKAHRABA_" + timeStamp;
        String extension = ".jpg";
        File storageDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = File.createTempFile(fileName, extension, storageDirectory);
        pictureFilePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Only the first grant result is checked; for request 1000 that is CAMERA, the first
     * permission requested. A grant resumes the camera or picker, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openDocument();
                } else {

                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private void openDocument() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Filter to show only images, using the image MIME data type.
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, ReusableMethods.mimeTypesImage);

        startActivityForResult(intent, 42);
    }

    private void openDocument2() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1002);
    }

    /**
     * Only RESULT_OK is handled, and other result codes are only logged. A RESULT_OK with a
     * request code other than 1001, 42 or 4000 throws IllegalStateException.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent fileReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, fileReturnedIntent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: // Camera
                    // The camera wrote into the file at pictureFilePath, so the preview is loaded
                    // from that file's URI when it exists.
                    File photoFile = new File(pictureFilePath);
                    mdl.Log("img", pictureFilePath + "");
                    if (photoFile.exists()) {
                        mdl.Log("img", "true");
                        image_selected.setImageURI(Uri.fromFile(photoFile));
                    }
                    image_selected.setVisibility(View.VISIBLE);
                    delete_image.setVisibility(View.VISIBLE);

                    imageatt = 1;
                    break;
                case 42: // File
                    if (fileReturnedIntent != null) {
                        Uri uri = fileReturnedIntent.getData();
                        // Keeps only the read and write grant bits from the returned intent and
                        // persists them, so the URI stays readable after this result.
                        final int takeFlags = fileReturnedIntent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (uri != null) {
                            getContentResolver().takePersistableUriPermission(uri,
                                    takeFlags);
                            // The whole file is read into memory in 11 KB chunks so its size can
                            // be checked and its bytes Base64-encoded.
                            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {

                                String mimeType = getContentResolver().getType(uri);

                                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();


                                int bufferSize = 1024 * 11;
                                byte[] buffer = new byte[bufferSize];

                                int len = 0;
                                if (inputStream != null) {
                                    while ((len = inputStream.read(buffer)) != -1) {
                                        byteBuffer.write(buffer, 0, len);
                                    }
                                }
                                double fileSize = ReusableMethods.getFileSizeinKB(byteBuffer.size());
                                mdl.Log("fileSize ", String.valueOf(fileSize));
                                // Anything over 2000, as measured by getFileSizeinKB, is refused
                                // with a message showing the readable size; imageatt and the
                                // preview are left unchanged.
                                if (fileSize > 2000) {
                                    CharSequence text = getString(R.string.VALIDATION_FILE_SIZE_PART1) + " " +
                                            ReusableMethods.readableFileSize(byteBuffer.size()) + getString(R.string.VALIDATION_FILE_SIZE_PART2);
                                    ReusableMethods.displayError(myContext, text.toString());
                                } else {
                                    strBuffer = Base64.encodeToString(byteBuffer.toByteArray(), Base64.DEFAULT);

                                    mdl.Log("mimeType ==", mimeType + "");
                                    mdl.Log("strBuffer ==", strBuffer + "");

                                    Bitmap bitmap = null;
                                    // A second stream is opened because the first was read to its
                                    // end; decodeStream returns null for data it cannot decode,
                                    // and then nothing is shown and imageatt stays as it was.
                                    try (InputStream imageStream = getContentResolver().openInputStream(uri)) {
                                        bitmap = BitmapFactory.decodeStream(imageStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (bitmap != null) {
                                        image_selected.setVisibility(View.VISIBLE);
                                        delete_image.setVisibility(View.VISIBLE);
                                        image_selected.setImageBitmap(bitmap);
                                        imageatt = 1;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                // Result of the SMS Retriever flow: parseOneTimeCode extracts the code from the
                // message, and only a code of exactly 4 characters is filled into the OTP entry.
                case 4000: // One Time Code
                    if (fileReturnedIntent != null) {
                        String message = fileReturnedIntent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                        // Extract one-time code from the message and fill it in
                        String oneTimeCode = ReusableMethods.parseOneTimeCode(message);
                        mdl.Log("okhttp", "oneTimeCode length ==" + oneTimeCode.length());
                        if (oneTimeCode.length() == 4) {
                            otpService.SetOTPText(oneTimeCode);
                        }
                    }
                   break;
                default:
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
        } else {
            Log.e("okhttp::Result Code %s", String.valueOf(resultCode));
        }
    }


    /**
     * Reads back the preview bitmap and scales it by width: above 2000 to a fifth, above 1824 to a
     * quarter, above 800 to a third, otherwise unchanged. For example, 4000x3000 becomes 800x600,
     * which at 4 bytes per pixel is 1,920,000 bytes, 1875 KB and about 1.83 MB, so it is
     * compressed at quality 75.
     */
    private String ConvertToBase64() {

        //Getting the Bitmap from the preview
        Drawable d1 = image_selected.getDrawable();

        Bitmap bitmap = ((BitmapDrawable) d1).getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap converetdImage;
        if (bitmap.getWidth() > 2000) {
            converetdImage = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, false);
        } else if (bitmap.getWidth() > 1824) {
            converetdImage = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, false);

        } else if (bitmap.getWidth() > 800) {
            converetdImage = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, false);

        } else {
            converetdImage = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        }

        Log.d("Image Size", converetdImage.getWidth() + "-----" + converetdImage.getByteCount());

        // The division is done on integers before widening to float, so KB is truncated: 1,000,000
        // bytes gives 976 rather than 976.56.
        float imageKb = (converetdImage.getByteCount() / 1024);
        Log.d("Image Size in KB", imageKb + "");


        float mb = imageKb / 1024;

        Log.d("Image Size in MB", mb + "");

        // JPEG quality falls as the uncompressed size grows: under 5 MB 75, under 9 MB 60,
        // otherwise 40.
        if (mb < 5) {
            converetdImage.compress(Bitmap.CompressFormat.JPEG, 75, stream);
        } else if (mb < 9) {
            converetdImage.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } else {
            converetdImage.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        }



        // NO_WRAP yields one line of Base64 with no line breaks in the JSON payload.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Cancel button handler: closes the flow without sending anything.
     */
    public void OutageComplaintCancel(View view) {
        finish();
    }

    /**
     * Uploads the photo. On success it builds the same ticket request as the direct path plus the
     * attachment id, and chains into postFFMSRequestSetAPI; on error the user stays on the review
     * panel and can press Submit again.
     */
    public void postTawasulMobileAttachmentSetAPI(PayLoadTawasulAttachment payLoadTawasulAttachment) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JsonObject> call = apiService.AlkahrabaFriendAttachmentSet(payLoadTawasulAttachment);

        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {

                    PayLoadTawasulRequest ffmsRequest = new PayLoadTawasulRequest();
                    ffmsRequest.setTicketDescription(details.getText().toString());
                    ffmsRequest.setTicketCode(getComplaintTypesResults.get(catIdx).getReqSubCat());
                    ffmsRequest.setMobile(mobNo.getText().toString());
                    ffmsRequest.setVkont(ContractNumber.getText().toString());
                    ffmsRequest.setAttachmentId(payLoadTawasulAttachment.getAttachmentId());
                    postFFMSRequestSetAPI(ffmsRequest);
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

    /**
     * Sends the outage ticket. A successful reply must carry a "d" object with TicketNumber, which
     * is passed to the success screen; other responses go to handleError and transport failures to
     * handleFailure.
     */
    private void postFFMSRequestSetAPI(PayLoadTawasulRequest ffmsRequest) {

        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JsonObject> call = apiService.postFFMSRequestSet(ffmsRequest);

        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful() && response.body() != null) {
                    mdl.Log("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                    JsonObject jsonObject = response.body().getAsJsonObject("d");

                    displaySuccessScreen(jsonObject.get("TicketNumber").getAsString());
                    Runnable runnable = new Runnable() {
                        public void run() {
                            finish();
                        }
                    };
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

    /**
     * Replaces the review panel, warning and buttons with the success layout showing the returned
     * ticket number; its close button finishes the activity.
     */
    private void displaySuccessScreen(String referenceNo) {

        LinearLayout rl_successscreen = findViewById(R.id.rl_successscreen);
        Button btn_cancel = (Button) findViewById(R.id.btn_fb_cancel);
        TextView tv_msg = (TextView) findViewById(R.id.tv_desc);
        TextView tv_refno = (TextView) findViewById(R.id.tv_refno);

        tv_msg.setText(R.string.we_have_reported_the_power_outage_successfully);
        tv_refno.setText(referenceNo);

        findViewById(R.id.ab_ll_outage_4).setVisibility(View.GONE);
        findViewById(R.id.ll_warning).setVisibility(View.GONE);
        findViewById(R.id.llButtons).setVisibility(View.GONE);

        rl_successscreen.setVisibility(View.VISIBLE);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * imageatt is left as it is, so a cancelled or rejected pick keeps the shown image attached.
     */
    public void OpenCamera(View view) {
        // Shows the photo source sheet; the label the user taps returns through onItemClick.
        ActionBottomDialogFragment addPhotoBottomDialogFragment = ActionBottomDialogFragment.newInstance(2);
        addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                "AB_OutageComplaintActivity");
    }

    /**
     * Offers the loaded categories in a picker; a selection shows its description and sets catIdx
     * to its position, while cancelling keeps the previous choice. With no categories loaded, a
     * message is shown instead.
     */
    public void SelectCat(View view) {
        if (categories != null && categories.size() > 0) {
            String[] listItems = categories.toArray(new String[categories.size()]);
            SpinSelect spinSelect = new SpinSelect(this, listItems, "", new SpinSelect.SpinSelectListener() {
                @Override
                public void OnSelection(String strValue, int idx) {
                    mdl.SetTVText(myContext, R.id.tv_category, strValue);
                    catIdx = idx;
                }

                @Override
                public void OnCancel(String strValue) {

                }
            });
            spinSelect.show();
        } else {
            mdl.ShowMessage(myContext, getString(R.string.no_accounts_selected_yet));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file path so onActivityResult can locate the capture if the activity is
        // recreated while the camera app is open.
        outState.putString("pictureFilePath", pictureFilePath);
    }

    @Override
    protected void onDestroy() {
        // Releases the SMS receiver that RunStep0 may have registered before the activity is torn
        // down.
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }
}

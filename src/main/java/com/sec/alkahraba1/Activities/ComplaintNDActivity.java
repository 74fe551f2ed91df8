/*
 * Runs a multi-page form that files a complaint, report or request: the user picks a contract
 * account or service request number, then a category and details, can add a photo and a map
 * location, reviews the entries and submits. onCreate picks the wording from the requesttype extra
 * and the account source from the CatID extra, and the page buttons switch on step indices of the
 * Steps bar as the user moves forward. Every submission first fetches a CSRF token and cookie,
 * optionally uploads the photo with them, then posts the ticket to one of three endpoints chosen
 * by an int type. The chosen spinner positions, the coordinates, the imageatt flag and the Tr
 * field are shared between the click handlers and the asynchronous callbacks, so Tr must be built
 * before any upload that later reads it.
 */
package com.sec.alkahraba1.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.models.StationRent;
import com.sec.alkahraba1.ab.models.StationRentSet;
import com.sec.alkahraba1.ab.utils.SpinSelect;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.CategoryComplaintResult;
import com.sec.alkahraba1.models.ComplaintsCategoryResult;
import com.sec.alkahraba1.models.GetContractAccountsAdapter;
import com.sec.alkahraba1.models.GetContractAccountsResult;
import com.sec.alkahraba1.models.GetUDSRequestNoAdapter;
import com.sec.alkahraba1.models.PayLoadTawasulAttachment;
import com.sec.alkahraba1.models.PayLoadTawasulRequest;
import com.sec.alkahraba1.models.UDSRequestResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that displayMap can pass this activity to getMapAsync.
 * onMapReady then stores the map that the GPS listener and the map-click handler draw on.
 */
public class ComplaintNDActivity extends AB_Activity  implements OnMapReadyCallback  {
    Activity activity = this;
    TextView account_title, account_title1;
    TextView tickat_id;
    Steps steps;

    TextView txt_meter_number, txt_office_dept, txt_Officc, UDSRequestType;
    ImageView delete_image, delete_location, image_selected, image_selected1;
    /**
     * 1 means an image sits in imageView and image_selected and will be attached on submit. -1
     * means none. delete_image resets it, and only onActivityResult sets it to 1.
     */
    int imageatt = -1;
    CheckBox Cam, Location;
    Typeface face;

    /**
     * Static list shared by every instance. GetRequestCategory only reads it and builds no spinner
     * while it is null, so it must be filled before this activity is created.
     */
    static List<ComplaintsCategoryResult> getComplaintTypesResults;
    Spinner Cat, AccountList;
    EditText details, accountnumber;
    Button submit;

    CardView accountcard, accountcard1;

    /**
     * Both are static and only read in this class. GetRequestCategory filters on both, and btn_2
     * calls SubID.equals, so SubID must be non-null by the time the user leaves the details page.
     * Inside onCreate a local ID read from the CatID extra hides this field, so the listeners
     * created there use the extra, while GetRequestCategory, ValidateWrongPayment and the loader
     * callbacks use this field.
     */
    public static String ID, SubID;
    private ImageView imageView;
    /**
     * Filled by GetMyAccounts in server order. Spinner position p maps to index p - 1 because
     * position 0 is the prompt entry. It stays null when the ID loads request numbers instead, and
     * that is how the AccountList listener tells the two sources apart.
     */
    List<GetContractAccountsResult> contractaccountsResult;
    /**
     * Filled by GetUDSRequest for IDs 100 and 400. It uses the same p - 1 offset as
     * contractaccountsResult, and the AccountList listener reads it only when that list is null.
     */
    List<UDSRequestResult> UDSRequestResult;

    /**
     * modeOfPayment starts null and is pointed at modeOfPaymentOver or modeOfPaymentMistake once a
     * refund type is picked, so the payment-mode picker shows nothing before that. Both mode
     * arrays need three entries in this order to line up with the reason codes in
     * DDLModeOfPayment.
     */
    private String[] modeOfPayment, refundTypes, modeOfPaymentOver, modeOfPaymentMistake;
    LinearLayout layout_office_dept, location_lay;
    RelativeLayout rel_location;
    /**
     * 0.0 stands for no location chosen. The submit handler treats both being zero as missing,
     * while btn_2 and the map OK button need both to be non-zero, so a point exactly on the
     * equator or the prime meridian does not count as a chosen location there.
     */
    Double Latitude = 0.0, Longitude = 0.0;
    /**
     * Counts the GPS fixes applied to the map. Once it reaches 1 the listener ignores every later
     * fix for the life of the activity, so after that only a tap on the map moves the point.
     */
    int LocationChange = 0;
    GoogleMap mMap;
    /**
     * Marker whose position the map dialog's OK button copies into Latitude and Longitude.
     * onMapReady, the first GPS fix and each map tap replace it.
     */
    Marker Selected;
    TextView locationtxt;

    TextView account_txt, account_sel1, account_sel2;
    TextView txt_com_details, txt_com_category;

    private ActionBar actionBar;
    /**
     * Map dialog. displayMap builds it once and reshows it on later calls, so its buttons and the
     * map setup are wired only on the first call.
     */
    Dialog dialog;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int STORAGE_REQUEST_CODE = 300;

    /**
     * Request built by the submit handler. TawasulAttachmentSet sends this field, not its own
     * argument, once an upload succeeds, so the field must be assigned before GetTokenAttachment
     * is called.
     */
    PayLoadTawasulRequest Tr;

    TextView contract_txt;
    LinearLayout page1;
    ScrollView page2, page3, page4;
    Button btn_1, btn_2;
    /**
     * SubCat holds sub-category codes and SubCatDesc their descriptions, in the same order as the
     * category spinner without its prompt. The submit handler reads SubCat at position - 1 to get
     * the ticket code.
     */
    List<String> SubCat, SubCatDesc;
    /**
     * Category rows kept in step with SubCat, so the Cat listener finds the row for spinner
     * position p at index p - 1.
     */
    List<ComplaintsCategoryResult> catSelected;
    List<CategoryComplaintResult> categoryComplaintList;
    private Context mContext;

    private LocationManager locationManager;
    private static final int REQUEST_LOCATION = 200;

    Uri cameraImageUri;
    /**
     * Absolute path of the file handed to the camera. onSaveInstanceState saves it and onCreate
     * restores it, because the activity can be recreated while the camera app is in front and
     * onActivityResult needs the path to load the photo.
     */
    String pictureFilePath;
    /**
     * These request codes tell onActivityResult whether the camera or the gallery answered.
     */
    private static final int REQUEST_CAPTURE_IMG = 1001;

    private static final int REQUEST_PICK_PHOTO = 1;

    /**
     * Set from the requesttype extra. 1 or 4 selects complaint wording, 3 selects report wording,
     * and any other value, including the default -1, selects request wording.
     */
    int requesttype = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_nd);
        if (savedInstanceState != null) {
            pictureFilePath = savedInstanceState.getString("pictureFilePath");
        }
        // This local hides the static ID for the rest of onCreate, including every listener
        // created here. GetRequestCategory, called below, still filters on the static field.
        String ID = getIntent().getStringExtra("CatID");
        superTitleBackArray(getIntent().getStringExtra("Title"));

        List<String> sList = new ArrayList<>();
        // sList is passed in empty and then filled by the branches below before MakeSteps runs.
        steps = new Steps(this, 7, sList, findViewById(R.id.ll_stepper));
        requesttype = getIntent().getIntExtra("requesttype", -1);

        // The three branches differ only in the texts they set; all request types share the same
        // four pages.
        if (requesttype == 1 || requesttype == 4) {
            sList.add(getString(R.string.complaint_type));
            sList.add(getString(R.string.create_complaint));
            sList.add(getString(R.string.review_and_submit));

            // page 1
            mdl.SetTVText(this, R.id.tv_category, getString(R.string.CATEGORY_COMPLAINT));
            mdl.SetTVText(this, R.id.headerC1, getString(R.string.please_select_the_category_and_write_down_the_complaint_details));

            // page 2
            mdl.SetTVText(this, R.id.headerC2, getString(R.string.Complaint_msg8));
            mdl.SetTVText(this, R.id.headerC3, getString(R.string.add_any_image_and_or_file_that_supports_your_complaint_optional));

            // page 3
            mdl.SetTVText(this, R.id.headerC4, getString(R.string.please_review_your_complaint_information));
            mdl.SetTVText(this, R.id.headerC5, getString(R.string.Complaint_msg8));
            mdl.SetTVText(this, R.id.headerC6, getString(R.string.CATEGORY_COMPLAINT));
            mdl.SetTVText(this, R.id.headerC7, getString(R.string.Complaint_msg8));

            // page 4
            steps.SetTitleStep(getString(R.string.submit_a_complaint));
            mdl.SetTVText(this, R.id.headerC8, getString(R.string.complaint_number));
            mdl.SetTVText(this, R.id.headerC9, getString(R.string.we_have_submitted_your_complaint));
            steps.SetTitleStep(getString(R.string.submit_a_complaint));

        } else if (requesttype == 3) {
            sList.add(getString(R.string.report_type));
            sList.add(getString(R.string.Create_report));
            sList.add(getString(R.string.review_and_submit));

            // page 1
            mdl.SetTVText(this, R.id.tv_category, getString(R.string.report_category));
            mdl.SetTVText(this, R.id.headerC1, getString(R.string.please_select_the_category_and_write_down_the_report_details));

            // page 2
            mdl.SetTVText(this, R.id.headerC2, getString(R.string.report_details));
            mdl.SetTVText(this, R.id.headerC3, getString(R.string.add_any_image_and_or_file_that_supports_your_report_optional));

            // page 3
            mdl.SetTVText(this, R.id.headerC4, getString(R.string.please_review_your_report_information));
            mdl.SetTVText(this, R.id.headerC5, getString(R.string.report_details));
            mdl.SetTVText(this, R.id.headerC6, getString(R.string.report_category));
            mdl.SetTVText(this, R.id.headerC7, getString(R.string.report_details));

            // page 4
            steps.SetTitleStep(getString(R.string.submit_a_report));
            mdl.SetTVText(this, R.id.headerC8, getString(R.string.report_number));
            mdl.SetTVText(this, R.id.headerC9, getString(R.string.we_have_submitted_your_report));

        } else { // Request
            sList.add(getString(R.string.REQUEST_TYPE));
            sList.add(getString(R.string.create_request));
            sList.add(getString(R.string.review_and_submit));

            // page 1
            mdl.SetTVText(this, R.id.tv_category, getString(R.string.request_category));
            mdl.SetTVText(this, R.id.headerC1, getString(R.string.please_select_the_category_and_write_down_the_request_details));

            // page 2
            mdl.SetTVText(this, R.id.headerC2, getString(R.string.request_details));
            mdl.SetTVText(this, R.id.headerC3, getString(R.string.add_any_image_and_or_file_that_supports_your_request_optional));

            // page 3
            mdl.SetTVText(this, R.id.headerC4, getString(R.string.please_review_your_request_information));
            mdl.SetTVText(this, R.id.headerC5, getString(R.string.request_details));
            mdl.SetTVText(this, R.id.headerC6, getString(R.string.request_category));
            mdl.SetTVText(this, R.id.headerC7, getString(R.string.request_details));

            // page 4
            steps.SetTitleStep(getString(R.string.submit_a_request));
            mdl.SetTVText(this, R.id.headerC8, getString(R.string.request_number));
            mdl.SetTVText(this, R.id.headerC9, getString(R.string.we_have_submitted_your_request));
        }

        // Step indices are switched on as the form advances: 0 and 1 here, 2 and 3 on reaching the
        // details page, 4 and 5 on the review page, and 6 once a ticket number comes back.
        steps.MakeSteps();
        steps.SetStepOn(this, 0);
        steps.SetStepOn(this, 1);

        contract_txt = findViewById(R.id.contract_txt);
        accountcard = findViewById(R.id.account_card);
        accountcard1 = findViewById(R.id.account_card1);

        txt_com_details = findViewById(R.id.txt_com_details);
        txt_com_category = findViewById(R.id.txt_com_category);
        account_title1 = findViewById(R.id.account_title1);
        image_selected1 = findViewById(R.id.image_selected1);
        account_sel1 = findViewById(R.id.account_sel1);
        account_sel2 = findViewById(R.id.account_sel2);
        tickat_id = findViewById(R.id.tickat_id);

        page1 = findViewById(R.id.page1);
        page2 = findViewById(R.id.page2);
        page3 = findViewById(R.id.page3);
        page4 = findViewById(R.id.page4);

        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);

        page1.setVisibility(View.VISIBLE);
        // Leaves the account page only when a real account or request number is chosen, since
        // position 0 is the prompt. The chosen label is copied to both account_sel views used
        // later. mContext is assigned further down in onCreate, and onCreate has finished before
        // any click can arrive.
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountList.getSelectedItemPosition() > 0) {
                    account_sel1.setText(AccountList.getAdapter().getItem(AccountList.getSelectedItemPosition()).toString());
                    account_sel2.setText(AccountList.getAdapter().getItem(AccountList.getSelectedItemPosition()).toString());
                    steps.SetStepOn(mContext, 2);
                    steps.SetStepOn(mContext, 3);
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.VISIBLE);
                }
            }
        });
        // Moves from the details page to the review page. The visible panel decides what is
        // checked first: the wrong-payment fields, the station-rent fields, or only non-empty
        // details.
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdl.Log("btn_2 clicked");

                // Only the wrong-payment check covers details. Whatever branch runs here, the
                // advance below still needs a chosen category and non-empty details, or the page
                // stays as it is.
                if (findViewById(R.id.ll_wrong_payment0).getVisibility() == View.VISIBLE) {
                    mdl.Log("wrong payment visible");

                    if (!ValidateWrongPayment()) {
                        mdl.Log("is not valid");

                        return;
                    }
                } else if (findViewById(R.id.ll_stationrent).getVisibility() == View.VISIBLE) {
                    mdl.Log("ll_stationrent is visible");

                    if (!ValidateStationRent()) {
                        mdl.Log("is not valid");

                        return;
                    }
                } else {
                    if (details.getText().toString().length() == 0) {
                        mdl.ShowMessage(myContext, getString(R.string.REQUEST_DETAILS), false);
                        return;
                    }
                }
                // SubID 700 also needs both coordinates non-zero and an attached image (imageatt
                // 1). If any of these fails, no message is shown and the page stays. The submit
                // handler checks the same rules again against the CatID extra.
                if (SubID.equals("700")) {
                    Log.d("XXXXXX11111", SubID);
                    Log.d("XXXXXX11111", Latitude + "-" + Longitude + "-" + imageatt);
                    if (Cat.getSelectedItemPosition() > 0 && details.getText().toString().length() > 0 && Latitude != 0 && Longitude != 0 && imageatt == 1) {
                        Log.d("XXXXXX11112", Latitude + "-" + Longitude + "-" + imageatt);

                        steps.SetStepOn(mContext, 4);
                        steps.SetStepOn(mContext, 5);

                        page2.setVisibility(View.GONE);
                        page3.setVisibility(View.VISIBLE);

                        txt_com_details.setText(details.getText().toString());
                        txt_com_category.setText(Cat.getAdapter().getItem(Cat.getSelectedItemPosition()).toString());

                        account_title1.setText(account_title.getText());

                        // Shows the attached image on the review page by reusing the drawable of
                        // image_selected as a background.
                        if (imageatt == 1) {
                            image_selected1.setBackground(image_selected.getDrawable());
                            image_selected1.setVisibility(View.VISIBLE);
                        }

                        // Pairs each wrong-payment field et_details1 to 5 and each station-rent
                        // field et_sr_0 to 5 with its doubled id on the review page. This runs for
                        // every category, whichever panel is visible.
                        mdl.SetTextTVToTV(myContext, R.id.et_details1, R.id.et_details11);
                        mdl.SetTextTVToTV(myContext, R.id.et_details2, R.id.et_details22);
                        mdl.SetTextTVToTV(myContext, R.id.et_details3, R.id.et_details33);
                        mdl.SetTextTVToTV(myContext, R.id.et_details4, R.id.et_details44);
                        mdl.SetTextTVToTV(myContext, R.id.et_details5, R.id.et_details55);

                        mdl.SetTextTVToTV(myContext, R.id.et_sr_0, R.id.et_sr_00);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_1, R.id.et_sr_11);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_2, R.id.et_sr_22);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_3, R.id.et_sr_33);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_4, R.id.et_sr_44);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_5, R.id.et_sr_55);
                    }
                } else {
                    // Same review setup as the 700 branch, without the location and image
                    // requirements.
                    if (Cat.getSelectedItemPosition() > 0 && details.getText().toString().length() > 0) {
                        steps.SetStepOn(mContext, 4);
                        steps.SetStepOn(mContext, 5);

                        page2.setVisibility(View.GONE);
                        page3.setVisibility(View.VISIBLE);

                        txt_com_details.setText(details.getText().toString());
                        txt_com_category.setText(Cat.getAdapter().getItem(Cat.getSelectedItemPosition()).toString());

                        account_title1.setText(account_title.getText());

                        if (imageatt == 1) {
                            image_selected1.setBackground(image_selected.getDrawable());
                            image_selected1.setVisibility(View.VISIBLE);
                        }

                        mdl.SetTextTVToTV(myContext, R.id.et_details1, R.id.et_details11);
                        mdl.SetTextTVToTV(myContext, R.id.et_details2, R.id.et_details22);
                        mdl.SetTextTVToTV(myContext, R.id.et_details3, R.id.et_details33);
                        mdl.SetTextTVToTV(myContext, R.id.et_details4, R.id.et_details44);
                        mdl.SetTextTVToTV(myContext, R.id.et_details5, R.id.et_details55);

                        mdl.SetTextTVToTV(myContext, R.id.et_sr_0, R.id.et_sr_00);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_1, R.id.et_sr_11);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_2, R.id.et_sr_22);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_3, R.id.et_sr_33);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_4, R.id.et_sr_44);
                        mdl.SetTextTVToTV(myContext, R.id.et_sr_5, R.id.et_sr_55);
                    }
                }
            }
        });

        mContext = this;
        account_title = findViewById(R.id.account_title);
        details = findViewById(R.id.details);
        submit = findViewById(R.id.btn_submit);
        Cam = findViewById(R.id.Cam);
        Location = findViewById(R.id.location);
        Cat = findViewById(R.id.Cat);
        AccountList = findViewById(R.id.AccountList);

        imageView = findViewById(R.id.my_avatar);
        image_selected = findViewById(R.id.image_selected);
        delete_image = findViewById(R.id.delete_image);

        locationtxt = findViewById(R.id.locationtxt);
        delete_location = findViewById(R.id.delete_location);
        txt_office_dept = findViewById(R.id.txt_office_dept);
        txt_meter_number = findViewById(R.id.txt_meter_number);
        UDSRequestType = findViewById(R.id.textView22);
        txt_Officc = findViewById(R.id.textView21);
        layout_office_dept = findViewById(R.id.layout_office_dept);
        location_lay = findViewById(R.id.location_lay);
        rel_location = findViewById(R.id.rel_location);

        // Builds the category spinner now, from the static ID and SubID, before the switch below
        // loads the account or request list.
        GetRequestCategory();
        // The location controls start hidden. Only IDs 700 and 300 show them in the switch below.
        Location.setVisibility(View.GONE);
        rel_location.setVisibility(View.GONE);
        location_lay.setVisibility(View.GONE);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);// Home as Up

            actionBar.setDisplayShowHomeEnabled(true);
        }

        face = Typeface.create("sans-serif", Typeface.BOLD);
        txt_office_dept.setTypeface(face);
        txt_meter_number.setTypeface(face);
        locationtxt.setTypeface(face);

        // Touching either spinner hides the soft keyboard opened by the details field. Returning
        // false leaves the touch unconsumed, so the spinner still opens.
        AccountList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide Keyboard
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(details.getWindowToken(), 0);
                return false;
            }
        });

        Cat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide Keyboard
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(details.getWindowToken(), 0);
                return false;
            }
        });
        // Resets imageatt to -1 and clears both image views, so the next submit builds no
        // attachment and never calls ConvertToBase64.
        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageatt = -1;
                imageView.setImageBitmap(null);
                image_selected.setImageBitmap(null);
                image_selected.setVisibility(View.GONE);
                delete_image.setVisibility(View.GONE);
            }
        });
        // Puts the coordinates back to the 0.0 no-location value and hides the location row.
        delete_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Latitude = 0.0;
                Longitude = 0.0;
                rel_location.setVisibility(View.GONE);
                locationtxt.setVisibility(View.GONE);
                delete_location.setVisibility(View.GONE);
            }
        });
        Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetCurrentLocation();
            }
        });
        // Validates in a fixed order and shows only the first failing message. IDs 100 and 400
        // work on service request numbers and every other ID works on contract accounts. A valid
        // form builds Tr, then either uploads an attachment first (imageatt 1) or goes straight to
        // a token fetch.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MaterialCheckBox cbDeclRefund = findViewById(R.id.cb_declrefund);

                // ID here is the CatID extra. For IDs 500 and 401 the messages use request
                // wording; for the rest they use complaint wording.
                if (!ID.equals("100") && !ID.equals("400")) {
                    if (AccountList.getSelectedItemPosition() == 0) {
                        ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.Contact_Us_Select_Accounts),
                                getResources().getString(R.string.OK_BUTTON), null);
                    } else if (Cat.getSelectedItemPosition() == 0) {
                        if (ID.equals("500") || ID.equals("401")) {
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.SELECT_CATEGORY),
                                    getResources().getString(R.string.OK_BUTTON), null);
                        } else {
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.SELECT_COMPLAINT_TYPE),
                                    getResources().getString(R.string.OK_BUTTON), null);
                        }
                    } else if (details.getText().toString().length() == 0) {
                        if (ID.equals("500") || ID.equals("401")) {
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.REQUEST_DETAILS),
                                    getResources().getString(R.string.OK_BUTTON), null);
                        } else {
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.COMPLAINT_DETAILS),
                                    getResources().getString(R.string.OK_BUTTON), null);
                        }
                    } else if (ID.equals("700") && Latitude == 0 && Longitude == 0) {
                        // ID 700 must have a location and then an image. The
                        // contractaccountsResult check below leaves out 700, which loads no
                        // account list.
                        ReusableMethods.ShowErrorMessage(activity, getString(R.string.Contact_Us_Location));
                    } else if (ID.equals("700") && imageatt != 1) {
                        ReusableMethods.ShowErrorMessage(activity, getString(R.string.Contact_Us_Image));
                    } else if (!ID.equals("700") && contractaccountsResult == null) {
                        // A null list means GetMyAccounts has not succeeded, so there is no
                        // contract account to read for the chosen position.
                        ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.UNABLE_TO_CONNECT),
                                getResources().getString(R.string.OK_BUTTON), null);
                    } else {
                        // The ticket code comes from SubCat at category position - 1. With spinner
                        // entries [prompt, A, B], choosing B (position 2) reads SubCat.get(1).
                        Tr = new PayLoadTawasulRequest();
                        Tr.setAccountID(g.bpid + "");
                        Tr.setTicketDescription(details.getText().toString());
                        Tr.setTicketCode(SubCat.get(Cat.getSelectedItemPosition() - 1));

                        // IDs 300 and 700 carry coordinates. With no location the literal "0.00"
                        // is sent for both; otherwise Double.toString is used, so 24.5 becomes
                        // "24.5". Only 300 also sets a contract account, and 700 keeps vkont
                        // empty.
                        if (ID.equals("300") || ID.equals("700")) {
                            Tr.setVkont("");
                            if (Latitude == 0 && Longitude == 0) {
                                Tr.setLatitude("0.00");
                                Tr.setLongitude("0.00");
                            } else {
                                Tr.setLatitude(Latitude + "");
                                Tr.setLongitude(Longitude + "");
                            }
                            if (ID.equals("300")) {
                                Tr.setVkont(contractaccountsResult.get(AccountList.getSelectedItemPosition() - 1).getContractAccountID());
                            }
                        } else {
                            // Every other ID sends the contract account of the chosen position.
                            // Position 2, for example, reads contractaccountsResult.get(1).
                            Tr.setVkont(contractaccountsResult.get(AccountList.getSelectedItemPosition() - 1).getContractAccountID());
                        }
                        // The attachment copies the account ID and ticket code from Tr and uses
                        // its vkont as the file identifier, which is empty for ID 700. The file
                        // name is T, then the account ID, then .JPEG.
                        if (imageatt == 1) {
                            PayLoadTawasulAttachment Ta = new PayLoadTawasulAttachment();
                            Ta.setAccountID(Tr.getAccountID());
                            Ta.setFileIdentifier(Tr.getVkont());
                            Ta.setFileName("T" + Tr.getAccountID() + ".JPEG");
                            Ta.setTicketCode(Tr.getTicketCode());
                            Ta.setFileContent(ConvertToBase64());

                            // For ID 700 the attachment and the request carry the same random
                            // UUID.
                            if (ID.equals("700")) {
                                String UUIDA = UUID.randomUUID().toString();
                                Ta.setAttachmentId(UUIDA);
                                Tr.setAttachmentId(UUIDA);
                            }

                            // Routing after the upload: ID 401 ends at FFMSSet (type 1). Ticket
                            // code 501 waits for the confirmation dialog. Ticket code 524 first
                            // copies the refund entries into Tr. Everything else uses type 0,
                            // unless ID is 800, which ends at the station-rent call (type 2).
                            if (ID.equals("401")) {
                                GetTokenAttachment(Ta, 1);
                            } else {
                                if (Tr.getTicketCode().equals("501")) {
                                    new AlertDialog.Builder(activity)
                                            .setMessage(getString(R.string.Msg_Confirmation))
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(getString(R.string.Continue), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    GetTokenAttachment(Ta, 0);
                                                }
                                            })

                                            .setNegativeButton(getString(R.string.cancel), null).show();
                                } else if (Tr.getTicketCode().equals("524")) {

                                    // refundReason comes from DDLModeOfPayment and dtPayDate from
                                    // DateSelectionPayment, and both stay null if never picked.
                                    // They are set on Tr before the upload because
                                    // TawasulAttachmentSet sends this same Tr afterwards.
                                    Tr.setRefundReason(refundReason);
                                    Tr.setPaymentDate(dtPayDate);
                                    Tr.setPaymentAmount(mdl.GetTVText(myContext, R.id.et_details4));
                                    if (refundType == 2) {
                                        Tr.setWrongPaymentAccount(mdl.GetTVText(myContext, R.id.et_details6));
                                    }
                                    Tr.setIban(mdl.GetTVText(myContext, R.id.et_details5));
                                    Tr.setDeclarationFlag(cbDeclRefund.isChecked());

                                    if (Ta.getFileContent() != null) {
                                        GetTokenAttachment(Ta, 0);
                                    }
                                } else {
                                    if (Ta.getFileContent() != null) {
                                        if (ID.equals("800")) {
                                            // Type 2 sends ID "800" to the station-rent
                                            // endpoint once the image has been uploaded.
                                            GetTokenAttachment(Ta, 2);
                                        } else {
                                            GetTokenAttachment(Ta, 0);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Without an image, each branch calls GetToken directly with the same
                            // type it would pass after an upload.
                            if (ID.equals("401")) {
                                GetToken(Tr, 1);
                            } else {
                                if (Tr.getTicketCode().equals("501")) {
                                    new AlertDialog.Builder(activity)
                                            .setMessage(getString(R.string.Msg_Confirmation))
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(getString(R.string.Continue), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    GetToken(Tr, 0);
                                                }
                                            })
                                            .setNegativeButton(getString(R.string.cancel), null).show();
                                } else if (Tr.getTicketCode().equals("524")) {

                                    Tr.setRefundReason(refundReason);
                                    Tr.setPaymentDate(dtPayDate);
                                    Tr.setPaymentAmount(mdl.GetTVText(myContext, R.id.et_details4));
                                    if (refundType == 2) {
                                        Tr.setWrongPaymentAccount(mdl.GetTVText(myContext, R.id.et_details6));
                                    }
                                    Tr.setIban(mdl.GetTVText(myContext, R.id.et_details5));
                                    Tr.setDeclarationFlag(cbDeclRefund.isChecked());
                                    GetToken(Tr, 0);
                                } else if (ID.equals("800")) {
                                    GetToken(Tr, 2);
                                } else {
                                    GetToken(Tr, 0);
                                }
                            }
                        }
                    }
                } else {
                    // Request-number branch for IDs 100 and 400. The spinner holds UDS request
                    // numbers, and ID 400 uses request wording in its messages.
                    if (AccountList.getSelectedItemPosition() == 0) {
                        ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.Contact_Us_Select_Request_Number),
                                getResources().getString(R.string.OK_BUTTON), null);
                    } else if (Cat.getSelectedItemPosition() == 0) {
                        if (ID.equals("400")) {
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.SELECT_CATEGORY),
                                    getResources().getString(R.string.OK_BUTTON), null);
                        } else {
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.SELECT_COMPLAINT_TYPE),
                                    getResources().getString(R.string.OK_BUTTON), null);
                        }
                    } else if (details.getText().toString().length() == 0) {
                        if (ID.equals("400")) {
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.REQUEST_DETAILS),
                                    getResources().getString(R.string.OK_BUTTON), null);
                        } else {
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.COMPLAINT_DETAILS),
                                    getResources().getString(R.string.OK_BUTTON), null);
                        }
                    } else if (UDSRequestResult == null) {
                        ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.UNABLE_TO_CONNECT),
                                getResources().getString(R.string.OK_BUTTON), null);
                    } else {
                        // Both IDs send an empty vkont and the chosen request number as udsNumber.
                        // An attachment uses that number as its file identifier and always goes
                        // through type 0.
                        Tr = new PayLoadTawasulRequest();
                        Tr.setAccountID(g.bpid + "");
                        Tr.setTicketDescription(details.getText().toString());
                        Tr.setTicketCode(SubCat.get(Cat.getSelectedItemPosition() - 1));

                        if (ID.equals("100")) {
                            Tr.setVkont("");
                            Tr.setUdsNumber(UDSRequestResult.get(AccountList.getSelectedItemPosition() - 1).getUDSRequestNo());
                        } else if (ID.equals("400")) {
                            Tr.setVkont("");
                            Tr.setUdsNumber(UDSRequestResult.get(AccountList.getSelectedItemPosition() - 1).getUDSRequestNo());
                        }

                        if (imageatt == 1) {
                            PayLoadTawasulAttachment Ta = new PayLoadTawasulAttachment();
                            Ta.setAccountID(Tr.getAccountID());
                            Ta.setFileIdentifier(UDSRequestResult.get(AccountList.getSelectedItemPosition() - 1).getUDSRequestNo());
                            Ta.setFileName("T" + Tr.getAccountID() + ".JPEG");
                            Ta.setTicketCode(Tr.getTicketCode());
                            Ta.setFileContent(ConvertToBase64());

                            GetTokenAttachment(Ta, 0);
                        } else {
                            GetToken(Tr, 0);
                        }
                    }
                }
            }
        });

        // Dropdown Action
        AccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // display office and department when dropdown list is clicked

                if (position > 0) {
                    // contractaccountsResult is checked first. Only when it is null are request
                    // numbers used, and their request-type text fills the meter-number view.
                    if (contractaccountsResult != null) {
                        // For ID 401, an inactive contract account ends the activity once the user
                        // acknowledges the error.
                        if (ID.equals("401") && contractaccountsResult.get(position - 1).getInactive()) {
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    finish();
                                }
                            };
                            ReusableMethods.displayMsgDialogOK(activity, getString(R.string.error),
                                    getString(R.string.CONTRACT_AC_INACTIVE), getString(R.string.OK_BUTTON), runnable);
                        } else {
                            // An empty meter number or office name is shown as a dash.
                            if (contractaccountsResult.get(position - 1).getMeterNumber().length() > 0) {
                                txt_meter_number.setText(contractaccountsResult.get(position - 1).getMeterNumber());
                            } else {
                                txt_meter_number.setText("-");
                            }
                            if (contractaccountsResult.get(position - 1).getOfficeName().length() > 0) {
                                txt_office_dept.setText(contractaccountsResult.get(position - 1).getOfficeName());
                            } else {
                                txt_office_dept.setText("-");
                            }
                        }
                    } else if (UDSRequestResult != null) {
                        if (UDSRequestResult.get(position - 1).getReqTypeDesc().length() > 0) {
                            txt_meter_number.setText(UDSRequestResult.get(position - 1).getReqTypeDesc());
                        } else {
                            txt_meter_number.setText("-");
                        }
                    }

                    // Position 0, the prompt, hides the office and department row; any real choice
                    // shows it.
                    layout_office_dept.setVisibility(View.VISIBLE);
                } else {
                    layout_office_dept.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        Cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(activity);
            }
        });
        // Per-ID setup, skipped when the CatID extra is null, in which case no list is loaded. IDs
        // 100 and 400 load request numbers. ID 700 hides the account page, opens on details and
        // shows the location controls. Every other ID loads contract accounts, and 300 also shows
        // the location controls.
        if (ID != null) {
            switch (ID) {
                case "100":
                    TextView textView = findViewById(R.id.tv_title);
                    textView.setText(R.string.Alkahraba_Desc);
                    account_title.setText(getString(R.string.Contact_Us_Request_Number));
                    if (requesttype == 1 || requesttype == 4) {
                        contract_txt.setText(getString(R.string.please_select_the_request_number_you_want_to_use_to_create_the_complaint));
                    } else if (requesttype == 3) {
                        contract_txt.setText(getString(R.string.please_select_the_request_number_you_want_to_use_to_create_the_report));
                    } else {
                        contract_txt.setText(getString(R.string.please_select_the_request_number_you_want_to_use_to_create_the_request));
                    }
                    UDSRequestType.setText(getString(R.string.REQUEST_TYPE));
                    txt_Officc.setVisibility(View.GONE);
                    AccountList.setVisibility(View.VISIBLE);
                    layout_office_dept.setVisibility(View.VISIBLE);
                    GetUDSRequest(g.bpid);
                    break;
                case "700":
                    TextView textView1 = findViewById(R.id.tv_title);
                    textView1.setText(R.string.Alkahraba_Desc);
                    account_title.setVisibility(View.GONE);
                    contract_txt.setVisibility(View.GONE);
                    AccountList.setVisibility(View.GONE);
                    location_lay.setVisibility(View.VISIBLE);
                    Location.setVisibility(View.VISIBLE);
                    rel_location.setVisibility(View.VISIBLE);
                    layout_office_dept.setVisibility(View.GONE);
                    // ID 700 opens straight on the details page with steps 2 and 3 already on.
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.VISIBLE);
                    steps.SetStepOn(mContext, 2);
                    steps.SetStepOn(mContext, 3);
                    accountcard.setVisibility(View.GONE);
                    accountcard1.setVisibility(View.GONE);
                    break;
                case "200":
                    TextView textView11 = findViewById(R.id.tv_title);
                    textView11.setText(R.string.Alkahraba_Desc);
                    account_title.setVisibility(View.VISIBLE);
                    AccountList.setVisibility(View.VISIBLE);
                    if (requesttype == 1 || requesttype == 4) {
                        contract_txt.setText(getString(R.string.Complaint_msg6));
                    } else if (requesttype == 3) {
                        contract_txt.setText(getString(R.string.report_msg6));
                    } else {
                        contract_txt.setText(getString(R.string.request_msg6));
                    }
                    GetMyAccounts(g.bpid);
                    break;
                case "20":
                    TextView textView21 = findViewById(R.id.tv_title);
                    textView21.setText(R.string.Alkahraba_Desc);
                    account_title.setVisibility(View.VISIBLE);
                    AccountList.setVisibility(View.VISIBLE);
                    if (requesttype == 1 || requesttype == 4) {
                        contract_txt.setText(getString(R.string.Complaint_msg6));
                    } else if (requesttype == 3) {
                        contract_txt.setText(getString(R.string.report_msg6));
                    } else {
                        contract_txt.setText(getString(R.string.request_msg6));
                    }
                    GetMyAccounts(g.bpid);
                    break;
                case "300":
                    TextView textView3 = findViewById(R.id.tv_title);
                    textView3.setText(R.string.Alkahraba_Desc);
                    account_title.setVisibility(View.GONE);
                    AccountList.setVisibility(View.GONE);
                    location_lay.setVisibility(View.VISIBLE);
                    Location.setVisibility(View.VISIBLE);
                    rel_location.setVisibility(View.VISIBLE);
                    layout_office_dept.setVisibility(View.GONE);
                    // After hiding and then showing them again above, the account title and list
                    // stay visible for ID 300, next to the location controls.
                    account_title.setVisibility(View.VISIBLE);
                    AccountList.setVisibility(View.VISIBLE);

                    if (requesttype == 1 || requesttype == 4) {
                        contract_txt.setText(getString(R.string.Complaint_msg6));
                    } else if (requesttype == 3) {
                        contract_txt.setText(getString(R.string.report_msg6));
                    } else {
                        contract_txt.setText(getString(R.string.request_msg6));
                    }
                    layout_office_dept.setVisibility(View.VISIBLE);
                    GetMyAccounts(g.bpid);

                    break;
                case "400":
                    account_title.setText(getString(R.string.Contact_Us_Request_Number));

                    if (requesttype == 1 || requesttype == 4) {
                        contract_txt.setText(getString(R.string.please_select_the_request_number_you_want_to_use_to_create_the_complaint));
                    } else if (requesttype == 3) {
                        contract_txt.setText(getString(R.string.please_select_the_request_number_you_want_to_use_to_create_the_report));
                    } else {
                        contract_txt.setText(getString(R.string.please_select_the_request_number_you_want_to_use_to_create_the_request));
                    }
                    UDSRequestType.setText(getString(R.string.REQUEST_TYPE));
                    txt_Officc.setVisibility(View.GONE);
                    AccountList.setVisibility(View.VISIBLE);
                    layout_office_dept.setVisibility(View.VISIBLE);
                    GetUDSRequest(g.bpid);

                    break;
                // ID 800 loads contract accounts without setting contract_txt or the title text.
                case "800":
                    account_title.setVisibility(View.VISIBLE);
                    AccountList.setVisibility(View.VISIBLE);
                    GetMyAccounts(g.bpid);
                    break;
                default:
                    account_title.setVisibility(View.VISIBLE);
                    AccountList.setVisibility(View.VISIBLE);

                    if (requesttype == 1 || requesttype == 4) {
                        contract_txt.setText(getString(R.string.Complaint_msg6));
                    } else if (requesttype == 3) {
                        contract_txt.setText(getString(R.string.report_msg6));
                    } else {
                        contract_txt.setText(getString(R.string.request_msg6));
                    }

                    GetMyAccounts(g.bpid);
                    break;
            }
        }

        // dialog payment - refund
        refundTypes = new String[]{
                getString(R.string.refundtype_over),
                getString(R.string.refundtype_mistake),
        };
        modeOfPaymentOver = new String[]{
                getString(R.string.modeofpayment_sadad),
                getString(R.string.modeofpayment_cash),
                getString(R.string.modeofpayment_credit),
        };
        modeOfPaymentMistake = new String[]{
                getString(R.string.wrongpayment_sadad),
                getString(R.string.wrongpayment_cash),
                getString(R.string.wrongpayment_credit),
        };

        // category listener
        Cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mdl.Log(position + " - " + id);

                // Position 0 is the prompt and changes nothing, so the panels keep their last
                // state. Sub-category 524 shows the wrong-payment panels, 801 shows the
                // station-rent panels, and any other code hides both. btn_2 chooses its validation
                // from which panel is visible.
                if (position > 0) {
                    mdl.LogJson(catSelected.get(position - 1));
                    mdl.Log(catSelected.get(position - 1).getSubCatDesc());

                    if (catSelected.get(position - 1).getReqSubCat().equalsIgnoreCase("524")) {
                        findViewById(R.id.ll_wrong_payment0).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_wrong_payment00).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_stationrent).setVisibility(View.GONE);
                        findViewById(R.id.ll_stationrent00).setVisibility(View.GONE);
                    } else if (catSelected.get(position - 1).getReqSubCat().equalsIgnoreCase("801")) {
                        findViewById(R.id.ll_stationrent).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_stationrent00).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_wrong_payment0).setVisibility(View.GONE);
                        findViewById(R.id.ll_wrong_payment00).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_wrong_payment0).setVisibility(View.GONE);
                        findViewById(R.id.ll_wrong_payment00).setVisibility(View.GONE);
                        findViewById(R.id.ll_stationrent).setVisibility(View.GONE);
                        findViewById(R.id.ll_stationrent00).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // All panels start hidden. DDLRefundType shows ll_wrong_payment1 only when the second
        // refund type is picked.
        findViewById(R.id.ll_wrong_payment0).setVisibility(View.GONE);
        findViewById(R.id.ll_wrong_payment00).setVisibility(View.GONE);
        findViewById(R.id.ll_wrong_payment1).setVisibility(View.GONE);

        findViewById(R.id.ll_stationrent).setVisibility(View.GONE);
        findViewById(R.id.ll_stationrent00).setVisibility(View.GONE);
    }

    /**
     * refundType holds the position picked in DDLRefundType: 0 for the first refund type, 1 for
     * the second.
     */
    int refundType = 0, paymentMode = 0;

    /**
     * Fills the category spinner from getComplaintTypesResults. It keeps rows whose main category
     * equals the static ID and whose category equals SubID, and skips any sub-category code
     * already taken. Rows with codes 501, 501 and 524 give the spinner [prompt, first 501
     * description, 524 description] and SubCat [501, 524]. A null source list leaves the spinner
     * without an adapter and SubCat null, and any exception is only logged.
     */
    public void GetRequestCategory() {
        try {
            if (getComplaintTypesResults != null) {

                catSelected = new ArrayList<>();
                List<String> sList = new ArrayList<>();
                sList.add(getString(R.string.Contact_Us_Select_Category));
                SubCat = new ArrayList<>();
                SubCatDesc = new ArrayList<>();
                for (int i = 0; i < getComplaintTypesResults.size(); i++) {
                    if (getComplaintTypesResults.get(i).getReqMainCat().equals(ID))
                        if (getComplaintTypesResults.get(i).getReqCat().equals(SubID)) {
                            if (!SubCat.contains(getComplaintTypesResults.get(i).getReqSubCat())) {
                                SubCat.add(getComplaintTypesResults.get(i).getReqSubCat());
                                SubCatDesc.add(getComplaintTypesResults.get(i).getSubCatDesc());

                                catSelected.add(getComplaintTypesResults.get(i));

                                sList.add(getComplaintTypesResults.get(i).getSubCatDesc());
                            }
                        }
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                        R.layout.spinner_item, sList);

                // Drop down layout style
                dataAdapter.setDropDownViewResource(R.layout.spinner_flexible_item);

                // attaching data adapter to spinner
                Cat.setAdapter(dataAdapter);
            }
        } catch (Exception e) {
            mdl.Log(e);
        }
    }

    /**
     * Only the substation number (et_sr_0) and the rent-due period (et_sr_1) are required here.
     * GetToken sends the other station-rent fields as they were entered.
     */
    private boolean ValidateStationRent() {
        if (!mdl.isValidString(this, R.id.et_sr_0)) {
            mdl.ShowMessage(this, getString(R.string.substation_number), false);
            return false;
        }
        if (!mdl.isValidString(this, R.id.et_sr_1)) {
            mdl.ShowMessage(this, getString(R.string.the_period_of_the_rent_due), false);
            return false;
        }
        return true;
    }

    /**
     * Checks the amount, then the IBAN, then the details, and stops at the first failure with its
     * message. The details wording follows the static ID: request wording for 500 and 401.
     */
    private boolean ValidateWrongPayment() {
        if (!mdl.isValidAmount(this, R.id.et_details4)) {
            mdl.ShowMessage(this, getString(R.string.enter_the_amount), false);
            return false;
        }
        if (!mdl.IsValidIBAN(mdl.GetTVText(this, R.id.et_details5))) {
            mdl.ShowMessage(this, getString(R.string.INVALID_IBAN), false);
            return false;
        }
        if (details.getText().toString().length() == 0) {
            if (ID.equals("500") || ID.equals("401")) {
                ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.REQUEST_DETAILS),
                        getResources().getString(R.string.OK_BUTTON), null);
            } else {
                ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.COMPLAINT_DETAILS),
                        getResources().getString(R.string.OK_BUTTON), null);
            }
            return false;
        }
        return true;
    }

    /**
     * Decodes a NO_WRAP Base64 string into a bitmap. BitmapFactory returns null when the bytes are
     * not a decodable image.
     */
    public Bitmap GetImage(String base64) {
        byte[] decodedString = Base64.decode(base64, Base64.NO_WRAP);
        Bitmap decodebyte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodebyte;
    }

    /**
     * Leaves the attachment flag as it is, so dismissing the dialog keeps the previously shown
     * bitmap attached.
     */
    private void selectImage(Context context) {
        // Options are matched by their text in the click handler, so the labels compared there
        // must be the same strings as these.
        final CharSequence[] options = {getString(R.string.Contact_Us_Take_Photo), getString(R.string.Contact_Us_Choose_from_Gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.Contact_Us_PIC_Title));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(getString(R.string.Contact_Us_Take_Photo))) {

                    // -1 is PackageManager.PERMISSION_DENIED. After a request, the result arrives
                    // in onRequestPermissionsResult, which opens the camera or the gallery if the
                    // permission was granted.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == -1) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                    } else {
                        openCamera();
                    }

                } else if (options[item].equals(getString(R.string.Contact_Us_Choose_from_Gallery))) {

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                    } else {
                        openStorage();
                    }

                } else if (options[item].equals(getString(R.string.Contact_Us_Cancel))) {
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.Contact_Us_Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * The picked image comes back in onActivityResult under REQUEST_PICK_PHOTO.
     */
    private void openStorage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * Creates the target file first and passes its content URI as EXTRA_OUTPUT, so the camera
     * writes the full photo to pictureFilePath and onActivityResult loads it from there. Nothing
     * happens when no app handles the capture intent.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null) {
            File imgFile;
            try {
                imgFile = getPictureFile();
            } catch (IOException e) {
                mdl.Log(e);
                Toast.makeText(activity, R.string.CAMERA_EXCEPTION_ERROR, Toast.LENGTH_SHORT).show();
                return;
            }
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    getApplicationContext().getPackageName() + ".fileprovider", imgFile));
            startActivityForResult(intent, REQUEST_CAPTURE_IMG);
        }

    }

    /**
     * Casts the drawable of imageView to BitmapDrawable, so this must only run while an image is
     * shown there. The imageatt 1 check before each call stands for that condition.
     */
    private String ConvertToBase64() {
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap(), scaled;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Width alone picks the divisor, which is applied to both sides. Above 2000 it divides by
        // 5 (4000x3000 gives 800x600), above 1824 by 4 (1900x1000 gives 475x250), and above 800 by
        // 3 (1200x900 gives 400x300); otherwise the size is kept.
        if (bitmap.getWidth() > 2000) {
            scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, false);
        } else if (bitmap.getWidth() > 1824) {
            scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, false);
        } else if (bitmap.getWidth() > 800) {
            scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, false);
        } else {
            scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        }
        Log.d("Image Size", scaled.getWidth() + "-----" + scaled.getByteCount());
        // Size is measured on the uncompressed pixel bytes, not on the JPEG, and the KB value is
        // integer-divided before it becomes a float. At 4 bytes a pixel, 800x600 is 1,920,000
        // bytes, 1875 KB and about 1.83 MB.
        float nh = scaled.getByteCount() / 1024;
        Log.d("Image Size in KB", nh + "");
        float mbSize = nh / 1024;
        Log.d("Image Size in MB", mbSize + "");

        // Quality is 75 under 5 MB, 60 under 9 MB and 40 otherwise, so the 1.83 MB example gets
        // 75. An 800x4000 image is kept at that size, comes to about 12.2 MB and gets 40.
        if (mbSize < 5) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 75, baos);
        } else if (mbSize < 9) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            scaled.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Resumes the action that asked for permission once it is granted. Location restarts GPS
     * updates and the map, camera opens the camera, and storage opens the gallery; a denial only
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Both location requests list fine before coarse, so grantResults[0] is the
                    // fine permission. This check guards requestLocationUpdates.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                        locationManager = lm;
                        if (locationManager != null) {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, locationListener);
                            displayMap();
                        }
                    }
                } else {
                    // permission denied
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case MY_CAMERA_REQUEST_CODE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // permission denied
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case STORAGE_REQUEST_CODE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openStorage();

                } else {
                    // permission denied
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

    }

    /**
     * Names the file with a yyyyMMddHHmmss timestamp in the app's own external Pictures folder.
     * createTempFile adds a random part so names stay unique. The method also records the path in
     * pictureFilePath, which onActivityResult depends on.
     */
    private File getPictureFile() throws IOException {
        String imageFileName = "ALKAHRABA_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File pictureFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        pictureFilePath = pictureFile.getAbsolutePath();
        return pictureFile;
    }

    /**
     * A cancelled camera or gallery changes nothing, so any earlier attachment stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {
                case REQUEST_CAPTURE_IMG:
                    if (resultCode == RESULT_OK) {
                        // The photo is read from pictureFilePath rather than from data, because
                        // EXTRA_OUTPUT was given. imageatt becomes 1 whenever the camera returns
                        // OK, whether or not the file is found.
                        File imgFile = new File(pictureFilePath);

                        Log.d("img", pictureFilePath + "");

                        if (imgFile.exists()) {
                            Log.d("img", "true");
                            imageView.setImageURI(Uri.fromFile(imgFile));
                            image_selected.setImageURI(Uri.fromFile(imgFile));
                        }
                        image_selected.setVisibility(View.VISIBLE);
                        delete_image.setVisibility(View.VISIBLE);
                        imageatt = 1;
                    }
                    break;
                case REQUEST_PICK_PHOTO:
                    // The picked image is decoded at full size from its content URI.
                    // try-with-resources closes the stream, and a decode failure is only logged,
                    // leaving the previous attachment untouched.
                    if (resultCode == RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        if (uri != null) {
                            Bitmap bitmap = null;
                            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            } catch (Exception e) {
                                mdl.Log(e);
                            }

                            if (bitmap != null) {
                                image_selected.setVisibility(View.VISIBLE);
                                delete_image.setVisibility(View.VISIBLE);

                                imageView.setImageBitmap(bitmap);
                                image_selected.setImageBitmap(bitmap);
                                imageatt = 1;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Without fine-location permission it asks for it, and onRequestPermissionsResult repeats the
     * same steps once granted. With permission it starts GPS updates with zero minimum time and
     * distance, so every fix is delivered, then opens the map.
     */
    public void GetCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION);

        } else {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            locationManager = lm;
            if (locationManager != null) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, locationListener);
                displayMap();
            }
        }

    }

    /**
     * Only the first fix that arrives once mMap exists is used; fixes before that are skipped
     * without being counted. That fix replaces all markers, records the coordinates and zooms to
     * level 20 on them.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            if (LocationChange == 0 && mMap != null) {
                LocationChange++;
                Latitude = location.getLatitude();
                Longitude = location.getLongitude();
                mMap.clear();
                LatLng coordinate = new LatLng(Latitude, Longitude);
                mMap.addMarker(new MarkerOptions().position(coordinate).title(""));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 20));
                // Selected points to this second marker, which is the one the OK button reads.
                Selected = mMap.addMarker(new MarkerOptions().position(coordinate).title(""));
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            Log.d("Latitude", "status");
        }

        @Override
        public void onProviderEnabled(String s) {
            Log.d("Latitude", "enable");
        }

        @Override
        public void onProviderDisabled(String s) {
            Log.d("Latitude", "disable");
        }
    };

    /**
     * If GPS is off, it offers the location settings and stops, so the user must press Location
     * again afterwards. Otherwise it builds the map dialog on the first call and reshows it on
     * later calls.
     */
    private void displayMap() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.Contact_Us_GPS_Message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } else {
            if (dialog == null) {
                dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_map);
                Window window = dialog.getWindow();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                dialog.show();

                // The fragment is looked up by R.id.map in the activity's fragment manager.
                // getMapAsync later calls onMapReady on this activity.
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);

                Button btn_ok = dialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Takes the marker position only while the marker is visible. The dialog
                        // closes only when both coordinates are non-zero, so with no fix and no
                        // tap it stays open. The chosen point is shown as "lat,lon" text.
                        if (Selected != null) {
                            LatLng selected_pos = Selected.getPosition();
                            if (Selected.isVisible()) {
                                Latitude = selected_pos.latitude;
                                Longitude = selected_pos.longitude;
                            }
                        }

                        if (Latitude != 0.0 && Longitude != 0.0) {
                            locationtxt.setText(Latitude + "," + Longitude);
                            locationtxt.setVisibility(View.VISIBLE);
                            rel_location.setVisibility(View.VISIBLE);
                            delete_location.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }

                    }
                });
                Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Discards the point, including one picked by a map tap, and restores the
                        // no-location state.
                        Latitude = 0.0;
                        Longitude = 0.0;
                        locationtxt.setText("");
                        rel_location.setVisibility(View.GONE);
                        locationtxt.setVisibility(View.GONE);
                        delete_location.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
            } else {
                dialog.show();
            }
        }
    }

    /**
     * Places a first marker at the current coordinates, which are 0,0 when none has been chosen.
     * The map-click handler is set only when a location permission is already held at this point.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng coordinate = new LatLng(Latitude, Longitude);
        Selected = mMap.addMarker(new MarkerOptions().position(coordinate).title(""));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION);
        } else {
            mMap.setMyLocationEnabled(true);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(coordinate));
            // Each tap clears the map, stores the tapped point as the coordinates and makes it the
            // Selected marker at zoom 20.
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    mMap.clear();
                    Latitude = latLng.latitude;
                    Longitude = latLng.longitude;
                    LatLng coordinateNew = new LatLng(latLng.latitude, latLng.longitude);
                    Selected = mMap.addMarker(new MarkerOptions().position(coordinateNew).title(""));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinateNew, 20));
                }
            });
        }
    }

    /**
     * Loads the contract accounts of the given partner id into AccountList. The loading overlay
     * opens before the call and closes in both callbacks. An empty list shows a message and
     * finishes the activity once acknowledged; the message depends on the static ID, not on the
     * CatID extra.
     */
    public void GetMyAccounts(String bid) {
        Call<GetContractAccountsAdapter> call =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).
                        GetMyAccounts("Basic " + g.authInfo, bid);
        ReusableMethods.Loading(activity);
        call.enqueue(new Callback<GetContractAccountsAdapter>() {
            @Override
            public void onResponse(Call<GetContractAccountsAdapter> call, Response<GetContractAccountsAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (response.body().getD().getContractAccounts().getResults().size() == 0) {
                        if (ID.equals("03")) {
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    finish();
                                }
                            };
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.Contact_Us_No_Contract),
                                    getResources().getString(R.string.OK_BUTTON), runnable);
                        } else {
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    finish();
                                }
                            };
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.NO_CA_CREATE_REQ),
                                    getResources().getString(R.string.OK_BUTTON), runnable);
                        }
                    } else {
                        Log.d("items", response.body().getD().getContractAccounts().getResults().size() + "");
                        Log.d("No. of items received:", "" +
                                new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getContractAccounts()));

                        // Index 0 is the prompt and the account IDs follow in server order, which
                        // matches the p - 1 indexing used on contractaccountsResult.
                        List<String> sList = new ArrayList<>();

                        sList.add(getString(R.string.Contact_Us_Select_Accounts));
                        for (int i = 0; i < response.body().getD().getContractAccounts().getResults().size(); i++) {
                            sList.add(response.body().getD().getContractAccounts().getResults().get(i).getContractAccountID());
                        }
                        contractaccountsResult = response.body().getD().getContractAccounts().getResults();

                        Typeface face = Typeface.create("sans-serif", Typeface.NORMAL);
                        // Each row is cast to TextView so the normal sans-serif face can be
                        // applied, so spinner_item and spinner_flexible_item must have a TextView
                        // root.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                                R.layout.spinner_item, sList) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View v = super.getView(position, convertView, parent);
                                ((TextView) v).setTypeface(face);
                                return v;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                                View v = super.getDropDownView(position, convertView, parent);
                                ((TextView) v).setTypeface(face);
                                return v;
                            }
                        };

                        // Drop down layout style
                        dataAdapter.setDropDownViewResource(R.layout.spinner_flexible_item);

                        // attaching data adapter to spinner
                        AccountList.setAdapter(dataAdapter);
                    }
                } else {
                    // Only 4xx responses show a message: the server text when getMessage of the
                    // error body is longer than 5 characters, otherwise General_Error with the
                    // code, such as 404. Any other failure shows nothing and leaves the spinner
                    // without entries.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String errorData = response.errorBody().string();
                            if (ReusableMethods.getMessage(errorData).length() > 5) {
                                ReusableMethods.showError(activity, "", errorData);
                            } else {
                                ReusableMethods.ShowErrorMessage(activity, getString(R.string.General_Error, "" + response.code()));
                            }

                        } catch (Exception e) {
                            mdl.Log(e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetContractAccountsAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(activity);
                Log.d("items ", "" + t.getLocalizedMessage());

            }
        });
    }

    /**
     * Same flow as GetMyAccounts, but for service request numbers: it fills UDSRequestResult and
     * AccountList. contractaccountsResult stays null, so the AccountList listener reads this list.
     */
    public void GetUDSRequest(String bid) {
        Call<GetUDSRequestNoAdapter> call =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).
                        GetMyUDSRequest("Basic " + g.authInfo, bid);
        ReusableMethods.Loading(activity);
        call.enqueue(new Callback<GetUDSRequestNoAdapter>() {
            @Override
            public void onResponse(Call<GetUDSRequestNoAdapter> call, Response<GetUDSRequestNoAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (response.body().getD().getUDSRequestSet().getResults().size() == 0) {
                        if (ID.equals("01")) {
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    finish();
                                }
                            };
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.NO_REQNO_CREATE_REQ),
                                    getResources().getString(R.string.OK_BUTTON), runnable);
                        } else {
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    finish();
                                }
                            };
                            ReusableMethods.displayMsgDialogOK(activity, getResources().getString(R.string.ALERT), getString(R.string.Contact_Us_No_Svc_Request),
                                    getResources().getString(R.string.OK_BUTTON), runnable);
                        }
                    } else {
                        Log.d("items", response.body().getD().getUDSRequestSet().getResults().size() + "");
                        Log.d("No. of items received:", "" +
                                new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getUDSRequestSet()));

                        List<String> sList = new ArrayList<>();

                        sList.add(getString(R.string.Contact_Us_Select_Request_Number));
                        for (int i = 0; i < response.body().getD().getUDSRequestSet().getResults().size(); i++) {
                            sList.add(response.body().getD().getUDSRequestSet().getResults().get(i).getUDSRequestNo());
                        }
                        UDSRequestResult = response.body().getD().getUDSRequestSet().getResults();
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                                R.layout.spinner_item, sList);

                        // Drop down layout style
                        dataAdapter.setDropDownViewResource(R.layout.spinner_flexible_item);

                        // attaching data adapter to spinner
                        AccountList.setAdapter(dataAdapter);
                    }
                } else {
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String errorData = response.errorBody().string();
                            if (ReusableMethods.getMessage(errorData).length() > 5) {
                                ReusableMethods.showError(activity, "", errorData);
                            } else {
                                ReusableMethods.ShowErrorMessage(activity, getString(R.string.General_Error, "" + response.code()));
                            }

                        } catch (Exception e) {
                            mdl.Log(e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUDSRequestNoAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(activity);
                Log.d("items ", "" + t.getLocalizedMessage());

            }
        });
    }

    /**
     * Fetches a CSRF token and cookie, passing "Fetch", then routes on Type. 0 posts Tr through
     * TawasulRequestSet, 2 builds a station-rent body and posts it, and any other value (1 from
     * the submit handler) posts Tr through FFMSSet. The headers are read without checking the
     * response status.
     */
    public void GetToken(PayLoadTawasulRequest Tr, int Type) {
        Call<JSONObject> call =
                RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).
                        TawasulRequestGT("Basic " + g.authInfo, "Fetch");
        ReusableMethods.Loading(activity);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (Type == 0) {
                    TawasulRequestSet(response.headers().get("x-csrf-token"), response.headers().get("set-cookie"), Tr);
                } else if (Type == 2) {
                    StationRentSet setStationRent = new StationRentSet();
                    setStationRent.setAttachmentId(Tr.getAttachmentId());
                    setStationRent.setContractAccount(Tr.getVkont());
                    setStationRent.setCustFeedDate(mdl.GetTVText(myContext, R.id.et_sr_5));
                    setStationRent.setDeclarationFlag(mdl.GetChecked(myContext, R.id.cb_sr_1));
                    setStationRent.setLastRentDate(mdl.GetTVText(myContext, R.id.et_sr_3));
                    setStationRent.setOperationDate(mdl.GetTVText(myContext, R.id.et_sr_4));
                    setStationRent.setOwnerFlag(mdl.GetChecked(myContext, R.id.cb_sr_0));
                    setStationRent.setPartnerNo(g.bpid);
                    setStationRent.setRentDuePeriod(mdl.GetTVText(myContext, R.id.et_sr_1));
                    setStationRent.setSource(g.source);
                    setStationRent.setSpaceArea(mdl.GetTVText(myContext, R.id.et_sr_2));
                    setStationRent.setSubStationNo(mdl.GetTVText(myContext, R.id.et_sr_0));

                    // Only the token is passed on; this path does not use the cookie.
                    postStationRentSetAPI(response.headers().get("x-csrf-token"), setStationRent);
                } else {
                    FFMSSet(response.headers().get("x-csrf-token"), response.headers().get("set-cookie"), Tr);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(activity);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Posts the station-rent body with the token alone. On success it shows the returned ticket
     * number in a dialog and finishes the activity on OK, instead of showing page 4.
     */
    public void postStationRentSetAPI(String crftoken, StationRentSet setStationRent) {
        Call<StationRent> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).postStationRentSet(crftoken, setStationRent);
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<StationRent>() {
            @Override
            public void onResponse(Call<StationRent> call, Response<StationRent> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    };
                    ReusableMethods.displayMsgDialogOK(myContext, getString(R.string.SUCCESS),
                            getString(R.string.Contact_Us_Message, response.body().getD().getTicketNo()),
                            null, runnable);
                } else {
                    ReusableMethods.handleError(myContext, response);
                }
            }

            @Override
            public void onFailure(Call<StationRent> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(myContext, t);
            }
        });
    }

    /**
     * Same token fetch as GetToken. It then hands the token, cookie and Type to
     * TawasulAttachmentSet without checking the response status.
     */
    public void GetTokenAttachment(PayLoadTawasulAttachment Ta, int Type) {
        Log.d("ali test", Ta.getAccountID() + "-" + Ta.getFileIdentifier() + "-" + Ta.getFileName() + "-" + Ta.getTicketCode());
        Call<JSONObject> call =
                RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).
                        TawasulRequestGT("Basic " + g.authInfo, "Fetch");
        ReusableMethods.Loading(activity);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                TawasulAttachmentSet(response.headers().get("x-csrf-token"), response.headers().get("set-cookie"), Ta, Type);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(activity);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Posts Tr with Basic auth, the token and the cookie. A successful body must contain
     * d.TicketNumber; that number replaces the review page with the confirmation page and turns on
     * the last step.
     */
    public void FFMSSet(String crftoken, String sapCookie, PayLoadTawasulRequest Tr) {
        Call<JsonObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).
                FFMSRequestSet("Basic " + g.authInfo, crftoken, sapCookie, Tr);
        ReusableMethods.Loading(activity);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));

                    JsonObject result = response.body().getAsJsonObject("d");
                    page4.setVisibility(View.VISIBLE);
                    page3.setVisibility(View.GONE);
                    steps.SetStepOn(mContext, 6);
                    tickat_id.setText(result.get("TicketNumber").getAsString());

                } else {
                    // On a 4xx it shows the raw error body when the extracted message is longer
                    // than 5 characters, otherwise General_Error with the code.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String errorData = response.errorBody().string();
                            if (ReusableMethods.getMessage(errorData).length() > 5) {
                                ReusableMethods.showError(activity, "", errorData);
                            } else {
                                ReusableMethods.ShowErrorMessage(activity, getString(R.string.General_Error, "" + response.code()));
                            }

                        } catch (Exception e) {
                            mdl.Log(e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(activity);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Same as FFMSSet but for the general ticket endpoint. On a 4xx it shows only the extracted
     * message in an alert rather than the raw body.
     */
    public void TawasulRequestSet(String crftoken, String sapCookie, PayLoadTawasulRequest Tr) {
        Call<JsonObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).
                TawasulRequestSet("Basic " + g.authInfo, crftoken, sapCookie, Tr);
        ReusableMethods.Loading(activity);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));

                    JsonObject result = response.body().getAsJsonObject("d");
                    page4.setVisibility(View.VISIBLE);
                    page3.setVisibility(View.GONE);
                    steps.SetStepOn(mContext, 6);
                    tickat_id.setText(result.get("TicketNumber").getAsString());

                } else {
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String errorData = response.errorBody().string();
                            if (ReusableMethods.getMessage(errorData).length() > 5) {
                                ReusableMethods.displayMsg(activity, getString(R.string.ALERT), ReusableMethods.getMessage(errorData));
                            } else {
                                ReusableMethods.ShowErrorMessage(activity, getString(R.string.General_Error, "" + response.code()));
                            }

                        } catch (Exception e) {
                            mdl.Log(e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(activity);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Uploads the attachment, then on a 2xx response starts a fresh token fetch for the ticket
     * itself. On a non-2xx response the loader closes and a generic error with the status code is
     * shown.
     */
    public void TawasulAttachmentSet(String crftoken, String sapCookie, PayLoadTawasulAttachment Tr1, int Type) {

        Call<Object> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).
                TawasulAttachmentSet("Basic " + g.authInfo, crftoken, sapCookie, Tr1);
        ReusableMethods.Loading(activity);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {

                    // Type passes through unchanged, so the ticket reaches the same endpoint it
                    // would have reached without an image.
                    GetToken(Tr, Type);

                } else {
                    ReusableMethods.ShowErrorMessage(activity, getString(R.string.General_Error, "" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("Aa123456789Aa", "" + t.getLocalizedMessage());
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(activity);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pictureFilePath", pictureFilePath);
    }

    /**
     * Stops the GPS updates started by GetCurrentLocation or by the permission result.
     * locationManager stays null when neither has run.
     */
    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar Up arrow behaves like Back.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the payment-mode list for the current refund type and writes the choice into the
     * tapped view. refundType 0 maps positions 0, 1, 2 to Z4, Z5, Z6, and refundType 1 maps them
     * to Z1, Z2, Z3, so the second refund type with the third mode gives Z3. Does nothing until
     * DDLRefundType has set modeOfPayment.
     */
    public void DDLModeOfPayment(View view) {
        mdl.Log("");

        if (modeOfPayment != null && modeOfPayment.length > 0) {
            SpinSelect.SpinSelectListener spinSelectListener = new SpinSelect.SpinSelectListener() {
                @Override
                public void OnSelection(String selected, int position) {
                    mdl.SetTVText(myContext, (TextView) view, selected);

                    if (refundType == 0) { // modeOfPaymentOver
                        if (position == 0) {
                            refundReason = "Z4";
                        } else if (position == 1) {
                            refundReason = "Z5";
                        } else if (position == 2) {
                            refundReason = "Z6";
                        }
                    } else if (refundType == 1) { // modeOfPaymentMistake
                        if (position == 0) {
                            refundReason = "Z1";
                        } else if (position == 1) {
                            refundReason = "Z2";
                        } else if (position == 2) {
                            refundReason = "Z3";
                        }
                    }
                }

                @Override
                public void OnCancel(String message) {

                }
            };

            new SpinSelect(this, modeOfPayment, "", spinSelectListener).show();
        }
    }

    String refundReason;

    /**
     * Stores the picked position as refundType and swaps the payment-mode list; only the second
     * type shows ll_wrong_payment1. The earlier refundReason and the mode text stay as they were
     * until a mode is picked again.
     */
    public void DDLRefundType(View view) {
        mdl.Log("");

        if (refundTypes != null && refundTypes.length > 0) {
            SpinSelect.SpinSelectListener spinSelectListener = new SpinSelect.SpinSelectListener() {
                @Override
                public void OnSelection(String selected, int position) {
                    mdl.SetTVText(myContext, (TextView) view, selected);

                    refundType = position;

                    if (position == 0) {
                        modeOfPayment = modeOfPaymentOver;
                        findViewById(R.id.ll_wrong_payment1).setVisibility(View.GONE);
                    } else {
                        modeOfPayment = modeOfPaymentMistake;
                        findViewById(R.id.ll_wrong_payment1).setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void OnCancel(String message) {

                }
            };

            new SpinSelect(this, refundTypes, "", spinSelectListener).show();
        }
    }

    String dtPayDate;

    /**
     * Opens a date picker set to today and writes the choice twice: day/month/year for display and
     * year-month-dayT00:00:00 for the request, both without zero padding. DatePicker months start
     * at 0, hence the + 1. Day 5 of month index 2 gives "5/3/" followed by the year, and the year
     * followed by "-3-5T00:00:00".
     */
    public void DateSelectionPayment(View view) {
        mdl.Log("");

        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {

                        mdl.SetTVText(myContext, (TextView) view, d + "/" + (m + 1) + "/" + y);
                        dtPayDate = y + "-" + (m + 1) + "-" + d + "T00:00:00";
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Closes the form without sending any further request.
     */
    public void GoToHome(View view) {
        finish();
    }
}

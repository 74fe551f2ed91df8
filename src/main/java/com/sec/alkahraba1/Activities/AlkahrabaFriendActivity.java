/*
 * Runs a four-page complaint form. Page1 checks the mobile number, page2 collects a category,
 * details, a map location and a photo, page3 shows a review, and page4 shows the ticket number
 * returned by the server. A number that differs from the one stored in shared preferences must
 * first pass an SMS one-time-code check (getOTP, then ShowOtp), after which it is saved so later
 * visits skip that step. Location comes from GPS updates and from taps on a map in a reusable
 * dialog, and is kept in Latitude and Longitude, where 0.0 means none. On submit the photo is
 * uploaded as an attachment first, and the complaint request is sent only after that upload
 * succeeds; one random id links the two.
 */
package com.sec.alkahraba1.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.models.CategoryComplaint;
import com.sec.alkahraba1.models.CategoryComplaintResult;
import com.sec.alkahraba1.models.PayLoadTawasulRequest;
import com.sec.alkahraba1.models.PayLoadTawasulAttachment;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the OnMapReadyCallback for the map fragment inside the location dialog, so onMapReady
 * receives that map and installs the tap handler on it.
 */
public class AlkahrabaFriendActivity extends AB_Activity implements OnMapReadyCallback {
    Spinner  Cat;
    EditText   details;
    RelativeLayout rel_location;
    Button submit;
    ImageView delete_location;
    ActionBar actionBar;
    /**
     * These are the permission request codes 100, 300 and 200; onRequestPermissionsResult switches
     * on them, so they must stay distinct. The activity result codes 1001, 1002 and 4000 used in
     * onActivityResult are a separate set.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    CheckBox Cam,Location;
    private static final int REQUEST_LOCATION = 200;
    private static final int GALLERY_REQUEST_CODE = 300;
    ImageView image_selected,delete_image;
    View line_zero, line_one,line_two, line_three;
    TextView step1, step2,step3,txt_com_category,txt_com_details,
    account_title1,account_sel1,account_sel2;
    EditText Mobile;
    TextView tickat_id,locationtxt;
    ScrollView page2,page3;
    LinearLayout page1,page4;
    Button btn_1,btn_2,btn_3;
    Steps steps;
    ImageView image_selected1;
    Marker Selected;
    /**
     * Absolute path of the temporary camera file. getPictureFile sets it before the camera starts,
     * and the 1001 result reads it back to load the photo.
     */
    String pictureFilePath;
    /**
     * -1 means no photo is attached and 1 means one is. btn_2 and submit both require 1, the
     * delete button resets it to -1, and the gallery and camera results set it to 1.
     */
    int imageatt = -1;
    private Context mContext;
    GoogleMap mMap ;
    private LocationManager locationManager;
    /**
     * Both start at 0.0 through the chained assignment. btn_2 and the map dialog's OK button need
     * both values non-zero, while submit rejects the form only when both are zero.
     */
    Double Latitude, Longitude=Latitude=0.0;
    /**
     * The map dialog is built once by displayMap and reused afterwards. Tr keeps the request built
     * on submit so that the attachment upload's success callback can send it later.
     */
    Dialog dialog;PayLoadTawasulRequest Tr;
    /**
     * Counts accepted GPS fixes. The listener acts only while this is 0, and only the listener
     * changes it, so just the first fix that arrives after the map is ready moves the marker.
     */
    int LocationChange=0;
    /**
     * Holds the categories in the same order as the spinner entries built in GetRequestCategory,
     * so a spinner position indexes straight into this list.
     */
    List<CategoryComplaintResult> categoryComplaintList;
    /**
     * UDID is regenerated on every submit press and becomes the AttachmentId of both the request
     * and the attachment.
     */
    String UDID="",Test="";
    private Globals globals = Globals.getInstance();
    /**
     * catVal and catIdx are captured from the spinner on submit. An empty catVal blocks
     * submission, and catIdx selects the ticket code.
     */
    private String catVal="";
    private int catIdx;
    TextView contract_txt,account_txt;
    /**
     * Assigned only when ShowOtp builds its dialog. The SMS consent result writes the received
     * code into it when it is not null.
     */
    private EditText ed_otp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the saved language before the layout is inflated, so that strings and layout
        // direction resolve in it. On API 25 and below, notifyLangChange also rewrites the
        // resource configuration.
        ReusableMethods.changeLang(getBaseContext(), globals.lang);
        if (Build.VERSION.SDK_INT <= 25)
        {
            notifyLangChange();
        }
        setContentView(R.layout.activity_alkahraba_friend_nd);
        mContext = this;

        line_zero = findViewById(R.id.line_zero);
        line_one = findViewById(R.id.line_one);
        line_two = findViewById(R.id.line_two);
        line_three = findViewById(R.id.line_three);
        step1 = findViewById(R.id.step1);
        step2 = findViewById(R.id.step2);
        step3= findViewById(R.id.step3);

        txt_com_details= findViewById(R.id.txt_com_details);
        txt_com_category= findViewById(R.id.txt_com_category);
        account_title1= findViewById(R.id.account_title1);
        image_selected1= findViewById(R.id.image_selected1);
        account_sel1= findViewById(R.id.account_sel1);
        account_sel2= findViewById(R.id.account_sel2);
        tickat_id= findViewById(R.id.tickat_id);
        page1 = findViewById(R.id.page1);
        page2 = findViewById(R.id.page2);
        page3 = findViewById(R.id.page3);
        page4 = findViewById(R.id.page4);
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        List<String> stepTitles = new ArrayList<String>();
        stepTitles.add(getString(R.string.type_of_complaint));
        stepTitles.add(getString(R.string.create_complaint));
        stepTitles.add(getString(R.string.review_and_submit));
        // Seven step indices (0 to 6) are created and switched on progressively: 0 and 1 here, 2
        // and 3 when the number is accepted, 4 to 6 on reaching review, and 6 again when the
        // ticket arrives.
        steps = new Steps(myContext, 7, stepTitles, findViewById(R.id.ll_stepper));
        steps.MakeSteps();

        steps.StepOn(0);
        steps.StepOn(1);

        btn_1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Mobile is assigned further down in onCreate, but this listener reads it only
                // when clicked, after onCreate has finished. A 10-digit entry equal to the stored
                // verified number goes straight to page2 without a code.
                if(Mobile.getText().toString().length()==10&&Mobile.getText().toString().equals(GetMobileNo())) {
                    account_sel2.setText(Mobile.getText().toString());
                    line_one.setBackgroundColor(getResources().getColor(R.color.colororange));
                    step2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangleorange));
                    step2.setTextColor(Color.WHITE);
                    steps.StepOn(2);
                    steps.StepOn(3);
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.VISIBLE);
                }else if(Mobile.getText().toString().length()!=10||(!Mobile.getText().toString().startsWith("05") || Mobile.getText().toString().equals(GetMobileNo())))
                {
                    // This branch is reached when the entry is not 10 characters or does not start
                    // with 05. For example, 0412345678 or 051234 show the mobile-number error
                    // here.
                    ReusableMethods.ShowErrorMessage(myContext,getString(R.string.please_enter_mobile_number));
                }else{
                    // Only a 10-digit number starting with 05 that differs from the stored one
                    // gets here, for example 0512345678 when nothing is stored yet. The SMS
                    // receiver is registered before the code is requested so the incoming message
                    // can be caught, and onDestroy unregisters it.
                    IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                    ReusableMethods.registerSmsReceiver(AlkahrabaFriendActivity.this, intentFilter);
                    getOTP("",Mobile.getText().toString());
                }
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Page2 advances only when a spinner item is selected, the details are non-empty,
                // both coordinates are non-zero and a photo is attached. Otherwise the click
                // changes nothing.
                if(Cat.getSelectedItemPosition()>=0 && details.getText().toString().length()>0
                &&Latitude!=0&&Longitude!=0&&imageatt==1
                        )
                {   Log.d("XXXXXX11112", Latitude+"-"+Longitude+"-"+imageatt);
                    line_two.setBackgroundColor(getResources().getColor(R.color.colororange));
                    step3.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangleorange));
                    step3.setTextColor(Color.WHITE);
                    page2.setVisibility(View.GONE);
                    page3.setVisibility(View.VISIBLE);
                    steps.StepOn(4);
                    steps.StepOn(5);
                    steps.StepOn(6);
                    // Copies the entered values to the review page. The spinner's adapter holds
                    // the SubCatDesc strings, so the category shown is that description.
                    txt_com_details.setText(details.getText().toString());
                    txt_com_category.setText(Cat.getAdapter().getItem(Cat.getSelectedItemPosition()).toString());
                    if(imageatt==1)
                    {
                        // The review thumbnail reuses the drawable currently shown in
                        // image_selected, set as its background.
                        image_selected1.setBackground(image_selected.getDrawable());
                        image_selected1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // These lookups come after the listeners above, which read the views only once clicked.
        Mobile = findViewById(R.id.Mobile);
        details = findViewById(R.id.details);
        submit = findViewById(R.id.btn_submit);
        Cam = findViewById(R.id.Cam);
        Location = findViewById(R.id.location);
        Cat = findViewById(R.id.Cat);
        image_selected = findViewById(R.id.image_selected);
        delete_image = findViewById(R.id.delete_image);
        locationtxt = findViewById(R.id.locationtxt);
        rel_location = findViewById(R.id.rel_location);
        delete_location = findViewById(R.id.delete_location);
        // The location row stays hidden until the map dialog's OK button confirms a point, or
        // reappears after a new one is confirmed.
        rel_location.setVisibility(View.GONE);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting imageatt to -1 makes btn_2 and submit reject the form again until a
                // new photo is chosen.
                imageatt = -1;
                image_selected.setImageBitmap(null);
                image_selected.setVisibility(View.GONE);
                delete_image.setVisibility(View.GONE);
            }
        });

        delete_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both coordinates to 0.0 tells every check in the class that no location
                // is chosen.
                Latitude=Longitude=0.0;
                rel_location.setVisibility(View.GONE);
                locationtxt.setVisibility(View.GONE);
                delete_location.setVisibility(View.GONE);
            }
        });


        // Prefills the last verified number, so an unchanged number skips the code step in both
        // btn_1 and submit.
        Mobile.setText(GetMobileNo());
        setTitle(getString(R.string.REQUEST_STATUS_AlkharabaFriend));
        // Loads the categories asynchronously. The spinner is given its adapter only when a
        // non-empty result arrives.
        GetRequestCategory("300");
        Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCurrentLocation();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh random id for each press. If the attachment is uploaded, this id ties it
                // to the request.
                UDID= UUID.randomUUID().toString();
                // getSelectedItemPosition returns -1 when nothing is selected, and then catVal and
                // catIdx keep their earlier values.
                if (Cat.getSelectedItemPosition() >= 0) {
                    catVal = Cat.getSelectedItem().toString();
                    catIdx = Cat.getSelectedItemPosition();
                }
                // The number must be 10 characters and start with 05 before any other check runs.
                // The checks then go in order: category and details, location, photo, and finally
                // whether the number still needs verifying.
                if(Mobile.getText().toString().length()==10&&Mobile.getText().toString().startsWith("05")) {
                    if (!catVal.isEmpty() && details.getText().toString().length()!=0) {
                        if (Latitude == 0 && Longitude == 0) {
                            ReusableMethods.displayError(mContext, getString(R.string.Contact_Us_Location));
                        } else if (imageatt != 1) {
                            ReusableMethods.displayError(mContext, getString(R.string.Contact_Us_Image));
                        } else if(!Mobile.getText().toString().equals(GetMobileNo())){

                            // A valid but unverified number starts the code flow instead of
                            // sending. Once ShowOtp verifies and stores it, pressing submit again
                            // sends the complaint.
                            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                            ReusableMethods.registerSmsReceiver(AlkahrabaFriendActivity.this, intentFilter);
                            getOTP("",Mobile.getText().toString());
                        }else {
                            // Built only for a verified number. The ticket code is the ReqSubCat
                            // of the category at catIdx, which relies on categoryComplaintList
                            // matching the spinner order.
                            Tr = new PayLoadTawasulRequest();
                            Tr.setTicketDescription(details.getText().toString());
                            Tr.setTicketCode(categoryComplaintList.get(catIdx).getReqSubCat());
                            Tr.setMobile(Mobile.getText().toString());
                            if(Latitude == 0 && Longitude == 0){
                                Tr.setLatitude("");
                                Tr.setLongitude("");
                            }
                            else {
                                Tr.setLatitude(""+Latitude);
                                Tr.setLongitude(""+Longitude);
                            }
                            // With a photo, the attachment is uploaded first. TawasulAttachmentSet
                            // sends this same Tr only after that upload succeeds. The attachment
                            // carries the fixed file name and Tr's ticket code.
                            if(imageatt==1)
                            {
                                PayLoadTawasulAttachment Images= new PayLoadTawasulAttachment();
                                Tr.setAttachmentId(UDID);
                                Images.setAttachmentId(UDID);
                                Images.setTicketCode(Tr.getTicketCode());
                                Images.setFileName("TALKAHRABAFRIEND.png");
                                // ConvertToBase64 reads the bitmap straight from image_selected,
                                // so the photo shown on screen is what gets sent.
                                Images.setFileContent(ConvertToBase64());
                                TawasulAttachmentSet("","",Images);
                            }else {
                                TawasulRequestSet("", "", Tr);
                            }
                        }
                    }
                }else{
                    ReusableMethods.ShowErrorMessage(mContext, getString(R.string.Contact_Us_MobileMsg));

                }
            }
        });
        Cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(mContext);
            }
        });
    }
    /**
     * Applies ar or en in two passes. First the layout direction is set on the current
     * configuration; then a fresh Configuration carrying the locale is applied, and the locale
     * also becomes the JVM default so Locale-dependent formatting follows it. Any value other than
     * "ar" selects English.
     */
    private void notifyLangChange()
    {
        if(globals.lang.equals("ar"))
        {
            Configuration conf = getResources().getConfiguration();
            conf.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }else {
            Configuration conf = getResources().getConfiguration();
            conf.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }
    /**
     * Returns the last number that passed the code check, or an empty string when none is stored.
     * An empty string can never equal a 10-digit entry.
     */
    public String GetMobileNo()
    {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MobileNoAKFN", Context.MODE_PRIVATE);
        return prefs.getString("MobilePhone", "");
    }
    /**
     * commit writes synchronously, so the verified number is stored before the caller moves on to
     * page2.
     */
    public void SetMobileNo(String MobileNumber)
    {
        getApplicationContext().getSharedPreferences("MobileNoAKFN", Context.MODE_PRIVATE).edit().putString("MobilePhone", MobileNumber).commit();
    }
    /**
     * Decodes Base64 text with the DEFAULT flag. BitmapFactory returns null when the bytes are not
     * a decodable image.
     */
    public Bitmap GetImage(String newImage)
    {
        byte[] decodedString = Base64.decode(newImage, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }
    /**
     * Leaves imageatt as it is, so a cancelled chooser keeps the shown image attached.
     */
    private void selectImage(Context context) {
        // The tapped row is matched back by comparing its text against the same string resources,
        // so the three labels must stay distinct.
        final CharSequence[] options = {getString( R.string.Contact_Us_Take_Photo), getString( R.string.Contact_Us_Choose_from_Gallery), getString(R.string.Contact_Us_Cancel)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.Contact_Us_PIC_Title));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (options[item].equals(getString(R.string.Contact_Us_Take_Photo)))
                {
                    // Without CAMERA permission, a request is made, and the camera opens later
                    // from onRequestPermissionsResult once permission is granted.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                    else
                        openCamera();
                }
                else if (options[item].equals(getString(R.string.Contact_Us_Choose_from_Gallery)))
                {
                    // Without storage read permission, the gallery opens from
                    // onRequestPermissionsResult under GALLERY_REQUEST_CODE after the grant.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_REQUEST_CODE);
                    else
                        openGallery();
                }
                else if (options[item].equals(getString(R.string.Contact_Us_Cancel)))
                {
                    // This dialog is the listener's DialogInterface parameter, which shadows the
                    // map dialog field of the same name.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    private void openGallery() {
        // The result comes back under code 1002, where the picked image is decoded from its
        // content Uri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1002);
    }
    private void openCamera() {

        // resolveActivity returns null when no installed app can handle the capture intent, and
        // then nothing happens.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // Creating the file also records its path in pictureFilePath, which the 1001
                // result needs to find the photo.
                photoFile = getPictureFile();
            } catch (IOException e) {
                Toast.makeText(mContext, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }


            // The authority must match a FileProvider declared for this package, and the file must
            // lie under its configured paths, or getUriForFile throws IllegalArgumentException.
            // The camera app writes the full-size photo to this Uri, and the result arrives as
            // 1001.
            Uri photoUri = FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 1001);
        }
    }
    private String ConvertToBase64() {
        Bitmap photoBmp;
        // Takes the bitmap behind the ImageView's drawable, cast to BitmapDrawable. The photo is
        // downscaled by width band, JPEG-compressed at a quality chosen from its in-memory size,
        // and returned as single-line Base64, since NO_WRAP adds no line breaks.
        Bitmap bitmap = ((BitmapDrawable) image_selected.getDrawable()).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // Width bands: above 2000 the size is divided by 5 (3000x4000 becomes 600x800), above 1824
        // by 4 (a width of 1900 becomes 475), and above 800 by 3 (1200 becomes 400). At 800 or
        // less the size is kept. Integer division drops remainders.
        if (bitmap.getWidth() > 2000) {
            photoBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, false);
        } else if (bitmap.getWidth() > 1824) {
            photoBmp = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() / 4), (bitmap.getHeight() / 4), false);
        } else if (bitmap.getWidth() > 800) {
            photoBmp = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() / 3), (bitmap.getHeight() / 3), false);
        } else {
            photoBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        }

        Log.d("Image Size", photoBmp.getWidth() + "-----" + photoBmp.getByteCount());

        // getByteCount / 1024 is integer division done before conversion to float, so the KB
        // figure is truncated; for example, 1,500 bytes gives 1.0.
        float imageSizeInKB = photoBmp.getByteCount() / 1024;
        Log.d("Image Size in KB", imageSizeInKB + "");

        float imgSizeMb = imageSizeInKB / 1024;
        Log.d("Image Size in MB", imgSizeMb + "");

        // Quality falls as the decoded size grows: under 5 MB uses 75, under 9 MB uses 60, and
        // anything else uses 40. For example, 10,485,760 bytes gives 10240 KB, then 10.0 MB, and
        // so quality 40.
        if (imgSizeMb < 5) {
            photoBmp.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
        } else if (imgSizeMb < 9) {
            photoBmp.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        } else {
            photoBmp.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
        }

        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);

        return encoded;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Each code resumes the action that needed the permission, and a denial shows a toast.
        // Only the first grant result is checked; for location, that is the fine permission, since
        // it is listed first in both location requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case MY_CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                break;
            case GALLERY_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    openGallery();
                } else
                {
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager != null)
                        {
                            // Repeats the granted branch of GetCurrentLocation: GPS updates with
                            // no minimum time or distance, then the map dialog.
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                            displayMap();
                        }
                    }
                } else
                {
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    /**
     * The name is ALKAHRABA_ plus a 14-digit timestamp. createTempFile adds its own unique
     * characters before .jpg, so two captures in the same second still get different files. The
     * directory is the app-specific external Pictures folder.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "ALKAHRABA_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        pictureFilePath = image.getAbsolutePath();
        return image;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Three request codes arrive here: 4000 for the SMS user-consent screen, 1002 for the
            // gallery and 1001 for the camera.
            switch (requestCode) {
                // SMS user consent result
                case 4000:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                            String oneTimeCode = ReusableMethods.parseOneTimeCode(message);
                            Log.d("okhttp", "oneTimeCode ==" + oneTimeCode);
                            // Only a 4-character code is filled in, which matches the length the
                            // Verify button accepts. ed_otp stays null until ShowOtp has built its
                            // dialog.
                            if (oneTimeCode.length() == 4) {
                                if (ed_otp != null) {
                                    ed_otp.setText(oneTimeCode);
                                }
                            }
                        }
                    }
                    break;
                case 1002:
                    if (resultCode == RESULT_OK && data != null)
                    {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        if (selectedImage != null)
                        {
                            Bitmap bitmap = null;
                            // The stream is opened through the content resolver and closed by
                            // try-with-resources. Any failure leaves bitmap null, so the view is
                            // untouched and imageatt keeps its earlier value.
                            try (InputStream imageStream = getContentResolver().openInputStream(selectedImage))
                            {
                                bitmap = BitmapFactory.decodeStream(imageStream);
                            }
                            catch (Exception ignored){}
                            if (bitmap != null)
                            {
                                image_selected.setVisibility(View.VISIBLE);
                                delete_image.setVisibility(View.VISIBLE);
                                image_selected.setImageBitmap(bitmap);
                                imageatt = 1;
                            }
                        }
                    }
                    break;
                case 1001:
                    if(resultCode == Activity.RESULT_OK) {
                        try {
                            // pictureFilePath was set by getPictureFile before the camera started.
                            // The full-size file is loaded into the view, and an OutOfMemoryError
                            // while loading is reported to Crashlytics instead of ending the app.
                            File imgFile = new File(pictureFilePath);
                            Log.d("img",pictureFilePath + "");

                            if (imgFile.exists()) {
                                Log.d("img","true");
                                try {
                                    image_selected.setImageURI(Uri.fromFile(imgFile));
                                } catch (OutOfMemoryError error)
                                {
                                    FirebaseCrashlytics.getInstance().recordException(error);
                                }
                            }
                            image_selected.setVisibility(View.VISIBLE);
                            delete_image.setVisibility(View.VISIBLE);
                            imageatt = 1;
                        } catch (Exception e)
                        {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    break;
            }
    }
    public void GetCurrentLocation()
    {
        // Without fine location permission, it asks for fine and coarse together and continues in
        // onRequestPermissionsResult. Otherwise it starts GPS updates with no minimum time or
        // distance and opens the map dialog. Updates continue until onDestroy removes the
        // listener.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
        else {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null)
            {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                displayMap();
            }
        }
    }
    LocationListener locationListener = new LocationListener()
    {
        @Override public void onLocationChanged(Location location)
        {
            // Fixes that arrive before onMapReady has stored mMap are dropped without being
            // counted, so the first fix after the map exists is the one used.
            if(LocationChange==0&&mMap!=null)
            {
                LocationChange++;
                Latitude = location.getLatitude();
                Longitude = location.getLongitude();
                // Clears earlier markers, then adds a plain marker and a second one kept in
                // Selected, which the OK button reads. The camera zooms in to level 20 on the fix.
                mMap.clear();
                LatLng latLng = new LatLng(Latitude, Longitude);
                mMap.addMarker(new MarkerOptions().position(latLng).title(""));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
                Selected = mMap.addMarker(new MarkerOptions().position(latLng).title(""));
            }
        }
        @Override public void onStatusChanged(String s, int i, Bundle bundle)
        {
            Log.d("Latitude","status");
        }
        @Override public void onProviderEnabled(String s)
        {
            Log.d("Latitude","enable");
        }
        @Override public void onProviderDisabled(String s)
        {
            Log.d("Latitude","disable");
        }
    };
    private void displayMap()
    {
        // Both callers set locationManager and check it for null before calling. With GPS off,
        // only the system location settings are offered and no map is shown, so the location box
        // must be pressed again afterwards.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.Contact_Us_GPS_Message)).setCancelable(false)
                    .setPositiveButton(getString( R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(getString( R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } else {
            // The dialog, its map fragment and its buttons are set up only the first time. Later
            // calls just show it again, with the same map and any markers it already has.
            if (dialog == null)
            {
                dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.dialog_map);
                final Window window = dialog.getWindow();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                // The fragment is looked up after the dialog is shown. getMapAsync then hands the
                // map to onMapReady on this activity.
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
                ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Uses the marker's position when it is visible, then accepts only when
                        // both coordinates are non-zero. For example, 10.5 and 20.25 show as
                        // "10.5,20.25" and close the dialog, while 0.0 and 20.25 leave it open.
                        if(Selected!=null)
                        {
                            LatLng newlat = Selected.getPosition();
                            if(Selected.isVisible())
                            {
                                Latitude = newlat.latitude;
                                Longitude = newlat.longitude;
                            }
                        }
                        if(Latitude!=0&&Longitude!=0) {
                            locationtxt.setText(Latitude + "," + Longitude);
                            rel_location.setVisibility(View.VISIBLE);
                            locationtxt.setVisibility(View.VISIBLE);
                            delete_location.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }
                });
                ((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {  Latitude=Longitude=0.0;
                        locationtxt.setText("");
                        rel_location.setVisibility(View.GONE);
                        locationtxt.setVisibility(View.GONE);
                        delete_location.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
            }else
            {
                dialog.show();
            }
        }
    }
    @Override public void onMapReady(GoogleMap googleMap)
    {
        // Without either location permission, it asks again. Otherwise it enables the my-location
        // layer, places markers at the current Latitude and Longitude (0,0 until a fix or tap),
        // and lets a tap replace them.
        mMap = googleMap;
        LatLng current = new LatLng(Latitude, Longitude);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        } else {
            mMap.setMyLocationEnabled(true);
            Selected =  mMap.addMarker(new MarkerOptions().position(current).title(""));
            mMap.addMarker(new MarkerOptions().position(current).title(""));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(current));


            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    // Each tap clears the map and records the point at once, so the coordinates
                    // change before OK is pressed; Cancel resets them to 0.0.
                    mMap.clear();
                    Latitude = point.latitude;
                    Longitude = point.longitude;
                    LatLng latLng = new LatLng(point.latitude, point.longitude);
                    mMap.addMarker(new MarkerOptions().position(latLng).title(""));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
                    Selected = mMap.addMarker(new MarkerOptions().position(latLng).title(""));
                }
            });
        }
    }
    public void GetRequestCategory(String ID)
    {
        // Fetches categories asynchronously behind the loading indicator, and each callback closes
        // that indicator first.
        Call<CategoryComplaint> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).GetRequestAlkahrabaFriendCategory("","Fetch");
        ReusableMethods.Loading(mContext);
        call.enqueue(new Callback<CategoryComplaint>()
        {
            @Override public void onResponse(Call<CategoryComplaint> call, Response<CategoryComplaint> response)
            {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful())
                {
                    if(response.body().getD().getResults().size()==0)
                    {
                        ReusableMethods.ShowNoDataAV(mContext, "Error Please try again later");
                    }else{
                        Log.d("items" , "" + response.body().getD().getResults().size());
                        Log.d("No. of items received:", ""+new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getResults()));
                        // Spinner labels are the SubCatDesc values in response order, the same
                        // order stored in categoryComplaintList, which submit indexes with catIdx.
                        List<String> ComplaintList = new ArrayList<>();
                        for (int i = 0; i < response.body().getD().getResults().size(); i++) {
                            ComplaintList.add(((CategoryComplaintResult) response.body().getD().getResults().get(i)).getSubCatDesc());
                        }
                        categoryComplaintList = response.body().getD().getResults();
                        ArrayAdapter<String> Complaintdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, ComplaintList);
                        Complaintdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Cat.setAdapter(Complaintdapter);}
                }
                else if (response.code() >= 400 && response.code() < 500)
                {
                    try {
                        // A 4xx response shows the server's error body, and a failure reading that
                        // body falls back to the general error with the status code. Other
                        // non-success codes only close the loading indicator.
                        String jObjError = response.errorBody().string();
                        ReusableMethods.showError(mContext, "", jObjError);
                    } catch (Exception e) {
                        ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + response.code()));
                    }
                }

            }
            @Override public void onFailure(Call<CategoryComplaint> call, Throwable t)
            {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException)
                    ReusableMethods.NoInternetMessage(mContext);
                else
                    ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + t.getMessage()));
                Log.d("items " , "" + t.getLocalizedMessage());
            }
        });
    }
    public void GetToken(PayLoadTawasulRequest Tr, int Type)
    {
        // Reads the x-csrf-token and set-cookie response headers. When Type is 0, it passes them
        // with Tr to TawasulRequestSet; any other Type only logs them. A missing header comes back
        // as null.
        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).AlkahrabaFriendGT("Basic ","Fetch");
        ReusableMethods.Loading(mContext);
        call.enqueue(new Callback<JSONObject>()
        {
            @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response)
            {
                    ReusableMethods.CloseLoading();
                    Log.d("items " , "" + response.headers().get("x-csrf-token"));
                    Log.d("items 1" , "" + response.headers().get("set-cookie"));
                    if(Type==0)
                        TawasulRequestSet(response.headers().get("x-csrf-token"),response.headers().get("set-cookie"),Tr);
            }
            @Override public void onFailure(Call<JSONObject> call, Throwable t)
            {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException)
                    ReusableMethods.NoInternetMessage(mContext);
                else
                    ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + t.getMessage()));
                Log.d("items " , "" + t.getLocalizedMessage());
            }
        });
    }
    public void TawasulRequestSet(String crftoken, String cookie, PayLoadTawasulRequest Tr)
    {
        // Posts Tr with the XMLHttpRequest argument. On success it reads TicketNumber from the
        // response's d object and moves from the review page to page4.
        Call<JsonObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).AlkahrabaFriendRequestSet(Tr,"XMLHttpRequest");
        ReusableMethods.Loading(mContext);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful())
                {
                    Log.d("No. of items received:", ""+new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                    JsonObject D = response.body().getAsJsonObject("d");
                    page4.setVisibility(View.VISIBLE);
                    page3.setVisibility(View.GONE);
                    steps.StepOn(6);
                    line_three.setBackgroundColor(getResources().getColor(R.color.colororange));
                    tickat_id.setText(D.get("TicketNumber").getAsString());
                }
                else if (response.code() >= 400 && response.code() < 500)
                {
                    try
                    {
                        String jObjError = response.errorBody().string();
                        // A parsed message longer than 5 characters is shown as the server's own
                        // error. Shorter ones fall back to the general error with the status code.
                        if( ReusableMethods.getMessage(jObjError).length()>5)
                            ReusableMethods.showError(mContext, "", jObjError);
                        else
                            ReusableMethods.ShowErrorMessage(mContext, getString( R.string.General_Error, ""+response.code()));
                    } catch (Exception e) {
                        ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }
            @Override public void onFailure(Call<JsonObject> call, Throwable t)
            {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException)
                    ReusableMethods.NoInternetMessage(mContext);
                else
                    ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + t.getMessage()));
                Log.d("items " , "" + t.getLocalizedMessage());
            }
        });
    }
    public void TawasulAttachmentSet(String crftoken, String cookie, PayLoadTawasulAttachment Tr1)
    {
        // Uses getRetrofitInstance rather than the Fetch variant used by the other calls. Any
        // non-success code, not only a 4xx, shows the general error, and then the complaint itself
        // is not sent.
        Call<JsonObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).AlkahrabaFriendAttachmentSet(Tr1);
        ReusableMethods.Loading(mContext);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful())
                {
                    // Tr here is the field set by submit, because this method's parameter is named
                    // Tr1. The complaint is sent only after the attachment is stored.
                    TawasulRequestSet("","",Tr);
                }
                else
                {
                    ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + response.code()));
                }
            }
            @Override public void onFailure(Call<JsonObject> call, Throwable t)
            {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException)
                    ReusableMethods.NoInternetMessage(mContext);
                else
                    ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + t.getMessage()));
                Log.d("items " , "" + t.getLocalizedMessage());
            }
        });
    }

    public void ShowOtp(Context context, String service, String mobileno)
    {
        // Builds a fresh code-entry dialog on each call and points ed_otp at its field. The
        // message shows the last four characters of mobileno, so mobileno needs at least four.
        final Dialog MessageDialog = new Dialog(mContext);
        MessageDialog.setContentView(R.layout.otp_dialog);
        MessageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MessageDialog.setCanceledOnTouchOutside(false);
        Button button = (Button) MessageDialog.findViewById(R.id.btn_Verify);
        Button Resend = (Button) MessageDialog.findViewById(R.id.btn_Resend);
        Button button2 = (Button) MessageDialog.findViewById(R.id.btn_cancel);
        ed_otp = (EditText) MessageDialog.findViewById(R.id.ed_otp);
        final TextView view = (TextView) MessageDialog.findViewById(R.id.txt_mobmsg);
        final TextView txt_resendmsq = (TextView) MessageDialog.findViewById(R.id.txt_resendmsq);
        view.setText(getString(R.string.OTP_MESSAGE_MOBILE)+mobileno.substring(mobileno.length() - 4));
        Resend.setEnabled(false);
        ReusableMethods.startSmsTask(mContext);
        // A 59-second countdown updates once a second with the whole seconds left (the first tick
        // shows about 58) and keeps Resend disabled until onFinish. Dismissing the dialog cancels
        // it.
        final CountDownTimer countDownTimer = new CountDownTimer(59000, 1000) {
            public void onTick(long millisUntilFinished) {
                txt_resendmsq.setText(getString( R.string.OTP_RESEND_TEXT, "" + millisUntilFinished / 1000));
                Resend.setEnabled(false);
            }
            public void onFinish() {
                Resend.setEnabled(true);
                txt_resendmsq.setText("");
            }
        }.start();
        MessageDialog.setOnDismissListener(d -> countDownTimer.cancel());
        button2.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                MessageDialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Verify ignores entries that are not exactly 4 characters. It calls the same
                // endpoint as getOTP, this time with the entered code.
                if (ed_otp.getText().toString().length() == 4)
                {
                    ReusableMethods.Loading(mContext);
                    RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, ed_otp.getText().toString(), service).enqueue(new Callback<SendOTPSetRespAdapter>()
                    {
                        @Override public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response)
                        {
                            ReusableMethods.CloseLoading();
                            if (mContext == null) {
                                return;
                            }

                            if (response.isSuccessful()) {
                                // Only a validated code stores the number and advances to page2,
                                // exactly as btn_1 does for an already verified number. A false
                                // result leaves the dialog open.
                                if (response.body().getSendOTPSet().getOTPValidated()) {
                                    MessageDialog.dismiss();
                                    SetMobileNo(Mobile.getText().toString());
                                    account_sel2.setText(Mobile.getText().toString());
                                    line_one.setBackgroundColor(getResources().getColor(R.color.colororange));
                                    step2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangleorange));
                                    step2.setTextColor(Color.WHITE);
                                    steps.StepOn(2);
                                    steps.StepOn(3);
                                    page1.setVisibility(View.GONE);
                                    page2.setVisibility(View.VISIBLE);
                                }
                            } else if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    String jObjError = response.errorBody().string();
                                    ReusableMethods.showError(mContext, "", jObjError);
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {

                            ReusableMethods.CloseLoading();
                            if(t instanceof IOException)
                                ReusableMethods.NoInternetMessage(mContext);
                            else
                            {   ReusableMethods.displayMsgDialogOK(mContext, getString(R.string.ALERT), getString(R.string.UNABLE_TO_CONNECT), getString(R.string.OK_BUTTON), null);
                                Log.e("AlkahrabaFriendActivity", getString(R.string.General_Error, "" + t.getMessage()));
                            }

                        }
                    });
                }
            }
        });

        Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Resend.setEnabled(false);
                ReusableMethods.Loading(mContext);
                // Requests a new code the same way getOTP does, by sending an empty code to the
                // OTP endpoint.
                RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, "", service).enqueue(new Callback<SendOTPSetRespAdapter>() {
                    @Override
                    public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                        ReusableMethods.CloseLoading();
                        // After a success, Resend stays disabled while the restarted countdown
                        // runs. After an error, it is enabled again so the user can retry.
                        Resend.setEnabled(!response.isSuccessful());
                        if (response.isSuccessful()) {
                            ReusableMethods.ShowErrorMessage(mContext, getString(R.string.OTP_RESENT_SUCCESS));
                            // start resets the countdown to 59 seconds, and onFinish enables
                            // Resend again.
                            countDownTimer.start();
                        } else if (response.code() >= 400 && response.code() < 500) {
                            try {
                                String jObjError = response.errorBody().string();
                                ReusableMethods.showError(mContext, "", jObjError);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        Resend.setEnabled(true);
                        if (t instanceof IOException)
                            ReusableMethods.NoInternetMessage(mContext);
                        else
                            ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + t.getMessage()));
                    }
                });
            }
        });
        MessageDialog.show();
    }
    private void getOTP(String service, String mobileno)
    {
        ReusableMethods.Loading(mContext);
        // Asks the server to send a code by calling the OTP endpoint with an empty code. Only a
        // successful response opens ShowOtp, and a 4xx shows the server's error body.
        RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, "", service).enqueue(new Callback<SendOTPSetRespAdapter>() {
            @Override
            public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    ShowOtp(mContext, service, mobileno);
                } else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        String jObjError = response.errorBody().string();
                        ReusableMethods.showError(mContext, "", jObjError);
                    } catch (Exception e) {
                    }
                }
            }
            @Override public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException)
                    ReusableMethods.NoInternetMessage(mContext);
                else
                    ReusableMethods.ShowErrorMessage(mContext, getString(R.string.General_Error, "" + t.getMessage()));
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Stops GPS updates if they were ever started, and unregisters the SMS receiver that btn_1
        // or submit may have registered, before the superclass tears down.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action-bar up arrow behaves like the back button and closes this screen.
        if (item.getItemId() == android.R.id.home)
        {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the progress of one service ticket whose number, description and status arrive in the
 * launching intent, and lets the user open an image attached to it. onCreate binds every view,
 * fills the header texts and starts TawasulTicketStatus. That request filters the endpoint by
 * ticket number and maps each returned level, codes 1 to 4, onto one of four status rows. Tapping
 * the image link calls TawasulTicketImage, which fetches the image results, decodes the first one
 * from Base64 into a bitmap and passes it to showImage for a popup dialog. Both requests show a
 * loading indicator that each callback closes first, then report empty, unsuccessful or failed
 * results through the shared ReusableMethods messages.
 */
package com.sec.alkahraba1.Activities.ui.quickservices;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.models.TawasulTicketImageAdapter;
import com.sec.alkahraba1.models.TawasulTicketImageResult;
import com.sec.alkahraba1.models.TawasulTicketStatusAdapter;
import com.sec.alkahraba1.models.TawasulTicketStatusResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are bound once in onCreate, and the asynchronous callbacks write into them
 * later, so binding must finish before TawasulTicketStatus is started.
 */
public class TrackingDetailsActivity extends AppCompatActivity {

    TextView TID_txt;
    /**
     * Starts empty and is replaced from the intent. The image click listener reads this field when
     * it runs, so it sends whatever value the field holds at that moment.
     */
    String TID="";
    TextView txt_reqid,txt_reqtype, txt_reqstatus;
    /**
     * Rows are indexed by level code: row n takes the header, badge and date of the result whose
     * level code is n.
     */
    TextView status1lable, status2lable, status3lable, status4lable;
    TextView status1txt, status2txt, status3txt, status4txt;
    TextView status1Date, status2Date, status3Date, status4Date;
    /**
     * Holds the comment of the last processed level whose comment is longer than one character, so
     * result order decides which comment remains.
     */
    TextView msg_txt;
    LinearLayout status1,status2,status3,status4;
    /**
     * Acts as a link to the attachment and is visible only when the FName_img extra is non-blank.
     */
    TextView showimg;
    /**
     * The shared lang value picks the field set: "ar" selects the Arabic header and comment
     * fields, and any other value selects the English ones.
     */
    private Globals globals = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.activity_tracking_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar can be null when the theme provides none. When it exists, the up arrow
        // enabled here is handled in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        txt_reqid = findViewById(R.id.txt_reqid);
        txt_reqtype = findViewById(R.id.txt_reqtype);
        txt_reqstatus = findViewById(R.id.txt_reqstatus);

        status1lable = findViewById(R.id.status1lable);
        status2lable = findViewById(R.id.status2lable);
        status3lable = findViewById(R.id.status3lable);
        status4lable = findViewById(R.id.status4lable);

        status1Date = findViewById(R.id.status1Date);
        status2Date = findViewById(R.id.status2Date);
        status3Date = findViewById(R.id.status3Date);
        status4Date = findViewById(R.id.status4Date);

        status1txt = findViewById(R.id.status1txt);
        status2txt = findViewById(R.id.status2txt);
        status3txt = findViewById(R.id.status3txt);
        status4txt = findViewById(R.id.status4txt);

        msg_txt = findViewById(R.id.msg_txt);

        TID_txt = findViewById(R.id.TID);

        status1 = findViewById(R.id.status1);
        status2 = findViewById(R.id.status2);
        status3 = findViewById(R.id.status3);
        status4 = findViewById(R.id.status4);

        showimg = findViewById(R.id.showimg);

        // The launching intent is read for the keys TID, TDesc, TStatus and FName_img. When the
        // intent carries no extras, the texts fall back to empty strings and no image link shows.
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            TID= "";
        } else {
            TID= extras.getString("TID");
        }

        txt_reqid.setText(TID);
        txt_reqtype.setText(extras == null ? "" : extras.getString("TDesc"));
        txt_reqstatus.setText(extras == null ? "" : extras.getString("TStatus"));


        // The value is trimmed before the length test. For example, " " trims to length 0 and
        // hides the link, while "a.jpg" keeps length 5 and shows it.
        if(extras != null && extras.getString("FName_img").trim().length()>0){
            showimg.setVisibility(View.VISIBLE);
        }else{
            showimg.setVisibility(View.GONE);
        }

        TID_txt.setText(TID);
        setTitle(getString( R.string.customer_services));
        // Starts the status request right away. Its results arrive later on the callback, so until
        // then the rows keep their layout defaults.
        TawasulTicketStatus(TID);

        showimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TawasulTicketImage(TID);
            }
        });



    }


    /**
     * Builds an OData-style filter from the ticket number. For example, "12" becomes TicketNumber
     * eq '12', and a null Tid is concatenated as the text null, giving TicketNumber eq 'null'.
     */
    public void TawasulTicketStatus(String Tid) {
        // Quotes are doubled so the ticket number stays a single literal in the filter
        String escapedTid = Tid == null ? null : Tid.replace("'", "''");
        Call<TawasulTicketStatusAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).TawasulTicketStatusSet("TicketNumber eq '" + escapedTid + "'");
        // Shown after the call is built. Each of the two callbacks closes it again.
        ReusableMethods.Loading(TrackingDetailsActivity.this);

        call.enqueue(new Callback<TawasulTicketStatusAdapter>() {
            @Override
            public void onResponse(Call<TawasulTicketStatusAdapter> call, Response<TawasulTicketStatusAdapter> response) {
                // Closed before any branch, so the indicator never stays up behind the messages
                // that follow.
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    // Logs the whole body as pretty-printed JSON, followed by the number of
                    // results.
                    Log.d("No. of items received:", gson.toJson(response.body()) + "--" + response.body().getD().getResults().size());

                    // With no results, a no-data message appears and every row keeps its layout
                    // defaults.
                    if (response.body().getD().getResults().size() == 0) {
                        ReusableMethods.ShowNoDataAV(TrackingDetailsActivity.this, getString(R.string.NO_Complaints_Tracking_FOUND));
                        return;
                    }

                    if (response.body().getD().getResults().size() > 0) {
                        // Results are applied in the order received. A later item with the same
                        // level code overwrites the earlier row, and msg_txt ends with the last
                        // qualifying comment. For example, level 1 with comment "Received"
                        // followed by level 3 with "Done" leaves "Done".
                        for (int i = 0; i < response.body().getD().getResults().size(); i++) {

                            TawasulTicketStatusResult item = response.body().getD().getResults().get(i);

                            // A level code outside 1 to 4 matches none of the four blocks and is
                            // ignored.
                            if (item.getLevelCode() == 1) {
                                // The badge background shows the completed drawable when the level
                                // is finished and the in_progress drawable otherwise.
                                if (item.getCompleted()) {
                                    status1txt.setBackgroundResource(R.drawable.completed);
                                } else {
                                    status1txt.setBackgroundResource(R.drawable.in_progress);
                                }

                                if(globals.lang.equals("ar")) {
                                    status1lable.setText(item.getLevelHeaderAr());
                                    // The threshold is more than one character, so a comment of
                                    // zero or one character leaves the current message unchanged.
                                    if(item.getLevelCommentAr().length()>1) {
                                        msg_txt.setText(item.getLevelCommentAr());
                                    }
                                }else{
                                    status1lable.setText(item.getLevelHeaderEn());
                                    if(item.getLevelCommentEn().length()>1) {
                                        msg_txt.setText(item.getLevelCommentEn());
                                    }
                                }
                                // The shared helper formats the level date with a pattern of day,
                                // short month name, year and 12-hour time with an AM/PM marker.
                                status1Date.setText(ReusableMethods.extractUTCDateFromMsStringforDisp(item.getLevelDate(), "dd MMM, yyyy h:mm a"));
                            }

                            // Level 2 uses the same badge, language and comment rules as level 1,
                            // applied to the second row.
                            if (item.getLevelCode() == 2) {
                                if (item.getCompleted()) {
                                    status2txt.setBackgroundResource(R.drawable.completed);
                                } else {
                                    status2txt.setBackgroundResource(R.drawable.in_progress);
                                }

                                if(globals.lang.equals("ar")) {
                                    status2lable.setText(item.getLevelHeaderAr());
                                    if(item.getLevelCommentAr().length()>1) {
                                        msg_txt.setText(item.getLevelCommentAr());
                                    }
                                }else{
                                    status2lable.setText(item.getLevelHeaderEn());
                                    if(item.getLevelCommentEn().length()>1) {
                                        msg_txt.setText(item.getLevelCommentEn());
                                    }
                                }
                                status2Date.setText(ReusableMethods.extractUTCDateFromMsStringforDisp(item.getLevelDate(), "dd MMM, yyyy h:mm a"));
                            }

                            // Level 3 uses the same mapping, applied to the third row.
                            if (item.getLevelCode() == 3) {
                                if (item.getCompleted()) {
                                    status3txt.setBackgroundResource(R.drawable.completed);
                                } else {
                                    status3txt.setBackgroundResource(R.drawable.in_progress);
                                }

                                if(globals.lang.equals("ar")) {
                                    status3lable.setText(item.getLevelHeaderAr());
                                    if(item.getLevelCommentAr().length()>1) {
                                        msg_txt.setText(item.getLevelCommentAr());
                                    }
                                }else{
                                    status3lable.setText(item.getLevelHeaderEn());
                                    if(item.getLevelCommentEn().length()>1) {
                                        msg_txt.setText(item.getLevelCommentEn());
                                    }
                                }
                                status3Date.setText(ReusableMethods.extractUTCDateFromMsStringforDisp(item.getLevelDate(), "dd MMM, yyyy h:mm a"));
                            }

                            // Level 4 uses the same mapping, applied to the fourth row.
                            if (item.getLevelCode() == 4) {
                                if (item.getCompleted()) {
                                    status4txt.setBackgroundResource(R.drawable.completed);
                                } else {
                                    status4txt.setBackgroundResource(R.drawable.in_progress);
                                }
                                if(globals.lang.equals("ar")) {
                                    status4lable.setText(item.getLevelHeaderAr());
                                    if(item.getLevelCommentAr().length()>1) {
                                        msg_txt.setText(item.getLevelCommentAr());
                                    }
                                }else{
                                    status4lable.setText(item.getLevelHeaderEn());
                                    if(item.getLevelCommentEn().length()>1) {
                                        msg_txt.setText(item.getLevelCommentEn());
                                    }
                                }
                                status4Date.setText(ReusableMethods.extractUTCDateFromMsStringforDisp(item.getLevelDate(), "dd MMM, yyyy h:mm a"));
                            }
                        }
                    }
                } else {
                    // A non-successful HTTP response shows the same no-data message as an empty
                    // result list.
                    ReusableMethods.ShowNoDataAV(TrackingDetailsActivity.this, getString(R.string.NO_Complaints_Tracking_FOUND));
                }
            }

            @Override
            public void onFailure(Call<TawasulTicketStatusAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // An IOException is taken as a connectivity problem. Any other throwable shows the
                // general error text with its message inserted.
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(TrackingDetailsActivity.this);
                } else {
                    ReusableMethods.ShowErrorMessage(TrackingDetailsActivity.this, getString(R.string.General_Error, "" + t.getMessage()));
                }
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Each call builds a new titleless dialog. Its window background is made transparent, so only
     * the showimage layout is visible around the bitmap.
     */
    public void showImage(Bitmap img) {
        Dialog imageDialog = new Dialog(this);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setContentView(R.layout.showimage);

        // The dialog window can be null, so the background is set only when a window exists.
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageView imageView = imageDialog.findViewById(R.id.imageView2);
        imageView.setImageBitmap(img);
        imageDialog.show();
    }

    /**
     * Uses the same quote-doubled ticket filter as TawasulTicketStatus, but against the image
     * endpoint.
     */
    public void TawasulTicketImage(String Tid) {

        // Quotes are doubled so the ticket number stays a single literal in the filter
        String escapedTid = Tid == null ? null : Tid.replace("'", "''");
        Call<TawasulTicketImageAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).TawasulTicketImageSet("TicketNumber eq '"+escapedTid+"'");
        ReusableMethods.Loading(TrackingDetailsActivity.this);

        call.enqueue(new Callback<TawasulTicketImageAdapter>() {
            @Override
            public void onResponse(Call<TawasulTicketImageAdapter> call, Response<TawasulTicketImageAdapter> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();

                    Log.d("No. of items received:",gson.toJson(response.body())+"--"+response.body().getD().getResults().size());

                    // With no image results, the image-not-found error appears and no dialog
                    // opens.
                    if (response.body().getD().getResults().size() == 0) {
                        ReusableMethods.ShowErrorMessage(TrackingDetailsActivity.this, getString(R.string.NO_Image_FOUND));
                        return;
                    }

                    if(response.body().getD().getResults().size()>0){
                        // Only the first result is decoded, and any further results are ignored.
                        TawasulTicketImageResult imageResult = response.body().getD().getResults().get(0);

                        // Decodes the file content as Base64 without line wrapping.
                        // BitmapFactory.decodeByteArray returns null when the bytes do not form a
                        // decodable image, and that result is passed on as is.
                        byte[] decodedString = Base64.decode(imageResult.getFileContent(), Base64.NO_WRAP);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        showImage(decodedByte);
                    }
                } else {
                    // A non-successful response shows the same image-not-found error as an empty
                    // result.
                    ReusableMethods.ShowErrorMessage(TrackingDetailsActivity.this, getString(R.string.NO_Image_FOUND));
                }
            }

            @Override
            public void onFailure(Call<TawasulTicketImageAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(TrackingDetailsActivity.this);
                } else {
                    ReusableMethods.ShowErrorMessage(TrackingDetailsActivity.this, getString(R.string.General_Error, ""+t.getMessage()));
                }
                Log.d("items ", ""+t.getLocalizedMessage());
            }
        });
    }

    /**
     * Takes a View parameter so that its signature fits a layout onClick attribute. It opens
     * ContactActivity on top of this screen.
     */
    public void OpenContactUs(View view) {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate and behaves like a back press. Every
        // other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

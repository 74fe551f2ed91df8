/*
 * Shows the progress of one ticket whose number arrives in the "TID" extra. The status endpoint
 * returns levels, and each level code from 1 to 4 fills one of four fixed rows with a completed or
 * in-progress background, a header in Arabic or English, and a formatted date. Level comments go
 * to one shared message view. A second endpoint fetches the ticket's image only when the user taps
 * the "show image" text, which is visible only if the "FName_img" extra is non-blank. The first
 * returned image is decoded from Base64 and shown in a dialog. Both calls open the shared loading
 * indicator and close it in every callback.
 */
package com.sec.alkahraba1.Activities.newui.quickservices.tracker;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.sec.alkahraba1.models.TawasulTicketImageAdapter;
import com.sec.alkahraba1.models.TawasulTicketImageResult;
import com.sec.alkahraba1.models.TawasulTicketStatusAdapter;
import com.sec.alkahraba1.models.TawasulTicketStatusResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackingDetailActivity extends AppCompatActivity {
    /**
     * Views for the four status rows, one set per level code: each has a label, a date, a status
     * marker and a container.
     */
    TextView status1lable ,status2lable,status3lable,status4lable;
    TextView status1Date,status2Date,status3Date,status4Date,status1txt;
    TextView status2txt,status3txt,status4txt,msg_txt,TID_txt,showimg;
    LinearLayout status1,status2,status3,status4;



    /**
     * Shared Globals instance; its lang field picks the text language, with "ar" choosing the
     * Arabic getters and any other value the English ones.
     */
    private Globals globals = Globals.getInstance();
    /**
     * Ticket number used for the title, the label and both requests; empty when the intent has no
     * extras, and null when extras exist without "TID".
     */
    String TID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        setTitle(R.string.Complaints_Tracking);

        status1lable=(TextView) findViewById(R.id.status1lable);
        status2lable=(TextView) findViewById(R.id.status2lable);
        status3lable=(TextView) findViewById(R.id.status3lable);
        status4lable=(TextView) findViewById(R.id.status4lable);

        status1Date=(TextView) findViewById(R.id.status1Date);
        status2Date=(TextView) findViewById(R.id.status2Date);
        status3Date=(TextView) findViewById(R.id.status3Date);
        status4Date=(TextView) findViewById(R.id.status4Date);

        status1txt=(TextView) findViewById(R.id.status1txt);
        status2txt=(TextView) findViewById(R.id.status2txt);
        status3txt=(TextView) findViewById(R.id.status3txt);
        status4txt=(TextView) findViewById(R.id.status4txt);
        msg_txt=(TextView) findViewById(R.id.msg_txt);

        TID_txt =(TextView) findViewById(R.id.TID);
        status1=(LinearLayout) findViewById(R.id.status1);
        status2=(LinearLayout) findViewById(R.id.status2);
        status3=(LinearLayout) findViewById(R.id.status3);
        status4=(LinearLayout) findViewById(R.id.status4);

        showimg=(TextView)findViewById(R.id.showimg);

       // Get the intent bundle coming from the parent activity
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            TID= "";
        } else {
            TID= extras.getString("TID");
        }
        // The file name only decides whether the image link is visible; the image request is keyed
        // by TID alone.
        String fileName = extras == null ? null : extras.getString("FName_img");
        if(fileName != null && fileName.trim().length()>0){
            showimg.setVisibility(View.VISIBLE);
        }
        else {
            showimg.setVisibility(View.GONE);
        }
        TID_txt.setText(TID);
        setTitle(TID);
        // Status loads at once, while the image is fetched only on demand.
        TawasulTicketStatus(TID);

        showimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new image request; nothing is cached between taps.
                TawasulTicketImage(TID);
            }
        });
    }
    /**
     * Sends the OData filter "TicketNumber eq '<Tid>'", e.g. "TicketNumber eq '7001'" for Tid
     * 7001, and fills the status rows from the response. Results are applied in list order, so if
     * two results share a level code the later one overwrites that row. The message view ends up
     * holding the comment of the last result, in list order, whose comment is longer than one
     * character.
     */
    public void TawasulTicketStatus(String Tid){

        // single quotes are doubled so the value stays inside the OData string literal
        Call<TawasulTicketStatusAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).TawasulTicketStatusSet("TicketNumber eq '"+String.valueOf(Tid).replace("'", "''")+"'");
        ReusableMethods.Loading(TrackingDetailActivity.this);
        call.enqueue(new Callback<TawasulTicketStatusAdapter>() {
            @Override
            public void onResponse(Call<TawasulTicketStatusAdapter> call, Response<TawasulTicketStatusAdapter> response) {
                ReusableMethods.CloseLoading();
                if(response.isSuccessful()) {

                    // Logs the whole pretty-printed body and the result count.
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    Log.d("No. of items received:", (gson.toJson(response.body())+"--"+response.body().getD().getResults().size()));

                    // With no results the four rows keep their layout defaults and a no-data
                    // dialog appears.
                    if (response.body().getD().getResults().size()==0) {


                        ReusableMethods.ShowNoDataAV(TrackingDetailActivity.this, getString(R.string.NO_Complaints_Tracking_FOUND));


                    }else if (response.body().getD().getResults().size()>0) {
                        // Rows are chosen by level code, not by list position; results with codes
                        // outside 1 to 4 change nothing.
                        for(int i=0;i<response.body().getD().getResults().size();i++){

                            final TawasulTicketStatusResult TawasulTicketPrograssResult = (TawasulTicketStatusResult) response.body().getD().getResults().get(i);

                            if (TawasulTicketPrograssResult.getLevelCode()==1){
                                if (TawasulTicketPrograssResult.getCompleted()){
                                    status1txt.setBackgroundResource(R.drawable.completed);
                                }else {
                                    status1txt.setBackgroundResource(R.drawable.in_progress);
                                }
                                if (globals.lang.equals("ar")) {
                                    status1lable.setText(TawasulTicketPrograssResult.getLevelHeaderAr());

                                    // A comment of zero or one character, e.g. "-", does not
                                    // replace the message already shown.
                                    if (TawasulTicketPrograssResult.getLevelCommentAr().length()>1){
                                        msg_txt.setText(TawasulTicketPrograssResult.getLevelCommentAr());
                                    }
                                } else {
                                    status1lable.setText(TawasulTicketPrograssResult.getLevelHeaderEn());



                                    if (TawasulTicketPrograssResult.getLevelCommentEn().length()>1){
                                        msg_txt.setText(TawasulTicketPrograssResult.getLevelCommentEn());
                                    }
                                }
                                // LevelDate goes to the shared ReusableMethods helper with a
                                // pattern of day, short month, year and 12-hour time.
                                status1Date.setText(ReusableMethods.extractUTCDateFromMsStringforDisp(
                                        TawasulTicketPrograssResult.getLevelDate(),"dd MMM, yyyy h:mm a"));

                            }

                            // Same handling as level 1, applied to the second row.
                            if (TawasulTicketPrograssResult.getLevelCode()==2){
                                if (TawasulTicketPrograssResult.getCompleted()){
                                    status2txt.setBackgroundResource(R.drawable.completed);
                                }else {
                                    status2txt.setBackgroundResource(R.drawable.in_progress);
                                }
                                if (globals.lang.equals("ar")) {
                                    status2lable.setText(TawasulTicketPrograssResult.getLevelHeaderAr());
                                    if (TawasulTicketPrograssResult.getLevelCommentAr().length()>1){
                                        msg_txt.setText(TawasulTicketPrograssResult.getLevelCommentAr());
                                    }
                                } else {
                                    status2lable.setText(TawasulTicketPrograssResult.getLevelHeaderEn());
                                    if (TawasulTicketPrograssResult.getLevelCommentEn().length()>1){
                                        msg_txt.setText(TawasulTicketPrograssResult.getLevelCommentEn());
                                    }
                                }
                                status2Date.setText(ReusableMethods.extractUTCDateFromMsStringforDisp(
                                        TawasulTicketPrograssResult.getLevelDate(),"dd MMM, yyyy h:mm a"));

                            }

                            // Same handling as level 1, applied to the third row.
                            if (TawasulTicketPrograssResult.getLevelCode()==3){
                                if (TawasulTicketPrograssResult.getCompleted()){
                                    status3txt.setBackgroundResource(R.drawable.completed);
                                }else {
                                    status3txt.setBackgroundResource(R.drawable.in_progress);
                                }
                                if (globals.lang.equals("ar")) {
                                    status3lable.setText(TawasulTicketPrograssResult.getLevelHeaderAr());
                                    if (TawasulTicketPrograssResult.getLevelCommentAr().length()>1){
                                        msg_txt.setText(TawasulTicketPrograssResult.getLevelCommentAr());
                                    }
                                } else {
                                    status3lable.setText(TawasulTicketPrograssResult.getLevelHeaderEn());
                                    if (TawasulTicketPrograssResult.getLevelCommentEn().length()>1){
                                        msg_txt.setText(TawasulTicketPrograssResult.getLevelCommentEn());
                                    }
                                }
                                status3Date.setText(ReusableMethods.extractUTCDateFromMsStringforDisp(
                                        TawasulTicketPrograssResult.getLevelDate(),"dd MMM, yyyy h:mm a"));

                            }

                            // Same handling as level 1, applied to the fourth row.
                            if (TawasulTicketPrograssResult.getLevelCode()==4){
                                if (TawasulTicketPrograssResult.getCompleted()){
                                    status4txt.setBackgroundResource(R.drawable.completed);
                                }else {
                                    status4txt.setBackgroundResource(R.drawable.in_progress);
                                }
                                if (globals.lang.equals("ar")) {
                                    status4lable.setText(TawasulTicketPrograssResult.getLevelHeaderAr());
                                    if (TawasulTicketPrograssResult.getLevelCommentAr().length()>1){
                                        msg_txt.setText(TawasulTicketPrograssResult.getLevelCommentAr());
                                    }
                                } else {
                                    status4lable.setText(TawasulTicketPrograssResult.getLevelHeaderEn());
                                    if (TawasulTicketPrograssResult.getLevelCommentEn().length()>1){
                                        msg_txt.setText(TawasulTicketPrograssResult.getLevelCommentEn());
                                    }
                                }
                                status4Date.setText(ReusableMethods.extractUTCDateFromMsStringforDisp(
                                        TawasulTicketPrograssResult.getLevelDate(),"dd MMM, yyyy h:mm a"));
                            }

                        }
                    }


                }else{
                    // A non-2xx status shows the same no-data message as an empty result, not an
                    // error.
                    ReusableMethods.ShowNoDataAV(TrackingDetailActivity.this, getString(R.string.NO_Complaints_Tracking_FOUND));
                }

            }

            @Override
            public void onFailure(Call<TawasulTicketStatusAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // IOException covers network-level failures and gets the no-internet message; any
                // other throwable shows the general error with its message.
                if(t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(TrackingDetailActivity.this);
                }
                else{
                    ReusableMethods.ShowErrorMessage(TrackingDetailActivity.this, getString(R.string.General_Error, t.getMessage()+""));

                }
                Log.d("items ", t.getLocalizedMessage()+"");
            }
        });

    }
    /**
     * Opens a new untitled dialog for each call. The transparent window background leaves only the
     * showimage layout visible around the bitmap.
     */
    public void showImage(Bitmap img){
        final Dialog nagDialog = new Dialog(this);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setContentView(R.layout.showimage);
        if (nagDialog.getWindow() != null) {
            nagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        ImageView imagevw=(ImageView)nagDialog.findViewById(R.id.imageView2);

        imagevw.setImageBitmap(img);
        nagDialog.show();
    }

    /**
     * Sends the same TicketNumber filter to the image endpoint. A success with results decodes the
     * first result's FileContent from Base64 into a Bitmap and passes it to showImage. An empty
     * result and a non-2xx status both show the NO_Image_FOUND error.
     */
    public void TawasulTicketImage(String Tid){

        // single quotes are doubled so the value stays inside the OData string literal
        Call<TawasulTicketImageAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).TawasulTicketImageSet("TicketNumber eq '"+String.valueOf(Tid).replace("'", "''")+"'");
        ReusableMethods.Loading(TrackingDetailActivity.this);
        call.enqueue(new Callback<TawasulTicketImageAdapter>() {
            @Override
            public void onResponse(Call<TawasulTicketImageAdapter> call, Response<TawasulTicketImageAdapter> response) {
                ReusableMethods.CloseLoading();
                if(response.isSuccessful()) {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    Log.d("No. of items received:", (gson.toJson(response.body())+"--"+response.body().getD().getResults().size()));

                    if (response.body().getD().getResults().size()==0) {


                        ReusableMethods.ShowErrorMessage(TrackingDetailActivity.this, getString(R.string.NO_Image_FOUND));


                    }else if (response.body().getD().getResults().size()>0) {

                        // only the first returned image is shown
                        TawasulTicketImageResult TawasulTicketImageResult = (TawasulTicketImageResult) response.body().getD().getResults().get(0);
                        // Base64 text becomes raw bytes, which BitmapFactory then turns into a
                        // Bitmap.
                        byte[] bytes = Base64.decode(TawasulTicketImageResult.getFileContent(), Base64.NO_WRAP);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        showImage(bitmap);

                    }



                }else{
                    ReusableMethods.ShowErrorMessage(TrackingDetailActivity.this, getString(R.string.NO_Image_FOUND));


                }

            }

            @Override
            public void onFailure(Call<TawasulTicketImageAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Failures are handled the same way as in the status request.
                if(t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(TrackingDetailActivity.this);
                }
                else{ReusableMethods.ShowErrorMessage(TrackingDetailActivity.this, getString(R.string.General_Error, t.getMessage()+""));

                }
                Log.d("items ", t.getLocalizedMessage()+"");
            }
        });

    }


    /**
     * The toolbar's home arrow calls onBackPressed, so it closes this screen like the back key;
     * other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

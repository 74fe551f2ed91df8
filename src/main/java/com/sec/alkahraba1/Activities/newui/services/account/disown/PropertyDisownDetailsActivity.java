/*
 * Shows the selected account, collects a disown reason and submits the disown request. The reason
 * comes from a spinner, and the last option opens a free-text dialog. The submit tap runs getOTP,
 * then ShowOtp, then GetToken, which fetches a CSRF token and cookie into AppGlobals.
 * DeactivatePropertyDeclarations then posts the payload, and displaySuccessScreen shows the
 * returned reference number. The success button returns RESULT_OK with result 1 so the list screen
 * reloads. A three-step indicator has step 2 lit on open and step 3 lit on success.
 */
package com.sec.alkahraba1.Activities.newui.services.account.disown;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.AccountOverviewDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.PropertyDeclToDisownProperty;
import com.sec.alkahraba1.models.PropertyDeclToDisownPropertyPOST;
import com.sec.alkahraba1.models.PropertyDeclToDisownPropertyResult;
import com.sec.alkahraba1.models.PropertyDisownPayLoad;
import com.sec.alkahraba1.models.PropertyDisownResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PropertyDisownDetailsActivity extends AppCompatActivity {
   /**
    * Input set by PropertyDisownActivity before launch; it is passed on to
    * PropertyDisownContractAccountActivity when the contract account row is tapped.
    */
   static PropertyDisownResult propertyDisownResult;
    String RID;
    ListView PropertyDisown_listview;
    List<DataItem> reqset = new ArrayList<>();
    TextView fab_Deavtive;
    Spinner spinner;
    /**
     * Free text that is filled only for the "others" option and reset to empty when another option
     * is chosen.
     */
    String reason="";
    private TextView step1;
    private TextView step2;
    private TextView step3;
    private View line1;
    private View line2;
    private View line3;
    private Globals AppGlobals;
    {
        AppGlobals = Globals.getInstance();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a selected record there is nothing to show or submit, so the screen closes
        // before inflating its layout.
        if (propertyDisownResult == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_property_disown_details);
        PropertyDisown_listview=findViewById(R.id.PropertyDisown_list);
        setTitle(getString(R.string.DISOWN_PROPERTY_Details));
        step1=findViewById(R.id.circle_one);
        line1=findViewById(R.id.line_one);
        line2=findViewById(R.id.line_two);
        line3=findViewById(R.id.line_three);
        step2=findViewById(R.id.circle_two);
        step3=findViewById(R.id.circle_three);
        spinner=findViewById(R.id.remarks_spinner);

        fab_Deavtive=findViewById(R.id.fab_Deavtive);
        // The submit button stays hidden until a reason is chosen, so spinner position 0 never
        // reaches the request builder.
        fab_Deavtive.setVisibility(View.GONE);
        fab_Deavtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled to block a second submission. It is enabled again on the
                // GetToken failure and on both DeactivatePropertyDeclarations failure paths, and
                // stays disabled after success because the screen then ends.
                fab_Deavtive.setEnabled(false);
                // The service code and the number are passed along, but ShowOtp uses neither.
                getOTP(PropertyDisownDetailsActivity.this,"PDIS",100);
            }
        });
        getIntent();
        // Marks step 2 of the three-step indicator and the line leading to it as current.
        step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step2.setTextColor(getResources().getColor(R.color.colorWhite));
        line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        TextView txt_two=findViewById(R.id.txt_two);
        txt_two.setTextColor(getResources().getColor(R.color.colorAccent));
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Order matters: 0 is the placeholder, 1 sold, 2 no more beneficiary and 3 others. The
        // listener and DeactivatePropertyDeclarations both key on these positions, so reordering
        // the list changes which reason code is sent.
        List<String> type_list=new ArrayList<>();
        type_list.add(getString(R.string.DISOWN_Select_TITLE));
        type_list.add(getString(R.string.PROPERTY_SOLD));
        type_list.add(getString(R.string.NO_MORE_BENEFICIARY));
        type_list.add(getString(R.string.OTHERS));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(PropertyDisownDetailsActivity.this, R.layout.spinner_item, type_list);
        // set the type_list to use simple list item when allowing the user to make a selection
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        FillData();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 3 opens the reason dialog, and the button appears only after Save.
                // Positions 1 and 2 show the button at once, and 0 hides it.
                if(position==3){
                    ReasonforDisowning();
                } else  if(position>0){
                    fab_Deavtive.setVisibility(View.VISIBLE);
                    reason="";
                }else {
                    fab_Deavtive.setVisibility(View.GONE);
                    reason="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        PropertyDisown_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long arg3) {
                // Only the contract account row is tagged "Button"; the other rows ignore taps.
                if(reqset.get(position).Type.equals("Button")) {
                    Intent i = new Intent(PropertyDisownDetailsActivity.this, PropertyDisownContractAccountActivity.class);
                    // The next screen also reads a static field, which must be set before
                    // startActivity.
                    PropertyDisownContractAccountActivity.propertyDisownResult=propertyDisownResult;
                    startActivity(i);
                }
            }

        });
    }

    // No OTP dialog is shown; the request goes straight to the token fetch.
    public void ShowOtp(final Activity context, String Service, final int methodtocall ){
        GetToken();

    }
    private void getOTP(final Activity context, String Service, final  int methodtocall){

        ShowOtp(context,Service,methodtocall);
    }
    /**
     * Sends a "Fetch" request only to obtain the x-csrf-token and set-cookie response headers,
     * which the disown POST needs. The headers are read from any response, whatever its status,
     * and are stored in AppGlobals before the POST is built.
     */
    public void GetToken(){

        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .TawasulRequestGT("Basic "+AppGlobals.authInfo,"Fetch");
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                AppGlobals.csrfToken= response.headers().get("x-csrf-token");
                AppGlobals.cookieVal= response.headers().get("set-cookie");
                DeactivatePropertyDeclarations(AppGlobals.csrfToken, AppGlobals.cookieVal);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
               ReusableMethods.CloseLoading();
                Log.d("items ",""+ t.getLocalizedMessage());
                fab_Deavtive.setEnabled(true);
                ReusableMethods.handleFailure(PropertyDisownDetailsActivity.this, t);
            }
        });
    }

    /**
     * The POST reads the token and cookie from AppGlobals, which GetToken set to these same values
     * just before.
     */
    public void DeactivatePropertyDeclarations(String crftoken, String cookie){
        MyApiEndpointInterface myinterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        PropertyDisownPayLoad propertyDisownPayLoad=new PropertyDisownPayLoad();
        PropertyDeclToDisownProperty input =new PropertyDeclToDisownProperty();
        // The request entry is built from the selected account; fields this screen does not know
        // are sent as empty strings.
        input.setAnlage(propertyDisownResult.getMcInstallation());
        input.setBldSeqNo("");
        input.setCcPartner(propertyDisownResult.getCcPartnerId());
        input.setDisownCa(true);
        // Spinner position becomes the reason code, e.g. "property sold" at position 1 sends "01"
        // with empty long text, while "others" at position 3 sends "03" with the typed reason.
        if(spinner.getSelectedItemPosition()==3){
            input.setDisownLongtext(reason);
            input.setDisownReason("03");
        }else  if(spinner.getSelectedItemPosition()==2){
            input.setDisownLongtext("");
            input.setDisownReason("02");
        }else  if(spinner.getSelectedItemPosition()==1){
            input.setDisownLongtext("");
            input.setDisownReason("01");
        }

        input.setInstType(propertyDisownResult.getInstType());
        input.setInstTypeDesc(propertyDisownResult.getInstTypeDesc());
        input.setMcPartner(propertyDisownResult.getMcPartnerId());
        input.setMcVkont(propertyDisownResult.getMcContractAccount());
        input.setParentAnlage("");
        input.setMeterNumber(propertyDisownResult.getEgerrInfo());
        input.setQmnum("");
        input.setRefNo("");
        input.setSubscriptionNo(propertyDisownResult.getZexvko());
        input.setVertrag("");

        // The payload carries the single entry as a one-element list, and the partner id is
        // repeated at the top level.
        List<PropertyDeclToDisownProperty> temp_list=new ArrayList<>();
        temp_list.add(input);
        propertyDisownPayLoad.setPropertyDeclToDisownProperty(temp_list);
        propertyDisownPayLoad.setCcPartner(propertyDisownResult.getCcPartnerId());
        propertyDisownPayLoad.setAnlage("");
        propertyDisownPayLoad.setQmnum("");

        // The loading indicator covers only the POST and is closed in both of its callbacks.
        ReusableMethods.Loading(this);
        Call<PropertyDeclToDisownPropertyPOST> call = myinterface.DeactivatePropertyDeclarations("Basic "+ AppGlobals.authInfo, AppGlobals.csrfToken, AppGlobals.cookieVal, propertyDisownPayLoad);
        call.enqueue(new Callback<PropertyDeclToDisownPropertyPOST>() {
            @Override
            public void onResponse(Call<PropertyDeclToDisownPropertyPOST> call, Response<PropertyDeclToDisownPropertyPOST> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The reference number is taken from the first returned result and shown on
                    // the success panel.
                    String RefNum = ((PropertyDeclToDisownPropertyResult) response.body().getD().getPropertyDeclToDisownProperty().getResults().get(0)).getRefNo();
                    displaySuccessScreen(RefNum);
                } else {
                    fab_Deavtive.setEnabled(true);
                    ReusableMethods.handleError(PropertyDisownDetailsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<PropertyDeclToDisownPropertyPOST> call, Throwable t) {
                ReusableMethods.CloseLoading();
                fab_Deavtive.setEnabled(true);
                ReusableMethods.handleFailure(PropertyDisownDetailsActivity.this, t);
            }
        });

    }

    /**
     * On success, step 3 and both remaining lines are lit and the warning and reason sections are
     * hidden. The success panel then shows the description and the reference number.
     */
    private void displaySuccessScreen(String RefNum){
        LinearLayout success_CL=findViewById(R.id.rl_successscreen);
        Button btn_fb_cancel=findViewById(R.id.btn_fb_cancel);
        TextView tv_desc=findViewById(R.id.tv_desc);
        TextView tv_refno=findViewById(R.id.tv_refno);
        step3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step3.setTextColor(getResources().getColor(R.color.colorWhite));
        line2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        line3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        TextView txt_three=findViewById(R.id.txt_three);
        txt_three.setTextColor(getResources().getColor(R.color.colorAccent));

        tv_desc.setText(R.string.disown_success_msg);
        tv_refno.setText(RefNum);
        findViewById(R.id.ll_warning).setVisibility(View.GONE);
        findViewById(R.id.ll_disownreason).setVisibility(View.GONE);
        success_CL.setVisibility(View.VISIBLE);
        btn_fb_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 1 tells PropertyDisownActivity, which waits on request code 1, to reload
                // its list so the disowned account drops off after a fresh fetch.
                setResult(RESULT_OK, new Intent().putExtra("result", 1));
                finish();
            }
        });
    }
    /**
     * The dialog ignores outside touches, so the user must press Save or Cancel. Save accepts any
     * text, including an empty one. Cancel resets the spinner to 0, which also fires the spinner
     * listener and hides the button.
     */
    public void ReasonforDisowning(){

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.disown_reason);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        // The window size is set after setContentView so the dialog spans the full width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText et_reason=dialog.findViewById(R.id.et_reason);
        final Button btn_save=dialog.findViewById(R.id.btn_save);
        final Button btn_cancel=dialog.findViewById(R.id.btn_cancel);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason=et_reason.getText().toString();
                fab_Deavtive.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setSelection(0);
                fab_Deavtive.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Builds five rows. The address joins the non-empty house number, floor, city1, city2 and
     * street with commas, then drops the trailing comma. E.g. "12", "", "A", "", "B" gives
     * "12,A,B", and all-empty parts give "".
     */
    public void FillData(){

        reqset=new ArrayList<>();
        reqset.add(new DataItem(getString(R.string.HEADER_CONTRACT_ACCOUNT_NUMBER),propertyDisownResult.getMcContractAccount(),"Button"));
        reqset.add(new DataItem(getString(R.string.METER_NUMBER),propertyDisownResult.getEgerrInfo(),""));
        reqset.add(new DataItem(getString(R.string.TYPE_OF_USAGE),propertyDisownResult.getIndSector(),""));

        reqset.add(new DataItem(getString(R.string.CONTACT_PERSON_NAME),propertyDisownResult.getBpName(),""));
        String Address="";
        if (propertyDisownResult.getHouseNum1().length() > 0)
            Address = Address + propertyDisownResult.getHouseNum1() + ",";
        if (propertyDisownResult.getFloor().length() > 0)
            Address = Address + propertyDisownResult.getFloor() + ",";

        if (propertyDisownResult.getCity1().length() > 0)
            Address = Address + propertyDisownResult.getCity1() + ",";

        if (propertyDisownResult.getCity2().length() > 0)
            Address = Address + propertyDisownResult.getCity2() + ",";

        if (propertyDisownResult.getStreet().length() > 0)
            Address = Address + propertyDisownResult.getStreet() + ",";

        if (Address.endsWith(","))
        {
            Address = Address.substring(0, Address.length() - 1);
        }

        reqset.add(new DataItem(getString(R.string.ADDRESS),Address,""));

        AccountOverviewDetailsAdapter newreqadp = new AccountOverviewDetailsAdapter(reqset, PropertyDisownDetailsActivity.this);
        PropertyDisown_listview.setAdapter(newreqadp);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item is treated as Up and closes the screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }
}

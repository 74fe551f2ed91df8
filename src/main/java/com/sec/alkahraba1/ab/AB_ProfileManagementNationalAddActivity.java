/*
 * Loads the signed-in customer's standard account address, shows it in three read-only fields, and
 * lets the user change the unit and floor or replace the whole address with a searched premise.
 * onCreate starts the GET; its success calls setCustomerAddr, which fills the fields and wires two
 * buttons whose roles switch between view mode and edit mode. "Add New" opens a search dialog that
 * takes three numbers, queries the search set and lists matching premises. Picking one stores it
 * in the shared `address` field and switches to edit mode. Save sends a PUT, and its success
 * reloads the address with the GET.
 */
package com.sec.alkahraba1.ab;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.alkahraba1.Activities.newui.profilemgmt.MyProfileFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.AddressModel;
import com.sec.alkahraba1.models.AddressModelRespAdapter;
import com.sec.alkahraba1.models.ContractAccount;
import com.sec.alkahraba1.models.StdAcAddrResp;
import com.sec.alkahraba1.models.StdAcAddrRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_ProfileManagementNationalAddActivity extends AB_Activity {

    public List<ContractAccount> accounts;
    private EditText tv_value1;
    private EditText tv_value2;
    private EditText tv_value3;
    private Button bt_edit;
    private Button bt_cancel;
    /**
     * Mirror the three search-dialog inputs through their text watchers; showAddressSearchDialog
     * resets them to "" each time it opens.
     */
    private String pOBox = "", postalCode = "", bldg = "";
    /**
     * Trimmed unit and floor from the last load; used to restore the fields on cancel and to
     * detect a change on save.
     */
    private String floorNo, unitNo;
    private String dispAddr;
    /**
     * The most recently built search dialog; displayContractAcList dismisses it when a premise is
     * picked.
     */
    private Dialog dialog;
    private Button selectBtn;
    private ListView premisesList;
    /**
     * Premise picked from the search results; null means no pick is pending. It is set in the list
     * click handler and cleared on cancel and whenever the dialog opens.
     */
    private AddressModel address;
    /**
     * Filled in onCreate from string resources. The dialog shows poboxError on the postal code
     * field and addlnoError on the PO box field.
     */
    private static String poboxError;
    private static String bldgnoError;
    private static String addlnoError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_national_addr);
        superTitleBackArray(R.string.profile_mgmt);
        poboxError = getString(R.string.VALIDATION_POSTAL_CODE_LESS_THAN_REQUIRED);
        bldgnoError = getString(R.string.VALIDATION_BUILDING_NUMBER_LESS_THAN_REQUIRED);
        addlnoError = getString(R.string.VALIDATION_ADDITIONAL_NUMBER_LESS_THAN_REQUIRED);
        // Views and button listeners are wired only inside setCustomerAddr, so the buttons do
        // nothing until this request succeeds with a non-null body.
        getStandardAccountAddressAPI();
    }


    /**
     * Called again after every successful save, so it re-finds the views and replaces both click
     * listeners rather than stacking them.
     */
    private void setCustomerAddr(StdAcAddrResp stdAcAddrResp) {

        AddressModel addressInfo = stdAcAddrResp.getAddressInfo();

        tv_value1 = findViewById(R.id.tv_value11);
        tv_value2 = findViewById(R.id.tv_value12);
        tv_value3 = findViewById(R.id.tv_value13);
        bt_edit = findViewById(R.id.bt_edit1);
        bt_cancel = findViewById(R.id.bt_cancel1);

        floorNo = addressInfo.getFloor().trim();
        // A ready-made address string from the server wins; otherwise one is assembled from the
        // parts, for example building "12", street "King Rd", district "Olaya", city "Riyadh",
        // postal "12345", PO "6789", region "R" gives "12, King Rd - Olaya, Riyadh, 12345 - 6789,
        // R".
        if (addressInfo.getAddress() != null) {
            dispAddr = addressInfo.getAddress();
        } else {
            dispAddr = "";
            if (!addressInfo.getBuilding().isEmpty()) dispAddr = addressInfo.getBuilding().trim();
            // Street and district share one comma-separated slot joined by " - " when both are
            // present, and postal and PO codes are treated the same way below.
            if (!addressInfo.getStreet().isEmpty() && !addressInfo.getDistrict().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getStreet().trim() + " - " + addressInfo.getDistrict().trim();
            else if (!addressInfo.getStreet().isEmpty() && addressInfo.getDistrict().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getStreet().trim();
            else if (addressInfo.getStreet().isEmpty() && !addressInfo.getDistrict().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getDistrict().trim();
            // Unlike the other parts, the city is appended without trimming.
            if (!addressInfo.getCity().isEmpty()) dispAddr = dispAddr + ", " + addressInfo.getCity();
            if (!addressInfo.getPostalCode().isEmpty() && !addressInfo.getPOBoxPostalCode().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getPostalCode().trim() + " - " + addressInfo.getPOBoxPostalCode().trim();
            else if (!addressInfo.getPostalCode().isEmpty() && addressInfo.getPOBoxPostalCode().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getPostalCode().trim();
            else if (addressInfo.getPostalCode().isEmpty() && !addressInfo.getPOBoxPostalCode().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getPOBoxPostalCode().trim();
            if (!addressInfo.getRegionName().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getRegionName().trim();
        }

        unitNo =  addressInfo.getRoomNo().trim();


        tv_value1.setText(unitNo);
        tv_value2.setText(floorNo);
        tv_value3.setText(dispAddr);
        // All three start read-only. Edit mode re-enables only unit and floor, so the address text
        // changes only through a search pick.
        tv_value1.setEnabled(false);
        tv_value2.setEnabled(false);
        tv_value3.setEnabled(false);

        bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether tv_value1 is enabled is the mode flag; in edit mode this button acts as
                // Cancel, dropping any picked premise and restoring the loaded values.
                if (tv_value1.isEnabled()) {
                    address = null;
                    tv_value1.setText(unitNo);
                    tv_value2.setText(floorNo);
                    tv_value3.setText(dispAddr);
                    tv_value1.setEnabled(false);
                    tv_value2.setEnabled(false);
                    bt_edit.setText(R.string.edit);
                    bt_edit.setTextColor(myContext.getResources().getColor(R.color.colorSecOrange));
                    bt_cancel.setText(R.string.addnew);
                } else {
                    // Entering edit mode relabels this button Cancel and the other Save.
                    tv_value1.setEnabled(true);
                    tv_value2.setEnabled(true);
                    bt_edit.setText(R.string.cancel);
                    bt_cancel.setText(R.string.save);
                }
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mode flag: this button means Save in edit mode and Add New in view mode.
                if (tv_value1.isEnabled()) {
                    bldg = "";
                    // A PUT goes out only if the trimmed unit or floor differs from the loaded
                    // value or a premise was picked. For example, a loaded unit "5" with the field
                    // holding " 5 " counts as unchanged. With no change nothing happens and the
                    // screen stays in edit mode.
                    if (!unitNo.equals(tv_value1.getText().toString().trim()) || !floorNo.equals(tv_value2.getText().toString().trim()) || address != null) {
                        if (address != null) {
                            // The picked premise replaces the address info; putAccountAddressesAPI
                            // then writes the typed unit and floor over its room and floor.
                            stdAcAddrResp.setAddressInfo(address);
                        }
                        putAccountAddressesAPI(tv_value1.getText().toString().trim(), tv_value2.getText().toString().trim(), false, stdAcAddrResp);
                    }

                } else {
                    // A null contract account here means the dialog's select button takes the PUT
                    // path, not the contract account path.
                    showAddressSearchDialog(stdAcAddrResp, null);
                }
            }
        });

        tv_value1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Builds a new dialog on every call. With a null stdAcAddrResp the select button hands the
     * contract account to MyProfileFragment's postAccountsAPI; otherwise it saves the picked
     * premise.
     */
    private void showAddressSearchDialog(StdAcAddrResp stdAcAddrResp, ContractAccount contractAccount) {
        dialog = new Dialog(myContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.addrsearchdialog);
        final EditText et_pOBox = dialog.findViewById(R.id.et_value2);
        final EditText et_postalCode = dialog.findViewById(R.id.et_value3);
        final EditText et_bldg = dialog.findViewById(R.id.et_value1);
        premisesList = dialog.findViewById(R.id.lv_premises);
        selectBtn = dialog.findViewById(R.id.bt_select);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_txt_title);
        dialogTitle.setText(R.string.SEARCH_ADDRESS);

        ConstraintLayout txtHeader = (ConstraintLayout) dialog.findViewById(R.id.dialog_txt_header);
        final ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialog_image);
        dialogImage.setImageResource(R.drawable.ic_done);
        final TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_txt_message);
        final TextView dialogButton = (TextView) dialog.findViewById(R.id.dialog_btn_ok);
        dialogButton.setTextColor(myContext.getResources().getColor(R.color.colorWhite));
        // Reset because the watchers fire only on edits, so an untouched field must read as empty
        // rather than keep the previous dialog's value.
        pOBox = "";
        postalCode = "";
        bldg = "";
        address = null;

        // Without a picked premise the save path only shows a toast and keeps the dialog open.
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stdAcAddrResp == null) {
                    MyProfileFragment.ContractAcsRecyclerViewAdapter.postAccountsAPI(null, contractAccount);
                    dialog.dismiss();
                } else {
                    if (address != null) {
                        stdAcAddrResp.setAddressInfo(address);
                        // Here room and floor come from the picked premise itself, not from the
                        // screen fields.
                        putAccountAddressesAPI(address.getRoomNo(), address.getFloor(), true, stdAcAddrResp);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(myContext, R.string.select_premise, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The OK handler reads these string fields rather than the EditTexts, so each watcher
        // copies its text on every change.
        et_pOBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pOBox = s.toString();
            }
        });
        et_postalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                postalCode = s.toString();
            }
        });
        et_bldg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bldg = s.toString();
            }
        });
        // All three values are required. Each empty field gets its own inline error and one toast
        // covers them all; only when none is empty does the search run.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pOBox.isEmpty() || postalCode.isEmpty() || bldg.isEmpty()) {
                    if (pOBox.isEmpty())
                        et_pOBox.setError(addlnoError);
                    if (bldg.isEmpty())
                        et_bldg.setError(bldgnoError);
                    if (postalCode.isEmpty())
                        et_postalCode.setError(poboxError);

                    Toast.makeText(myContext, R.string.VALIDATION_ADDRESS_FIELDS_REQUIRED, Toast.LENGTH_LONG).show();
                } else
                    getAddressSearchSetAPI(pOBox, postalCode, bldg);
            }
        });
        // The cast assumes myContext is an Activity; the dialog is not shown while that activity
        // is finishing.
        if (!((Activity) myContext).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds a filter matching all three entered values and the account, for example
     * "(POBoxPostalCode eq '1234' and PostalCode eq '5678' and Building eq '9' and AccountID eq
     * '...')", and sends it with Basic authorization.
     */
    public void getAddressSearchSetAPI(String pOBox, String postalCode, String bldg) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // single quotes are doubled so the entered values stay literals inside the OData filter
        String filter = "(POBoxPostalCode eq '" + pOBox.replace("'", "''") + "' and PostalCode eq '" + postalCode.replace("'", "''") + "' and Building eq '" + bldg.replace("'", "''") + "' and AccountID eq '" + g.bpid + "')";
        Call<AddressModelRespAdapter> call = apiService.getAddressSearchSet("Basic " + g.authInfo, filter);
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<AddressModelRespAdapter>() {
            @Override
            public void onResponse(@NonNull Call<AddressModelRespAdapter> call, @NonNull Response<AddressModelRespAdapter> response) {
                ReusableMethods.CloseLoading();
                // Results are copied into a new list. A non-empty list fills the dialog's premise
                // list, and an empty one shows a "no address found" message dialog.
                if (response.isSuccessful()) {
                    List<AddressModel> result = new ArrayList<>();
                    result.addAll(response.body().getResponseAdapter().getResults());
                    if (result.size() > 0) {
                        displayContractAcList(result);
                    } else
                        ReusableMethods.displayMsgDialog(myContext, myContext.getString(R.string.error), myContext.getString(R.string.VALIDATION_NO_ADDRESS_FOUND), myContext.getString(R.string.OK_BUTTON), null, null, null);
                    Log.d("getAddressSearchSetAPI", "" + result);
                } else ReusableMethods.handleError(myContext, response);
            }

            @Override
            public void onFailure(@NonNull Call<AddressModelRespAdapter> call, @NonNull Throwable t) {
                // A network failure only closes the loader and logs; the user gets no message.
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Changes the passed stdAcAddrResp in place before sending it as the body, so the caller's
     * object keeps these edits, including the "X" standard flag and the new room and floor.
     */
    private void putAccountAddressesAPI(final String unitNo, final String floorNo, final boolean addrUpdate, final StdAcAddrResp stdAcAddrResp) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Log.d("putAccountAddressesAPI", " Called");
        stdAcAddrResp.getAddressInfo().setStandardFlag("X");
        stdAcAddrResp.getAddressInfo().setRoomNo(unitNo);
        stdAcAddrResp.getAddressInfo().setFloor(floorNo);

        // Several address fields and every dependent contact and usage list are set to null before
        // the object goes into the request body.
        stdAcAddrResp.getAddressInfo().setAccountID(null);
        stdAcAddrResp.getAddressInfo().setAdditionalNo(null);
        stdAcAddrResp.getAddressInfo().setAddress(null);
        stdAcAddrResp.getAddressInfo().setNationalID(null);
        stdAcAddrResp.getAddressInfo().setNationalIDFlag(null);
        stdAcAddrResp.setAccountAddressDependentEmails(null);
        stdAcAddrResp.setAccountAddressDependentFaxes(null);
        stdAcAddrResp.setAccountAddressDependentMobilePhones(null);
        stdAcAddrResp.setAccountAddressDependentPhones(null);
        stdAcAddrResp.setAccountAddressUsages(null);

        // The PUT carries the address ID in the path plus Basic authorization, a CSRF token, JSON
        // content and accept types, and a cookie value.
        Call<JSONObject> call = apiService.putAccountAddresses(g.bpid, stdAcAddrResp.getAddressID(), "Basic " + g.authInfo, g.csrfToken,
                "application/json", "application/json", g.cookieVal, stdAcAddrResp);

        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(@NonNull Call<JSONObject> call, @NonNull Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                // On success the labels return to view mode and the address is fetched again, so
                // setCustomerAddr re-reads the saved values and disables the fields.
                if (response.isSuccessful()) {
                    bt_cancel.setText(R.string.addnew);
                    bt_edit.setText(R.string.edit);
                    Log.d("putAccountAddressesAPI", "Address Updated");
                    Toast.makeText(myContext, R.string.CHANGE_CONTACT_INFO_SUCCESS, Toast.LENGTH_LONG).show();
                    getStandardAccountAddressAPI();
                } else ReusableMethods.handleError(myContext, response);
            }

            @Override
            public void onFailure(@NonNull Call<JSONObject> call, @NonNull Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds two parallel lists where index i in each describes result i, for example building
     * "9", room "3", street "Main", district "D", postal "5678", PO "1234" give "9 3 - Main" and
     * "D 5678 1234".
     */
    private void displayContractAcList(final List<AddressModel> result) {
        final ArrayList<String> item1 = new ArrayList<>();
        final ArrayList<String> item2 = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            item1.add(result.get(i).getBuilding() + " " + result.get(i).getRoomNo() + " - " + result.get(i).getStreet());
            item2.add(result.get(i).getDistrict() + " " + result.get(i).getPostalCode() + " " + result.get(i).getPOBoxPostalCode());
        }
        mdl.Log("Search results: " + item1.size() + " " + item2.size());

        // The adapter is backed by item1 on a two-line row layout; getView sets the first line
        // from item1 and the second from item2, and logs any exception while still returning the
        // row.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(myContext, android.R.layout.simple_list_item_2, android.R.id.text1, item1) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                try {
                    TextView text1 = view.findViewById(android.R.id.text1);
                    TextView text2 = view.findViewById(android.R.id.text2);

                    text1.setText(item1.get(position));
                    text2.setText(item2.get(position));
                } catch (Exception e) {
                    mdl.Log(e);
                }

                return view;
            }
        };
        premisesList.setAdapter(adapter);
        // Picking a row does not save. It stores the premise, switches the screen to edit mode,
        // shows the two-line summary in the address field and closes the dialog, leaving the PUT
        // to the Save button.
        premisesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                address = result.get(position);
                tv_value1.setEnabled(true);
                tv_value2.setEnabled(true);
                bt_edit.setText(R.string.cancel);
                bt_cancel.setText(R.string.save);
                String summary = item1.get(position) + " " + item2.get(position);
                tv_value3.setText(summary);
                dialog.dismiss();
            }
        });

    }

    /**
     * Fetches the account's standard address with Basic authorization. A null body or a null inner
     * response leaves the screen unfilled, and an error response goes to
     * ReusableMethods.handleError.
     */
    private void getStandardAccountAddressAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<StdAcAddrRespAdapter> call = apiService.getStandardAccountAddress(g.bpid, "Basic " + g.authInfo);
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<StdAcAddrRespAdapter>() {
            @Override
            public void onResponse(@NonNull Call<StdAcAddrRespAdapter> call, @NonNull Response<StdAcAddrRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    StdAcAddrResp stdAcAddrResp = null;
                    if (response.body() != null) stdAcAddrResp = response.body().getStdAcAddrResp();
                    Log.d("getStdAccountAddrAPI", "" + stdAcAddrResp);
                    if (stdAcAddrResp != null) setCustomerAddr(stdAcAddrResp);
                } else ReusableMethods.handleError(myContext, response);
            }

            @Override
            public void onFailure(@NonNull Call<StdAcAddrRespAdapter> call, @NonNull Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });

    }


}

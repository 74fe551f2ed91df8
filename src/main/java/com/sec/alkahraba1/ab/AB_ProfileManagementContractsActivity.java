/*
 * Lists the signed-in account's contract accounts in a searchable RecyclerView and lets the user
 * rename an account's alias or pick a new premise address for it, sending each change to the
 * backend with Retrofit. getContractAccountsAPI fills the accounts field and hands it to
 * setContractAccounts, which installs a new ContractAcsRecyclerViewAdapter and hides the
 * save/cancel bar. In a row, the address edit button opens a search dialog whose results stage a
 * premise into selectedUpdateCAs, and the save button posts every staged account in one request
 * while cancel reloads from the server. Alias edits post at once for a single row, and every
 * successful post reloads the list. Shared fields such as address, dialog, selectedUpdateCAs and
 * the pOBox, postalCode and bldg strings link the dialog callbacks to the activity and to each
 * other.
 */
package com.sec.alkahraba1.ab;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.TabAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.CustomViewPager;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.Account;
import com.sec.alkahraba1.models.AccountSet;
import com.sec.alkahraba1.models.AddressModel;
import com.sec.alkahraba1.models.AddressModelRespAdapter;
import com.sec.alkahraba1.models.ContactPersonSet;
import com.sec.alkahraba1.models.ContractAccount;
import com.sec.alkahraba1.models.ContractAccountRespAdapter;
import com.sec.alkahraba1.models.ProfileContractAccount;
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

/**
 * Extends AB_Activity, which supplies the myContext and superTitleBackArray members used here for
 * loaders, toasts, dialogs and the title bar.
 */
public class AB_ProfileManagementContractsActivity extends AB_Activity {

    private final String ARG_PARAM1 = "param1";
    private final String ARG_PARAM2 = "param2";

    /*UI Elements*/
    private Button selectBtn, bt_cancel, bt_edit ;
    /**
     * fab_cancel discards staged address picks by reloading from the server, and fab_save sends
     * them; neither touches alias edits, which post on their own.
     */
    private ExtendedFloatingActionButton fab_cancel, fab_save;
    /**
     * Shown by enableBottomLayout(true) after a premise is picked, and hidden by
     * setContractAccounts and by a successful save, so it is visible only while a pick may be
     * waiting to be saved.
     */
    public LinearLayout ll_bottomlayout;

    private int langIndex=0;

    /* Variables */
    private Context context;
    private String mParam1;
    private String mParam2;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private int[] tabIcons = {R.mipmap.saudipost, R.mipmap.postalcode, R.mipmap.qrcode};
    /**
     * The dialog inputs pOBox, postalCode and bldg start as empty strings and are reset to them on
     * each dialog open, so the isEmpty checks in the search button never meet null; the three
     * error messages are read in onCreate.
     */
    private String dispAddr, pOBox = "", postalCode = "", bldg = "", floorNo, unitNo, aliasError, addlnoError, bldgnoError, poboxError, moblenErr, mobinitErr, vatError;
    private boolean textChanged = false, langChanged;
    /**
     * Holds the most recently opened address search dialog; displayCAContractAcList looks up the
     * premise list inside it, so a search result always lands in the newest dialog.
     */
    private Dialog dialog , MessageDialog;
    private String newAlias="", newVAT="";
    private View myView;
    private ListView premisesList;
    private String  lang;
    private StdAcAddrResp addrResp;
    private ArrayAdapter<String> spinneradapter;
    private ArrayList<String> countrycode;
    private String contactIdTypeInfo;
    private ContactPersonSet contactPersonSet;
    private String contactCountryId;
    private String phNo = "", mobNo = "", emailID = "";
    private boolean mobileOTPValidated, emailOTPValidated, contMobileOTPValidated, contEmailOTPValidated, contactEmailFlag;
    /**
     * The premise last picked in the search dialog, or null after a dialog opens and before a
     * pick; the select button checks it, and postAccountsAPI reads its fields for the address
     * payload.
     */
    private AddressModel address;
    /**
     * Contract accounts whose premise has been picked but not yet saved; every adapter constructor
     * replaces it with an empty list, and fab_save posts its contents.
     */
    private ArrayList<ContractAccount> selectedUpdateCAs;
    /**
     * The full, unfiltered result of the last fetch; getContractAccountsAPI swaps in a new empty
     * list before each request, so a search typed while the request is pending filters nothing.
     */
    public List<ContractAccount> accounts;
    private RecyclerView recyclerView;
    private TabAdapter adapter;

    /*Input Fields*/
    EditText et_newpass, et_rptpass, et_current;
    private TextView tv_update, tv_update_vat, verify1, verify2, verify10, verify20;
    private EditText tv_value1, tv_value2, tv_value3, et_value, et_value_vat;

    Button cancelBtn, changeBtn;
    /**
     * Supplies bpid, authInfo, csrfToken and cookieVal, which every request in this activity reads
     * when it is built rather than caching them.
     */
    private Globals globals = Globals.getInstance();

    /**
     * Reads the validation messages before the layout is set, wires the search box and the two
     * floating buttons, then starts the first fetch; rows appear only when that fetch answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        poboxError = getString(R.string.VALIDATION_POSTAL_CODE_LESS_THAN_REQUIRED);
        bldgnoError = getString(R.string.VALIDATION_BUILDING_NUMBER_LESS_THAN_REQUIRED);
        addlnoError = getString(R.string.VALIDATION_ADDITIONAL_NUMBER_LESS_THAN_REQUIRED);
        setContentView(R.layout.ab_activity_profile_management_contracts);
        superTitleBackArray(R.string.contract_acs);

        SearchView searchView=findViewById(R.id.searchview);

        ll_bottomlayout=findViewById(R.id.bottomlayout);
        fab_cancel=findViewById(R.id.fab_cancel);
        fab_save=findViewById(R.id.fab_save);

        recyclerView = findViewById(R.id.ca_list);
        // The RecyclerView needs its layout manager before any adapter is set, or no rows would be
        // laid out.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the SearchView's default submit handling in place;
                // filtering has already been done on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters by case-insensitive substring on the contract account ID; for example
                // typing "45" keeps an account with ID "100045" and drops "100046", and typing
                // "AB" also matches "xab01".
                List<ContractAccount> contractAccounts = new ArrayList<ContractAccount>();;
                for (int i = 0; i < accounts.size(); i++) {
                    // checking if the entered string matches a contract account ID.
                    if (accounts.get(i).getContractAccountID().toLowerCase().contains(s.toLowerCase())) {
                        // if the string is matched we are adding
                        // the account to the filtered list.
                        contractAccounts.add(accounts.get(i));
                    }
                }
                if (contractAccounts.size() == 0 && s.length() == 0) {
                    // if nothing matched and the user has
                    // not entered any value then we are simply passing
                    // the full list to our adapter class to display all the data.
                    contractAccounts = accounts;
                }

                // A fresh adapter is built on every keystroke, and its constructor empties
                // selectedUpdateCAs, so the staged picks are kept aside and restored afterwards.
                ArrayList<ContractAccount> staged = selectedUpdateCAs;
                ContractAcsRecyclerViewAdapter adapter = new ContractAcsRecyclerViewAdapter(contractAccounts);
                if (staged != null) selectedUpdateCAs = staged;
                recyclerView.setAdapter(adapter);
                return false;
            }
        });

        // Reloading builds new models and a new adapter, so staged picks and the changed address
        // info on the old models are dropped and setContractAccounts hides the bar.
        fab_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContractAccountsAPI();
            }
        });

        fab_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With nothing staged the press does nothing, so no empty AccountSet is sent.
                if(selectedUpdateCAs != null && selectedUpdateCAs.size()>0) {
                    postCAAccountsAPI(selectedUpdateCAs);
                }
            }
        });

        // The first load; until it answers the list shows no rows and accounts is an empty list.
        getContractAccountsAPI();

    }

    // to enable bottombar layout with save and cancel buttons
    public void enableBottomLayout(boolean status){
        // Called with true after a premise pick and with false after a successful batch save.
        if(status){
            ll_bottomlayout.setVisibility(View.VISIBLE);
        }else{
            ll_bottomlayout.setVisibility(View.GONE);
        }
    }
    /**
     * Mutates the given StdAcAddrResp in place: it flags the address as standard with "X", copies
     * in room and floor, and clears the account, national-ID and dependent contact fields to null
     * before sending it. On success it shows a toast and requests the standard address again; on
     * an error response handleError runs.
     */
    private void putAccountAddressesAPI(String unitNo, String floorNo, boolean addrUpdate, StdAcAddrResp addrResp){
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        mdl.Log("putAccountAddressesAPI", " Called");
        addrResp.getAddressInfo().setStandardFlag("X");
        addrResp.getAddressInfo().setRoomNo(unitNo);
        addrResp.getAddressInfo().setFloor(floorNo);
        addrResp.getAddressInfo().setAccountID(null);
        addrResp.getAddressInfo().setAdditionalNo(null);
        addrResp.getAddressInfo().setAddress(null);
        addrResp.getAddressInfo().setNationalID(null);
        addrResp.getAddressInfo().setNationalIDFlag(null);
        addrResp.setAccountAddressDependentEmails(null);
        addrResp.setAccountAddressDependentFaxes(null);
        addrResp.setAccountAddressDependentMobilePhones(null);
        addrResp.setAccountAddressDependentPhones(null);
        addrResp.setAccountAddressUsages(null);

        // Passes the account ID and the response's address ID alongside the Basic auth header,
        // CSRF token, two JSON content-type values and the session cookie from Globals.
        Call<JSONObject> call = apiService.putAccountAddresses(globals.bpid, addrResp.getAddressID(), "Basic "+globals.authInfo, globals.csrfToken, "application/json", "application/json", globals.cookieVal, addrResp);
        // The loader is opened just before enqueueing and closed first thing in both onResponse
        // and onFailure.
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if(response.isSuccessful()){
                    bt_cancel.setText(R.string.addnew);
                    bt_edit.setText(R.string.edit);
                    mdl.Log("putAccountAddressesAPI", "Address Updated");

                    Toast.makeText(context, R.string.CHANGE_CONTACT_INFO_SUCCESS, Toast.LENGTH_LONG).show();
                    getStandardAccountAddressAPI(myView , context);

                } else{
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage()+"");

            }
        });
    }
    /**
     * Requests the account's standard address with only the Basic auth header; on success the
     * body's standard-address response is written to the log, logged as null when the body is
     * null, and an error response goes to handleError.
     */
    private void getStandardAccountAddressAPI(View v, final Context context){
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        Call<StdAcAddrRespAdapter> call = apiService.getStandardAccountAddress(globals.bpid, "Basic "+globals.authInfo);
        call.enqueue(new Callback<StdAcAddrRespAdapter>() {
            @Override
            public void onResponse(Call<StdAcAddrRespAdapter> call, Response<StdAcAddrRespAdapter> response) {
                if(response.isSuccessful()){
                    mdl.Log("getStdAccountAddrAPI", ""+ (response.body() != null ? response.body().getStdAcAddrResp() : null));
                } else{
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<StdAcAddrRespAdapter> call, Throwable t) {
                mdl.Log("Network Error :: ", t.getLocalizedMessage()+"");

            }
        });
    }

    /**
     * Starts by replacing accounts with a new empty list, then on success appends the server's
     * results and calls setContractAccounts, which also empties any staged picks. A network
     * failure closes the loader and logs, leaving the list empty and the current adapter still
     * showing the previous rows.
     */
    private void getContractAccountsAPI(){
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        Call<ContractAccountRespAdapter> call = apiService.getContractAccounts(globals.bpid, "Basic "+globals.authInfo);
        accounts = new ArrayList<>();
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<ContractAccountRespAdapter>() {
            @Override
            public void onResponse(Call<ContractAccountRespAdapter> call, Response<ContractAccountRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if(response.isSuccessful()){

                    accounts.addAll(response.body().getContractAccounts().getResults());
                    // Logs the result count, for example "3" when the account has three contract
                    // accounts.
                    mdl.Log("No. of ContractAccounts",response.body().getContractAccounts().getResults().size() + "");
                    setContractAccounts(accounts);

                } else{
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<ContractAccountRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage()+"");
            }
        });
    }

    /**
     * Receives the accounts field itself, so the adapter shows that same list; the new adapter
     * empties selectedUpdateCAs, which is why the bar is hidden here too.
     */
    private void setContractAccounts(List<ContractAccount> accounts){

        ContractAcsRecyclerViewAdapter adapter = new ContractAcsRecyclerViewAdapter(accounts);

        recyclerView.setAdapter(adapter);

        ll_bottomlayout.setVisibility(View.GONE);

    }

    /**
     * Builds one AccountSet holding every staged account, taking the top-level AccountID from the
     * first one. For example two staged accounts A and B become a single request whose
     * ContractAccounts list is [A, B], each marked for address update with its picked
     * AddressModel.
     */
    private void postCAAccountsAPI(ArrayList<ContractAccount> selectedUpdateCAs) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        AccountSet accountSet=new AccountSet();

        // Callers pass a non-empty list; an empty one would still send an AccountSet with no
        // account ID and no contract accounts.
        if(selectedUpdateCAs.size()>0) {
            accountSet.setAccountID(selectedUpdateCAs.get(0).getAccountID());
            List<ProfileContractAccount> profileContractAccountsList = new ArrayList<>();
            for(int i=0;i<selectedUpdateCAs.size();i++){
                ProfileContractAccount profileContractAccount=new ProfileContractAccount();
                profileContractAccount.setAccountID(selectedUpdateCAs.get(i).getAccountID());
                profileContractAccount.setAddressNumber(selectedUpdateCAs.get(i).getAddressNumber());
                profileContractAccount.setContractAccountID(selectedUpdateCAs.get(i).getContractAccountID());

                profileContractAccount.setUpdateAddress(true);

                // The address info here is the same AddressModel object the premise pick stored,
                // so clearing these fields also clears them on the in-memory model and on the
                // search result it came from.
                selectedUpdateCAs.get(i).getAddressInfo().setAccountID(null);
                selectedUpdateCAs.get(i).getAddressInfo().setAdditionalNo(null);
                selectedUpdateCAs.get(i).getAddressInfo().setAddress(null);
                selectedUpdateCAs.get(i).getAddressInfo().setNationalID(null);
                selectedUpdateCAs.get(i).getAddressInfo().setNationalIDFlag(null);
                selectedUpdateCAs.get(i).getAddressInfo().setCountryName(null);
                selectedUpdateCAs.get(i).getAddressInfo().setStandardFlag(null);
                profileContractAccount.setAddressInfo(selectedUpdateCAs.get(i).getAddressInfo());

                profileContractAccountsList.add(profileContractAccount);
            }
            accountSet.setContractAccounts(profileContractAccountsList);
        }
        // Uses the postAccounts overload that takes only auth, CSRF token and body, unlike the
        // alias and single-address path, which also passes content types and the cookie.
        Call<JSONObject> call = apiService.postAccounts("Basic "+globals.authInfo, globals.csrfToken, accountSet);
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if(response.isSuccessful()){
                    mdl.Log("postAccountsAPI", " Successful");
                    Toast.makeText(myContext, R.string.PROF_MNG_ADDR_UPDATED, Toast.LENGTH_SHORT).show();
                    // On success the bar is hidden and the list reloaded, which creates a new
                    // adapter and empties the staged list; on failure nothing is cleared, so the
                    // bar stays and pressing save resends the same accounts.
                    enableBottomLayout(false);
                    getContractAccountsAPI();
                } else {
                    ReusableMethods.handleError(myContext, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage()+"");
                Toast.makeText(myContext, R.string.error, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /*
    * Recycler View Adapter for contract accounts
    * */

    public class ContractAcsRecyclerViewAdapter extends RecyclerView.Adapter<ContractAcsRecyclerViewAdapter.ViewHolder> {

        /**
         * Either the accounts field itself or a filtered copy from the search, so a row position
         * indexes into whatever list this adapter was built with.
         */
        private final List<ContractAccount> mValues;

        /**
         * Every new adapter replaces selectedUpdateCAs with an empty list, so rebuilding the list
         * for a cancel or a reload drops all pending address selections; the search keeps them.
         */
        public ContractAcsRecyclerViewAdapter(List<ContractAccount> values) {
            mValues = values;
            selectedUpdateCAs=new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contractcarditem, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Fills a row with ID, alias and address, keeps alias and address fields disabled until an
         * edit button enables them, and shows the address edit button only for active accounts.
         * Click listeners are set on every bind, and each one reads mValues by the bound position.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mItem = mValues.get(position);
            mdl.Log("onBindViewHolder", mValues.get(position).getContractAccountID().trim() + "");
            // ID and alias are trimmed for display, while the search matches against the untrimmed
            // ID.
            holder.tv_value1.setText(mValues.get(position).getContractAccountID().trim());
            holder.tv_value2.setText(mValues.get(position).getAliasName().trim());
            mValues.get(position).getAddressInfo();
            holder.tv_value3.setText(mValues.get(position).getAddress());
            holder.tv_value2.setEnabled(false);
            holder.tv_value3.setEnabled(false);

            if(mValues.get(position).getActiveAccount()) {
                holder.bt_edit3.setVisibility(View.VISIBLE);
            }else{
                holder.bt_edit3.setVisibility(View.GONE);
            }

            // Pressing while the address field is enabled disables it and restores the edit icon;
            // otherwise it opens the search dialog and shows the check icon. Each bind disables
            // the field, so a fresh row takes the dialog branch.
            holder.bt_edit3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.tv_value3.isEnabled()) {
                        holder.tv_value3.setEnabled(false);
                        holder.bt_edit3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(myContext, R.drawable.ic_edit), null);
                    }
                    else{
                        // Passing null as addrResp sends the dialog's select button down the
                        // postAccountsAPI branch for this contract account.
                        showCAAddressSearchDialog(null, mValues.get(position));
                        holder.bt_edit3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(myContext, R.drawable.ic_checked), null);
                    }
                }

                // Builds a new search dialog, resets the shared input and pick fields, mirrors the
                // three inputs into those fields with TextWatchers, runs the search from the OK
                // button and submits from the select button. The ContractAccount is captured as
                // final so the select callback still sees it.
                private void showCAAddressSearchDialog(StdAcAddrResp addrResp, ContractAccount ca) {
                    final ContractAccount contractAccount=ca;
                    // Overwriting the dialog field makes later lookups such as lv_premises in
                    // displayCAContractAcList use this dialog.
                    dialog = new Dialog(myContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.addrsearchdialog);

                    EditText et_pOBox = (EditText)dialog.findViewById(R.id.et_value2);
                    EditText et_postalCode = (EditText)dialog.findViewById(R.id.et_value3);
                    EditText et_bldg = (EditText)dialog.findViewById(R.id.et_value1);

                    selectBtn = (Button) dialog.findViewById(R.id.bt_select);
                    // getWindow can be null, so the transparent background is applied only when a
                    // window exists.
                    if (dialog.getWindow() != null)
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView dialogTitle=((TextView)dialog.findViewById(R.id.dialog_txt_title));
                    dialogTitle.setText(R.string.SEARCH_ADDRESS);

                    ConstraintLayout dialogHeader=((ConstraintLayout)dialog.findViewById(R.id.dialog_txt_header));

                    ImageView imgMessage=((ImageView)dialog.findViewById(R.id.dialog_image));
                    imgMessage.setImageResource(R.drawable.ic_done);

                    TextView dialogMessage=((TextView)dialog.findViewById(R.id.dialog_txt_message));

                    TextView okBtn=((TextView)dialog.findViewById(R.id.dialog_btn_ok));
                    okBtn.setTextColor(myContext.getResources().getColor(R.color.colorWhite));

                    // Clears what the previous dialog left behind so an old input or pick cannot
                    // satisfy this dialog's checks.
                    pOBox = ""; postalCode = ""; bldg = ""; address = null;
                    selectBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With addrResp null the pick is posted for this contract account as
                            // an address update; with an addrResp it is copied into that response
                            // and sent through putAccountAddressesAPI. In both branches, while
                            // address is still null, only a prompt to select a premise is shown
                            // and the dialog stays open.
                            if(addrResp==null) {
                                if(address!=null) {
                                    postAccountsAPI(null, contractAccount);
                                    dialog.dismiss();
                                }else{
                                    Toast.makeText(myContext, R.string.select_premise, Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                if(address!=null) {
                                    addrResp.setAddressInfo(address);
                                    putAccountAddressesAPI(address.getRoomNo(), address.getFloor(), true, addrResp);
                                    dialog.dismiss();
                                }else{
                                    Toast.makeText(myContext, R.string.select_premise, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    // Each watcher copies the final text into its shared field after every change,
                    // so the OK button reads current values without querying the views.
                    et_pOBox.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            pOBox = editable.toString();
                        }
                    });

                    et_postalCode.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            postalCode = editable.toString();
                        }
                    });

                    et_bldg.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            bldg = editable.toString();
                        }
                    });

                    // A search runs only when all three inputs are non-empty; otherwise each empty
                    // field gets its own error and a single toast appears. For example with
                    // building "1234" and postal code "5678" filled but the first box empty, only
                    // et_pOBox shows addlnoError and no request is made.
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        if (!pOBox.isEmpty() && !postalCode.isEmpty() && !bldg.isEmpty()) {
                            getCAAddressSearchSetAPI(pOBox, postalCode, bldg);
                        } else {
                            if (pOBox.isEmpty()) {
                                et_pOBox.setError(addlnoError);
                            }
                            if (bldg.isEmpty()) {
                                et_bldg.setError(bldgnoError);
                            }
                            if (postalCode.isEmpty()) {
                                et_postalCode.setError(poboxError);
                            }
                            Toast.makeText(myContext, R.string.VALIDATION_ADDRESS_FIELDS_REQUIRED, Toast.LENGTH_LONG).show();
                        }
                    }

                        // Builds an OData-style filter from the three inputs plus the account ID.
                        // For example inputs "1111", "2222" and "3333" give (POBoxPostalCode eq
                        // '1111' and PostalCode eq '2222' and Building eq '3333' and AccountID eq
                        // '<bpid>'), and an input O'B is sent as O''B.
                        private void getCAAddressSearchSetAPI(String pOBox, String postalCode, String bldg) {
                            MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

                            // single quotes are doubled so user input cannot break out of the filter literals
                            String filter = "(POBoxPostalCode eq '" + pOBox.replace("'", "''") + "' and PostalCode eq '"
                                    + postalCode.replace("'", "''") + "' and Building eq '" + bldg.replace("'", "''") +"' and AccountID eq '"+globals.bpid+"')";

                            Call<AddressModelRespAdapter> call = apiService.getAddressSearchSet("Basic " + globals.authInfo
                                    , filter);
                            ReusableMethods.Loading(myContext);
                            call.enqueue(new Callback<AddressModelRespAdapter>() {
                                @Override
                                public void onResponse(Call<AddressModelRespAdapter> call, Response<AddressModelRespAdapter> response) {
                                    ReusableMethods.CloseLoading();
                                    if (response.isSuccessful()) {
                                        List<AddressModel> contractAccounts = new ArrayList<>();
                                        contractAccounts.addAll(response.body().getResponseAdapter().getResults());
                                        // Matches fill the premise list inside the open dialog; no
                                        // match shows a message dialog and leaves the search
                                        // dialog open for new input.
                                        if (contractAccounts.size() > 0) {
                                            displayCAContractAcList(contractAccounts);
                                        } else {
                                            ReusableMethods.displayMsgDialog(myContext,myContext.getString(R.string.error),
                                                    myContext.getString(R.string.VALIDATION_NO_ADDRESS_FOUND),
                                                    myContext.getString(R.string.OK_BUTTON), null, null, null);
                                        }
                                        mdl.Log("getAddressSearchSetAPI", "" + contractAccounts);
                                    } else {

                                        ReusableMethods.handleError(myContext, response);
                                    }

                                }

                                @Override
                                public void onFailure(Call<AddressModelRespAdapter> call, Throwable t) {
                                    ReusableMethods.CloseLoading();
                                    mdl.Log("Network Error :: ", t.getLocalizedMessage()+"");
                                }
                            });
                        }
                    });
                    dialog.show();

                }
                // Renders each premise as two lines, building, room and street on the first and
                // district, postal code and PO box postal code on the second. For example Building
                // "100", RoomNo "5", Street "Main St" gives "100 5 - Main St"; a null field
                // appears as the text null through string concatenation.
                private void displayCAContractAcList(List<AddressModel> contractAccounts) {
                    ArrayList<String> item1 = new ArrayList<String>();
                    final ArrayList<String> item2 = new ArrayList<String>();
                    final ListView lv_premises = (ListView) dialog.findViewById(R.id.lv_premises);
                    for (int i = 0; i < contractAccounts.size(); i++) {
                        String text1 = contractAccounts.get(i).getBuilding() + " " + contractAccounts.get(i).getRoomNo() + " - " + contractAccounts.get(i).getStreet();
                        item1.add(text1);
                        String text2 = contractAccounts.get(i).getDistrict() + " " + contractAccounts.get(i).getPostalCode() + " " + contractAccounts.get(i).getPOBoxPostalCode();
                        item2.add(text2);
                    }

                    // simple_list_item_2 has two TextViews but ArrayAdapter fills only text1, so
                    // getView sets both lines itself from item1 and item2, which are parallel
                    // lists of equal length.
                    ArrayAdapter adapter = new ArrayAdapter<String>(myContext,
                            android.R.layout.simple_list_item_2, android.R.id.text1, item1) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                            TextView text2 = (TextView) view.findViewById(android.R.id.text2);
                            text1.setText(item1.get(position));
                            text2.setText(item2.get(position));
                            return view;
                        }
                    };
                    lv_premises.setAdapter(adapter);
                    lv_premises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                            // A premise pick only stages the change: it stores the chosen model in
                            // the shared address field, marks the row's account for update and
                            // adds it to selectedUpdateCAs. The save button then sends everything
                            // staged. An account already in the list is not added again; it
                            // simply carries the latest address.
                            address = null;
                            // The clicked index lines up with contractAccounts because item1 and
                            // item2 were built from it in the same order.
                            address = contractAccounts.get(index);
                            String value1 = item1.get(index) + " " + item2.get(index);
                            // The row shows the chosen premise as both display lines joined by a
                            // space, until the next rebind sets the account's address text again.
                            holder.tv_value3.setText(value1);
                            // Clearing the button's icon marks that this row now has a pick
                            // staged.
                            holder.bt_edit3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                            holder.mItem.setAddressInfo(address);
                            holder.mItem.setUpdateAddress(true);
                            if (!selectedUpdateCAs.contains(holder.mItem)) selectedUpdateCAs.add(holder.mItem);
                            // Reveals the save/cancel bar so the staged change can be sent or
                            // discarded.
                            enableBottomLayout(true);
                            dialog.dismiss();
                        }
                    });

                }

            });
            holder.tv_value2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Works as a toggle: the first press enables the alias field and shows the check icon;
            // the second disables it again and, if the text differs from the stored alias, posts
            // the trimmed text right away. For example stored "Home" edited to "Home 2 " sends
            // "Home 2"; an unchanged alias sends nothing.
            holder.bt_edit2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.tv_value2.isEnabled()) {

                        if(!mValues.get(position).getAliasName().equals(holder.tv_value2.getText().toString())) {
                            postAccountsAPI(holder.tv_value2.getText().toString().trim(), mValues.get(position));
                        }
                        holder.tv_value2.setEnabled(false);
                        holder.bt_edit2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(myContext, R.drawable.ic_edit), null);
                    }
                    else{
                        holder.tv_value2.setEnabled(true);
                        holder.tv_value2.requestFocus();
                        holder.bt_edit2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(myContext, R.drawable.ic_checked), null);
                    }
                }
            });
        }

        /**
         * Builds the body by hand as a Gson tree holding exactly one contract account. A null
         * newAlias means an address update taken from the shared address field, so address must be
         * non-null then; any other value means an alias update. For example an alias change gives
         * {"AccountID":bpid,"ContractAccounts":[{"ContractAccountID":id,"AccountID":bpid,"UpdateAlias":true,"AliasName":"Home
         * 2"}]}.
         */
        public void postAccountsAPI(String newAlias, ContractAccount contractAccount) {
            MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            new Account();

            JsonObject accountID = new JsonObject();
            accountID.addProperty("AccountID", globals.bpid);

            JsonObject contractAccountID = new JsonObject();
            contractAccountID.addProperty("ContractAccountID", contractAccount.getContractAccountID());
            contractAccountID.addProperty("AccountID", globals.bpid);
            if(newAlias == null){
                contractAccountID.addProperty("UpdateAddress", true);
                // The address path also sends the account's trimmed AddressNumber and the full
                // AddressInfo copied field by field from the picked premise, with StandardFlag
                // sent as false.
                contractAccountID.addProperty("AddressNumber", contractAccount.getAddressNumber().trim());
                JsonObject addressInfo = new JsonObject();
                addressInfo.addProperty("Building", address.getBuilding());
                addressInfo.addProperty("City", address.getCity());
                addressInfo.addProperty("CountryID", address.getCountryID());
                addressInfo.addProperty("Countryname", address.getCountryName());
                addressInfo.addProperty("District", address.getDistrict());
                addressInfo.addProperty("Floor", address.getFloor());
                addressInfo.addProperty("HouseNo", address.getHouseNo());
                addressInfo.addProperty("LanguageID", address.getLanguageID());
                addressInfo.addProperty("POBox", address.getPOBox());
                addressInfo.addProperty("POBoxPostalCode", address.getPOBoxPostalCode());
                addressInfo.addProperty("PostalCode", address.getPostalCode());
                addressInfo.addProperty("Region", address.getRegion());
                addressInfo.addProperty("RoomNo", address.getRoomNo());
                addressInfo.addProperty("ShortForm", address.getShortForm());
                addressInfo.addProperty("StandardFlag", false);
                addressInfo.addProperty("Street", address.getStreet());
                addressInfo.addProperty("TaxJurisdictionCode", address.getTaxJurisdictionCode());
                addressInfo.addProperty("TimeZone", address.getTimeZone());
                addressInfo.addProperty("XCoordinates", address.getXCoordinates());
                addressInfo.addProperty("YCoordinates", address.getYCoordinates());
                contractAccountID.add("AddressInfo", addressInfo);
            }else{
                contractAccountID.addProperty("UpdateAlias", true);
                contractAccountID.addProperty("AliasName", newAlias);
            }

            JsonArray array = new JsonArray();
            array.add(contractAccountID);
            accountID.add("ContractAccounts", array);
            // This overload adds the two JSON content-type values and the session cookie to the
            // auth header and CSRF token.
            Call<JSONObject> call = apiService.postAccounts("Basic "+ globals.authInfo, globals.csrfToken, "application/json", "application/json", globals.cookieVal, accountID);
            ReusableMethods.Loading(myContext);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    ReusableMethods.CloseLoading();
                    if(response.isSuccessful()){
                        mdl.Log("postAccountsAPI", " Successful");
                        // The toast text tells which kind of change went through; the reload that
                        // follows builds a new adapter, so any address picks still staged in other
                        // rows are dropped.
                        if(newAlias==null){
                            Toast.makeText(myContext, R.string.PROF_MNG_ADDR_UPDATED, Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Toast.makeText(myContext, R.string.PROF_MNG_PROPNAME_UPDATED, Toast.LENGTH_SHORT).show();
                        }
                        getContractAccountsAPI();

                    } else {
                        ReusableMethods.handleError(myContext, response);
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    mdl.Log("Network Error :: ", t.getLocalizedMessage()+"");
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own list, so while a search is active only the matching rows
            // are counted.
            return mValues.size();
        }

        /**
         * Holds one row's views; bt_edit2 and bt_edit3 are TextViews used as buttons whose
         * right-hand drawable switches between the edit and check icons. mItem is set on every
         * bind, so a premise pick updates the model currently shown in that row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView tv_value1, bt_edit2, bt_edit3;
            public final EditText tv_value2, tv_value3;
            public ContractAccount mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                tv_value1 = (TextView) view.findViewById(R.id.tv_value31);
                tv_value2 = (EditText) view.findViewById(R.id.tv_value32);
                tv_value3 = (EditText) view.findViewById(R.id.tv_value33);
                bt_edit2 = (TextView) view.findViewById(R.id.bt_edit2);
                bt_edit3 = (TextView) view.findViewById(R.id.bt_edit3);

            }

        }
    }


}

package com.sec.alkahraba1.Activities.newui.paybills;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.InstallmentPlansDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.CustomListViewAdapter;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.FixedBillAttachmentResp;
import com.sec.alkahraba1.models.PayFortCA;
import com.sec.alkahraba1.models.PayFortCAListRespAdapter;
import com.sec.alkahraba1.models.PayFortCreditCard;
import com.sec.alkahraba1.models.PayFortCreditCardRespAdapter;
import com.sec.alkahraba1.models.PayFortData;
import com.sec.alkahraba1.models.PayFortPaymentStatus;
import com.sec.alkahraba1.models.PayFortResp;
import com.sec.alkahraba1.models.PayFortRespAdapter;
import com.sec.alkahraba1.models.PayFortSubmitParams;
import com.sec.alkahraba1.models.PayfortBIN;
import com.sec.alkahraba1.models.PayfortBINRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class PayBillsFragment extends Fragment {
    /**
     * Width in canvas pixels of the red DELETE rectangle that drawButtons paints at the right end
     * of a swiped card row; it is used directly, with no dp conversion.
     */
    private static final float buttonWidth = 300;
    private static RecyclerView recyclerView;
    /**
     * These views are static so that the static PayBillsRecyclerViewAdapter.setTotalAmt and the
     * adapter's row click handler can write to them; onViewCreated rebinds them, so they refer to
     * the views of the most recently created fragment view.
     */
    private static TextView tv_dueAmt;
    private static TextView tv_totalAmt;
    private static TextView tv_selectCount;
    /**
     * Bottom bar with the total and the account count; PayBillsRecyclerViewAdapter shows it while
     * selectedAcsNum is above zero and hides it when the count drops to zero.
     */
    private static LinearLayout ll_bottom;
    /**
     * Adapter of the bill detail list built in setPayBillsListView; its static isValidAmt gates
     * the Proceed button, and its static getTotalAmt becomes the payable amount in
     * postPayFortSetAPI.
     */
    CustomListViewAdapter adapter;
    ListView listView;
    String[] version = {
            "Aestro",
            "Blender",
            "CupCake"
    };
    /**
     * Process-wide singleton. This class reads bpid, authInfo (sent after "Basic "), lang and
     * source from it, and writes csrfToken after each successful token fetch.
     */
    Globals globals = Globals.getInstance();
    private static final String PURCHASE = "PURCHASE";
    private static final String TOKENIZATION = "TOKENIZATION";
    /**
     * Response message from getPayFortPaymentURL that, together with a non-empty payment URL,
     * makes getPayFortPaymentURLAPI open the returned page in the WebView.
     */
    private static final String SECURE_3DS_REQUESTED = "20064";
    private static final String UNSUPPORTED_CARDTYPE = "00003";
    /**
     * Status value that makes getPayFortResponseAPI show the success screen; any other status, or
     * none, leads to the failure screen.
     */
    private static final String PURCHASE_SUCCESS_STATUS_CODE = "14";
    /**
     * Status expected in the gateway redirect after the card form post; with it the token goes on
     * to getPayFortPaymentURLAPI, otherwise the flow jumps straight to the result query.
     */
    private static final String TOKENIZATION_SUCCESS_STATUS_CODE = "18";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int TOTAL_SYMBOLS = 19; // size of pattern 0000-0000-0000-0000
    private static final int TOTAL_DIGITS = 16; // max numbers of digits in pattern: 0000 x 4
    private static final int DIVIDER_MODULO = 5; // means divider position is every 5th symbol beginning with 1
    /**
     * The two spacings describe the same layout. isInputCorrect gets DIVIDER_MODULO and demands
     * the divider where (i + 1) % 5 == 0, that is at text indices 4, 9 and 14. buildCorrectString
     * gets DIVIDER_POSITION and appends one after digit indices 3, 7 and 11.
     */
    private static final int DIVIDER_POSITION = DIVIDER_MODULO - 1; // means divider position is every 4th symbol beginning with 0
    private static final char DIVIDER = '-';
    public static String webpage;
    CheckBox cb_remember;
    /**
     * Add-card form views, bound by setAddCardView when the add-card panel is opened; they are
     * null before that, and the Proceed handler reads them only while that panel is visible.
     */
    TextInputLayout til_cardno, til_month, til_year, til_name, til_cvv;
    TextInputEditText et_cardno, et_cvv, et_name;
    AutoCompleteTextView sp_month, sp_year;
    ArrayList<String> list;
    TextView tv_terms;
    private TextView tv_addcard;
    private View addcardlayout;
    /**
     * Account data passed through newInstance. It is handed on to setCardListView and
     * postPayFortSetAPI, which change fields on this same object before posting it.
     */
    private PayFortResp mParam1;
    /**
     * Index of the chosen contract account within mParam1's results; it must be a valid index,
     * because setPayFortDetails and setPayBillsListView call get(mParam2) without checks.
     */
    private int mParam2;
    /**
     * Rectangle of the delete button last drawn; drawButtons clears it on every draw and keeps it
     * only while buttonShowedState is RIGHT_VISIBLE.
     */
    private RectF buttonInstance;
    private ButtonsState buttonShowedState = ButtonsState.GONE;
    /**
     * Expiry month and year last picked through a dropdown item-selected event, starting at "00";
     * the payment data itself is built from the text of sp_month and sp_year.
     */
    private String monthVal = "00";
    private String yearVal = "00";
    /**
     * Written by the listener from setTouchListener: true once the finger lifts or the gesture is
     * cancelled, false for any other touch event.
     */
    private boolean swipeBack = false;
    /**
     * Amount shown in tv_dueAmt, taken from the selected account's other amount in
     * setPayFortDetails.
     */
    private String dueAmt = "";
    /**
     * Card prefixes from getBINListAPI; null until the first successful reply, then replaced by a
     * fresh, possibly empty list on each success.
     */
    private List<PayfortBIN> binList = null;
    /**
     * True when the six-digit prefix of a complete card number equals an entry of binList;
     * recomputed each time the field holds 19 symbols, and read only to choose the ic_mada icon.
     */
    private boolean isMadaCard = false;

    /**
     * The framework re-creates fragments through this no-argument constructor, so all inputs
     * travel in the arguments Bundle built by newInstance.
     */
    public PayBillsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the account response as a Serializable and the selected index as an int; onCreate
     * reads them back under the same "PayFortResp" and "SelectedItem" keys, so the keys in both
     * places must match.
     */
    public static PayBillsFragment newInstance(PayFortResp param1, int param2) {
        PayBillsFragment fragment = new PayBillsFragment();
        Bundle args = new Bundle();
        args.putSerializable("PayFortResp", param1);
        args.putInt("SelectedItem", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 stays null and setPayFortDetails dereferences it, so the
        // fragment has to be created through newInstance.
        if (getArguments() != null) {
            mParam1 = (PayFortResp) getArguments().getSerializable("PayFortResp");
            mParam2 = getArguments().getInt("SelectedItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.new_paybill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each view creation rebinds the static view fields, so the static adapter code updates
        // this fragment's current views.
        tv_dueAmt = view.findViewById(R.id.tv_dueamt);
        tv_totalAmt = view.findViewById(R.id.tv_totalamt);
        tv_selectCount = view.findViewById(R.id.tv_selectcount);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        tv_addcard = view.findViewById(R.id.tv_addcardtitle);
        addcardlayout = view.findViewById(R.id.addcard_view);

        // Runs last because setPayFortDetails writes tv_dueAmt, and the card flows it starts use
        // tv_addcard and addcardlayout, all bound just above.
        setPayFortDetails(view);
    }

    /**
     * Fills the summary header for the account at mParam2, then starts three steps in order. The
     * bill detail list is built at once, the saved-card fetch calls setCardListView when it
     * returns, and the BIN fetch feeds the card-number watcher. The two fetches run concurrently,
     * and each shows and closes the shared loading indicator.
     */
    private void setPayFortDetails(View view) {

        // The other amount is the figure shown as due: for other amount "150.00" the text is the
        // SAUDI_CURRENCY string, a space, then "150.00".
        dueAmt = mParam1.getPayFortCA().getResults().get(mParam2).getOtherAmount();
        String amount = view.getContext().getString(R.string.SAUDI_CURRENCY) + " " + dueAmt;

        dueAmt.equals("0.00");

        tv_dueAmt.setText(amount);

        TextView tv = view.findViewById(R.id.aliasName);
        tv.setText(mParam1.getPayFortCA().getResults().get(mParam2).getAlias());
        tv = view.findViewById(R.id.contractId);
        tv.setText(mParam1.getPayFortCA().getResults().get(mParam2).getContractAccount());

        // ReusableMethods turns the due date into a display string in the "d MMM, yyyy" pattern,
        // the same pattern that PayBillsRecyclerViewAdapter parses back when it colours due dates.
        String dueDate = ReusableMethods.extractDateFromMsStringforDisp(mParam1.getPayFortCA().getResults().get(mParam2).getDueDate(), "d MMM, yyyy");
        tv = view.findViewById(R.id.dueDate);
        tv.setText(dueDate);

        setPayBillsListView(view, mParam1);
        getPayFortCreditCardSetAPI(view, mParam1);
        getBINListAPI();

    }

    private void getPayFortPaymentAPI(View v) {
        final MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<PayFortRespAdapter> call = apiService.getPayFortPayment(globals.bpid, "PayFortCA/PayFortPayment");
        ReusableMethods.Loading(getContext());
        call.enqueue(new Callback<PayFortRespAdapter>() {
            @Override
            public void onResponse(Call<PayFortRespAdapter> call, Response<PayFortRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (v.getContext() == null)
                    return;
                if (response.isSuccessful()) {
                    if (!response.body().getD().getPayFortCA().getResults().isEmpty()) {
                        dueAmt = response.body().getD().getPayFortCA().getResults().get(0).getTotalDueAmount();
                        String amount = v.getContext().getString(R.string.SAUDI_CURRENCY) + " " + dueAmt;

                        if (dueAmt.equals("0.00"))
                            amount = v.getContext().getString(R.string.SAUDI_CURRENCY) + " " + "0.00";

                        tv_dueAmt.setText(amount);

                        setPayBillsListView(v, response.body().getD());
                        getPayFortCreditCardSetAPI(v, response.body().getD());
                        getBINListAPI();

                    }
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(v.getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<PayFortRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
            }
        });
    }

    /**
     * Builds the bill detail ListView for the single account at mParam2: a non-selectable header
     * row followed by rows from CustomListViewAdapter, whose static state the Proceed checks read
     * later.
     */
    private void setPayBillsListView(@NonNull View v, @NonNull PayFortResp results) {
        listView = v.findViewById(R.id.list_view);
        list = new ArrayList<>();
        for (int i = 0; i < version.length; i++) {
            list.add(version[i]);
        }

        View headerview = getLayoutInflater().inflate(R.layout.listheader_layout, listView, false);
        // The adapter gets only the one selected PayFortCA, not the whole result list.
        adapter = new CustomListViewAdapter(getContext(), (PayFortCA) results.getPayFortCA().getResults().get(mParam2));
        // The header is added before setAdapter, which older ListView versions require. Passing
        // false for isSelectable keeps header taps from reaching the item click listener, and the
        // header shifts every item position by one.
        listView.addHeaderView(headerview, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getContext(), "Selected -> " + version[position - 1], Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setPayBillsView(View v, final PayFortResp results) {
        recyclerView = v.findViewById(R.id.rv_paybills);
        Button bt = v.findViewById(R.id.bt_proceed);
        final SearchView searchView = v.findViewById(R.id.searchview);
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        final Typeface tp = Typeface.create("sans-serif", Typeface.NORMAL);
        searchEditText.setTypeface(tp);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                List<PayFortCA> filteredList = new ArrayList<>();
                for (int i = 0; i < results.getPayFortCA().getResults().size(); i++) {
                    if (results.getPayFortCA().getResults().get(i).getContractAccount().toLowerCase().contains(newText.toLowerCase())) {
                        filteredList.add(results.getPayFortCA().getResults().get(i));
                    }

                }
                if (filteredList.size() == 0 && newText.length() == 0)
                    filteredList = results.getPayFortCA().getResults();
                recyclerView.setAdapter(new PayBillsRecyclerViewAdapter(getContext(), filteredList));
                return false;
            }
        });

        PayBillsRecyclerViewAdapter.setSelectedAcsNum(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final PayBillsRecyclerViewAdapter adapter = new PayBillsRecyclerViewAdapter(getContext(), results.getPayFortCA().getResults());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(results.getPayFortCA().getResults().size());
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (validateCASelection()) {

                    getPayFortCreditCardSetAPI(v, results);
                    getBINListAPI();
                }
            }
        });
    }

    /**
     * True when CustomListViewAdapter's static isValidAmt accepts the entered amounts; the Proceed
     * handler checks this before anything about cards.
     */
    private boolean validateCASelection() {
        return CustomListViewAdapter.isValidAmt();
    }

    /**
     * Requests the BIN list with the stored Basic credential and stores the results in binList on
     * success. A failed HTTP status goes to ReusableMethods.handleError, and a network failure
     * only closes the loading indicator and leaves binList as it was.
     */
    private void getBINListAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<PayfortBINRespAdapter> call = apiService.getBINList("Basic " + globals.authInfo);

        ReusableMethods.Loading(this.getContext());

        call.enqueue(new Callback<PayfortBINRespAdapter>() {
            @Override
            public void onResponse(Call<PayfortBINRespAdapter> call, Response<PayfortBINRespAdapter> response) {

                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // A new list is created on every successful reply, even an empty one, so after
                    // any success binList is non-null and the card watcher simply finds no match.
                    binList = new ArrayList<>();
                    if (!response.body().getD().getResults().isEmpty()) {
                        binList.addAll(response.body().getD().getResults());
                    }
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<PayfortBINRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
            }
        });
    }

    /**
     * Loads the user's saved cards filtered by business partner and passes them to
     * setCardListView, which builds the card list and the add-card toggle. On a network failure it
     * shows an error and builds the view with an empty list, so a new card can still be entered.
     */
    private void getPayFortCreditCardSetAPI(View v, PayFortResp res) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Filter expression naming the partner: with bpid 12345 the value is PartnerNo eq '12345'.
        String expand = "PartnerNo eq '" + globals.bpid + "'";
        Call<PayFortCreditCardRespAdapter> call = apiService.getPayFortCreditCardSet(expand, "Basic " + globals.authInfo);

        ReusableMethods.Loading(this.getContext());

        call.enqueue(new Callback<PayFortCreditCardRespAdapter>() {
            @Override
            public void onResponse(Call<PayFortCreditCardRespAdapter> call, Response<PayFortCreditCardRespAdapter> response) {

                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    List<PayFortCreditCard> creditCards = response.body().getD().getResults();

                    // The results list is passed on as is; setCardListView chooses the empty or
                    // filled layout from its size.
                    setCardListView(v, creditCards, res);
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<PayFortCreditCardRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayError(getContext(), getString(R.string.UNABLE_TO_CONNECT));
                setCardListView(v, new ArrayList<>(), res);
            }
        });
    }

    /**
     * Binds the add-card form views and installs their checks. The card number is reformatted into
     * four dash-separated groups and given a logo. Month and year are dropdowns whose typed values
     * are clamped into range, the name is upper-cased, and the CVV needs at least three
     * characters. The Proceed handler in setCardListView repeats the same length checks before it
     * builds PayFortData from these fields.
     */
    private void setAddCardView(View v, PayFortResp res) {
        et_cardno = v.findViewById(R.id.cardnumber);
        sp_month = v.findViewById(R.id.monthval);
        sp_year = v.findViewById(R.id.yearval);
        et_name = v.findViewById(R.id.et_name);
        et_cvv = v.findViewById(R.id.et_cvv);
        cb_remember = v.findViewById(R.id.cb_terms);
        tv_terms = v.findViewById(R.id.tv_label05);
        til_cardno = v.findViewById(R.id.til_cardno);
        til_month = v.findViewById(R.id.til_month);
        til_year = v.findViewById(R.id.til_year);
        til_name = v.findViewById(R.id.til_name);
        til_cvv = v.findViewById(R.id.til_cvv);


        // onTextChanged picks the logo once the number is complete, and afterTextChanged rewrites
        // the text into the 0000-0000-0000-0000 shape and sets or clears the length error.
        et_cardno.addTextChangedListener(new TextWatcher() {
            // A 4 followed by 12 digits and optionally 3 more, so 13 or 16 digits; only the
            // 16-digit form can match here, because the tested string is built from four
            // 4-character groups.
            Pattern visaPattern = Pattern.compile("^4[0-9]{12}(?:[0-9]{3})?$");
            // Either 51 to 55 followed by 14 digits, or a four-digit prefix from 2221 to 2720
            // followed by 12 digits; both alternatives need exactly 16 digits.
            Pattern masterPattern = Pattern.compile("^5[1-5][0-9]{14}$|^2(?:2(?:2[1-9]|[3-9][0-9])|[3-6][0-9][0-9]|7(?:[01][0-9]|20))[0-9]{12}$");

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The logo is decided only when the field holds all 19 symbols; any shorter text
                // falls to the final else and clears every compound drawable.
                if (s.length() == TOTAL_SYMBOLS) {
                    isMadaCard = false;
                    // binList is null until the BIN call succeeds; until then no card is shown
                    // as mada.
                    for (int i = 0; binList != null && i < binList.size(); i++) {
                        // The first six digits, skipping the divider at index 4: for 1234-5678-...
                        // the text compared with each BIN is 123456.
                        String text = s.toString().substring(0, 4) + s.toString().substring(5, 7);
                        if (text.equals(binList.get(i).getBIN())) {
                            isMadaCard = true;
                        }
                    }
                    // Drops the dividers at indices 4, 9 and 14 to get the bare 16 digits that
                    // both patterns are written for.
                    String num = s.toString().substring(0, 4) + s.toString().substring(5, 9) + s.toString().substring(10, 14) + s.toString().substring(15, 19);
                    Matcher masterCard = masterPattern.matcher(num);
                    Matcher visa = visaPattern.matcher(num);

                    // Order matters: a binList match wins even when masterPattern or visaPattern
                    // would also match the same number.
                    if (isMadaCard) {
                        // The icon side follows the language: for "en" the logo sits at the right
                        // end of the field, and for any other lang value at the left.
                        if (globals.lang.equals("en")) {
                            et_cardno.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mada, 0);
                        } else {
                            et_cardno.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mada, 0, 0, 0);
                        }
                    } else if (masterCard.matches()) {
                        if (globals.lang.equals("en")) {
                            et_cardno.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.masterc_logo, 0);
                        } else {
                            et_cardno.setCompoundDrawablesWithIntrinsicBounds(R.drawable.masterc_logo, 0, 0, 0);
                        }
                    } else if (visa.matches()) {
                        if (globals.lang.equals("en")) {
                            et_cardno.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.visa_logo, 0);
                        } else {
                            et_cardno.setCompoundDrawablesWithIntrinsicBounds(R.drawable.visa_logo, 0, 0, 0);
                        }
                    } else
                        et_cardno.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else
                    et_cardno.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replacing the Editable triggers this watcher again, but the rebuilt text passes
                // isInputCorrect, so the second pass changes nothing. Example: typing a fifth
                // digit after 1234 gives 12345, which fails because index 4 is not '-', and it is
                // rewritten to 1234-5.
                if (!isInputCorrect(s, TOTAL_SYMBOLS, DIVIDER_MODULO, DIVIDER)) {
                    s.replace(0, s.length(), buildCorrectString(getDigitArray(s, TOTAL_DIGITS), DIVIDER_POSITION, DIVIDER));
                }
                // The error stays until the number reaches the full 19 symbols; setError("") then
                // clears it.
                if (s.length() < TOTAL_SYMBOLS) {
                    til_cardno.setError(getString(R.string.VALIDATION_ENTER_CREDIT_CARD_NUMBER));
                } else {
                    til_cardno.setError("");
                }
            }

            //check if pattern is correct
            private boolean isInputCorrect(Editable s, int size, int dividerPosition, char divider) {
                // Checks length and layout. Text longer than size fails, positions where (i + 1)
                // is a multiple of dividerPosition must hold the divider, and all others must hold
                // a digit. With dividerPosition 5, 1234-56 passes, 12345 fails, and empty text
                // passes because the loop never runs.
                boolean isCorrect = s.length() <= size;
                for (int i = 0; i < s.length(); i++) {
                    // The i > 0 guard keeps index 0 a digit position whatever dividerPosition is.
                    if (i > 0 && (i + 1) % dividerPosition == 0) {
                        isCorrect &= divider == s.charAt(i);
                    } else {
                        isCorrect &= Character.isDigit(s.charAt(i));
                    }
                }
                return isCorrect;
            }

            //rebuild the digits with a divider after every group
            private String buildCorrectString(char[] digits, int dividerPosition, char divider) {
                // Writes the collected digits back with a divider after every dividerPosition-th
                // digit. With dividerPosition 4, sixteen digits give 19 symbols, and the digits
                // 12345 give 1234-5.
                final StringBuilder formatted = new StringBuilder();

                for (int i = 0; i < digits.length; i++) {
                    // Unfilled slots from getDigitArray hold char 0 and are skipped, so a short
                    // number produces a short string.
                    if (digits[i] != 0) {
                        formatted.append(digits[i]);
                        // A divider follows digit i when (i + 1) % dividerPosition == 0 and i is
                        // not the last index of the array (15), so none is added after the
                        // sixteenth digit.
                        if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                            formatted.append(divider);
                        }
                    }
                }

                return formatted.toString();
            }

            //collect only the digits, up to size
            private char[] getDigitArray(final Editable s, final int size) {
                // Collects up to size digits in order and ignores every other character, so pasted
                // text keeps only its digits and any digit past the sixteenth is dropped; unused
                // slots stay at char 0.
                char[] digits = new char[size];
                int index = 0;
                for (int i = 0; i < s.length() && index < size; i++) {
                    char current = s.charAt(i);
                    if (Character.isDigit(current)) {
                        digits[index] = current;
                        index++;
                    }
                }
                return digits;
            }
        });


        // Two-digit month strings that feed both the dropdown and the clamping below; the first
        // and last entries serve as the bounds.
        String[] monthval = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_bold, monthval);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_month.setAdapter(adp1);
        // Clicks and focus open the list directly, because an AutoCompleteTextView otherwise waits
        // for typed characters before showing its suggestions.
        sp_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp_month.showDropDown();
            }
        });
        sp_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sp_month.showDropDown();
                }
            }
        });
        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                monthVal = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String monthText = s.toString();
                // Clamps a freshly typed two-character month (before == 0 means text was inserted,
                // not deleted): 00 becomes 01 and 13 becomes 12. The replacement text is already
                // in range, so it is not changed again.
                if (monthText.length() == 2 && before == 0) {
                    if (Integer.parseInt(monthText) < Integer.parseInt(monthval[0])) {
                        sp_month.setText(monthval[0]);
                    } else if (Integer.parseInt(monthText) > (Integer.parseInt(monthval[monthval.length - 1]))) {
                        sp_month.setText(monthval[monthval.length - 1]);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than two characters counts as no month chosen.
                if (s.length() < 2) {
                    til_month.setError(getString(R.string.VALIDATION_SELECT_CREDIT_CARD_EXPIRY_MONTH));
                } else {
                    til_month.setError("");
                }
            }
        });


        Calendar calendar = Calendar.getInstance();


        // Year choices run from the current year to ten years ahead, eleven entries in all;
        // yearval[0] and the last entry are the clamping bounds used below.
        final int currYear = calendar.get(Calendar.YEAR);
        String[] yearval = {String.valueOf(currYear), String.valueOf(currYear + 1), String.valueOf(currYear + 2), String.valueOf(currYear + 3),
                String.valueOf(currYear + 4), String.valueOf(currYear + 5), String.valueOf(currYear + 6), String.valueOf(currYear + 7),
                String.valueOf(currYear + 8), String.valueOf(currYear + 9), String.valueOf(currYear + 10)};
        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_bold, yearval);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(adp2);
        sp_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp_year.showDropDown();
            }
        });
        sp_year.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sp_year.showDropDown();
                }
            }
        });
        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                yearVal = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_year.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String yearText = s.toString();
                // A typed (not deleted) four-character year is pulled into range: below currYear
                // it becomes yearval[0], above currYear + 10 it becomes the last entry.
                if (yearText.length() == 4 && before == 0) {
                    if (Integer.parseInt(yearText) < currYear) {
                        sp_year.setText(yearval[0]);
                    } else if (Integer.parseInt(yearText) > (currYear + 10)) {
                        sp_year.setText(yearval[yearval.length - 1]);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than four characters counts as no year chosen.
                if (s.length() < 4) {
                    til_year.setError(getString(R.string.VALIDATION_SELECT_CREDIT_CARD_EXPIRY_YEAR));
                } else {
                    til_year.setError("");
                }
            }
        });


        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the field's current filters and appends InputFilter.AllCaps, so letters
                // entered afterwards are upper-cased before they reach the text.
                InputFilter[] filterArray = et_name.getFilters();
                InputFilter[] newFilterArray = new InputFilter[filterArray.length + 1];
                System.arraycopy(filterArray, 0, newFilterArray, 0, filterArray.length);
                newFilterArray[filterArray.length] = new InputFilter.AllCaps();
                et_name.setFilters(newFilterArray);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty name is rejected; no other format rule applies to the holder name.
                if (s.length() == 0) {
                    til_name.setError(getString(R.string.VALIDATION_ENTER_CREDIT_CARD_HOLDER_NAME));
                } else {
                    til_name.setError("");
                }
            }
        });


        // Tapping the end icon of the CVV layout shows the CVV explanation as helper text under
        // the field.
        til_cvv.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                til_cvv.setHelperText(getString(R.string.CREDIT_CARD_CVV_NOTE));
            }
        });
        et_cvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a minimum of three characters is checked here.
                if (s.length() < 3 ) {
                    til_cvv.setError(getString(R.string.VALIDATION_ENTER_CREDIT_CARD_CVV_NUMBER));
                } else {
                    til_cvv.setError("");
                }
            }
        });


        // The terms label opens the terms document through openWebPage, in another app.
        tv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openWebPage("https://www.payments.example/Style%20Library/SAP_Hosting/epaymenttc.pdf");
            }
        });
    }

    /**
     * Opens url in whichever app handles ACTION_VIEW for it.
     */
    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // startActivity would throw ActivityNotFoundException if no app resolved the intent, so
        // when nothing matches the tap is ignored instead.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds the payment-method area from the saved cards and wires the add-card toggle and the
     * Proceed button. A left swipe on a saved card asks for confirmation and deletes the card on
     * the server. Proceed either pays with the selected saved card or validates the add-card form
     * and pays with the new card data.
     */
    private void setCardListView(final View v, List<PayFortCreditCard> creditCards, final PayFortResp res) {
        MaterialCardView btAddCard = v.findViewById(R.id.bt_addcard);
        Button bt = v.findViewById(R.id.bt_proceed);
        TextView tv = v.findViewById(R.id.tv_title);


        // With no saved cards, a swipe helper backed by CardListDummyViewAdapter is attached to
        // the card list.
        if (creditCards.isEmpty()) {
            RecyclerView rv = v.findViewById(R.id.rv_cardlist);
            tv.setText(R.string.select_payment_method);

            rv.setLayoutManager(new LinearLayoutManager(getContext()));

            final CardListDummyViewAdapter adapter = new CardListDummyViewAdapter(getContext());

            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    String position = String.valueOf(viewHolder.getAdapterPosition());
                    if (direction == ItemTouchHelper.LEFT) {
                        new AlertDialog.Builder(viewHolder.itemView.getContext()).setTitle(getString(R.string.CONFIRMATION_TITLE)).
                                setMessage(getString(R.string.CREDIT_CARD_ROMOVE_CONFIRMATION_MESSAGE, "************" + "XXXX")).
                                setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        adapter.removeItem(viewHolder.getAdapterPosition());
                                    }
                                }).setCancelable(false).
                                setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ItemTouchHelper leaves a swiped row off screen until the
                                        // adapter reports a change, so notifying the same position
                                        // slides it back when the user answers NO.
                                        adapter.notifyItemChanged(viewHolder.getAdapterPosition());
                                    }
                                }).create().
                                show();
                    }
                }

                @Override
                public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    Bitmap icon;
                    Paint paint = new Paint();

                    // While swiping, this paints the delete button under the row and installs the
                    // touch listener, and super.onChildDraw then moves the row by dX so the button
                    // shows through.
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        View itemView = viewHolder.itemView;
                        float height = (float) itemView.getBottom() - (float) itemView.getTop();
                        float width = height / 3;

                        if (dX > 0) {
                            RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                            icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_calendar);
                            RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                            drawButtons(c, viewHolder);
                        } else {
                            RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                            icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_calendar);
                            RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                            drawButtons(c, viewHolder);
                        }
                        // Called on every draw frame of the swipe; each call replaces the
                        // RecyclerView touch listener with one that records swipeBack.
                        setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return true;
                }
            };

            ItemTouchHelper itemtouchhelper = new ItemTouchHelper(simpleCallback);
            itemtouchhelper.attachToRecyclerView(rv);
        } else {
            tv.setText(R.string.select_payment_method);


            RecyclerView rv = v.findViewById(R.id.rv_cardlist);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            rv.addItemDecoration(dividerItemDecoration);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));


            // The adapter keeps the same creditCards list object, so its removeItem also removes
            // the entry from creditCards, and the positions used in the swipe dialogs stay aligned
            // with that list.
            final CardListRecyclerViewAdapter adapter = new CardListRecyclerViewAdapter(getContext(), creditCards);
            rv.setAdapter(adapter);
            // selectedHolder is static and would otherwise survive from an earlier card list,
            // making isCardSelected report a card that is no longer shown.
            CardListRecyclerViewAdapter.selectedHolder = null;

            // Swipe flags allow only LEFT and no drag directions, and onMove returns false, so
            // rows can be swiped away but never reordered.
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    String position = String.valueOf(viewHolder.getAdapterPosition());
                    if (direction == ItemTouchHelper.LEFT) {
                        // The confirmation names the card by the card number string at the swiped
                        // position.
                        new AlertDialog.Builder(viewHolder.itemView.getContext()).setTitle(getString(R.string.CONFIRMATION_TITLE)).
                                setMessage(getString(R.string.CREDIT_CARD_ROMOVE_CONFIRMATION_MESSAGE, creditCards.get(viewHolder.getAdapterPosition()).getCardNo())).
                                setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delPayFortCreditCardSetAPI(creditCards.get(viewHolder.getAdapterPosition()));
                                    }

                                    // Deletes the saved card identified by its token name for this
                                    // partner, sending the Basic credential and the CSRF token
                                    // last stored in globals.csrfToken; the row is removed only
                                    // after the server accepts.
                                    private void delPayFortCreditCardSetAPI(PayFortCreditCard payFortCreditCard) {
                                        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                                        Call<JSONObject> call = apiService.delPayFortCreditCardSet(payFortCreditCard.getTokenName(), globals.bpid, "Basic " + globals.authInfo, globals.csrfToken);

                                        ReusableMethods.Loading(getContext());

                                        call.enqueue(new Callback<JSONObject>() {
                                            @Override
                                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                                                ReusableMethods.CloseLoading();
                                                if (response.isSuccessful()) {
                                                    // The adapter position is read again when the reply
                                                    // arrives, and the row and its creditCards entry are
                                                    // then removed together.
                                                    adapter.removeItem(viewHolder.getAdapterPosition());
                                                    Snackbar.make(getView(), getString(R.string.CREDIT_CARD_ROMOVE_SUCCESS_MESSAGE), Snackbar.LENGTH_LONG).show();

                                                } else {
                                                    ReusableMethods.CloseLoading();
                                                    ReusableMethods.handleError(getContext(), response);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<JSONObject> call, Throwable t) {
                                                ReusableMethods.CloseLoading();
                                            }
                                        });

                                    }
                                }).setCancelable(false).
                                setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Same slide-back as in the placeholder list: the row
                                        // returns to its place when the user declines.
                                        adapter.notifyItemChanged(viewHolder.getAdapterPosition());
                                    }
                                }).create().
                                show();
                    } else {
                        new AlertDialog.Builder(viewHolder.itemView.getContext()).setTitle(getString(R.string.CONFIRMATION_TITLE)).
                                setMessage(getString(R.string.CREDIT_CARD_ROMOVE_CONFIRMATION_MESSAGE, creditCards.get(viewHolder.getAdapterPosition()).getCardNo())).
                                setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        delPayFortCreditCardSetAPI(creditCards.get(viewHolder.getAdapterPosition()));
                                    }

                                    private void delPayFortCreditCardSetAPI(PayFortCreditCard payFortCreditCard) {
                                        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                                        Call<JSONObject> call = apiService.delPayFortCreditCardSet(payFortCreditCard.getTokenName(), globals.bpid, "Basic " + globals.authInfo, globals.csrfToken);

                                        ReusableMethods.Loading(getContext());

                                        call.enqueue(new Callback<JSONObject>() {
                                            @Override
                                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                                                ReusableMethods.CloseLoading();
                                                if (response.isSuccessful()) {
                                                    adapter.removeItem(viewHolder.getAdapterPosition());
                                                    Snackbar.make(getView(), getString(R.string.CREDIT_CARD_ROMOVE_SUCCESS_MESSAGE), Snackbar.LENGTH_LONG).show();

                                                } else {
                                                    ReusableMethods.CloseLoading();
                                                    ReusableMethods.handleError(getContext(), response);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<JSONObject> call, Throwable t) {
                                                ReusableMethods.CloseLoading();
                                            }
                                        });

                                    }
                                }).setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        adapter.notifyItemChanged(viewHolder.getAdapterPosition());
                                    }
                                }).setCancelable(false).
                                create().show();
                    }
                }

                @Override
                public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    Bitmap icon;
                    Paint paint = new Paint();

                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        View itemView = viewHolder.itemView;
                        float height = (float) itemView.getBottom() - (float) itemView.getTop();
                        float width = height / 3;

                        if (dX > 0) {
                            RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                            icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_calendar);
                            RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                            drawButtons(c, viewHolder);
                        } else {
                            RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                            icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_calendar);
                            RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                            drawButtons(c, viewHolder);
                        }
                        setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }


                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }



                @Override
                public boolean isItemViewSwipeEnabled() {
                    return true;
                }
            };

            ItemTouchHelper itemtouchhelper = new ItemTouchHelper(simpleCallback);
            itemtouchhelper.attachToRecyclerView(rv);
        }

        // Toggles the add-card panel; each time the panel goes from hidden to visible,
        // setAddCardView binds the form views before it is shown.
        tv_addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (addcardlayout.getVisibility() == View.GONE) {
                    setAddCardView(v, res);
                    addcardlayout.setVisibility(View.VISIBLE);
                } else {
                    addcardlayout.setVisibility(View.GONE);
                }
            }
        });

        // Proceed: the amounts must pass validateCASelection first. A selected saved card pays
        // with its token and CVV. Otherwise, with the add-card panel open, every field is checked
        // and the new card is charged; with neither, a dialog asks for a card.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                View addcardlayout1 = v.findViewById(R.id.addcard_view);

                if (validateCASelection()) {
                    if (validateCardSelection()) {
                        PayFortData payFortData = new PayFortData();
                        PayFortSubmitParams payFortSubmitParams = new PayFortSubmitParams();
                        // Fails and marks the CVV field of the selected card when its CVV has
                        // fewer than three characters; no call is made then.
                        if (getSelectedCardDetails(payFortSubmitParams)) {
                            // An empty card number is the signal downstream: postPayFortSetAPI
                            // sets the saved-card flag and, after the post, skips the card form
                            // and asks for the payment URL with the token.
                            payFortData.setCardNumber("");
                            payFortData.setCsc(payFortSubmitParams.getCardSecurityCode());
                            payFortData.setTokenName(payFortSubmitParams.getTokenName());

                            postPayFortSetAPI(v, res, payFortData);
                        }
                    } else {
                        if (addcardlayout1.getVisibility() == View.VISIBLE) {

                            // The checks the text watchers run are repeated here, so untouched
                            // fields also show their errors before the combined test below.
                            if (et_cardno.length() < TOTAL_SYMBOLS) {
                                til_cardno.setError(getString(R.string.VALIDATION_ENTER_CREDIT_CARD_NUMBER));
                            } else {
                                til_cardno.setError("");
                            }
                            if (sp_month.length() < 2) {
                                til_month.setError(getString(R.string.VALIDATION_SELECT_CREDIT_CARD_EXPIRY_MONTH));
                            } else {
                                til_month.setError("");
                            }
                            if (sp_year.length() < 4) {
                                til_year.setError(getString(R.string.VALIDATION_SELECT_CREDIT_CARD_EXPIRY_YEAR));
                            } else {
                                til_year.setError("");
                            }
                            if (et_name.length() == 0) {
                                til_name.setError(getString(R.string.VALIDATION_ENTER_CREDIT_CARD_HOLDER_NAME));
                            } else {
                                til_name.setError("");
                            }
                            if (et_cvv.length() < 3) {
                                til_cvv.setError(getString(R.string.VALIDATION_ENTER_CREDIT_CARD_CVV_NUMBER));
                            } else {
                                til_cvv.setError("");
                            }


                            PayFortData payFortData = new PayFortData();


                            // Passes only when every layout's getError() is null, which relies on
                            // the setError("") calls above clearing the error text.
                            if (et_name.getText() != null && til_name.getError() == null && et_cardno.getText() != null && til_cardno.getError() == null && sp_month.getText() != null && til_month.getError() == null &&
                                    sp_year.getText() != null && til_year.getError() == null && et_cvv.getText() != null && til_cvv.getError() == null) {
                                payFortData.setCardHolderName(et_name.getText().toString().trim());
                                // Removes the dividers at indices 4, 9 and 14; the til_cardno
                                // check above ensures the text has 19 characters.
                                payFortData.setCardNumber(et_cardno.getText().toString().substring(0, 4) + et_cardno.getText().toString().substring(5, 9) +
                                        et_cardno.getText().toString().substring(10, 14) + et_cardno.getText().toString().substring(15, 19));
                                payFortData.setCsc(et_cvv.getText().toString().trim());
                                // Expiry is the two-digit year followed by the month: a year text
                                // ending in 31 with month 07 gives 3107.
                                payFortData.setExpiryDate(sp_year.getText().toString().substring(2, 4) + sp_month.getText().toString());
                                // The remember choice travels in the payment post;
                                // postPayFortSubmitFormAPI later reads the flag from the server's
                                // reply, not from this checkbox.
                                res.setRememberMe(cb_remember.isChecked());
                                postPayFortSetAPI(v, res, payFortData);
                            } else {
                                ReusableMethods.displayError(getContext(), getString(R.string.VALIDATION_ENTER_REQUIRED_CREDIT_CARD_DETAILS));

                            }


                        } else {
                            // Shown when no saved card is selected and the add-card panel is
                            // closed.
                            ReusableMethods.displayMsgDialogOK(getContext(), getContext().getString(R.string.error), getString(R.string.VALIDATION_SELECT_OR_ENTER_CREDIT_CARD_DETAILS), getContext().getString(R.string.OK_BUTTON), null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the RecyclerView touch listener with one that sets swipeBack to true on ACTION_UP
     * or ACTION_CANCEL and to false otherwise; returning false leaves each event to the normal
     * RecyclerView and ItemTouchHelper handling.
     */
    private void setTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
                return false;
            }
        });
    }

    private void setTouchDownListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setTouchUpListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
                return false;
            }
        });
    }

    private void setTouchUpListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    setItemsClickable(recyclerView, true);
                    swipeBack = false;
                    buttonShowedState = ButtonsState.GONE;
                }
                return false;
            }
        });
    }

    /**
     * Only views currently attached as children change; rows recycled out of view keep their own
     * clickable state.
     */
    private void setItemsClickable(RecyclerView recyclerView, boolean b) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(b);
        }
    }

    /**
     * Paints a red rounded rectangle buttonWidth pixels wide at the right end of the row, over the
     * full row height, and labels it with the DELETE string. Its place depends on the row bounds,
     * not on dX.
     */
    private void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder) {
        float buttonWidthWithoutPadding = buttonWidth;
        float corners = 20;
        View itemView = viewHolder.itemView;
        Paint p = new Paint();
        // For a row spanning x 0 to 1080, the rectangle runs from 780 to 1080.
        RectF deleteButton = new RectF(itemView.getRight() - buttonWidthWithoutPadding, itemView.getTop(), itemView.getRight(),
                itemView.getBottom());
        p.setColor(ContextCompat.getColor(getContext(), R.color.colorStatusRed));
        c.drawRoundRect(deleteButton, corners, corners, p);
        drawText(getString(R.string.DELETE), c, deleteButton, p);
        buttonInstance = null;
        if (buttonShowedState == ButtonsState.RIGHT_VISIBLE) {
            buttonInstance = deleteButton;
        }
    }

    /**
     * Draws the text in white 40-pixel type using the caller's Paint, so p keeps the white colour
     * and size after the call.
     */
    private void drawText(String text, Canvas c, RectF button, Paint p) {
        float textSize = 40;
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(textSize);

        float textWidth = p.measureText(text);
        // The text is centred horizontally by its measured width, and the baseline at centerY plus
        // half the text size roughly centres it vertically: a 120-pixel-wide label in a rectangle
        // centred at x 930 starts at 870.
        c.drawText(text, button.centerX() - (textWidth / 2), button.centerY() + (textSize / 2), p);
    }

    private int convertDpToPx(int dp) {
        return Math.round(dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Starts a payment for the contract accounts in res with the given card data. It first fills
     * the request fields on res, then fetches a CSRF token, and only after that succeeds posts the
     * payment. The reply decides whether the new card goes through postPayFortSubmitFormAPI or the
     * saved token goes to getPayFortPaymentURLAPI. res is changed in place, so the fragment's
     * PayFortResp keeps these values.
     */
    private void postPayFortSetAPI(final View v, PayFortResp res, final PayFortData payFortData) {
        final MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        res.setLanguage(globals.lang);
        // The payable amount is CustomListViewAdapter's total passed through String.valueOf, so
        // 150.5 becomes "150.5" with no padding to two decimals.
        res.setPayableAmount(String.valueOf(CustomListViewAdapter.getTotalAmt()));
        // The account count comes from PayBillsRecyclerViewAdapter's static counter, which only
        // that adapter's row clicks and setSelectedAcsNum change.
        res.setSelectedAccountsCount(PayBillsRecyclerViewAdapter.getSelectedAcsNum());
        res.setPayFortCard(null);
        res.setSource(globals.source);
        // An empty return URL is sent here; the return address used later comes from the server's
        // replies.
        res.setReturnURL("");

        // Saved-card mode is switched on only when the card number is empty.
        if (payFortData.getCardNumber().isEmpty())
            res.setSavedCard(true);


        // Clears the nested payment records of the first result before the object is serialised
        // into the post.
        res.getPayFortCA().getResults().get(0).setPayFortPayment(null);

        // A fetch request whose reply carries an x-csrf-token header; the payment post below needs
        // that token and is sent only after this call succeeds.
        Call<JSONObject> call = apiService.getParkedDocuments("Basic " + globals.authInfo, "Fetch");
        ReusableMethods.Loading(getContext());

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                if (response.isSuccessful()) {
                    // The token is stored globally and reused by getPayFortPaymentURLAPI,
                    // getPayFortResponseAPI and card deletion.
                    globals.csrfToken = response.headers().get("x-csrf-token").trim();

                    // Posts res with the Basic credential and the fresh token; the reply's d
                    // object carries the gateway form data or the merchant reference used next.
                    Call<PayFortRespAdapter> call2 = apiService.postPayFortPayment("Basic " + globals.authInfo, globals.csrfToken, res);
                    ReusableMethods.Loading(getContext());
                    call2.enqueue(new Callback<PayFortRespAdapter>() {
                        @Override
                        public void onResponse(Call<PayFortRespAdapter> call, Response<PayFortRespAdapter> response) {
                            ReusableMethods.CloseLoading();
                            if (response.isSuccessful()) {
                                // A real card number means a new card, whose data must go through
                                // the gateway form. An empty one means a saved card, which skips
                                // the form and asks for the payment URL with token, CVV and the
                                // merchant reference from this reply.
                                if (!payFortData.getCardNumber().isEmpty()) {
                                    postPayFortSubmitFormAPI(response.body().getD(), payFortData);
                                } else {
                                    PayFortSubmitParams payFortSubmitParams = new PayFortSubmitParams();
                                    payFortSubmitParams.setCardSecurityCode(payFortData.getCsc());
                                    payFortSubmitParams.setTokenName(payFortData.getTokenName());
                                    payFortSubmitParams.setMerchantReference(response.body().getD().getMerchantRef());
                                    getPayFortPaymentURLAPI(payFortSubmitParams);
                                }
                            } else {
                                ReusableMethods.CloseLoading();
                                ReusableMethods.handleError(getContext(), response);
                            }
                        }

                        @Override
                        public void onFailure(Call<PayFortRespAdapter> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            ReusableMethods.displayError(getContext(), getString(R.string.UNABLE_TO_CONNECT));
                            Log.e(getContext().toString(), "Network Error :: " + t.getLocalizedMessage());
                        }
                    });
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(getContext(), response);
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayError(getContext(), t.getLocalizedMessage());
                ReusableMethods.displayError(getContext(), getString(R.string.UNABLE_TO_CONNECT));
                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Posts the new card as form fields to the action URL given in the server's reply, using the
     * payment Retrofit instance. The gateway answers through redirects, and the query string of
     * the last request URL carries the tokenization result that decides the next step. Nothing
     * happens when payFortResp is null.
     */
    private void postPayFortSubmitFormAPI(PayFortResp payFortResp, PayFortData payFortData) {
        if (payFortResp != null) {
            HashMap<String, String> params = new HashMap<>();

            // Command, access code, merchant identifier, reference, language and signature come
            // unchanged from the server reply; the card fields come from the form.
            params.put("service_command", payFortResp.getServiceCommand());
            params.put("access_code", payFortResp.getAccessCode());
            params.put("merchant_identifier", payFortResp.getMerchantIdentifier());
            params.put("merchant_reference", payFortResp.getMerchantRef());
            params.put("language", payFortResp.getLanguage());
            params.put("signature", payFortResp.getSignature());
            params.put("expiry_date", payFortData.getExpiryDate());
            params.put("card_number", payFortData.getCardNumber());
            params.put("card_security_code", payFortData.getCsc());
            params.put("card_holder_name", payFortData.getCardHolderName());

            // The boolean is sent as the literal YES or NO.
            if (payFortResp.getRememberMe()) {
                params.put("remember_me", "YES");
            } else {
                params.put("remember_me", "NO");
            }

            params.put("return_url", payFortResp.getReturnURL());

            // Uses RetroFitClientInstance.getPaymentInstance() rather than the app's own API
            // instance.
            MyApiEndpointInterface apiService = RetroFitClientInstance.getPaymentInstance().create(MyApiEndpointInterface.class);
            Call<ResponseBody> call = apiService.postPayFortSubmitForm(payFortResp.getFormActionURL(), params);
            ReusableMethods.Loading(getContext());

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        // response.raw().request() is the last request OkHttp made after following
                        // redirects, so its URL holds the gateway's result parameters.
                        Uri uri = Uri.parse(response.raw().request().url().toString());
                        PayFortSubmitParams payFortSubmitParams = new PayFortSubmitParams();
                        // The CVV is not sent again here; it was already part of the card form.
                        payFortSubmitParams.setCardSecurityCode("");
                        parseUriParams(uri, payFortSubmitParams);

                        // On tokenization success the flow continues with the token and merchant
                        // reference parsed from the URL. Any other or missing status goes straight
                        // to the result query with an empty fort id, where the status parsed here
                        // picks the screen.
                        if (payFortSubmitParams.getStatus() != null && payFortSubmitParams.getStatus().equals(TOKENIZATION_SUCCESS_STATUS_CODE)) {
                            getPayFortPaymentURLAPI(payFortSubmitParams);
                        } else {
                            payFortSubmitParams.setFortID("");
                            getPayFortResponseAPI(payFortSubmitParams);
                        }
                    } else {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleError(getContext(), response);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    ReusableMethods.CloseLoading();
                    ReusableMethods.displayError(getContext(), getString(R.string.UNABLE_TO_CONNECT));
                    Log.e("PayBillsFragment", "Network Error :: " + t.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Asks the server for the payment step using token, merchant reference and CVV. A
     * SECURE_3DS_REQUESTED reply with a payment URL opens that page in the WebView. Every other
     * reply is reported to getPayFortResponseAPI with the reply's message as response code and an
     * empty fort id; those parameters carry no status, so the failure screen follows.
     */
    private void getPayFortPaymentURLAPI(PayFortSubmitParams payFortSubmitParams) {
        final MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Each value is wrapped in single quotes before sending: a token abc becomes 'abc', and a
        // null value becomes 'null' through string concatenation.
        Call<PayFortRespAdapter> call = apiService.getPayFortPaymentURL(globals.csrfToken, "Basic " + globals.authInfo, "'" + payFortSubmitParams.getTokenName() + "'", "'" + payFortSubmitParams.getMerchantReference() + "'", "'" + payFortSubmitParams.getCardSecurityCode() + "'");
        ReusableMethods.Loading(getContext());
        call.enqueue(new Callback<PayFortRespAdapter>() {
            @Override
            public void onResponse(Call<PayFortRespAdapter> call, Response<PayFortRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (response.body().getD().getResponseMessage().equals(SECURE_3DS_REQUESTED)) {
                        try {
                            String url = response.body().getD().getPaymentURL();
                            // An empty URL, even with the 3-D Secure message, is handled like any
                            // other non-redirect reply.
                            if (!url.isEmpty()) {
                                openInternalWebPage(url, new URI(response.body().getD().getReturnURL()));
                            } else {
                                PayFortSubmitParams payFortSubmitParams = new PayFortSubmitParams();
                                payFortSubmitParams.setMerchantReference(response.body().getD().getMerchantRef());
                                payFortSubmitParams.setResponseCode(response.body().getD().getResponseMessage());
                                payFortSubmitParams.setFortID("");
                                getPayFortResponseAPI(payFortSubmitParams);
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        PayFortSubmitParams payFortSubmitParams = new PayFortSubmitParams();
                        payFortSubmitParams.setMerchantReference(response.body().getD().getMerchantRef());
                        payFortSubmitParams.setResponseCode(response.body().getD().getResponseMessage());
                        payFortSubmitParams.setFortID("");
                        getPayFortResponseAPI(payFortSubmitParams);
                    }

                    String url = response.body().getD().getPaymentURL();

                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<PayFortRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayError(getContext(), getString(R.string.UNABLE_TO_CONNECT));
                Log.d("PayBillsFragment", "Network Error :: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Shows the page at url inside the fragment. The client is attached before loadUrl so it sees
     * the first navigation, JavaScript is enabled, and the account list is hidden while the
     * WebView is shown. getView() must be non-null, so this may run only while the fragment has
     * its view.
     */
    public void openInternalWebPage(String url, URI uri) {
        WebView webview = getView().findViewById(R.id.webview);
        webview.setWebViewClient(new PayBillsWebViewClient(uri));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);
        getView().findViewById(R.id.cl_accountlist).setVisibility(View.GONE);
        getView().findViewById(R.id.webview).setVisibility(View.VISIBLE);
    }

    /**
     * Copies the gateway's result query parameters into the given object and returns that same
     * object; a missing parameter leaves its field null.
     */
    private PayFortSubmitParams parseUriParams(Uri uri, PayFortSubmitParams payFortSubmitParams) {
        payFortSubmitParams.setResponseCode(uri.getQueryParameter("response_code"));
        payFortSubmitParams.setResponseMessage(uri.getQueryParameter("response_message"));
        payFortSubmitParams.setTokenName(uri.getQueryParameter("token_name"));
        payFortSubmitParams.setStatus(uri.getQueryParameter("status"));
        payFortSubmitParams.setMerchantReference(uri.getQueryParameter("merchant_reference"));
        payFortSubmitParams.setReturnUrl(uri.getQueryParameter("return_url"));
        return payFortSubmitParams;
    }


    /**
     * True only when a saved-card holder is selected and its radio button is checked.
     */
    private boolean validateCardSelection() {
        return CardListRecyclerViewAdapter.isCardSelected();
    }

    /**
     * Reads the CVV and token from the static selectedHolder, which must be non-null; the Proceed
     * handler calls this only after validateCardSelection has returned true.
     */
    private boolean getSelectedCardDetails(PayFortSubmitParams payFortSubmitParams) {
        // tv_val4 is the card row's CVV input; with fewer than three characters its layout shows
        // the CVV error and nothing is copied.
        if (CardListRecyclerViewAdapter.selectedHolder.tv_val4.length() < 3) {
            CardListRecyclerViewAdapter.selectedHolder.til_val7.setError(getString(R.string.VALIDATION_ENTER_CREDIT_CARD_CVV_NUMBER));
            return false;
        } else {
            CardListRecyclerViewAdapter.selectedHolder.til_val7.setError("");
            payFortSubmitParams.setCardSecurityCode(CardListRecyclerViewAdapter.selectedHolder.tv_val4.getText().toString());
            payFortSubmitParams.setTokenName(CardListRecyclerViewAdapter.selectedHolder.tokenName);
            return true;
        }
    }

    /**
     * Reports the outcome to the server with merchant reference, response code and fort id, each
     * wrapped in single quotes, then shows a result screen. The screen is chosen by the status in
     * the parameters passed in, not by the reply: PURCHASE_SUCCESS_STATUS_CODE gives the success
     * screen, and any other value or null gives the failure screen.
     */
    private void getPayFortResponseAPI(final PayFortSubmitParams payFortSubmitParams) {
        final MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<PayFortCAListRespAdapter> call = apiService.getPayFortResponse(globals.csrfToken, "Basic " + globals.authInfo, "'" + payFortSubmitParams.getMerchantReference() + "'", "'" + payFortSubmitParams.getResponseCode() + "'", "'" + payFortSubmitParams.getFortID() + "'");
        ReusableMethods.Loading(getContext());
        call.enqueue(new Callback<PayFortCAListRespAdapter>() {
            @Override
            public void onResponse(Call<PayFortCAListRespAdapter> call, Response<PayFortCAListRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (payFortSubmitParams.getStatus() != null && payFortSubmitParams.getStatus().equals(PURCHASE_SUCCESS_STATUS_CODE)) {
                        // The success screen reads get(0), so the reply must carry at least one
                        // result.
                        displaySuccessScreen((List<PayFortCA>) response.body().getD().getResults());
                    } else {
                        displayFailureScreen(response.body().getD().getResults());
                    }
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<PayFortCAListRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayError(getContext(), getString(R.string.UNABLE_TO_CONNECT));
                Log.e("PayBillsFragment", "Network Error :: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Turns the result layout into a failure view: cancel icon, light red background, a title with
     * the first result's response message, its user request as the reference, and a button that
     * finishes the host activity. With no results the title gets an empty message and the
     * reference is blank.
     */
    private void displayFailureScreen(List<PayFortCA> results) {
        RelativeLayout success_layout = getView().findViewById(R.id.success_layout);
        Button bt = getView().findViewById(R.id.bt_dashboard);
        getString(R.string.dear);
        TextView tv_result = getView().findViewById(R.id.tv_desc);
        TextView tv_refno = getView().findViewById(R.id.tv_refno);
        TextView tv_title = success_layout.findViewById(R.id.tv_title);
        TextView tv_paymentlbl = getView().findViewById(R.id.tv_paymentlbl);
        TextView tv_warning_subtext = getView().findViewById(R.id.tv_warning_subtext);
        ImageView iv = getView().findViewById(R.id.result_img);
        LinearLayout ll = getView().findViewById(R.id.ll_resultbg);
        iv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_cancel_96, null));

        if (results.size() > 0) {
            tv_title.setText(getString(R.string.PAYMENT_ERROR_MESSAGE, results.get(0).getResponseMessage()));
            tv_refno.setText(results.get(0).getUserRequest());
        } else {

            tv_title.setText(getString(R.string.PAYMENT_ERROR_MESSAGE, ""));
            tv_refno.setText("");

        }

        tv_title.setTextColor(-65536);

        tv_result.setVisibility(View.INVISIBLE);
        ll.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bglightred, null));
        // Leaving the result screen closes the whole host activity rather than returning to the
        // card form.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        // Hides the warning block and the WebView so the result layout replaces the payment page.
        getView().findViewById(R.id.ll_warning).setVisibility(View.GONE);
        getView().findViewById(R.id.webview).setVisibility(View.GONE);
        getView().findViewById(R.id.success_layout).setVisibility(View.VISIBLE);

    }

    /**
     * Shows the result layout with the success message built from the first result's total due
     * amount and that result's user request as the reference; results must not be empty. The
     * button finishes the host activity.
     */
    private void displaySuccessScreen(List<PayFortCA> results) {

        Button bt = getView().findViewById(R.id.bt_dashboard);
        getString(R.string.dear);
        TextView tv_result = getView().findViewById(R.id.tv_desc);
        TextView tv_refno = getView().findViewById(R.id.tv_refno);
        TextView tv_title = getView().findViewById(R.id.tv_warningtitle);
        TextView tv_paymentlbl = getView().findViewById(R.id.tv_paymentlbl);
        TextView tv_warning_subtext = getView().findViewById(R.id.tv_warning_subtext);

        tv_result.setText(getString(R.string.PAYFORT_SUCCESS_MESSAGE, results.get(0).getTotalDueAmount()));
        tv_refno.setText(results.get(0).getUserRequest());
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        // Same swap as the failure screen: warning and WebView hidden, result layout shown.
        getView().findViewById(R.id.ll_warning).setVisibility(View.GONE);
        getView().findViewById(R.id.webview).setVisibility(View.GONE);
        getView().findViewById(R.id.success_layout).setVisibility(View.VISIBLE);

    }

    /**
     * Swipe button states; drawButtons keeps buttonInstance only in RIGHT_VISIBLE, and the
     * touch-up handling resets the state to GONE.
     */
    enum ButtonsState {
        GONE,
        LEFT_VISIBLE,
        RIGHT_VISIBLE
    }

    /**
     * WebView client for the 3-D Secure page. It checks each navigation, and once one targets the
     * host of the return URL the server gave, it reads the result from the query and reports it
     * through getPayFortResponseAPI. Only the host is compared; scheme, port and path are not.
     */
    public class PayBillsWebViewClient extends WebViewClient {
        private final URI returnUrl;
        PayFortSubmitParams payFortReturnParams;

        public PayBillsWebViewClient(URI returnUrl) {
            this.returnUrl = returnUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A fresh parameter object for each navigation, so values from an earlier redirect do
            // not carry over into the report.
            payFortReturnParams = new PayFortSubmitParams();

            Log.d("okhttp", "Override::" + request.getUrl().getHost());
            if (request.getUrl().getHost().equals(returnUrl.getHost())) {
                parseReturnUriParams(request.getUrl(), payFortReturnParams);
                if (payFortReturnParams.getStatus().equals(PURCHASE_SUCCESS_STATUS_CODE)) {
                    getPayFortResponseAPI(payFortReturnParams);
                } else {
                    getPayFortResponseAPI(payFortReturnParams);
                }
            }
            // The default result lets the WebView load every URL itself, including the return URL.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Logs each resource host and returns the default, so requests load normally.
            Log.d("okhttp", "Intercept::" + request.getUrl().getHost());
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Reads status, fort_id, response_code, merchant_reference and response_message; missing
         * parameters become null.
         */
        private void parseReturnUriParams(Uri uri, PayFortSubmitParams payFortReturnParams) {
            payFortReturnParams.setStatus(uri.getQueryParameter("status"));
            payFortReturnParams.setFortID(uri.getQueryParameter("fort_id"));
            payFortReturnParams.setResponseCode(uri.getQueryParameter("response_code"));
            payFortReturnParams.setMerchantReference(uri.getQueryParameter("merchant_reference"));
            payFortReturnParams.setResponseMessage(uri.getQueryParameter("response_message"));
        }
    }

    /**
     * Placeholder adapter with a single blank row until removeItem drops its count to zero; it
     * holds no data.
     */
    private class CardListDummyViewAdapter extends RecyclerView.Adapter {
        private final Context context;
        private int numDummy = 0;

        public CardListDummyViewAdapter(Context context) {
            this.context = context;
            numDummy = 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pay_card_dummy, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return numDummy;
        }

        /**
         * The count is set to zero before notifying, so the RecyclerView sees an empty adapter
         * once the removal is applied.
         */
        public void removeItem(int adapterPosition) {
            numDummy = 0;
            notifyItemRemoved(adapterPosition);
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);

            }
        }
    }

    /**
     * Saved-card list with single selection: tapping a row or its radio button selects it, shows
     * its CVV field, and deselects the previous holder kept in the static selectedHolder.
     */
    private static class CardListRecyclerViewAdapter extends RecyclerView.Adapter<CardListRecyclerViewAdapter.ViewHolder> {
        private final Context context;
        private final List<PayFortCreditCard> mValues;
        private final ArrayList<ViewHolder> holderList;

        /**
         * Static so that isCardSelected and getSelectedCardDetails can read it without an adapter
         * instance; setCardListView resets it whenever it builds a new list.
         */
        private static ViewHolder selectedHolder = null;

        public CardListRecyclerViewAdapter(Context context, List<PayFortCreditCard> creditCards) {
            this.context = context;
            mValues = creditCards;
            holderList = new ArrayList<>();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.paybill_carditem, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // Every created holder is appended here.
            holderList.add(viewHolder);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.tv_val1.setText(mValues.get(position).getCardNo());

            // Card type "0001" shows masterc_logo, "0003" shows visa_logo, and any other value
            // shows madaicon.
            if (mValues.get(position).getCardType().equals("0001")) {
                holder.iv_cardlogo.setImageDrawable(context.getDrawable(R.drawable.masterc_logo));
            } else if (mValues.get(position).getCardType().equals("0003")) {
                holder.iv_cardlogo.setImageDrawable(context.getDrawable(R.drawable.visa_logo));
            } else {
                holder.iv_cardlogo.setImageDrawable(context.getDrawable(R.drawable.madaicon));
            }

            final String month = mValues.get(position).getExpiryMonth();
            final String year = mValues.get(position).getExpiryYear().substring(2, 4);
            holder.tv_val3.setText(mValues.get(position).getCardHolderName());
            // The token name is kept on the holder so getSelectedCardDetails can pay with the
            // selected card.
            holder.tokenName = mValues.get(position).getTokenName();

            // Toggle: a checked row is unchecked and greyed, its CVV field is hidden with the
            // error cleared, and selectedHolder becomes null. An unchecked row first resets the
            // previously selected holder, then becomes the checked, orange selection with its CVV
            // field visible.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.rb_select.isChecked()) {
                        holder.rb_select.setChecked(false);
                        holder.mView.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                        holder.til_val7.setVisibility(View.INVISIBLE);
                        holder.til_val7.setError("");

                        selectedHolder = null;

                    } else {
                        if (selectedHolder != null) {
                            selectedHolder.rb_select.setChecked(false);
                            selectedHolder.mView.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                            selectedHolder.til_val7.setVisibility(View.INVISIBLE);
                            selectedHolder.til_val7.setError("");
                        }

                        holder.rb_select.setChecked(true);
                        holder.mView.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                        holder.til_val7.setVisibility(View.VISIBLE);

                        selectedHolder = holder;

                    }
                }
            });

            // Same toggle as the row click, bound to the radio button itself.
            holder.rb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.rb_select.isChecked()) {
                        holder.rb_select.setChecked(false);
                        holder.mView.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                        holder.til_val7.setVisibility(View.INVISIBLE);
                        holder.til_val7.setError("");
                        selectedHolder = null;

                    } else {
                        if (selectedHolder != null) {
                            selectedHolder.rb_select.setChecked(false);
                            selectedHolder.mView.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                            selectedHolder.til_val7.setVisibility(View.INVISIBLE);
                            selectedHolder.til_val7.setError("");
                        }

                        holder.rb_select.setChecked(true);
                        holder.mView.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                        holder.til_val7.setVisibility(View.VISIBLE);
                        selectedHolder = holder;

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * False when nothing is selected; otherwise the selected holder's radio state.
         */
        public static boolean isCardSelected() {
            if (selectedHolder != null) {
                return selectedHolder.rb_select.isChecked();
            } else
                return false;
        }

        /**
         * Removes from mValues, the list object shared with setCardListView's creditCards.
         */
        public void removeItem(int position) {
            mValues.remove(position);
            notifyItemRemoved(position);

        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            View mView;
            TextView tv_val1;
            TextView tv_val2;
            TextView tv_val3;
            TextInputEditText tv_val4;
            TextView tv_val5;
            TextInputLayout til_val7;
            LinearLayout ll_card;
            ImageView iv_cardlogo;
            RadioButton rb_select;
            String tokenName;

            /**
             * Field names do not follow the layout ids: tv_val4 is bound to R.id.tv_val7 and is
             * the CVV input inside til_val7, tv_val1 shows the card number, and tv_val3 the holder
             * name.
             */
            public ViewHolder(View view) {
                super(view);
                mView = view;
                tv_val1 = view.findViewById(R.id.cardNo);
                tv_val2 = view.findViewById(R.id.tv_val4);
                tv_val3 = view.findViewById(R.id.tv_val5);
                tv_val4 = view.findViewById(R.id.tv_val7);
                tv_val5 = view.findViewById(R.id.tv_val3);
                til_val7 = view.findViewById(R.id.til_val7);
                ll_card = view.findViewById(R.id.ll_paycardlayout);
                iv_cardlogo = view.findViewById(R.id.iv_cardlogo);
                rb_select = view.findViewById(R.id.rb_select);
            }
        }
    }

    /**
     * Contract account list with per-row selection and editable amounts. Most of its state is
     * static (context, mValues, holderList, totalAmt, selectedAcsNum, itemStateArray), so
     * constructing a new instance replaces the data every static method sees. setTotalAmt and
     * checkPaymentAmts work from the holders created so far.
     */
    public static class PayBillsRecyclerViewAdapter extends RecyclerView.Adapter<PayBillsRecyclerViewAdapter.ViewHolder> {
        private static Context context;
        private static List<PayFortCA> mValues;
        private static List<ViewHolder> holderList = new ArrayList<>();
        /**
         * Sum of the amounts of checked rows as last computed by setTotalAmt.
         */
        public static double totalAmt = 0;
        /**
         * Number of checked rows, changed by one on each row click and reset through
         * setSelectedAcsNum.
         */
        private static int selectedAcsNum = 0;
        /**
         * Remembered checked state per adapter position, used to restore the check mark when a row
         * is bound.
         */
        private static SparseBooleanArray itemStateArray = new SparseBooleanArray();
        private Globals globals = Globals.getInstance();


        public PayBillsRecyclerViewAdapter(Context con, List<PayFortCA> data) {
            super();
            context = con;
            this.mValues = data;
            // Holders created for an earlier data set are dropped, so the index pairing in
            // setTotalAmt and checkPaymentAmts starts over.
            holderList.clear();

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pay_bills_content, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            holderList.add(viewHolder);
            // Clears the remembered checked positions whenever a new holder is inflated.
            itemStateArray.clear();

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Binds the contract account, the due date and its colour, the amounts, the alias, the
            // in-progress link, and the click handlers for the row, the bill PDF and the
            // in-progress dialog.
            final PayFortCA caItem = (PayFortCA) mValues.get(position);

            holder.tv_val1.setText(caItem.getContractAccount());
            String dueDate = ReusableMethods.extractDateFromMsStringforDisp(caItem.getDueDate(), "d MMM, yyyy");

            // The display date is parsed back with the same "d MMM, yyyy" pattern: a due date
            // still in the future gets the yellowish colour, and one not in the future gets the
            // reddish one. A date that fails to parse only logs the stack trace and leaves the
            // colour unchanged.
            try {

                SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy");
                Date strDate;
                if (dueDate != null) {
                    strDate = sdf.parse(dueDate);
                } else {
                    strDate = null;
                }
                if (strDate != null) {

                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                    long currentDate = calendar.getTimeInMillis();

                    if (currentDate < strDate.getTime()) {
                        holder.tv_val2.setTextColor(Color.rgb(255, 255, 100));
                    } else {
                        holder.tv_val2.setTextColor(Color.rgb(255, 110, 110));

                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Restores the check mark from itemStateArray; unchecked positions are also stored
            // explicitly as false.
            if (itemStateArray.get(position, false)) {
                holder.tv_val1.setChecked(true);
            } else {
                holder.tv_val1.setChecked(false);
                itemStateArray.put(position, false);

            }


            holder.tv_val2.setText(dueDate);
            holder.tv_val3.setText(caItem.getDueAmount());
            holder.tv_val6.setText(caItem.getAlias());
            // An empty alias hides its line.
            if (caItem.getAlias().equals("")) {
                holder.tv_val6.setVisibility(View.GONE);
                holder.tv_val6.setPadding(0, 0, 0, 16);
            }

            // An empty other amount shows 0.00 in the amount field, which setTotalAmt then counts
            // as zero.
            if (caItem.getOtherAmount().equals("")) {
                holder.tv_val4.setText("0.00");
            } else {
                holder.tv_val4.setText(caItem.getOtherAmount());
            }

            // Rows with payments in progress show an underlined link and a status text; the link
            // opens the in-progress dialog.
            if (caItem.getInProgressFlag()) {
                holder.tv_val8.setVisibility(View.VISIBLE);
                holder.status_text.setVisibility(View.VISIBLE);
                holder.tv_val8.setPaintFlags(holder.tv_val8.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                holder.tv_val8.setVisibility(View.GONE);
                holder.status_text.setVisibility(View.GONE);
            }


            holder.tv_val4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.tv_val8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog rows: a header built from the reference-number and amount labels,
                    // then one row per in-progress payment with its merchant reference and amount.
                    List<DataItem> categories = new ArrayList<>();
                    // The link turns white while its dialog is open, and the dialog's OK button
                    // sets it to colorSecOrange.
                    holder.tv_val8.setTextColor(context.getResources().getColor(R.color.colorWhite));

                    DataItem temp = new DataItem(context.getString(R.string.REFERENCE_NUMBER), context.getString(R.string.INSTALLMENT_PLAN_Amount), "2R");
                    categories.add(temp);

                    List<PayFortPaymentStatus> internalPayments = caItem.getPayFortPayment().getResults();
                    for (int i = 0; i < internalPayments.size(); i++) {
                        temp = new DataItem(internalPayments.get(i).getMerchantRef(), internalPayments.get(i).getAmount(), "2R");
                        categories.add(temp);
                    }

                    displayPaymentInProgressDialog(categories, position);
                }
            });

            // Bill PDF in two steps: an empty invoice number shows the not-available message at
            // once; otherwise the attachment query must report the PDF flag before the file itself
            // is fetched.
            holder.tv_val5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (caItem.getInvoiceNo().isEmpty()) {
                        ReusableMethods.displayError(context, context.getString(R.string.BILL_PDF_NOT_AVAILABLE));
                    } else {
                        final MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                        // This query takes the contract account before the invoice number, while
                        // the download call below takes them the other way round.
                        Call<FixedBillAttachmentResp> call = apiService.getFixedBillAttachments(caItem.getContractAccount(), caItem.getInvoiceNo(), "Basic " + globals.authInfo);

                        ReusableMethods.Loading(context);

                        call.enqueue(new Callback<FixedBillAttachmentResp>() {
                            @Override
                            public void onResponse(Call<FixedBillAttachmentResp> call, Response<FixedBillAttachmentResp> response) {
                                ReusableMethods.CloseLoading();
                                if (response.isSuccessful()) {
                                    if (response.body().getD().getPDFFlag()) {
                                        Call<ResponseBody> call2 = apiService.getFixedBillAttachments1(caItem.getInvoiceNo(), caItem.getContractAccount(), "Basic " + globals.authInfo);

                                        ReusableMethods.Loading(context);

                                        call2.enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                ReusableMethods.CloseLoading();
                                                if (response.isSuccessful()) {
                                                    // Saved under a fixed name in the app's external
                                                    // files directory, so each download replaces the
                                                    // previous file before ReusableMethods.openFile
                                                    // shows it.
                                                    File file = new File(context.getExternalFilesDir(null) + File.separator + "Invoice.pdf");

                                                    boolean writtenToDisk = ReusableMethods.writeResponseBodyToDisk(response.body(), file);

                                                    Log.d("File download success? ", String.valueOf(writtenToDisk));
                                                    if (writtenToDisk) {
                                                        ReusableMethods.openFile(file, context);
                                                    } else {
                                                        ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.ERROR_DOWNLOAD), context.getString(R.string.OK_BUTTON), null);

                                                    }


                                                } else {
                                                    ReusableMethods.handleError(context, response);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                ReusableMethods.CloseLoading();
                                                ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.UNABLE_TO_CONNECT), context.getString(R.string.OK_BUTTON), null);
                                                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                                            }
                                        });
                                    } else {
                                        ReusableMethods.displayError(context, context.getString(R.string.BILL_PDF_NOT_AVAILABLE));
                                    }
                                } else {
                                    ReusableMethods.handleError(context, response);
                                }
                            }

                            @Override
                            public void onFailure(Call<FixedBillAttachmentResp> call, Throwable t) {
                                ReusableMethods.CloseLoading();
                                ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.UNABLE_TO_CONNECT), context.getString(R.string.OK_BUTTON), null);
                                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                            }
                        });
                    }
                }
            });

            // A row tap toggles selection: the counter, itemStateArray, the check mark and the
            // model's selected flag change together, then the bottom bar and the totals are
            // refreshed.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.tv_val1.isChecked()) {
                        selectedAcsNum--;
                        itemStateArray.put(position, false);
                        holder.tv_val1.setChecked(false);
                        ((PayFortCA) mValues.get(position)).setSelected(false);

                    } else {
                        selectedAcsNum++;
                        itemStateArray.put(position, true);
                        holder.tv_val1.setChecked(true);
                        ((PayFortCA) mValues.get(position)).setSelected(true);

                    }

                    // The bottom bar with total and count is visible only while at least one row
                    // is checked.
                    if (selectedAcsNum > 0) {
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_bottom.setVisibility(View.GONE);
                    }

                    setTotalAmt();
                }
            });
        }

        /**
         * Shows the in-progress payments in a non-cancellable dialog; nothing is shown when the
         * static context is null.
         */
        private void displayPaymentInProgressDialog(List<DataItem> categories, final int position) {

            if (context != null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.activity_u_d_s_account_list, null);

                final ListView listView = dialogView.findViewById(R.id.accountlist);

                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setView(dialogView)
                        .setTitle(context.getString(R.string.PAYMENT_IN_PROGRESS))
                        .setNeutralButton(context.getString(R.string.OK_BUTTON), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                holderList.get(position).tv_val8.setTextColor(context.getResources().getColor(R.color.colorSecOrange));
                                dialog.dismiss();
                            }
                        });


                listView.setAdapter(new InstallmentPlansDetailsAdapter(categories, context));

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        }

        /**
         * Recomputes the total from the rows. Each checked holder with non-empty amount text adds
         * that amount, and the same amount, formatted to two decimals, is stored as the actual
         * amount of the item with the same index; holder i is paired with item i. The total and
         * the selected count are then written to the static views.
         */
        private static double setTotalAmt() {
            totalAmt = 0;
            Log.d("okhttp", "holderList.size()/mValues.size() :" + holderList.size() + "/" + mValues.size());
            for (int i = 0; i < holderList.size(); i++) {
                if (holderList.get(i).tv_val1.isChecked()) {
                    if (holderList.get(i).tv_val4.getText() != null && !holderList.get(i).tv_val4.getText().toString().equals("")) {
                        // For amount text 50.5 the stored actual amount is "50.50"; Locale.ENGLISH
                        // keeps the decimal separator a dot.
                        mValues.get(i).setActualAmount(String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(holderList.get(i).tv_val4.getText().toString())));
                        totalAmt = totalAmt + Double.parseDouble(holderList.get(i).tv_val4.getText().toString());
                    }
                }
            }

            if (context != null) {
                // Two checked rows of 1000 and 234.5 give 1234.5, shown as the currency string
                // followed by 1,234.50.
                tv_totalAmt.setText(String.format("%s %s", context.getString(R.string.SAUDI_CURRENCY), String.format(Locale.ENGLISH, "%,.2f", totalAmt)));

                String text = context.getString(R.string.MOBILE_TEXT_SELECTED_NUMBER_OF_ACCOUNTS) + ": " + selectedAcsNum;
                tv_selectCount.setText(text);
            }

            return totalAmt;
        }

        /**
         * Returns the total from the last setTotalAmt run without recomputing it.
         */
        static double getTotalAmt() {
            return totalAmt;
        }

        public static int getSelectedAcsNum() {
            return selectedAcsNum;
        }

        /**
         * Setting 0 before a fresh list is shown starts the count over.
         */
        public static void setSelectedAcsNum(int val) {
            selectedAcsNum = val;
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Validates the checked rows before payment. It returns false, with the errors shown, when
         * no row is checked, when a checked row's amount is empty, is zero or less under a zero
         * threshold, or is below the row's threshold, or when the recomputed total is zero. Rows
         * that pass get their error cleared.
         */
        public static boolean checkPaymentAmts() {
            boolean hasPower = true;
            if (PayBillsRecyclerViewAdapter.getSelectedAcsNum() == 0) {
                ReusableMethods.displayError(context, context.getString(R.string.VALIDATION_SELECT_CONTRACT_ACCOUNT_RECORD));
                hasPower = false;
            } else {
                for (int i = 0; i < holderList.size(); i++) {
                    if (holderList.get(i).tv_val1.isChecked()) {
                        // An empty amount is filled with 0.00 and flagged.
                        if (holderList.get(i).tv_val4 != null && holderList.get(i).tv_val4.getText().toString().isEmpty()) {
                            holderList.get(i).tv_val4.setText("0.00");
                            holderList.get(i).til_val7.setError(context.getString(R.string.VALIDATION_ENTER_AMOUNT));
                            hasPower = false;

                        } else {
                            float inputVal = Float.parseFloat(holderList.get(i).tv_val4.getText().toString());
                            float thresholdVal = Float.parseFloat(mValues.get(i).getThresholdAmount());
                            Log.d("okhttp", "inputVal" + Float.parseFloat(holderList.get(i).tv_val4.getText().toString()));
                            Log.d("okhttp", "thresholdVal" + Float.parseFloat(mValues.get(i).getThresholdAmount()));


                            // With a threshold of 0, an amount of 0 or less is rejected: threshold
                            // 0 with input 0 fails, and input 10 passes.
                            if (thresholdVal == 0 && thresholdVal >= inputVal) {
                                holderList.get(i).til_val7.setError(context.getString(R.string.VALIDATION_ENTER_AMOUNT));
                                hasPower = false;

                            } else if (inputVal < thresholdVal) {
                                // Otherwise the amount must reach the threshold: threshold 100
                                // with input 80 shows the threshold message, and input 120 passes.
                                holderList.get(i).til_val7.setError(context.getString(R.string.VALIDATION_OTHER_AMOUNT_SHOULD_BE_GREATER_THAN_THRESHOLD_AMOUNT, mValues.get(i).getThresholdAmount()));
                                hasPower = false;

                            } else {
                                holderList.get(i).til_val7.setError("");
                            }
                        }
                    }
                }

                // setTotalAmt also refreshes the total and count views; a zero total blocks
                // payment even when each row passed.
                if (setTotalAmt() == 0) {
                    hasPower = false;
                }
            }
            return hasPower;
        }

        /**
         * Row views: tv_val1 is a CheckedTextView that shows the contract account and carries the
         * selection mark, and tv_val4 (bound to R.id.tv_val7) is the editable amount inside
         * til_val7. tv_val5 opens the bill PDF and tv_val8 opens the in-progress dialog.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            View mView;
            CheckedTextView tv_val1;
            TextView tv_val2;
            TextView tv_val3;
            TextInputEditText tv_val4;
            TextView tv_val5;
            TextView tv_val6;
            TextView tv_val8;
            TextView status_text;
            TextInputLayout til_val7;
            public boolean b_selected;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                tv_val1 = view.findViewById(R.id.contractId);
                tv_val2 = view.findViewById(R.id.tv_val4);
                tv_val3 = view.findViewById(R.id.tv_val5);
                tv_val4 = view.findViewById(R.id.tv_val7);
                tv_val5 = view.findViewById(R.id.tv_val3);
                tv_val6 = view.findViewById(R.id.tv_val6);
                tv_val8 = view.findViewById(R.id.tv_val8);
                status_text = view.findViewById(R.id.status_text);
                til_val7 = view.findViewById(R.id.til_val7);
            }
        }
    }
}

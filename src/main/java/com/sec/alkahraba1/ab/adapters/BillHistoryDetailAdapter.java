/*
 * Renders one row per bill with the invoice month, the formatted amount with its currency and a
 * payment status, and turns a tap on the row's download icon into a PDF download. When the bill's
 * PDF flag is set, the request goes out with the invoice number and the contract ID given to the
 * constructor, the response body is written to the app's external files directory and opened;
 * otherwise, and on HTTP or network errors, a dialog is shown. A private two-step variant first
 * asks the attachment service whether a PDF exists, then downloads it to a fixed file name.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.BillHistoryConsumptionSet;
import com.sec.alkahraba1.models.FixedBillAttachmentResp;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class BillHistoryDetailAdapter extends ArrayAdapter<BillHistoryConsumptionSet> {
    Context myContext;
    Globals globals;
    /**
     * contractID goes into both the download request and the saved file name, so every bill shown
     * by one adapter shares it.
     */
    String contractID;

    public BillHistoryDetailAdapter(Context context, ArrayList<BillHistoryConsumptionSet> addresses, Globals globals, String _contractID) {
        super(context, 0, addresses);
        this.myContext = context;
        this.globals = globals;
        this.contractID = _contractID;
    }

    @Override
    public View getView(final int position, View oldView, ViewGroup parent) {
        // Get the data item for this position
        final BillHistoryConsumptionSet billHistory = getItem(position);
        if (oldView == null) {
            oldView = LayoutInflater.from(myContext).inflate(R.layout.ab_item_billhistory_details, parent, false);
        }

        TextView monthTv = oldView.findViewById(R.id.tv_ab_month);
        TextView paidtv = oldView.findViewById(R.id.tv_ab_paid);

        // getAmount is parsed as a double and printed with grouping and two decimals in English
        // digits whatever the device locale, e.g. "1234.5" becomes "1,234.50"; text that is not a
        // number throws NumberFormatException.
        String formattedAmount = String.format(Locale.ENGLISH,"%,.2f",Double.valueOf(billHistory.getAmount()));
        mdl.SetTVText(oldView, R.id.tv_ab_amount, billHistory.getCurrency().trim() + " " + formattedAmount);

        // Only the month name is shown, taken from the trimmed invoice date string with the MMMM
        // pattern.
        monthTv.setText(mdl.extractDateFromMsString(billHistory.getInvDate().trim(),"MMMM"));

        // Status codes map as 01 paid in green, 02 not paid in red, 03 parked in green; any other
        // code, including an empty one, is shown as paid in green. Every branch sets both text and
        // colour because a recycled row keeps the previous row's values.
        if (billHistory.getStatus().contentEquals("01")){
            paidtv.setText(R.string.paid);
            paidtv.setTextColor(myContext.getResources().getColor(R.color.colorStatusGreen));
        }
        else if (billHistory.getStatus().contentEquals("02")){
            paidtv.setText(R.string.notpaid);
            paidtv.setTextColor(myContext.getResources().getColor(R.color.colorStatusRed));
        }
        else if (billHistory.getStatus().contentEquals("03")) {
            paidtv.setText(R.string.PARKED);
            paidtv.setTextColor(myContext.getResources().getColor(R.color.colorStatusGreen));
        }
        else{
            paidtv.setText(R.string.paid);
            paidtv.setTextColor(myContext.getResources().getColor(R.color.colorStatusGreen));
        }
        oldView.findViewById(R.id.iv_ab_download_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdl.Log("PDFFlag: "+billHistory.getPDFFlag().toString());
                // The download is attempted only when the list data already marks the PDF as
                // available, so no separate availability request is made here.
                if (billHistory.getPDFFlag()) {
                    // The invoice number is trimmed before sending, and the auth info from Globals
                    // is sent as a Basic authorization value.
                    Call<ResponseBody> call = RetroFitClientInstance.getRetrofitInstance()
                            .create(MyApiEndpointInterface.class)
                            .getFixedBillAttachments1(
                                    billHistory.getInvoiceNo().trim(),
                                    contractID,
                                    "Basic " + globals.authInfo
                            );
                    // The progress indicator opens before the call is queued and is closed first
                    // in both onResponse and onFailure, so it is dismissed on every outcome.
                    ProgressLoading progressLoading = new ProgressLoading(myContext);
                    progressLoading.ProgressOpenLoad();
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            progressLoading.ProgressOpenClose();
                            // A non-2xx response is handed to handleError with the whole response
                            // instead of being written as a file.
                            if (response.isSuccessful()) {
                                // Every bill of the contract is saved under the same name, e.g.
                                // Bill_<contract>.pdf, so each download overwrites the file left
                                // by the previous one before it is opened.
                                String fileName = "Bill_" + contractID + ".pdf";
                                File pdf = new File(myContext.getExternalFilesDir(null) + File.separator + fileName);
                                // writeResponseBodyToDisk reports success as a boolean; only true
                                // opens the file, while false shows the download error dialog.
                                boolean isFileDownloaded = ReusableMethods.writeResponseBodyToDisk(response.body(), pdf);

                                mdl.Log("File download success? " + String.valueOf(isFileDownloaded));

                                if (isFileDownloaded)
                                    ReusableMethods.openFile(pdf, myContext);
                                else
                                    ReusableMethods.displayMsgDialogOK(myContext,
                                            myContext.getString(R.string.ALERT),
                                            myContext.getString(R.string.ERROR_DOWNLOAD),
                                            myContext.getString(R.string.OK_BUTTON),
                                            null);
                            }
                            else
                                ReusableMethods.handleError(myContext,response);
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            progressLoading.ProgressOpenClose();
                            // A network failure is logged and reported to the user in a dialog.
                            ReusableMethods.displayMsgDialogOK(myContext,
                                    myContext.getString(R.string.ALERT),
                                    myContext.getString(R.string.UNABLE_TO_CONNECT),
                                    myContext.getString(R.string.OK_BUTTON),
                                    null);
                            // The empty string is appended so a null localized message still logs
                            // as the text null.
                            Log.e("Network Error :: ", t.getLocalizedMessage() + "");
                        }
                    });
                }
                else
                    ReusableMethods.displayMsgDialogOK(myContext,
                            myContext.getString(R.string.error),
                            myContext.getString(R.string.BILL_PDF_NOT_AVAILABLE),
                            myContext.getString(R.string.OK_BUTTON),
                            null);
            }
        });
        // Return the completed view to render on screen
        return oldView;
    }

    /**
     * Checks availability and downloads in two chained requests: an empty invoice number stops at
     * once with an error; otherwise attachment metadata is fetched by contract account and
     * invoice, and the PDF is requested only when its d.PDFFlag is true. The method returns false
     * on every path because both requests finish later in their callbacks, so outcomes are
     * reported only through dialogs and the opened file.
     */
    private boolean GetPDF(BillHistoryConsumptionSet caItem) {
        if (caItem.getInvoiceNo().isEmpty()) {
            ReusableMethods.displayError(myContext, myContext.getString(R.string.BILL_PDF_NOT_AVAILABLE));
            return false;
        }

        Call<FixedBillAttachmentResp> call = RetroFitClientInstance.getRetrofitInstance()
                .create(MyApiEndpointInterface.class)
                .getFixedBillAttachments(
                        caItem.getContractAccount(),
                        caItem.getInvoiceNo(),
                        "Basic " + globals.authInfo
                );

        // This path uses the shared Loading and CloseLoading indicator from ReusableMethods
        // instead of a ProgressLoading instance; each request opens it before queuing and closes
        // it first in both callbacks.
        ReusableMethods.Loading(myContext);

        call.enqueue(new Callback<FixedBillAttachmentResp>() {
            @Override
            public void onResponse(Call<FixedBillAttachmentResp> call, Response<FixedBillAttachmentResp> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    if (response.body().getD().getPDFFlag()) { // should be available for download
                        // This request passes the invoice number first and the contract account
                        // second, the reverse of the metadata request's order.
                        Call<ResponseBody> pdfCall = RetroFitClientInstance.getRetrofitInstance()
                                .create(MyApiEndpointInterface.class)
                                .getFixedBillAttachments1(caItem.getInvoiceNo(),caItem.getContractAccount(),"Basic " + globals.authInfo);

                        ReusableMethods.Loading(myContext);

                        pdfCall.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                ReusableMethods.CloseLoading();

                                if (response.isSuccessful()) {

                                    // The file name is fixed, so each download here replaces the
                                    // previous Invoice.pdf.
                                    File pdf = new File(myContext.getExternalFilesDir(null) + File.separator + "Invoice.pdf");
                                    boolean isFileDownloaded = ReusableMethods.writeResponseBodyToDisk(response.body(), pdf);

                                    Log.d("File download success? ", String.valueOf(isFileDownloaded));

                                    if (isFileDownloaded)
                                        ReusableMethods.openFile(pdf, myContext);
                                    else
                                        ReusableMethods.displayMsgDialogOK(myContext,myContext.getString(R.string.ALERT),myContext.getString(R.string.ERROR_DOWNLOAD),myContext.getString(R.string.OK_BUTTON),null);

                                } else {
                                    ReusableMethods.handleError(myContext,response);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ReusableMethods.CloseLoading();
                                ReusableMethods.displayMsgDialogOK(myContext,myContext.getString(R.string.ALERT),myContext.getString(R.string.UNABLE_TO_CONNECT),myContext.getString(R.string.OK_BUTTON),null);
                                Log.e("Network Error :: ", t.getLocalizedMessage() + "");
                            }
                        });
                    } else {

                        ReusableMethods.displayError(myContext, myContext.getString(R.string.BILL_PDF_NOT_AVAILABLE));

                    }
                } else {
                    // An unsuccessful metadata response goes to handleError, so the PDF request is
                    // never made.
                    ReusableMethods.handleError(myContext,response);
                }
            }

            @Override
            public void onFailure(Call<FixedBillAttachmentResp> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayMsgDialogOK(myContext,myContext.getString(R.string.ALERT),myContext.getString(R.string.UNABLE_TO_CONNECT),myContext.getString(R.string.OK_BUTTON),null);
                Log.e("Network Error :: ", t.getLocalizedMessage() + "");
            }
        });
        return false;
    }

}

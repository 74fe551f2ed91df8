/*
 * Drives the contract-account list of a property declaration in one of two modes, fixed when each
 * adapter is built from the static declareContractLayout flag. Much state is static: the latest
 * context, callback and declare-mode list and adapter are kept so the static entry points can find
 * them when called from outside the adapter. The attachment flow runs in order: the attach button
 * records pendingCA and opens a bottom sheet, prepPostDeclarationAttachmentsAPI names the picked
 * file and asks for a save, and postDeclarationAttachmentsAPI uploads it with the save's
 * reference, then marks the account so its view link appears. getDeclarationAttachmentsAPI
 * downloads a stored attachment and opens it.
 */
package com.sec.alkahraba1;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.alkahraba1.Activities.ActionBottomDialogFragment;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.propdeclare.DeclarationFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.MCContractAccounts;
import com.sec.alkahraba1.models.PayLoadTawasulAttachment;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import org.json.JSONObject;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contract accounts of a property declaration. In step 2 (declareContractLayout false) each row
 * can be selected; the choice is kept in itemStateArray by position. In step 3 each row takes its
 * beneficiary (owner declarations only) and an attachment; saves go back to the declaration
 * through submitPropsCallback (1 = save then show the attachment, 4 = save then upload it).
 */
public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ContractViewHolder> {

    /**
     * Implemented by the declaration screen; procID tells it which follow-up to run after saving,
     * and contractAccount names the row concerned.
     */
    public interface submitPropsCallback {
        void submitBuildingPropertysCb(int procID, String contractAccount);
    }

    /**
     * Read only in the constructor, so it must be set before an adapter is built; changing it
     * later does not switch an existing adapter's mode.
     */
    public static boolean declareContractLayout = false;
    /**
     * Kept in step with itemStateArray by the checkbox listener; both are reset whenever a
     * select-mode adapter is built.
     */
    public static int selectedContractsCounter = 0;
    public static SparseBooleanArray itemStateArray = new SparseBooleanArray();
    /** True while DeclarationFragment is hosted by DeclarationActivity rather than the dashboard. */
    public static boolean propdecActivityFlag = false;

    /**
     * Every new adapter overwrites sContext and sCallback, and only a declare-mode adapter
     * overwrites declareList and sDeclareAdapter, so the static methods act on the most recently
     * built adapter of that kind.
     */
    private static List<MCContractAccounts> declareList;
    private static Context sContext;
    private static submitPropsCallback sCallback;
    private static ContractAdapter sDeclareAdapter;
    /**
     * pendingCA is set by the attach button and read once the file is picked; pendingAttachment
     * stays set until an upload succeeds.
     */
    private static String pendingCA;
    private static PayLoadTawasulAttachment pendingAttachment;
    private static String pendingMimeType;
    /**
     * Accounts uploaded to since the last declare-mode adapter was built; it decides whether each
     * row's view-attachment link is shown.
     */
    private static final Set<String> attachedCAs = new HashSet<>();

    private final List<MCContractAccounts> mValues;
    private final Context mContext;
    private final submitPropsCallback mCallback;
    private final boolean declareMode;

    public ContractAdapter(List<MCContractAccounts> items, Context context, submitPropsCallback callback) {
        mValues = items;
        mContext = context;
        mCallback = callback;
        // The mode is copied now, so later changes to the static flag do not alter how this
        // adapter binds its rows.
        declareMode = declareContractLayout;
        sContext = context;
        sCallback = callback;
        if (declareMode) {
            declareList = items;
            sDeclareAdapter = this;
            // Marks left from an earlier declaration are dropped for the new list.
            attachedCAs.clear();
            // A tenant declares himself the beneficiary of every row, bound or not.
            if ("02".equals(DeclarationFragment.bpRole)) {
                for (MCContractAccounts item : items) {
                    item.setRole("02");
                }
            }
        } else {
            // Select mode starts with no rows checked and a counter of zero.
            itemStateArray.clear();
            selectedContractsCounter = 0;
        }
    }

    /**
     * Every declared row must carry a beneficiary role.
     */
    public static boolean checkBeneficiarySelection() {
        // Before any declare-mode adapter exists there is nothing to check, so the answer is
        // false; an empty list passes, since no row fails.
        if (declareList == null) {
            return false;
        }
        for (MCContractAccounts item : declareList) {
            // Owners set "01" or "03" through the radio group, so a row the owner never touched
            // has no role and fails this check.
            if (item.getRole() == null || item.getRole().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the picked file for the account whose attach button was tapped, then saves the
     * declaration; the save answer calls postDeclarationAttachmentsAPI.
     */
    public static void prepPostDeclarationAttachmentsAPI(PayLoadTawasulAttachment attachment, String mimeType) {
        // Does nothing when no attach button has been tapped yet or no adapter has supplied a
        // callback.
        if (pendingCA == null || sCallback == null) {
            return;
        }
        pendingMimeType = mimeType;
        attachment.setAccountID(Globals.getInstance().bpid);
        // The file is named after the account, a dot and the extension ReusableMethods.getExt
        // gives for the mime type.
        attachment.setFileName(pendingCA + "." + ReusableMethods.getExt(mimeType));
        pendingAttachment = attachment;
        // The upload waits for the save, because it needs the reference number that the save
        // returns.
        sCallback.submitBuildingPropertysCb(4, pendingCA);
    }

    public static void postDeclarationAttachmentsAPI(String refNo, String mcContractAccount) {
        // Runs only after prepPostDeclarationAttachmentsAPI has stored a file; a successful upload
        // clears it, so a repeated call then does nothing.
        if (pendingAttachment == null) {
            return;
        }
        Globals g = Globals.getInstance();
        // If the account is not in the declared list, the first declared row supplies the role and
        // notification number.
        MCContractAccounts item = findDeclared(mcContractAccount);
        // The slug header carries the keys the attachment is filed under: partner, the row's
        // beneficiary role as document type, the declaration reference, the notification number
        // and the account.
        String slug = "CcPartnerId='" + g.bpid + "',DocType='" + item.getRole() + "',RefNo='" + refNo
                + "',NotifNo='" + item.getQmnum() + "',ContractAccount='" + mcContractAccount + "'";
        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .postDeclarationAttachments(pendingMimeType, "Basic " + g.authInfo, g.csrfToken, slug, pendingAttachment);
        ReusableMethods.Loading(sContext);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // On failure the attachment is kept, so the user can retry without picking the
                    // file again.
                    pendingAttachment = null;
                    // Marking the account and refreshing the adapter makes that row's
                    // view-attachment link appear.
                    attachedCAs.add(mcContractAccount);
                    if (sDeclareAdapter != null) {
                        sDeclareAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(sContext, R.string.contract_adapter_attached, Toast.LENGTH_SHORT).show();
                } else {
                    ReusableMethods.handleError(sContext, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(sContext, t);
            }
        });
    }

    /**
     * Downloads the attachment of one declared account and opens it.
     */
    public static void getDeclarationAttachmentsAPI(String bldSeqNo, String refNo, String mcContractAccount, String role, String qmnum) {
        Globals g = Globals.getInstance();
        Log.d("getDeclarationAttach", bldSeqNo + "/" + refNo + "/" + mcContractAccount);
        Call<ResponseBody> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .getDeclarationAttachments(g.bpid, role, refNo, qmnum, mcContractAccount, "Basic " + g.authInfo);
        ReusableMethods.Loading(sContext);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful() && response.body() != null) {
                    String type = response.headers().get("Content-Type");
                    // Only the media type before any ";" parameters is used. With no Content-Type
                    // header the file gets a ".pdf" extension.
                    String ext = type == null ? null : ReusableMethods.getExt(type.split(";")[0].trim());
                    File file = new File(sContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                            "Declaration_" + mcContractAccount + "." + (ext == null ? "pdf" : ext));
                    if (ReusableMethods.writeResponseBodyToDisk(response.body(), file)) {
                        ReusableMethods.openFile(file, sContext);
                    } else {
                        ReusableMethods.displayError(sContext, sContext.getString(R.string.ERROR_DOWNLOAD));
                    }
                } else {
                    ReusableMethods.handleError(sContext, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(sContext, t);
            }
        });
    }

    private static MCContractAccounts findDeclared(String mcContractAccount) {
        // contentEquals compares the exact characters. declareList must already be set by a
        // declare-mode adapter when this runs.
        for (MCContractAccounts item : declareList) {
            if (item.getMcContractAccount().contentEquals(mcContractAccount)) {
                return item;
            }
        }
        return declareList.get(0);
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contract_declare_item, parent, false);
        return new ContractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContractViewHolder holder, int position) {
        final MCContractAccounts item = mValues.get(position);
        holder.tvCa.setText(item.getMcContractAccount());
        holder.tvMeter.setText(mContext.getString(R.string.Meter_No) + " " + item.getEgerrInfo());
        // Zexvko is shown when present; the subscription number is used only when it is null.
        holder.tvSubscription.setText(mContext.getString(R.string.subscription_no) + " "
                + (item.getZexvko() != null ? item.getZexvko() : item.getSubscriptionNo()));
        holder.tvType.setText(item.getInstTypeDesc());
        StringBuilder secondary = new StringBuilder();
        if (item.getSecondaryCAs() != null) {
            for (MCContractAccounts sec : item.getSecondaryCAs()) {
                // Secondary accounts are listed one per line; trim drops the final newline, and
                // the view is hidden when there are none.
                secondary.append(sec.getMcContractAccount()).append('\n');
            }
        }
        holder.tvSecondary.setText(secondary.toString().trim());
        holder.tvSecondary.setVisibility(secondary.length() > 0 ? View.VISIBLE : View.GONE);

        if (!declareMode) {
            holder.declareLayout.setVisibility(View.GONE);
            holder.cbSelect.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, so restoring a recycled row's state does
            // not fire it and change the counter.
            holder.cbSelect.setOnCheckedChangeListener(null);
            holder.cbSelect.setChecked(itemStateArray.get(position));
            holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The position is read from the holder when the box is toggled, since the position
                // passed to onBind can be stale by then.
                int pos = holder.getAdapterPosition();
                // The guard keeps the counter from drifting when the same state is reported twice
                // for a row.
                if (itemStateArray.get(pos) != isChecked) {
                    itemStateArray.put(pos, isChecked);
                    selectedContractsCounter += isChecked ? 1 : -1;
                }
            });
            return;
        }

        holder.cbSelect.setVisibility(View.GONE);
        holder.declareLayout.setVisibility(View.VISIBLE);
        // A tenant declares himself the beneficiary; an owner says who is.
        if ("02".equals(DeclarationFragment.bpRole)) {
            // Tenants get "02" again on every bind, matching what the constructor set.
            item.setRole("02");
            holder.rgBeneficiary.setVisibility(View.GONE);
        } else {
            holder.rgBeneficiary.setVisibility(View.VISIBLE);
            // Cleared first so that checking the buttons from the stored role does not write a
            // role back; a row with no role shows neither button checked.
            holder.rgBeneficiary.setOnCheckedChangeListener(null);
            holder.rbOwnerBenf.setChecked("01".equals(item.getRole()));
            holder.rbOwnerNonBenf.setChecked("03".equals(item.getRole()));
            holder.rgBeneficiary.setOnCheckedChangeListener((group, checkedId) ->
                    item.setRole(checkedId == R.id.rb_owner_benf ? "01" : "03"));
        }
        holder.tvViewAttach.setVisibility(attachedCAs.contains(item.getMcContractAccount()) ? View.VISIBLE : View.GONE);
        holder.btAttach.setOnClickListener(v -> {
            // Recorded before the bottom sheet opens, so that prepPostDeclarationAttachmentsAPI,
            // which reads it, files the picked document under this account.
            pendingCA = item.getMcContractAccount();
            // The cast needs mContext to be a FragmentActivity.
            ActionBottomDialogFragment.newInstance(2)
                    .show(((FragmentActivity) mContext).getSupportFragmentManager(), ContractAdapter.class.getSimpleName());
        });
        // Viewing goes through the callback with 1, so the declaration is saved before the
        // attachment is shown.
        holder.tvViewAttach.setOnClickListener(v -> mCallback.submitBuildingPropertysCb(1, item.getMcContractAccount()));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the views of contract_declare_item for both modes; onBindViewHolder shows one set and
     * hides the other.
     */
    public static class ContractViewHolder extends RecyclerView.ViewHolder {
        final CheckBox cbSelect;
        final TextView tvCa, tvMeter, tvSubscription, tvType, tvSecondary, tvViewAttach;
        final View declareLayout;
        final RadioGroup rgBeneficiary;
        final RadioButton rbOwnerBenf, rbOwnerNonBenf;
        final Button btAttach;

        ContractViewHolder(View view) {
            super(view);
            cbSelect = view.findViewById(R.id.cb_select_contract);
            tvCa = view.findViewById(R.id.tv_contract_ca);
            tvMeter = view.findViewById(R.id.tv_contract_meter);
            tvSubscription = view.findViewById(R.id.tv_contract_subscription);
            tvType = view.findViewById(R.id.tv_contract_type);
            tvSecondary = view.findViewById(R.id.tv_contract_secondary);
            declareLayout = view.findViewById(R.id.ll_contract_declare);
            rgBeneficiary = view.findViewById(R.id.rg_beneficiary);
            rbOwnerBenf = view.findViewById(R.id.rb_owner_benf);
            rbOwnerNonBenf = view.findViewById(R.id.rb_owner_nonbenf);
            btAttach = view.findViewById(R.id.bt_contract_attach);
            tvViewAttach = view.findViewById(R.id.tv_contract_view_attach);
        }
    }
}

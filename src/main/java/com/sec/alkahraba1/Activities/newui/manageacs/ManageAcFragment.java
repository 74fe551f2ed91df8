package com.sec.alkahraba1.Activities.newui.manageacs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sec.alkahraba1.Activities.AccountOverviewDetailsActivity;
import com.sec.alkahraba1.Activities.AccountOverviewFiltersActivity;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.AccountOverviewAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.AccountOverview;
import com.sec.alkahraba1.models.AccountOverviewResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The partner's contract accounts (AccountOverviews). A row opens AccountOverviewDetailsActivity;
 * the filter screen narrows the list by role, status, city and district.
 */
public class ManageAcFragment extends Fragment {

    private static final int REQUEST_FILTER = 1;

    private Globals AppGlobals = Globals.getInstance();
    private List<AccountOverviewResult> accounts = new ArrayList<>();
    private ArrayList<String> role = new ArrayList<>(), city = new ArrayList<>(),
            dist = new ArrayList<>(), status = new ArrayList<>();
    private ListView listView;
    private View emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_ac, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.lv_accounts);
        emptyView = view.findViewById(R.id.tv_ac_empty);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(getContext(), AccountOverviewDetailsActivity.class);
            intent.putExtra("acDetails", (AccountOverviewResult) parent.getItemAtPosition(position));
            startActivity(intent);
        });
        view.findViewById(R.id.btn_ac_filter).setOnClickListener(v -> {
            AccountOverviewFiltersActivity.AccountOverviewResultlist = accounts;
            Intent intent = new Intent(getContext(), AccountOverviewFiltersActivity.class);
            intent.putStringArrayListExtra("role", role);
            intent.putStringArrayListExtra("city", city);
            intent.putStringArrayListExtra("dist", dist);
            intent.putStringArrayListExtra("status", status);
            startActivityForResult(intent, REQUEST_FILTER);
        });
        getAccountOverviewsAPI();
    }

    private void getAccountOverviewsAPI() {
        Call<AccountOverview> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .AccountOverviews(AppGlobals.bpid, "Basic " + AppGlobals.authInfo);
        ReusableMethods.Loading(requireActivity());
        call.enqueue(new Callback<AccountOverview>() {
            @Override
            public void onResponse(Call<AccountOverview> call, Response<AccountOverview> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    accounts = response.body().getD().getResults();
                    if (isAdded()) showAccounts();
                } else {
                    ReusableMethods.handleError(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<AccountOverview> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(getContext(), t);
            }
        });
    }

    /**
     * Shows the accounts that pass the chosen filters; an empty choice passes every account.
     */
    private void showAccounts() {
        List<AccountOverviewResult> shown = new ArrayList<>();
        for (AccountOverviewResult a : accounts) {
            String statusLabel = "A".equalsIgnoreCase(a.getStatus()) ? getString(R.string.ACCOUNT_OVERVIEW_ACTIVE)
                    : "I".equalsIgnoreCase(a.getStatus()) ? getString(R.string.ACCOUNT_OVERVIEW_INACTIVE) : a.getStatus();
            // Role codes: 01 owner and beneficiary, 02 beneficiary (tenant), 03 owner, not beneficiary
            String roleLabel = "01".equals(a.getRole()) ? getString(R.string.ACCOUNT_OVERVIEW_OWNER_BENEFICIARY)
                    : "02".equals(a.getRole()) ? getString(R.string.ACCOUNT_OVERVIEW_BENEFICIARY)
                    : "03".equals(a.getRole()) ? getString(R.string.ACCOUNT_OVERVIEW_OWNER_NON_BENEFICIARY) : a.getRole();
            if ((status.isEmpty() || status.contains(statusLabel)) && (role.isEmpty() || role.contains(roleLabel))
                    && (city.isEmpty() || city.contains(a.getCity1().trim()))
                    && (dist.isEmpty() || dist.contains(a.getCity2().trim()))) {
                shown.add(a);
            }
        }
        listView.setAdapter(new AccountOverviewAdapter(shown, getContext()));
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK && data != null) {
            role = data.getStringArrayListExtra("role");
            city = data.getStringArrayListExtra("city");
            dist = data.getStringArrayListExtra("dist");
            status = data.getStringArrayListExtra("status");
            showAccounts();
        }
    }
}

/*
 * Read-only screen that shows five fields of one PropertyDisownResult as label/value rows through
 * AccountOverviewDetailsAdapter. Its input comes from the static propertyDisownResult, which
 * PropertyDisownDetailsActivity sets before starting it.
 */
package com.sec.alkahraba1.Activities.newui.services.account.disown;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.AccountOverviewDetailsAdapter;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.PropertyDisownResult;

import java.util.ArrayList;
import java.util.List;

public class PropertyDisownContractAccountActivity extends AppCompatActivity {
    /**
     * Set by the caller before startActivity; it is null if the screen is opened without that
     * step.
     */
    static PropertyDisownResult propertyDisownResult;
    String RID;
    ListView ContractDetailslist;
    List<DataItem> reqset = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no input the screen closes at once, before any view is built, so FillData never
        // reads a null record.
        if (propertyDisownResult == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_property_disown_contract_account);
        ContractDetailslist=findViewById(R.id.ContractDetailslist);
        setTitle(getString(R.string.CONTRACT_ACCOUNT_DETAILS));
        getIntent();
        FillData();
    }

    public void FillData(){

        reqset=new ArrayList<>();
        // The empty third value marks each row as plain; this screen sets no click listener on the
        // list.
        reqset.add(new DataItem(getString(R.string.HEADER_CONTRACT_ACCOUNT_NUMBER),propertyDisownResult.getMcContractAccount(),""));
        reqset.add(new DataItem(getString(R.string.METER_NUMBER),propertyDisownResult.getEgerrInfo(),""));
        reqset.add(new DataItem(getString(R.string.SUBSCRIPTION_NO),propertyDisownResult.getZexvko(),""));
        reqset.add(new DataItem(getString(R.string.INSTALLATION_NO),propertyDisownResult.getMcInstallation(),""));
        reqset.add(new DataItem(getString(R.string.INSTALLATION_TYPE),propertyDisownResult.getInstTypeDesc(),""));

        AccountOverviewDetailsAdapter newreqadp = new AccountOverviewDetailsAdapter(reqset, PropertyDisownContractAccountActivity.this);
        ContractDetailslist.setAdapter(newreqadp);

    }
}

/*
 * Shows the status history of one request. It reads a serialized list of status levels and a
 * ticket id from the launching Intent, fills the header text views from them, and builds one list
 * row per level. Each row uses Arabic or English text depending on the current language setting.
 * The contact screen can also be opened from here.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Adapters.RequestDetailsAdapter;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.TawasulTicketStatusResult;

import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AB_MyRequestsResultActivity extends AB_Activity {

    List<TawasulTicketStatusResult> tawasulticketresult;
    TextView txtreqid, Account, txtreqstatus, txtreqtype;

    private Globals globals = Globals.getInstance();
    TextView txtreqdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_my_requests_result);
        superTitleBackArray(getString(R.string.my_requests));
        Intent i = getIntent();

        // Unchecked cast: the launcher must put a Serializable List of TawasulTicketStatusResult
        // under "tawasulticketresult", or the get(0) below fails.
        tawasulticketresult = (List<TawasulTicketStatusResult>) i.getSerializableExtra("tawasulticketresult");

        txtreqdate = findViewById(R.id.txt_reqdate);
        txtreqid = findViewById(R.id.txt_reqid);
        txtreqstatus = findViewById(R.id.txt_reqstatus);
        txtreqtype = findViewById(R.id.txt_reqtype);
        Account = findViewById(R.id.account);
        // the level code is shown as text, not used as a string resource id
        txtreqdate.setText(String.valueOf(tawasulticketresult.get(0).getLevelCode()));


        txtreqid.setText(i.getStringExtra("tawasulticketID"));


        ListView list = findViewById(R.id.detailslist);

        List<DataItem> items = new ArrayList<>();

        for (int x = 0; x < tawasulticketresult.size(); x++) {
            // Only the exact value "ar" picks the Arabic header and comment. Any other language
            // value falls back to the English fields.
            if (globals.lang.equals("ar") ){
                // Rows keep the order of the received list, and every row gets the same fixed tag
                // "NewItem".
                items.add(new DataItem(tawasulticketresult.get(x).getLevelHeaderAr(), tawasulticketresult.get(x).getLevelCommentAr(), tawasulticketresult.get(x).getLevelDate(), "NewItem"));
            }else {
                items.add(new DataItem(tawasulticketresult.get(x).getLevelHeaderEn(), tawasulticketresult.get(x).getLevelCommentEn(), tawasulticketresult.get(x).getLevelDate(), "NewItem"));

            }

        }

        RequestDetailsAdapter adapter = new RequestDetailsAdapter(items, AB_MyRequestsResultActivity.this);
        list.setAdapter(adapter);


    }
    /**
     * Public and takes a View, the signature a layout onClick attribute needs. It passes no data
     * to the contact screen.
     */
    public void OpenContactUs(View view){
        startActivity(new Intent(this,ContactActivity.class));
    }
}

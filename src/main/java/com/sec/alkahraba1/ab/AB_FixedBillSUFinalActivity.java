/*
 * Displays the result screen of a bill request flow. It reads a serialized FixedBillWOLResult and
 * a plain string from the launching Intent, logs the string, and, only when the result object is
 * present, shows its trimmed contract account and builds a clickable span from two string
 * resources on a second text view.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.FixedBillWOLResult;

import sa.com.se.alkahrabasmart.R;

public class AB_FixedBillSUFinalActivity extends AB_Activity {
    FixedBillWOLResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_fixed_bill_su_final);
        superTitleBackArray(R.string.billing_services);

        Intent i = getIntent();
        // A missing or differently keyed extra yields null here, which skips all of the view setup
        // below and leaves the layout with its default text.
        result = (FixedBillWOLResult) i.getSerializableExtra("BillHistHdr");
        String resultStr = i.getStringExtra("BillHistHdr1");

        mdl.Log(resultStr);
        if(result!=null){
            // The result must carry a non-null contract account, because trim() is called on it
            // directly.
            ReusableMethods2.SetTVText(this,R.id.tvFB1RquestNumber,result.getContractAcc().trim());

            ClickSpan.Make(myContext, (TextView) findViewById(R.id.tvFB2text1), getString(R.string.ab_fb_txt2), getString(R.string.ab_fb_txt21), new ClickSpan.ClickSpanListener() {
                @Override
                public void OnClick() {
                }
            });

        }
    }

    /**
     * The public signature taking a View is the form a layout's android:onClick attribute calls;
     * finish() closes this screen and returns to whichever activity started it.
     */
    public void ClickGoBack(View view) {
        finish();
    }
}

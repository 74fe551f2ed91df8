package com.sec.alkahraba1.Activities.newui.profilemgmt;

import android.widget.TextView;

import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    /** The newer profile screen (its only starter is the unused AB_HomePageActivity): the logged-in customer's name and ID. */
    @Test
    public void showsTheLoggedInCustomer() {
        TestSupport.logIn();
        MyProfileActivity host = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TextView name = host.findViewById(R.id.tv_value2);
        TestSupport.waitFor(() -> name.getText().toString().equals("Ahmed Saleh Al-Qahtani"));
    }
}

/*
 * Splash screen that waits a random delay, applies the saved language, starts fetching the
 * Firebase messaging token, calls mdl.UDID and then opens HomePageActivity. The token arrives
 * asynchronously and is stored in Globals.fcmId, so it may still be unset when the home page
 * starts.
 */
package com.sec.alkahraba1.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;

public class StartActivity extends Activity {

    private Globals globals = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.startactivity);

        mdl.SetTVText(this, R.id.tv_version, "1.0.1");

        // Delay in milliseconds for postDelayed, taken from mdl.getRandom(1000, 3000).
        int millis = mdl.getRandom(1000, 3000);
        mdl.Log("SPLASH_DISPLAY_LENGTH " + millis);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The language preference falls back to "ar" when none is saved.
                String lang = PreferenceManager.getDefaultSharedPreferences(StartActivity.this).getString("language", "ar");
                getFCMToken();
                ReusableMethods.changeLang(StartActivity.this, lang);


                mdl.UDID(StartActivity.this);


                Intent mainIntent = new Intent(StartActivity.this, HomePageActivity.class);
                startActivity(mainIntent);

                // Finishing removes the splash from the back stack, so Back from the home page
                // does not return here.
                StartActivity.this.finish();
            }
        }, millis);


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void getFCMToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the error is logged and fcmId keeps its previous value.
                        if (!task.isSuccessful()) {

                            mdl.Log("Firebase getInstanceId failed", task.getException().getLocalizedMessage());

                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult();

                        globals.fcmId = token;

                        String msg = getString(R.string.msg_token_fmt, token);

                        mdl.Log("Firebase(StartActivity)", msg);
                    }
                });
    }


}

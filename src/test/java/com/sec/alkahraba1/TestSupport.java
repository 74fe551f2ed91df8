package com.sec.alkahraba1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.ODataStub;

import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Activities.ui.login.LoginActivity;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import sa.com.se.alkahrabasmart.R;

/** The backend stand-in, started once for all tests, and a wait that lets Retrofit's answers reach the main looper. */
public final class TestSupport {
    public static final ODataStub BACKEND = new ODataStub();

    static {
        try {
            System.setProperty("app.baseurl", BACKEND.start());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads), at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                Dialog d = ShadowDialog.getLatestDialog();
                throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                        + "; last dialog: " + (d == null ? null : texts(d.getWindow().getDecorView())));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** True when none of the app's clients has a call running. */
    public static boolean quiet() {
        for (Retrofit r : new Retrofit[]{RetroFitClientInstance.getRetrofitInstance(),
                RetroFitClientInstance.getRetrofitInstance1(), RetroFitClientInstance.getPaymentInstance()}) {
            if (((OkHttpClient) r.callFactory()).dispatcher().runningCallsCount() > 0) return false;
        }
        return true;
    }

    /** Runs the main looper until no call is running and no answer is left to handle, so a load chain has ended. */
    public static void settle() {
        waitFor(() -> quiet() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Logs the seeded customer (1012345678 / Passw0rd1) in from the guest home's log-in button, typing the two-factor code if asked; returns the started, set-up MainDashboardActivity once its loads have ended. */
    public static MainDashboardActivity logIn() {
        return logIn("1012345678", "Passw0rd1", "0551234567");
    }

    /** The same for another seeded customer, whose one-time code goes to the given mobile. */
    public static MainDashboardActivity logIn(String id, String password, String mobile) {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_ind).performClick();
        ((EditText) login.findViewById(R.id.input_email)).setText(id);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || otpDialog() != null);
        if (otpDialog() != null) {
            ((EditText) otpDialog().findViewById(R.id.ed_otp)).setText(BACKEND.lastCode(mobile));
            otpDialog().findViewById(R.id.btn_Verify).performClick();
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class, next).setup().get();
        settle();
        return dashboard;
    }

    /** The log-in screen, opened by the guest home's log-in button. */
    public static LoginActivity openLogin() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.bt_login).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The shown dialog that asks for a one-time code, or null. */
    public static Dialog otpDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.ed_otp) != null ? d : null;
    }
}

/*
 * Base activity for these screens: it exposes the Globals singleton as g and the activity itself
 * as myContext, applies the selected language on creation, and hides the soft keyboard on every
 * touch. Subclasses call a superTitleBackArray variant after setContentView to set the title and
 * show a mirrored back arrow. The variants that take IsBackPopup make the back key ask for
 * confirmation before leaving.
 */
package com.sec.alkahraba1.ab;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.ab.utils.mdl;

import sa.com.se.alkahrabasmart.R;

public class AB_Activity extends AppCompatActivity {
    /**
     * Shared app-wide state; subclasses read the user id, auth info and language from it.
     */
    final public Globals g = Globals.getInstance();
    final public Context myContext = this;
    /**
     * When true, onBackPressed asks before closing. It stays false unless a two-argument
     * superTitleBackArray call sets it.
     */
    boolean IsBackPopup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mdl.Log("Activity: " + this.getClass().getSimpleName());

        // Apply the selected language
        ReusableMethods2.changeLang(getBaseContext(), g.lang, g, AB_Activity.this);

    }

    /**
     * Unlike dispatchTouchEvent, this hides the keyboard only when a view has focus and the input
     * method is accepting text.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isAcceptingText()) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any view sees the touch, so tapping anywhere, even another text field,
        // closes the keyboard; the event is still passed on afterwards.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void superTitle(String title) {
        setTitle(title);
    }

    public void superTitleBackArray(String title) {
        mdl.Log(title);
        setTitle(title);
        superBackArrow();
    }

    public void superTitleBackArray(String title, boolean IsBackPopup) {
        mdl.Log(title);
        setTitle(title);
        superBackArrow();
        this.IsBackPopup = IsBackPopup;
    }

    public void superTitleBackArray(int titleId) {
        mdl.Log(getString(titleId));
        setTitle(getString(titleId));
        superBackArrow();
    }

    public void superTitleBackArray(int titleId, boolean IsBackPopup) {
        mdl.Log(getString(titleId));
        setTitle(getString(titleId));
        superBackArrow();
        this.IsBackPopup = IsBackPopup;
    }

    /**
     * setAutoMirrored flips the arrow in right-to-left layouts. With no action bar, nothing
     * visible changes.
     */
    public void superBackArrow() {
        Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_orangearrow, null);
        if (upArrow != null) {
            upArrow.setAutoMirrored(true);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow calls the framework back handling directly, so it leaves without the
        // IsBackPopup confirmation.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With IsBackPopup the dialog gets two actions: reTryLogic finishes and runs the framework
        // back handling, while cancLogic does nothing and keeps the screen open. Otherwise back
        // simply finishes.
        if (IsBackPopup) {
            Runnable reTryLogic = new Runnable() {
                @Override
                public void run() {
                    finish();
                    AB_Activity.super.onBackPressed();
                }
            };
            Runnable cancLogic = new Runnable() {
                @Override
                public void run() {
                }
            };
            ReusableMethods.displayMsgDialog(this, getString(R.string.CONFIRM), getString(R.string.LEAVE_SCREEN), getString(R.string.NO), getString(R.string.YES), cancLogic, reTryLogic);
        } else
            finish();
    }
}

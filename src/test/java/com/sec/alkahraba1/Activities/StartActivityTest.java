package com.sec.alkahraba1.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Activities.newui.guest.MyBillsGuestActivity;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.ab.AB_ServicesMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import sa.com.se.alkahrabasmart.R;
import sa.com.se.alkahrabasmart.ui.home.HomeFragment;

/** Job 1, and the README's start command: the splash opens the guest home, whose tabs show their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    @Test
    public void splashOpensHomeWithItsTabs() throws Exception {
        TestSupport.BACKEND.toString();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(current(home) instanceof HomeFragment);
        screenshot(home, "home.png");

        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_mybills);
        ShadowLooper.idleMainLooper();
        assertTrue(current(home) instanceof MyBillsGuestActivity);
        tabs.setSelectedItemId(R.id.action_services);
        ShadowLooper.idleMainLooper();
        assertTrue(current(home) instanceof AB_ServicesMenuActivity);
    }

    private static Fragment current(HomePageActivity home) {
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host instanceof androidx.navigation.fragment.NavHostFragment
                ? host.getChildFragmentManager().getPrimaryNavigationFragment() : host;
    }

    /** What the screen shows, written under target/ (Robolectric's native graphics draw the views). */
    static void screenshot(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("user.dir"), "target/" + name);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}

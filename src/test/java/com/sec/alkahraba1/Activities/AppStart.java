/*
 * Renders the first screen a user sees to a PNG instead of asserting anything. The splash activity
 * runs, and its next intent builds the home activity. The home window is then laid out at a fixed
 * 1080x1920 and drawn onto a bitmap.
 */
package com.sec.alkahraba1.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command (mvn -B test -Dtest=AppStart; the suite leaves it out): the app from its launcher
 * activity on the backend stand-in, the splash, then the guest home, drawn to target/home.png by Robolectric's
 * native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.BACKEND.toString();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advancing the main looper three seconds lets the splash's delayed work run, so it starts
        // its next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View root = home.getWindow().getDecorView().getRootView();
        // An exact measure and layout give the view tree the bitmap's size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is written to target under the working directory; FileOutputStream throws if
        // that folder does not exist.
        File out = new File(System.getProperty("user.dir"), "target/home.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("The start screen is drawn to " + out);
    }
}

/*
 * Runs the whole app once and reports its Home screen on standard output: the current
 * destination's label, each drawer menu title, every visible non-empty text outside the drawer,
 * and the path of the saved picture. The server is stopped in finally, whatever step fails.
 */
package com.galnerex.casino.dragontiger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.galnerex.casino.stub.AnalysisServer;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, run by `mvn test -Dtest=Start`: Robolectric hosts the app. It starts the stand-in
 * server on a free local port and points the app at it, launches MainActivity as the launcher
 * would, prints what the Home screen shows and writes a picture of the window to
 * target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AnalysisServer server = new AnalysisServer().start();
        // Set before any activity is built, so the address is already in place when the app reads
        // it.
        System.setProperty("server.ip", server.address());
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            // The device's id, which Robolectric's device lacks and the server calls send.
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
            // Resolved through the package manager, so the intent carries the launcher action and
            // category from the manifest.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // setup() drives the activity through create, start, postCreate, resume and visible,
            // in that order.
            Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Runs what start-up posted to the main looper, so the first screen is in place before
            // it is read.
            ShadowLooper.idleMainLooper();

            System.out.println("Screen: " + Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getLabel());
            Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("Drawer: " + menu.getItem(i).getTitle());
            }
            // Walks from the drawer layout, the activity's root here.
            printTexts(activity.findViewById(R.id.drawer_layout));

            View window = activity.getWindow().getDecorView();
            // Sized from the laid-out decor view; createBitmap throws if either side is 0. NATIVE
            // graphics mode makes draw() paint real pixels.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // Relative to the working directory; the target directory must already exist, as it
            // does under a Maven build.
            File file = new File("target/start-home.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden parent hides its whole subtree, so it is skipped; the navigation view is
        // skipped because its titles were already printed from the menu.
        if (view.getVisibility() != View.VISIBLE || view instanceof NavigationView) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        // Depth first, so texts print in the order of the layout tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Drives the app the way a launcher would, under Robolectric with native graphics: it resolves the
 * launch intent, sets up the splash screen, reads the activity the splash asked to start and
 * builds that as a visible home screen. After pumping the main looper so image loads can land, it
 * reports the launch route, the toolbar title, each strip image's asset path and every home
 * button's visibility, then renders the window's decor view into a PNG.
 */
package com.pribenix.black_men_hairstyles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import helpers.ImageItem;

/**
 * The start (not a test; `mvn test` does not run it): launches the app from its launcher intent and
 * prints what the home screen shows, then writes target/home.png of its window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start and resume; Robolectric records the splash's startActivity call
        // without following it, so the next intent is read back and built by hand.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, which gives the decor view a real size for the bitmap
        // drawn below.
        HomeActivityPRIBENIX home = Robolectric.buildActivity(HomeActivityPRIBENIX.class, next).setup().visible().get();
        // Glide decodes the strip's images on its own threads and hands them to the main looper.
        for (int i = 0; i < 30; i++) {
            // Real sleeps give the loading threads time to finish, and each idle then runs what
            // they handed to the main looper; 30 rounds of 100 ms is about three seconds.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        System.out.println("Launcher: " + launch.getComponent().getShortClassName() + " -> " + next.getComponent().getShortClassName());
        System.out.println("Title: " + ((TextView) home.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Image strip (" + home.imageItems.size() + "):");
        for (Object item : home.imageItems) {
            System.out.println("  file:///android_asset/" + ((ImageItem) item).path);
        }
        int[] buttons = {R.id.btn_grid, R.id.btn_gallery, R.id.btn_favorites, R.id.btn_drawing, R.id.btn_guide};
        for (int id : buttons) {
            View button = home.findViewById(id);
            // isShown also checks every ancestor, so a button inside a GONE layout prints hidden
            // even if the button itself is visible.
            System.out.println("Button " + home.getResources().getResourceEntryName(id) + (button.isShown() ? ": shown" : ": hidden"));
        }

        View window = home.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the window to have been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + window.getWidth() + "x" + window.getHeight() + " px, written to target/home.png");
    }
}

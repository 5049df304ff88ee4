/*
 * Robolectric tests of the start path and the home screen: the splash hand-off, the image strip
 * built from the shipped assets, the buttons, menu and back, the in-app update flow and its
 * snackbar, native ad loading and release, and the review prompt. Each test builds its activities
 * through home(), which runs setup and then drains the main looper so posted work has run before
 * anything is asserted. The @Before step clears the static update registry, component holder and
 * ads flag, so one test's services and initialization do not carry into another.
 */
package com.pribenix.black_men_hairstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.LinearGradient;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;
import com.pribenix.black_men_hairstyles.guide.MainActivityGuidePRIBENIX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appupdate.AppUpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateManagerRegistry;
import components.ComponentHolder;
import helpers.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshServices() {
        UpdateManagerRegistry.instance = null;
        ComponentHolder.sharedInstance = null;
        MobileAds.initialized = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<HomeActivityPRIBENIX> home() {
        ActivityController<HomeActivityPRIBENIX> controller = Robolectric.buildActivity(HomeActivityPRIBENIX.class).setup();
        // setup alone leaves posted runnables queued; idling the main looper runs them before the
        // caller inspects the screen.
        idle();
        return controller;
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherStartsSplashWhichOpensHomeOnce() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than being named, so this checks which
        // activity the manifest marks as the launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(HomeActivityPRIBENIX.class.getName(), started(splash));
        // A second poll returning null shows home was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void stripShowsAssetImagesAndOpensFullscreen() throws Exception {
        HomeActivityPRIBENIX home = home().get();
        TextView title = home.findViewById(R.id.toolbar_title);
        assertTrue(title.getPaint().getShader() instanceof LinearGradient);
        // The app's images, from its shipped asset folders (db_images holds article icons).
        List<String> expected = new ArrayList<>();
        // Reads the source tree relative to the working directory, so this must run from the
        // module root.
        for (File folder : new File("src/main/assets").listFiles(File::isDirectory)) {
            for (String name : folder.list()) {
                // Only .png and .jpg names directly inside each folder count; db_images is
                // excluded because it holds article icons, not strip images.
                if (!folder.getName().equals("db_images") && (name.endsWith(".png") || name.endsWith(".jpg"))) {
                    expected.add(folder.getName() + "/" + name);
                }
            }
        }
        List<String> shown = new ArrayList<>();
        for (Object item : home.imageItems) {
            shown.add(((ImageItem) item).path);
        }
        assertFalse(expected.isEmpty());
        // containsAll allows extra strip items, but the database file must never be listed; the
        // failure message prints what was shown.
        assertTrue(shown.toString(), shown.containsAll(expected) && !shown.contains("articles.db"));
        RecyclerView strip = home.findViewById(R.id.recyclerViewHome);
        assertEquals(shown.size(), strip.getAdapter().getItemCount());
        // The tapped second row must open fullscreen with position 1 and the whole strip list, not
        // just the tapped item.
        strip.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FullscreenImage.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(home.imageItems, intent.getSerializableExtra("imageList"));
    }

    @Test
    public void buttonsMenuAndBackOpenTheirScreens() {
        HomeActivityPRIBENIX home = home().get();
        int[] buttons = {R.id.btn_grid, R.id.btn_gallery, R.id.btn_favorites, R.id.btn_drawing, R.id.btn_guide};
        List<Class<?>> screens = Arrays.asList(GridActivity.class, GalleryActivity.class, FavoritesActivity.class,
                DrawingGalleryActivity.class, MainActivityGuidePRIBENIX.class);
        // Each click must start exactly its own screen with no extras; the intent is popped, so
        // the loop checks one per click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            assertNull(intent.getExtras());
        }
        // Drawing and guide are clickable above, yet their wrapping layouts stay GONE, so users
        // never see them.
        assertEquals(View.GONE, home.findViewById(R.id.btn_drawing_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_guide_layout).getVisibility());
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), started(home));
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offeredUpdateStartsFlexibleFlowAndReportsFailure() {
        HomeActivityPRIBENIX first = home().get();
        // With no update offered, creating the screen starts nothing for a result.
        assertNull(shadowOf(first).getNextStartedActivityForResult());
        // The update manager outlives the first screen, so an offer set through it is seen when
        // the second screen checks for updates.
        first.appUpdateManager.setUpdateAvailable();
        HomeActivityPRIBENIX home = home().get();
        ShadowActivity.IntentForResult flow = shadowOf(home).getNextStartedActivityForResult();
        // Request code 100 with a com.android.vending intent is how the flexible flow shows up
        // here.
        assertEquals(100, flow.requestCode);
        assertEquals("com.android.vending", flow.intent.getPackage());
        // A cancelled flow result must surface the update_failed toast.
        shadowOf(home).receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.update_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedUpdateShowsOneBarWhoseActionInstalls() {
        ActivityController<HomeActivityPRIBENIX> controller = home();
        HomeActivityPRIBENIX home = controller.get();
        ViewGroup content = home.findViewById(android.R.id.content);
        // Content holds only the layout root at first; the snackbar becomes a second child.
        assertEquals(1, content.getChildCount());
        UpdateManager manager = home.appUpdateManager;
        manager.setUpdateAvailable();
        manager.setUpdateDownloaded();
        idle();
        // The bar is checked only after a pause and resume, so the resume-time path is covered.
        controller.pause().resume();
        idle();
        assertEquals(2, content.getChildCount());
        // The snackbar is the second content child, and its first child holds the message and
        // action views.
        SnackbarContentLayout bar = (SnackbarContentLayout) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals(home.getString(R.string.installed_update), bar.getMessageView().getText().toString());
        assertEquals(home.getString(R.string.install_update_ready), bar.getActionView().getText().toString());
        bar.getActionView().performClick();
        // The action click removes the bar at once and moves the manager's install status to
        // INSTALLED.
        assertEquals(1, content.getChildCount());
        assertEquals(AppUpdateInfo.INSTALLED, ((AppUpdateInfo) manager.getAppUpdateInfo().getResult()).installStatus);
        controller.destroy();
        // After destroy, a further download event must not add a bar, so the destroyed screen must
        // no longer be listening.
        manager.setUpdateDownloaded();
        idle();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void consentLetsNativeAdLoadOncePerScreenAndDestroyReleasesAd() {
        ActivityController<HomeActivityPRIBENIX> controller = home();
        HomeActivityPRIBENIX home = controller.get();
        // Building home initializes the ads SDK once consent has been handled.
        assertTrue(MobileAds.initialized);
        assertEquals(0, home.nativeAdContainer.getChildCount());
        home();
        // Two logged failures for ad 10, one per home() build, show each screen requests its
        // native ad once.
        long loads = ShadowLog.getLogsForTag("AdListener").stream().filter(l -> l.msg.startsWith("Ad 10 failed")).count();
        assertEquals(2, loads);
        // A native ad is planted so destroy has something to release; destroy must call destroy on
        // it and clear the field.
        NativeAd ad = new NativeAd();
        home.nativeAd = ad;
        controller.destroy();
        assertTrue(ad.destroyed);
        assertNull(home.nativeAd);
    }

    @Test
    public void reviewFlowFromSecondResumeNeedsPlayStore() {
        ActivityController<HomeActivityPRIBENIX> controller = home();
        HomeActivityPRIBENIX home = controller.get();
        // The first resume records one session in review_prefs.
        assertEquals(1, app.getSharedPreferences("review_prefs", 0).getInt("sessions", 0));
        controller.pause().resume();
        idle();
        // On the second resume the review flow runs, fails without com.android.vending installed,
        // logs the error with its throwable and starts nothing.
        assertTrue(ShadowLog.getLogsForTag("HomeActivityPRIBENIX").stream()
                .anyMatch(l -> l.throwable != null && l.throwable.getMessage().contains("Review Error(-1): Play Store app")));
        assertNull(shadowOf(home).getNextStartedActivity());
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        controller.pause().resume();
        idle();
        Intent review = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.vending", review.getPackage());
        assertEquals("market://details?id=" + app.getPackageName(), review.getDataString());
    }
}

/*
 * Groups Home's callbacks, with the index choosing the behaviour of onSuccess. Update-info results
 * arrive as AppUpdateInfo. At start, index 1 launches the flexible update flow. On resume, index 4
 * shows the install snackbar once a download is complete. Consent completion posts the native ad
 * setup to the main thread, guarded by the activity's consentChecked flag so it runs at most once.
 */
package core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.pribenix.black_men_hairstyles.HomeActivityPRIBENIX;

import appupdate.AppUpdateInfo;
import callbacks.SharedCallback;
import components.ComponentHolder;
import tasks.SuccessListener;

/**
 * Home's callbacks: 0 insets of the root; 1 update info at start (start the flexible update
 * flow); 3 consent gathered (set up ads once); 4 update info on resume (offer to install a
 * downloaded update).
 */
public class HomeCallback implements OnApplyWindowInsetsListener, SuccessListener, ComponentHolder.ConsentListener {
    public final HomeActivityPRIBENIX activity;
    public final int index;

    public HomeCallback(HomeActivityPRIBENIX activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        return SharedCallback.applyInsets(view, insets);
    }

    @Override
    public final void onSuccess(Object result) {
        // The task result must be an AppUpdateInfo; any other type throws here.
        AppUpdateInfo info = (AppUpdateInfo) result;
        switch (index) {
            case 1:
                if (info.updateAvailability == AppUpdateInfo.UPDATE_AVAILABLE) {
                    // 100 is the request code the flow reports back with.
                    activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateInfo.FLEXIBLE, activity, 100);
                }
                break;
            case 4:
                // Catches a download that finished while Home was in the background, which
                // InstallStateListener would not have seen.
                if (info.installStatus == AppUpdateInfo.DOWNLOADED) {
                    activity.showUpdateSnackbar();
                }
                break;
        }
    }

    @Override
    public final void consentGatheringComplete(String formError) {
        // A form error is only logged. Ads may still be allowed by consent gathered earlier, so
        // the check below still runs.
        if (formError != null) {
            Log.w("HomeActivityPRIBENIX", "Consent form error: " + formError);
        }
        // getAndSet(true) returns the old value. Only the first call that finds ads allowed sees
        // false and loads, and repeated consent callbacks skip the load.
        if (((ConsentInformation) activity.consentInformation.component).canRequestAds() && !activity.consentChecked.getAndSet(true)) {
            // Posting to the main looper makes the ad setup run on the UI thread, whichever thread
            // delivered the callback.
            new Handler(Looper.getMainLooper()).post(new NativeAdLoader(10, activity));
        }
    }
}

// Stand-in for Play Core's AppUpdateManager. The Play Store is a host program: it offers no
// update until a test calls setUpdateAvailable(), and the download finishes when a test calls
// setUpdateDownloaded().
package appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import tasks.PendingTask;

public class UpdateManager {
    public final String packageName;
    public final Registry listenerRegistry = new Registry();
    public int updateAvailability = AppUpdateInfo.UPDATE_NOT_AVAILABLE;
    public int installStatus;

    public UpdateManager(Context context) {
        packageName = context.getPackageName();
    }

    public final PendingTask getAppUpdateInfo() {
        PendingTask task = new PendingTask();
        task.setResult(new AppUpdateInfo(updateAvailability, installStatus));
        return task;
    }

    public final synchronized void registerListener(InstallStateUpdatedListener listener) {
        listenerRegistry.listeners.add(listener);
    }

    /** Opens the Play Store's update screen for the app; its answer comes to onActivityResult. */
    public final boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
        if (info.updateAvailability != AppUpdateInfo.UPDATE_AVAILABLE) {
            return false;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)).setPackage("com.android.vending"), requestCode);
        return true;
    }

    /** Installs the downloaded update. */
    public final void completeUpdate() {
        if (installStatus == AppUpdateInfo.DOWNLOADED) {
            updateAvailability = AppUpdateInfo.UPDATE_NOT_AVAILABLE;
            setInstallStatus(AppUpdateInfo.INSTALLED);
        }
    }

    /** Test hook: the Play Store now offers an update. */
    public final void setUpdateAvailable() {
        updateAvailability = AppUpdateInfo.UPDATE_AVAILABLE;
    }

    /** Test hook: the offered update has been downloaded. */
    public final void setUpdateDownloaded() {
        setInstallStatus(AppUpdateInfo.DOWNLOADED);
    }

    /** Reports the new install state to the registered listeners on the main thread. */
    final synchronized void setInstallStatus(int status) {
        installStatus = status;
        AppUpdateInfo state = new AppUpdateInfo(updateAvailability, status);
        for (InstallStateUpdatedListener listener : new ArrayList<>(listenerRegistry.listeners)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateUpdate(state));
        }
    }

    public static class Registry {
        public final ArrayList<InstallStateUpdatedListener> listeners = new ArrayList<>();

        public final void unregister(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }
    }
}

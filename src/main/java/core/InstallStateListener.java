package core;

import com.pribenix.black_men_hairstyles.HomeActivityPRIBENIX;

import appupdate.AppUpdateInfo;
import appupdate.InstallStateUpdatedListener;

/** Offers to install an update as soon as its download has finished. */
public class InstallStateListener implements InstallStateUpdatedListener {
    public final HomeActivityPRIBENIX activity;

    public InstallStateListener(HomeActivityPRIBENIX activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(AppUpdateInfo state) {
        if (state.installStatus == AppUpdateInfo.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}

// Stand-in for Play Core's InstallStateUpdatedListener; the state is an AppUpdateInfo.
package appupdate;

public interface InstallStateUpdatedListener {
    void onStateUpdate(AppUpdateInfo state);
}

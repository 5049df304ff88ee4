// Stand-in for Play Core's AppUpdateInfo and InstallState, with the UpdateAvailability,
// InstallStatus and AppUpdateType values they use.
package appupdate;

public class AppUpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;
    public static final int FLEXIBLE = 0;

    public final int updateAvailability;
    public final int installStatus;

    public AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }
}

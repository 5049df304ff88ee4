// Stand-in for Play In-App Review's service client. It has a service connection only when the
// Play Store package is installed.
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import playcore.PlayCoreLogger;
import playcore.ServiceConnectionManager;

public class ReviewClient {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");
    public final String packageName;
    public ServiceConnectionManager serviceConnection;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            serviceConnection = new ServiceConnectionManager();
        } catch (PackageManager.NameNotFoundException e) {
            serviceConnection = null;
        }
    }
}

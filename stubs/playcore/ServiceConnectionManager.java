// Stand-in for Play Core's connection to a Play Store service; requests run on its handler,
// here the main looper's.
package playcore;

import android.os.Handler;
import android.os.Looper;

public class ServiceConnectionManager {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Handler getHandler() {
        return handler;
    }
}

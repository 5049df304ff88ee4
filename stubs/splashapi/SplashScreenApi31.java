// Stand-in for androidx core-splashscreen's SplashScreen.Impl31 (private); the real
// installSplashScreen picks the API 31 implementation itself.
package splashapi;

import android.app.Activity;

import splash.SplashScreenCompat;

public class SplashScreenApi31 extends SplashScreenCompat {
    public SplashScreenApi31(Activity activity) {
        super(activity);
    }
}

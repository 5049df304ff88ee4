// Stand-in for androidx core-splashscreen's SplashScreen.Impl (private): hands on to the real
// SplashScreen.installSplashScreen and setKeepOnScreenCondition.
package splash;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

public class SplashScreenCompat {
    public final Activity activity;
    public SplashScreen splashScreen;

    public SplashScreenCompat(Activity activity) {
        this.activity = activity;
    }

    public final void install() {
        splashScreen = SplashScreen.installSplashScreen(activity);
    }

    public final void setKeepCondition(SplashScreen.KeepOnScreenCondition condition) {
        splashScreen.setKeepOnScreenCondition(condition);
    }
}

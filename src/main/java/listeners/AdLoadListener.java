package listeners;

import android.app.Activity;

import helpers.AdConsentCallback;

/** The drawing screen's interstitial callback (2). */
public class AdLoadListener extends AdConsentCallback {
    public AdLoadListener(int index, Activity activity) {
        super(index, activity);
    }
}

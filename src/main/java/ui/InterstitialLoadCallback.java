package ui;

import android.app.Activity;

import helpers.AdConsentCallback;

/** The guide list's interstitial callback (3). */
public class InterstitialLoadCallback extends AdConsentCallback {
    public InterstitialLoadCallback(int index, Activity activity) {
        super(index, activity);
    }
}

// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.mp;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(mp interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

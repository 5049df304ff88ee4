// Stand-in for Google Mobile Ads' InterstitialAd. The stand-in loaders never fill a request, so no
// instance is ever handed to the app.
package com.google.android.gms.ads.interstitial;

public class InterstitialAd {
}

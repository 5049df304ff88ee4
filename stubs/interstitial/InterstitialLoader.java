// Stand-in for Google Mobile Ads' InterstitialAd.load, under the second name the code uses.
package interstitial;

import android.content.Context;

import ads.LoadRequest;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import consent.ConsentHelper;

public class InterstitialLoader {
    public static void load(Context context, String adUnitId, LoadRequest request, InterstitialAdLoadCallback callback) {
        ConsentHelper.gather(context, adUnitId, request, callback);
    }
}

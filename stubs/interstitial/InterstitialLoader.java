// Stand-in for Google Mobile Ads' InterstitialAd.load(Context, String, AdRequest, callback). No ad
// server is reachable, so the load ends with "no fill".
package interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.LoadRequest;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoader {
    public static void load(Context context, String adUnitId, LoadRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.")));
    }
}

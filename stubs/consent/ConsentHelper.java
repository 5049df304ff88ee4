// Stand-in for Google Mobile Ads' InterstitialAd.load(Context, String, AdRequest, callback). No ad
// server is reachable, so the load ends with "no fill".
package consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.LoadRequest;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ConsentHelper {
    public static void gather(Context context, String adUnitId, LoadRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.")));
    }
}

// Stand-in for Google Mobile Ads' AdLoader (native ads). No ad server is reachable, so every load
// ends with "no fill" reported to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.LoadRequest;

public class AdLoader {
    public final String adUnitId;
    public final AdListener listener;

    public AdLoader(Context context, String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(LoadRequest request) {
        reportNoFill(listener);
    }

    /** Posts the "no fill" failure that every request here ends with. */
    public static void reportNoFill(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }
}

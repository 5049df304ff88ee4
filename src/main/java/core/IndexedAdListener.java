package core;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** Logs how an ad load ended; the index names the screen's ad. */
public class IndexedAdListener extends AdListener {
    public final int index;

    public IndexedAdListener(int index) {
        this.index = index;
    }

    @Override
    public final void onAdLoaded() {
        Log.d("AdListener", "Ad " + index + " loaded");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d("AdListener", "Ad " + index + " failed: " + error);
    }
}

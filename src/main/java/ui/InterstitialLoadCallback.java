/*
 * Passes an interstitial load result back to the screen that asked for it: a loaded ad is stored
 * in that screen's interstitialAd field, and a failure logs the error and stores null, replacing
 * any ad held from before. The index selects which activity class the stored activity is cast to;
 * an index outside 0 to 3 drops the result.
 */
package ui;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pribenix.black_men_hairstyles.FullscreenImage;
import com.pribenix.black_men_hairstyles.GalleryActivity;
import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;
import com.pribenix.black_men_hairstyles.guide.MainActivityGuidePRIBENIX;

/**
 * Keeps a screen's loaded interstitial, or null when none loaded: 0 FullscreenImage, 1 Gallery,
 * 2 Drawing, 3 the guide list.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final int index;
    public final Activity activity;

    public InterstitialLoadCallback(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        setAd(interstitialAd);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Logged under the tag InterstitialAd with the error's string form.
        Log.d("InterstitialAd", "Failed to load: " + error);
        setAd(null);
    }

    /**
     * Both callbacks go through here, so success and failure always write the same screen field.
     */
    private void setAd(InterstitialAd ad) {
        switch (index) {
            case 0:
                ((FullscreenImage) activity).interstitialAd = ad;
                break;
            case 1:
                ((GalleryActivity) activity).interstitialAd = ad;
                break;
            case 2:
                ((DrawingActivity) activity).interstitialAd = ad;
                break;
            case 3:
                ((MainActivityGuidePRIBENIX) activity).interstitialAd = ad;
                break;
        }
    }
}

/*
 * Runnable that initializes the Mobile Ads SDK and then loads Home's native ad. It is posted to
 * the main looper once consent allows ads.
 */
package core;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.pribenix.black_men_hairstyles.HomeActivityPRIBENIX;

import helpers.AdRequestFactory;

/** 10: sets up the ads SDK on Home and loads its native ad. */
public class NativeAdLoader implements Runnable {
    public final int index;
    public final HomeActivityPRIBENIX activity;

    public NativeAdLoader(int index, HomeActivityPRIBENIX activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The SDK is initialized right before the load, so the request below runs against a
        // started SDK.
        MobileAds.initialize(activity);
        // The listener is given 10 as a literal, so its log lines name this ad whatever the index
        // field holds.
        new AdLoader(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new IndexedAdListener(10)).loadAd(AdRequestFactory.create(activity));
    }
}

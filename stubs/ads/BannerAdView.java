// Stand-in for Google Mobile Ads' AdView (banner). No ad server is reachable, so a load ends with
// "no fill" reported to the listener set by then.
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;

public class BannerAdView extends AdViewBase {
    public String adUnitId;
    public BannerSize adSize;
    public AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(LoadRequest request) {
        // Posted, so a listener set right after loadAd still hears the result.
        post(() -> AdLoader.reportNoFill(adListener));
    }
}

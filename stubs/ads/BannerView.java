// Stand-in for Google Mobile Ads' AdView, under the second name the code uses.
package ads;

import android.content.Context;

public class BannerView extends BannerAdView {
    public BannerView(Context context) {
        super(context);
    }
}

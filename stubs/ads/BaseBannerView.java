// Stand-in for Google Mobile Ads' BaseAdView, under the second name the code uses.
package ads;

import android.content.Context;

public class BaseBannerView extends AdViewBase {
    public BaseBannerView(Context context) {
        super(context);
    }
}

// Stand-in for Google Mobile Ads' NativeAd.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}

// Stand-in for Google Mobile Ads' native ad; e() is destroy().
package com.google.android.gms.internal.ads;

public class ms {
    public boolean destroyed;

    public void e() {
        destroyed = true;
    }
}

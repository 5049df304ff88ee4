// Stand-in for Google Mobile Ads' interstitial ad. The stand-in loaders never fill a request, so no
// instance is ever handed to the app.
package com.google.android.gms.internal.ads;

public class mp {
}

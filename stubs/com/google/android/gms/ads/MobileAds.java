// Stand-in for Google Mobile Ads' MobileAds entry point. No ad server is reachable here: the
// configuration is only kept, and initialising does nothing that could reach the network.
package com.google.android.gms.ads;

import android.content.Context;

import ads.RequestSettings;

public class MobileAds {
    public static RequestSettings requestConfiguration;
    public static boolean initialized;

    public static void setRequestConfiguration(RequestSettings configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}

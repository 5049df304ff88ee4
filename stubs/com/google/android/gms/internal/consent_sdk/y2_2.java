// Stand-in for the User Messaging Platform's ConsentInformation: a() = canRequestAds(), true once
// the consent information is known. Consent is not required here.
package com.google.android.gms.internal.consent_sdk;

public class y2_2 {
    public boolean canRequestAds;

    public final boolean a() {
        return canRequestAds;
    }
}

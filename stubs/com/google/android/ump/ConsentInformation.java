// Stand-in for the User Messaging Platform's ConsentInformation: ads can be requested once the
// consent information is known. Consent is not required here.
package com.google.android.ump;

public class ConsentInformation {
    public boolean canRequestAds;

    public final boolean canRequestAds() {
        return canRequestAds;
    }
}

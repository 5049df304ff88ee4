// Stand-in for Google Mobile Ads' LoadAdError: why an ad request failed.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The SDK's "no fill" code: the request was valid but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + "): " + message;
    }
}

package com.google.android.gms.internal.ads;

/** A string concatenation, outlined by the minifier. */
public class hm1 {
    public static String o(String a, String b, String c) {
        return a + b + c;
    }
}

package com.bumptech.glide;

import android.content.Context;

import ads.LoadRequest;
import ads.RequestBuilder;

/** The app's ad request. */
public class c_2 {
    public static LoadRequest d(Context context) {
        return new LoadRequest(new RequestBuilder(6));
    }
}

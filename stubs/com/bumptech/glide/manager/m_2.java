// Stand-in for Play Core app-update's context module (placed here by the minifier); the int is
// the minifier's merge id.
package com.bumptech.glide.manager;

import android.content.Context;

public class m_2 {
    public final Context context;

    public m_2(Context context, int id) {
        this.context = context;
    }
}

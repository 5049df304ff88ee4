package helpers;

import android.content.DialogInterface;

import com.pribenix.black_men_hairstyles.FavoritesActivity;
import com.pribenix.black_men_hairstyles.FullscreenImage;

/** 0 FavoritesActivity "clear all" confirmed; 1 FullscreenImage wallpaper choice. */
public class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final Object activity;
    public final int index;

    public DialogChoiceListener(final Object activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (index) {
            case 0: {
                final FavoritesActivity favorites = (FavoritesActivity) activity;
                favorites.store.prefs.edit().remove("favorite_images").apply();
                favorites.images.clear();
                favorites.adapter.notifyDataSetChanged();
                favorites.updateEmptyView();
                return;
            }
            case 1:
                // Home, Lock, Both, Preview: the type is the WallpaperManager flag set
                // (FLAG_SYSTEM 1, FLAG_LOCK 2, both 3), and 4 for the preview.
                ((FullscreenImage) activity).setWallpaper(which + 1);
        }
    }
}

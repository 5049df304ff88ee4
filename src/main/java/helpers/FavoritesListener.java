/*
 * Reacts to any change in the favourites SharedPreferences, whatever the key, by refreshing one of
 * three receivers picked by index. The receiver is cast to the type that index expects, so a
 * receiver of the wrong type fails with ClassCastException.
 */
package helpers;

import android.content.SharedPreferences;

import com.pribenix.black_men_hairstyles.FavoritesActivity;
import com.pribenix.black_men_hairstyles.FullscreenImage;

import java.util.HashSet;

import adapters.ImageAdapter;

/** Follows changes of the favourites store: 0 FavoritesActivity, 1 FullscreenImage, 2 an ImageAdapter. */
public class FavoritesListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final int index;
    public final Object receiver;

    public FavoritesListener(final int index, final Object receiver) {
        this.index = index;
        this.receiver = receiver;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        switch (index) {
            case 0: {
                final FavoritesActivity activity = (FavoritesActivity) receiver;
                activity.images.clear();
                // The list is rebuilt from scratch, from an empty set when the key is absent, for
                // example after a clear all.
                for (final String path : prefs.getStringSet("favorite_images", new HashSet<>())) {
                    activity.images.add(new ImageItem(path));
                }
                // A string set has no order, so sorting here keeps the list order the same across
                // rebuilds.
                activity.images.sort(new FavoriteComparator(0, activity));
                activity.adapter.notifyDataSetChanged();
                activity.updateEmptyView();
                return;
            }
            case 1: {
                final FullscreenImage activity = (FullscreenImage) receiver;
                // Every item's flag is recomputed from the store, not only the flag of the image
                // that changed.
                for (final Object item : activity.imageList) {
                    ((ImageItem) item).favorite = activity.store.has(((ImageItem) item).path);
                }
                // Only the visible page's icon is redrawn here; ViewPagerCallback updates the icon
                // when another page is selected.
                activity.updateFavoriteIcon(activity.viewPager.getCurrentItem());
                return;
            }
            case 2:
                ((ImageAdapter) receiver).notifyDataSetChanged();
        }
    }
}

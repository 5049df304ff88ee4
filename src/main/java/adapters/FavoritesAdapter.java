package adapters;

import com.pribenix.black_men_hairstyles.FavoritesActivity;

import java.util.ArrayList;

/** The favourites grid: the same thumbnails as the image grid, over FavoritesActivity's list. */
public class FavoritesAdapter extends ImageAdapter {

    public FavoritesAdapter(final FavoritesActivity activity, final ArrayList images) {
        super(activity, images);
    }
}

package adapters;

import helpers.FavoritesListener;

/** An adapter's own favourites listener (FavoritesListener 2): refreshes the adapter's badges. */
public class FavoritesChangeListener extends FavoritesListener {

    public FavoritesChangeListener(final ImageAdapter adapter) {
        super(2, adapter);
    }
}

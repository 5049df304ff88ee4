/*
 * Orders ImageItems in ascending order of the number that FavoritesActivity.parseNumberFromPath
 * gives for each path; the index argument is not stored. Integer.compare returns 0 for equal
 * numbers, so a stable sort such as List.sort keeps their order.
 */
package helpers;

import com.pribenix.black_men_hairstyles.FavoritesActivity;

import java.util.Comparator;

/** 0: favourites by the number in their file name. */
public class FavoriteComparator implements Comparator<ImageItem> {

    public final FavoritesActivity activity;

    public FavoriteComparator(final int index, final FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(final ImageItem a, final ImageItem b) {
        return Integer.compare(FavoritesActivity.parseNumberFromPath(activity, a.path),
                FavoritesActivity.parseNumberFromPath(activity, b.path));
    }
}

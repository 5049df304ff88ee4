/*
 * Stores favourite images in private SharedPreferences as a string set of asset paths. Every call
 * reads the set again, so it always sees the latest state. add and remove write a modified copy
 * asynchronously with apply, and that write notifies registered change listeners.
 */
package favorites;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The favourite images: a set of asset paths under "favorite_images" in favorites_prefs. */
public class FavoritesStore {

    public final SharedPreferences prefs;

    // The id is not used.
    public FavoritesStore(final Context context, final int id) {
        // Every instance opens the same preferences file, so all screens share one set of
        // favourites.
        prefs = context.getSharedPreferences("favorites_prefs", Context.MODE_PRIVATE);
    }

    public final void register(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public final boolean has(final String path) {
        // An empty default set means has returns false before anything has been saved.
        return prefs.getStringSet("favorite_images", new HashSet<>()).contains(path);
    }

    public final void add(final String path) {
        // The set returned by getStringSet must not be modified, so a copy is edited and stored.
        // Adding a path that is already there leaves the set unchanged.
        final Set<String> paths = new HashSet<>(prefs.getStringSet("favorite_images", new HashSet<>()));
        paths.add(path);
        prefs.edit().putStringSet("favorite_images", paths).apply();
    }

    public final void remove(final String path) {
        final Set<String> paths = new HashSet<>(prefs.getStringSet("favorite_images", new HashSet<>()));
        // Removing a path that is not in the set is harmless and still writes the same set back.
        paths.remove(path);
        prefs.edit().putStringSet("favorite_images", paths).apply();
    }
}

/*
 * Shows the saved favorite images in a grid whose column count comes from the "grid_columns"
 * setting. onCreate reads the "favorite_images" string set from the FavoritesStore's preferences,
 * wraps each path in an ImageItem, sorts the list on API 24 and up, and hands it to a
 * FavoritesAdapter. updateEmptyView then shows or hides the placeholder depending on whether the
 * list is empty. A FavoritesListener is registered on the store, and onDestroy unregisters it
 * together with the adapter's own listener. The menu offers settings and a "clear all" that asks
 * for confirmation.
 */
package com.pribenix.black_men_hairstyles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FavoritesAdapter;
import adapters.FavoritesChangeListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.EdgeToEdge;

import favorites.FavoritesStore;

import helpers.DialogChoiceListener;
import helpers.DialogShowListener;
import helpers.FavoriteComparator;
import helpers.FavoritesListener;
import helpers.ImageItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;


import androidx.core.view.ViewCompat;

import callbacks.BackCallback;
import callbacks.ScreenCallback;

public class FavoritesActivity extends AppCompatActivity {

    /**
     * Returned by parseNumberFromPath when the file name holds no digit.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds ImageItem objects built from the saved paths; updateEmptyView and the clear-all check
     * both read whether it is empty.
     */
    public ArrayList images;

    public FavoritesAdapter adapter;

    public FavoritesStore store;

    public FavoritesListener listener;

    // Extracts the digits of the file name to order favorites numerically
    public static int parseNumberFromPath(FavoritesActivity activity, String path) {
        // Only the part after the last '/' is used, and every non-digit is dropped, so separate
        // digit runs join: "fades/cut_1_v2.jpg" gives "cut_1_v2.jpg", then "12".
        String numberStr = path.substring(path.lastIndexOf("/") + 1).replaceAll("\\D+", "");
        // No digits yields 0; a digit run too large for an int makes Integer.parseInt throw
        // NumberFormatException.
        return numberStr.isEmpty() ? DEFAULT_VALUE : Integer.parseInt(numberStr);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_favorites);

        final View root = findViewById(R.id.ac_favorite);
        final ScreenCallback insetsListener = new ScreenCallback(4, this);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(R.string.favorites);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 1));

        final RecyclerView rv = findViewById(R.id.recyclerView);

        // The same "settings_prefs" file holds the slideshow duration; a missing "grid_columns"
        // entry gives 3 columns.
        final SharedPreferences sharedPreferences = getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
        // Récupération des préférences utilisateur avec une valeur par défaut
        final int numberOfColumns = sharedPreferences.getInt("grid_columns", 3);

        rv.setLayoutManager(new GridLayoutManager(this, numberOfColumns));

        store = new FavoritesStore(this, 18);
        images = new ArrayList<>();
        // A missing key returns the empty default set, so the list stays empty and the placeholder
        // shows.
        final Set<String> keys = ((SharedPreferences) store.prefs).getStringSet("favorite_images", new HashSet<>());

        for (final String key : keys) {
            images.add(new ImageItem(key));
        }

        // List.sort is only available from API 24 (N); on older devices the list keeps the set's
        // iteration order, which is unspecified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            images.sort(new FavoriteComparator(0, this));
        }

        adapter = new FavoritesAdapter(this, images);
        rv.setAdapter(adapter);

        updateEmptyView();

        listener = new FavoritesListener(0, this);

        store.register(listener);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.ac_favorites_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        final FavoritesAdapter favoritesAdapter = adapter;
        // Each listener is removed from the preferences it was registered on, so no later
        // preference change reaches it.
        final FavoritesStore adapterStore = (FavoritesStore) favoritesAdapter.store;
        final FavoritesChangeListener adapterListener = (FavoritesChangeListener) favoritesAdapter.listener;
        ((SharedPreferences) adapterStore.prefs).unregisterOnSharedPreferenceChangeListener(adapterListener);

        if (null != listener) {
            ((SharedPreferences) store.prefs).unregisterOnSharedPreferenceChangeListener(listener);
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (id == R.id.action_settings) {
            openSettings();
            return true;
        }
        if (id == R.id.action_clear_all_favorites) {
            // With nothing saved, no dialog appears, yet true is still returned so the click
            // counts as handled.
            if (!images.isEmpty()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.clear_all_favorites);
                builder.setMessage(R.string.clear_all_favorites_confirm);
                builder.setPositiveButton(R.string.yes, new DialogChoiceListener(this, 0));
                // A null listener on the negative button just lets the dialog dismiss itself.
                builder.setNegativeButton(R.string.no, null);
                final AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogShowListener(dialog, 0));
                dialog.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openSettings() {
        final Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    public final void updateEmptyView() {
        // The placeholder reflects the list only at the moment of this call, so it must run again
        // after the list changes.
        if (images.isEmpty()) {
            this.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            return;
        }
        this.findViewById(R.id.empty_view).setVisibility(View.GONE);
    }
}

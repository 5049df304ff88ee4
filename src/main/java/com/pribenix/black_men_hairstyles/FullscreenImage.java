/*
 * Displays image assets passed in through the intent in a ViewPager2, with the image name shown
 * alongside. It acts on the page being shown: toggling its favorite state, sharing it, setting it
 * as wallpaper or previewing it, and running a timed slideshow. Each ImageItem's favorite flag is
 * loaded from the FavoritesStore at start, kept in step with the store when toggled, and drives
 * the toolbar icon. The slideshow rests on isSlideshowActive plus one runnable posted on a
 * main-thread handler, and it is stopped in onPause and onDestroy. An interstitial ad is loaded,
 * and the banner controller, when set, is paused, resumed and destroyed with the activity.
 */
package com.pribenix.black_men_hairstyles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import adapters.ImageAdapter;

import ads.BannerAdView;
import ads.RequestSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import interstitial.InterstitialLoader;

import androidx.activity.EdgeToEdge;

import favorites.FavoritesStore;

import helpers.ActivityRunnable;
import helpers.AdRequestFactory;
import helpers.ClockUpdater;
import helpers.DialogCancelListener;
import helpers.DialogChoiceListener;
import helpers.FavoritesListener;
import helpers.ImageItem;
import helpers.PreviewDismissListener;
import helpers.ShareListener;
import helpers.WallpaperLoadListener;

import insets.ViewInsetsListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

import pager.ViewPagerCallback;

import ui.InterstitialLoadCallback;

import androidx.core.view.ViewCompat;

import callbacks.BackCallback;
import callbacks.ScreenCallback;

public class FullscreenImage extends AppCompatActivity {

    /**
     * Page used when the intent carries no "position" extra.
     */
    public static final int DEFAULT_VALUE = 0;
    public ViewPager2 viewPager;
    public TextView imageNameView;
    /**
     * ImageItem list read from the intent; the pager's current item indexes into it for the name,
     * favorite flag, share and wallpaper actions.
     */
    public ArrayList imageList;
    public FavoritesStore store;
    /**
     * Menu items kept from onCreateOptionsMenu so the favorite icon and the slideshow title can
     * change later; both are null until the menu is created.
     */
    public MenuItem favoriteItem;
    public MenuItem slideshowItem;  // MenuItem pour le slideshow
    /**
     * The "settings_prefs" preferences, read for the slideshow duration.
     */
    public SharedPreferences prefs;
    public BannerAdView adController;

    public ImageAdapter adapter;

    public FrameLayout adContainer;

    public int i = 0;

    // Ajoutez ces variables pour le slideshow
    public final Handler slideshowHandler = new Handler(Looper.getMainLooper());
    /**
     * True from startSlideshow until stopSlideshow; it blocks a second start, silences stops while
     * idle and adds the suffix to the image name.
     */
    public boolean isSlideshowActive = false;

    /**
     * The single runnable posted to slideshowHandler; stopSlideshow removes pending posts of this
     * exact instance.
     */
    public final ActivityRunnable slideshowRunnable = new ActivityRunnable(this, 0);
    public InterstitialAd interstitialAd;

    /**
     * Static, so the activity is passed in explicitly to supply the builder context, the inflater
     * and the 24-hour setting.
     */
    public static void showWallpaperPreview(FullscreenImage fullscreenImage, Bitmap resource) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(fullscreenImage);


        final LayoutInflater inflater = fullscreenImage.getLayoutInflater();


        final View dialogView = inflater.inflate(R.layout.dialog_wallpaper_preview, null);


        builder.setView(dialogView);


        final ImageView image = dialogView.findViewById(R.id.preview_image);

        final TextView clock = dialogView.findViewById(R.id.preview_clock);

        final Button button = dialogView.findViewById(R.id.preview_close_button);

        image.setImageBitmap(resource);

        // Follows the device's 24-hour setting: at 14:05 this shows "14:05", otherwise "2:05 PM".
        final String timeFormat = android.text.format.DateFormat.is24HourFormat(fullscreenImage) ? "HH:mm" : "h:mm a";
        final String currentTime = DateFormat.format(timeFormat, new Date()).toString();
        clock.setText(currentTime);

        // The text set above shows the time at once; the ClockUpdater is then posted on this
        // main-thread handler, which both dismiss listeners also receive.
        final Handler handler = new Handler(Looper.getMainLooper());
        final ClockUpdater clockUpdater = new ClockUpdater(fullscreenImage, clock, handler, 11, false);
        handler.post(clockUpdater);

        final Dialog dialog = builder.create();
        dialog.show();

        // Applied after show(), once the dialog window exists with its default size, so
        // MATCH_PARENT replaces that size.
        final WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);


        // A transparent window background keeps the default dialog frame from showing around the
        // full-screen preview.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().addFlags(0x80000000 | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        dialog.getWindow().setNavigationBarColor(Color.TRANSPARENT);

        final ViewInsetsListener insetsListener = new ViewInsetsListener(10);
        ViewCompat.setOnApplyWindowInsetsListener(dialogView, insetsListener);

        // Both listeners get the same handler and ClockUpdater that were posted above, so either
        // way of closing reaches the running clock.
        button.setOnClickListener(new PreviewDismissListener(handler, clockUpdater, dialog, 0));
        // Back or a tap outside closes the dialog without the button, so the clock stops there too.
        dialog.setOnDismissListener(new PreviewDismissListener(handler, clockUpdater, dialog, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);


        setContentView(R.layout.activity_fullscreen_image);

        prefs = getSharedPreferences("settings_prefs", MODE_PRIVATE);

        // Slideshow duration in seconds, 3 when unset.
        final int durationInSeconds = prefs.getInt("slideshow_duration", 3);
        final int maxDurationInSeconds = 9; // La durée maximale autorisée

        // A stored value above 9 is written back as 9; for example, 15 becomes 9. Values of 9 or
        // less are left as they are.
        if (durationInSeconds > maxDurationInSeconds) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("slideshow_duration", maxDurationInSeconds); // Réinitialiser à la valeur maximale
            editor.apply();
        }


        final View root = findViewById(R.id.ac_fullscreen_image);
        final ScreenCallback insetsListener = new ScreenCallback(5, this);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);

        // An empty test-device list goes into the ad request configuration.
        final List<String> testDeviceIds = new ArrayList<>();

        MobileAds.setRequestConfiguration(new RequestSettings(testDeviceIds));

        adContainer = findViewById(R.id.ad_view_container);

        // Posted rather than run now, so it executes on the UI thread after onCreate returns and
        // the container is attached.
        adContainer.post(new ActivityRunnable(this, 1));

        loadInterstitialAd();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Expects an ArrayList of ImageItem; the loop below casts every element.
        imageList = (ArrayList) getIntent().getSerializableExtra("imageList");
        final int position = getIntent().getIntExtra("position", DEFAULT_VALUE);

        // Vérifiez si imageList est null ou vide et terminez l'activité si nécessaire
        if (imageList == null || imageList.isEmpty()) {
            // With nothing to show, the activity closes before the store, pager or adapter exist;
            // the null checks in onDestroy cover that case.
            finish();
            return;
        }

        store = new FavoritesStore(this, 18);
        // listener is a field initialiser, run when the activity is constructed, so it is already
        // non-null here even though it is declared further down.
        store.register(listener);

        // Flags are recomputed from the store for every item, so any favorite state carried in the
        // serialized list is replaced.
        for (final Object item : imageList) {
            final ImageItem image = (ImageItem) item;
            image.favorite = store.has(image.path);
        }

        viewPager = findViewById(R.id.viewPager);
        imageNameView = findViewById(R.id.imageNumberFullscreen);

        adapter = new ImageAdapter(this, imageList);
        viewPager.setAdapter(adapter);

        // Must follow setAdapter so the index applies; false jumps straight to the page without
        // the scroll animation.
        viewPager.setCurrentItem(position, false);

        // Met à jour le nom de l'image pour la position de départ
        updateImageName(position);

        // Met à jour le nom de l'image lorsqu'une diapositive est sélectionnée à nouveau
        viewPager.registerOnPageChangeCallback(new ViewPagerCallback(this));

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fullscreen_image, menu);

        favoriteItem = menu.findItem(R.id.action_favorite_fullscreen);
        slideshowItem = menu.findItem(R.id.action_slideshow);  // Récupérer l'item du slideshow

        // favoriteItem only exists from here on, so the icon for the page already shown is drawn
        // now.
        updateFavoriteIcon(viewPager.getCurrentItem());
        return true;
    }

    @Override
    public final void onDestroy() {
        if (adController != null) {
            adController.destroy();
        }

        // Stopping the slideshow removes its pending runnable so it cannot fire after destruction.
        stopSlideshow();

        // The guards cover an early finish() in onCreate, when neither the adapter nor the store
        // was created.
        if (adapter != null) {
            final FavoritesStore adapterStore = adapter.store;
            final FavoritesListener adapterListener = (FavoritesListener) adapter.listener;
            ((SharedPreferences) adapterStore.prefs).unregisterOnSharedPreferenceChangeListener(adapterListener);
        }
        if (store != null) {
            ((SharedPreferences) store.prefs).unregisterOnSharedPreferenceChangeListener(listener);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_wallpaper) {
            // The chooser opens only when the active network uses Wi-Fi, cellular, Ethernet or
            // Bluetooth; otherwise a short offline toast is shown.
            if (isNetworkAvailable()) {
                // setItems reports the clicked index to the DialogChoiceListener: 0 for "Home
                // Screen" through 3 for "Preview", in this order.
                final CharSequence[] options = {
                        "Home Screen",
                        "Lock Screen",
                        "Both (Home & Lock)",
                        "Preview"
                };

                final Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Set Wallpaper")
                        .setItems(options, new DialogChoiceListener(this, 1))
                        .setNegativeButton(R.string.cancel, new DialogCancelListener(0))
                        .create();

                // Not cancelable, so back and outside taps leave it open; only an item or Cancel
                // closes it.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                Toast.makeText(this, R.string.status_offline, Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        // Gérer la fonctionnalité de favoris
        if (id == R.id.action_favorite_fullscreen) {
            final int currentItemIndex = viewPager.getCurrentItem();
            final ImageItem image = (ImageItem) imageList.get(currentItemIndex);

            // The flag flips before the store call: an item that was not a favorite becomes true
            // and its path is added, and a favorite becomes false and its path is removed.
            final boolean wasFavorite = image.favorite;
            image.favorite = !wasFavorite;

            // Ajoute ou retire l'image des favoris dans FavoritesStore
            if (!wasFavorite) {
                store.add(image.path);
            } else {
                store.remove(image.path);
            }

            updateFavoriteIcon(currentItemIndex);
            return true;
        }

        // Gérer la fonctionnalité de partage
        if (id == R.id.action_share) {
            final ImageItem currentImage = (ImageItem) imageList.get(viewPager.getCurrentItem());

            Glide.with(this).asBitmap().load("file:///android_asset/" + currentImage.path).into(new ShareListener(this, 0));
            return true;
        }

        // Gérer la fonctionnalité de slideshow
        if (id == R.id.action_slideshow) {
            if (isSlideshowActive) {
                stopSlideshow();
            } else {
                // A slideshow needs at least two images; with one, only a toast appears.
                if (imageList.size() <= 1) {
                    Toast.makeText(this, R.string.insufficient_images_for_slideshow, Toast.LENGTH_SHORT).show();
                } else {
                    startSlideshow();
                }
            }
            return true;
        }

        // Gérer la fonctionnalité de retour
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }

        if (id == R.id.action_settings) {
            openSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openSettings() {
        final Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing before the menu exists; otherwise it picks the true or false drawable from the
     * item's flag.
     */
    public final void updateFavoriteIcon(final int position) {
        if (favoriteItem != null) {
            final ImageItem currentImage = (ImageItem) imageList.get(position);
            favoriteItem.setIcon(currentImage.favorite ? R.drawable.ic_favorite_true : R.drawable.ic_favorite_false);
        }
    }


    public final FavoritesListener listener = new FavoritesListener(1, this);


    public final void updateImageName(int position) {
        // Positions past the end are ignored, and the null checks cover calls made before onCreate
        // has set the view and list.
        if (imageNameView != null && imageList != null && position < imageList.size()) {
            final ImageItem currentImage = (ImageItem) imageList.get(position);
            // The name runs from after the last '/' to the last '.', so "fades/low_fade_3.jpg"
            // gives "low_fade_3"; with no '/', it starts at index 0.
            final String filePath = currentImage.path;
            // Extrait le nom de l'image sans le dossier et sans l'extension
            final String imageName = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.lastIndexOf('.'));

            // Ajoute un indicateur si le slideshow est actif
            if (isSlideshowActive) {
                // While the slideshow runs, the slideshow_active string is appended in
                // parentheses.
                imageNameView.setText(imageName + " (" + getString(R.string.slideshow_active) + ")");
            } else {
                imageNameView.setText(imageName);
            }
        }
    }

    // Fonction pour démarrer le slideshow
    private void startSlideshow() {
        if (!isSlideshowActive) {
            isSlideshowActive = true;
            // Récupérer la durée du slideshow depuis les préférences, avec une valeur par défaut
            final int maxDurationInSeconds = 9;
            // Capped at 9 seconds again at read time; with the default of 3, the first advance is
            // posted 3000 ms later rather than at once.
            final int durationInSeconds = Math.min(prefs.getInt("slideshow_duration", 3), maxDurationInSeconds); // 3 par défaut
            final long durationMillis = durationInSeconds * 1000L;  // Convertir en millisecondes

            slideshowHandler.postDelayed(slideshowRunnable, durationMillis);  // Lancer le slideshow
            if (slideshowItem != null) {
                slideshowItem.setTitle(R.string.stop_slideshow); // Changer le titre du bouton
                slideshowItem.setIcon(R.drawable.ic_pause);      // Changer l'icône
            }
            // Refreshes the name so the suffix appears now instead of on the next page change.
            updateImageName(viewPager.getCurrentItem());
            Toast.makeText(this, R.string.slideshow_started, Toast.LENGTH_SHORT).show();
        }
    }

    // Fonction pour arrêter le slideshow
    public final void stopSlideshow() {
        // Calls made while no slideshow runs return silently, so onPause and onDestroy can call
        // this without a toast.
        if (isSlideshowActive) {
            isSlideshowActive = false;
            slideshowHandler.removeCallbacks(slideshowRunnable);  // Arrêter le Runnable
            if (slideshowItem != null) {
                slideshowItem.setTitle(R.string.start_slideshow); // Changer le titre du bouton
                slideshowItem.setIcon(R.drawable.ic_play);       // Changer l'icône
            }
            updateImageName(viewPager.getCurrentItem());
            Toast.makeText(this, R.string.slideshow_stopped, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getActiveNetwork requires API 23; no active network or no capabilities give false.
     */
    public final boolean isNetworkAvailable() {
        // Obtient le ConnectivityManager pour vérifier la connectivité
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Obtient le réseau actif
        final Network networkid = connectivityManager.getActiveNetwork();

        // Vérifie si le réseau actif est null
        if (null == networkid) return false;

        // Récupère les capacités réseau pour le réseau actif
        final NetworkCapabilities nw = connectivityManager.getNetworkCapabilities(networkid);

        // Vérifie si les capacités réseau sont null
        // Vérifie si le réseau passe par le Wi-Fi, le cellulaire, l'Ethernet ou le Bluetooth
        return null != nw && (nw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || nw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
    }

    /**
     * Loads an interstitial with the activity's ad request; InterstitialLoadCallback handles the
     * result.
     */
    public final void loadInterstitialAd() {
        InterstitialLoader.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdRequestFactory.create(this), new InterstitialLoadCallback(0, this));
    }

    /**
     * type is passed unchanged to WallpaperLoadListener, which receives the decoded bitmap of the
     * current page.
     */
    public final void setWallpaper(int type) {
        final ImageItem currentImage = (ImageItem) imageList.get(viewPager.getCurrentItem());
        final String imagePath = "file:///android_asset/" + currentImage.path;

        Glide.with(this).asBitmap().load(imagePath).into(new WallpaperLoadListener(this, type));
    }

    @Override
    public final void onPause() {
        // The banner is paused and the slideshow stopped before super.onPause, so no page change
        // is posted while the screen is hidden.
        if (adController != null) {
            adController.pause();
        }

        stopSlideshow();

        super.onPause();
    }

    @Override
    public final void onResume() {
        // super.onResume runs first, then the banner resumes.
        super.onResume();
        if (adController != null) {
            adController.resume();
        }
    }
}

/*
 * Lists image folders found in the app's assets and keeps the list's scroll position across
 * visits. onCreate first walks the whole asset tree into the flat imageList. It then builds one
 * ImageFolder for each top-level asset folder from the .jpg and .png files directly inside it,
 * sorts them and shows them through a FolderAdapter. Both scans skip the same fixed set of
 * top-level names. The first visible row and its pixel offset are saved to "scroll_prefs" on
 * pause, stop and the toolbar's home button, and a posted ScrollRestorer reapplies them in
 * onCreate and onResume.
 */
package com.pribenix.black_men_hairstyles;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FolderAdapter;

import ads.BannerAdView;
import ads.RequestSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import interstitial.InterstitialLoader;

import androidx.activity.EdgeToEdge;

import helpers.AdRequestFactory;
import helpers.GalleryCallback;
import helpers.ImageItem;
import helpers.ScrollRestorer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import model.ImageFolder;

import sorting.FolderNameComparator;

import ui.DelayedRunnable;
import ui.InterstitialLoadCallback;

import androidx.core.view.ViewCompat;

import callbacks.BackCallback;

public class GalleryActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Flat list of every image that loadImagesRecursively finds, stored as asset-relative paths.
     */
    public final ArrayList imageList = new ArrayList<>();

    public RecyclerView folderList;
    public BannerAdView adController;
    /**
     * Loaded from "OpenImageCountPrefs" in onCreate; 0 when unset.
     */
    public int openImageCount = 0;
    public FrameLayout adContainer;
    public InterstitialAd interstitialAd;

    public GalleryActivity() {
        // Registered in the constructor, because activity result registration has to happen before
        // the activity reaches STARTED.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryCallback(this));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_gallery);

        final View root = findViewById(R.id.ac_gallery);
        // GalleryCallback also serves as the window-insets listener for the root view.
        final GalleryCallback insetsListener = new GalleryCallback(this);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        folderList = findViewById(R.id.recyclerViewParent);
        folderList.setLayoutManager(new LinearLayoutManager(this));

        final List<String> testDeviceIds = new ArrayList<>();
        MobileAds.setRequestConfiguration(new RequestSettings(testDeviceIds));

        adContainer = findViewById(R.id.ad_view_container);

        // Posted so it runs after onCreate, once the container is attached.
        adContainer.post(new DelayedRunnable(25, this));

        InterstitialLoader.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdRequestFactory.create(this), new InterstitialLoadCallback(1, this));

        // An IOException ends the whole scan, but items found before it stay in imageList.
        try {
            loadImagesRecursively("");  // Commence à l'assets/ et charge toutes les images récursivement
        } catch (final IOException e) {
            Log.e("GalleryActivity", "Error loading images from assets recursively", e);
        }

        // Building the folders is a separate scan and runs even when the recursive one failed.
        loadFolders();

        final SharedPreferences prefs = getSharedPreferences("scroll_prefs", Context.MODE_PRIVATE);
        final int scrollPosition = prefs.getInt("scroll_position", 0);
        final int scrollOffset = prefs.getInt("scroll_offset", 0);

        // Posted so it runs after this method, once the adapter from loadFolders is attached;
        // missing values default to position 0 and offset 0.
        folderList.post(new ScrollRestorer(this, scrollPosition, scrollOffset, 0));

        final SharedPreferences prefs2 = getSharedPreferences("OpenImageCountPrefs", Context.MODE_PRIVATE);

        openImageCount = prefs2.getInt("OpenImageCount", 0);

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 3));
    }

    @Override
    public final void onDestroy() {
        if (adController != null) {
            adController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Saved before going back; the following onPause saves the same values again.
            saveScrollPosition();  // Save scroll position when navigating back
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onPause() {
        // onPause and onStop both save, and whichever runs last wins.
        saveScrollPosition(); // Save scroll position when the activity is paused

        if (adController != null) {
            adController.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adController != null) {
            adController.resume();
        }

        final SharedPreferences prefs = getSharedPreferences("scroll_prefs", Context.MODE_PRIVATE);
        final int scrollPosition = prefs.getInt("scroll_position", 0);
        final int scrollOffset = prefs.getInt("scroll_offset", 0);

        // onResume also runs right after onCreate, so on first launch the restore is posted twice
        // with the same values.
        folderList.post(new ScrollRestorer(this, scrollPosition, scrollOffset, 0));
    }

    public final void loadImagesRecursively(final String folderPath) throws IOException {
        // Obtenez la liste des fichiers et dossiers directement dans le dossier actuel
        final String[] files = getAssets().list(folderPath);

        if (files != null) {
            for (final String filename : files) {
                // An empty folderPath means the assets root, so no leading "/" is added.
                final String fullPath = folderPath.isEmpty() ? filename : folderPath + "/" + filename;


                // Full paths are compared, so these names are skipped only at the top level; a
                // nested "x/images" is still scanned.
                if (fullPath.equals("images") || fullPath.equals("webkit") || fullPath.equals("db_images") || fullPath.equals("x_db_img") || fullPath.equals("y_db_img") || fullPath.equals("z_db_img")) {

                    continue;
                }


                // AssetManager.list returns an empty array for a file, so a non-empty result marks
                // a folder to recurse into. An empty folder falls through to the file check and is
                // dropped for lacking an extension.
                final String[] subFiles = getAssets().list(fullPath);

                if (subFiles != null && subFiles.length > 0) {

                    loadImagesRecursively(fullPath);
                } else {

                    // The match is case-sensitive, so ".JPG" and ".jpeg" files are not listed.
                    if (filename.endsWith(".jpg") || filename.endsWith(".png")) {
                        final ImageItem item = new ImageItem(fullPath);
                        imageList.add(item);
                    }
                }
            }
        }
    }

    /**
     * Only top-level folders and the files directly in them count here; deeper images found by the
     * recursive scan do not appear.
     */
    public final void loadFolders() {
        final List<ImageFolder> folders = new ArrayList<>();

        try {
            // Parcourt le dossier 'assets' directement, pas besoin d'ajouter "/images"
            final String[] folderArray = getAssets().list("");

            if (folderArray != null) {
                for (final String folderName : folderArray) {


                    if (folderName.equals("images") || folderName.equals("webkit") || folderName.equals("db_images") || folderName.equals("x_db_img") || folderName.equals("y_db_img") || folderName.equals("z_db_img")) {
                        continue;
                    }


                    // Obtient les fichiers dans chaque sous-dossier
                    final String[] imageFiles = getAssets().list(folderName);

                    // A top-level file also lists as empty and is skipped, and a folder without
                    // .jpg or .png files gets no ImageFolder.
                    if (imageFiles != null && imageFiles.length > 0) {
                        // This local list shadows the imageList field and holds a single folder's
                        // images.
                        final List<ImageItem> imageList = new ArrayList<>();
                        for (final String fileName : imageFiles) {


                            // Accepte toutes les images quel que soit leur préfixe
                            if (fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
                                imageList.add(new ImageItem(folderName + "/" + fileName));
                            }
                        }

                        if (!imageList.isEmpty()) {
                            final ImageFolder folder = new ImageFolder(folderName, imageList);
                            folders.add(folder);
                        }
                    }
                }

                // Trie les dossiers
                folders.sort(new FolderNameComparator(3));

            }
        } catch (final IOException e) {
            // After an IOException the sort is skipped, and the folders gathered so far go to the
            // adapter unsorted.
            Log.e("GalleryLoad", "Failed to load folders from assets", e);
        }

        // Met à jour l'adaptateur de la RecyclerView
        final FolderAdapter adapter = new FolderAdapter(this, folders, 2);
        // An adapter is set even when no folder was found, which gives an empty list.
        folderList.setAdapter(adapter);
    }

    // Fonction pour sauvegarder la position de défilement dans SharedPreferences
    public final void saveScrollPosition() {
        // The cast holds because onCreate installs a LinearLayoutManager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) folderList.getLayoutManager();
        if (layoutManager != null) {
            // On an empty list this is RecyclerView.NO_POSITION (-1); the view lookup then returns
            // null, and -1 is stored with offset 0.
            final int scrollPosition = layoutManager.findFirstVisibleItemPosition();
            final View firstView = layoutManager.findViewByPosition(scrollPosition);
            final int scrollOffset;

            if (firstView == null) {
                scrollOffset = 0;
            } else {
                // getTop is negative when the row is partly scrolled off; for example, -40 means
                // the row starts 40 px above the list's top.
                scrollOffset = firstView.getTop();
            }

            final SharedPreferences prefs = getSharedPreferences("scroll_prefs", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("scroll_position", scrollPosition);
            editor.putInt("scroll_offset", scrollOffset);
            editor.apply();

        }
    }


    @Override
    public final void onStop() {
        saveScrollPosition(); // Save scroll position when the activity stops
        super.onStop();
    }


}

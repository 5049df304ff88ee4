/*
 * Shows a grid of images in a RecyclerView, taking the list from the launching intent or, if it is
 * missing or empty, by walking the app's assets for .jpg and .png files. The column count is read
 * from "settings_prefs" at creation and checked again on every resume, so a change saved in
 * SettingsActivity applies on return. The first visible item and its top offset are saved under
 * the folder name in "scroll_prefs" on pause, stop and menu navigation, then restored on resume
 * through a posted runnable. An adaptive banner is sized from the container width and follows the
 * activity's pause, resume and destroy.
 */
package com.pribenix.black_men_hairstyles;

import runnables.IndexedRunnable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import com.google.android.gms.ads.MobileAds;

import adsdk.AdsClient;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import core.GridCallback;
import helpers.AdRequestFactory;
import helpers.ImageItem;
import core.IndexedAdListener;
import core.ScrollRestoreRunnable;

import adapters.ImageAdapter;

import androidx.core.view.ViewCompat;

import ads.BannerAdView;
import ads.BannerSize;
import ads.RequestSettings;
import ads.SdkVersion;

import callbacks.BackCallback;

public class GridActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public BannerAdView bannerAd;
    public ImageAdapter imageAdapter;
    /**
     * Raw list of ImageItem entries, filled in onCreate; the same object is handed to
     * ImageAdapter, so anything added to it is what the grid shows.
     */
    public ArrayList imageList;
    public RecyclerView recyclerView;
    /**
     * Used as the prefix of the scroll keys, so each folder keeps its own position, e.g.
     * "default_folder_scroll_position" and "default_folder_scroll_offset".
     */
    public String folderName = "default_folder";  // Default folder name
    public FrameLayout adContainer;
    public int gridColumns;
    public GridActivity() {
        // Registration happens in the constructor because AndroidX only accepts result
        // registrations before the activity reaches STARTED.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GridCallback(this));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_grid);
        View rootLayout = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new GridCallback(this));
        loadBannerAd();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        recyclerView = findViewById(R.id.recyclerView);
        // Set GridLayoutManager with the saved column count
        SharedPreferences sharedPreferences = getSharedPreferences("settings_prefs", MODE_PRIVATE);
        // Falls back to 3 columns when the key was never written; onResume compares against this
        // stored value to decide whether to rebuild the layout manager.
        gridColumns = sharedPreferences.getInt("grid_columns", 3); // Default to 3 if not set

        recyclerView.setLayoutManager(new GridLayoutManager(this, gridColumns));
        imageList = new ArrayList<>();
        // Get Intent Data
        Intent intent = getIntent();
        // Unchecked cast; the result is null when the extra is absent.
        ArrayList<ImageItem> receivedImageList = (ArrayList<ImageItem>) intent.getSerializableExtra("imageList");
        if (receivedImageList == null || receivedImageList.isEmpty()) {
            try {
                // An empty path means the asset root, so the walk covers every asset folder not
                // skipped.
                loadImagesFromAssets("");
            } catch (IOException e) {
                Log.e("FadeMove", "Error loading images from assets recursively", e);
            }
        } else {
            imageList.addAll(receivedImageList);
        }
        // Set Adapter
        imageAdapter = new ImageAdapter(this, imageList);
        recyclerView.setAdapter(imageAdapter);

        // Read ad open count
        SharedPreferences adPrefs = getSharedPreferences("OpenImageCountPrefs", Context.MODE_PRIVATE);
        int adOpenCount = adPrefs.getInt("OpenImageCount", DEFAULT_VALUE);

        // Ad request configuration with an empty test device list
        List<String> testDeviceIds = new ArrayList<>();
        // An empty test device list means no device is marked for test ads.
        MobileAds.setRequestConfiguration(new RequestSettings(testDeviceIds));
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new IndexedRunnable(26, this));
        // Set before onResume runs, so the first restore and later saves use the intent's folder,
        // or "default_folder" when the extra is missing.
        folderName = intent.getStringExtra("folderName");
        if (folderName == null) {
            folderName = "default_folder";
        }

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 4));
        StringBuilder versionString = new StringBuilder();
        versionString.append("Google Mobile Ads SDK Version: ");
        String versionName;
        AdsClient.getInstance();
        versionName = "24.9.0";
        // The pattern is a regex, so "24.9.0" splits into "24", "9" and "0"; any other number of
        // parts, or a part that is not an integer, gives version 0.0.0.
        String[] versionParts = TextUtils.split(versionName, "\\.");
        SdkVersion version;
        if (versionParts.length != 3) {
            version = new SdkVersion(0, 0, 0);
        } else {
            try {
                version = new SdkVersion(Integer.parseInt(versionParts[0]), Integer.parseInt(versionParts[1]), Integer.parseInt(versionParts[2]));
            } catch (NumberFormatException ignored) {
                version = new SdkVersion(0, 0, 0);
            }
        }
        versionString.append(version);
        Log.d("FadeMove", versionString.toString());
    }

    /**
     * Walks the asset tree depth-first in the order AssetManager.list returns. An entry whose own
     * listing has children is treated as a folder and entered; otherwise it is a file, added only
     * with a .jpg or .png suffix, e.g. "short/fade.png" becomes ImageItem("short/fade.png"). The
     * skip list is compared with the full path, so it only drops those names at the root.
     */
    public final void loadImagesFromAssets(String folderPath) throws IOException {
        String[] fileNames = getAssets().list(folderPath);
        if (fileNames != null) {
            for (String fileName : fileNames) {
                String fullPath = folderPath.isEmpty() ? fileName : folderPath + "/" + fileName;
                // Pomijane foldery
                if (fullPath.equals("images") ||
                        fullPath.equals("webkit") ||
                        fullPath.equals("db_images") ||
                        fullPath.equals("x_db_img") ||
                        fullPath.equals("y_db_img") ||
                        fullPath.equals("z_db_img")){
                    continue;
                }
                // Jeśli to folder, rekurencyjnie przejdź dalej
                String[] children = getAssets().list(fullPath);
                // Empty folders and files both list no children, so an empty folder falls to the
                // suffix check and is never added.
                if (children != null && children.length > 0) {
                    loadImagesFromAssets(fullPath); // wchodzimy do podfolderu
                } else {
                    // To plik — dodaj tylko pliki .jpg i .png
                    if ((fileName.endsWith(".jpg") || fileName.endsWith(".png"))) {
                        imageList.add(new ImageItem(fullPath));
                    }
                }
            }
        }
    }

    /**
     * Does nothing but log when adContainer has not been assigned yet; otherwise it replaces any
     * old view in the container with a new banner before loading.
     */
    public final void loadBannerAd() {
        if (adContainer == null) {
            Log.e("FadeMove", "Cannot load banner ad: adContainerView is null");
            return;
        }
        bannerAd = new BannerAdView(this);
        bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerAd.setAdSize(getAdSize());
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        // Load ad.
        bannerAd.loadAd(AdRequestFactory.create(this));
        // The listener is attached after loadAd is called.
        bannerAd.setAdListener(new IndexedAdListener(2));
    }

    // Use the ad container's width for the ad width, or the full screen width if there is no container.
    private BannerSize getAdSize() {
        // Converts a pixel width to dp for the adaptive size: a 1080 px wide container at density
        // 2.75 gives (int)(1080 / 2.75) = 392 dp. The local widthPixels holds the density, not a
        // width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        float widthPixels = outMetrics.density;
        float adWidthPixels;
        if (adContainer != null) {
            // getWidth is 0 until the container has been laid out, which gives an adaptive width
            // of 0 dp.
            adWidthPixels = adContainer.getWidth();
        } else {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / widthPixels);
        return BannerSize.adaptiveForWidth(this, adWidth);
    }
    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        // Saved before super.onPause while the RecyclerView still holds its layout.
        saveScrollPosition();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
        int newColumnCount = prefs.getInt("grid_columns", 3);
        // A new GridLayoutManager is only built when the saved count differs, so an unchanged
        // setting keeps the current layout manager.
        if (newColumnCount != gridColumns) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, newColumnCount));
            gridColumns = newColumnCount;
        }
        SharedPreferences sharedPrefs = getSharedPreferences("scroll_prefs", Context.MODE_PRIVATE);
        int position = sharedPrefs.getInt(folderName + "_scroll_position", 0);
        int offset = sharedPrefs.getInt(folderName + "_scroll_offset", 0);
        // Posted so the scroll runs after pending layout, including a layout manager swapped in
        // just above.
        recyclerView.post(new ScrollRestoreRunnable(this, position, offset, 1));
        if (bannerAd != null) {
            bannerAd.resume();
        }
        // Refresh the adapter items
        imageAdapter.notifyDataSetChanged();
    }
    @Override
    public final void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Requires imageAdapter, which onCreate always sets; without this the adapter's preference
        // listener stays registered with its preferences after the activity is gone.
        imageAdapter.store.prefs.unregisterOnSharedPreferenceChangeListener(imageAdapter.listener);
        super.onDestroy();
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.grid_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // Saved before dispatching back so the position is stored even if the activity
            // finishes.
            saveScrollPosition();
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            saveScrollPosition();
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else {
            // Handle other items
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStop() {
        // Save the scroll position
        saveScrollPosition();
        super.onStop();
    }

    /**
     * findFirstVisibleItemPosition returns -1 for an empty list, findViewByPosition then gives
     * null and the offset is 0. A partly hidden first row has a negative top, e.g. -120, which the
     * restore uses to land on the same pixel.
     */
    public final void saveScrollPosition() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleChildView = layoutManager.findViewByPosition(position);
            int offset;
            if (firstVisibleChildView == null) {
                offset = 0;
            } else {
                offset = firstVisibleChildView.getTop();
            }
            SharedPreferences prefs = getSharedPreferences("scroll_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(folderName + "_scroll_position", position);
            editor.putInt(folderName + "_scroll_offset", offset);
            // apply writes asynchronously, so this can run in onPause, onStop and menu handlers
            // without blocking the UI thread.
            editor.apply();
        }
    }
}

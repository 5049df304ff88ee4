/*
 * Builds the settings screen: a toolbar with an up button, the app's version name, four about
 * rows, and two seek bars for the grid column count and the slideshow duration. Both seek bar
 * values are read from the "settings_prefs" preferences, repaired and written back if out of
 * range, and only then used to position the bars and fill their labels. Each about row and seek
 * bar gets a listener built from this activity plus an index that tells the rows or bars apart.
 * The up button is forwarded to the back dispatcher, so it reaches the same BackCallback
 * registered at the end of onCreate as the system back gesture.
 */
package com.pribenix.black_men_hairstyles;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

import listeners.SettingsItemClickListener;
import listeners.SettingsSeekBarListener;

import androidx.core.view.ViewCompat;

import callbacks.BackCallback;
import callbacks.ScreenCallback;

public class SettingsActivity extends AppCompatActivity {
    /**
     * The views and preferences are public fields, set once in onCreate, so objects handed this
     * activity can reach them.
     */
    public LinearLayout aboutPrivacy;
    public LinearLayout contactButton;
    public TextView gridColumnsLabel;
    public LinearLayout moreAppsButton;
    /**
     * Opened in private mode (0) on "settings_prefs", the same store both seek bar values are read
     * from and repaired in.
     */
    public SharedPreferences settingsPrefs;
    public LinearLayout shareButton;
    public TextView slideshowDurationLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_settings);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ac_settings), new ScreenCallback(6, this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set before the toolbar becomes the action bar, so the toolbar shows it.
        setTitle(R.string.settings);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up button is only enabled when there is one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        TextView tvVersionName = (TextView) findViewById(R.id.version_name);
        try {
            // If the own package cannot be found, the label keeps its layout text and the error is
            // only logged.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersionName.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageNameError", "Error loading package name", e);
        }
        this.shareButton = (LinearLayout) findViewById(R.id.about_share);
        this.moreAppsButton = (LinearLayout) findViewById(R.id.about_more_apps);
        this.contactButton = (LinearLayout) findViewById(R.id.about_contact);
        this.aboutPrivacy = (LinearLayout) findViewById(R.id.about_privacy);
        // The same listener class serves all four rows; the index 0 to 3 selects which action a
        // click runs.
        this.shareButton.setOnClickListener(new SettingsItemClickListener(this, 0));
        this.moreAppsButton.setOnClickListener(new SettingsItemClickListener(this, 1));
        this.contactButton.setOnClickListener(new SettingsItemClickListener(this, 2));
        this.aboutPrivacy.setOnClickListener(new SettingsItemClickListener(this, 3));
        SeekBar seekBarGridColumns = (SeekBar) findViewById(R.id.seekBarGridColumns);
        this.gridColumnsLabel = (TextView) findViewById(R.id.textViewGridColumns);
        SharedPreferences sharedPreferences = getSharedPreferences("settings_prefs", 0);
        this.settingsPrefs = sharedPreferences;
        int storedColumns = sharedPreferences.getInt("grid_columns", 3);
        // Valid counts are 1 to 4; anything else, e.g. a stored 7, is replaced by the default 3
        // and saved with apply, which writes in the background.
        if (storedColumns < 1 || storedColumns > 4) {
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            editor.putInt("grid_columns", 3);
            editor.apply();
            storedColumns = 3;
        }
        // Progress runs 0 to 3 and maps to columns as progress plus one, so the stored 3 columns
        // become progress 2.
        seekBarGridColumns.setMax(3);
        seekBarGridColumns.setProgress(storedColumns - 1);
        this.gridColumnsLabel.setText(String.valueOf(storedColumns));
        seekBarGridColumns.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 0));
        SeekBar seekBarSlideshow = (SeekBar) findViewById(R.id.seekBarSlideshowDuration);
        this.slideshowDurationLabel = (TextView) findViewById(R.id.textViewSlideshowDuration);
        int storedDuration = this.settingsPrefs.getInt("slideshow_duration", 3);
        // Durations above 9 are capped and saved back, e.g. 12 becomes 9, which then sets progress
        // 8 because progress is duration minus one.
        if (storedDuration > 9) {
            SharedPreferences.Editor editor2 = this.settingsPrefs.edit();
            editor2.putInt("slideshow_duration", 9);
            editor2.apply();
            storedDuration = 9;
        }
        seekBarSlideshow.setProgress(storedDuration - 1);
        this.slideshowDurationLabel.setText(String.valueOf(storedDuration));
        seekBarSlideshow.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 1));
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 6));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is routed through the back dispatcher instead of finish, so it behaves
        // exactly like system back.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

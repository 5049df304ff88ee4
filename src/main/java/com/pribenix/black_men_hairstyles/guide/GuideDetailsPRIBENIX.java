/*
 * Shows one guide article in a WebView with a user-chosen font size and a banner ad. onCreate
 * takes the title and HTML content from the launching Intent. It wraps the content in a styled
 * page whose font size comes from the saved preference and whose colours follow the system night
 * mode, then loads that page. The options menu opens a font-size dialog whose seek bar listener
 * receives this activity. The lifecycle hooks forward pause, resume and destroy to adController
 * when it is set, and onDestroy also tears down the WebView.
 */
package com.pribenix.black_men_hairstyles.guide;

import ads.AdViewBase;
import ads.BannerAdView;
import ads.RequestSettings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.pribenix.black_men_hairstyles.R;

import compat.SeekBarHelper;

import content.GuideWebViewClient;


import androidx.activity.EdgeToEdge;

import fontsize.FontSizeSeekListener;

import java.util.ArrayList;
import java.util.WeakHashMap;

import recycler.BannerLoadTask;

import ui.DialogClickHandler;

import androidx.core.view.ViewCompat;

import callbacks.BackCallback;
import callbacks.ScreenCallback;

public class GuideDetailsPRIBENIX extends AppCompatActivity {
    public static final int NO_FLAGS;

    public BannerAdView adController;
    public WebView webView;
    /**
     * Text size in CSS pixels; onCreate replaces it with the stored preference, and 18 is used
     * when none is stored.
     */
    public int fontSize = 18;
    public FrameLayout adContainer;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.guide_activity_details);

        View rootView = findViewById(R.id.ac_guide_activity_details);

        ScreenCallback insetsListener = new ScreenCallback(13, this);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        webView = findViewById(R.id.webView1);
        // JavaScript is enabled, and wide-viewport plus overview mode work with the viewport meta
        // tag below to lay the page out at device width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new GuideWebViewClient());

        SharedPreferences prefs = getSharedPreferences("FontSizePrefs", MODE_PRIVATE);
        // The size is read before the HTML is built, because it is written into the page's CSS.
        fontSize = prefs.getInt("font_size", 18);


        if (webView == null) {
            Log.e("GuideDetailsPRIBENIX", "WebView is null");
        } else {
            String content = getIntent().getStringExtra("content");
            // A null or whitespace-only extra is replaced by a short notice, so the page is never
            // empty.
            if (content == null || content.trim().isEmpty()) {
                content = "<p>Content is not available</p>";
            }

            // Night mode is read from the configuration's uiMode bits; any value other than
            // UI_MODE_NIGHT_YES, including undefined, selects the light colours.
            boolean isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            String textColor = isDarkMode ? "#FFFFFF" : "#333333";
            String backgroundColor = isDarkMode ? "#121212" : "#FAFAFA";

            // The article HTML goes into the body unchanged. In dark mode with a stored size of
            // 20, the style becomes font-size 20px with colour #FFFFFF on #121212; in light mode
            // the colours are #333333 on #FAFAFA.
            String htmlData = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'>"
                    + "<style>body {"
                    + "   font-family: 'Arial', sans-serif;"
                    + "   line-height: 1.6;"
                    + "   font-size: " + fontSize + "px;"
                    + "   text-align: justify;"
                    + "   padding: 12px;"
                    + "   color: " + textColor + ";"
                    + "   background-color: " + backgroundColor + ";}"
                    + "a { color: #1E90FF; }"
                    + "</style></head><body>" + content + "</body></html>";

            webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        }


        // The request configuration is set before the banner task is queued, so it is already in
        // place when that task runs.
        MobileAds.setRequestConfiguration(new RequestSettings(new ArrayList()));

        adContainer = findViewById(R.id.ad_view_container);

        // Posting queues the task on the main thread, so it runs after onCreate returns rather
        // than during it.
        adContainer.post(new BannerLoadTask(2, this));

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 10));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.guide_menu_details, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_font_size) {
            showFontSizeDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog with a seek bar capped at 30 that starts at the current fontSize. A stored
     * size above 30 shows as 30, because SeekBar clamps its progress. The listener receives the
     * activity and the label, so changes made while dragging are handled there.
     */
    private void showFontSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_font_size, null);
        builder.setView(dialogView);

        TextView tvFontSize = dialogView.findViewById(R.id.tvFontSize);
        SeekBar seekBarFontSize = dialogView.findViewById(R.id.seekBarFontSize);
        seekBarFontSize.setMax(30);
        // The lower bound can only be set on API 26 and newer
        if (Build.VERSION.SDK_INT >= 26) {
            SeekBarHelper.setMinimum(seekBarFontSize);
        }
        seekBarFontSize.setProgress(fontSize);
        tvFontSize.setText(getResources().getString(R.string.font_size, fontSize));

        seekBarFontSize.setOnSeekBarChangeListener(new FontSizeSeekListener(this, tvFontSize,1));

        builder.setPositiveButton(R.string.close, new DialogClickHandler(2));

        AlertDialog dialog = builder.create();
        dialog.show();

        // The positive button exists only once the dialog is shown, so its colour is set after
        // show().
        Button closeButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        closeButton.setTextColor(Color.parseColor("#FF0000"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adController may be null, so each lifecycle hook checks it before forwarding the call.
        AdViewBase controller = adController;
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public final void onPause() {
        AdViewBase controller = adController;
        if (controller != null) {
            controller.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        AdViewBase controller = adController;
        if (controller != null) {
            controller.destroy();
        }

        // Loading stops, history and the cache (including disk files) are cleared and a blank page
        // is loaded before destroy, so the WebView holds no article content when it is released.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.destroy();
        }

        super.onDestroy();
    }
}

/*
 * Lists every article from the bundled items database and lets the user search, open favourites,
 * pick a language and return to the same place in the list. onCreate copies the database file into
 * place when it is absent, opens it read-write and reads all rows of items into a local list. It
 * then closes the database, adds the rows to the articles list given to the ArticleAdapter and
 * refreshes it. saveScrollPosition writes the scroll position to preferences in onPause and
 * onStop, and onResume reads it back. When a banner controller is set, it is paused, resumed and
 * destroyed along with the activity.
 */
package com.pribenix.black_men_hairstyles.guide;

import androidx.activity.result.ActivityResultLauncher;

import adapters.ArticleAdapter;

import ads.AdViewBase;
import ads.BannerAdView;
import ads.RequestSettings;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pribenix.black_men_hairstyles.FavoritesActivity;
import com.pribenix.black_men_hairstyles.R;

import content.Article;

import androidx.appcompat.app.AlertDialog;

import androidx.activity.EdgeToEdge;

import focus.FocusChangeHandler;

import helpers.AdRequestFactory;
import helpers.ArticleDatabaseHelper;
import helpers.BookmarkDBHelper;
import helpers.ButtonTouchListener;
import helpers.GuideActivityCallback;

import interstitial.InterstitialLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.WeakHashMap;

import recycler.BannerLoadTask;

import search.QueryTextHandler;

import ui.InterstitialLoadCallback;
import ui.ScrollRestoreTask;
import ui.SelectionClickHandler;

import androidx.core.view.ViewCompat;

import callbacks.BackCallback;

import listeners.OpenClickListener;

public class MainActivityGuidePRIBENIX extends AppCompatActivity {
    public static final int NO_FLAGS;

    public ArrayList articles;
    public InterstitialAd interstitialAd;
    public ArticleAdapter adapter;
    public ArticleDatabaseHelper dbHelper;
    public BookmarkDBHelper articleLoader;
    public RecyclerView recyclerView;

    public BannerAdView adController;
    public FrameLayout adContainer;

    /**
     * Registered in a field initializer so the launcher exists before the activity is started,
     * which registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GuideActivityCallback(this,2));

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 redraws the list; other codes and cancelled
        // results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.guide_main_activity);

        View rootView = findViewById(R.id.ac_guide_main_activity);

        GuideActivityCallback insetsListener = new GuideActivityCallback(this, 0);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        // Ad settings are applied before the banner task is queued; the task itself runs after
        // onCreate returns.
        MobileAds.setRequestConfiguration(new RequestSettings(new ArrayList()));

        this.adContainer = findViewById(R.id.ad_view_container);
        this.adContainer.post(new BannerLoadTask(3, this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerViewArticles);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets this list instance, and later loads add to it rather than replace it,
        // so the field and the adapter share one list.
        articles = new ArrayList();
        adapter = new ArticleAdapter(this, articles);
        recyclerView.setAdapter(adapter);

        articleLoader = new BookmarkDBHelper(this);

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 11));

        dbHelper = new ArticleDatabaseHelper(this);

        // Copy the bundled database on first launch
        File dbFile = new File(dbHelper.databasePath);
        // The check uses the helper's databasePath, and copying happens only when no file exists
        // there, so this step never overwrites an existing file.
        if (!dbFile.exists()) {
            dbHelper.copyDatabase();
        }

        articles.clear();

        // These locals shadow the fields of the same names: dbHelper is the same object, but
        // articles is a separate list that is merged into this.articles after the query.
        ArticleDatabaseHelper dbHelper = this.dbHelper;

        ArrayList<Article> articles = new ArrayList<>();
        // The database is reopened read-write only when the helper holds no open handle. A failed
        // open is logged and the query below is skipped, so the list stays empty.
        if (dbHelper.database == null || !dbHelper.database.isOpen()) {
            try {
                dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (SQLiteException e) {
                Log.e("Database Error", "Failed to open database: " + e.getMessage());
            }
        }

        try {
            // A failed or skipped open becomes an SQLiteException, so the catch below logs it and
            // the finally block still closes the helper.
            if (dbHelper.database == null || !dbHelper.database.isOpen()) {
                throw new SQLiteException("no open database");
            }
            // Columns are read by position: 1 icon, 2 title, 3 content, 4 preview text and 5
            // category name, while column 0 is read and discarded. Reordering the table's columns
            // changes which field gets which value.
            Cursor cursor = dbHelper.database.rawQuery("SELECT * FROM items", null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        cursor.getInt(0);
                        String icon = cursor.getString(1);
                        String title = cursor.getString(2);
                        String content = cursor.getString(3);
                        String previewText = cursor.getString(4);
                        String catName = cursor.getString(5);
                        articles.add(new Article(icon, title, content, previewText, catName));
                    } while (cursor.moveToNext());
                }

            } catch (Throwable error) {
                // On any failure the cursor is closed first. A failure while closing is attached
                // to the original error as suppressed, and the original error is rethrown.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }

            cursor.close();
        } catch (SQLiteException e) {
            Log.e("Database Error", "Query failed: " + e.getMessage());
        } finally {
            // The database is closed whether the query succeeded, failed or never ran, so it is
            // not held open after loading.
            dbHelper.closeDatabase();
        }


        // All rows are added at once and a single refresh follows. If the query failed, nothing is
        // added and the toast below reports an empty list.
        this.articles.addAll(articles);
        this.adapter.notifyDataSetChanged();

        if (this.articles.isEmpty()) {
            Toast.makeText(this, R.string.No_articles, Toast.LENGTH_SHORT).show();
        } else {
            Log.d("MainActivityGuide", "Loaded " + this.articles.size() + " articles from DB.");
        }

        this.adapter.clickListener = new GuideActivityCallback(this, 3);

        getSharedPreferences("settings_prefs", 0);

        SearchView searchView = findViewById(R.id.searchView);

        searchView.findViewById(R.id.search_plate).setBackgroundColor(0);

        // The click and focus handlers receive the SearchView itself, while the query handler
        // receives the activity.
        searchView.setOnClickListener(new OpenClickListener(6, searchView));

        searchView.setOnFocusChangeListener(new FocusChangeHandler(3, searchView));

        searchView.setOnQueryTextListener(new QueryTextHandler(18, this));

        // This replaces the GuideActivityCallback assigned a few lines above, so the one created
        // with 1 is the listener in effect.
        this.adapter.clickListener = new GuideActivityCallback(this, 1);

        ImageView imageViewFavorite = findViewById(R.id.btn_favorite_articles);

        imageViewFavorite.setOnClickListener(new OpenClickListener(7, this));

        imageViewFavorite.setOnTouchListener(new ButtonTouchListener());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.guide_menu_main, menu);
        return true;
    }

    @Override
    public final void onPause() {
        AdViewBase controller = this.adController;
        if (controller != null) {
            controller.pause();
        }
        saveScrollPosition();
        super.onPause();
    }

    @Override
    public final void onStop() {
        // The position is saved again here with the same two keys, so the later write wins.
        saveScrollPosition();
        super.onStop();
    }

    @Override
    public final void onDestroy() {

        AdViewBase controller = this.adController;
        if (controller != null) {
            controller.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        AdViewBase controller = this.adController;
        if (controller != null) {
            controller.resume();
        }
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("scroll_prefs", MODE_PRIVATE);
        // Both values default to 0 when nothing was saved, which restores the top of the list.
        int position = prefs.getInt("guide_scroll_position", 0);
        int offset = prefs.getInt("guide_scroll_offset", 0);
        // Posted to the RecyclerView, so the restore runs after this method returns instead of
        // during it.
        this.recyclerView.post(new ScrollRestoreTask(this, position, offset,3));
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            // The list is redrawn on every resume, so any change to the shared data made while the
            // screen was hidden shows up.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the first visible item and the pixel top of its view. For example, if item 7 is first
     * and sits 40 px above the top edge, position 7 and offset -40 are saved. With an empty list
     * the position is RecyclerView.NO_POSITION (-1), no view is found and the offset is 0. Nothing
     * is saved when the layout manager is not a LinearLayoutManager.
     */
    public final void saveScrollPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisibleView = linearLayoutManager.findViewByPosition(position);
            int offset = (firstVisibleView == null) ? 0 : firstVisibleView.getTop();

            SharedPreferences prefs = getSharedPreferences("scroll_prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("guide_scroll_position", position);
            editor.putInt("guide_scroll_offset", offset);
            // apply() writes in the background, so pausing does not wait on disk.
            editor.apply();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_favorite_image) {
            startActivity(new Intent(this, FavoritesActivity.class));
            return true;
        } else  if (item.getItemId() == R.id.action_select_language) {
            // The dialog is built and shown first, and the select button's handler then gets the
            // radio group and this dialog instance.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_language_selection, null);
            builder.setView(dialogView);

            Dialog dialog = builder.create();
            dialog.show();

            RadioGroup radioGroupLanguages = dialogView.findViewById(R.id.radioGroupLanguages);
            Button btnSelect = dialogView.findViewById(R.id.btnSelect);

            btnSelect.setOnClickListener(new SelectionClickHandler(this, radioGroupLanguages, dialog,5));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests an interstitial with a request built by AdRequestFactory; the outcome goes to an
     * InterstitialLoadCallback that receives this activity.
     */
    public final void loadInterstitialAd() {
        String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        InterstitialLoader.load(this, adUnitId, AdRequestFactory.create(this), new InterstitialLoadCallback(3,this));
    }

}

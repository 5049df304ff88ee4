/*
 * Shows the saved bookmarks in a searchable list. onCreate reads every row of the bookmarks table
 * into bookmarks, copies it into filteredBookmarks and hands that copy to the ArticleAdapter, then
 * wires the search view, item clicks and back handling. filterBookmarks later rebuilds
 * filteredBookmarks from bookmarks, refreshes the adapter and toggles the empty-state view, so
 * bookmarks stays the full set and filteredBookmarks holds the shown subset. onCreate must run
 * before filterBookmarks, because the lists and the adapter are created there.
 */
package com.pribenix.black_men_hairstyles.guide;

import adapters.ArticleAdapter;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.pribenix.black_men_hairstyles.R;

import content.Article;

import androidx.activity.EdgeToEdge;

import focus.FocusChangeHandler;

import helpers.BookmarkActivityCallback;
import helpers.BookmarkDBHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import query.QueryTextCallback;

import androidx.core.view.ViewCompat;

import callbacks.BackCallback;

import listeners.OpenClickListener;

public class BookmarkActivity extends AppCompatActivity {
    public static final int NO_FLAGS;
    public ArticleAdapter adapter;
    /**
     * Full set of bookmarks loaded in onCreate; filterBookmarks reads it but never changes it.
     */
    public ArrayList bookmarks;
    /**
     * The list instance handed to the adapter; filtering clears and refills it rather than
     * assigning a new list, so this field and the adapter keep the same instance.
     */
    public ArrayList filteredBookmarks;
    public SearchView searchView;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Rebuilds the visible list with a case-insensitive substring match on titles, and an empty
     * query shows everything. For example, the query "Fade" keeps a bookmark titled "Low fade
     * cut", since both sides are lowercased first. The query and every title must be non-null, or
     * a NullPointerException is thrown.
     */
    public static void filterBookmarks(BookmarkActivity bookmarkActivity, String query) {
        bookmarkActivity.filteredBookmarks.clear();
        if (query.isEmpty()) {
            bookmarkActivity.filteredBookmarks.addAll(bookmarkActivity.bookmarks);
        } else {
            Iterator it = bookmarkActivity.bookmarks.iterator();
            while (it.hasNext()) {
                Article bookmark = (Article) it.next();
                if (bookmark.title.toLowerCase().contains(query.toLowerCase())) {
                    bookmarkActivity.filteredBookmarks.add(bookmark);
                }
            }
        }
        // The refresh comes after the list is rebuilt, and the empty view is shown only when
        // nothing matched.
        bookmarkActivity.adapter.notifyDataSetChanged();
        if (bookmarkActivity.filteredBookmarks.isEmpty()) {
            bookmarkActivity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            bookmarkActivity.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(R.layout.guide_activity_bookmark);

        View rootView = findViewById(R.id.ac_guide_activity_bookmark);

        BookmarkActivityCallback insetsListener = new BookmarkActivityCallback(this);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle(R.string.bookmarks);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


        BookmarkDBHelper dbHelper = new BookmarkDBHelper(this);
        ArrayList<Article> list = new ArrayList<>();
        // The try-with-resources block closes both the cursor and the database, even when reading
        // a row fails.
        try (SQLiteDatabase db = dbHelper.getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT * FROM bookmarks", null)) {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name, so a table without one of them throws
                    // IllegalArgumentException, which the SQLException handler below does not
                    // catch.
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                    String icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
                    String catName = cursor.getString(cursor.getColumnIndexOrThrow("cat_name"));
                    String previewText = cursor.getString(cursor.getColumnIndexOrThrow("preview_text"));

                    list.add(new Article(icon, title, content, previewText, catName));
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            // A database error is only logged; rows read before it stay in the list and the screen
            // opens with them.
            Log.e("BookmarkDBHelper", "Error retrieving bookmarks", e);
        }

        this.bookmarks = list;
        // The visible list starts as a copy of all bookmarks, so an untouched search shows
        // everything.
        this.filteredBookmarks = new ArrayList<>(this.bookmarks);
        RecyclerView recyclerViewBookmarks = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerViewBookmarks.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ArticleAdapter(this, this.filteredBookmarks);
        recyclerViewBookmarks.setAdapter(this.adapter);

        this.searchView = (SearchView) findViewById(R.id.searchViewBookmark);

        this.searchView.setOnClickListener(new OpenClickListener(5, this));

        this.searchView.setOnFocusChangeListener(new FocusChangeHandler(2, this));

        this.searchView.setOnQueryTextListener(new QueryTextCallback(13, this));

        // Colour 0 is fully transparent, which removes the search plate's own background.
        this.searchView.findViewById(R.id.search_plate).setBackgroundColor(0);

        // Same empty-state rule as filterBookmarks, applied once for the initial load.
        if (this.filteredBookmarks.isEmpty()) {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty_view).setVisibility(View.GONE);
        }

        this.adapter.clickListener = new BookmarkActivityCallback(this);
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 9));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow goes through the back dispatcher, so the BackCallback registered in
            // onCreate handles it the same way as a system back action.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

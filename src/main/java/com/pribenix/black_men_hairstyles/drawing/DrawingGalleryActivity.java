/*
 * Lists saved drawings from the app's external Pictures directory in a two-column staggered grid,
 * opens new drawings from a floating button, and lets the user select and delete drawings.
 * loadDrawings rebuilds the adapter's items from files accepted by DrawingFileFilter, sorted with
 * FileComparator, both at creation and on every resume, so drawings saved in the editor appear on
 * return. The adapter holds a ScreenCallback whose receiver is this activity, and
 * setSelectionCount switches the toolbar between selection mode and normal mode. The delete menu
 * item is shown only while selected items exist, and confirming its dialog runs
 * ActivityDialogListener.
 */
package com.pribenix.black_men_hairstyles.drawing;

import androidx.appcompat.app.AlertDialog;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.activity.EdgeToEdge;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.BackCallback;
import callbacks.ScreenCallback;
import callbacks.SharedCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.WeakHashMap;

import sorting.FileComparator;

import gallery.DrawingGalleryAdapter;

import listeners.ActivityDialogListener;
import listeners.OpenClickListener;

import androidx.core.view.ViewCompat;

import sketch.DeleteDialogShowListener;
import sketch.DrawingFileFilter;
import sketch.DrawingItem;

import com.pribenix.black_men_hairstyles.R;

public class DrawingGalleryActivity extends AppCompatActivity {
    public DrawingGalleryAdapter galleryAdapter;
    public MenuItem deleteMenuItem;
    public RecyclerView galleryList;
    /**
     * Mirrors whether any items are selected; setSelectionCount sets it and the home button and
     * menu read it.
     */
    public boolean selectionMode = false;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.drawing_activity_gallery);
        View rootView = findViewById(R.id.main);
        SharedCallback insetsCallback = new SharedCallback(21);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsCallback);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        setTitle("Drawing");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.galleryList = (RecyclerView) findViewById(R.id.recyclerView);
        DrawingGalleryAdapter adapter = new DrawingGalleryAdapter(this);
        this.galleryAdapter = adapter;
        // The callback receives this activity; the home button code below reaches the activity
        // through its receiver field.
        adapter.selectionListener = new ScreenCallback(10, this);
        this.galleryList.setAdapter(this.galleryAdapter);
        this.galleryList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ((FloatingActionButton) findViewById(R.id.fabNewDrawing)).setOnClickListener(new OpenClickListener(4, this));
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 8));
        loadDrawings();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_drawing_menu, menu);
        this.deleteMenuItem = menu.findItem(R.id.action_delete);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // In selection mode the home button clears the selection instead of leaving the
            // screen.
            if (this.selectionMode) {
                DrawingGalleryAdapter adapter = this.galleryAdapter;
                ((HashSet) adapter.selectedItems).clear();
                adapter.selectionMode = false;
                adapter.notifyDataSetChanged();
                ScreenCallback listener = (ScreenCallback) adapter.selectionListener;
                if (listener != null) {
                    // The receiver is this activity, so the title, icon and menu are reset through
                    // it and then again directly; the repeat sets the same values.
                    DrawingGalleryActivity activity = (DrawingGalleryActivity) listener.receiver;
                    activity.setSelectionCount(0);
                    activity.invalidateOptionsMenu();
                }
                setSelectionCount(0);
                return true;
            }
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_delete) {
            // The count goes into the prompt, e.g. 3 selected items give "Delete 3 selected
            // drawing?".
            int count = ((HashSet) this.galleryAdapter.selectedItems).size();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete drawing");
            builder.setMessage("Delete " + count + " selected drawing?");
            builder.setPositiveButton(R.string.delete, new ActivityDialogListener(this, 4));
            // A null listener means cancel only dismisses the dialog.
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog deleteDialog = builder.create();
            deleteDialog.setOnShowListener(new DeleteDialogShowListener(this, deleteDialog));
            deleteDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = this.deleteMenuItem;
        // The item is null until onCreateOptionsMenu runs, and it is visible only in selection
        // mode with at least one selected item.
        if (menuItem != null) {
            menuItem.setVisible(this.selectionMode && ((HashSet) this.galleryAdapter.selectedItems).size() > 0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume picks up files saved or deleted while another screen was in
        // front.
        loadDrawings();
    }

    public final void loadDrawings() {
        ArrayList list = new ArrayList();
        // A null directory or a failed listing leaves the list empty, which shows the empty text.
        File directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory != null) {
            File[] drwFiles = directory.listFiles(new DrawingFileFilter());
            if (drwFiles != null) {
                Arrays.sort(drwFiles, new FileComparator(2));
                for (File file : drwFiles) {
                    // Each entry shows its file's last-modified time as day/month/year
                    // hours:minutes in the default locale.
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                    String date = format.format(new Date(file.lastModified()));
                    String path = file.getAbsolutePath();
                    DrawingItem item = new DrawingItem();
                    item.path = path;
                    item.date = date;
                    list.add(item);
                }
            }
        }
        DrawingGalleryAdapter adapter = this.galleryAdapter;
        // The adapter's list is replaced whole and fully redrawn, not diffed.
        adapter.items = list;
        adapter.notifyDataSetChanged();
        TextView empty = (TextView) findViewById(R.id.emptyText);
        // The empty text replaces the list when there are no drawings.
        if (list.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            this.galleryList.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            this.galleryList.setVisibility(View.VISIBLE);
        }
    }

    public final void setSelectionCount(int count) {
        // A positive count enters selection mode, e.g. 2 gives the title "2 selected" and a close
        // icon; zero or less restores the "Drawing" title and the back arrow.
        if (count > 0) {
            this.selectionMode = true;
            this.toolbar.setTitle(count + " selected");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
            }
        } else {
            this.selectionMode = false;
            this.toolbar.setTitle("Drawing");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            }
        }
        // Re-runs onPrepareOptionsMenu so the delete item follows the new selection state.
        invalidateOptionsMenu();
    }
}

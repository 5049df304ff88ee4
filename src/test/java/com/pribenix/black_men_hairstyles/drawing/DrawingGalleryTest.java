/*
 * Robolectric test that walks the drawing gallery from an empty folder to a listed, opened,
 * selected and deleted drawing. An empty pictures folder shows the empty text. Drawing files with
 * matching thumbnails are then listed, a click opens one in the drawing screen and a long click
 * starts selection mode. A confirmed delete removes a drawing and its thumbnail. The main looper
 * is idled after most steps so that posted loading and UI updates finish before the assertions
 * read the activity's fields.
 */
package com.pribenix.black_men_hairstyles.drawing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pribenix.black_men_hairstyles.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sketch.DrawingItem;

@RunWith(RobolectricTestRunner.class)
public class DrawingGalleryTest {
    /**
     * Runs the tasks queued on the main looper, so work the activity posts there is done before
     * the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a minimal "{}" body and sets the modification time in milliseconds, so the test
     * controls the times the gallery sees.
     */
    static File file(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        new FileWriter(f).append("{}").close();
        f.setLastModified(modified);
        return f;
    }

    static View item(DrawingGalleryActivity a, int position) {
        // Returns null, and so throws here, when the position has no laid-out holder. This is why
        // the test idles before reading items.
        return a.galleryList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsOpensSelectsAndDeletesDrawings() throws Exception {
        DrawingGalleryActivity a = Robolectric.buildActivity(DrawingGalleryActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, a.galleryList.getVisibility());

        File dir = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File older = file(dir, "drawing_20240101_100000.drw", 1000000L);
        File olderThumb = file(dir, "thumbnail_20240101_100000.png", 1000000L);
        File newer = file(dir, "drawing_20240202_100000.drw", 2000000L);
        file(dir, "thumbnail_20240202_100000.png", 2000000L);
        a.loadDrawings();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.emptyText).getVisibility());
        // The drawing with the later time (2000000 against 1000000) and the later name is first in
        // the adapter.
        assertEquals(newer.getAbsolutePath(), ((DrawingItem) a.galleryAdapter.items.get(0)).path);
        assertEquals(older.getAbsolutePath(), ((DrawingItem) a.galleryAdapter.items.get(1)).path);

        item(a, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DrawingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("loadPath"));

        item(a, 0).performLongClick();
        idle();
        assertEquals("1 selected", a.toolbar.getTitle().toString());
        // Clicking the only selected item clears the selection and ends selection mode, rather
        // than opening the drawing.
        item(a, 0).performClick();
        idle();
        assertFalse(a.selectionMode);
        assertEquals("Drawing", a.toolbar.getTitle().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        item(a, 0).performLongClick();
        // In selection mode, back only leaves the selection and the activity keeps running.
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(a.selectionMode || a.isFinishing());

        item(a, 1).performLongClick();
        idle();
        assertTrue(a.deleteMenuItem.isVisible());
        shadowOf(a).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the drawing also removes the thumbnail with the same name suffix, and the other
        // drawing stays.
        assertFalse(older.exists() || olderThumb.exists());
        assertTrue(newer.exists());
        // The adapter drops the deleted row, and the title and both selection flags return to
        // their normal state.
        assertEquals(1, a.galleryAdapter.items.size());
        assertEquals("Drawing", a.toolbar.getTitle().toString());
        assertFalse(a.selectionMode || a.galleryAdapter.selectionMode);

        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }
}

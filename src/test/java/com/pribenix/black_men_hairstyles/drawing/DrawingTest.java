/*
 * Robolectric tests drive the drawing screen with synthetic touch gestures and button clicks. They
 * check the per-stroke lists held by DrawingView, the undo and redo state, and the files written
 * to the app's pictures folder. The stroke helper turns a list of coordinates into a down, move
 * and up sequence with advancing timestamps, and idle flushes the main looper after setup and
 * clicks so dialogs and posted work are done. The file assertions count from zero, so they rely on
 * the pictures folder being empty when a test begins.
 */
package com.pribenix.black_men_hairstyles.drawing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.pribenix.black_men_hairstyles.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    /**
     * Timestamp in milliseconds for synthetic events; stroke advances it before each gesture.
     */
    long time = 0;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DrawingActivity open(Intent intent) {
        DrawingActivity a = Robolectric.buildActivity(DrawingActivity.class, intent).setup().get();
        idle();
        return a;
    }

    static void click(DrawingActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    void touch(DrawingView v, int action, float x, float y) {
        // Down time and event time are the same value, and the meta state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    // Gestures are a second apart, so two of them never make a double tap.
    void stroke(DrawingView v, float... xy) {
        time += 1000;
        touch(v, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // xy holds x,y pairs and needs at least one pair. Pairs after the first become moves, and
        // the up event reuses the last pair. A single pair is a tap with no movement.
        for (int i = 2; i < xy.length; i += 2) {
            touch(v, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(v, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /**
     * Matches file names by prefix in the pictures folder that saving writes to.
     */
    static File[] saved(String prefix) {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .listFiles((d, n) -> n.startsWith(prefix));
    }

    static Paint lastPaint(DrawingView v) {
        // The paint of the most recent stroke. The lists are raw, hence the cast.
        return (Paint) v.paints.get(v.paints.size() - 1);
    }

    @Test
    public void strokesTakeColourSizeBrushModeAndEraser() {
        DrawingActivity a = open(new Intent());
        DrawingView v = a.drawingView;
        stroke(v, 50, 50);
        // A gesture of one pair, a down and an up at the same point, adds no stroke.
        assertEquals("a tap without movement is dropped", 0, v.paths.size());
        stroke(v, 50, 50, 60, 60, 80, 90);
        assertEquals(1, v.paths.size());
        assertTrue(a.hasChanges);

        click(a, R.id.btnColor);
        // Picks the colour at index 1 of the dialog's list. The size pick at index 3 later shows
        // as a stroke width of 40.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(a, R.id.btnSize);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        click(a, R.id.btnBrushMode);
        assertTrue(a.findViewById(R.id.btnBrushMode).isSelected());
        stroke(v, 10, 10, 40, 40);
        assertEquals(0xFFE53935, lastPaint(v).getColor());
        assertEquals(40f, lastPaint(v).getStrokeWidth(), 0f);
        // Index 1 is the second stroke, drawn in brush mode.
        assertEquals("discrete", v.effectTypes.get(1));

        click(a, R.id.btnBrushMode);
        click(a, R.id.btnErase);
        assertTrue(a.eraseMode && v.erasing && a.findViewById(R.id.btnErase).isSelected());
        stroke(v, 20, 20, 30, 30);
        // The third stroke is an eraser stroke. It has no effect type and paints in the view's
        // background colour.
        assertEquals(true, v.erasingFlags.get(2));
        assertNull(v.effectTypes.get(2));
        assertEquals(v.backgroundColor, lastPaint(v).getColor());
        click(a, R.id.btnErase);
        assertFalse(v.erasing || a.findViewById(R.id.btnErase).isSelected());
        stroke(v, 20, 20, 30, 30);
        // After the eraser is turned off, the colour picked earlier is used again.
        assertEquals(0xFFE53935, lastPaint(v).getColor());
    }

    @Test
    public void undoAndRedoMoveWholeStrokes() {
        DrawingActivity a = open(new Intent());
        DrawingView v = a.drawingView;
        // Undo on a blank canvas leaves nothing unsaved.
        click(a, R.id.btnUndo);
        // Nothing was drawn, so the undo leaves no unsaved changes.
        assertFalse(a.hasChanges);
        click(a, R.id.btnErase);
        stroke(v, 10, 10, 20, 20);
        click(a, R.id.btnErase);
        click(a, R.id.btnBrushMode);
        stroke(v, 30, 30, 40, 40);
        // Seven parallel lists hold one entry per stroke, and the redo lists mirror them in the
        // same order.
        ArrayList[] lists = {v.paths, v.paints, v.pointLists, v.erasingFlags, v.effectTypes, v.effectRadii, v.effectSpacings};
        ArrayList[] before = new ArrayList[7];
        for (int i = 0; i < 7; i++) {
            before[i] = new ArrayList(lists[i]);
        }
        View undo = a.findViewById(R.id.btnUndo);
        View redo = a.findViewById(R.id.btnRedo);

        click(a, R.id.btnUndo);
        ArrayList[] redoLists = {v.redoPaths, v.redoPaints, v.redoPoints, v.redoErasingFlags, v.redoEffectTypes, v.redoEffectRadii, v.redoEffectSpacings};
        for (int i = 0; i < 7; i++) {
            assertEquals(1, lists[i].size());
            // Undo moves the last entry of each list to index 0 of the matching redo list. Here
            // that is the second, brush-mode stroke.
            assertEquals(before[i].get(1), redoLists[i].get(0));
        }
        assertTrue(undo.isEnabled() && redo.isEnabled());
        click(a, R.id.btnUndo);
        assertFalse(undo.isEnabled());
        // A disabled undo button is dimmed to alpha 0.3.
        assertEquals(0.3f, undo.getAlpha(), 0f);
        click(a, R.id.btnRedo);
        click(a, R.id.btnRedo);
        for (int i = 0; i < 7; i++) {
            // Two redos restore every list to exactly its state before the undos.
            assertEquals(before[i], lists[i]);
        }
        assertFalse(redo.isEnabled());
        assertTrue(undo.isEnabled());
    }

    @Test
    public void saveWritesDrawingAndThumbnailAndLoadKeepsTheName() throws Exception {
        DrawingActivity a = open(new Intent());
        click(a, R.id.btnSave);
        // Saving an empty canvas shows a message and writes no file.
        assertEquals("There is no drawing to save", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved("drawing_").length);

        click(a, R.id.btnBrushMode);
        stroke(a.drawingView, 100, 100, 150, 120, 200, 300);
        click(a, R.id.btnSave);
        File[] drw = saved("drawing_");
        assertEquals(1, drw.length);
        // Takes the part of the name between "drawing_" and ".drw" to find the thumbnail saved
        // with it.
        String ts = drw[0].getName().replaceAll("drawing_(.*)\\.drw", "$1");
        assertTrue(new File(drw[0].getParent(), "thumbnail_" + ts + ".png").length() > 0);
        assertFalse(a.hasChanges);

        DrawingActivity b = open(new Intent().putExtra("loadPath", drw[0].getAbsolutePath()));
        // Reloading gives the same points and the first stroke's paint colour.
        assertEquals(a.drawingView.pointLists, b.drawingView.pointLists);
        assertEquals(((Paint) a.drawingView.paints.get(0)).getColor(), ((Paint) b.drawingView.paints.get(0)).getColor());
        // The brush draws with a deviation of 0.5, and a reloaded brush stroke keeps it.
        assertEquals(0.5f, (Float) b.drawingView.effectSpacings.get(0), 0f);
        stroke(b.drawingView, 300, 300, 350, 350);
        click(b, R.id.btnSave);
        // Saving a loaded drawing writes back to its file, so the folder still holds that single
        // file.
        assertArrayEquals(drw, saved("drawing_"));

        open(new Intent().putExtra("loadPath", drw[0].getParent() + "/none.drw"));
        assertEquals("File not found.", ShadowToast.getTextOfLatestToast());
        // The message concerns the file type even though no "notes.txt" is ever written.
        open(new Intent().putExtra("loadPath", drw[0].getParent() + "/notes.txt"));
        assertEquals("Invalid file.", ShadowToast.getTextOfLatestToast());
        File bad = new File(drw[0].getParent(), "drawing_bad.drw");
        // "[]" is valid JSON but not the saved drawing form, so loading fails with a "Failed to
        // load: " message.
        Files.write(bad.toPath(), "[]".getBytes());
        open(new Intent().putExtra("loadPath", bad.getAbsolutePath()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load: "));
    }

    @Test
    public void autosaveEveryThirtySecondsOnlyWithChanges() {
        DrawingActivity a = open(new Intent());
        stroke(a.drawingView, 100, 100, 150, 150);
        // Thirty seconds after a stroke, one drawing file is written.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        File[] drw = saved("drawing_");
        assertEquals(1, drw.length);
        drw[0].delete();
        // With no change since the autosave, the next thirty seconds write nothing. The deleted
        // file stays gone.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(0, saved("drawing_").length);
        stroke(a.drawingView, 200, 200, 250, 250);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(1, saved("drawing_").length);
    }

    @Test
    public void configurationChangeRestoresStrokesAndView() {
        ActivityController<DrawingActivity> c = Robolectric.buildActivity(DrawingActivity.class).setup();
        idle();
        DrawingView v = c.get().drawingView;
        stroke(v, 100, 100, 150, 150);
        stroke(v, 200, 200, 250, 260);
        // The view scales by 2 and then shifts, so a point (10,10) maps to (2*10-30, 2*10+15) =
        // (-10, 35).
        v.transformMatrix.setScale(2f, 2f);
        v.transformMatrix.postTranslate(-30f, 15f);
        ArrayList points = new ArrayList(v.pointLists);

        c.recreate();
        idle();
        DrawingView w = c.get().drawingView;
        assertEquals(points, w.pointLists);
        assertEquals(new Matrix(v.transformMatrix), new Matrix(w.transformMatrix));
        // After the activity is recreated the redo button is dimmed, meaning the restored view has
        // no redo history.
        assertEquals(0.3f, c.get().findViewById(R.id.btnRedo).getAlpha(), 0f);
    }

    @Test
    public void exportAndShareWriteThePng() {
        DrawingActivity a = open(new Intent());
        stroke(a.drawingView, 100, 100, 150, 150);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // The export's bytes are captured only if its inserted row gets this URI.
        shadowOf(a.getContentResolver()).registerOutputStream(uri, out);
        click(a, R.id.btnExport);
        assertEquals("image/png", shadowOf(a.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(out.size() > 0);

        // FileProvider caches each authority's roots statically; every test has its own cache dir.
        ((java.util.Map) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        click(a, R.id.btnShare);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pribenix.black_men_hairstyles.fileprovider", stream.getAuthority());
        // The shared URI comes from the app's file provider, and the file it names in the cache
        // folder is not empty.
        assertTrue(new File(a.getCacheDir(), stream.getLastPathSegment()).length() > 0);
    }

    @Test
    public void exitAndBackAskOnlyWithUnsavedChanges() {
        DrawingActivity a = open(new Intent());
        click(a, R.id.btnExit);
        // With no unsaved changes, exit finishes at once without a dialog.
        assertTrue(a.isFinishing());

        DrawingActivity b = open(new Intent());
        stroke(b.drawingView, 100, 100, 150, 150);
        b.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With unsaved changes, back shows a dialog and the activity keeps running.
        assertTrue(dialog.isShowing() && !b.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(b.isFinishing());
        // The negative button finishes the activity without saving.
        assertEquals(0, saved("drawing_").length);

        DrawingActivity c = open(new Intent());
        stroke(c.drawingView, 100, 100, 150, 150);
        click(c, R.id.btnExit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(c.isFinishing());
        // The positive button saves the drawing and then finishes the activity.
        assertEquals(1, saved("drawing_").length);
    }
}

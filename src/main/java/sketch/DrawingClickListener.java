/*
 * Handles all the drawing editor's buttons in one class, choosing the action by index. Undo and
 * redo move the newest stroke between DrawingView's seven stroke lists and its seven redo lists.
 * Export and share write getBitmap as a PNG to MediaStore or to the cache. Exit asks about unsaved
 * changes, colour and size open pick lists built from fixed tables, brush mode flips, and save
 * calls saveDrawing. Each dialog shown is kept in activity.dialog.
 */
package sketch;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;
import com.pribenix.black_men_hairstyles.drawing.DrawingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** The editor's buttons: 0 redo, 1 export, 2 share, 3 exit, 4 colour, 5 size, 6 brush mode, 7 save, 8 undo. */
public class DrawingClickListener implements View.OnClickListener {
    /**
     * COLOR_NAMES and COLORS are parallel: the tapped row's which indexes both, so they must keep
     * the same length and order.
     */
    static final String[] COLOR_NAMES = {"Black", "Red", "Green", "Blue", "Yellow", "White"};
    static final int[] COLORS = {0xFF000000, 0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFFFFFFFF};
    /**
     * Likewise SIZE_NAMES[i] labels SIZES[i], and each label shows its width in brackets.
     */
    static final String[] SIZE_NAMES = {"Thin (5)", "Medium (10)", "Thick (20)", "Extra thick (40)"};
    static final float[] SIZES = {5f, 10f, 20f, 40f};

    public final DrawingActivity activity;
    public final int index;

    public DrawingClickListener(DrawingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    // Moves the last stroke from one set of the seven parallel lists to the other; false if none.
    static boolean moveLast(ArrayList[] from, ArrayList[] to) {
        // Only list 0 is checked, which relies on all seven lists staying the same length.
        if (from[0].isEmpty()) {
            return false;
        }
        for (int i = 0; i < from.length; i++) {
            // Takes the last item of each list: after one undo, a paths list of size 3 and a
            // redoPaths list of size 0 become sizes 2 and 1.
            to[i].add(from[i].remove(from[i].size() - 1));
        }
        return true;
    }

    @Override
    public final void onClick(View v) {
        DrawingActivity a = activity;
        DrawingView d = a.drawingView;
        switch (index) {
            case 0:
            case 8:
                // strokes[i] and redo[i] must hold the same kind of data, so the two arrays keep
                // this order.
                ArrayList[] strokes = {d.paths, d.paints, d.pointLists, d.erasingFlags, d.effectTypes, d.effectRadii, d.effectSpacings};
                ArrayList[] redo = {d.redoPaths, d.redoPaints, d.redoPoints, d.redoErasingFlags, d.redoEffectTypes, d.redoEffectRadii, d.redoEffectSpacings};
                // Undo (8) moves a stroke from strokes to redo, and redo (0) moves it back. With
                // nothing to move, the click ends without marking changes or redrawing.
                if (index == 8 ? !moveLast(strokes, redo) : !moveLast(redo, strokes)) {
                    break;
                }
                a.hasChanges = true;
                // invalidate redraws the view from the updated lists, and the activity then
                // updates its undo and redo state.
                d.invalidate();
                a.updateUndoRedoState();
                break;
            case 1:
            case 2:
                Bitmap bitmap = d.getBitmap();
                // The millisecond timestamp gives each export or share its own file name.
                String name = "drawing_" + System.currentTimeMillis() + ".png";
                try {
                    if (index == 1) {
                        ContentResolver resolver = a.getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        // The row goes into the shared images collection, where the system places
                        // it, by default under Pictures.
                        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        try (OutputStream out = resolver.openOutputStream(uri)) {
                            // PNG is lossless, so 100 only fills the quality argument.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        Toast.makeText(a, "Drawing exported to Pictures", Toast.LENGTH_SHORT).show();
                    } else {
                        // Shared copies go to the cache folder under the timestamped name, so each
                        // share adds a new file.
                        File file = new File(a.getCacheDir(), name);
                        try (OutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        // The read grant lets the receiving app open the FileProvider URI, and the
                        // authority must match the app's declared provider.
                        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(a, "com.pribenix.black_men_hairstyles.fileprovider", file))
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        a.startActivity(Intent.createChooser(send, "Share drawing"));
                    }
                } catch (Exception e) {
                    // Any failure in either branch, from writing the file to starting the chooser,
                    // ends in this one toast.
                    Toast.makeText(a, "Could not write the image", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // v is null when Back calls this.
                if (!a.hasChanges) {
                    a.finish();
                    break;
                }
                // Save finishes the activity only when saveDrawing has cleared hasChanges;
                // otherwise the editor stays open. Discard finishes without saving.
                a.dialog = new AlertDialog.Builder(a).setTitle("Unsaved drawing")
                        .setMessage("Save your changes before leaving?")
                        .setPositiveButton("Save", (dialog, which) -> {
                            a.saveDrawing();
                            if (!a.hasChanges) {
                                a.finish();
                            }
                        })
                        .setNegativeButton("Discard", (dialog, which) -> a.finish())
                        .show();
                break;
            case 4:
                a.dialog = new AlertDialog.Builder(a).setTitle("Brush colour").setItems(COLOR_NAMES, (dialog, which) -> {
                    // which is the tapped row, so it indexes COLORS directly; the choice is kept
                    // on the activity and applied to the view.
                    a.brushColor = COLORS[which];
                    d.setColor(a.brushColor);
                }).show();
                break;
            case 5:
                a.dialog = new AlertDialog.Builder(a).setTitle("Brush size").setItems(SIZE_NAMES, (dialog, which) -> {
                    // Same pattern for width: tapping row 2 sets 20f.
                    a.brushSize = SIZES[which];
                    d.setBrushSize(a.brushSize);
                }).show();
                break;
            case 6:
                // 1 - x swaps 0 and 1, so brushMode must hold only those two values.
                a.brushMode = 1 - a.brushMode;
                d.setBrushMode(a.brushMode == 1);
                // v is used here, so this case needs a real view, unlike exit.
                v.setSelected(a.brushMode == 1);
                break;
            case 7:
                a.saveDrawing();
                break;
        }
    }
}

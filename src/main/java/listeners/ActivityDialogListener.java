/*
 * Click handler for DrawingGalleryActivity's delete confirmation. It deletes every selected
 * drawing file along with its thumbnail, then resets the selection and reloads the list. The which
 * button and the index argument are not used.
 */
package listeners;

import android.content.DialogInterface;

import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;

import gallery.DrawingGalleryAdapter;

import java.io.File;

/** Index 4: deletes the selected drawings with their thumbnails and leaves selection mode. */
public class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final DrawingGalleryActivity activity;

    public ActivityDialogListener(DrawingGalleryActivity activity, int index) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DrawingGalleryAdapter adapter = activity.galleryAdapter;
        for (Object path : adapter.selectedItems) {
            // The File.delete results are not checked, so a file that fails to delete is left in
            // place without notice.
            new File((String) path).delete();
            DrawingGalleryAdapter.thumbnailOf((String) path).delete();
        }
        // Selection state is reset before the reload, and the counter is set to 0 to match the
        // empty selection.
        adapter.selectedItems.clear();
        adapter.selectionMode = false;
        activity.setSelectionCount(0);
        activity.loadDrawings();
    }
}

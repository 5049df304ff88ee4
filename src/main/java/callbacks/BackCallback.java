/*
 * Handles the system back press for several screens. The index, fixed at construction, picks which
 * cast and which extra step applies before the activity finishes. Index 2 stops FullscreenImage's
 * slideshow and index 4 saves GridActivity's scroll position, and both then finish. Index 7 hands
 * control to the drawing editor's exit dialog. Index 8 first leaves selection mode in the drawing
 * gallery. Any other index just finishes.
 */
package callbacks;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.pribenix.black_men_hairstyles.FullscreenImage;
import com.pribenix.black_men_hairstyles.GridActivity;
import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;
import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;

import sketch.DrawingClickListener;

/**
 * Back handling of every screen but the splash; the index picks the screen.
 */
public class BackCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int index;

    public BackCallback(Activity activity, int index) {
        // Enabled from the start, so this callback takes the back press as soon as it is added.
        super(true);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (index) {
            case 2:
                ((FullscreenImage) activity).stopSlideshow();
                break;
            case 4:
                ((GridActivity) activity).saveScrollPosition();
                break;
            case 7:
                // Leaving the editor asks to save or discard unsaved changes, as its exit button does.
                new DrawingClickListener((DrawingActivity) activity, 3).onClick(null);
                // Returns without finish: the exit listener decides whether and when the editor
                // closes.
                return;
            case 8:
                // Back in selection mode only clears the selection and stays on the screen. A
                // second back, once selection mode is off, closes the screen.
                DrawingGalleryActivity gallery = (DrawingGalleryActivity) activity;
                if (gallery.selectionMode) {
                    gallery.galleryAdapter.selectedItems.clear();
                    gallery.galleryAdapter.selectionMode = false;
                    gallery.galleryAdapter.notifyDataSetChanged();
                    // The adapter's selectionChanged is not called here, so the count shown on
                    // screen is reset directly.
                    gallery.setSelectionCount(0);
                    return;
                }
                break;
        }
        activity.finish();
    }
}

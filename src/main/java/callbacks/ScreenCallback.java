/*
 * Gives screens two callbacks. As an insets listener it pads the view by the system bars, using
 * SharedCallback's helper. As a SelectionListener it passes the drawing gallery's selection count
 * to the activity. Both methods ignore the index, so it only marks which screen uses the instance.
 */
package callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;

import gallery.DrawingGalleryAdapter;

/**
 * 4, 5, 6, 13: insets for the root of Favorites, FullscreenImage, Settings and GuideDetails;
 * 10: the drawing gallery's selection count.
 */
public class ScreenCallback implements OnApplyWindowInsetsListener, DrawingGalleryAdapter.SelectionListener {
    public final int index;
    /**
     * Must be a DrawingGalleryActivity whenever this object serves as a SelectionListener; the
     * insets path ignores it.
     */
    public final Object receiver;

    public ScreenCallback(int index, Object receiver) {
        this.index = index;
        this.receiver = receiver;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // Returns the insets unconsumed, so child views can still read them.
        return SharedCallback.applyInsets(view, insets);
    }

    @Override
    public final void onSelectionChanged(int count) {
        ((DrawingGalleryActivity) receiver).setSelectionCount(count);
    }
}

package androidx.fragment.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;

import callbacks.SharedCallback;
import gallery.DrawingGalleryAdapter;

/**
 * 4, 5, 6, 13: insets for the root of Favorites, FullscreenImage, Settings and GuideDetails;
 * 10: the drawing gallery's selection count.
 */
public class z0_2 implements OnApplyWindowInsetsListener, DrawingGalleryAdapter.SelectionListener {
    public final int m;
    public final Object n;

    public z0_2(int index, Object receiver) {
        this.m = index;
        this.n = receiver;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        return SharedCallback.applyInsets(view, insets);
    }

    @Override
    public final void onSelectionChanged(int count) {
        ((DrawingGalleryActivity) n).setSelectionCount(count);
    }
}

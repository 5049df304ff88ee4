package helpers;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import callbacks.SharedCallback;

/** The result callback and root-view insets listener of GalleryActivity (and GridActivity). */
public class GalleryCallback implements ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    public GalleryCallback(final Activity activity) {
    }

    @Override
    public final void onActivityResult(final ActivityResult result) {
        // The launcher is never kept or launched, so no result arrives.
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        return SharedCallback.applyInsets(v, insets);
    }
}

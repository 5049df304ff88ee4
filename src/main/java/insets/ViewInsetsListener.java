package insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import callbacks.SharedCallback;

/** 10: keeps the wallpaper preview's clock and close button clear of the system bars. */
public class ViewInsetsListener implements OnApplyWindowInsetsListener {

    public ViewInsetsListener(final int index) {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        return SharedCallback.applyInsets(v, insets);
    }
}

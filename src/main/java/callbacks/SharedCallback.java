package callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * 13: the splash screen's keep condition; 20, 21: insets for the drawing screens' roots.
 */
public class SharedCallback implements SplashScreen.KeepOnScreenCondition, OnApplyWindowInsetsListener {
    public final int index;

    public SharedCallback(int index) {
        this.index = index;
    }

    /**
     * Pads the view by the system bars, so edge-to-edge content stays clear of them.
     */
    public static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        // The splash activity finishes at once, so the splash is not held.
        return false;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        return applyInsets(view, insets);
    }
}

/*
 * A Glide target that receives the loaded Bitmap for FullscreenImage.setWallpaper. Type 4 hands
 * the bitmap to the preview. Any other type is passed straight to WallpaperManager as its which
 * flags.
 */
package helpers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribenix.black_men_hairstyles.FullscreenImage;

import java.io.IOException;

/**
 * Receives the image for setWallpaper(type): type 4 shows the preview; 1, 2 and 3 are the
 * WallpaperManager flags (home, lock, both) the bitmap is set with.
 */
public class WallpaperLoadListener extends CustomTarget<Bitmap> {

    public final FullscreenImage activity;
    public final int type;

    public WallpaperLoadListener(final FullscreenImage activity, final int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onResourceReady(@NonNull final Bitmap bitmap, final Transition<? super Bitmap> transition) {
        // Returning here means the preview never changes the wallpaper.
        if (type == 4) {
            FullscreenImage.showWallpaperPreview(activity, bitmap);
            return;
        }
        try {
            // A null crop hint uses the whole bitmap, and true allows the wallpaper to be backed
            // up.
            WallpaperManager.getInstance(activity).setBitmap(bitmap, null, true, type);
            // The toast shows only when setBitmap returns without an IOException.
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (final IOException e) {
            // A failure is logged, and the user sees no message.
            Log.e("WallpaperLoadListener", "Cannot set the wallpaper", e);
        }
    }

    @Override
    public final void onLoadCleared(final Drawable placeholder) {
    }
}

/*
 * A Glide target that receives a loaded Bitmap and writes it as a PNG into the cache folder. It
 * then opens the system chooser with an ACTION_SEND intent that points at the file through a
 * FileProvider URI. The index argument is not stored.
 */
package helpers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribenix.black_men_hairstyles.FullscreenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 0: shares the loaded image: a PNG in the cache, sent through the app's FileProvider. */
public class ShareListener extends CustomTarget<Bitmap> {

    public final FullscreenImage activity;

    public ShareListener(final FullscreenImage activity, final int index) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(@NonNull final Bitmap bitmap, final Transition<? super Bitmap> transition) {
        // The fixed name means each share overwrites the previous file rather than adding a new
        // one.
        final File file = new File(activity.getCacheDir(), "shared_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (final IOException e) {
            Log.e("ShareListener", "Cannot write the shared image", e);
            // If the write fails, the method returns and nothing is shared.
            return;
        }
        // The authority string must match the provider declared for this app, or getUriForFile
        // throws.
        final Uri uri = FileProvider.getUriForFile(activity, "com.pribenix.black_men_hairstyles.fileprovider", file);
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the chosen app read access to the content URI, which it could not otherwise open.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, null));
    }

    /**
     * The bitmap is used only inside onResourceReady, so there is nothing to release when the load
     * is cleared.
     */
    @Override
    public final void onLoadCleared(final Drawable placeholder) {
    }
}

package helpers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

/**
 * 0: the wallpaper preview's close button: stops the clock and closes the dialog. 1: the
 * preview's dismissal by any means: stops the clock.
 */
public class PreviewDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {

    public final Handler handler;
    public final Runnable clockUpdater;
    public final Dialog dialog;

    public PreviewDismissListener(final Handler handler, final Runnable clockUpdater, final Dialog dialog, final int index) {
        this.handler = handler;
        this.clockUpdater = clockUpdater;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        handler.removeCallbacks(clockUpdater);
        dialog.dismiss();
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        handler.removeCallbacks(clockUpdater);
    }
}

/*
 * Shows the current time in a TextView and reposts itself on the given Handler every second. It
 * keeps ticking until something removes it from that Handler, as PreviewDismissListener does. The
 * index and unused arguments are not stored.
 */
package helpers;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Date;

/** 11: the wallpaper preview's clock: shows the time and updates it every second. */
public class ClockUpdater implements Runnable {

    public final Context context;
    public final TextView clock;
    public final Handler handler;

    public ClockUpdater(final Context context, final TextView clock, final Handler handler, final int index, final boolean unused) {
        this.context = context;
        this.clock = clock;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Follows the device's 24-hour setting, so 14:05 reads either "14:05" or "2:05 PM".
        final String timeFormat = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        clock.setText(DateFormat.format(timeFormat, new Date()));
        handler.postDelayed(this, 1000);
    }
}

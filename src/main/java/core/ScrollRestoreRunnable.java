/*
 * Passes position, offset and index straight on to ScrollRestorer and adds nothing of its own.
 */
package core;

import android.app.Activity;

import helpers.ScrollRestorer;

/** The grid's scroll restore (index 1). */
public class ScrollRestoreRunnable extends ScrollRestorer {
    public ScrollRestoreRunnable(Activity activity, int position, int offset, int index) {
        super(activity, position, offset, index);
    }
}

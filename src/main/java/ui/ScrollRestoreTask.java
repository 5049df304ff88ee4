package ui;

import android.app.Activity;

import helpers.ScrollRestorer;

/** The guide list's scroll restore (index 3). */
public class ScrollRestoreTask extends ScrollRestorer {
    public ScrollRestoreTask(Activity activity, int position, int offset, int index) {
        super(activity, position, offset, index);
    }
}

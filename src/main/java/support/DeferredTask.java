package support;

import android.app.Activity;

import ui.DelayedRunnable;

/** The drawing screen's banner load (29). */
public class DeferredTask extends DelayedRunnable {
    public DeferredTask(int index, Activity activity) {
        super(index, activity);
    }
}

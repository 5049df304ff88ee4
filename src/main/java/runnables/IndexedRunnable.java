/*
 * Adds no behaviour to DelayedRunnable; it only passes index and activity to its constructor.
 */
package runnables;

import android.app.Activity;

import ui.DelayedRunnable;

/** The grid's banner load (26). */
public class IndexedRunnable extends DelayedRunnable {
    public IndexedRunnable(int index, Activity activity) {
        super(index, activity);
    }
}

// Stand-in for Material's SnackbarManager: one bar shows at a time, the next waits; bars with a
// duration are dismissed when it runs out.
package queue;

import android.os.Handler;
import android.os.Looper;

import snackbar.SnackbarCallback;
import snackbar.SnackbarRecord;

/**
 * Keeps one showing record and one waiting record under a lock; when the showing bar is dismissed,
 * the waiting one is shown. A shown bar's timeout is a delayed main-looper message whose object is
 * the record, so cancel can remove it by that record.
 */
public class SnackbarQueue {
    static SnackbarQueue instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        timeout((SnackbarRecord) message.obj);
        return true;
    });
    public SnackbarRecord current;
    public SnackbarRecord next;

    public static synchronized SnackbarQueue getInstance() {
        if (instance == null) {
            instance = new SnackbarQueue();
        }
        return instance;
    }

    public final boolean isCurrent(SnackbarCallback callback) {
        return current != null && current.callback.get() == callback;
    }

    /** Dismisses the record's bar; false if the bar is gone. */
    public final boolean cancel(SnackbarRecord record, int event) {
        SnackbarCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public final void showNext() {
        if (next != null) {
            current = next;
            next = null;
            SnackbarCallback callback = current.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                current = null;
            }
        }
    }

    /** -2 (indefinite) never times out, -1 is short, 0 long, more is milliseconds. */
    public final void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(handler.obtainMessage(0, record), millis);
    }

    public final void dismiss(SnackbarCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancel(current, event);
            } else if (next != null && next.callback.get() == callback) {
                cancel(next, event);
            }
        }
    }

    public final void onShown(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    public final void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                showNext();
            }
        }
    }

    final void timeout(SnackbarRecord record) {
        synchronized (lock) {
            if (current == record || next == record) {
                // 2 = dismissed by its timeout.
                cancel(record, 2);
            }
        }
    }
}

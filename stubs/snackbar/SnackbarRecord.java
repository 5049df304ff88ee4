// Stand-in for Material's SnackbarManager.SnackbarRecord: a queued bar and its duration.
package snackbar;

import java.lang.ref.WeakReference;

public class SnackbarRecord {
    public int duration;
    public final WeakReference<SnackbarCallback> callback;

    public SnackbarRecord(int duration, SnackbarCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}

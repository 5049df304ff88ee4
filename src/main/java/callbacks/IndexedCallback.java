package callbacks;

import android.util.Log;

import tasks.FailureListener;

/** 11: the update info could not be had; logged. */
public class IndexedCallback implements FailureListener {
    public final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("HomeActivityPRIBENIX", "Update check failed", e);
    }
}

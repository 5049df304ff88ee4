package recycler;

import android.app.Activity;

import ui.DelayedRunnable;

/** The guide screens' banner load (2, 3). */
public class BannerLoadTask extends DelayedRunnable {
    public BannerLoadTask(int index, Activity activity) {
        super(index, activity);
    }
}

/*
 * Runs one of two tasks for a FullscreenImage, chosen by index. Index 0 advances the pager one
 * page and reposts itself on slideshowHandler while the slideshow is on. Index 1 runs a
 * DelayedRunnable with index 1 at once.
 */
package helpers;

import com.pribenix.black_men_hairstyles.FullscreenImage;

import ui.DelayedRunnable;

/** FullscreenImage's runnables: 0 one slideshow step, 1 the banner. */
public class ActivityRunnable implements Runnable {

    public final FullscreenImage activity;
    public final int index;

    public ActivityRunnable(final FullscreenImage activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                if (activity.isSlideshowActive) {
                    // The modulo wraps the last page back to the first: on page 4 of 5 images, (4
                    // + 1) % 5 = 0.
                    activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % activity.imageList.size());
                    // A stored 12 is capped to 9 seconds, and a missing key gives the default of
                    // 3.
                    final int seconds = Math.min(activity.prefs.getInt("slideshow_duration", 3), 9);
                    // The repost happens only inside the isSlideshowActive check, so clearing that
                    // flag ends the chain after the current step.
                    activity.slideshowHandler.postDelayed(this, seconds * 1000L);
                }
                return;
            case 1:
                new DelayedRunnable(1, activity).run();
        }
    }
}

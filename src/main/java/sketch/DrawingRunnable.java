package sketch;

import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;

/** Index 0: the idle autosave; saves unsaved changes, then runs again in 30 s. */
public class DrawingRunnable implements Runnable {
    public final DrawingActivity activity;

    public DrawingRunnable(DrawingActivity activity, int index) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.hasChanges) {
            activity.saveDrawing();
        }
        activity.handler.postDelayed(this, 30000L);
    }
}

/*
 * Flips DrawingActivity.eraseMode on each click and mirrors it in three places. These are the
 * drawing view's erasing state, the eraser button's selected state, and the brush button's alpha:
 * 0.4 while erasing and 1 otherwise. Two clicks restore the starting state; the index is not
 * stored.
 */
package listeners;

import android.view.View;
import android.widget.ImageButton;

import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;

/** Index 4: the eraser toggle; marks the eraser selected and dims the brush while erasing. */
public class ButtonPairClickListener implements View.OnClickListener {
    public final DrawingActivity activity;
    public final ImageButton brush;
    public final ImageButton erase;

    public ButtonPairClickListener(DrawingActivity activity, ImageButton brush, ImageButton erase, int index) {
        this.activity = activity;
        this.brush = brush;
        this.erase = erase;
    }

    @Override
    public final void onClick(View v) {
        activity.eraseMode = !activity.eraseMode;
        activity.drawingView.setErasing(activity.eraseMode);
        erase.setSelected(activity.eraseMode);
        brush.setAlpha(activity.eraseMode ? 0.4f : 1f);
    }
}

// Stand-in for Google Mobile Ads' BaseAdView: an ad view that follows its activity's lifecycle.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdViewBase extends FrameLayout {
    public boolean paused;
    public boolean destroyed;

    public AdViewBase(Context context) {
        super(context);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}

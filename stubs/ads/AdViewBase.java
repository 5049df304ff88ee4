// Stand-in for Google Mobile Ads' BaseAdView: an ad view that follows its activity's lifecycle.
// With no ad ever shown, pausing and resuming have nothing to act on.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdViewBase extends FrameLayout {
    public AdViewBase(Context context) {
        super(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}

// Stand-in for Play In-App Review's ReviewManager.
package reviewflow;

import android.app.Activity;

import review.ReviewClient;
import review.ReviewInfo;

public class ReviewManagerWrapper {
    public final Object delegate;

    public ReviewManagerWrapper(ReviewClient client) {
        delegate = client;
    }

    /** Shows the Play Store's review screen over the activity. */
    public final void launchReviewFlow(Activity activity, ReviewInfo info) {
        activity.startActivity(info.intent);
    }
}

/*
 * Handles the end of Home's request for review info. On success it passes the ReviewInfo result to
 * launchReviewFlow. On failure it logs the task's exception, and nothing is shown to the user.
 */
package core;

import android.util.Log;

import com.pribenix.black_men_hairstyles.HomeActivityPRIBENIX;

import review.ReviewInfo;
import reviewflow.ReviewManagerWrapper;
import tasks.CompleteListener;
import tasks.PendingTask;

/** Home's review request ended: launch the review flow, or log why there is none. */
public class ReviewFlowListener implements CompleteListener {
    public final HomeActivityPRIBENIX activity;
    public final ReviewManagerWrapper reviewManager;

    public ReviewFlowListener(HomeActivityPRIBENIX activity, ReviewManagerWrapper reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, and it is cast to the ReviewInfo the
            // launch needs.
            reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
        } else {
            Log.w("HomeActivityPRIBENIX", "Review flow unavailable", task.getException());
        }
    }
}

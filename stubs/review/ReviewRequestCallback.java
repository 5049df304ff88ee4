// Stand-in for Play In-App Review's review request: asks the Play Store for a review flow and
// completes the task with the ReviewInfo it answers.
package review;

import android.content.Intent;
import android.net.Uri;

import tasks.TaskSource;

public class ReviewRequestCallback implements Runnable {
    public final ReviewClient client;
    public final TaskSource source;

    public ReviewRequestCallback(ReviewClient client, TaskSource source, TaskSource errorSource) {
        this.client = client;
        this.source = source;
    }

    @Override
    public final void run() {
        source.task.setResult(new ReviewInfo(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + client.packageName)).setPackage("com.android.vending")));
    }
}

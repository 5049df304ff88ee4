// Stand-in for Play In-App Review's ReviewInfo: what the Play Store returns for one review flow,
// here the intent that opens its review screen for the app.
package review;

import android.content.Intent;

public class ReviewInfo {
    public final Intent intent;

    public ReviewInfo(Intent intent) {
        this.intent = intent;
    }
}

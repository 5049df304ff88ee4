/*
 * Builds one outgoing intent per About row, picked by index, and starts it from the settings
 * activity. Index 3 and any unknown index both open the privacy page.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribenix.black_men_hairstyles.SettingsActivity;

/** Settings' About rows: 0 share the app, 1 more apps, 2 contact, 3 privacy policy. */
public class SettingsItemClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int index;

    public SettingsItemClickListener(SettingsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (index) {
            case 0:
                // The store link is built from getPackageName, so it follows the installed package
                // id rather than a hard-coded name.
                intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // A chooser with no title asks the user to pick the sharing app each time.
                intent = Intent.createChooser(intent, null);
                break;
            case 1:
                // A placeholder developer page.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example"));
                break;
            case 2:
                // A placeholder address.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@example.com"));
                break;
            default: // 3; a placeholder policy URL.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/privacy-policy"));
                break;
        }
        activity.startActivity(intent);
    }
}

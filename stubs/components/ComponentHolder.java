// Stand-in for two classes the code reaches through this one: Play Core app-update's component
// (built from the context module; component = the AppUpdateManager provider) and the consent
// manager of the ads SDK's consent sample (component = the UMP ConsentInformation; gatherConsent).
package components;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;

import updatecore.ContextModule;
import updatecore.UpdateComponentProvider;

public class ComponentHolder {
    public static ComponentHolder sharedInstance;
    public final Object component;

    public ComponentHolder(ContextModule contextModule) {
        component = new UpdateComponentProvider(contextModule);
    }

    public ComponentHolder(Context context) {
        component = new ConsentInformation();
    }

    /**
     * Updates the consent information and shows a consent form if one is required (never here),
     * then reports to the listener on the main thread with no form error.
     */
    public final void gatherConsent(Activity activity, ConsentListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ((ConsentInformation) component).canRequestAds = true;
            listener.consentGatheringComplete(null);
        });
    }

    public interface ConsentListener {
        /** formError: the form's error message, or null. */
        void consentGatheringComplete(String formError);
    }
}

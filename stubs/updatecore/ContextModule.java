// Stand-in for Play Core app-update's context module: the context the AppUpdateManager is built
// from (the int is not used).
package updatecore;

import android.content.Context;

public class ContextModule {
    public final Context context;

    public ContextModule(Context context, int id) {
        this.context = context;
    }
}

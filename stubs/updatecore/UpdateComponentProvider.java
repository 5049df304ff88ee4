// Stand-in for Play Core app-update's provider of the one AppUpdateManager.
package updatecore;

import appupdate.UpdateManager;

public class UpdateComponentProvider {
    public final ContextModule contextModule;
    public UpdateManager manager;

    public UpdateComponentProvider(ContextModule contextModule) {
        this.contextModule = contextModule;
    }

    public final synchronized Object get() {
        if (manager == null) {
            manager = new UpdateManager(contextModule.context);
        }
        return manager;
    }
}

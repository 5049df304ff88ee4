// Stand-in for Play Core app-update's provider of the one AppUpdateManager.
package updatecore;

import appupdate.UpdateManager;

import com.bumptech.glide.manager.m_2;

public class UpdateComponentProvider {
    public final m_2 contextModule;
    public UpdateManager manager;

    public UpdateComponentProvider(m_2 contextModule) {
        this.contextModule = contextModule;
    }

    public final synchronized Object get() {
        if (manager == null) {
            manager = new UpdateManager(contextModule.context);
        }
        return manager;
    }
}

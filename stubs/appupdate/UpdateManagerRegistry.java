// Stand-in for Play Core app-update's static component holder, filled on first use.
package appupdate;

import components.ComponentHolder;

public class UpdateManagerRegistry {
    public static ComponentHolder instance;
}

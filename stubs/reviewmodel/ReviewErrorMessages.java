// Stand-in for Play In-App Review's error-code tables: message and documentation anchor per code.
package reviewmodel;

import java.util.HashMap;

public class ReviewErrorMessages {
    public static final HashMap<Integer, String> messages = new HashMap<>();
    public static final HashMap<Integer, String> anchors = new HashMap<>();

    static {
        messages.put(-1, "Play Store app is either not installed or not the official version");
        anchors.put(-1, "ERROR_PLAY_STORE_NOT_FOUND");
    }
}

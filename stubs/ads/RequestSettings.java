// Stand-in for Google Mobile Ads' RequestConfiguration (built with the test device ids).
package ads;

import java.util.List;

public class RequestSettings {
    public final List<String> testDeviceIds;

    public RequestSettings(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}

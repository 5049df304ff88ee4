// Stand-in for Google Mobile Ads' RequestConfiguration, under another name the code uses.
package ads;

import java.util.List;

public class AdSdkInitListener extends RequestSettings {
    public AdSdkInitListener(List<String> testDeviceIds) {
        super(testDeviceIds);
    }
}

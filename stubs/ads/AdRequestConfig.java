// Stand-in for Google Mobile Ads' RequestConfiguration, under another name the code uses.
package ads;

import java.util.List;

public class AdRequestConfig extends RequestSettings {
    public AdRequestConfig(List<String> testDeviceIds) {
        super(testDeviceIds);
    }
}

// Stand-in for the Mobile Ads SDK's internal client singleton, which the version lookup touches.
package adsdk;

public class AdsClient {
    private static final AdsClient INSTANCE = new AdsClient();

    public static AdsClient getInstance() {
        return INSTANCE;
    }
}

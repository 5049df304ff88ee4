// Stand-in for Google Mobile Ads' VersionInfo.
package ads;

/**
 * Holds three version numbers; toString joins them with dots.
 */
public class SdkVersion {
    public final int major;
    public final int minor;
    public final int micro;

    public SdkVersion(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + micro;
    }
}

// Stand-in for Google Mobile Ads' AdRequest.
package ads;

public class LoadRequest {
    public LoadRequest(RequestBuilder builder) {
    }
}

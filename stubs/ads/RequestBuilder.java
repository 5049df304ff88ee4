// Stand-in for Google Mobile Ads' AdRequest.Builder; the int is the minifier's merge id.
package ads;

public class RequestBuilder {
    public RequestBuilder(int id) {
    }
}

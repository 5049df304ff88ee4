// Stand-in for Google Mobile Ads' AdRequest.Builder; the int is not used.
package ads;

public class RequestBuilder {
    public RequestBuilder(int id) {
    }
}

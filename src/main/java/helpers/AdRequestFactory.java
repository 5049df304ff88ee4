/*
 * Wraps a RequestBuilder built with argument 6 in a LoadRequest; the context parameter is not
 * used.
 */
package helpers;

import android.content.Context;

import ads.LoadRequest;
import ads.RequestBuilder;

/** The app's ad request. */
public class AdRequestFactory {
    public static LoadRequest create(Context context) {
        return new LoadRequest(new RequestBuilder(6));
    }
}

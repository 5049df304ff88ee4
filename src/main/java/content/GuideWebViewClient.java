package content;

import android.webkit.WebViewClient;

/**
 * With a WebViewClient set, a tapped link loads inside the article's own WebView instead of
 * handing the URL to a browser; the default WebViewClient behaviour is all the page needs.
 */
public class GuideWebViewClient extends WebViewClient {
}

package unnamed;

import android.net.Uri;

/**
 * The query parameters of a URL.
 */
public class UrlParams {
    private final Uri uri;

    private UrlParams(Uri uri) {
        this.uri = uri;
    }

    public static UrlParams parse(String url) {
        return new UrlParams(Uri.parse(url));
    }

    /** The parameter's value, or null when the URL has none of that name. */
    public String getValue(String key) {
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }
}

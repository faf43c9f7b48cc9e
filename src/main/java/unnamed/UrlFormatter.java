package unnamed;

import android.net.Uri;

/**
 * Reads the parts of an address and completes a bare address into a web address.
 */
public class UrlFormatter {
    private final Uri uri;

    private UrlFormatter(String url) {
        this.uri = Uri.parse(url == null ? "" : url);
    }

    public static UrlFormatter newFormatter(String url) {
        return new UrlFormatter(url);
    }

    /** The host, or "" when the address names none. */
    public String getHost() {
        return uri.getHost() == null ? "" : uri.getHost();
    }

    /** The address with "https://" put before it. */
    public static String complementWebUrl(String url) {
        return "https://" + url;
    }
}

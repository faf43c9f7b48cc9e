package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A URL being read or extended with query parameters; and URL helpers.
 */
public final class UriUtil {

    private Uri.Builder mBuilder;

    private UriUtil(String url) {
        mBuilder = Uri.parse(url == null ? "" : url).buildUpon();
    }

    public static UriUtil parse(String url) {
        return new UriUtil(url);
    }

    /** Adds the parameter (another of the same name stays). */
    public void appendParam(String name, String value) {
        mBuilder.appendQueryParameter(name, value);
    }

    /** Sets the parameter, replacing one of the same name. */
    public void putQueryParameter(String name, String value) {
        Uri uri = mBuilder.build();
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        builder.appendQueryParameter(name, value);
        mBuilder = builder;
    }

    /** The value of the parameter, or null. */
    public String getValue(String name) {
        return mBuilder.build().getQueryParameter(name);
    }

    @Override
    public String toString() {
        return mBuilder.build().toString();
    }

    public static UriUtil parseQuery(Uri uri) {
        return new UriUtil(uri == null ? "" : uri.toString());
    }

    /** The URL trimmed, with "http://" put before one that has no scheme. */
    public static String normalizeUrl(String url) {
        String s = url == null ? "" : url.trim();
        if (!s.isEmpty() && Uri.parse(s).getScheme() == null) {
            s = "http://" + s;
        }
        return s;
    }

    public static String normalize(String url) {
        return normalizeUrl(url);
    }

    /**
     * Whether the URL, without its scheme, starts with the host and path given; when param is
     * given, the URL must also carry that query parameter.
     */
    public static boolean matchUrl(String url, String hostAndPath, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(hostAndPath)) {
            return false;
        }
        Uri uri = Uri.parse(normalizeUrl(url));
        String rest = (uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath());
        if (!rest.startsWith(hostAndPath)) {
            return false;
        }
        return param == null || uri.getQueryParameter(param) != null;
    }
}

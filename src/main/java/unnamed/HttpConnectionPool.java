package unnamed;

/**
 * Hands out HTTP connections and takes them back (closing them).
 */
public final class HttpConnectionPool {

    private static final HttpConnectionPool INSTANCE = new HttpConnectionPool();

    private HttpConnectionPool() {
    }

    public static HttpConnectionPool getInstance() {
        return INSTANCE;
    }

    /** A connection to the URL, not opened yet; null for no URL. */
    public HttpConnection acquire(String url) {
        return url == null || url.isEmpty() ? null : new HttpConnection(url);
    }

    public HttpConnection obtain(String url) {
        return acquire(url);
    }

    public HttpConnection openConnection(String url) {
        return acquire(url);
    }

    /** Closes the connection; null is taken quietly. */
    public void release(HttpConnection connection) {
        if (connection != null) {
            connection.close();
        }
    }
}

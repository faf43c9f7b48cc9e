package unnamed;

/**
 * Hands out HTTP requests and limits how many run at once; each obtained request must be released.
 */
public class HttpClientPool {

    static final int MAX_REQUESTS = 4;

    private static final HttpClientPool INSTANCE = new HttpClientPool();

    private int inUse;

    public static HttpClientPool getInstance() {
        return INSTANCE;
    }

    /** A request to the url, or null when the url is empty or all requests are in use. */
    public synchronized HttpRequest obtain(String url) {
        if (url == null || url.isEmpty() || inUse >= MAX_REQUESTS) {
            return null;
        }
        inUse++;
        return new HttpRequest(url);
    }

    public synchronized void release(HttpRequest request) {
        if (request != null && inUse > 0) {
            inUse--;
        }
    }
}

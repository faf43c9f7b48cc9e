/*
 * Contract for handling an auth URL and reporting the outcome through an AuthUrlCallback.
 */
package unnamed;

public interface UrlHandler
{
    boolean handleAuthUrl(String url, final AuthUrlUtils.AuthUrlCallback callback);
}

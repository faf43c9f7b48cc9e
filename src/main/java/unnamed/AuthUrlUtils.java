/*
 * Recognises six fixed auth link prefixes (crtx_auth, auth and error, on one http host and one
 * https host) and returns the text after key=; AuthUrlCallback is the shape used to report an auth
 * result.
 */
package unnamed;

public class AuthUrlUtils
{
    public interface AuthUrlCallback
    {
        boolean onAuthResult(final String authKey, final String url, final boolean isCanceledCallback, final int errCode);
    }

    /**
     * 从认证链接中截取 key= 之后的部分，不匹配时返回 null
     */
    public static final String parseAuthKey(final String url)
    {
        if (url == null)
        {
            return null;
        }

        // Each substring offset equals the length of its prefix, 46 for this one. The whole text
        // after key= is returned, including any later query parameters, and a URL that ends at
        // key= gives an empty string.
        if (url.startsWith("http://wxauth01.example/cgi-bin/crtx_auth?key="))
        {
            return url.substring(46);
        }
        else if (url.startsWith("http://wxauth01.example/cgi-bin/auth?key="))
        {
            return url.substring(41);
        }
        else if (url.startsWith("http://wxauth01.example/cgi-bin/error?key="))
        {
            return url.substring(42);
        }
        else if (url.startsWith("https://wxauth02-host.example/cgi-bin/crtx_auth?key="))
        {
            return url.substring(52);
        }
        else if (url.startsWith("https://wxauth02-host.example/cgi-bin/auth?key="))
        {
            return url.substring(47);
        }
        else if (url.startsWith("https://wxauth02-host.example/cgi-bin/error?key="))
        {
            return url.substring(48);
        }
        return null;
    }
}

/*
 * Fetches a token string for a context and type asynchronously, failing with CgiError.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.callback.CgiError;

import org.jdeferred.Promise;

public interface TokenProvider {
    Promise<String, CgiError, Void> fetchToken(Context context, int type);
}

package unnamed;

import android.net.Uri;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the user in on a web page of the enterprise: the server issues a one-time ticket for the
 * user and the address, and the page is opened with the ticket in its address.
 */
public class WebAuthManager {

    /** Gets the address to open, with the ticket, and the login keys it was issued with. */
    public interface UrlAuthCallback {
        void onUrlAuthed(String url, WwLoginKeys.LoginKeys keys);
    }

    public static void authUrl(String url, long userId, UrlAuthCallback callback) {
        EnterpriseServer server = EnterpriseServer.get();
        long ticket = server.nextId();
        try {
            server.list("webAuthTickets").put(new JSONObject()
                    .put("ticket", ticket)
                    .put("vid", userId)
                    .put("url", url));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String authed = Uri.parse(url).buildUpon()
                .appendQueryParameter("auth_ticket", String.valueOf(ticket)).build().toString();
        callback.onUrlAuthed(authed, new WwLoginKeys.LoginKeys());
    }
}

package unnamed;

import android.util.Base64;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.standin.EnterpriseServer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends statistics reports to the server, which keeps them in its "statReports" section.
 */
public class StatisticsClient {
    private static final StatisticsClient instance = new StatisticsClient();

    private int seq = 0;

    public static StatisticsClient getInstance() {
        return instance;
    }

    public void send(StatisticsCallback callback, int type, String cmd, MessageNano report) {
        int reqSeq;
        synchronized (this) {
            reqSeq = ++seq;
        }
        int errCode = 0;
        try {
            JSONObject entry = new JSONObject();
            entry.put("type", type);
            entry.put("cmd", cmd);
            entry.put("seq", reqSeq);
            entry.put("body", Base64.encodeToString(MessageNano.toByteArray(report), Base64.NO_WRAP));
            EnterpriseServer server = EnterpriseServer.get();
            synchronized (server) {
                server.list("statReports").put(entry);
            }
        } catch (JSONException e) {
            Logger2.e("StatisticsClient", "send", cmd, e.getMessage());
            errCode = -1;
        }
        if (callback != null) {
            callback.onResponse(cmd, reqSeq, errCode, null);
        }
    }
}

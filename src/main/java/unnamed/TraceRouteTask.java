package unnamed;

import android.content.Context;

import java.net.InetAddress;

/**
 * Traces the way to a host: tries it with a growing hop limit, up to the most hops given, and
 * tells how many hops it took (or that it was not reached).
 */
public class TraceRouteTask {

    private static final int TIMEOUT_MS = 1000;

    private final Context context;

    public TraceRouteTask(Context context) {
        this.context = context;
    }

    public void run(String host, int maxHops, ClientTraceCallback callback) {
        StringBuilder route = new StringBuilder(host);
        try {
            InetAddress address = InetAddress.getByName(host);
            route.append(' ').append(address.getHostAddress());
            for (int ttl = 1; ttl <= maxHops; ttl++) {
                if (address.isReachable(null, ttl, TIMEOUT_MS)) {
                    route.append(" reached in ").append(ttl).append(" hops");
                    callback.onTraceResult(0, route.toString());
                    return;
                }
            }
            route.append(" not reached in ").append(maxHops).append(" hops");
            callback.onTraceResult(1, route.toString());
        } catch (Exception e) {
            callback.onTraceResult(-1, route.append(' ').append(e).toString());
        }
    }
}

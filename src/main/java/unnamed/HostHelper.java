/*
 * fromContext returns the HostHelper of a context implementing HostProvider; any other context,
 * including null, gives null.
 */
package unnamed;

import android.content.Context;

public class HostHelper {
    public boolean dirty = false;

    public static HostHelper fromContext(Context context) {
        if (context instanceof HostProvider) {
            return ((HostProvider) context).getHost();
        }
        return null;
    }
}

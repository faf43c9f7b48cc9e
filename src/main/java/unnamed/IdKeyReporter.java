/*
 * Reporting contract for IDKey counter batches, single id/key/value counters, byte payloads and
 * string events; every call takes an importance flag, and the last two take a realtime flag too.
 */
package unnamed;

import com.tencent.mars.smc.IDKey;

import java.util.ArrayList;

public interface IdKeyReporter {
    void LocalIDKeyGroupReport(ArrayList<IDKey> idKeys, boolean isImportant);

    void LocalIDKeyReport(long id, long key, long value, boolean isImportant);

    void LocalReportPb(long logId, byte[] data, boolean isImportant, boolean isRealtime);

    void reportEvent(long logId, String value, boolean isImportant, boolean isRealtime);
}

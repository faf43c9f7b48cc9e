// Stands in for the session listener of an outside Bluetooth LE SDK.
package unnamed;

/** What happens to the Bluetooth LE sessions of a BleSessionManager, and its scans. */
public interface BleSessionListener {

    void onError(long sessionId, int errCode, String msg);

    void onSessionCreate(long sessionId, long deviceId, long timestamp);

    void onConnected(long sessionId, boolean success);

    void onRead(long sessionId, byte[] data);

    void onRecv(long sessionId, byte[] data);

    void onSend(long sessionId, boolean success);

    void onScanFound(String address, String name, int type, int extInfo, byte[] scanRecord);

    void onScanFinished(int reason);
}

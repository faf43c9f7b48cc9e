/*
 * Receives scan results: completion, errors, and each found device's name, address and data.
 */
package unnamed;

public interface ScanCallback {
    void onScanFinished(int result);
    void onScanError(int errorCode, String message);
    void onScanFound(String deviceName, String macAddress, int rssi, int i, byte[] advertisementData);
}

// Stands in for the scan callback of an outside Bluetooth LE SDK.
package unnamed;

/** What a Bluetooth LE scan found (address, name, kind, signal, advertisement), its error, its end. */
public interface BleScanCallback {

    void onScanFound(String address, String name, int type, int extInfo, byte[] scanRecord);

    void onScanError(int error, String errorMessage);

    void onScanFinished(int reason);
}

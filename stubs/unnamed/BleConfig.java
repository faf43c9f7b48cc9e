// Stands in for the settings of an outside Bluetooth LE SDK.
package unnamed;

/** The service and characteristic UUIDs that Bluetooth LE sessions use. */
public final class BleConfig {

    public static String serviceUuid;
    public static String writeCharacteristicUuid;
    public static String indicateCharacteristicUuid;
    public static String readCharacteristicUuid;

    private BleConfig() {
    }
}

/*
 * Contract for connecting, disconnecting and resetting a headset, stopping Bluetooth, stepping the
 * volume, and registering VolumeListener observers.
 */
package unnamed;

public interface BluetoothHeadsetController {
    void addVolumeListener(VolumeListener volumeListener);

    void connectHeadset();

    void disconnectHeadset();

    void removeVolumeListener(VolumeListener volumeListener);

    void resetHeadset();

    void stopBluetooth();

    void volumDown(int i);

    void volumUp(int i);
}

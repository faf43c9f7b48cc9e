// Stands in for the Bluetooth LE scanner of an outside Bluetooth SDK. The device's Bluetooth
// switch is read as it is; a scan reaches no radio here, so it finds no device.
package com.tencent.mm.plugin.bluetooth.sdk.util;

import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

import unnamed.BleScanCallback;

public final class BlueToothUtil {

    private BlueToothUtil() {
    }

    /** Whether the device has Bluetooth and it is switched on. */
    public static boolean isBlueToothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Starts a scan of the mode for devices offering one of the services; nothing is found. */
    public static boolean scan(int mode, UUID[] serviceUuids, BleScanCallback callback) {
        return isBlueToothEnabled();
    }

    /** Stops the scan of the mode. */
    public static void stopScan(int mode) {
    }
}

// Stands in for the native LAN device SDK (devices set up over the local network). No network
// scan runs here: a scan finds no device.
package com.tencent.wework.plugin.exdevice.model;

import java.util.ArrayList;
import java.util.List;

public class ExdeviceWCLanSDKUtil {

    /** A device found on the local network. */
    public static class LanDeviceInfo {
        public String deviceId;
    }

    /** The scan's outcome (0 for success) with the devices found. */
    public interface ScanResultCallback {
        void onResult(int result, List<LanDeviceInfo> devices);
    }

    /** Scans the local network; the callback hears at once that no device answered. */
    public void startScan(ScanResultCallback callback) {
        callback.onResult(0, new ArrayList<LanDeviceInfo>());
    }

    public void stopScan() {
    }
}

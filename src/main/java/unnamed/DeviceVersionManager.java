/*
 * Keeps one shared instance that owns a handler thread and looks up a per-device Bluetooth version
 * from a map keyed by device id.
 */
package unnamed;

import com.tencent.mm.sdk.platformtools.MMHandlerThread;

import java.util.HashMap;

public final class DeviceVersionManager {
    private final HashMap<Long, Integer> versionMap = new HashMap<>();
    private MMHandlerThread mHandlerThread;
    private static DeviceVersionManager instance;
    
    private DeviceVersionManager() {
        mHandlerThread = new MMHandlerThread();
    }
    
    /**
     * Creates the instance on the first call; later calls return that same instance and its
     * handler thread.
     */
    public static DeviceVersionManager getInstance() {
        if (instance == null) {
            instance = new DeviceVersionManager();
        }
        return instance;
    }
    
    public MMHandlerThread getHandlerThread() {
        return mHandlerThread;
    }
    
    // Returns -1 when no Bluetooth version is known for the device.
    public int getBluetoothVersion(long deviceId) {
        if (!versionMap.containsKey(deviceId)) {
            Logger.e("MicroMsg.exdevice.MMExDevicePushCore", 
                new Object[]{"getBluetoothVersionByDeviceId Failed!!! Cannot find BLuetoothVersion by DeviceId(%d)", deviceId});
            return -1;
        }
        // The containsKey check above keeps get from returning null here, which would otherwise
        // throw on intValue.
        return versionMap.get(deviceId).intValue();
    }
}

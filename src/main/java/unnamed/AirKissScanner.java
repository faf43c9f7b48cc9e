/*
 * Wraps a LAN scanning SDK object. startScan gives it a callback that turns each reported device
 * into an OpenHardwareProto.LanDevice and posts the converted list to the caller's ScanCallback
 * through ThreadUtil. stopScan forwards to the same SDK object. getInstance returns one shared
 * instance, but the public constructor can also create separate scanners, each with its own SDK
 * object.
 */
package unnamed;

import com.tencent.wework.plugin.exdevice.model.ExdeviceWCLanSDKUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询局域网 AirKiss 设备
 */

public class AirKissScanner {
    private static AirKissScanner instance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static AirKissScanner getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AirKissScanner();
        return instance;
    }

    public interface ScanCallback {
        /**
         * 结果回调
         *
         * @param result 错误码
         * @param list 设备列表
         */
        void onResult(int result, List<OpenHardwareProto.LanDevice> list);
    }

    private ExdeviceWCLanSDKUtil scanner = null;
    private ExdeviceWCLanSDKUtil.ScanResultCallback scanCallback = null;

    public AirKissScanner() {
        this.scanner = new ExdeviceWCLanSDKUtil();
        scanCallback = null;
    }

    /**
     * 开始扫描
     */
    public void startScan(final ScanCallback callback) {
        Logger2.d("WwAirKiss", "startScan");
        // A new adapter is built and stored in scanCallback on every call. If callback is null the
        // scan still starts, but every result is dropped.
        this.scanCallback = new ExdeviceWCLanSDKUtil.ScanResultCallback() {

            @Override
            public void onResult(final int result, List<ExdeviceWCLanSDKUtil.LanDeviceInfo> devices) {
                Logger2.d("WwAirKiss", "onResult", result);
                if (callback == null) {
                    return;
                }
                final List<OpenHardwareProto.LanDevice> selectDevices = new ArrayList<>();
                // A null device list gives an empty list rather than null, and null entries are
                // skipped.
                if (devices != null) {
                    for (ExdeviceWCLanSDKUtil.LanDeviceInfo da : devices) {
                        if (da == null) {
                            continue;
                        }
                        OpenHardwareProto.LanDevice select = new OpenHardwareProto.LanDevice();
                        try {
                            select.deviceId = BleAirSync.parseUnsignedLong(da.deviceId);
                        } catch (Throwable e) {
                            // 解析失败时仍加入该设备
                        }
                        selectDevices.add(select);
                    }
                }
                // The caller's onResult runs later through ThreadUtil, not inside the SDK
                // callback. The list is fully built before posting and is not touched afterwards.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, selectDevices);
                    }
                });
            }
        };
        this.scanner.startScan(this.scanCallback);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        Logger2.d("WwAirKiss", "stopScan");
        this.scanner.stopScan();
    }
}

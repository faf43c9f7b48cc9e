package com.tencent.wework.hardwaremgr.api;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** The enterprise's hardware devices (printers, attendance machines, ...). */
public interface IHardware extends IApi {

    static IHardware get() {
        return MK.service(IHardware.class);
    }

    /** Whether the enterprise manages hardware devices here, so the entry to them shows. */
    boolean needShowHardwareManage();

    /** Whether the device must be given a Wi-Fi before it can be used. */
    boolean isNeedConfigWifi(unnamed.OpenHardwareProto.OpenHwDeviceDetailInfo detail);

    /** The screen where the device's Wi-Fi is picked. */
    android.content.Intent obtainIntent_HardwareWifiSelectActivity(android.content.Context context, unnamed.OpenHardwareProto.OpenHwDeviceDetailInfo detail);

    /** The device's detail screen, opened from its scanned code (url). */
    android.content.Intent obtainIntent_HardwareDetailActivity_withScanQRCode(android.content.Context context, unnamed.OpenHardwareProto.OpenHwDeviceDetailInfo detail, String url);

    /** Tells the user what a failed device lookup means; cancelCallback runs before a dialog shows. */
    void handleGetHWDetailErrorCode(android.app.Activity activity, int errorCode, String errMsg, unnamed.OpenHardwareProto.OpenHwDeviceDetailInfo detail, Runnable cancelCallback);
}

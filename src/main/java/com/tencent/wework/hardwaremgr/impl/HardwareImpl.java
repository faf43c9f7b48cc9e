package com.tencent.wework.hardwaremgr.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.hardwaremgr.api.IHardware;
import com.tencent.wework.hardwaremgr.controller.HardwareDetailActivity;
import com.tencent.wework.hardwaremgr.controller.HardwareWifiSelectActivity;

import unnamed.HardwareUtil;
import unnamed.OpenHardwareProto;

/** The hardware service over the enterprise's configuration. */
public class HardwareImpl implements IHardware {

    /** The scanned code a device's detail screen was opened with. */
    public static final String EXTRA_SCAN_QRCODE = "extra_scan_qrcode";

    @Override
    public boolean needShowHardwareManage() {
        Profile profile = Profile.getInstance();
        return profile.vid() != 0L && profile.getCorpInfo().bShowOpenHardwareDevice;
    }

    @Override
    public boolean isNeedConfigWifi(OpenHardwareProto.OpenHwDeviceDetailInfo detail) {
        return HardwareUtil.isNeedConfigWifi(detail);
    }

    @Override
    public Intent obtainIntent_HardwareWifiSelectActivity(Context context, OpenHardwareProto.OpenHwDeviceDetailInfo detail) {
        return SuperActivity.obtainIntent(context, HardwareWifiSelectActivity.class, detail);
    }

    @Override
    public Intent obtainIntent_HardwareDetailActivity_withScanQRCode(Context context, OpenHardwareProto.OpenHwDeviceDetailInfo detail, String url) {
        return SuperActivity.obtainIntent(context, HardwareDetailActivity.class, detail).putExtra(EXTRA_SCAN_QRCODE, url);
    }

    @Override
    public void handleGetHWDetailErrorCode(Activity activity, int errorCode, String errMsg, OpenHardwareProto.OpenHwDeviceDetailInfo detail, Runnable cancelCallback) {
        HardwareUtil.handleHardwareError(activity, errorCode, errMsg, detail, cancelCallback);
    }
}

package com.tencent.wework.hardwaremgr.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.HardwareUtil;
import unnamed.OpenHardwareProto;

/** About a device: the detail the device was opened with. */
public class HardwareAboutActivity extends SuperActivity {

    /** What the screen opens with: the device's detail. */
    public static class Param {
        public OpenHardwareProto.OpenHwDeviceDetailInfo deviceDetailInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Param param = getParam();
        setTitle(HardwareUtil.describeDeviceDetailInfo(param == null ? null : param.deviceDetailInfo));
    }
}

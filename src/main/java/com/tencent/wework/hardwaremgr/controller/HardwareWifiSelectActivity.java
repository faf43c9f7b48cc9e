package com.tencent.wework.hardwaremgr.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.HardwareUtil;
import unnamed.OpenHardwareProto;

/** Where the Wi-Fi a device joins is picked. */
public class HardwareWifiSelectActivity extends SuperActivity {

    /** The device whose Wi-Fi is to be set. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenHardwareProto.OpenHwDeviceDetailInfo detail = getParam();
        setTitle(R.string.hardware_wifi_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        text.setText(getString(R.string.hardware_wifi_for, HardwareUtil.getDeviceDisplayName(detail == null ? null : detail.device)));
        setContentView(text);
    }
}

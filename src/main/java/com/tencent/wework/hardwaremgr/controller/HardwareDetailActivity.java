package com.tencent.wework.hardwaremgr.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.HardwareUtil;
import unnamed.OpenHardwareProto;
import unnamed.StringUtil;

/** A device's detail, opened from its scanned code. */
public class HardwareDetailActivity extends SuperActivity {

    /** The device's name, serial number and whether it is bound. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenHardwareProto.OpenHwDeviceDetailInfo detail = getParam();
        setTitle(R.string.hardware_detail_title);
        TextView text = new TextView(this);
        text.setId(R.id.hardware_detail_info);
        if (detail != null) {
            text.setText(getString(R.string.hardware_detail_info, HardwareUtil.getDeviceDisplayName(detail.device),
                    detail.device == null ? "" : StringUtil.asString(detail.device.sn),
                    getString(detail.isBind ? R.string.hardware_detail_bound : R.string.hardware_detail_unbound)));
        }
        setContentView(text);
    }
}

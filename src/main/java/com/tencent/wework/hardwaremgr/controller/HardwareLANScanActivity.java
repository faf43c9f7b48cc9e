package com.tencent.wework.hardwaremgr.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.AirKissScanner;

/** Looks for devices to add on the local network. */
public class HardwareLANScanActivity extends SuperActivity {

    private TextView result;

    /** Scans the local network (AirKissScanner) and tells how many devices answered. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hardware_lan_title);
        result = new TextView(this);
        result.setId(R.id.workbench_info);
        result.setText(R.string.hardware_searching);
        setContentView(result);
        AirKissScanner.getInstance().startScan((code, devices) ->
                result.setText(getString(R.string.hardware_found, devices == null ? 0 : devices.size())));
    }

    @Override
    protected void onDestroy() {
        AirKissScanner.getInstance().stopScan();
        super.onDestroy();
    }
}

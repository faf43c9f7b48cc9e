package com.tencent.wework.hardwaremgr.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.BleAirSync;

/** Looks for devices to add over Bluetooth. */
public class HardwareBluetoothFindActivity extends SuperActivity {

    /** Scans over Bluetooth (BleAirSync) and tells how many devices answered, or why none could. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hardware_bluetooth_title);
        final TextView result = new TextView(this);
        result.setId(R.id.workbench_info);
        result.setText(R.string.hardware_searching);
        setContentView(result);
        BleAirSync.getInstance().requestScan((code, devices) -> result.setText(code < 0
                ? BleAirSync.describeCode(code) : getString(R.string.hardware_found, devices == null ? 0 : devices.size())));
    }

    @Override
    protected void onDestroy() {
        BleAirSync.getInstance().stopScan();
        super.onDestroy();
    }
}

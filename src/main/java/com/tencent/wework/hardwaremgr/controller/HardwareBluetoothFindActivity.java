package com.tencent.wework.hardwaremgr.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** Looks for devices to add over Bluetooth. */
public class HardwareBluetoothFindActivity extends SuperActivity {
}

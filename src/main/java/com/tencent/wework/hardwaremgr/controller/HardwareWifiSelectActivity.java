package com.tencent.wework.hardwaremgr.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** Where the Wi-Fi a device joins is picked. */
public class HardwareWifiSelectActivity extends SuperActivity {
}

package com.tencent.wework.hardwaremgr.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** Where a device's serial number is typed in to add it. */
public class HardwareSNInputActivity extends SuperActivity {
}

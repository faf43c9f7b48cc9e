package com.tencent.wework.hardwaremgr.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** Looks for devices to add on the local network. */
public class HardwareLANScanActivity extends SuperActivity {
}

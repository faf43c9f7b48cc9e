package com.tencent.wework.hardwaremgr.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** A device's detail, opened from its scanned code. */
public class HardwareDetailActivity extends SuperActivity {
}

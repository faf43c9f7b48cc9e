package com.tencent.wework.login.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The screen that scans a QR code with the camera. */
public class LoginScannerActivity extends SuperActivity {
}

package com.tencent.wework.login.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.QrScanBridge;
import unnamed.ScanHelper;

/**
 * The screen that scans a QR code with the camera. The camera is not part of this build: the
 * decoded text comes in the intent (EXTRA_QR_CODE) and is handled as a scan.
 */
public class LoginScannerActivity extends SuperActivity {

    /** The text a scan decoded. */
    public static final String EXTRA_QR_CODE = "extra_qr_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (QrScanBridge.getWxCodeScanJumper() == null) {
            // WeChat's own codes are not handled in this app.
            QrScanBridge.setWxCodeScanJumper((activity, wxNumber, wxUin, todo, backRunnable, requestCode) -> false);
        }
        String qrCode = getIntent().getStringExtra(EXTRA_QR_CODE);
        if (qrCode != null) {
            ScanHelper.handleQrRecognized(qrCode, "QR_CODE", this, null, null);
        }
    }
}

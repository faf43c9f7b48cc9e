package com.tencent.wework.login.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.hardwaremgr.controller.HardwareAboutActivity;
import com.tencent.wework.hardwaremgr.controller.HardwareWifiSelectActivity;
import com.tencent.wework.msg.controller.QrScanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginScannerActivityTest {

    private static Intent scan(String code) {
        GrandProfileService.getService().AutoLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginScannerActivity.class)
                .putExtra(LoginScannerActivity.EXTRA_QR_CODE, code);
        LoginScannerActivity scanner = Robolectric.buildActivity(LoginScannerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(scanner).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void scannedPlainTextIsShownAndTheScannerCloses() {
        Intent started = scan("WIFI:S:Office;T:WPA;;");
        assertEquals(QrScanResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("WIFI:S:Office;T:WPA;;", started.getStringExtra("extra_qr_str"));
    }

    @Test
    public void anAdminScanningANewDeviceThatNeedsWifiIsAskedForItsWifi() {
        Intent started = scan("https://open.work.weixin.qq.com/hw?sn=HW-SC-0002");
        assertEquals(HardwareWifiSelectActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aDeviceBoundToAnotherEnterpriseOffersItsAboutPage() {
        Intent started = scan("https://open.work.weixin.qq.com/hw?sn=HW-DL-0003");
        assertEquals(null, started);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HardwareAboutActivity.class.getName(), about.getComponent().getClassName());
    }
}

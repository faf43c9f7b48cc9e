package com.tencent.wework.hotload.so;

import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HotLoadSoInterceptorManager;

/** The activity start interceptor for hot-loaded native libraries. */
@RunWith(RobolectricTestRunner.class)
public class HotLoadSoInterceptorTest {

    @Test
    public void aStartNeedingOnlyLibrariesWithoutConfigIsNotHeldBack() {
        // The scanner needs three libraries that are absent, but none has a download config.
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                "com.tencent.wework.login.controller.LoginScannerActivity"));

        assertFalse(HotLoadSoInterceptorManager.shouldIntercept(RuntimeEnvironment.getApplication(), intent));
        assertFalse(HotLoadSoInterceptorManager.interceptIntent(RuntimeEnvironment.getApplication(), intent));
    }
}

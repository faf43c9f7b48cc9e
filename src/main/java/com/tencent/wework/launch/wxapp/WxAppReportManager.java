package com.tencent.wework.launch.wxapp;

import unnamed.Logger2;

/**
 * Reports the steps of the mini-program sign-in (started, succeeded, failed, ...) by name to the
 * log.
 */
public class WxAppReportManager {

    public static void report(String event) {
        Logger2.i("WxAppReportManager", "report", event);
    }
}

package com.tencent.wework.foundation.callback;

/** The result code of reporting an event of an app. */
public interface ReportAppEventCallback {

    void onResult(int errorCode);
}

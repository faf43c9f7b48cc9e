package com.tencent.wework.foundation.callback;

/** The result code of signing in another device by a scanned code, and the kind of that sign-in. */
public interface ILoginByQrCodeCallback {

    void onResult(int errorCode, int type);
}

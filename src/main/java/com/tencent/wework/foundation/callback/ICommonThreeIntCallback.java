package com.tencent.wework.foundation.callback;

/** Three numbers from one request; the caller knows what each one counts. */
public interface ICommonThreeIntCallback {

    void onResult(int first, int second, int third);
}

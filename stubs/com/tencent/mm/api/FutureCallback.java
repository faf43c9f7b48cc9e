// Stands in for com.tencent.mm.api.FutureCallback (the messaging SDK's answer to a mini-program
// launch), which no registry serves: told once that the launch completed or failed.
package com.tencent.mm.api;

public interface FutureCallback {

    void onComplete();

    void onError(int errCode, String errMsg);
}

package com.tencent.wework.foundation.callback;

/** Whether the apply list came back, and the list as serialized data. */
public interface IGetApplyListCallback {

    void onResult(boolean ok, byte[] data);
}

package com.tencent.wework.foundation.callback;

/** Whether the filtered list of log templates came back, and the list as serialized data. */
public interface IGetFilterCommAppListCallback {

    void onResult(boolean ok, byte[] data);
}

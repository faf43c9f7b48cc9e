package com.tencent.wework.foundation.callback;

/** The result code and the enterprise's app groups, each a list of serialized apps. */
public interface GetCorpAppGroupsCallback {

    void onResult(int errorCode, byte[][][] data);
}

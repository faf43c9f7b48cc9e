package com.tencent.wework.foundation.callback;

/**
 * Result of adding or inviting members to a call: success, the server's error code and the
 * answer's bytes.
 */
public interface IPVMergeSdkAddMemberCallBack {
    void onResult(boolean success, int errCode, byte[] data);
}

package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.RedEnvelopesGenResult;

/** Hears the order the server made for red envelopes to be paid (null result on failure). */
public interface IRedEnvelopesGenCallback {

    void onResult(boolean success, int errcode, RedEnvelopesGenResult result);
}

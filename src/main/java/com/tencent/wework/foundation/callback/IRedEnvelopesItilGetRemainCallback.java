package com.tencent.wework.foundation.callback;

/**
 * Answer with the number of red envelopes the enterprise has left: two result codes (both 0 on
 * success) and the count.
 */
public interface IRedEnvelopesItilGetRemainCallback {
    void onResult(int errCode, int logicErrCode, int corpRemain);
}

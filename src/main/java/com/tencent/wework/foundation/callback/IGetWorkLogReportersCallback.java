package com.tencent.wework.foundation.callback;

/** The result code of a request for the log's reporters, whether the server's list changed, all reporters' ids and the fixed ones'. */
public interface IGetWorkLogReportersCallback {

    void onResult(int errorCode, boolean isSvrChanged, long[] totalVids, long[] fixedVids);
}

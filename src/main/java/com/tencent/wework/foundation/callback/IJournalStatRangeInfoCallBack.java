package com.tencent.wework.foundation.callback;

/** The result code of a request for a log statistic's range, its filter type and the range text. */
public interface IJournalStatRangeInfoCallBack {

    void onResult(int retCode, int filterType, String range);
}

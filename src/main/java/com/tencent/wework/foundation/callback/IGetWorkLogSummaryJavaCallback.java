package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.List;

/** The result code of a request for a month's log summary, and the summary. */
public interface IGetWorkLogSummaryJavaCallback {

    void onResult(int errorCode, List<WwJournal.SummaryInfo> infoList);
}

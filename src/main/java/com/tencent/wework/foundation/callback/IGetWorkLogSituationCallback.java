package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.List;

/** The result code of a request for the reporting situation of a range, and a row per rule. */
public interface IGetWorkLogSituationCallback {

    void onResult(int errorCode, List<WwJournal.WorkLogSituationResultItem> items);
}

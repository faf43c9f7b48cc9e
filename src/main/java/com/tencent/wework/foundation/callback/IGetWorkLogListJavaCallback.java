package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.List;

/** The result code of a request for logs, and the logs. */
public interface IGetWorkLogListJavaCallback {

    void onResult(int errorCode, List<WwJournal.JournalEntry> entries);
}

package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

/** The result code of an operation on a log, and the log as it stands after it. */
public interface IOperateWorkLogJavaCallback {

    void onResult(int errorCode, WwJournal.JournalEntry entry);
}

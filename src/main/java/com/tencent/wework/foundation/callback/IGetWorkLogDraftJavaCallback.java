package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

/** Answers a request for the work-log draft: the error code (0 is success) and the draft, or null. */
public interface IGetWorkLogDraftJavaCallback {

    void onResult(int errorCode, WwJournal.JournalEntry draft);
}

package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.List;

/** The result code of a request for the log templates, and the templates. */
public interface IGetMngJournalCommAppListItemCallBack {

    void onResult(int errorCode, List<WwJournal.MngJournalCommAppListItem> items);
}

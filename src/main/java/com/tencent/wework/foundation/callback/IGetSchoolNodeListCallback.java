package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.SchoolNode;

/** The result code of a request for nodes of the school's address book, its message and the nodes. */
public interface IGetSchoolNodeListCallback {
    void onResult(int errCode, String errMsg, SchoolNode[] nodes);
}

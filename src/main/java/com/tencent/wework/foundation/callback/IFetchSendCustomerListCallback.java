package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.User;

/**
 * Answer to one page of a moments task's customers it was sent to: the page and the seq the next page starts at.
 */
public interface IFetchSendCustomerListCallback {

    void onResult(int errorCode, User[] result, String nextSeq);
}

package com.tencent.wework.foundation.callback;

/** The kind of mailbox an address belongs to, with an error text when the lookup failed. */
public interface GetEmailTypeCallback {

    void onResult(int errorCode, int emailType, String errMsg);
}

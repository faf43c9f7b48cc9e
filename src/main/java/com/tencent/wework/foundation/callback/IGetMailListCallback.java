package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Mail;

/** The mails a request found: the result code (0 on success) and the mails. */
public interface IGetMailListCallback {
    void onResult(int errorCode, Mail[] mails);
}

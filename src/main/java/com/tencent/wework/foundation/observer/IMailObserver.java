package com.tencent.wework.foundation.observer;

import com.tencent.wework.foundation.model.Mail;

/** Told how the download of a mail's attachment (by index) goes. */
public interface IMailObserver {

    void onAttacheDownloadProgressChanged(Mail mail, int index);

    void onAttachmentDownloadStateChanged(Mail mail, int index);
}

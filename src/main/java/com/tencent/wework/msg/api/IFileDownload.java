package com.tencent.wework.msg.api;

import com.tencent.wecomponent.MK;

/** Downloads the files of messages and keeps them on the device. */
public interface IFileDownload {

    static IFileDownload get() {
        return MK.service(IFileDownload.class);
    }
}

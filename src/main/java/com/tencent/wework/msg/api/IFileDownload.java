package com.tencent.wework.msg.api;

import com.tencent.wecomponent.MK;

/** Downloads the files of messages and keeps them on the device. */
public interface IFileDownload {

    static IFileDownload get() {
        return MK.service(IFileDownload.class);
    }

    /** Where the file of this id (or path) and name is kept once downloaded. */
    String getDownloadFilePath(String fileId, String fileName);

    String getDownloadFilePath(String fileId, String fileName, boolean encrypted);

    /** Where a file sent by a WeChat user is kept once downloaded. */
    String getWechatFileDownloadPath(String fileId, String fileName);

    /** Deletes the downloaded files of these file ids (the server recalled a file sent by mistake). */
    void deteleDownloadFileByFileIds(long fileIds);
}

package com.tencent.wework.clouddisk.api;

/** A file of the cloud disk, as the lists of files kept on the device see it. */
public interface ICloudDiskFile {

    String getFileId();

    String getFileName();

    long getFileSize();

    /** Where the file is kept on the device once downloaded. */
    String getLocalPath();

    /** The icon of the file's type. */
    int getIconResId();

    /** When the file last changed, in milliseconds. */
    long getModifyTime();

    long getCreatorVid();
}

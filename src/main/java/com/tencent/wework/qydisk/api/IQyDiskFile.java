package com.tencent.wework.qydisk.api;

/** A file, folder or space of the enterprise disk, as the disk screens and helpers see it. */
public interface IQyDiskFile {

    /** The end of an action on a file (delete, rename, restore): the result and the file. */
    interface FileActionCallback {
        void onResult(int errorCode, String errMsg, IQyDiskFile file);
    }

    /** An action's end, as the disk screens receive it. */
    interface Callback extends FileActionCallback {
    }

    /** The end of preparing a file to forward: the result and the file. */
    interface ForwardCallback {
        void onResult(int errorCode, String errMsg, IQyDiskFile file);

        /** The same as onResult: the forward hands its end back under this name. */
        default void onForwardResult(int errorCode, String errMsg, IQyDiskFile file) {
            onResult(errorCode, errMsg, file);
        }
    }

    String getFileId();

    String getObjectId();

    long getDataSize();

    long getFileSize();

    long getCreatorVid();

    String getName();

    /** The name as a file list shows it. */
    default String getFileName() {
        return getName();
    }

    /** The kind of the file by its name: the ordinal of FileUtil.FileType. */
    int getFileType();

    /** The icon of the entry's type (space, folder, document, sheet or file kind). */
    int getTypeImageResource();
}

package com.tencent.wework.foundation.observer;

/** Told when the list of backed-up chat files changes. */
public interface IWxFileBackupServiceObserver {

    void OnFileListChange();
}

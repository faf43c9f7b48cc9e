package com.tencent.wework.qydisk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;

import unnamed.MessageFileItem;

/**
 * The enterprise disk as the rest of the app reaches it: whether the enterprise has it, its main
 * screen, picking files from it, saving files to it and the rights on a file sent in a chat.
 */
public interface IQyDisk {

    static IQyDisk get() {
        return MK.service(IQyDisk.class);
    }

    /** Whether the enterprise has the disk switched on. */
    boolean isCloudDiskAppEnabled();

    /** Whether files can be picked from the disk to attach them. */
    boolean isSelectFileSupport();

    /** The screen that asks the file's owner for the right to the disk file (fileId), with the reason. */
    Intent obtainIntent_QyDiskFileAuthApplyActivity(Activity activity, String fileId, String reason);

    /** The disk's main screen. */
    Intent obtainIntent_EnterpriseDiskMainActivity();

    /** Saves the local file under this name to the disk. */
    void forwardToCloudDisk(Activity activity, String path, String name);

    /** The user's right on the disk file that the chat message carries (0 may open it). */
    void checkQyFilePermissonInfoByMessageItem(MessageFileItem item, ICommonLoginCallback callback);

    /**
     * The disk's screen to choose one file, in the caller's scene (mode) with params' size limit
     * and confirm title; the callback hears the file chosen.
     */
    default Intent obtainIntentForChooseFile(int mode, unnamed.FileSelectCallback callback, QyDiskFragmentActivity_Params params) {
        com.tencent.wework.qydisk.EnterpriseDiskSearchActivity.setSelectCallback(callback::onCallback);
        return new Intent(unnamed.ResourceUtils.appContext, com.tencent.wework.qydisk.EnterpriseDiskSearchActivity.class)
                .putExtra("extra_scene_type", mode).putExtra("extra_params", params);
    }
}

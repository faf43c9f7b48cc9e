package com.tencent.wework.clouddisk.api;

import android.app.Activity;

import com.tencent.wecomponent.MK;

import java.util.List;

import unnamed.CloudDiskInfo;
import unnamed.CloudDiskPermEntry;
import unnamed.CloudDiskTypes;

/**
 * The enterprise's cloud disk app (shared folders with their feeds): whether the enterprise has
 * it, the ids and permissions of its objects, the text of comments, and saving a local file to it.
 */
public interface ICloudDisk {

    static ICloudDisk get() {
        return MK.service(ICloudDisk.class);
    }

    /** Whether the app opens on the feed of changes rather than on the folder list. */
    boolean isFeedsMode();

    boolean isCloudDiskAppEnabled();

    /** Whether files can be picked from the cloud disk to attach them. */
    boolean isSelectFileFromCloudDiskSupport();

    /** Forgets what was loaded for the account that signs out. */
    void clearCache();

    CloudDiskTypes.ObjectId objectIdFrom(String objectId, int type, String spaceId, long ownerId);

    /** The permission entries of a serialized permission list; none for no or unreadable data. */
    List<CloudDiskPermEntry> asList_CloudDiskPermEntry(byte[] permEntries);

    /** What the comment says. */
    CharSequence getCommentContent(CloudDiskInfo.CommentInfo commentInfo);

    /** Saves the local file under this name to the user's own folder of the cloud disk. */
    void forwardToCloudDisk(Activity activity, String path, String name);

    /** The disk as the feed of its changes, at a feed (null: the newest). */
    android.content.Intent obtainIntent_CloudDiskFeedListActivity(android.app.Activity activity, String feedId);

    android.content.Intent obtainIntent_CloudDiskFragmentActivity();

    /** The disk's files that are downloaded to the device (kept at their download path). */
    void getAllDownlaodFileList(unnamed.CloudDiskFileListCallback callback);

    /**
     * The cloud disk's screen to choose a file of the types in params (mode as the caller names
     * it); the callback hears the files chosen.
     */
    default android.content.Intent obtainIntentForResult_CloudDiskFragmentActivity(int mode, unnamed.CloudDiskCallback callback,
                                                                                  CloudDiskFragmentActivity_Params params) {
        return obtainIntent_CloudDiskFragmentActivity().putExtra("extra_list_mode", mode).putExtra("extra_file_types", params.fileTypes);
    }
}

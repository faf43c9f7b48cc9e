package com.tencent.wework.msg.api;

import android.app.Activity;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IProgressCallback;

import unnamed.FileCacheManager;
import unnamed.FileDownloadHelper;

/** Downloads the files of messages and keeps them on the device. */
public interface IFileDownload {

    static IFileDownload get() {
        return MK.service(IFileDownload.class);
    }

    /** Where the file of this id (or path) and name is kept once downloaded. */
    String getDownloadFilePath(String fileId, String fileName);

    /** The name a file is kept under with its size in it ("a.pdf" of 1024 bytes: "a_1024.pdf"). */
    String joinFileSizeAndExtName(String fileName, long fileSize);

    /** The screen that downloads (and then opens) a file of the disk. */
    android.content.Intent obtainCloudDiskFileDownloadIntent(android.app.Activity activity, String from, String fileId, long fileSize,
                                                             long creatorVid, String spaceId, int storageType, int appClientId,
                                                             int aesType, int readAesType, boolean canShareAndCollect,
                                                             boolean canSaveToQyDisk);

    String getDownloadFilePath(String fileId, String fileName, boolean encrypted);

    /** Where the file of this id, name and size is kept once downloaded. */
    String getDownloadFilePath(String fileId, String fileName, long fileSize);

    /** The download state of the file of this id (257 once it is on the device). */
    int getFileState(String fileId, String fileName, long fileSize, String aesKey);

    /** As above, for a file that may already be at a path on the device. */
    int getFileState(String fileId, String filePath, String fileName, long fileSize, String aesKey);

    /** Whether the file of this id is on the device (its state is 257). */
    default boolean isDownloaded(String fileId, String fileName, long fileSize, String aesKey) {
        return getFileState(fileId, fileName, fileSize, aesKey) == FileDownloadHelper.STATE_DOWNLOADED;
    }

    /** Where a file sent by a WeChat user is kept once downloaded. */
    String getWechatFileDownloadPath(String fileId, String fileName);

    /** Downloads a file sent by a WeChat user to the path, telling its progress and the result. */
    void DownloadFile(int fileType, String fileId, String aesKey, String checkCode, long fileSize, String path, String md5,
                      IProgressCallback progress, ICommonResultCallback callback);

    /** Downloads a file of the cloud disk (objectId) to where getDownloadFilePath puts it. */
    void downloadFileForCloudDisk(String fileId, String objectId, String fileName, int cacheType, int flag, String aesKey,
                                  byte[] encryptKey, byte[] randomKey, byte[] sessionId, String checkCode, byte[] md5,
                                  FileCacheManager.DownloadCallback callback);

    /** Downloads a file of a message to where getDownloadFilePath puts it. */
    void downloadFile(String fileId, String fileName, int cacheType, long fileKey, String aesKey, byte[] encryptKey,
                      byte[] randomKey, byte[] sessionId, String checkCode, String md5, FileCacheManager.DownloadCallback callback);

    /** Opens the downloaded file at the path in the app's own viewer. */
    void previewKnownFile(Activity activity, String path);

    /** Opens the downloaded file at the path in the web viewer; canShare lets the user send it on. */
    void previewX5KnownFile(Activity activity, String path, boolean canShare);

    /** Deletes the downloaded files of these file ids (the server recalled a file sent by mistake). */
    void deteleDownloadFileByFileIds(long fileIds);

    /** The icon an attachment shows for a file type icon: the attachment's default for an unknown type. */
    int switchToPreviewResource(int fileTypeIconResId);

    /** Where a file being made ready to share (or download) under this name is kept meanwhile. */
    default String getTempDownloadFilePath(String fileName) {
        return unnamed.FileDownloadHelper.getDownloadFilePath("temp", fileName, true);
    }

    /** Whether the app previews an image of this extension itself. */
    default boolean isImageTypeCanPreview(String extension) {
        return unnamed.FileDownloadHelper.isImageTypeCanPreview(extension);
    }

    /**
     * The page that downloads and previews a file (of the name, id, size and downloaded size) from
     * its address, opened from the page of from.
     */
    default void startFileDownloadPreviewActivity(Activity activity, String fileName, String fileId, long fileSize, long downloadedSize,
                                                  String fileSrc, String encryptFileId, String aesKey, int from, int flag) {
        activity.startActivity(new android.content.Intent().setClassName(activity, "com.tencent.wework.msg.controller.FileDownloadPreviewActivity")
                .putExtra("extra_file_name", fileName).putExtra("extra_file_id", fileId).putExtra("extra_file_size", fileSize)
                .putExtra("extra_file_src", fileSrc).putExtra("extra_encrypt_file_id", encryptFileId).putExtra("extra_from", from));
    }

    /**
     * The preview of the message's file, opened for a result from the page of from (the flags and
     * text as the caller passes them, for the user of vid); the result tells whether the file was deleted.
     */
    default void startActivityForResult_FileDownloadPreviewActivity(Activity activity, int requestCode, int from,
                                                                    unnamed.MessageFileItem item, boolean flag1, boolean flag2,
                                                                    boolean flag3, String text, long vid) {
        activity.startActivityForResult(new android.content.Intent(activity, com.tencent.wework.msg.controller.FileDownloadPreviewActivity.class)
                .putExtra(com.tencent.wework.msg.controller.FileDownloadPreviewActivity.EXTRA_FILE_NAME, item.getFileName())
                .putExtra("extra_file_id", item.getFileId()).putExtra("extra_file_size", item.getFileSize())
                .putExtra("extra_flag1", flag1).putExtra("extra_flag2", flag2).putExtra("extra_flag3", flag3)
                .putExtra("extra_text", text).putExtra("extra_vid", vid)
                .putExtra("extra_from", from), requestCode);
    }

    /** Deletes the cached copies of the image with this id. */
    void deleteImageMedia(String imageId);

    /** Where the mail's attachment at index is kept once downloaded. */
    String getMailAttachmentPath(com.tencent.wework.foundation.model.Mail mail, int index);
}

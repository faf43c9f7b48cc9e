package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.msg.api.IFileDownload;

import java.io.File;

/**
 * Where downloaded files go, and opening a downloaded file.
 */
public final class FileDownloadHelper {

    private FileDownloadHelper() {
    }

    /** The download service that this helper carries out. */
    public static IFileDownload getInstance() {
        return IFileDownload.get();
    }

    private static String downloadDir() {
        return FileUtil.getDirPath("download");
    }

    /** The download path of a file by its name. */
    public static String getDownloadFilePath(String fileName) {
        return downloadDir() + new File(fileName == null ? "" : fileName).getName();
    }

    /** The download path of a file by its key (a file id or URL) and name: one folder per key. */
    public static String getDownloadFilePath(String key, String fileName) {
        return getDownloadFilePath(key, fileName, false);
    }

    /** As above; a temporary path has ".tmp" added until the download completes. */
    public static String getDownloadFilePath(String key, String fileName, boolean temporary) {
        String folder = StringUtils.digest(key == null ? "" : key);
        String name = new File(fileName == null || fileName.isEmpty() ? folder : fileName).getName();
        return FileUtil.getDirPath("download/" + folder) + name + (temporary ? ".tmp" : "");
    }

    /**
     * Keeps a local file (one the user sent) as the download of its file id, so that it need not be
     * downloaded again; nothing for no file id, no file, or one already there.
     */
    public static void addFileToDiskCache(String fileId, String fileName, String localPath) {
        if (fileId == null || fileId.isEmpty() || !FileUtil.isFileExist(localPath)) {
            return;
        }
        String cached = getDownloadFilePath(fileId, fileName == null || fileName.isEmpty() ? new File(localPath).getName() : fileName);
        if (!FileUtil.isFileExist(cached)) {
            FileUtil.copyFile(localPath, cached);
        }
    }

    /** Where a file received from outside the app goes: its own folder, one per key. */
    public static String getWechatFileDownloadPath(String key, String fileName) {
        String folder = StringUtils.digest(key == null ? "" : key);
        String name = new File(fileName == null || fileName.isEmpty() ? folder : fileName).getName();
        return FileUtil.getDirPath("download/external/" + folder) + name;
    }

    /** Whether the app previews an image of this extension itself. */
    public static boolean isImageTypeCanPreview(String extension) {
        return isImageTypeCanPreview(FileUtil.getFileType("f." + extension));
    }

    public static boolean isImageTypeCanPreview(FileUtil.FileType type) {
        return type == FileUtil.FileType.image;
    }

    /** Opens the local file with an app that views its type; answers whether one could. */
    public static boolean previewKnownFile(Activity activity, String path) {
        if (!FileUtil.isFileExist(path)) {
            return false;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getExtension(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mime != null ? mime : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            // A plain file URI may not be passed to another app on current Android versions.
            return false;
        }
    }

    /** Opens the download-preview page of a message's file whose type has no viewer here. */
    public static void previewUnknownFile(Activity activity, String fileName, long msgId, int subId, long conversationId) {
        activity.startActivity(new Intent(activity, com.tencent.wework.msg.controller.FileDownloadPreviewActivity.class)
                .putExtra("extra_file_name", fileName).putExtra("msgId", msgId).putExtra("subId", subId)
                .putExtra("conversationId", conversationId));
    }

    /** The state of a file that is on the device, as IFileDownload answers it. */
    public static final int STATE_DOWNLOADED = 257;
    /** The state of a file that is not (or not wholly) on the device. */
    public static final int STATE_NOT_DOWNLOADED = 0;

    /** The download service (IFileDownload): the message files' places on the device. */
    public static class Api implements IFileDownload {

        @Override
        public void deleteImageMedia(String imageId) {
            for (String path : ImageLoader.getInstance().getCachePaths(imageId, !ResourceUtils.isHttpUrl(imageId))) {
                FileUtil.deleteFile(path);
            }
        }

        @Override
        public String getMailAttachmentPath(com.tencent.wework.foundation.model.Mail mail, int index) {
            return com.tencent.wework.foundation.logic.MailService.getService()
                    .GetMailAttachmentSavePath(mail.getInfo().attachList[index]);
        }

        @Override
        public int switchToPreviewResource(int fileTypeIconResId) {
            return fileTypeIconResId == R.drawable.file_default_icon ? R.drawable.attachment_is_default_icon : fileTypeIconResId;
        }

        @Override
        public void DownloadFile(int fileType, String fileId, String aesKey, String checkCode, long fileSize, String path, String md5,
                                 com.tencent.wework.foundation.callback.IProgressCallback progress,
                                 com.tencent.wework.foundation.callback.ICommonResultCallback callback) {
            FileCacheManager.DownloadFile(fileType, fileId, aesKey, checkCode, fileSize, path, md5, progress, callback);
        }

        @Override
        public void downloadFileForCloudDisk(String fileId, String objectId, String fileName, int cacheType, int flag, String aesKey,
                                             byte[] encryptKey, byte[] randomKey, byte[] sessionId, String checkCode, byte[] md5,
                                             FileCacheManager.DownloadCallback callback) {
            FileCacheManager.getInstance().download(objectId, cacheType, 0, FileDownloadHelper.getDownloadFilePath(fileId, fileName),
                    null, encryptKey, randomKey, sessionId, aesKey, null, callback);
        }

        @Override
        public void downloadFile(String fileId, String fileName, int cacheType, long fileKey, String aesKey, byte[] encryptKey,
                                 byte[] randomKey, byte[] sessionId, String checkCode, String md5, FileCacheManager.DownloadCallback callback) {
            FileCacheManager.getInstance().download(fileId, cacheType, 0, FileDownloadHelper.getDownloadFilePath(fileId, fileName),
                    md5, encryptKey, randomKey, sessionId, aesKey, null, callback);
        }

        @Override
        public void previewKnownFile(Activity activity, String path) {
            FileDownloadHelper.previewKnownFile(activity, path);
        }

        /** The web viewer is not rebuilt here: the file opens in the app's own viewer. */
        @Override
        public void previewX5KnownFile(Activity activity, String path, boolean canShare) {
            FileDownloadHelper.previewKnownFile(activity, path);
        }

        @Override
        public String getDownloadFilePath(String fileId, String fileName) {
            return FileDownloadHelper.getDownloadFilePath(fileId, fileName);
        }

        @Override
        public String joinFileSizeAndExtName(String fileName, long fileSize) {
            String name = fileName == null ? "" : fileName;
            int dot = name.lastIndexOf('.');
            return dot <= 0 ? name + "_" + fileSize : name.substring(0, dot) + "_" + fileSize + name.substring(dot);
        }

        @Override
        public android.content.Intent obtainCloudDiskFileDownloadIntent(android.app.Activity activity, String from, String fileId,
                                                                        long fileSize, long creatorVid, String spaceId,
                                                                        int storageType, int appClientId, int aesType,
                                                                        int readAesType, boolean canShareAndCollect,
                                                                        boolean canSaveToQyDisk) {
            return com.tencent.wework.qydisk.controller.QyDiskFileDownloadActivity.createIntent(activity, fileId, fileSize, storageType);
        }

        @Override
        public String getDownloadFilePath(String fileId, String fileName, boolean encrypted) {
            return FileDownloadHelper.getDownloadFilePath(fileId, fileName);
        }

        @Override
        public String getDownloadFilePath(String fileId, String fileName, long fileSize) {
            return FileDownloadHelper.getDownloadFilePath(fileId, fileName);
        }

        @Override
        public int getFileState(String fileId, String fileName, long fileSize, String aesKey) {
            return stateOf(FileDownloadHelper.getDownloadFilePath(fileId, fileName), fileSize);
        }

        @Override
        public int getFileState(String fileId, String filePath, String fileName, long fileSize, String aesKey) {
            if (stateOf(filePath, fileSize) == STATE_DOWNLOADED) {
                return STATE_DOWNLOADED;
            }
            return getFileState(fileId, fileName, fileSize, aesKey);
        }

        @Override
        public String getWechatFileDownloadPath(String fileId, String fileName) {
            return FileDownloadHelper.getWechatFileDownloadPath(fileId, fileName);
        }

        @Override
        public void deteleDownloadFileByFileIds(long fileIds) {
            File folder = new File(FileDownloadHelper.getDownloadFilePath(String.valueOf(fileIds), null)).getParentFile();
            FileUtil.deleteDirectory(folder, null);
        }

        /** Downloaded when the file is there with the whole size (any size when it is not known). */
        private static int stateOf(String path, long fileSize) {
            if (path == null || !FileUtil.isFileExist(path) || new File(path).isDirectory()) {
                return STATE_NOT_DOWNLOADED;
            }
            return fileSize <= 0 || FileUtil.getFileSize(path) == fileSize ? STATE_DOWNLOADED : STATE_NOT_DOWNLOADED;
        }
    }

    /** Whether the file of this id and name was downloaded whole (its size as given; any size when 0 or less). */
    public static boolean isFileDownloaded(String fileId, String fileName, long size) {
        File file = new File(getDownloadFilePath(fileId, fileName));
        return file.isFile() && (size <= 0 || file.length() == size);
    }
}

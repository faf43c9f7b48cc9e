package unnamed;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IProgressCallback;
import com.tencent.wework.standin.FileServer;

import java.io.File;
import java.util.List;

/**
 * Moves files between this device and the server's file store: an upload keeps a local file on
 * the server and answers its file id; a download writes a file of the server to a local path.
 * Files of chats with WeChat users (type 102) come from WeChat's store, every other type from the
 * enterprise's store that serves by id. Downloaded files are cached in one folder, named by file
 * id.
 */
public class FileCacheManager {

    /** The type of a file sent in a chat with a WeChat user. */
    private static final int TYPE_WECHAT_FILE = 102;

    private static final FileCacheManager INSTANCE = new FileCacheManager();

    public interface UploadCallback {
        void onProgressChanged(int sessionId, int progress);

        /** errorCode 0 with the server's file id; otherwise the upload failed and the id is null. */
        void onUploadCompleted(int errorCode, String fileId, String aesKey, String extraData);
    }

    /** A download reports its progress, then either completes (0 or an error code) or fails. */
    public interface DownloadCallback {
        void onProgressChanged(String fileId, int totalSize, int finishedSize);

        default void onDownloadCompleted(String fileId, int errorCode) {
        }

        default void onError(String message, int errorCode) {
        }
    }

    public static FileCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cache a file of this type goes into: each type has its own. */
    public static int getCacheType(int fileType) {
        return fileType;
    }

    /** The file type under which the file of a message with this content type is fetched. */
    public static int getFileType(int contentType) {
        return contentType;
    }

    /** The type under which a file of this type is downloaded. */
    public static int getDownloadType(int fileType) {
        return getCacheType(fileType);
    }

    public static boolean isWechatFile(int fileType) {
        return fileType == TYPE_WECHAT_FILE;
    }

    /** Whether the cache's files can be fetched from the store by id alone (all but WeChat's). */
    public static boolean isCdnCacheType(int cacheType) {
        return cacheType != TYPE_WECHAT_FILE;
    }

    /** Where downloaded files are kept (FileDownloadHelper's download folder), one folder per file. */
    public static String getCacheDir() {
        return FileUtil.getDirPath("download");
    }

    /** Where the file with this id and name is cached. */
    public static String getDownloadFilePath(String fileId, String fileName) {
        return new File(getCacheDir(), FileUtil.toFileName(String.valueOf(fileId).getBytes()) + "_" + fileName).getPath();
    }

    /** Downloads the file to the path, reporting progress in bytes and the result (0 or 1). */
    public static void DownloadFile(int fileType, String fileId, String aesKey, String checkCode, long fileSize,
                                    String path, String md5, IProgressCallback progressCallback,
                                    ICommonResultCallback resultCallback) {
        byte[] content = fetch(fileId, path);
        if (content != null && progressCallback != null) {
            progressCallback.onProgress(content.length, content.length);
        }
        if (resultCallback != null) {
            resultCallback.onResult(content == null ? 1 : 0);
        }
    }

    public void upload(int cacheType, String filePath, UploadCallback callback) {
        byte[] content = FileUtil.isFileExist(filePath) ? FileUtil.readFile(filePath) : null;
        if (content == null) {
            callback.onUploadCompleted(1, null, null, null);
            return;
        }
        String fileId = FileServer.upload(FileUtil.getFileName(filePath), content);
        callback.onProgressChanged(0, 100);
        callback.onUploadCompleted(0, fileId, "", "");
    }

    public void uploadFile(int cacheType, String filePath, UploadCallback callback) {
        upload(cacheType, filePath, callback);
    }

    /**
     * Downloads the file to the local path; the keys and signatures are the store's business. A
     * caller that needs no word of the result passes no callback.
     */
    public void download(String fileId, int fileType, long fileSize, String localPath, String md5, byte[] rawKey,
                         byte[] thumbRawKey, byte[] token, String aesIvSig, String plainMd5, DownloadCallback callback) {
        byte[] content = fetch(fileId, localPath);
        if (callback == null) {
            return;
        }
        if (content == null) {
            callback.onError("no file " + fileId, 1);
            callback.onDownloadCompleted(fileId, 1);
            return;
        }
        callback.onProgressChanged(fileId, content.length, content.length);
        callback.onDownloadCompleted(fileId, 0);
    }

    /** Stops the download of this file; downloads here finish before they return, so none runs. */
    public void StopDownload(String fileId) {
    }

    /** Deletes the cached files with this MD5. */
    public void deleteByMd5(String md5) {
        if (md5 == null || md5.isEmpty()) {
            return;
        }
        List<String> paths = FileUtil.listAllFilePaths(getCacheDir(), null);
        for (String path : paths) {
            if (md5.equalsIgnoreCase(Md5Hasher.getMD5(new File(path)))) {
                FileUtil.deleteFile(path);
            }
        }
    }

    /** The file's content written to the path, or null when the store has no such file. */
    private static byte[] fetch(String fileId, String path) {
        byte[] content = fileId == null ? null : FileServer.download(fileId);
        if (content == null || !FileUtil.writeFile(path, content)) {
            return null;
        }
        return content;
    }
}

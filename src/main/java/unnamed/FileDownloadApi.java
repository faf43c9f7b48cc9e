package unnamed;

import com.tencent.wework.msg.api.IFileDownload;

/** IFileDownload over the app's FileDownloadHelper. */
public class FileDownloadApi implements IFileDownload {

    @Override
    public String getDownloadFilePath(String fileId, String fileName) {
        return FileDownloadHelper.getDownloadFilePath(fileId, fileName);
    }

    @Override
    public String getDownloadFilePath(String fileId, String fileName, boolean encrypted) {
        return FileDownloadHelper.getDownloadFilePath(fileId, fileName, encrypted);
    }

    @Override
    public String getWechatFileDownloadPath(String fileId, String fileName) {
        return FileDownloadHelper.getWechatFileDownloadPath(fileId, fileName);
    }
}

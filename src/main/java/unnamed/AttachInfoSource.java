/*
 * Adapts a mail AttachInfo to the DefaultMessageInfo interface so it is handled as an unencrypted
 * video item. Sizes come from the attachment, and getPath gives its thumbnail. getVideoPath copies
 * the file itself into the download folder and returns that copy's path. Load success, error code
 * and local path are plain state that callers set and read back, and most other getters return
 * fixed empty or null values.
 */
package unnamed;

import java.io.File;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprise.mail.api.AttachInfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

public class AttachInfoSource extends DefaultMessageInfo {
    private AttachInfo attachInfo;
    private int fromType;
    private String localPath = "";
    /**
     * Starts true, so the item counts as loaded until a caller reports a failure through
     * setLoadSuccess.
     */
    private boolean loadSuccess = true;
    private int mErrorCode = 0;

    public AttachInfoSource(AttachInfo attachInfo, int fromType) {
        this.attachInfo = attachInfo;
        this.fromType = fromType;
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public int getFromType() {
        return this.fromType;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isVideo() {
        // Fixed to true, so every attachment wrapped here is treated as a video and played through
        // getVideoPath.
        return true;
    }

    @Override
    public String getVideoPath() {
        // Copy the attachment into the download folder and play it from there
        String dstPath = FileDownloadHelper.getDownloadFilePath(FileUtil.getFileName(this.attachInfo.getFilePath()));
        // Any file of the same name already in the download folder is replaced by this attachment,
        // and the destination path is returned whatever the copy did.
        if (!dstPath.equals(this.attachInfo.getFilePath())) {
            // Reached only when the attachment is not already at the destination path; a file
            // already in the download folder is returned as is, with no delete or copy.
            if (FileUtil.isFileExist(dstPath)) {
                new File(dstPath).delete();
            }
            FileUtil.copyFile(this.attachInfo.getFilePath(), dstPath);
        }
        return dstPath;
    }

    @Override
    public MsgEncryptPack getEncryptPack() {
        // A fresh pack with no key data, which fits isEncrypted always being false.
        return new MsgEncryptPack();
    }

    @Override
    public boolean isLoadSuccess() {
        return this.loadSuccess;
    }

    @Override
    public int getAttachType() {
        return 5;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public long getFileSize() {
        return this.attachInfo.getSize();
    }

    @Override
    public byte[] getMd5() {
        return new byte[0];
    }

    @Override
    public String getSourceUrl() {
        return null;
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return null;
    }

    @Override
    public String getFileId() {
        return "";
    }

    @Override
    public String getCoverUrl() {
        return "";
    }

    @Override
    public String getAuthKey() {
        return null;
    }

    @Override
    public String getAesKey() {
        return null;
    }

    @Override
    public String getPath() {
        // Returns the thumbnail path, while getVideoPath returns the full file.
        return this.attachInfo.getThumbnailPath();
    }

    @Override
    public long getDisplaySize() {
        return this.attachInfo.getSize();
    }

    @Override
    public void setLoadSuccess(boolean isSuccess) {
        this.loadSuccess = isSuccess;
    }

    @Override
    public int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

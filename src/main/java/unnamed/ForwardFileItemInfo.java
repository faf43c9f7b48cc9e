/*
 * Exposes a file carried inside a forwarded message through the FileInfo2 getters. Identity fields
 * come from the forward message and file details from the file message. The constructor reads
 * forwardMessage.contenttype, so the forward message must be non-null. Getters that dereference
 * fileMessage directly (isHd, getEncryptPack, getPath, getFileId, getTitle, the thumbnail ids)
 * need a non-null file message, while the others fall back to 0, empty strings or an empty array.
 * Availability, local path and error code change only through their setters.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

public class ForwardFileItemInfo extends FileInfo2 {
    private boolean available;
    private WwRichmessage.FileMessage fileMessage;
    private int fromType;
    private WwRichmessage.ForwardMessage forwardMessage;
    private String localPath;
    private boolean isSpecialType = false;
    private int mErrorCode = 0;
    {
        this.available = true;
        this.localPath = "";
    }

    public ForwardFileItemInfo(WwRichmessage.ForwardMessage forwardMessage, WwRichmessage.FileMessage fileMessage, int fromType) {
        this.forwardMessage = forwardMessage;
        this.fileMessage = fileMessage;
        this.fromType = fromType;
        // Special content types are reported by getFileType as 4, and all others as 2.
        this.isSpecialType = ContentTypeUtil.isSpecialType(forwardMessage.contenttype);
    }

    @Override
    public boolean isHd() {
        return this.fileMessage.isHd;
    }

    @Override
    public MsgEncryptPack getEncryptPack() {
        // A new pack is built on each call, so changes to a returned pack do not reach this item.
        MsgEncryptPack encryptPack = new MsgEncryptPack();
        encryptPack.mAesKey = StringUtil.toText(this.fileMessage.aesKey);
        encryptPack.mSessionId = this.fileMessage.sessionId;
        encryptPack.mEncryptKey = this.fileMessage.encryptKey;
        encryptPack.mRandomKey = this.fileMessage.randomKey;
        return encryptPack;
    }

    @Override
    public int getContentType() {
        WwRichmessage.ForwardMessage forwardMessage = this.forwardMessage;
        return forwardMessage != null ? forwardMessage.contenttype : 0;
    }

    @Override
    public long getConversationId() {
        WwRichmessage.ForwardMessage forwardMessage = this.forwardMessage;
        if (forwardMessage == null) {
            return super.getConversationId();
        }
        return forwardMessage.conversationId;
    }

    @Override
    public long getUin() {
        WwRichmessage.ForwardMessage forwardMessage = this.forwardMessage;
        return forwardMessage == null ? 0L : forwardMessage.uin;
    }

    @Override
    public String getPath() {
        // Prefers an already downloaded copy. The download path is derived from file id and title
        // and used only if a file exists there; otherwise the remote url text is returned.
        // localPath is not consulted.
        if (!TextUtils.isEmpty(getFileId())) {
            String fileName = FileDownloadHelper.getDownloadFilePath(getFileId(), getTitle(), false);
            if (FileUtil.isFileExist(fileName)) {
                return fileName;
            }
        }
        return StringUtil.toText(this.fileMessage.url);
    }

    @Override
    public String getUrl3() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage != null ? StringUtil.toText(fileMessage.url) : "";
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public String getFileId() {
        return StringUtil.toText(this.fileMessage.fileId);
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return this.fileMessage;
    }

    @Override
    public byte[] getMd5() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        // A missing file message gives an empty array, not null.
        return fileMessage == null ? new byte[0] : fileMessage.md5;
    }

    @Override
    public String getTitle() {
        return StringUtil.toText(this.fileMessage.fileName);
    }

    @Override
    public long getFileSize() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? 0L : fileMessage.size;
    }

    @Override
    public long getFileEncryptSize() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? 0L : fileMessage.encryptSize;
    }

    @Override
    public int getImageWidth() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? 0 : fileMessage.width;
    }

    @Override
    public int getImageHeight() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? 0 : fileMessage.height;
    }

    @Override
    public int getFileType() {
        return this.isSpecialType ? 4 : 2;
    }

    @Override
    public int getDownloadStatus() {
        return 0;
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean isAvailable() {
        return this.available;
    }

    @Override
    public String getAesKey() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? "" : StringUtil.toText(fileMessage.aesKey);
    }

    @Override
    public String getAuthKey() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? "" : StringUtil.toText(fileMessage.wechatAuthKey);
    }

    @Override
    public String getWechatCdnLdAeskey() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? "" : StringUtil.toText(fileMessage.wechatCdnLdAeskey);
    }

    @Override
    public String getWechatCdnLdUrl() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? "" : StringUtil.toText(fileMessage.wechatCdnLdUrl);
    }

    @Override
    public long getWechatCdnLdSize() {
        WwRichmessage.FileMessage fileMessage = this.fileMessage;
        return fileMessage == null ? 0L : fileMessage.wechatCdnLdSize;
    }

    @Override
    public String getThumbnailFileId() {
        return StringUtil.toText(this.fileMessage.thumbnailFileId);
    }

    @Override
    public String getMidThumbnailFileId() {
        return StringUtil.toText(this.fileMessage.midThumbnailFileId);
    }

    @Override
    public Object getCloudFile() {
        // Always null here, since getCloudDiskFile returns null.
        return getCloudDiskFile();
    }

    public ICloudDiskFile getCloudDiskFile() {
        return null;
    }

    @Override
    public CharSequence getCaption() {
        return null;
    }

    @Override
    public Mail getMail() {
        return null;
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
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int getFromType() {
        return this.fromType;
    }
}

package unnamed;

import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

/**
 * A file that the file screens show and open, whatever it comes from (a chat or forwarded
 * message, the device, a mail attachment, the enterprise disk). Each source overrides what it
 * knows; the rest reads as absent: no text, no size, no keys, not encrypted, loaded and available.
 */
public abstract class FileInfo2 {

    public abstract String getTitle();

    public abstract String getFileId();

    public abstract String getObjectId();

    /** The file's size; a source that knows only {@link #getSize()} reports that. */
    public long getFileSize() {
        return getSize();
    }

    public abstract int getContentType();

    public abstract int getFromType();

    public abstract String getPath();

    public abstract String getLocalPath();

    public abstract void setLocalPath(String localPath);

    public abstract int getErrorCode();

    public abstract void setErrorCode(int errorCode);

    public abstract byte[] getMd5();

    /** The keys to decrypt the file; a source that builds them in {@link #buildEncryptPack()} gives that. */
    public MsgEncryptPack getEncryptPack() {
        return buildEncryptPack();
    }

    public abstract Mail getMail();

    public abstract String getAesKey();

    public abstract String getAuthKey();

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public CharSequence getDescription() {
        return "";
    }

    public CharSequence getCaption() {
        return "";
    }

    public String getSubtitle() {
        return "";
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean isHd() {
        return false;
    }

    public boolean isLoadSuccess() {
        return true;
    }

    public void setLoadSuccess(boolean isSuccess) {
    }

    public boolean isAvailable() {
        return true;
    }

    public void setAvailable(boolean available) {
    }

    /** The file's own object on the cloud disk, or null. */
    public Object getCloudFile() {
        return null;
    }

    public Object getCloudFileObject() {
        return getCloudFile();
    }

    /** The object the file stands for (the disk file, say), or null. */
    public Object getModel() {
        return null;
    }

    public Object getExtraObject() {
        return null;
    }

    public WwRichmessage.FileMessage getFileMessage() {
        return null;
    }

    public WwRichmessage.FileMessage getRichFileMessage() {
        return getFileMessage();
    }

    public String getCoverUrl() {
        return "";
    }

    public String getThumbUrl() {
        return "";
    }

    public String getThumbnailPath() {
        return "";
    }

    public String getThumbnailFileId() {
        return "";
    }

    public String getMidThumbnailFileId() {
        return "";
    }

    public String getSourceUrl() {
        return "";
    }

    public String getUrl3() {
        return "";
    }

    public String getWechatCdnLdAeskey() {
        return "";
    }

    public String getWechatCdnLdUrl() {
        return "";
    }

    public long getWechatCdnLdSize() {
        return 0;
    }

    /** A video's or voice's length; 0 for other files. */
    public long getDuration() {
        return 0;
    }

    public int getAttachType() {
        return 0;
    }

    public int getIndex() {
        return 0;
    }

    public int getExtraFlag() {
        return 0;
    }

    public int getFileType() {
        return 0;
    }

    public int getDownloadStatus() {
        return 0;
    }

    public long getConversationId() {
        return 0;
    }

    public long getUin() {
        return 0;
    }

    public long getDisplaySize() {
        return getFileSize();
    }

    public long getTotalSize() {
        return getFileSize();
    }

    public long getDownloadedSize() {
        return 0;
    }

    public long getFileEncryptSize() {
        return getFileSize();
    }

    public long getSize() {
        return 0;
    }

    public MsgEncryptPack buildEncryptPack() {
        return null;
    }

    public long getEncryptSize() {
        return getFileEncryptSize();
    }

    public long getSourceSize() {
        return 0;
    }

    public String getUrl() {
        return "";
    }

    public String getThumbnailUrl() {
        return "";
    }

    public String getPreviewUrl() {
        return "";
    }

    public String getVideoPath() {
        return "";
    }

    public boolean isVideo() {
        return false;
    }

    public boolean isPreviewable() {
        return true;
    }

    /** Whether the whole download has arrived. */
    public boolean isFinished() {
        return false;
    }

    public int getRetryCount() {
        return 0;
    }

    public boolean isAutoDownload() {
        return false;
    }

    public void setAutoDownload(boolean autoDownload) {
    }

    /** The object the source stands for, as the generic file screens take it. */
    public Object getFileObject() {
        return null;
    }
}

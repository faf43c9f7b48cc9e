/*
 * Holds a file message entirely in memory, from values given to the constructor and a few setters,
 * instead of parsing a stored payload. The conversation, size, duration, message id, source path
 * and origin type are fixed at construction. The enabled flag, error code, local path, watermark
 * and file name can change afterwards through setters. Most other getters return fixed values such
 * as 0, null, false or an empty array, whatever the constructor received.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

public class FileMessageInfo extends BaseMessageItem {
    private long mConversationId;
    private long mDuration;
    /**
     * Starts out enabled; only setEnabled changes it.
     */
    private boolean mEnabled = true;
    /**
     * Starts at 0 and changes only through setErrorCode.
     */
    private int mErrorCode = 0;
    private long mFileSize;
    private int mFromType;
    /**
     * Starts empty, so getLocalPath returns "" rather than null until setLocalPath stores
     * something else.
     */
    private String mLocalPath = "";
    private long mMessageId;
    private String mPath = "";
    /**
     * Null until setWaterMask is called; getWaterMask returns it unchanged.
     */
    private CharSequence mWaterMask;
    /**
     * Written only by setFileName, which runs the argument through StringUtil.nullToEmpty; no
     * getter in this class reads it.
     */
    private String mFileName;

    /**
     * Stores every argument exactly as given, with no checks, so a null path replaces the
     * empty-string default.
     */
    public FileMessageInfo(String path, long conversationId, long fileSize, long duration, long messageId, int fromType) {
        this.mPath = path;
        this.mConversationId = conversationId;
        this.mFileSize = fileSize;
        this.mDuration = duration;
        this.mMessageId = messageId;
        this.mFromType = fromType;
    }

    @Override
    public long getCreatTime() {
        return 0;
    }

    @Override
    public long getExpireTime() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return null;
    }

    @Override
    public CharSequence getWaterMask() {
        return this.mWaterMask;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getThumbUrl() {
        return null;
    }

    @Override
    public long getFileSize() {
        return this.mFileSize;
    }

    @Override
    public long getMessageId() {
        return this.mMessageId;
    }

    /**
     * Reports the duration passed to the constructor, while getDuration above returns 0.
     */
    @Override
    public long getVideoDuration() {
        return this.mDuration;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    /**
     * Builds a new MsgEncryptPack on every call, although isEncrypted reports false.
     */
    @Override
    public MsgEncryptPack createEncryptPack() {
        return new MsgEncryptPack();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    @Override
    public boolean isRecallable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return this.mEnabled;
    }

    /**
     * Fixed source type 2, whatever the constructor received.
     */
    @Override
    public int getSourceType() {
        return 2;
    }

    @Override
    public String getAesKey() {
        return null;
    }

    @Override
    public String getAuthKey() {
        return null;
    }

    /**
     * Fixed content type 7, whatever the constructor received.
     */
    @Override
    public int getContentType() {
        return 7;
    }

    @Override
    public long getConversationId() {
        return this.mConversationId;
    }

    @Override
    public int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public String getFileId() {
        return null;
    }

    @Override
    public int getFromType() {
        return this.mFromType;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public String getLocalPath() {
        return this.mLocalPath;
    }

    /**
     * Returns a new zero-length array rather than null, so callers can read its length without a
     * null check.
     */
    @Override
    public byte[] getMd5() {
        return new byte[0];
    }

    @Override
    public String getPath() {
        return this.mPath;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getVideoPath() {
        return null;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setFileName(String fileName) {
        this.mFileName = StringUtil.nullToEmpty(fileName);
    }

    @Override
    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    public void setWaterMask(CharSequence waterMask) {
        this.mWaterMask = waterMask;
    }
}

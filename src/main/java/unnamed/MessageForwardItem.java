/*
 * Presents a chat message as a MediaInfo for loading and forwarding by wrapping a
 * BaseMessageItem2. Most getters are forwarded to the wrapped item, and BaseMessageItem defaults
 * cover the rest. Several display getters carry other data: for a wrapped FileShareMessage they
 * give its CDN and mid-size image fields, and for a VideoMessageItem its preview image fields,
 * with empty or zero values for other types. The item keeps its own load type, origin type,
 * pending flag, local path, load-success flag and error code, which callers set and read back.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

public class MessageForwardItem extends BaseMessageItem
{
    /**
     * Most getters call into this directly, so it must be non-null; only getAesKey checks it and
     * returns null.
     */
    private BaseMessageItem2 wrapped;
    private int loadType;
    private boolean pendingFlag;
    private int fromType;
    private String localPath;
    private boolean mIsLoadSuccess;
    private int mErrorCode;

    public MessageForwardItem(final BaseMessageItem2 wrapped, final int fromType, final int loadType) {
        // Load success starts as true, unlike the base class, whose default is false, and the
        // error code starts at 0.
        this.mIsLoadSuccess = true;
        this.mErrorCode = 0;
        this.wrapped = wrapped;
        this.fromType = fromType;
        this.loadType = loadType;
    }

    @Override
    public boolean isDownloadable() {
        // Downloadable exactly when the wrapped item reports isShownItem.
        return this.wrapped.isShownItem();
    }

    @Override
    public long getSubId() {
        return this.wrapped.getSubId();
    }

    @Override
    public MsgEncryptPack buildEncryptPack() {
        // Fills the pack from the wrapped item's keys; createEncryptPack is not overridden, so it
        // still returns null while this method returns a filled pack.
        final MsgEncryptPack msgEncryptPack = new MsgEncryptPack();
        msgEncryptPack.mAesKey = this.wrapped.getAuthInfo2();
        msgEncryptPack.mRandomKey = this.wrapped.getRandomKey();
        msgEncryptPack.mEncryptKey = this.wrapped.getFileKey();
        msgEncryptPack.mSessionId = this.wrapped.getSessionId();
        return msgEncryptPack;
    }

    @Override
    public String getSessionKey() {
        return this.wrapped.getSessionKey();
    }

    @Override
    public boolean isLoadSuccess() {
        return this.mIsLoadSuccess;
    }

    @Override
    public int getLoadType() {
        return this.loadType;
    }

    @Override
    public long getSize() {
        // Also what the inherited getTotalSize returns; getFileSize is not overridden and stays at
        // 0.
        return this.wrapped.getFileSize();
    }

    @Override
    public long getModifyTime() {
        // Returns the wrapped item's getEffectiveFileSize value.
        return this.wrapped.getEffectiveFileSize();
    }

    @Override
    public long getSenderId() {
        return this.wrapped.getSenderId();
    }

    @Override
    public long getRemoteId() {
        return this.wrapped.getRemoteId();
    }

    @Override
    public long getConversationId() {
        return this.wrapped.getConversationId();
    }

    @Override
    public long getMessageId() {
        return this.wrapped.getId();
    }

    @Override
    public String getUrl() {
        // A video item gives its text content as the URL, and every other type gives its getUrl3
        // value; getPath falls back to this.
        if (this.wrapped instanceof VideoMessageItem) {
            return this.wrapped.getTextContent();
        }
        return this.wrapped.getUrl3();
    }

    @Override
    public String getEncryptKey() {
        // Returns the wrapped item's download URL under the encrypt-key name.
        return this.wrapped.getDownloadUrl();
    }

    @Override
    public String getDisplayPath() {
        // A file share gives its CDN URL and a video its getUrl3 value; any other type gives an
        // empty path.
        if (this.wrapped instanceof FileShareMessage) {
            return ((FileShareMessage)this.wrapped).getCdnUrl();
        }
        if (this.wrapped instanceof VideoMessageItem) {
            return this.wrapped.getUrl3();
        }
        return "";
    }

    @Override
    public long getDisplaySize() {
        // The CDN size for a file share, the preview image size for a video, and otherwise the
        // base default of 0.
        if (this.wrapped instanceof FileShareMessage) {
            return ((FileShareMessage)this.wrapped).getCdnSize();
        }
        if (this.wrapped instanceof VideoMessageItem) {
            return ((VideoMessageItem)this.wrapped).getPreviewImgSize();
        }
        return super.getDisplaySize();
    }

    @Override
    public String getAuthor() {
        // This getter and the four after it return the file share's mid-size image URL, size, AES
        // key, auth key and MD5, or empty text or 0 for any other wrapped type.
        String midImageUrl = "";
        if (this.wrapped instanceof FileShareMessage) {
            midImageUrl = ((FileShareMessage)this.wrapped).getMidImageUrl();
        }
        return midImageUrl;
    }

    @Override
    public long getDisplayTime() {
        long intValue = 0L;
        if (this.wrapped instanceof FileShareMessage) {
            intValue = ((FileShareMessage)this.wrapped).getMidImageSize();
        }
        return intValue;
    }

    @Override
    public String getDescription() {
        String midImageAesKey = "";
        if (this.wrapped instanceof FileShareMessage) {
            midImageAesKey = ((FileShareMessage)this.wrapped).getMidImageAesKey();
        }
        return midImageAesKey;
    }

    @Override
    public String getSource() {
        String midImageAuthKey = "";
        if (this.wrapped instanceof FileShareMessage) {
            midImageAuthKey = ((FileShareMessage)this.wrapped).getMidImageAuthKey();
        }
        return midImageAuthKey;
    }

    @Override
    public String getCategory() {
        String midImageMd5 = "";
        if (this.wrapped instanceof FileShareMessage) {
            midImageMd5 = ((FileShareMessage)this.wrapped).getMidImageMd5();
        }
        return midImageMd5;
    }

    @Override
    public byte[] getMd5() {
        return this.wrapped.getMd5();
    }

    @Override
    public String getTitle() {
        // The content as a string; getPath uses it as the file name for load type 4.
        return this.wrapped.getContent().toString();
    }

    @Override
    public String getFileId() {
        return this.wrapped.getFileId();
    }

    @Override
    public boolean isPendingFlag() {
        return this.pendingFlag;
    }

    public void setPendingFlag(final boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    @Override
    public int getFromType() {
        return this.fromType;
    }

    @Override
    public String getVideoPath() {
        return this.wrapped.getVideoUrl();
    }

    @Override
    public int getImageWidth() {
        return this.wrapped.getImageWidth();
    }

    @Override
    public int getImageHeight() {
        return this.wrapped.getImageHeight();
    }

    @Override
    public String getPath() {
        // Load type 4 builds the download file path from the file ID and title; any other load
        // type returns getUrl, so a video with load type 0 returns its text content.
        if (this.loadType == 4) {
            return FileDownloadHelper.getDownloadFilePath(this.getFileId(), this.getTitle(), false);
        }
        return this.getUrl();
    }

    @Override
    public int getContentType() {
        return this.wrapped.getContentType();
    }

    @Override
    public boolean isVideo() {
        // Decided from the content type alone, not from the class of the wrapped item.
        return BaseMessageItem2.isVideoMessage(this.wrapped.getContentType());
    }

    @Override
    public int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public void setLocalPath(final String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String getDisplayName() {
        // The CDN AES key for a file share, the preview image AES key as a string for a video, and
        // otherwise empty.
        if (this.wrapped instanceof FileShareMessage) {
            return ((FileShareMessage)this.wrapped).getCdnAesKey();
        }
        if (this.wrapped instanceof VideoMessageItem) {
            return StringUtils.asString(((VideoMessageItem)this.wrapped).getPreviewImgAesKey());
        }
        return "";
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        // Always null, so MessageForwardHelper.wrapMessageItem returns null for this item.
        return null;
    }

    @Override
    public String getAesKey() {
        // The same key that buildEncryptPack stores as mAesKey.
        if (this.wrapped != null) {
            return this.wrapped.getAuthInfo2();
        }
        return null;
    }

    @Override
    public String getAuthKey() {
        // The types are checked in this order and the first match wins; any other type gives null.
        if (this.wrapped instanceof FileShareMessage) {
            return ((FileShareMessage)this.wrapped).getAuthKey();
        }
        if (this.wrapped instanceof LinkMessage) {
            return ((LinkMessage)this.wrapped).getFileKey2();
        }
        if (this.wrapped instanceof VideoMessageItem) {
            return StringUtils.asString(((VideoMessageItem)this.wrapped).getWechatAuthKey());
        }
        return null;
    }

    @Override
    public void setLoadSuccess(final boolean mIsLoadSuccess) {
        // Unlike the base class, this stores the flag, so isLoadSuccess reports it.
        this.mIsLoadSuccess = mIsLoadSuccess;
    }

    @Override
    public void setErrorCode(final int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    @Override
    public CharSequence getSummaryText() {
        return "";
    }
}

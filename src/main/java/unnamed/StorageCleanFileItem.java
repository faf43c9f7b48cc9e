/*
 * Adapts a StorageCleanItem to the MediaPreviewItem interface so the media preview can show a
 * storage-clean entry. The path, file id, encryption keys, message type, sizes and source tag are
 * read from the wrapped item on each call. The error code, local path and visibility are kept in
 * this object and changed through setters. Every other getter returns a fixed empty value such as
 * null, 0, false or an empty string.
 */
package unnamed;

import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.MsgEncryptPack;

import unnamed.StorageCleanHelper.StorageCleanItem;

public class StorageCleanFileItem extends MediaPreviewItem {
    /**
     * The constructor stores the wrapped entry without a null check, so the delegating getters
     * throw if it is null.
     */
    private StorageCleanItem fileItem;
    private int fromType;
    /**
     * Starts as an empty string, not null, until setLocalPath is called.
     */
    private String localPath = "";
    private int mErrorCode = 0;
    private boolean visible = true;

    public StorageCleanFileItem(StorageCleanItem item, int fromType) {
        this.fileItem = item;
        this.fromType = fromType;
    }

    @Override
    public boolean isVideo() {
        // Video status follows the wrapped item's message type, and getMediaType also depends on
        // it.
        return IMsg.get().isVideoMessage(this.fileItem.getMessageType());
    }

    @Override
    public String getPath() {
        return this.fileItem.getUrl();
    }

    @Override
    public String getFileId() {
        return this.fileItem.getFileId();
    }

    @Override
    public MsgEncryptPack getEncryptPack() {
        // A fresh pack is built on every call from the wrapped item's AES key, secondary key,
        // encryption key and session id.
        MsgEncryptPack pack = new MsgEncryptPack();
        pack.mAesKey = this.fileItem.getAesKey();
        pack.mRandomKey = this.fileItem.getSecondaryKey();
        pack.mEncryptKey = this.fileItem.getEncryptKey();
        pack.mSessionId = this.fileItem.getSessionId();
        return pack;
    }

    @Override
    public byte[] getMd5() {
        // Returns an empty array rather than null.
        return new byte[0];
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public int getContentType() {
        return this.fileItem.getMessageType();
    }

    @Override
    public int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public String getAuthKey() {
        return null;
    }

    @Override
    public int getFromType() {
        return this.fromType;
    }

    @Override
    public String getAesKey() {
        // Returns null, even though getEncryptPack carries the wrapped item's AES key.
        return null;
    }

    @Override
    public boolean isTemporary() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public Mail getMail() {
        return null;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public CharSequence getContentText() {
        return null;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public long getSortSize() {
        return this.fileItem.getSortSize();
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public long getEncryptSize() {
        return this.fileItem.getFileEncryptSize();
    }

    @Override
    public int getMediaType() {
        // The choice between the two type codes depends only on isVideo.
        if (isVideo()) {
            return 5;
        }
        return 0;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public String getThumbnailPath() {
        return null;
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public String getVideoPath() {
        return "";
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return null;
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public String getSource() {
        return this.fileItem.getSourceTag();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    @Override
    public void setLocalPath(String path) {
        this.localPath = path;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public StorageCleanItem getFileItem() {
        return this.fileItem;
    }
}

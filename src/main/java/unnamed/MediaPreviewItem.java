package unnamed;

import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

/**
 * An item that the media preview shows (a picture, a video or a file): what it is, where its
 * content lies, its keys and its display details. Each kind of item answers these itself; it is a
 * MediaInfo (the image viewer's pages), with no conversation or message of its own.
 */
public abstract class MediaPreviewItem extends BaseMessageItem {

    @Override
    public long getConversationId() {
        return 0;
    }

    @Override
    public long getMessageId() {
        return 0;
    }

    public abstract boolean isVideo();

    public abstract String getPath();

    public abstract String getFileId();

    public abstract MsgEncryptPack getEncryptPack();

    public abstract byte[] getMd5();

    public abstract boolean isPending();

    public abstract int getContentType();

    public abstract int getErrorCode();

    public abstract Object getExtra();

    public abstract String getAuthKey();

    public abstract int getFromType();

    public abstract String getAesKey();

    public abstract boolean isTemporary();

    public abstract boolean isVisible();

    public abstract Mail getMail();

    public abstract int getImageWidth();

    public abstract CharSequence getContentText();

    public abstract int getSubType();

    public abstract long getSortSize();

    public abstract int getImageHeight();

    public abstract long getEncryptSize();

    public abstract int getMediaType();

    public abstract long getTimestamp();

    public abstract String getThumbnailPath();

    public abstract String getLocalPath();

    public abstract String getVideoPath();

    public abstract WwRichmessage.FileMessage getFileMessage();

    public abstract String getObjectId();

    public abstract String getSource();

    public abstract String getTitle();

    public abstract String getDisplayName();

    public abstract void setErrorCode(int errorCode);

    public abstract void setLocalPath(String path);

    public abstract void setVisible(boolean visible);
}

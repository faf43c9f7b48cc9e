package unnamed;

import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

/**
 * A media item (image, video, file, link) as the media viewer and forwarding see it: where it
 * comes from (conversation, message, sender), its content type, file and display details, and its
 * load state.
 */
public interface MediaInfo {

    int getContentType();

    boolean isVideo();

    long getConversationId();

    long getMessageId();

    long getRemoteId();

    long getSubId();

    long getSenderId();

    int getFromType();

    WwRichmessage.FileMessage getFileMessage();

    MsgEncryptPack buildEncryptPack();

    Mail getMail();

    Object getFileObject();

    Object getExtra();

    CharSequence getSummaryText();

    String getTitle();

    String getDescription();

    String getAuthor();

    String getCategory();

    String getSource();

    String getUrl();

    String getObjectId();

    String getFileId();

    String getAesKey();

    String getAuthKey();

    String getEncryptKey();

    String getSessionKey();

    byte[] getMd5();

    String getPath();

    String getVideoPath();

    String getLocalPath();

    void setLocalPath(String localPath);

    String getDisplayName();

    String getDisplayPath();

    long getDisplayTime();

    long getDisplaySize();

    long getSize();

    long getModifyTime();

    int getImageWidth();

    int getImageHeight();

    boolean isDownloadable();

    boolean isPendingFlag();

    int getLoadType();

    int getLoadState();

    boolean isLoadSuccess();

    void setLoadSuccess(boolean loadSuccess);

    int getErrorCode();

    void setErrorCode(int errorCode);
}

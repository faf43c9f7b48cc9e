package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;

/**
 * A message as the message list and the file filters see it: its ids, sender, conversation,
 * content and summary. ChatMessageItem implements it (through ResourceKeyProvider).
 */
public interface MessageFileItem {
    long getSequenceId();

    void setSequenceId(long sequenceId);

    long getSenderId();

    long getConversationRemoteId2();

    String getPreviewText();

    boolean isSelfMessageFlag();

    WwRichmessage.ForwardMessages getForwardMessages();

    CharSequence getContent();

    int getContentType();

    ConversationID getConversationID();

    long getConversationId();

    int getConversationType();

    WwRichmessage.EmotionMessage getEmotionMessage();

    long getId();

    long getLocalId();

    Message getMessage();

    MessageID getMessageID();

    Message getMessageObject();

    long getRemoteId();

    int getSubId();

    CharSequence getSummary();

    void setContentType(int contentType);

    void setConversationId(long conversationId);

    void setSenderId(long senderId);

    /** The time the message was sent, in seconds. */
    void setSendTime(long sendTime);

    /** The file's extension, as CardModel.ContentNameFilter matches it. */
    String getExtName();

    CharSequence buildSearchSummary(String key, int corpId, int isPvCorp);

    void setLocationMessage(WwRichmessage.LocationMessage message);

    String getUrlOrEmpty();

    void setFileContent(WwRichmessage.FileMessage message);

    String getDotExtName();

    byte[] getRandomKey();

    byte[] getSessionId();

    boolean isDisplayable();

    CharSequence getSummaryText();

    WwRichmessage.LocationMessage getLocationContent();

    int getFileIdType();

    boolean isEncryptedMessage();

    /** Whether the message's file is kept encrypted (it then cannot go to the disk). */
    boolean isEncrypted();

    /** Whether the message carries a file of the enterprise disk. */
    default boolean isQyDiskFile() {
        return isShareDocType();
    }

    /** The disk file that the message carries, or null. */
    default CloudDiskProto.FileForwardInfo getQyDiskFileInfo() {
        return getQyFileForwardInfo2();
    }

    /** The kind of the message's file by its name: the ordinal of FileUtil.FileType. */
    default int getFileType() {
        return FileUtil.getFileType(getName()).ordinal();
    }

    /** The message's content (a file, link, text ... message). */
    default MessageNano getRichMessage() {
        return (MessageNano) getContentObject();
    }

    /** The message as it is stored and sent. */
    default Message toProtoMessage() {
        return getMessage();
    }

    /** The message with its file content written back (the item's getMessage2). */
    default Message toProtoMessage(boolean withContent) {
        return getMessage2(withContent);
    }

    /** The message's file content, as the attachment lists read it. */
    default WwRichmessage.FileMessage getFileMessage() {
        return getFileContent();
    }

    /** The size of the file as stored encrypted (the plain size when none was recorded). */
    default long getFileEncryptSize() {
        return getEffectiveFileSize();
    }

    /** The file's AES key, as the file message carries it. */
    default String getAesKey() {
        return getAuthInfo();
    }

    /** The key the file is encrypted with. */
    default byte[] getEncryptKey() {
        return getFileKey();
    }

    String getNameWithoutExtension();

    boolean isShareDocType();

    CloudDiskProto.FileForwardInfo getQyFileForwardInfo2();

    WwMail.NewMailTips getNewMailTips();

    WwRichmessage.ModifyEmailMessage getModifyEmailContent();

    WwRichmessage.FileMessage getFileContent();

    boolean isVideoItem();

    boolean isImageItem();

    long getEffectiveFileSize();

    String getAuthInfo2();

    byte[] getFileKey();

    String getDownloadUrl();

    boolean isMediaValid();

    int getDownloadState();

    boolean isSelfSent();

    CharSequence getSummaryText3();

    CharSequence getSearchHighlightText();

    WwRedenvelopes.HongBaoMsgContent getHongBaoContent();

    String getFileName();

    WwRichmessage.VideoMessage getVideoContent();

    Object getContentObject();

    WwRichmessage.LinkMessage getLinkMessage();

    void setLinkMessage(WwRichmessage.LinkMessage linkMessage);

    CharSequence getTitle();

    User getUser();

    void setSenderName(String senderName);

    String getAuthInfo();

    boolean isFileMessage();

    String getName();

    byte[] getMd5();

    String getFileId();

    long getFileSize();

    String getUrl();

    String getVideoUrl();

    void bindMessage(Message message);

    Message getMessage2(boolean syncFileContent);

    /** The message as stored and sent, with its file content written back when asked. */
    default Message getMessageData(boolean syncFileContent) {
        return getMessage2(syncFileContent);
    }

    CharSequence getContentText(String text);

    /** When the message was sent, in seconds. */
    int getSendTime();

    default long getSenderVid() {
        return getSenderId();
    }

    default boolean isImageMessage() {
        return isImageItem();
    }

    default boolean isVideoMessage() {
        return isVideoItem();
    }

    /** The second key of an encrypted file: its random key. */
    default byte[] getSecondaryKey() {
        return getRandomKey();
    }

    /** The icon of the file's type, by its name. */
    default int getIconResId() {
        return UserStatHelper.getFileTypeImageResource(getName());
    }

    /** The address of a video's preview picture, or "". */
    default String getThumbUrl() {
        WwRichmessage.VideoMessage video = getVideoContent();
        return video == null || video.previewImgUrl == null ? "" : new String(video.previewImgUrl, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Where the message came from, for the media viewer: the messages kept here carry no source. */
    default String getSourceTag() {
        return "";
    }

    /** The message's id as text, naming its content. */
    default String getContentId() {
        return String.valueOf(getId());
    }

    /** The message's file can be fetched: it has a file id. */
    default boolean isDownloadable() {
        return isFileMessage() && !android.text.TextUtils.isEmpty(getFileId());
    }

    /** The file is of a kind a call cannot share: neither a document nor a picture. */
    default boolean isUnsupported() {
        FileUtil.FileType type = FileUtil.getFileType(getName());
        return type != FileUtil.FileType.document && type != FileUtil.FileType.image;
    }
}

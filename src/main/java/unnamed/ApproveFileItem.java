/*
 * Wraps a chat message that carries a shared approval card, and exposes the file attached to that
 * card through the BaseMessageItem accessors. At construction the message is fetched again by
 * conversation and local id, the ShareApproveCard proto's file-forward bytes are parsed, and a
 * file message is built from them. Identity getters (message id, sub id, remote id, conversation
 * id) read the raw message, while file details (size, keys, URLs, name, dimensions) read the
 * decoded one. Getters that branch on FileShareMessage or VideoMessageItem fall back to an empty
 * string, zero, null or the superclass, but most other file getters read decodedMessage directly
 * and so expect decoding to have succeeded. Load success, error code and local path are set from
 * outside through setters.
 */
package unnamed;

import com.tencent.wework.common.utils.DebugHelperProxy;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

/**
 * fromType and sourceType are stored as given and only returned by getters, except that sourceType
 * 4 switches getPath to the download-helper path.
 */
public class ApproveFileItem extends BaseMessageItem {
    private int fromType;
    private boolean mIsLoadSuccess;
    private BaseMessageItem2 rawMessage, decodedMessage; //前者是原消息，后者是由审批卡片的文件转发信息构造的文件消息
    private String localPath = null;
    private boolean downloading;
    private int sourceType;
    private int mErrorCode = 0;

    public ApproveFileItem(BaseMessageItem2 message, int fromType, int sourceType) {
        rawMessage = message;
        // Decoding must run before mIsLoadSuccess is set, because the flag is derived from its
        // result; null here means the conversation, the card or its file info could not be found
        // or parsed.
        decodedMessage = resolveApproveMessage(rawMessage);
        this.fromType = fromType;
        // Starts as loaded only if decoding succeeded; setLoadSuccess changes it later.
        mIsLoadSuccess = decodedMessage != null;
        this.sourceType = sourceType;
    }

    @Override
    public boolean isReady() {
        return decodedMessage.isContentReady();
    }

    @Override
    public MsgEncryptPack createEncryptPack() {
        MsgEncryptPack msgEncryptPack = new MsgEncryptPack();
        // The auth-info string becomes the AES key and the file key becomes the encrypt key;
        // getAesKey returns the same auth-info value.
        msgEncryptPack.mAesKey = decodedMessage.getAuthInfo2();
        msgEncryptPack.mRandomKey = decodedMessage.getRandomKey();
        msgEncryptPack.mEncryptKey = decodedMessage.getFileKey();
        msgEncryptPack.mSessionId = decodedMessage.getSessionId();
        return msgEncryptPack;
    }

    @Override
    public boolean isLoadSuccess() {
        return mIsLoadSuccess;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public long getFileSize() {
        return decodedMessage.getFileSize();
    }

    @Override
    public long getDuration() {
        return decodedMessage.getMediaDuration();
    }

    @Override
    public long getSenderId() {
        return decodedMessage.getSenderVid();
    }

    @Override
    public String getFileUrl() {
        // For a video the URL handed out is the local file path, not the remote URL.
        if (decodedMessage instanceof VideoMessageItem) {
            return decodedMessage.getLocalFilePath();
        }
        return decodedMessage.getUrl();
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return null;
    }

    @Override
    public CharSequence getDisplayText() {
        return "";
    }

    @Override
    public String getEncryptKey() {
        // The value returned is the decoded message's download URL; the file key is exposed only
        // through createEncryptPack.
        return decodedMessage.getDownloadUrl();
    }

    @Override
    public String getSessionKey() {
        return decodedMessage.getSessionKey();
    }

    @Override
    public long getMessageId() {
        // Ids come from the raw message, so they identify the approval-card message in the
        // conversation, not the built file message.
        return rawMessage.getId();
    }

    @Override
    public long getSubId() {
        return rawMessage.getSubId();
    }

    @Override
    public long getRemoteId() {
        return rawMessage.getRemoteId();
    }

    @Override
    public String getThumbnailUrl() {
        if (decodedMessage instanceof FileShareMessage) {
            return ((FileShareMessage) decodedMessage).getCdnUrl();
        }
        if (decodedMessage instanceof VideoMessageItem) {
            // Video thumbnail URLs are held as bytes and converted to a string here.
            return StringUtils.bytesToString(((VideoMessageItem) decodedMessage).getThumbnailUrlBytes());
        }
        return "";
    }

    @Override
    public String getFileName() {
        if (decodedMessage instanceof FileShareMessage) {
            return ((FileShareMessage) decodedMessage).getFileName();
        }
        if (decodedMessage instanceof VideoMessageItem) {
            // For a video the reported file name is the decoded message's URL.
            return decodedMessage.getUrl();
        }
        return "";
    }

    @Override
    public long getTotalSize() {
        if (decodedMessage instanceof FileShareMessage) {
            return ((FileShareMessage) decodedMessage).getFileSize();
        }
        if (decodedMessage instanceof VideoMessageItem) {
            return ((VideoMessageItem) decodedMessage).getVideoSize();
        }
        // Neither branch matched, which includes a null decodedMessage because instanceof is false
        // for null, so the base class size is used.
        return super.getTotalSize();
    }

    @Override
    public String getSourceTitle() {
        // Share metadata exists only on FileShareMessage; any other decoded type, or null, gives
        // an empty string here and 0 in getSourceId.
        return decodedMessage instanceof FileShareMessage ? ((FileShareMessage) decodedMessage).getShareSourceTitle() : "";
    }

    @Override
    public long getSourceId() {
        return decodedMessage instanceof FileShareMessage ? ((FileShareMessage) decodedMessage).getShareSourceId() : 0;
    }

    @Override
    public String getExtra() {
        return decodedMessage instanceof FileShareMessage ? ((FileShareMessage) decodedMessage).getShareExtra() : "";
    }

    @Override
    public String getSubtitle() {
        return decodedMessage instanceof FileShareMessage ? ((FileShareMessage) decodedMessage).getShareSubtitle() : "";
    }

    @Override
    public String getSecondaryText() {
        return decodedMessage instanceof FileShareMessage ? ((FileShareMessage) decodedMessage).getShareSecondaryText() : "";
    }

    @Override
    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        mIsLoadSuccess = loadSuccess;
    }

    @Override
    public String getAesKey() {
        // Unlike most getters, this one checks for a null decoded message.
        return decodedMessage != null ? decodedMessage.getAuthInfo2() : null;
    }

    @Override
    public String getAuthKey() {
        // Each type keeps its auth key differently: a String on FileShareMessage, a link-specific
        // key on LinkMessage, bytes on VideoMessageItem; any other type or null gives null.
        if (decodedMessage instanceof FileShareMessage) {
            return ((FileShareMessage) decodedMessage).getAuthKey();
        } else if (decodedMessage instanceof LinkMessage) {
            return ((LinkMessage) decodedMessage).getLinkAuthKey();
        } else if (decodedMessage instanceof VideoMessageItem) {
            return StringUtils.bytesToString(((VideoMessageItem) decodedMessage).getAuthKey());
        }
        return null;
    }

    @Override
    public int getContentType() {
        return decodedMessage.getContentType();
    }

    @Override
    public long getConversationId() {
        return rawMessage.getConversationId();
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getFileId() {
        return decodedMessage.getFileId();
    }

    @Override
    public int getFromType() {
        return fromType;
    }

    @Override
    public int getImageHeight() {
        return decodedMessage.getImageHeight();
    }

    @Override
    public int getImageWidth() {
        return decodedMessage.getImageWidth();
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public byte[] getMd5() {
        return decodedMessage.getMd5();
    }

    @Override
    public String getPath() {
        // Source type 4 uses the helper's path built from the file id and the title; every other
        // source type falls back to getFileUrl, so videos get their local path.
        if (sourceType == 4) {
            return FileDownloadHelper.getDownloadFilePath(getFileId(), getTitle(), false);
        }
        return getFileUrl();
    }

    @Override
    public String getTitle() {
        return decodedMessage.getContent().toString();
    }

    @Override
    public String getVideoPath() {
        return decodedMessage.getVideoUrl();
    }

    @Override
    public boolean isVideo() {
        // Video detection goes by the decoded message's content type, not by its class.
        return BaseMessageItem2.isVideoMessage(decodedMessage.getContentType());
    }

    @Override
    public void setErrorCode(int error) {
        mErrorCode = error;
    }

    @Override
    public void setLocalPath(String path) {
        localPath = path;
    }

    private BaseMessageItem2 resolveApproveMessage(BaseMessageItem2 tMessage) {
        // If the conversation cannot be found, no card can be resolved and decoding yields null.
        if (ConversationManager.getInstance().findConversation(tMessage.getConversationId()) == null) {
            return null;
        }

        // Only a stored message whose proto is a ShareApproveCard goes on to be built into a file
        // message.
        BaseMessageItem2 linkMessage = AppConfig2.getInstance().getMessage(tMessage.getConversationId(), tMessage.getLocalId());
        if (linkMessage == null || !(linkMessage.getMessageProto() instanceof WwRichmessage.ShareApproveCard)) {
            return null;
        }
        return buildFileMessage((WwRichmessage.ShareApproveCard) linkMessage.getMessageProto());
    }

    private BaseMessageItem2 buildFileMessage(WwRichmessage.ShareApproveCard card) {
        try {
            if (card == null || card.fileForwardInfo == null) {
                return null;
            }

            // The card holds the forward info as serialized bytes; a parse failure is caught below
            // and gives null. The cloud file id becomes fileId, while the plain file id goes into
            // extra.
            CloudDiskProto.FileForwardInfo fileForwardInfo = CloudDiskProto.FileForwardInfo.parseFrom(card.fileForwardInfo);
            WwRichmessage.FileMessage fileMsg = new WwRichmessage.FileMessage();
            fileMsg.fileId = fileForwardInfo.fileInfo.cloudFileId;
            fileMsg.extra = fileForwardInfo.fileInfo.fileId;
            fileMsg.fileName = fileForwardInfo.fileInfo.name;
            fileMsg.size = fileForwardInfo.fileInfo.size;
            fileMsg.md5 = fileForwardInfo.fileInfo.md5;
            fileMsg.qyFileLinkCoverUrl = fileForwardInfo.linkInfo.coverUrl;
            // The original forward bytes are also kept on the built file message.
            fileMsg.qyFileForwardInfo = card.fileForwardInfo;
            // Content type is 20 only when the build is a debug build and the debug switch is on,
            // otherwise 221; createFromNano builds the message item for that content type.
            int contentType = (AppConfig.isDebug && DebugHelperProxy.isDebugSwitchOn()) ? 20 : 221;
            return BaseMessageItem2.createFromNano(contentType, fileMsg);
        } catch (Exception e) {
            // Any exception here, including a missing fileInfo or linkInfo sub-message, is logged
            // and the method returns null.
            Logger2.error("QyApproveMessageItemShowImageData", "updateDataItem() parse Exception. ", e);
        }
        return null;
    }
}

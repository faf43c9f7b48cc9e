package unnamed;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;

public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {
    private static final String TAG = "MessageItem";
    protected int bubbleType;
    private String deliveryInfo;
    private String photoUrl;
    private String timeDesc;
    protected String fileId;
    private long createTime;
    private boolean isDeleted;
    private boolean isHidden;
    private boolean complex;
    protected String iconUrl;
    private long devInfo;
    protected int flags;
    protected byte[] md5;
    protected String mAuthInfo;
    protected CharSequence mTitle = null;
    protected String mUrl;
    private long mLastTime;
    private User mUser;
    private int mReceiptMode;
    protected int isRead;
    protected long mFileSize;

    @Override
    @Deprecated
    public WwRichmessage.LinkMessage getLinkMessage() {
        // Returns null when the raw message is of another type.
        return getRawMessage() instanceof WwRichmessage.LinkMessage ? (WwRichmessage.LinkMessage) getRawMessage() : null;
    }

    @Override
    @Deprecated
    public void setLinkMessage(WwRichmessage.LinkMessage linkMessage) {
        // Failures are logged and swallowed, leaving the previous entity in place.
        try {
            setMessageEntity((T) linkMessage);
        } catch (Exception e) {
            Logger2.e(TAG, "setLinkMessages", e);
        }
    }

    public final int getReceiptEntryType() {
        return this.mReceiptMode;
    }

    public final int getAutoLinkMask() {
        return this.flags;
    }

    public final void setAutoLinkMask(int autoLinkMask) {
        this.flags = autoLinkMask;
    }

    public int getDefaultIcon() {
        return this.bubbleType;
    }

    @Override
    public CharSequence getTitle() {
        // A missing title is filled lazily only for conversation type 1 messages that are
        // incoming. The result is never null.
        if (TextUtils.isEmpty(this.mTitle)) {
            if (getConversationType() == 1 && !isOutgoing()) {
                updateAvatarAndTitle();
            }
        }
        return TextUtils.isEmpty(this.mTitle) ? "" : this.mTitle;
    }

    public void setTitle(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            charSequence = "";
        }
        this.mTitle = charSequence;
    }

    @Override
    public User getUser() {
        return this.mUser;
    }

    @Deprecated
    public void setRead(boolean read) {
        // Stored as 1 for read and 0 for unread.
        this.isRead = read ? 1 : 0;
    }

    @Override
    public void setSenderName(String senderName) {
        this.deliveryInfo = StringUtils.emptyIfNull(senderName);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = super.equals(obj);
        if (obj instanceof BaseMessageItem2) {
            BaseMessageItem2 baseMessageItem2 = (BaseMessageItem2) obj;
            // Two items are equal when their local id and sub id match, or when both carry the
            // same positive remote id and sub id. A remote id of 0 or less never matches by
            // itself, so unsent items compare on local id only. Objects that are not
            // BaseMessageItem2 fall back to super.equals.
            if ((baseMessageItem2.getLocalId() == getLocalId() && baseMessageItem2.getSubId() == getSubId()) || (getRemoteId() > 0 && baseMessageItem2.getRemoteId() == getRemoteId() && baseMessageItem2.getSubId() == getSubId())) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters this item from the bound message. Skipped when nothing was bound.
        if (this.mMessage != null) {
            this.mMessage.RemoveObserver(this);
        }
        super.finalize();
    }

    public void setLastTime(long lastTime) {
        this.mLastTime = lastTime;
    }

    @Override
    public String getAuthInfo() {
        return this.mAuthInfo;
    }

    public boolean isLocation() {
        return isContentType6(getContentType());
    }

    @Override
    protected int getLayoutType(boolean flag) {
        return this.mViewType;
    }

    public boolean isAvailable() {
        return isNotFlagged(getFlag());
    }

    @Override
    public boolean isFileMessage() {
        return isFileMessage(this.mContentType);
    }

    @Override
    public void setFlag(int flag) {
        // super.setFlag must run first, because isDeleted is derived from getFlag() and would
        // otherwise read the old value. Both derived fields are set before the refresh calls that
        // follow.
        super.setFlag(flag);
        this.isDeleted = hasFlag2(getFlag());
        this.isHidden = hasFlag16(flag);
        refreshFlagState();
        refreshFlagDisplay();
    }

    @Override
    public String getName() {
        String name;
        String empty = "";
        // Each group of content types picks its own name source. Any other type yields "".
        if (this.mContentType == 7 || this.mContentType == 14 || this.mContentType == 19 || this.mContentType == 48) {
            name = ResourceUtils.getString(2131823723);
        } else if ((this.mContentType == 8 || this.mContentType == 15 || this.mContentType == 20 || this.mContentType == 221) && !TextUtils.isEmpty(this.mContent)) {
            name = this.mContent.toString();
        } else {
            name = empty;
            // Type 49 uses the content only when it is non-empty.
            if (this.mContentType == 49) {
                name = empty;
                if (!TextUtils.isEmpty(this.mContent)) {
                    name = this.mContent.toString();
                }
            }
        }
        if (name == null) {
            name = "";
        }
        Logger2.d(TAG, "NetSceneShareDoc getFileName name: ", name, " mContentType: ", Integer.valueOf(this.mContentType));
        return name;
    }

    @Override
    public byte[] getMd5() {
        // Callers get an empty array instead of null.
        byte[] md5 = this.md5;
        if (md5 == null) {
            md5 = new byte[0];
        }
        return md5;
    }

    @Override
    public String getFileId() {
        // Never returns null.
        return StringUtils.orEmpty(this.fileId).toString();
    }

    @Override
    public long getFileSize() {
        return this.mFileSize;
    }

    @Override
    public String getUrl() {
        return StringUtils.emptyIfNull(this.mUrl);
    }

    @Override
    public String getVideoUrl() {
        return StringUtils.emptyIfNull(this.iconUrl);
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isComplex() {
        return this.complex;
    }

    public String getTimeDesc() {
        return StringUtils.orEmpty(this.timeDesc).toString();
    }

    public boolean isExpired() {
        return isTimeExpired(getCreateTime());
    }

    public String getDescription() {
        return getSummaryText2();
    }

    public void computeTimeDesc(long currentTime, boolean firstFlag, boolean secondFlag) {
        // The description is cleared when pair info is present with a second value of 1 or more,
        // when the time is negative, or when the message is within timeThreshold of currentTime. A
        // currentTime of 0 turns that proximity check off.
        if ((hasPairInfo() && ((Integer) getPairInfo().second).intValue() >= 1) || getTimeSec() < 0 || (Math.abs(currentTime - getTimeSec()) <= timeThreshold && 0 != currentTime)) {
            this.timeDesc = "";
        } else if (TextUtils.isEmpty(this.timeDesc)) {
            this.timeDesc = DurationFormatter.format(getTimeSec() * 1000, firstFlag, secondFlag);
        }
    }

    public void updateTimeDesc(long currentTime) {
        // A negative time is ignored. A time of 0 still formats, with the proximity check
        // disabled.
        if (currentTime < 0) {
            return;
        }
        computeTimeDesc(currentTime, true, false);
    }

    public void setSeqNo(long seqNo) {
        this.createTime = seqNo;
    }

    public void setDevInfo(long devInfo) {
        this.devInfo = devInfo;
    }

    @Override
    public void bindMessage(Message message) {
        if (message == null) {
            return;
        }
        parseJournalAppMsg(message);
        // Fields are read from this.mMessage, not from the argument. A null info leaves every
        // field unchanged.
        WwMessage.Message info = this.mMessage.getInfo();
        if (info == null) {
            return;
        }
        setConversationId(info.conversationId);
        setLocalId(info.id);
        setRemoteId(info.remoteId);
        setConversationType(info.convType);
        setSeq(info.seq);
        setSenderId(info.sender);
        setDevInfo(info.devinfo);
        setContentType(info.contentType);
        // setFlag also recomputes isDeleted and isHidden and refreshes the flag display.
        setFlag(info.flag);
        setSendTime(info.sendTime);
        setUrlIfNotEmpty(info.url);
        setContentBytes(info.appinfo);
        setState(info.state);
        setPosition(info.ackSendState);
        updateReadStatus();
    }

    public void onSendProgress(Message message, long progress, long total) {
        Logger2.i(TAG, "onSendProgress", message.getInfo().id, Long.valueOf(progress), Long.valueOf(total));
    }

    public void onMessageStateChange(Message message, int state) {
    }

    @Override
    public void onMsgUpdate(Message message) {
        if (message == null || message.getInfo() == null) {
            boolean hasMessage = message != null;
            Logger2.e(TAG, "onMsgUpdate", Boolean.valueOf(hasMessage));
            return;
        }
        // A different Message instance is only logged; the update is still applied from the
        // argument.
        if (this.mMessage != message) {
            Logger2.e(TAG, "onMsgUpdate", "message changed");
        }
        // A flagged message is queued via addTopicMessage, then still falls through to the events
        // below.
        boolean isNotFlagged = isNotFlagged(message.getInfo().flag);
        if (!isNotFlagged) {
            AppConfig2.getInstance().addTopicMessage(getConversationId(), message.getInfo().id);
        } else if (getContentType() == message.getInfo().contentType) {
            // With an unchanged content type the item is rebuilt in place. Otherwise the
            // conversation is asked to replace it.
            buildMessageItems(this, null, message);
        } else {
            ConversationItem2 bindConversation = ConversationManager.getInstance().bindConversation(getConversationID());
            if (!(bindConversation == null || bindConversation.getConversationData() == null || !AppConfig2.getInstance().updateMessages(bindConversation.getConversationData(), new Message[]{message}))) {
                // After a successful replacement this item stops observing and returns without
                // posting the list events. If the replacement fails, control falls through to
                // them.
                removeObserver();
                Logger2.w(TAG, "onMsgUpdate message info", message.getInfo());
                return;
            }
        }
        Logger2.d(TAG, "onMsgUpdate", toString());
        VoiceMessageTransformHelper.getInstance().onTransformStateChanged(getConversationID(), message);
        TextMessageTranslateHelper.getInstance().reportTranslateState(getConversationID(), message);
        ResourceUtils.getEventBus().post("topic_message_list_update", 116, 0, 0, Long.valueOf(getConversationId()));
        if (isRevoked()) {
            TopicMessage topicMessage = new TopicMessage();
            topicMessage.setId(getId());
            topicMessage.setSubId(getSubId());
            topicMessage.setSenderId(getSenderId());
            topicMessage.setRemoteId(getRemoteId());
            topicMessage.setMessageType(this.mContentType);
            topicMessage.setConversationId(getConversationId());
            ResourceUtils.getEventBus().post("topic_message_list_message_revoke", 104, 0, 0, topicMessage);
            // A revoked item posts its revoke event once, then stops observing so later updates
            // are not received.
            removeObserver();
        }
        if (isShowReceiptStatus()) {
            ResourceUtils.getEventBus().post("topic_message_list_message_receipted", 106, 0, 0, Long.valueOf(message.getInfo().id));
        }
    }

    @Override
    public Message getMessage2(boolean syncFileContent) {
        // File content is written back to the stored info only when the content types differ.
        // Otherwise the message is returned unchanged.
        if (syncFileContent && this.mMessage != null && getFileContent() != null && isFileMessage()) {
            WwMessage.Message info = this.mMessage.getInfo();
            if (info.contentType != getContentType()) {
                info.contentType = getContentType();
                info.content = WwRichmessage.FileMessage.toByteArray(getFileContent());
                this.mMessage.setInfo(info);
            }
        }
        return this.mMessage;
    }

    @Override
    public String toString() {
        return toString(BuildEnv.IS_PUBLISH);
    }

    public String toString(boolean isPublish) {
        String receiptInfo = "";
        String fileInfo = "";
        if (isShowReceiptStatus()) {
            receiptInfo = KeyValueFormatter.format(new Object[]{"ackState", getAckState(), "acked", isAcked(), "unReceipt", getUnreceiptedIds().size(), "receipted",
                    getReceiptedIds().size()});
        }
        if (isImageMessage() || isVideoMessage() || isFileMessage() || hasFileInfo()) {
            String mediaInfo = "";
            if (isImageMessage()) {
                mediaInfo = KeyValueFormatter.format(new Object[]{"", "w", getImageWidth(), "h", getImageHeight()});
            } else if (isVideoMessage()) {
                mediaInfo = KeyValueFormatter.format(new Object[]{"", "video", getVideoUrl()});
            }
            fileInfo = KeyValueFormatter.format(new Object[]{mediaInfo, "size", getFileSize(), "url", getUrl(), "fileId", getFileId(), "md5",
                    StringUtils.bytesToHex(getMd5()), "aes", getAesKey()});
        }
        long conversationId = getConversationId();
        long conversationRemoteId = getConversationRemoteId();
        long id = getId();
        long remoteId = getRemoteId();
        int subId = getSubId();
        long assocSubId = getAssocSubId();
        long senderId = getSenderId();
        int contentType = getContentType();
        int viewType = getViewType();
        long refRemoteId = getRefRemoteId();
        long assocId = getAssocId();
        String flagHex = Integer.toHexString(getFlag());
        boolean outgoing = isOutgoing();
        long timeSec = getTimeSec();
        int status = getStatus();
        boolean serverSendRetry = isServerSendRetry();
        boolean revoked = isRevoked();
        boolean voice = isVoiceMessage();
        int uiSeq = getUiSeq();
        boolean available = isAvailable();
        String appInfo = StringUtils.bytesToHex(getAppInfo());
        // published builds log the content with a different abbreviation mode than debug builds
        CharSequence content;
        if (isPublish) {
            content = StringUtils.abbreviate(getContent(), 0);
        } else {
            content = StringUtils.abbreviate(getContent(), 8);
        }
        String photoUrl = getPhotoUrl();
        String entityInfo;
        // Published builds leave out the raw message entity.
        if (isPublish) {
            entityInfo = "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("message entity:");
            builder.append(getRawMessage());
            entityInfo = builder.toString();
        }
        return StringUtils.format(new Object[]{"clId", conversationId, "crId", conversationRemoteId, "lId", id, "rId", remoteId, "sId", subId, "asId",
                assocSubId, "sender", senderId, "type", contentType, "vType", viewType, "refRId", refRemoteId, "asId", assocId, "flag 0x", flagHex,
                "outgo", outgoing, "time", timeSec, "state", status, "isServerSendRetry", serverSendRetry, receiptInfo, "revoke", revoked, "voice",
                voice, "uiSeq", uiSeq, "avail", available, "appInfo", appInfo, content, "head", photoUrl, fileInfo, entityInfo});
    }

    @Override
    public CharSequence getContentText(String text) {
        return buildContentText(text, 2131887107, -1);
    }
}

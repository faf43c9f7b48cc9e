/*
 * Keeps a chat message's identity and display state for one list item. The local, remote and sub
 * ids and the conversation id all live in a MessageID that is created on first use; sender, flag,
 * status, sort key, timestamp and text are plain fields. compareTo and MessageComparator both
 * order items through compareMessages. Static helpers read the raw protobuf message to decide
 * whether the logged-in user sent it and who its effective sender and assistant id are, and they
 * ask ConversationManager about conversations and members. Subclasses supply getLayoutType and
 * buildMessageSummary and override the getters that return empty defaults here, while two static
 * Booleans can replace the computed local-only and server-failure answers for all items.
 */
package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// 聊天消息模型，持有各类型的消息对象，管理聊天模块中不同场景下，各类消息的展示和操作
public abstract class ChatMessageItem extends BaseListItem implements ResourceKeyProvider, CardModel, Comparable
{

    /**
     * Starts at 4 and changes only through setViewType; getViewType returns it as stored.
     */
    protected int mViewType = 4;

    protected CharSequence content = "";
    protected CharSequence mSummary = "";

    /**
     * May be null. The accessors that read it either test for null, return a fresh empty message,
     * or catch the failure.
     */
    protected Message mMessage;


    private long timestamp = 0L;
    /**
     * Created by the first getMessageID call and reused after that, so every id and conversation
     * setter writes into this one object; nothing here resets it.
     */
    private MessageID messageIdCache;
    private long sequenceId;
    private long senderId = 0L;

    private int mStatus = 0;       // 消息状态

    private int flag = 0;

    private int priority = 0;

    protected int contentType = 0;

    private long assistValue;

    /**
     * Any value of -1 or below means the item has no sort key, and compareMessages then skips sort
     * keys for that pair.
     */
    private int sortKey = -1;

    /**
     * Set only by setConversation, which ignores null, so a later null call keeps the earlier
     * conversation.
     */
    private WwConversation.Conversation conversation;

    public static int MAX_MESSAGE_COUNT = 300;

    public static int PAGE_SIZE = 20;

    public static int REFRESH_INTERVAL_SECONDS = 60;

    public static int MAX_DELAY_MS = 1000;

    public static int MAX_RETRIES = 3;

    public static int DEFAULT_MESSAGE_SUB_ID = 0;

    // When not null, these override the results of isLocalOnly() and isSvrFailFlagged()
    public static Boolean sForcedLocalFlag;
    public static Boolean sForcedSvrFailFlag;


    /**
     * The natural order never uses sort keys. An argument that is not a ChatMessageItem throws
     * ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object another) {
        return this.compareWith((ChatMessageItem) another);
    }

    /**
     * Lets a caller choose sort-key ordering. compare casts both arguments to BaseMessageItem2, so
     * the sorted elements must be of that type.
     */
    public static class MessageComparator implements Comparator {
        private boolean useSortKey = false;

        public MessageComparator(boolean useSortKey) {
            this.useSortKey = useSortKey;
        }

        public int compareItems(BaseMessageItem2 lhs, BaseMessageItem2 rhs) {
            return ChatMessageItem.compareMessages(lhs, rhs, this.useSortKey);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((BaseMessageItem2) lhs, (BaseMessageItem2) rhs);
        }
    }

    // Orders by sort key (if requested), remote id, sequence id, local id, then sub id
    private static int compareMessages(final ChatMessageItem message1, final ChatMessageItem message2, final boolean useSortKey) {
        // The same reference, including two nulls, counts as equal before any field is read.
        if (message1 == message2) {
            return 0;
        }

        // A null sorts before any item, and any item sorts after a null.
        if (message1 == null) {
            return -1;
        }

        if (message2 == null) {
            return 1;
        }

        // Sort keys decide only when both are set and differ. For example, keys 3 and 7 return a
        // negative result even if the remote ids say the opposite.
        if (useSortKey && message1.getSortKey() != message2.getSortKey() && message1.getSortKey() > -1 && message2.getSortKey() > -1) {
            return WwUtil.compare(message1.getSortKey(), message2.getSortKey());
        }

        // When both remote ids are positive they alone decide, so two items with the same remote
        // id compare equal and sub ids are not consulted.
        if (message1.getRemoteId() > 0 && message2.getRemoteId() > 0) {
            return WwUtil.compare(message1.getRemoteId(), message2.getRemoteId());
        }

        int result = 0;

        // Sequence ids are used only when both are positive and differ. Otherwise local ids are
        // used when both are positive: equal sequence ids 5 and 5 with local ids 10 and 12 give a
        // negative result.
        if (message1.getSequenceId() > 0 && message2.getSequenceId() > 0 && message1.getSequenceId() != message2.getSequenceId()) {
            result = WwUtil.compare(message1.getSequenceId(), message2.getSequenceId());
        } else if (message1.getLocalId() > 0 && message2.getLocalId() > 0) {
            result = WwUtil.compare(message1.getLocalId(), message2.getLocalId());
        }

        // Sub ids break every remaining tie, including the case where neither the sequence ids nor
        // the local ids could be used.
        return result != 0 ? result : WwUtil.compare(message1.getSubId(), message2.getSubId());
    }

    public ChatMessageItem() {

    }

    public int compareWith(final ChatMessageItem another) {
        return ChatMessageItem.compareMessages(this, another, false);
    }


    /**
     * The same bit is required by isSelfMessage when an assistant id is present, and isFlagged
     * applies this test to a raw message's flag.
     */
    public static boolean hasSpecialFlag(int flag) {
        return WwUtil.hasFlag(flag, 2097152L);
    }

    /**
     * Content type 66 is stored as 2 and every other value passes through unchanged.
     * setContentType and normalizeContentTypeOf both go through here, so a stored content type is
     * never 66.
     */
    private static int normalizeContentType(int contentType) {
        if (contentType == 66) {
            return 2;
        }
        return contentType;
    }

    /**
     * Only group conversations are checked; an unknown conversation, an unknown member or a member
     * without a user object gives false.
     */
    public static boolean isConversationApiUser(long conversationId, long vid) {
        ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conv != null && conv.getConversationType() == ConversationItem.TYPE_GROUP) {
            ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationUser(vid, conversationId);
            return user != null && user.getUser() != null && user.getUser().isConversationApi();
        }
        return false;
    }

    //是否是机器人
    public static boolean isGroupRobotUser(long conversationId, long vid) {
        ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(conversationId);
        // Unlike isConversationApiUser, both group and single conversations are checked here; any
        // other type or an unknown conversation gives false.
        if (conv == null ||
                (conv.getConversationType() != ConversationItem.TYPE_GROUP && conv.getConversationType() != ConversationItem.TYPE_SINGLE)) {
            return false;
        }

        final ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationUser(vid, conversationId);
        return user != null && user.getUser() != null && user.getUser().isGroupRobot();
    }

    /**
     * The sender must equal the logged-in user id. With sender equal to that id and asId 0 the
     * result is true; with asId 42 it is true only if the flag carries the hasSpecialFlag bit.
     */
    public static boolean isSelfMessage(long sender, long asId, int flag) {
        final long localUID = MK.service(IAccount.class).getLoginUserId();
        if (sender != localUID) {
            return false;
        }
        if (asId > 0 && !WwUtil.hasFlag(flag, 2097152L)) {
            return false;
        }
        return true;
    }

    public static boolean isFlagged(final WwMessage.Message msg) {
        return msg != null && hasSpecialFlag(msg.flag);
    }

    public static boolean isSelfSent(final WwMessage.Message msg) {
        return msg != null && isSelfMessage(msg.sender, msg.asId, msg.flag);
    }

    /**
     * Changes the given message in place and returns the same object; a null message throws.
     */
    protected static WwMessage.Message normalizeContentTypeOf(WwMessage.Message msg) {
        msg.contentType = normalizeContentType(msg.contentType);
        return msg;
    }

    /**
     * Returns 0 for null. Otherwise the raw sender is kept unless all three hold: the assistant id
     * is an inner customer-service id, the sender equals the current vid, and the flag bit is set,
     * in which case the assistant id is returned instead.
     */
    public static long getEffectiveSender(final WwMessage.Message msg) {
        long sender = 0;
        if (msg == null)
            return sender;

        sender = msg.sender;
        if (isInnerCustomerServiceMsg(msg)) {
            long vid = MK.service(IAccount.class).getCurrentVid();
            if (vid == msg.sender && isFlagged(msg)) {
                sender = getAsId(msg);
            }
        }
        return sender;
    }

    /**
     * A null message makes the field read throw NullPointerException, which is caught, so the
     * result is 0.
     */
    public static long getAsId(WwMessage.Message msgInfo) {
        long asId = 0;
        try {
            asId = msgInfo.asId;
        } catch (Exception e) {

        }
        return asId;
    }

    public static boolean isInnerCustomerServiceMsg(WwMessage.Message msgInfo) {
        return Conversation.isInnerCustomerService(getAsId(msgInfo));
    }

    /**
     * Returns an empty string when the message or its info is null. Otherwise it joins alternating
     * name and value entries, with the flag written in hex.
     */
    public static String describeMessage(Message msg) {
        String result = "";
        if (msg == null)
            return result;

        WwMessage.Message info = msg.getInfo();
        if (info == null)
            return result;

        result = StringUtil.joinPairs(
                new Object[]{
                        "MessageID", MessageID.getMessageID(msg),
                        "conversationId", info.conversationId, "convType", info.convType, // Conversation Info
                        "type", info.contentType, "sender", info.sender, // Message general Info
                        "sendTime", info.sendTime, "flag", Integer.toHexString(info.flag),
                });


        return result;
    }

    public static boolean isConversationFlagged(long conversationId) {
        ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem2 != null)
            return conversationItem2.isMarked();
        return false;
    }

    public static boolean isMessageSelfSent(final Message msg) {
        return msg != null && isSelfSent(msg.getInfo());
    }

    public static long getAsIdOf(final Message msg) {
        if (msg != null) {
            WwMessage.Message info = msg.getInfo();
            if (info != null) {
                return info.asId;
            }
        }
        return 0L;
    }

    public static long getEffectiveSenderOf(final Message msg) {
        return msg != null ? getEffectiveSender(msg.getInfo()) : 0L;
    }

    /**
     * Also returns 0 for a null message, because the call on it throws inside the try block.
     */
    public static long getMessageAsId(final Message message) {
        long asId = 0;
        try {
            asId = ChatMessageItem.getAsId(message.getInfo());
        } catch (Exception e) {

        }
        return asId;
    }

    @Override
    public final long getSequenceId() {
        return this.sequenceId;
    }

    @Override
    public final void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }


    /**
     * Subclasses pick a layout from whether the message is the user's own; MissedCallMeetingItem
     * returns 186 in both cases.
     */
    protected abstract int getLayoutType(boolean isMine);

    public long getAssistValue() {
        return this.assistValue;
    }

    public void setAssistValue(long value) {
        this.assistValue = value;
    }


    @Override
    public long getSenderId() {
        return this.senderId;
    }


    /**
     * Builds a new empty read-only list on each call; subclasses override it to supply lines.
     */
    public List<CharSequence> getTextLines() {
        List<CharSequence> textLines = new ArrayList<>();
        return Collections.unmodifiableList(textLines);
    }

    public long getMessageAsIdSafe() {
        return ChatMessageItem.getMessageAsId(this.mMessage);
    }

    public int getConversationTypeCode() {
        return this.getConversationType();
    }

    public long getAsIdValue() {
        return ChatMessageItem.getAsIdOf(this.getMessage());
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getExtraStyle() {
        return 0;
    }

    public int getExtraFlags() {
        return 0;
    }

    public int getExtraCount() {
        return 0;
    }

    public CharSequence getDefaultText() {
        return "";
    }


    @Override
    public final long getConversationRemoteId2() {
        return getConversationID().getConversationRemoteId();
    }

    @Override
    public String getPreviewText() {
        return "";
    }


    @Override
    public boolean isSelfMessageFlag() {
        // Uses this item's own sender and flag fields, but takes the assistant id from the raw
        // message, which is 0 when there is none.
        return ChatMessageItem.isSelfMessage(this.getSenderId(), BaseMessageItem2.getAsIdOf(getMessage()), getFlag());
    }

    public boolean isDefaultFlag() {
        return false;
    }

    private Pair2<Long, Integer> extraGroupInfo;
    /**
     * The pair is created once as (0, 0), and its first value is refreshed from the message's
     * group extension on every call.
     */
    public Pair2<Long, Integer> getExtraGroupInfo() {
        if (this.extraGroupInfo == null) {
            this.extraGroupInfo = new Pair2<>(0L, 0);
        }
        // A null message, info or extension container throws and is swallowed, leaving the
        // previous first value in place. The second value changes only through
        // setExtraGroupSecond.
        try {
            WwMessage.ExtraMsgGroup extraMsgGroup = this.mMessage.getInfo().extraContent.getExtension(WwMessage.mSGGROUP);
            if (extraMsgGroup != null) {
                this.extraGroupInfo.first = extraMsgGroup.group;
            }
        } catch (Throwable th) {
        }
        return this.extraGroupInfo;
    }

    /**
     * Copies the local, remote and sequence ids, the sender and the conversation local id into
     * this item's own MessageID. The conversation remote id, type, flag and text are not copied.
     */
    public void copyIdentityFrom(ChatMessageItem chatMessageItem) {
        setLocalId(chatMessageItem.getLocalId());
        setRemoteId(chatMessageItem.getRemoteId());
        setSequenceId(chatMessageItem.getSequenceId());
        setSenderId(chatMessageItem.getSenderId());
        setConversationId(chatMessageItem.getConversationId());
    }

    public CharSequence getDisplayContent() {
        return getContent();
    }

    /**
     * A null message gives a new empty message, but a message whose info is null still gives null,
     * which is why isSvrFailFlagged checks for it.
     */
    public WwMessage.Message getInfoOrEmpty() {
        if (getMessage() != null) {
            return getMessage().getInfo();
        }
        return new WwMessage.Message();
    }

    public final int getSortKey() {
        return this.sortKey;
    }

    public final void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }


    public final WwConversation.Conversation getConversation() {
        return this.conversation;
    }


    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public WwRichmessage.ForwardMessages getForwardMessages() {
        return null;
    }

    /**
     * Only the user's own messages can be local-only. Without the static override, a remote id of
     * 0 means the message has not reached the server.
     */
    public final boolean isLocalOnly() {
        if (isSelfMessageFlag()) {
            return sForcedLocalFlag == null ? getRemoteId() == 0 : sForcedLocalFlag.booleanValue();
        }
        return false;
    }

    /**
     * The server-failure flag from the message extras counts only for the user's own messages;
     * when sForcedSvrFailFlag is set it replaces that flag.
     */
    public final boolean isSvrFailFlagged() {
        WwMessage.Message info = getInfoOrEmpty();
        boolean isSvrFail = false;
        if (!(info == null || info.extras == null)) {
            isSvrFail = info.extras.isSvrFail;
        }
        boolean result = false;
        if (isSelfMessageFlag()) {
            if (sForcedSvrFailFlag == null ? isSvrFail : sForcedSvrFailFlag.booleanValue()) {
                result = true;
            }
        }
        return result;
    }

    public CharSequence getTitleText() {
        return "";
    }

    public String getSubtitleText() {
        return null;
    }

    // What some kinds of item show beside their summary; an item of another kind has none of it.

    /** An announcement's abstract, picture, link, id, attachment count and secrecy. */
    public String getAbstractText() {
        return "";
    }

    public String getPicUrl() {
        return "";
    }

    public String getLinkUrl() {
        return "";
    }

    public String getAnnounceIdString() {
        return "";
    }

    public int getAttachmentCount() {
        return 0;
    }

    public boolean isSecret() {
        return false;
    }

    public int getSecretValue() {
        return 0;
    }

    /** The id of the mail attachment that carries the item's file; empty when a mail does not. */
    public String getAttachmentId() {
        return "";
    }

    /** The text that a reply to the item quotes. */
    public CharSequence getQuotedText() {
        return "";
    }

    /** Told when the item's message has been loaded. */
    public void reportMessageLoad(Message message) {
    }

    public String getHintText() {
        return "";
    }

    public String getFooterText() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public int getIconRes() {
        return 0;
    }

    public String getActionText() {
        return null;
    }

    public boolean isActionable() {
        return false;
    }

    public int getActionType() {
        return 0;
    }

    public String getBadgeText() {
        return "";
    }

    @Override
    public final CharSequence getContent() {
        return StringUtil.nonNullText(this.content);
    }

    @Override
    public final int getContentType() {
        return this.contentType;
    }

    @Override
    public final ConversationID getConversationID() {
        // The conversation id sits inside the MessageID, so reading or setting conversation fields
        // creates the MessageID if needed.
        return getMessageID().getConversationID();
    }

    @Override
    public final long getConversationId() {
        return getConversationID().getConversationLocalId();
    }

    @Override
    public final int getConversationType() {
        return getConversationID().getConversationType();
    }

    public boolean isGroupConversation2() {
        return ConversationItem2.isGroup(getConversationType());
    }

    public EmojiInfo getEmojiInfo() {
        return null;
    }

    @Override
    public WwRichmessage.EmotionMessage getEmotionMessage() {
        return null;
    }

    public final int getFlag() {
        return this.flag;
    }

    @Override
    public final long getId() {
        return getLocalId();
    }

    @Override
    public final long getLocalId() {
        return getMessageID().getLocalId();
    }

    @Override
    public final Message getMessage() {
        return this.mMessage;
    }

    @Override
    public final MessageID getMessageID() {
        MessageID messageId = this.messageIdCache;
        if (messageId != null)
            return messageId;
        MessageID messageId2 = new MessageID();
        this.messageIdCache = messageId2;
        return messageId2;
    }

    @Override
    public final Message getMessageObject() {
        return getMessage();
    }

    @Override
    public final long getRemoteId() {
        return getMessageID().getRemoteId();
    }

    public final int getStatus() {
        return this.mStatus;
    }

    @Override
    public final int getSubId() {
        return getMessageID().getSubId();
    }

    @Override
    public CharSequence getSummary() {
        return StringUtil.nonNullText(this.mSummary);
    }

    public final int getViewType() {
        return this.mViewType;
    }

    public boolean isExternalCustomerService() {
        return Conversation.isExternalCustomerService(getMessageAsIdSafe());
    }

    public boolean isInnerCustomerService() {
        return Conversation.isInnerCustomerService(getMessageAsIdSafe());
    }

    public boolean isSelfInnerCustomerService() {
        // True only when the message is the user's own and the customer-message manager recognises
        // its assistant id as the user's own inner customer service.
        if (!isSelfMessageFlag() || !CustomerMessageManager.getInstance().isSelfInnerCustomerService(getMessageAsIdSafe())) {
            return false;
        }
        return true;
    }

    public void setContent(CharSequence content) {
        this.content = StringUtil.nonNullText(content);
    }

    @Override
    public final void setContentType(int contentType) {
        this.contentType = normalizeContentType(contentType);
    }

    @Override
    public final void setConversationId(long conversationId) {
        getConversationID().setConversationLocalId(conversationId);
    }

    public final void setConversationRemoteId2(long remoteId) {
        getConversationID().setConversationRemoteId(remoteId);
    }

    public final void setConversationType(int type) {
        getConversationID().setConversationType(type);
    }

    /**
     * Fills the conversation local id, remote id and type from the protobuf conversation, so
     * getConversationId and getConversationType then reflect it.
     */
    public final void setConversation(WwConversation.Conversation conversation) {
        if (conversation == null)
            return;

        this.conversation = conversation;
        getConversationID().setConversationLocalId(this.conversation.id);
        getConversationID().setConversationRemoteId(this.conversation.remoteId);
        getConversationID().setConversationType(this.conversation.type);

        // The fwId is copied only when extras are present; otherwise the earlier fwId stays.
        if (this.conversation.extras != null) {
            getConversationID().setFwId(this.conversation.extras.fwId);
        }
    }

    public void setEmojiInfo(EmojiInfo emojiInfo) {
    }

    public void applyEmotion(WwRichmessage.EmotionMessage emotionMessage, boolean isThumbUp, boolean isSelfSent) {
    }


    public void setExtraGroupSecond(Integer second) {
        // Goes through getExtraGroupInfo, so it also creates the pair and refreshes its first
        // value.
        getExtraGroupInfo().second = second;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public final void setLocalId(long localId) {
        getMessageID().setLocalId(localId);
    }

    public void setMessage(Message value) {
        this.mMessage = value;
    }

    public final void setRemoteId(long remoteId) {
        getMessageID().setRemoteId(remoteId);
    }


    @Override
    public final void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public final void setStatus(int status) {
        this.mStatus = status;
    }

    public final void setSubId(int subId) {
        getMessageID().setSubId(subId);
    }

    public void setSummary(CharSequence summary) {
        this.mSummary = StringUtil.nonNullText(summary);
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setViewType(int viewType) {
        this.mViewType = viewType;
    }


    /**
     * Each subclass builds the Card for its message. MeetingOpMessageItem returns an empty card
     * and sets the content and summary itself instead.
     */
    protected abstract CardModel.Card buildMessageSummary();

}

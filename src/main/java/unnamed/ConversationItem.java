package unnamed;

import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.api.ConversationID;

/**
 * A conversation as the app shows and works on it: its ids, type, name, members and unread count,
 * read from the foundation layer's Conversation.
 */
public class ConversationItem implements IConversationItem {

    /** Conversation types: one-to-one, group, and an app's or the system's conversation. */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_APP = 3;

    protected Conversation conversation;

    public ConversationItem(Conversation conversation) {
        this.conversation = conversation;
    }

    /** The conversation's local id, or 0 for no conversation. */
    public static long getConvsationId(Conversation conversation) {
        return conversation == null || conversation.getInfo() == null ? 0 : conversation.getInfo().id;
    }

    /** How many members the conversation has; 0 for no conversation. */
    public static int getMemberCount(Conversation conversation) {
        return conversation == null ? 0 : conversation.getMemberCount();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ConversationID getConversationID() {
        return new ConversationID(conversation);
    }

    public long getId() {
        return getLocalId();
    }

    public long getLocalId() {
        return getConvsationId(conversation);
    }

    public long getRemoteId() {
        return conversation.getInfo().remoteId;
    }

    /** The remote id as text, as a calendar event keeps its conversation. */
    public String getRemoteIdString() {
        return String.valueOf(getRemoteId());
    }

    /** The id of the newest message, the conversation's newest notice; 0 when it has none. */
    @Override
    public long getNotifyId() {
        WwMessage.Message last = conversation.getLastMessage();
        return last == null ? 0 : last.remoteId;
    }

    public int getConversationType() {
        return conversation.getType();
    }

    /** The group's name; for a one-to-one conversation, the other member's name. */
    public String getName() {
        if (!conversation.getName().isEmpty() || !isSingleChat()) {
            return conversation.getName();
        }
        long self = ConversationService.getService().getSelfVid();
        for (WwConversation.ConvMember member : conversation.getMembers()) {
            if (member.userRemoteId != self) {
                return ConversationService.getService().getUserName(member.userRemoteId);
            }
        }
        return "";
    }

    public int getUnreadCount() {
        return conversation.getUnreadCount();
    }

    /** Unread messages that mention the user. */
    public int getAtMeCount() {
        return ConversationService.getService().getUnreadAtMeCount(conversation);
    }

    /** Clears the unread count shown for the conversation (the caller tells the server). */
    public void clearUnread() {
        conversation.setUnreadCount(0);
    }

    /** Unread messages that ask for a receipt. */
    public int getReceiptCount() {
        return ConversationService.getService().countUnread(conversation, "receipt");
    }

    public int getIncentiveHongbaoCount() {
        return ConversationService.getService().countUnread(conversation, "incentiveHongbao");
    }

    /** Unread messages from the user's starred contacts. */
    public int getStarContactsUnreadCount() {
        return ConversationService.getService().countUnread(conversation, "starContact");
    }

    public int getItilHongbaoCount() {
        return ConversationService.getService().countUnread(conversation, "itilHongbao");
    }

    /** True when a member is from outside the enterprise (a WeChat user or another company's). */
    public boolean hasWechatMember() {
        return conversation.hasWechatMember();
    }

    /** A one-to-one conversation with a WeChat user. */
    public boolean isWechat() {
        return conversation.IsWechatConversation();
    }

    /** The conversation's forward id (its key among the forwarded and collected files); 0 when it has none. */
    public long getFwId() {
        return conversation.getConvExtra() == null ? 0L : conversation.getConvExtra().fwId;
    }

    public boolean isSingleChat() {
        return getConversationType() == TYPE_SINGLE;
    }

    /** An app's or the system's conversation (not people talking). */
    public boolean isOfficial() {
        return getConversationType() == TYPE_APP;
    }

    public boolean isGroupChat() {
        return getConversationType() == TYPE_GROUP;
    }

    /** True when the signed-in user is one of the members. */
    public boolean isGroupMember() {
        return conversation.getMemberByVid(ConversationService.getService().getSelfVid()) != null;
    }

    /** A conversation with a member from outside the enterprise. */
    public boolean isExternalChat() {
        return hasWechatMember();
    }

    /** A group of the enterprise's own people only. */
    public boolean isInnerGroup() {
        return isGroupChat() && !hasWechatMember();
    }

    /** For logs. */
    public String describe() {
        return ConversationID.describe(conversation);
    }

    /** A group of the enterprise's service (a service room), listed before the others. */
    public boolean isServiceRoom() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "serviceRoom");
    }

    /** A group whose members cannot be added from outside the enterprise nor with confirmation. */
    public boolean isNoAddMemberConfirm() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "noAddMemberConfirm");
    }

    /** A group with a member from outside the enterprise. */
    public boolean isExternalRoom() {
        return conversation.IsExternalGroup();
    }

    /** A group only the enterprise's own users may join. */
    public boolean isCorpRestricted() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "corpRestricted");
    }
}

package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;

import java.util.Arrays;

/**
 * One conversation (one-to-one or group) as the foundation layer keeps it: its protocol info (ids)
 * and its type, name, creator, members, newest message and unread count.
 */
public class Conversation {

    private static final Conversation TEMP = new Conversation(null);

    private WwConversation.Conversation info;
    private int type;
    private String name = "";
    private long creatorVid;
    private WwConversation.ConvMember[] members = new WwConversation.ConvMember[0];
    private WwMessage.Message lastMessage;
    private int unreadCount;
    private int version;

    public Conversation(WwConversation.Conversation info) {
        this.info = info;
    }

    /** One shared conversation not stored anywhere, for a send to users with no conversation yet. */
    public static Conversation getTemp() {
        return TEMP;
    }

    /** A message sent as (asId) the enterprise's inner customer-service account. */
    public static boolean isInnerCustomerService(long asId) {
        return User.isInnerCustomerServer(asId);
    }

    /** A message sent as another account than the inner customer service: an external one. */
    public static boolean isExternalCustomerService(long asId) {
        return asId != 0 && !User.isInnerCustomerServer(asId);
    }

    public WwConversation.Conversation getInfo() {
        return info;
    }

    /** The conversation's extras (its forward id, admins, meeting bar); null before the server told them. */
    public WwConversation.Extras getConvExtra() {
        return info == null ? null : info.extras;
    }

    /**
     * The members who have not agreed that the enterprise archives their chats (financial
     * enterprises must ask); the server keeps no such refusal, so none.
     */
    public long[] GetFinancialDisagreeVids() {
        return getConvExtra() == null || getConvExtra().financialInfo == null ? new long[0] : getConvExtra().financialInfo.disagreeVids;
    }

    /** A group with a member from outside the enterprise. */
    public boolean IsExternalGroup() {
        return type == 1 && hasWechatMember();
    }

    /** A one-to-one conversation with someone from outside the enterprise (a WeChat user). */
    public boolean IsWechatConversation() {
        return type == 0 && hasWechatMember();
    }

    /** True when a member is not a user of the enterprise (a WeChat user or another company's). */
    public boolean hasWechatMember() {
        return !com.tencent.wework.foundation.logic.ConversationService.getService().isInternal(this);
    }

    public void setInfo(WwConversation.Conversation info) {
        this.info = info;
    }

    /** Takes what the server says the conversation is now; a change makes a new version. */
    public void update(int type, String name, long creatorVid, long[] memberVids, WwMessage.Message lastMessage,
                       int unreadCount) {
        name = name == null ? "" : name;
        long[] oldVids = new long[members.length];
        for (int i = 0; i < members.length; i++) {
            oldVids[i] = members[i].userRemoteId;
        }
        boolean changed = type != this.type || !name.equals(this.name) || creatorVid != this.creatorVid
                || !Arrays.equals(oldVids, memberVids) || unreadCount != this.unreadCount
                || !sameMessage(lastMessage, this.lastMessage);
        this.type = type;
        this.lastMessage = lastMessage;
        this.name = name;
        this.creatorVid = creatorVid;
        this.members = new WwConversation.ConvMember[memberVids.length];
        for (int i = 0; i < memberVids.length; i++) {
            members[i] = new WwConversation.ConvMember();
            members[i].userRemoteId = memberVids[i];
        }
        this.unreadCount = unreadCount;
        if (changed) {
            version++;
        }
    }

    private static boolean sameMessage(WwMessage.Message a, WwMessage.Message b) {
        return a == null ? b == null : b != null && a.remoteId == b.remoteId;
    }

    /** Grows by one each time the conversation changes. */
    public int getVersion() {
        return version;
    }

    /** One-to-one (0), group (1), an app's or the system's (3). */
    public int getType() {
        return type;
    }

    /** The newest message, or null when there is none. */
    public WwMessage.Message getLastMessage() {
        return lastMessage;
    }

    /** The group's name; empty for a one-to-one conversation. */
    public String getName() {
        return name;
    }

    public long getCreatorVid() {
        return creatorVid;
    }

    /** Whether the user turned the conversation's notices off (do not disturb). */
    public boolean getIsInactive() {
        return info != null && info.isInactive;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Clears the unread count here before the server is told (the list shows it at once). */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public WwConversation.ConvMember[] getMembers() {
        return members;
    }

    /** The members as last loaded. */
    public WwConversation.ConvMember[] getCacheMembers() {
        return members;
    }

    public int getMemberCount() {
        return members.length;
    }

    /** The member of this vid, or null when no member has it. */
    public WwConversation.ConvMember getMemberByVid(long vid) {
        for (WwConversation.ConvMember member : members) {
            if (member.userRemoteId == vid) {
                return member;
            }
        }
        return null;
    }

    /** The members forbidden to speak. */
    public WwConversation.ConvMember[] getForbidSpeakMembers() {
        return storedMembers("forbiddenMembers");
    }

    /** The members who may speak while everyone else is forbidden to. */
    public WwConversation.ConvMember[] getUnForbidSpeakMembers() {
        return storedMembers("speakingMembers");
    }

    private WwConversation.ConvMember[] storedMembers(String key) {
        long[] vids = info == null ? new long[0] : com.tencent.wework.foundation.logic.ConversationService.getService().getStoredVids(info.id, key);
        WwConversation.ConvMember[] result = new WwConversation.ConvMember[vids.length];
        for (int i = 0; i < vids.length; i++) {
            result[i] = new WwConversation.ConvMember();
            result[i].userRemoteId = vids[i];
        }
        return result;
    }

    /** The members but the group robots. */
    public WwConversation.ConvMember[] getMembersFilterAppAndGroupRobot() {
        java.util.List<WwConversation.ConvMember> result = new java.util.ArrayList<>();
        for (WwConversation.ConvMember member : members) {
            if (!User.isGroupRobot(member.userRemoteId)) {
                result.add(member);
            }
        }
        return result.toArray(new WwConversation.ConvMember[0]);
    }

    /** A group made from the customer contacts (CRM) with WeChat users in it. */
    public boolean IsExternalCRMRoomWWA() {
        return info != null && com.tencent.wework.foundation.logic.ConversationService.getService().isCrmWechatGroup(info.id);
    }

    /** A group made from the customer contacts (CRM) with users of other enterprises in it. */
    public boolean IsExternalCRMRoomWWB() {
        return info != null && com.tencent.wework.foundation.logic.ConversationService.getService().isStoredFlag(info.id, "crmWwb");
    }

    /** A group made from the customer contacts (CRM) with WeChat users only. */
    public boolean IsExternalCRMRoomWX() {
        return info != null && com.tencent.wework.foundation.logic.ConversationService.getService().isStoredFlag(info.id, "crmWx");
    }

    /** Whether a member's additions wait for the owner's confirmation. */
    public boolean IsAddMemberNeedConfirm() {
        return info != null && com.tencent.wework.foundation.logic.ConversationService.getService().isStoredFlag(info.id, "addMemberNeedConfirm");
    }
}

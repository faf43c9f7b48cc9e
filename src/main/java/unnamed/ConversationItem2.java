package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.SpecialConversationItem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A conversation as a row of the conversation list shows it: name, newest message, unread count. */
public class ConversationItem2 extends ConversationItem {

    /** Place in the list of a row that no server conversation stands behind; 0 for the others. */
    private long order;

    public ConversationItem2(Conversation conversation) {
        super(conversation);
    }

    /** A row of the list that no server conversation stands behind (an app's): its place, local id and type. */
    public ConversationItem2(long order, long localId, int type) {
        super(new Conversation(new WwConversation.Conversation()));
        conversation.getInfo().id = localId;
        conversation.update(type, "", 0, new long[0], null, 0);
        this.order = order;
    }

    /** The app's item of the conversation. */
    public static ConversationItem2 wrap(Conversation conversation) {
        return ConversationManager.getInstance().getItem(conversation);
    }

    /** The app's item of the conversation, taking the conversation as it is now. */
    public static ConversationItem2 createAndUpdate(Conversation conversation) {
        ConversationManager.getInstance().updateConversationCache(new Conversation[]{conversation});
        return wrap(conversation);
    }

    public static ConversationID getConversationID(Conversation conversation) {
        return ConversationID.fromConversation(conversation);
    }

    /** The conversation's info as the server sends it; null for no conversation. */
    public static WwConversation.Conversation getConversationInfo(Conversation conversation) {
        return conversation == null ? null : conversation.getInfo();
    }

    /** The conversation's encryption session id; null when it has none. */
    public byte[] getSessionId() {
        WwConversation.Conversation info = getConversationInfo(getConversation());
        return info == null || info.extras == null ? null : info.extras.sessionId;
    }

    /** Conversations of type 6 are shown as special rows of the list. */
    public static boolean isTypeSix(int conversationType) {
        return conversationType == SpecialConversationItem.TYPE_SPECIAL;
    }

    public static boolean isSingle(int conversationType) {
        return conversationType == TYPE_SINGLE;
    }

    public static boolean isGroup(int conversationType) {
        return conversationType == TYPE_GROUP;
    }

    public boolean isGroup() {
        return isGroup(getConversationType());
    }

    /** Takes the conversation as the server sent it now. */
    public void update(Conversation conversation) {
        if (conversation != null) {
            this.conversation = conversation;
        }
    }

    public boolean belongsTo(ConversationID id) {
        return id != null && (id.getConversationLocalId() == getLocalId()
                || id.getConversationLocalId() == 0 && id.getConversationRemoteId() == getRemoteId());
    }

    /** Whether the user still has the conversation: the server sent it and it is not dismissed. */
    public boolean isValid() {
        return conversation != null && !isDismissed();
    }

    public boolean isStickied() {
        return ConversationService.getService().isSticky(getLocalId());
    }

    public boolean isShielded() {
        return ConversationService.getService().isShielded(getLocalId());
    }

    public boolean isHiddenFromList() {
        return ConversationService.getService().isHidden(getLocalId());
    }

    public boolean isMarked() {
        return ConversationService.getService().isMarked(getLocalId());
    }

    public boolean isDismissed() {
        return ConversationService.getService().isDismissed(getLocalId());
    }

    /** True when every member is a user of the enterprise. */
    public boolean isInternalConversation() {
        return ConversationService.getService().isInternal(conversation);
    }

    /** True when a member is from outside the enterprise. */
    public boolean isExternal() {
        return !isInternalConversation();
    }

    public boolean isExternalConversation() {
        return isExternal();
    }

    /**
     * Orders the list: stickied conversations first, then by the time of the newest message; a row
     * with no server conversation by its place.
     */
    public long getSortKey() {
        if (order != 0) {
            return order;
        }
        WwMessage.Message last = getLastMessage();
        long time = last == null ? 0 : last.sendTime;
        return isStickied() ? Long.MAX_VALUE / 2 + time : time;
    }

    public long getConversationId() {
        return getLocalId();
    }

    /** When the newest message came, as the list shows it (today the time, else date and time); "" without one. */
    public String getTimeText() {
        WwMessage.Message last = getLastMessage();
        return last == null || last.sendTime == 0 ? "" : DateUtil.formatDetailTimeCompat(last.sendTime * 1000L, false);
    }

    /** The conversation's version: it grows each time the conversation changes. */
    public int getVersion() {
        return conversation.getVersion();
    }

    public int getMemberCount() {
        return conversation.getMemberCount();
    }

    public boolean hasMember(long vid) {
        return conversation.getMemberByVid(vid) != null;
    }

    public long getCreatorId() {
        return conversation.getCreatorVid();
    }

    /** True when the signed-in user created the group. */
    public boolean isCreatorSelf() {
        return getCreatorId() != 0 && getCreatorId() == ConversationService.getService().getSelfVid();
    }

    public ConversationID getConvId() {
        return getConversationID();
    }

    public Conversation getRawConversation() {
        return conversation;
    }

    /** The members' vids, in the conversation's order. */
    public List<Long> getMemberIds() {
        List<Long> ids = new ArrayList<>();
        for (WwConversation.ConvMember member : conversation.getMembers()) {
            ids.add(member.userRemoteId);
        }
        return ids;
    }

    /** The conversation's newest message, or null when it has none. */
    private WwMessage.Message getLastMessage() {
        return conversation.getLastMessage();
    }

    /** The row's title: the conversation's name. */
    public CharSequence getMainText() {
        return getName();
    }

    /** The row's second line: the text of the newest message (its text parts), or the moments app's notice's summary. */
    public CharSequence getSummary() {
        WwMessage.Message last = getLastMessage();
        if (last != null && last.contentType == MessageTypeUtil.TYPE_TIMELINE_NOTIFY && getConversationType() == TYPE_APP) {
            return BaseMessageItem2.createFromBytes(last.contentType, last.content).getSummary();
        }
        if (last == null || last.content == null || last.contentType != 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try {
            WwRichmessage.RichMessage rich = WwRichmessage.RichMessage.parseFrom(last.content);
            for (WwRichmessage.Message part : rich.messages) {
                if (part.contentType == 0 && part.data != null) {
                    text.append(new String(WwRichmessage.TextMessage.parseFrom(part.data).content, StandardCharsets.UTF_8));
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            return "";
        }
        return text;
    }

    public int getUnreadDisplayCount() {
        return getUnreadCount();
    }

    /** True when members have given themselves nick names in the conversation. */
    public boolean hasConversationNickName() {
        return ConversationService.getService().hasNickNames(getLocalId());
    }

    /** The avatars the conversation shows: the members' (a one-to-one conversation: the other member's). */
    public List<String> getHeadUrls() {
        List<String> urls = new ArrayList<>();
        long self = ConversationService.getService().getSelfVid();
        for (long vid : getMemberIds()) {
            if (!isSingleChat() || vid != self) {
                urls.add(ConversationManager.getInstance().getUserPhotoUrlWithoutUpdate(vid, null));
            }
        }
        return urls;
    }

    /** Chats with people from outside the enterprise are archived only with their consent. */
    public boolean needsFinancialCheck() {
        return hasWechatMember();
    }

    public boolean isChatArchiveOpen() {
        return ConversationService.getService().isChatArchiveOpen(getLocalId());
    }

    /** Whether the conversation shows where members agree to the archiving. */
    public boolean isEntranceOpen() {
        return ConversationService.getService().isArchiveEntranceOpen(getLocalId());
    }

    /** Neither a one-to-one conversation nor one with a WeChat user. */
    public boolean isNotPersonalOrWechat() {
        return !isSingleChat() && !isWechat();
    }

    /** Conversation types with bit 8 set are the enterprise's notice rows. */
    public static boolean hasBit8(int conversationType) {
        return (conversationType & 8) != 0;
    }

    /** An app's conversation: type app and the app's id as the conversation's number. */
    public static boolean isConvAppItem(int conversationType, long conversationNumber, long appId) {
        return conversationType == TYPE_APP && conversationNumber == appId;
    }

    /** The enterprise account's own app conversation (app 10001), shown like a one-to-one chat. */
    public static boolean isSpecialSingleApp(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_QYH);
    }

    /** The meeting app's conversation (app 10031). */
    public static boolean isAppItem10031(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_MEETING);
    }

    /** The co-work (team) app's conversation (app 10056). */
    public static boolean isTeamConversation(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_COWORK);
    }

    /** The minutes (file helper) app's conversation (app 10007). */
    public static boolean isFileHelperConversation(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_MINUTES);
    }

    /** The approval app's conversation (apps 10046 and 10086). */
    public static boolean isApprovalConversation(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_APPROVAL) || isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_INTELLIGENT_APPROVE);
    }

    /** The report app's conversation (app 10044). */
    public static boolean isReportConversation(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_REPORT);
    }

    /** The customer contact (WeChat comment) app's conversation (app 10067). */
    public static boolean isCustomerContactConversation(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_WECOMMENT);
    }

    /** The memo (document) app's conversation (app 10045). */
    public static boolean isDocumentConversation(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_MEMO);
    }

    /** The account of an app the enterprise installed: an app conversation outside the built-in apps (ids of 20000 and up). */
    public static boolean isAppAccountConversation(int conversationType, long conversationNumber) {
        return conversationType == TYPE_APP && conversationNumber >= 20000L;
    }

    /** The drive app's conversation (app 10069). */
    public static boolean isWedriveConversation(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_DRIVE);
    }

    /** The mail apps' conversation (apps 10004 and 10074). */
    public static boolean isMailConversation(int conversationType, long conversationNumber) {
        return isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_MAIL) || isConvAppItem(conversationType, conversationNumber, OpenApiEngine.APP_ID_EMAIL);
    }

    /** A built-in business app's conversation (ids 10001 to 19999) that has no row of its own above. */
    public static boolean isBusinessAppConversation(int conversationType, long conversationNumber) {
        return conversationType == TYPE_APP && conversationNumber > 10000L && conversationNumber < 20000L;
    }

    public static long getLocalId(WwConversation.Conversation conversation) {
        return conversation == null ? 0 : conversation.id;
    }

    public static int getTypeOf(WwConversation.Conversation conversation) {
        return conversation == null ? 0 : conversation.type;
    }

    /** Link html in messages is shown as its text in app conversations (apps send html links). */
    public static boolean shouldReplaceLinkHtml(WwConversation.Conversation conversation) {
        return conversation != null && conversation.type == TYPE_APP;
    }

    /** The enterprises of the members (their corp ids, each once). */
    public List<Long> getCorpIds() {
        List<Long> ids = new ArrayList<>();
        for (long vid : getMemberIds()) {
            ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationUser(vid);
            long corpId = user == null ? 0 : user.getCorpId();
            if (corpId != 0 && !ids.contains(corpId)) {
                ids.add(corpId);
            }
        }
        return ids;
    }

    /** A group with members from outside the enterprise: invitations into it are restricted. */
    public boolean isRestrictedGroup() {
        return isGroup() && isExternal();
    }

    /** The conversation's flags as the server keeps them. */
    public int getFlags() {
        return ConversationService.getService().getFlags(getLocalId());
    }

    /** Bit 1 of the flags: every message asks its readers for a receipt. */
    public static boolean hasForceReceiptFlag(int flags) {
        return (flags & 1) != 0;
    }

    /** The enterprise has put the conversation on its list of those whose receipts are always on. */
    public boolean isReceiptWhiteListed() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "receiptWhiteList");
    }

    /** The conversation hides who has read its messages. */
    public boolean isReceiptHidden() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "receiptHidden");
    }

    /** A customer-service conversation (opened from a link or from WeChat customer service). */
    public boolean isKfConversation() {
        return ConversationManager.getInstance().isLinkKfConversation(getLocalId())
                || ConversationManager.getInstance().isKmesKfConversation(getLocalId());
    }

    /** A group with members of another enterprise. */
    public boolean isCrossCorpGroup() {
        return isGroup() && ConversationManager.getInstance().isCrossCorpConversation(getLocalId());
    }

    /** The group of a department, kept by the enterprise. */
    public boolean isDepartmentGroup() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "departmentGroup");
    }

    /** A group the enterprise serves its customers in. */
    public boolean isServiceGroup() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "serviceRoom");
    }

    /** A group made for one customer. */
    public boolean isCustomerRoom() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "customerRoom");
    }

    /** A group that is neither a service group nor a department's. */
    public boolean isNormalGroup() {
        return isGroup() && !isServiceGroup() && !isDepartmentGroup();
    }

    /** A one-to-one chat with someone from outside the enterprise. */
    public boolean isExternalSingle() {
        return isSingleChat() && isExternal();
    }

    /** The conversation's summary document; "" when it has none. */
    public String getDocSummary() {
        return ConversationService.getService().getDocSummary(getLocalId());
    }

    /** The picture-and-text entry is shown highlighted (new to the user). */
    public boolean isPicTextEditHighlighted() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "picTextEditHighlight");
    }

    /** In a one-to-one chat a quote needs no title naming its sender. */
    public boolean isQuoteTitleHidden() {
        return isSingleChat();
    }

    public boolean needsContinuousReceipt() {
        return ConversationService.getService().isContinuousReceiptSupported(getLocalId());
    }

    public Conversation getConversationData() {
        return conversation;
    }

    /** A conversation the server no longer has. */
    public boolean isDeleted() {
        return ConversationService.getService().getConversation(getLocalId()) == null;
    }

    /** A group made from the customer contacts (CRM) with WeChat users in it; such groups have no member limit here. */
    public boolean isExternalCrmWx() {
        return hasWechatMember() && ConversationService.getService().isCrmWechatGroup(getLocalId());
    }

    /** Whether the conversation is one of an inner customer-service account (its fwId) with a customer. */
    public static boolean isInnerCustomerServiceConversation(Conversation conversation) {
        return conversation != null && conversation.getConvExtra() != null && conversation.getConvExtra().fwId != 0;
    }

    /** Whether this is a conversation of an inner customer-service account with a customer. */
    public boolean isInnerCustomerService() {
        return isInnerCustomerServiceConversation(getConversation());
    }

    /** Whether this is a one-to-one chat with an inner customer-service account. */
    public boolean isCustomerServiceUser() {
        if (!isSingleChat() || getConversation() == null) {
            return false;
        }
        for (WwConversation.ConvMember member : getConversation().getMembers()) {
            if (com.tencent.wework.foundation.model.User.isInnerCustomerServer(member.userRemoteId)) {
                return true;
            }
        }
        return false;
    }

    /** Unread messages that call for the user (mentions): the row shows the alert icon for them. */
    public int getUnreadReachedAlertCount() {
        return getAtMeCount();
    }

    /** Whether the row shows no state icon of its own; the conversations' rows show theirs. */
    public boolean isExtraStateSuppressed() {
        return false;
    }

    /** A muted conversation: its unread count is not shown, only a mark. */
    public boolean isLastUnreadHidden() {
        return isShielded();
    }

    /** The list's row type: 0 for a conversation; special rows have their own. */
    public int getViewType() {
        return 0;
    }

    /** Text after the title: the member count of a group. */
    public CharSequence getMainTextSuffix() {
        return isGroup() ? "(" + getMemberCount() + ")" : "";
    }

    public int getMainTextTag() {
        return 0;
    }

    public int getMainTextExtra() {
        return 0;
    }

    public List<String> getAvatarUrl() {
        return getHeadUrls();
    }

    public int getDefaultPhotoResId() {
        return PhotoImageView.DEFAULT_IMAGE;
    }

    /** The row's info text: when the newest message came. */
    public String getInfoText() {
        return getTimeText();
    }

    /** The send state of the newest message (0 without one). */
    public int getLastMessageState() {
        WwMessage.Message last = getLastMessage();
        return last == null ? 0 : last.state;
    }

    public int getSubTitlePrefixIcon() {
        return 0;
    }

    /**
     * Whether the main list leaves the conversation out: while the user rests (restMode), a muted
     * one and one that ConversationFilter lets be filtered (an app's, a group the user left); a
     * muted one when muted conversations are merged away (mergeShielded).
     */
    public boolean isFilteredOut(boolean restMode, boolean mergeShielded) {
        return isShielded() && (restMode || mergeShielded)
                || restMode && ConversationFilter.Companion.isAllowedConversation(this);
    }

    /** Makes the row read its state again before it is shown; the conversations' rows read it as shown. */
    public void resetState() {
    }

    /** The members as users of the directory (those it knows). */
    public List<User> getUsers() {
        List<User> users = new ArrayList<>();
        for (WwConversation.ConvMember member : conversation.getMembers()) {
            User user = ConversationManager.getInstance().getConversationStateById(member.userRemoteId).getUser();
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    public boolean isPersonalChat() {
        return isSingle(getConversationType());
    }

    /** The conversation's extras (notice, admins, saved); null before the server told them. */
    public WwConversation.Extras getExtras() {
        return conversation.getConvExtra();
    }

    public boolean isBit8Flag() {
        return hasBit8(getConversationType());
    }

    /** An outside group whose outside members the enterprise trusts. */
    public boolean isTrustedExternal() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "trustedExternal");
    }

    /** Whether the member list shows also the members the directory filters out. */
    public boolean isShowAllMembers() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "showAllMembers");
    }

    public boolean isGroupSubAdminSelf() {
        return isGroupSubAdmin(ConversationService.getService().getSelfVid());
    }

    /** Whether the member of vid is an admin of the group (besides its owner). */
    public boolean isGroupSubAdmin(long vid) {
        WwConversation.Extras extras = getExtras();
        for (WwConversation.Extras.ConvRoomAdmin admin : extras == null ? new WwConversation.Extras.ConvRoomAdmin[0] : extras.admins) {
            if (admin.vid == vid) {
                return true;
            }
        }
        return false;
    }

    /** Until when (seconds) the group is muted; 0 for no end. */
    public long getShieldEndTime() {
        return ConversationService.getService().getShieldEndTime(getLocalId());
    }

    /** Whether only the owner (and admins) may manage the group. */
    public boolean getOwnerManagerOnly() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "ownerManagerOnly");
    }

    /** Whether every member but the owner and admins is forbidden to speak. */
    public boolean getAllForbidSpeak() {
        return ConversationService.getService().isStoredFlag(getLocalId(), "allForbidden");
    }

    /** The flags of the conversation's extras. */
    public static long getExtraFlags(Conversation conversation) {
        return conversation == null || conversation.getConvExtra() == null ? 0 : conversation.getConvExtra().attr2;
    }

    /** The member list as last built from the conversation's members. */
    private final List<ConversationMember> memberList = new ArrayList<>();

    /** Builds the member list of the conversation from its members. */
    public void buildMemberList(Conversation conversation, WwConversation.ConvMember[] members) {
        memberList.clear();
        for (WwConversation.ConvMember member : members) {
            memberList.add(new ConversationMember(conversation, member));
        }
    }

    /** The member of vid, or null when no member has it. */
    public ConversationMember getMemberById(long vid) {
        buildMemberList(conversation, conversation.getMembers());
        for (ConversationMember member : memberList) {
            if (member.member.userRemoteId == vid) {
                return member;
            }
        }
        return null;
    }

    /** The conversation's members, built afresh from the conversation. */
    public java.util.Set<ConversationMember> getMemberSet() {
        buildMemberList(conversation, conversation.getMembers());
        return new java.util.LinkedHashSet<>(memberList);
    }

    /** One member of a group: the user, whether they created it, and who added them. */
    public static class ConversationMember {
        private final Conversation conversation;
        private final WwConversation.ConvMember member;

        ConversationMember(Conversation conversation, WwConversation.ConvMember member) {
            this.conversation = conversation;
            this.member = member;
        }

        /** The member's vid. */
        public long getUserId() {
            return member.userRemoteId;
        }

        public User getUser() {
            return ConversationManager.getInstance().getConversationStateById(member.userRemoteId).getUser();
        }

        public boolean isCreator() {
            return conversation.getCreatorVid() == member.userRemoteId;
        }

        /** The vid of who added the member to the group; 0 when not known. */
        public long getAttrValue() {
            return ConversationService.getService().getInviterVid(getConvsationId(conversation), member.userRemoteId);
        }
    }
}

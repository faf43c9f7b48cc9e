package unnamed;

import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;

/**
 * The content types whose items the message list makes from one table, apart from the types that
 * BaseMessageItem2.buildMessageItems picks an item class for itself: which types they are, and the
 * item of each.
 */
public final class MessageTypeUtil {

    /** An urgent notice card (an EmergencyMsg in an UrgentMsgCard). */
    public static final int TYPE_URGENT_CARD = 70;
    /** A notice of text (mailbox notice or plain text). */
    public static final int TYPE_TEXT_NOTIFY = 56;
    /** A text with buttons. */
    public static final int TYPE_GENERAL_TEXT = 60;
    /** A mini program's template card. */
    public static final int TYPE_WEAPP_TEMPLATE = 87;
    /** A file of the enterprise's cloud disk, shared as a card. */
    public static final int TYPE_CLOUD_DISK_FILE = 81;
    /** The document assistant tells a user that a document mentions them. */
    public static final int TYPE_DOC_ASSISTANT_AT = 82;
    /** A document sent for the receivers to read and confirm. */
    public static final int TYPE_DOC_CONFIRM = 83;
    /** A receiver has read (and confirmed) a document. */
    public static final int TYPE_DOC_READ_CONFIRM = 84;
    /** Someone asks the owner for access to a document. */
    public static final int TYPE_DOC_SHARE_APPLY = 85;
    /** The owner's answer to an access request. */
    public static final int TYPE_DOC_SHARE_APPROVE = 90;
    /** All parents have confirmed a school notice. */
    public static final int TYPE_SCHOOL_NOTICE_CONFIRM = 94;
    /** A task card of an app, with its buttons (the type an apply's task card is made under). */
    public static final int TYPE_APP_TASK_CARD_V2 = 91;
    /** An application (leave, expense, ...) to approve, maybe carrying a task card. */
    public static final int TYPE_APPLY = 95;
    /** The app store recommends an app, an upgrade, a solution or a service company. */
    public static final int TYPE_APP_STORE = 97;
    /** A document backed up from a WeChat chat. */
    public static final int TYPE_WECHAT_DOC_FILE = 92;
    /** A to-do shared as a card (TodoCardMessage). */
    public static final int TYPE_TODO_CARD = 301;
    /** A meeting's message (WWMeetingMsg): its card, or what a member did in it (the op extension). */
    public static final int TYPE_MEETING = 302;
    /** A booked meeting (ShowMeetingAppointMessage). */
    public static final int TYPE_MEETING_APPOINT = 303;
    /** A booked meeting the user missed the call of (ShowMisscallMeetingAppointMessage). */
    public static final int TYPE_MISSED_CALL_MEETING = 304;
    /** A time the sender booked with the receiver, confirmed or not (ExtraMakeAppointmentMsg). */
    public static final int TYPE_APPOINTMENT = 305;
    /** The ranking of a red envelope game (GetItilHongBaoRankingListItem). */
    public static final int TYPE_HONGBAO_RANK_LIST = 306;
    /** A like or comment on the user's moments (SnsPushMsg). */
    public static final int TYPE_TIMELINE_NOTIFY = 307;
    /** A mass send to customers was sent (GroupSendNotifyMsg). */
    public static final int TYPE_CUSTOMER_MASS_SEND_NOTIFY = 308;
    /** Several mass sends to customers in one notice (GroupSendNotifyMsg). */
    public static final int TYPE_CUSTOMER_MASS_SEND_COMBINE_NOTIFY = 309;
    /** A setting of the customer contact changed (CustomerSettingNotifyMsg). */
    public static final int TYPE_CUSTOMER_SETTING_NOTIFY = 310;
    /** The welcome message for customers changed (WelcomeMsgChangeNotifyMsg). */
    public static final int TYPE_CUSTOMER_WELCOME_NOTIFY = 311;
    /** The card of the customer service's VIP service (CustomVipServiceMessage). */
    public static final int TYPE_CUSTOMER_SERVICE_VIP_CARD = 312;
    /** The customer service's welcome card (CustomVipWelcomeMessage). */
    public static final int TYPE_CUSTOMER_SERVICE_WELCOME_CARD = 313;

    /** The tips of a group (names and a tip each). */
    public static final int TYPE_ROOM_TIPS = 1013;
    /** The group's admins were changed. */
    public static final int TYPE_ROOM_ADMIN_MODIFY = 1026;
    /** A colleague was recommended as a new friend. */
    public static final int TYPE_NEW_FRIEND_RECOMMEND = 1042;
    /** The chat was merged with the private chat of the same members. */
    public static final int TYPE_PV_MERGE_SINGLE = 1043;
    /** A clock-in reminder arrived. */
    public static final int TYPE_CLOCK_ARRIVE = 1044;
    /** The sender revoked a message (a notice to the others). */
    public static final int TYPE_SENDER_NOTIFY = 1045;
    /** A document of the chat was made or its edit permission changed (the one who did it named). */
    public static final int TYPE_DOCUMENT_UPDATE = 1038;
    /** A member asks to add others to a group that needs a confirm (AddMemberMessage). */
    public static final int TYPE_ADD_MEMBER_CONFIRM = 1046;
    /** The user was mentioned (the raw text names their vid). */
    public static final int TYPE_MENTION_ME_TIPS = 1047;
    /** A notice of the sender's, its raw text after the sender's name. */
    public static final int TYPE_CONTENT_SUMMARY = 1048;

    private MessageTypeUtil() {
    }

    /** User content types this table makes items for. */
    public static boolean isFactoryType(int contentType) {
        return contentType == TYPE_URGENT_CARD || contentType == TYPE_TEXT_NOTIFY
                || contentType == TYPE_GENERAL_TEXT || contentType == TYPE_WEAPP_TEMPLATE
                || contentType == TYPE_CLOUD_DISK_FILE || contentType == TYPE_DOC_ASSISTANT_AT
                || contentType == TYPE_DOC_CONFIRM || contentType == TYPE_DOC_READ_CONFIRM
                || contentType == TYPE_DOC_SHARE_APPLY || contentType == TYPE_DOC_SHARE_APPROVE
                || contentType == TYPE_SCHOOL_NOTICE_CONFIRM || contentType == TYPE_WECHAT_DOC_FILE
                || contentType == TYPE_APP_TASK_CARD_V2 || contentType == TYPE_APPLY
                || contentType == TYPE_APP_STORE
                || contentType >= TYPE_TODO_CARD && contentType <= TYPE_CUSTOMER_SERVICE_WELCOME_CARD;
    }

    /** System content types this table makes items for. */
    public static boolean isFactorySystemType(int contentType) {
        return contentType == TYPE_ROOM_TIPS || contentType == TYPE_ROOM_ADMIN_MODIFY
                || contentType == TYPE_NEW_FRIEND_RECOMMEND || contentType == TYPE_PV_MERGE_SINGLE
                || contentType == TYPE_CLOCK_ARRIVE || contentType == TYPE_SENDER_NOTIFY
                || contentType == TYPE_DOCUMENT_UPDATE || contentType == TYPE_ADD_MEMBER_CONFIRM
                || contentType == TYPE_MENTION_ME_TIPS || contentType == TYPE_CONTENT_SUMMARY;
    }

    /** Types the list shows beyond the ones it always knew: those of this table. */
    public static boolean isExtendedType(int contentType) {
        return isFactoryType(contentType) || isFactorySystemType(contentType);
    }

    /** Forwarded messages (one forward, or several as a record). */
    public static boolean isForwardType(int contentType) {
        return contentType == 4 || contentType == 36;
    }

    /**
     * System notices whose summary names users (joined, invited, left, renamed, ...): it is made
     * again after the content, as the names may only be known then.
     */
    public static boolean needsSummaryRefresh(int contentType) {
        return contentType >= 1001 && contentType <= 1008 || contentType == 1020 || contentType == 1021
                || contentType == TYPE_ROOM_TIPS || contentType == TYPE_ROOM_ADMIN_MODIFY
                || contentType == TYPE_DOCUMENT_UPDATE || contentType == TYPE_ADD_MEMBER_CONFIRM;
    }

    /** A new item for the message's content type; null for a type this table does not know. */
    public static BaseMessageItem2 createItem(WwMessage.Message info, WwConversation.Conversation conversation) {
        switch (info == null ? -1 : info.contentType) {
            case TYPE_URGENT_CARD:
                return new UrgentMessageItem();
            case TYPE_TEXT_NOTIFY:
                return new TextNotifyMessageItem();
            case TYPE_GENERAL_TEXT:
                return new GeneralTextMessageItem();
            case TYPE_WEAPP_TEMPLATE:
                return new WeAppTemplateCardMessageItem();
            case TYPE_CLOUD_DISK_FILE:
                return new CloudDiskMessage();
            case TYPE_DOC_ASSISTANT_AT:
                return new DocAssistantCardMessageItem();
            case TYPE_DOC_CONFIRM:
                return new DocConfirmMessageItem();
            case TYPE_DOC_READ_CONFIRM:
                return new DocReadMsgConfirmMessageItem();
            case TYPE_DOC_SHARE_APPLY:
                return new DocShareApplyMessageItem();
            case TYPE_DOC_SHARE_APPROVE:
                return new DocShareApproveMessageItem();
            case TYPE_SCHOOL_NOTICE_CONFIRM:
                return new SchoolNoticeConfirmMessageItem();
            case TYPE_WECHAT_DOC_FILE:
                return new WeChatDocFileMessageItem();
            case TYPE_APP_TASK_CARD_V2:
                return new AppTaskCardV2MessageItem();
            case TYPE_APPLY:
                return new ApplyMessageItem();
            case TYPE_APP_STORE:
                return new AppStoreMessageItem();
            case TYPE_ROOM_TIPS:
                return new RoomTipsMessageItem();
            case TYPE_ROOM_ADMIN_MODIFY:
                return new RoomAdminModifyMessageItem();
            case TYPE_NEW_FRIEND_RECOMMEND:
                return new NewFriendRecommendMessageItem();
            case TYPE_PV_MERGE_SINGLE:
                return new PVMergeSingleMessageItem();
            case TYPE_CLOCK_ARRIVE:
                return new ClockArriveMessageItem();
            case TYPE_SENDER_NOTIFY:
                return new SenderNotifyMessageItem();
            case TYPE_DOCUMENT_UPDATE:
                return new DocumentUpdateMessageItem();
            case TYPE_ADD_MEMBER_CONFIRM:
                return new AddMemberMessage();
            case TYPE_MENTION_ME_TIPS:
                return new MentionMeTipsItem();
            case TYPE_CONTENT_SUMMARY:
                return new ContentSummaryItem();
            case TYPE_TODO_CARD:
                return new ToDoCardMessageItem();
            case TYPE_MEETING:
                return isMeetingOp(info.content) ? new MeetingOpMessageItem() : new MeetingCardMessageItem();
            case TYPE_MEETING_APPOINT:
                return new MeetingAppointMessageItem();
            case TYPE_MISSED_CALL_MEETING:
                return new MissedCallMeetingItem();
            case TYPE_APPOINTMENT:
                return new AppointmentMessageItem();
            case TYPE_HONGBAO_RANK_LIST:
                return new HongbaoRankListMessageItem();
            case TYPE_TIMELINE_NOTIFY:
                return new TimeLineNotifyMessageItem();
            case TYPE_CUSTOMER_MASS_SEND_NOTIFY:
                return new CustomerMassSendNotifyMessageItem();
            case TYPE_CUSTOMER_MASS_SEND_COMBINE_NOTIFY:
                return new CustomerMassSendCombineNotifyMessageItem();
            case TYPE_CUSTOMER_SETTING_NOTIFY:
                return new CustomerSettingNotifyMessageItem();
            case TYPE_CUSTOMER_WELCOME_NOTIFY:
                return new CustomerWelcomeMessageNotifyMessageItem();
            case TYPE_CUSTOMER_SERVICE_VIP_CARD:
                return new MyCustomerServiceVipServiceCardMessageItem();
            case TYPE_CUSTOMER_SERVICE_WELCOME_CARD:
                return new MyCustomerServiceWelcomeCardMessageItem();
            default:
                return null;
        }
    }

    /** A meeting message that tells what a member did (its op extension), rather than the meeting's card. */
    private static boolean isMeetingOp(byte[] content) {
        try {
            return RTXReplaceProtocol.WWMeetingMsg.parseFrom(content).hasExtension(RTXReplaceProtocol.op);
        } catch (Exception e) {
            return false;
        }
    }
}

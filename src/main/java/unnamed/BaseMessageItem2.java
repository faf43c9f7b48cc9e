package unnamed;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.DebugHelperProxy$DebugFlag;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Message item that also observes message changes; holds per-item display and read state, and
 * static predicates that classify raw messages by convType, conversationId, contentType and flag
 * bits.
 */
public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {
    private static final int TEXT_SPAN_COLOR = 0xFFFF0000;

    protected String fileId;
    protected byte[] contentBytes;
    protected String extraText;
    private String cachedText;
    protected String localPath;
    private String deliveryInfo;
    private String contentText;
    private boolean isLoaded;
    private String sourceName;
    protected String jumpUrl;
    protected int downloadState;
    protected WwMessage.ExtraInviteRoomMessage extraInviteRoom;
    private boolean isEdited;
    private int subState;
    private int selectedIndex;
    private List<Long> atUserIds;
    protected ArrayList<Long> readerIds;
    private List<Long> readUins;
    private long readTime;
    private int readCount;
    // bit 0x100 is set once a check-in notification text has been built
    protected int displayFlags;
    protected WwRedenvelopes.HongBaoMsgContent hongBaoContent;
    private WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent;
    private WwRedenvelopes.LiShiMsgContent liShiContent;
    private long sourceAppId;
    private WwMessage.ExtraSourceApp extraSourceApp;
    private int retryCount;
    private CharSequence displayText;
    private boolean isHidden;
    protected int marginLeft;
    protected int marginTop;
    protected int marginRight;
    protected int marginBottom;
    private boolean isFavored;
    private boolean isPinned;
    private boolean expanded;
    private boolean complex;
    protected String mediaId;
    private int flagCount;
    protected Point imageSize;
    protected byte[] fileMd5;
    protected byte[] encryptKey;
    protected byte[] thumbnailKey;
    private boolean isPrivate;
    protected int entryType;
    private boolean isDeleted;
    protected int readState;
    protected String iconUrl;
    private long createTime;
    private byte[] extraData;
    private int messageState;
    private WwPvmerge.PVMergeSingleConvMsg pvMergeMsg;
    private WwRichmessage.ModifyEmailMessage modifyEmailMessage;
    protected WwRichmessage.Card card;
    private WwRichmessage.ApplyMessage applyMessage;
    protected MessageNano mMessageEntity;
    private byte[] rawContent;
    private boolean isSending;
    private boolean isRecalled;
    protected int groupCount;
    protected int bubbleType;
    public CharSequence extraContent;
    protected int linkSourceType;
    protected CharSequence buttonText;
    protected String appName;
    protected int receiptMode;
    protected long devInfo;
    protected String linkTitle;
    private MessageListeners$Listener listener;
    private WwCorppayment.WWCorpPaymentAckMsg corpPaymentAck;
    protected boolean isLoading;
    private Random random;
    private long lastRequestId;
    protected String mAuthInfo;
    protected long mFileEncryptSize;
    protected long mFileSize;
    private long mLastTime;
    protected CharSequence mTitle = null;
    protected String mUrl;
    private User mUser;

    /**
     * Several fields start at -1 rather than 0 (selectedIndex, readCount, bubbleType,
     * lastRequestId); code that tests them should treat -1 as its own value.
     */
    public BaseMessageItem2() {
        cachedText = null;
        flagCount = 0;
        mLastTime = 0L;
        localPath = null;
        isDeleted = false;
        readState = 0;
        iconUrl = null;
        createTime = 0L;
        extraData = null;
        pvMergeMsg = null;
        modifyEmailMessage = null;
        card = null;
        applyMessage = null;
        rawContent = null;
        mUser = null;
        isLoaded = false;
        isSending = false;
        isRecalled = false;
        isEdited = false;
        subState = 0;
        selectedIndex = -1;
        atUserIds = null;
        readerIds = new ArrayList<>();
        readUins = null;
        readTime = 0L;
        readCount = -1;
        displayFlags = 0;
        hongBaoContent = null;
        hongBaoAckedContent = null;
        liShiContent = null;
        contentText = null;
        sourceAppId = 0L;
        extraSourceApp = null;
        extraInviteRoom = null;
        retryCount = 0;
        marginLeft = 0;
        marginTop = 0;
        marginRight = 0;
        marginBottom = 0;
        extraText = null;
        mediaId = null;
        groupCount = 0;
        bubbleType = -1;
        extraContent = null;
        linkSourceType = 0;
        buttonText = null;
        appName = null;
        receiptMode = 0;
        isLoading = false;
        // Left null here; generateRandomImei creates it on first use.
        random = null;
        lastRequestId = -1L;
        // These override the null assignments above, so both lists are empty but never null once
        // construction ends.
        atUserIds = new ArrayList<>();
        readUins = new ArrayList<>();
    }

    public static boolean isRoomInfoMessage(Message message) {
        return message == null ? false : isConversation10034(message.getInfo());
    }

    public static boolean isVisibleMessage(Message msg) {
        return msg != null ? isVisibleMessage(msg.getInfo()) : false;
    }

    public static boolean isConversation10004(WwMessage.Message wwMsg) {
        return wwMsg != null && wwMsg.convType == 3 && wwMsg.conversationId == 10004;
    }

    /**
     * The room-info config flag is checked first; when it is off the result is false for every
     * message.
     */
    public static boolean isConversation10034(WwMessage.Message wwMsg) {
        return wwMsg != null && AppConfig.IS_ROOM_INFO_VISIBLE && wwMsg.convType == 3 && wwMsg.conversationId == 10034;
    }

    public static boolean isInfoDetail(Message message){
        return message == null ? false : isConversation10062(message.getInfo());
    }

    /**
     * A null message counts as 0.
     */
    public static int getArCount(Message message) {
        return message == null ? 0 : getFlag2(message.getInfo());
    }

    public static boolean isCheckInInfo(Message message) {
        return message == null ? false : isConversation10050(message.getInfo());
    }

    public static boolean isConversation10062(Message message) {
        return message == null ? false : isConversation10086(message.getInfo());
    }

    /**
     * False whenever AppConfig.IS_TODO_VISIBLE is off, whatever the ids.
     */
    public static boolean isConversation10050(WwMessage.Message wwMsg) {
        if (wwMsg == null) {
            return false;
        }
        if (!AppConfig.IS_TODO_VISIBLE) {
            return false;
        }

        return wwMsg.convType == 3
                && wwMsg.conversationId == 10050;
    }

    public static boolean isConversation10062(WwMessage.Message wwMsg) {
        return wwMsg != null && wwMsg.convType == 3
                && wwMsg.conversationId == 10062;
    }

    public static boolean isAppInfoMessage(Message msg) {
        return msg == null ? false : isConversation10066(msg.getInfo());
    }

    public static boolean isConversation10066(WwMessage.Message wwMsg) {
        return wwMsg != null && wwMsg.convType == 3 && wwMsg.conversationId == 10066;
    }

    public static boolean isConversation10086(WwMessage.Message wwMsg) {
        return wwMsg != null && wwMsg.convType == 3 && wwMsg.conversationId == 10086;
    }

    /**
     * Returns "" rather than null when the message or its info is missing.
     */
    public static String getAppInfo(Message msg) {
        String info = "";
        if (msg != null && msg.getInfo() != null) {
            info = ProtoUtils.bytesToString(msg.getInfo().appinfo);
        }
        return info;
    }

    /**
     * Image is checked before video; a null item or any other kind gets the default title.
     */
    public static String getStatusTitle(BaseMessageItem2 item) {
        if (item != null) {
            if (item.isImageItem()) {
                return ResourceUtils.getString(2131823903);
            }
            if (item.isVideoItem()) {
                return ResourceUtils.getString(2131824117);
            }
        }
        return ResourceUtils.getString(2131823870);
    }

    /**
     * 10025L keeps the comparison in long, matching the conversationId type.
     */
    public static boolean isConversation10025(int convType, long conversationId) {
        return 3 == convType && 10025L == conversationId;
    }

    public static boolean getExtraQuote(Message message) {
        return message != null ? isVoiceMessage(getContentType(message)) : false;
    }

    public static boolean isConversation10044(WwMessage.Message wwMessage$Message) {
        return wwMessage$Message != null && wwMessage$Message.convType == 3 && wwMessage$Message.conversationId == 10044;
    }

    public static boolean buildSpanText(Message message) {
        return message != null ? isSendErrorMessage(message.getInfo()) : false;
    }

    /**
     * Any Throwable, including the NullPointerException from a null item, yields false instead of
     * propagating.
     */
    public static boolean isPicTxtItem(BaseMessageItem2 item) {
        try {
            return isPicTxtMessage(item.getContentType());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * No base entity is passed, so the item is built from the type and bytes alone.
     */
    public static BaseMessageItem2 createFromBytes(int contentType, byte[] content) {
        return createFromContent(null, contentType, content);
    }

    /**
     * Null or empty input gives an empty array rather than one empty string. split drops trailing
     * empties, so "a;;b;" gives ["a", "", "b"].
     */
    protected static final String[] splitBySemicolon(String s) {
        if (TextUtils.isEmpty(s)) {
            return new String[0];
        }
        return s.split(";");
    }

    /**
     * True only for 0 through 999; negatives and 1000 upward are false.
     */
    public static boolean isInRange1000(int msgType) {
        return msgType < 0 || msgType >= 1000 ? false : true;
    }

    /**
     * Null for a null message or one that is not a quote.
     */
    public static WwMessage.ExtraQuoteMessage getExtraQuote(WwMessage.Message info) {
        if (info == null) {
            return null;
        }
        if (isQuoteMessage(info)) {
            return getExtraQuoteMessage(info);
        }
        return null;
    }

    /**
     * Falls back to a generic resource string when no unsupported-type tip exists. Outside publish
     * builds the numeric type is appended; for type 57 that is the generic text followed by "57".
     */
    protected static String getContentTypeText(int contentType) {
        String contentTypeText = ConversationManager.getUnsupportTip(contentType);
        if (TextUtils.isEmpty(contentTypeText)) {
            contentTypeText = TextUtils.concat(
                    ResourceUtils.getString(2131830010),

                    AppConfig.IS_PUBLISH ? "" : String.valueOf(contentType)
            ).toString();
        }
        // Runs on every call, even when a tip was found, queuing an entry under a fresh MessageID
        // with the content type.
        AppConfig2.getInstance().putPending(new MessageID(), StringUtil.buildParams(
                        "contentType", contentType
        ));

        return contentTypeText;
    }

    /**
     * Builds "sender:subject" and returns "" for a null message or an unparsable body; parse
     * errors are logged. A missing sender name falls back to a lookup by sender and conversation
     * id. A missing subject falls back to a resource string. The colon is added only after a
     * non-empty sender, so with no name the result is just the subject.
     */
    protected static String getAnnouncementSummary(WwMessage.Message message) {
        if (message == null) {
            return "";
        }
        WwAnnouncement.AnnounceInfo info = null;
        try {
            info = WwAnnouncement.AnnounceInfo.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.e("MessageItem", "parseAnnounceDataMessage", e.getMessage());
        }
        if (info == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String senderName = StringUtil.bytesToString(info.sendername);
        if (StringUtil.isEmpty(senderName)) {
            senderName = ConversationManager.getInstance().getUserName(message.sender, message.conversationId);
        }
        if (!StringUtil.isEmpty(senderName)) {
            builder.append(senderName);
        }
        if (builder.length() > 0) {
            builder.append(":");
        }
        String subject = StringUtil.bytesToString(info.subject);
        if (StringUtil.isEmpty(subject)) {
            subject = ResourceUtils.getString(2131829646);
        }
        if (!StringUtil.isEmpty(subject)) {
            builder.append(subject);
        }
        return builder.toString();
    }

    /**
     * Returns the plain resource string unless flag bit 4 is clear and the sender does not match.
     * In that case the whole text is colored opaque red (ARGB 0xFFFF0000). INCLUSIVE_EXCLUSIVE
     * means text inserted at the start takes the color and text appended at the end does not.
     */
    protected static CharSequence buildSpanText(WwMessage.Message message) {
        CharSequence contentText = ResourceUtils.getString(2131824545);
        if (message != null && lacksFlag4(message.flag)
                && !isSenderMatched(message.sender, message.asId, message.flag)) {
            contentText = new SpannableStringBuilder(contentText);
            ((SpannableStringBuilder) contentText).setSpan(new ForegroundColorSpan(TEXT_SPAN_COLOR), 0, contentText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return contentText;
    }


    public static boolean isContentTypeSix(int msgType) {
        return msgType == 6;
    }

    public static boolean isTypeSix(int msgType) {
        return msgType == 6;
    }

    /**
     * The cast below sits outside the try, so an entity that is not a RichMessage throws to the
     * caller; only a null entity is logged and skipped.
     */
    private void appendCheckInNotification(int checkInType) {
        MessageNano entity = this.mMessageEntity;
        if (entity == null) {
            Logger2.d("MessageItem", "generateCheckInNotificationMessage", "null == mMessageEntity");

            return;
        }

        WwRichmessage.RichMessage richmsg = (WwRichmessage.RichMessage) entity;

        try {
            // the first plain text part becomes the notification text
            for (WwRichmessage.Message msg : richmsg.messages) {
                if (msg.contentType != 0)
                    continue;
                text = parseAsTextMessageForMessageContent(msg);
                break;
            }
            if (!TextUtils.isEmpty(text)) {
                // Only check-in types 43 and 202 get a suffix; any other type keeps the plain
                // text.
                if (checkInType == 43) {
                    text = TextUtils.concat(text,
                            ResourceUtils.getString(2131822027)
                    );
                } else if (checkInType == 202) {
                    text = TextUtils.concat(text,
                            ResourceUtils.getString(2131822028)
                    );
                }

                // Set only when some text resulted; other bits of displayFlags are left untouched.
                displayFlags |= 0x100;
            }

        } catch (Exception e) {
            // Failures while reading the parts are logged and swallowed, leaving the flag unset.
            Logger2.t("MessageItem", "generateCheckInNotificationMessage", e);

        }
    }

    /**
     * The static function is for conversation item. It is for determining the last message only.
     */
    public static boolean isVisibleMessage(WwMessage.Message info) {
        // A non-null debug override below wins for every input, including null info.
        boolean isVisible = false;
        // Only text messages can be visible; the conversation checks are never reached for other
        // kinds.
        if (info != null && isTextMessage2(info)) {
            if (ConversationItem2.isTypeSix(info.convType)
                    || ConversationItem2.hasBit8(info.convType)
                    || ConversationItem2.isSpecialSingleApp(info.convType, info.conversationId)) {
                isVisible = true;
            } else if (ConversationItem2.isAppItem10031(info.convType, info.conversationId)) {
                isVisible = true;
            }
        }
        // a debug setting may force the result
        if (DebugHelperProxy$DebugFlag.visibleOverride != null) {
            return DebugHelperProxy$DebugFlag.visibleOverride;
        }
        return isVisible;
    }

    public static boolean isContentType41(int msgType) {
        return msgType == 41;
    }

    public static boolean isContentType80(int msgType) {
        return 80 == msgType;
    }

    public static boolean isContentType86(int msgType) {
        return msgType == 86;
    }

    public static boolean isContentType88(int msgType) {
        return msgType == 88;
    }

    public static boolean isContentType87(int msgType) {
        return msgType == 87;
    }

    public static boolean isContentType123(int msgType) {
        return 123 == msgType;
    }


    public static boolean isContentType1002(int msgType) {
        return 1002 == msgType;
    }

    public static boolean isContentType1007(int msgType) {
        return 1007 == msgType;
    }

    public static boolean isContentType1010(int msgType) {
        return 1010 == msgType;
    }

    public static boolean isContentType1011(int msgType) {
        return 1011 == msgType;
    }

    public static boolean isContentType1022(int msgType) {
        return 1022 == msgType;
    }

    public static boolean isContentType1019(int msgType) {
        return 1019 == msgType;
    }

    public static boolean isContentType1026(int msgType) {
        return 1026 == msgType;
    }

    public static boolean isContentType1038(Message message) {
        return message != null ? isFlaggedMessage(message.getInfo()) : true;
    }

    public static boolean isContentType1038(WwMessage.Message info) {
        return info == null ? false : info.contentType == 1038;

    }

    public static boolean isContentType1042(Message message) {
        return message == null ? false : isNotifyMessage(message.getInfo());
    }

    public static boolean isContentType1042(WwMessage.Message wwMsg) {
        return wwMsg != null && 1042 == wwMsg.contentType;
    }

    public static boolean isContentType1052(int msgType) {
        return 1052 == msgType;
    }

    public static boolean isContentType1053(int msgType) {
        return 1053 == msgType;
    }

    public static boolean isContentType69(int msgType) {
        return 69 == msgType;
    }

    public static boolean isContentType70(int msgType) {
        return 70 == msgType;
    }

    /**
     * Treats 26, 58 and 76 as one group.
     */
    public static boolean isContentType26Group(int contentType) {
        return contentType == 26 || contentType == 58 || contentType == 76;
    }

    /**
     * -1 stands in for a null message, so callers can tell it from a real send time.
     */
    public static int getSendTime(WwMessage.Message message) {
        return message != null ? message.sendTime : -1;
    }

    public static WwRichmessage.ExtraMessageLink getInfoLink(Message msg) {
        WwRichmessage.ExtraMessageLink infoLink = null;
        if (msg != null) {
            infoLink = getExtraMessageLink(msg.getInfo());
        }
        return infoLink;
    }

    public static boolean lacksLowestFlag(int i) {
        return !ResourceUtils.containsFlag(i, 1L);
    }

    /**
     * Tests the value-4 bit; flag 6 has it set and returns false, flag 3 returns true.
     */
    private static boolean lacksFlag4(int i) {
        return (i & 4) == 0;
    }

    /**
     * Same test as lacksFlag4.
     */
    private static boolean hasNoFlag4(int i) {
        return (i & 4) == 0;
    }

    /**
     * Value-2 bit; flag 3 gives true, flag 4 gives false.
     */
    public static boolean hasFlag2(int i) {
        return (i & 2) != 0;
    }

    /**
     * Null message gives null; otherwise the item is built with no base entity.
     */
    public static BaseMessageItem2 getItemFromInfo(Message message) {
        return message != null ? createFromPbMessage(null, message.getInfo()) : null;
    }

    public static boolean hasFlag131072(int i) {
        return ResourceUtils.containsFlag(i, 131072L);
    }

    private static boolean hasFlag65536(int i) {
        return ResourceUtils.matchesFlag(i, 65536L);
    }

    /**
     * Value-16 bit; flag 0x11 gives true.
     */
    public static boolean hasFlag16(int i) {
        return (i & 0x10) != 0;
    }

    /**
     * Random is seeded once from the current time and reused on later calls. Each character is 65
     * + nextInt(26), one of 'A' to 'Z'; length 3 might give "QXA". A length of zero or less gives
     * "".
     */
    private String generateRandomImei(int length) {
        StringBuilder builder = new StringBuilder();
        try {
            if (random == null) {
                long currentTimeMillis = System.currentTimeMillis();
                random = new Random(currentTimeMillis);
            }
            // uppercase letters A to Z
            for (int i = 0; i < length; i++) {
                builder.append(String.format("%c", Integer.valueOf(random.nextInt(26) + 65)));
            }
        } catch (Exception e) {
            // Any exception is logged and whatever was built so far is returned, possibly empty.
            Logger2.t("imei", "gen randomImei exception", e);
        }
        return builder.toString();
    }

    private void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    private void setSubState(int subState) {
        this.subState = subState;
    }

    /**
     * Bbs support is checked before the type, so type 25 is rejected when the setting is off.
     */
    private static boolean isBbsType25(int msgType) {
        return ISetting.get().isSupportBbs() && msgType == 25;
    }

    /**
     * Plain membership test on 1018, 1015, 40 and 30; no config flag applies here.
     */
    public static boolean isContentTypeInList(int contentType) {
        return contentType == 1018 || contentType == 1015 || contentType == 40 || contentType == 30;
    }

    /**
     * Unlike isContentTypeInList, this also requires AppConfig.IS_TYPE_30_40_ENABLED.
     */
    private static boolean isType40or30Enabled(int msgType) {
        return AppConfig.IS_TYPE_30_40_ENABLED && (msgType == 40 || msgType == 30);
    }
}

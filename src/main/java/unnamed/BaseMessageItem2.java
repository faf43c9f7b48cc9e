package unnamed;
import unnamed.ConversationEngineDefine.ConversationUser;
import com.tencent.wework.common.utils.DebugHelperProxy;
import com.tencent.wework.common.model.OpenApiEngineKey;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.DebugHelperProxy.DebugFlag;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwEmergency;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wecomponent.ServiceLocator;
import java.util.Set;
import java.util.TreeSet;
import android.graphics.Paint;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.foundation.logic.ColleagueBbsService;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import java.util.concurrent.atomic.AtomicReference;
import com.google.common.primitives.Longs;
import java.util.Collection;
import java.util.Iterator;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import java.util.regex.Matcher;
import android.content.res.ColorStateList;
import com.tencent.wework.colleague.api.IColleague;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.model.OpenApiEngineKey.AppDetailCallback;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.api.ILaunch;
import java.util.regex.Pattern;
import android.net.Uri;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.namecard.api.INameCard;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.foundation.logic.DepartmentService;
import unnamed.CloudDiskProto.CloudDiskAppMessage;
import unnamed.CloudDiskProto.CloudDiskFolderMessage;

/**
 * Message item that also observes message changes; holds per-item display and read state, and
 * static predicates that classify raw messages by convType, conversationId, contentType and flag
 * bits.
 *
 * Message list item built from a Message and its conversation. The static factories either create
 * an instance or refill one that is passed in.
 *
 * Static helpers here build the preview text shown for a message, trying each content-type rule in
 * a fixed order.
 *
 * Message item typed over a MessageNano. buildMessageItems maps one message onto the item
 * subclasses chosen by its kind and content type.
 *
 * Message list item that registers itself as an observer of its bound message; observerCount
 * records whether that registration is active.
 *
 * Message list item over a nano-protobuf payload of type T. updateReadStatus and
 * buildMessageSummary derive the receipt text, receipt mode, view type and summary from the
 * wrapped message.
 */
public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {
    private static final int TEXT_SPAN_COLOR = 0xFFFF0000;

    protected String fileId;
    protected byte[] contentBytes;
    protected String extraText;
    private String cachedText;
    protected String localPath;
    private String deliveryInfo;
    private CharSequence contentText;
    protected CharSequence mContentText;
    protected boolean isLoaded;
    private String sourceName;
    protected String jumpUrl;
    protected int downloadState;
    // 额外数据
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
    protected CharSequence displayText;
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
	// 消息按钮文字
    protected CharSequence buttonText;
    protected String appName;
    protected int receiptMode;
    protected long devInfo;
    protected String linkTitle;
    private MessageListeners.Listener listener;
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


    private int observerCount;

    protected int flags;
    private WwRichmessage.ModifyEmailMessage mModifyEmailContent;
    protected MessageNano messageEntity;


    private static final String TAG = "MessageItem";
    protected String description;
    protected int actionType;
    private WwCorppayment.WWCorpPaymentAckMsg paymentAck;
    private boolean isMarked;
    private int lastIndex;
    private CloudDiskAppMessage callback;

	protected long linkId;
	protected String openOrderId;

	protected int fileIconRes;

	private int contentMode;

	private boolean isHd;
	protected byte[] keyData;
	protected byte[] sessionId;

	private byte[] contentEx;
    protected byte[] md5;
    protected String thumbnailFileId;
    private String midThumbnailFileId;

	private byte[] originalData;
    protected String fileName;
    protected String fileExt;
    private List<Long> mReadUins;
    private long timestamp;
    private boolean isEncrypted;
    protected String extraValue;
    private int decryptErrorCode;
    protected int isRead;
    protected int mEntryType;
    private WwMessage.ExtraSourceApp mSourceAppExtra;
    private int mReceiptMode;
    private boolean continuousReceipt;
    private long createTime2;
    private boolean selectable;
    private String photoUrl;
    private String timeDesc;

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
        return wwMsg != null && wwMsg.convType == ConversationItem.TYPE_APP && wwMsg.conversationId == 10004;
    }

    /**
     * The room-info config flag is checked first; when it is off the result is false for every
     * message.
     */
    public static boolean isConversation10034(WwMessage.Message wwMsg) {
        return wwMsg != null && AppConfig.IS_ROOM_INFO_VISIBLE && wwMsg.convType == ConversationItem.TYPE_APP && wwMsg.conversationId == 10034;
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

        return wwMsg.convType == ConversationItem.TYPE_APP
                && wwMsg.conversationId == 10050;
    }

    public static boolean isConversation10062(WwMessage.Message wwMsg) {
        return wwMsg != null && wwMsg.convType == ConversationItem.TYPE_APP
                && wwMsg.conversationId == 10062;
    }

    public static boolean isAppInfoMessage(Message msg) {
        return msg == null ? false : isConversation10066(msg.getInfo());
    }

    public static boolean isConversation10066(WwMessage.Message wwMsg) {
        return wwMsg != null && wwMsg.convType == ConversationItem.TYPE_APP && wwMsg.conversationId == 10066;
    }

    public static boolean isConversation10086(WwMessage.Message wwMsg) {
        return wwMsg != null && wwMsg.convType == ConversationItem.TYPE_APP && wwMsg.conversationId == 10086;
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
        return ConversationItem.TYPE_APP == convType && 10025L == conversationId;
    }

    public static boolean getExtraQuote(Message message) {
        return message != null ? isVoiceMessage(getContentType(message)) : false;
    }

    public static boolean isConversation10044(WwMessage.Message wwMessage$Message) {
        return wwMessage$Message != null && wwMessage$Message.convType == ConversationItem.TYPE_APP && wwMessage$Message.conversationId == 10044;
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
        if (DebugHelperProxy.DebugFlag.visibleOverride != null) {
            return DebugHelperProxy.DebugFlag.visibleOverride;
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
                random = new Random(System.currentTimeMillis());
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

    // Checks are evaluated in this order; the helper checks only run when no earlier type matched.
    private static boolean isPlainMessageType(int type) {
        return type == 0 || type == 1 || type == 2 || type == 3 || type == 8 || type == 7 || type == 4
                || type == 36 || type == 9 || type == 5 || type == 6 || type == 13 || type == 14 || type == 15
                || type == 34 || type == 16 || type == 17 || type == 23 || type == 19 || type == 20 || type == 221
                || type == 49 || type == 21 || type == 50 || type == 22 || type == 51 || type == 48 || type == 63
                || type == 501 || type == 507 || type == 502 || type == 10 || type == 18 || type == 56
                || isBbsType25(type)
                || type == 28 || type == 29 || type == 104 || type == 26 || type == 33 || type == 31 || type == 32
                || type == 35 || type == 46 || type == 68 || type == 38 || type == 37 || type == 41 || type == 88
                || type == 42 || type == 67 || type == 43 || type == 202 || type == 45
                || isType40or30Enabled(type)
                || type == 52 || type == 54 || type == 62 || type == 64 || type == 55 || type == 71 || type == 57
                || type == 58 || type == 60 || type == 59 || type == 61 || type == 65 || type == 69 || type == 70
                || type == 201 || type == 75 || type == 76
                || MessageTypeUtil.isExtendedType(type)
                || type == 78 || type == 80 || type == 86 || type == 87 || type == 93;
    }

    public static boolean isMessageVisibleToUser(Message message) {
        boolean visible;
        if(message != null) {
            visible = BaseMessageItem2.isVisibleToUser(message.getInfo());
        }
        else {
            visible = false;
        }

        return visible;
    }

    public static boolean isTextMessage(Message message) {
        boolean text;
        if(message != null) {
            text = BaseMessageItem2.isTextMessage2(message.getInfo());
        }
        else {
            text = false;
        }

        return text;
    }

    public static boolean isExternalChatMessage(Message message) {
        boolean external;
        if(message != null) {
            external = BaseMessageItem2.isExternalChat(message.getInfo());
        }
        else {
            external = false;
        }

        return external;
    }

    public static String getImageMd5(Message message) {
        String md5;
        if(message != null) {
            md5 = BaseMessageItem2.getImageMessageMd5(message.getInfo());
        }
        else {
            // A null message gives an empty string, not null.
            md5 = "";
        }

        return md5;
    }

    public static byte[] getInfoBytes(Message message) {
        byte[] bytes;
        if(message != null) {
            bytes = BaseMessageItem2.getContentBytes(message.getInfo());
        }
        else {
            bytes = null;
        }

        // Never returns null. A null message or null content bytes give an empty array.
        if(bytes == null) {
            bytes = new byte[0];
        }

        return bytes;
    }

    public static TeamCommon.ApplicationRecord parseApplicationRecord(WwRichmessage.InviteMessage message) {
        TeamCommon.ApplicationRecord record = null;
        // A null invite yields null, and so does a record that fails to parse.
        if(message == null) {
            return record;
        }

        try {
            return TeamCommon.ApplicationRecord.parseFrom(message.record);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsApplicationRecord", e});
            return record;
        }
    }

    private static CharSequence generateVidListSummary(WwMessage.Message message) {
        WwConversation.VidList vidList = null;
        String empty = "";
        try {
            vidList = WwConversation.VidList.parseFrom(message.content);
        }
        catch(InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }

        // At most 20 vids are formatted into names. A parse failure or an empty list gives an
        // empty summary.
        int count = vidList == null ? 0 : Math.min(vidList.vids.length, 20);
        CharSequence summary = empty;
        if(vidList != null && count > 0) {
            String[] vids = new String[count];
            int index;
            for(index = 0; index < count; ++index) {
                vids[index] = String.valueOf(vidList.vids[index]);
            }

            String names = MemberNamesItem.formatNames(vids, false, ConversationID.fromMessage(message)).toString();
            // The length check uses the full list, so a separate string is chosen when names were
            // cut off at 20.
            if(vidList.vids.length > 20) {
                summary = ResourceUtils.getString(2131827105, new Object[]{names});
            }
            else {
                summary = ResourceUtils.getString(2131827104, new Object[]{names});
            }
        }

        return summary;
    }

    private static WwRichmessage.OtherCorpMsg parseOtherCorpMessage(WwMessage.Message message) {
        WwRichmessage.OtherCorpMsg otherCorpMsg = null;
        try {
            // Any content type other than 2059 returns null without parsing.
            if(message.contentType == 2059) {
                otherCorpMsg = WwRichmessage.OtherCorpMsg.parseFrom(message.content);
            }
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseOtherCorpMessage", e});
            otherCorpMsg = null;
        }

        return otherCorpMsg;
    }

    public static CharSequence generateRedEnvelopeSummary(WwMessage.Message message) {
        String prefix = null;
        WwRedenvelopes.HongBaoMsgContent content;
        try {
            content = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"generateRedEnvelopeSummary error", e.getMessage()});
            content = null;
        }

        if(content == null) {
            return "";
        }

        // A non-empty abstractInfo is always returned as is, styled or not. None of the prefix or
        // sender logic below runs for it.
        if(!StringUtils.isEmpty(content.abstractInfo)) {
            if(content.hongbaotype == 5) {
                // For hongbaotype 5, red tips from config take precedence. The tips carried in the
                // message are used only when the config value is empty.
                String configRedTips = IRedenvelope.get().getHongbConfigRedTips();
                String redTips = configRedTips;
                if(StringUtils.isEmpty(configRedTips)) {
                    redTips = StringUtils.bytesToString(content.hongbaoRedtips);
                }

                if(!StringUtils.isEmpty(redTips)) {
                    TextAppearanceSpan span = new TextAppearanceSpan(ResourceUtils.appContext, 2131887034);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(content.abstractInfo);
                    // The tips are highlighted only while flag 4 is not set on the message and its
                    // conversation has not been read. Otherwise the builder holds the plain text.
                    if(BaseMessageItem2.hasNoFlag4(message.flag) && !AppConfig2.getInstance().isReadConversation(message.remoteId)) {
                        int start = content.abstractInfo.indexOf(redTips);
                        if(start >= 0) {
                            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span covers the first
                            // occurrence of the tips inside abstractInfo.
                            builder.setSpan(span, start, redTips.length() + start, 17);
                        }
                    }

                    return builder;
                }

                return content.abstractInfo;
            }

            return content.abstractInfo;
        }

        // Reached only when abstractInfo is empty.
        String wishing;
        if(content.hongbaotype == 5) {
            String abstractInfo = content.abstractInfo;
            wishing = abstractInfo;
            if(StringUtils.isEmpty(abstractInfo)) {
                wishing = ResourceUtils.getString(2131831435, new Object[]{IRedenvelope.get().getItilEnterpriseRedEnvelopeName(true)});
            }
        }
        else {
            wishing = StringUtils.bytesToString(content.wishing);
        }

        // For a hongbaotype other than 1, 2, 3 or 5, prefix stays null and the summary below falls
        // through to the wishing text alone.
        int hongbaotype = content.hongbaotype;
        if(hongbaotype != 5) {
            switch(hongbaotype) {
                case 1: {
                    prefix = ResourceUtils.getString(2131824520, new Object[]{ResourceUtils.getString(2131831294)});
                    break;
                }
                case 2: {
                    // Subtype 10 uses the wording carried in the message, but only when that
                    // wording is non-empty. Otherwise it falls back to the fixed type-2 label.
                    if(content.subhongbaotype == 10 && content.typeWording != null && content.typeWording.length > 0) {
                        prefix = ResourceUtils.getString(2131824520, new Object[]{StringUtils.bytesToString(content.typeWording)});
                        break;
                    }

                    prefix = ResourceUtils.getString(2131824520, new Object[]{ResourceUtils.getString(2131831336)});
                    break;
                }
                case 3: {
                    prefix = ResourceUtils.getString(2131824520, new Object[]{ResourceUtils.getString(2131831305)});
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else if(!StringUtils.isEmpty(content.abstractInfo)) {
            prefix = "";
        }
        else {
            prefix = ResourceUtils.getString(2131824520, new Object[]{ResourceUtils.getString(2131831294)});
        }

        // Envelopes aimed at the current user get a dedicated string naming the sender instead of
        // prefix and wishing.
        if(isRedEnvelopeToMe(content)) {
            String userName = ConversationManager.getInstance().getUserName(message.sender, new ConversationID(message.convType, message.conversationId), false);
            if(userName == null) {
                userName = "";
            }

            ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationState(message.sender);
            String senderName = userName;
            // The corp name is appended only when the sender has a non-zero corp id that differs
            // from the current account's. A corp name that resolves to empty is not appended
            // either.
            if(user != null && user.getCorpId() != 0L && (MK.service(IAccount.class).getCorpId() != user.getCorpId())) {
                String corpName = IEnterpriseMgr.get().getCorpName(user.getCorpId());
                if(!StringUtils.isEmpty(corpName)) {
                    senderName = userName.concat(ResourceUtils.getString(2131824052)).concat(corpName);
                }
            }

            return ResourceUtils.getString(2131824508, new Object[]{senderName});
        }

        String senderName = "";
        // The sender is named only in group conversations and only for messages the current user
        // did not send.
        if(MK.service(IAccount.class).getCurrentVid() != message.sender && ConversationTypeUtils.isGroup(message.convType)) {
            String userName = ConversationManager.getInstance().getUserName(message.sender, new ConversationID(message.convType, message.conversationId), false);
            ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationState(message.sender);
            senderName = userName;
            if(user != null && user.getCorpId() != 0L && (MK.service(IAccount.class).getCorpId() != user.getCorpId())) {
                String corpName = IEnterpriseMgr.get().getCorpName(user.getCorpId());
                if(!StringUtils.isEmpty(corpName)) {
                    senderName = userName.concat(ResourceUtils.getString(2131824052)).concat(corpName);
                }
            }
        }

        if(!StringUtils.isEmpty(prefix)) {
            // With no sender name, prefix and wishing are joined directly.
            if(StringUtils.isEmpty(senderName)) {
                return String.format("%s%s", prefix, wishing);
            }

            return ResourceUtils.getString(2131831366, new Object[]{prefix, senderName, wishing});
        }

        return wishing;
    }

    private static CharSequence generateTextCardSummary(WwMessage.Message message) {
        WwRichmessage.Card card = null;
        try {
            card = WwRichmessage.Card.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"generateSummary error", e.getMessage()});
        }

        if(card == null) {
            return "";
        }

        // Content type 32 shows the card text. Types 31 and 33 show the first item's title, and
        // only when there is at least one item. Anything else gives "".
        if(message.contentType == 32) {
            return StringUtils.bytesToString(card.text);
        }

        return message.contentType != 31 && (message.contentType != 33) || (ResourceUtils.sizeOf(card.items) <= 0) ? "" : StringUtils.bytesToString(card.items[0].title);
    }

    private Pair<Integer, Integer> computeLinkRange(WwRichmessage.ExtraMessageLink.Item item, String text, int maxEnd) {
        // The item's endPos is inclusive, so one is added to get an exclusive end, and the result
        // is capped at maxEnd. If startPos is not below that end, the range is returned unchanged
        // and the text is never read.
        int end = Math.min(item.endPos + 1, maxEnd);
        int start = item.startPos;
        if(item.startPos < end) {
            // This counts the code points in the first startPos chars. It is lower than startPos
            // only when those chars hold surrogate pairs.
            int codePointCount = text.codePointCount(0, item.startPos);
            // Shift the range by the difference between the char count and the code point count before the start
            if(item.startPos > codePointCount) {
                int offset = item.startPos - codePointCount;
                start += offset;
                end += offset;
            }

            String linkText = TextUtils.substring(text, start, end);
            int length = linkText.length();
            int index;
            // Leading '\n' chars (value 10) are dropped from the range by moving start forward
            // past each one.
            for(index = 0; (index < length) && (linkText.charAt(index) == 10); ++index) {
                ++start;
            }

            index = length - 1;
            // Trailing '\n' chars are dropped by moving end back, scanning from the last char of
            // the sliced text.
            while((index >= 0) && (linkText.charAt(index) == 10)) {
                --end;
                --index;
            }
        }

        return new Pair(Integer.valueOf(start), Integer.valueOf(end));
    }

    public static WwRichmessage.AtMessage parseAtMessage2(WwRichmessage.Message message) {
        WwRichmessage.AtMessage atMessage = null;
        try {
            return WwRichmessage.AtMessage.parseFrom(message.data);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsAtMessage", e});
            return atMessage;
        }
    }

    private static GrandLogin.VirtualRecommCorpVidInfo parseRecommNewCorpMessage(WwMessage.Message message) {
        GrandLogin.VirtualRecommCorpVidInfo info = null;
        try {
            return GrandLogin.VirtualRecommCorpVidInfo.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseRecommNewCorpMessage", e});
            return info;
        }
    }

    private static CharSequence generateSelectCardSummary(WwMessage.Message message) {
        WwRichmessage.API_SelectCard card = null;
        try {
            card = WwRichmessage.API_SelectCard.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"generateSummary error", e.getMessage()});
        }

        if(card == null) {
            return "";
        }

        // Only content type 68 yields a title. Any other type, or a missing title, gives "".
        return message.contentType == 68 && (card.cardtitle != null) ? StringUtils.bytesToString(card.cardtitle) : "";
    }

    private static CharSequence generateTaskCardSummary(WwMessage.Message message) {
        WwRichmessage.API_TaskCard card = null;
        try {
            card = WwRichmessage.API_TaskCard.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"generateSummary error", e.getMessage()});
        }

        if(card == null) {
            return "";
        }

        // Only content type 46 yields a title. Any other type, or a missing title, gives "".
        return message.contentType == 46 && (card.title != null) ? StringUtils.bytesToString(card.title) : "";
    }

    private static WwRichmessage.CheckinPushMessage parseCheckinPushMessage(WwMessage.Message message) {
        try {
            return WwRichmessage.CheckinPushMessage.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsJournalAppMsgContent", e});
            return null;
        }
    }

    private static WwEmergency.EmergencyMsg parseEmergencyMsg(WwMessage.Message message) {
        WwEmergency.EmergencyMsg emergencyMsg = null;
        if(message != null) {
            try {
                // The content is parsed in two layers. An UrgentMsgCard wraps the EmergencyMsg
                // bytes, and any failure in either layer yields null.
                return WwEmergency.EmergencyMsg.parseFrom(WwEmergency.UrgentMsgCard.parseFrom(message.content).content);
            }
            catch(Throwable ignored) {
            }
        }

        return emergencyMsg;
    }

    private static WwCorppayment.WWCorpPaymentMsg parseCorpPaymentMsg(WwMessage.Message message) {
        WwCorppayment.WWCorpPaymentMsg paymentMsg = null;
        if(message != null) {
            try {
                // Any Throwable while parsing yields null rather than propagating.
                return WwCorppayment.WWCorpPaymentMsg.parseFrom(message.content);
            }
            catch(Throwable ignored) {
            }
        }

        return paymentMsg;
    }

    private static WwJournal.JournalAppMsgContent parseJournalAppMsg(WwMessage.Message message) {
        WwJournal.JournalAppMsgContent empty = null;
        try {
            WwJournal.JournalAppMsgContent content = WwJournal.JournalAppMsgContent.parseFrom(message.content);
            Logger2.t("MessageItem", new Object[]{"parseAsJournalAppMsgContent subtype=", content.subtype});
            return content;
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsJournalAppMsgContent", e});
            return empty;
        }
    }

    private static WwRedenvelopes.LiShiMsgContent parseLiShiMessage(WwMessage.Message message) {
        WwRedenvelopes.LiShiMsgContent content = null;
        try {
            return WwRedenvelopes.LiShiMsgContent.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsLishiMessage", e});
            return content;
        }
    }

    private void setMessageAndObserve(Message message) {
        // A different message resets observerCount to -1, meaning "not yet observed". The same
        // message keeps its count, so the observer is added at most once per message.
        if(this.mMessage != message) {
            this.observerCount = -1;
            this.mMessage = message;
        }

        // Observation is skipped for the unobserved conversation id, for a null message, and for
        // messages isSupportedMessage rejects.
        if(ConversationConstants.UNOBSERVED_CONVERSATION_ID != this.getConversationId() && this.mMessage != null && this.observerCount < 0 && this.isSupportedMessage(message)) {
            this.mMessage.AddObserver(this);
            this.observerCount = 1;
        }
    }

    private void updateMessageSummary(Message message) {
        updateMessageItem(this, this.getConversationType(), this.getConversationId(), message, this.getSubId());
    }

    private boolean isSupportedMessage(Message message) {
        int contentType = getContentType(message);
        boolean supported;
        // Only messages passing isContentType1042 or having content type 1029 are observed.
        if(!BaseMessageItem2.isContentType1042(message) && 1029 != contentType) {
            supported = false;
        }
        else {
            supported = true;
        }

        return supported;
    }

    /**
     * Returns a link for the item at index paramLong. With 3 items, index 2 gives the third one.
     * An index below 0 or at least the size, a null card or empty items give null.
     */
    public static WwRichmessage.LinkMessage getCardLink(WwRichmessage.Card paramCard, long paramLong) {
        if ((paramCard != null) && (!ResourceUtils.isArrayEmpty(paramCard.items))) {
            int j = ResourceUtils.arraySize(paramCard.items);
            int i = 0;
            while (i < j) {
                if (i == paramLong) {
                    return createLinkMessage(paramCard.items[i].title, paramCard.items[i].appJumpUrl, paramCard.items[i].picUrl);
                }
                i += 1;
            }
        }
        return null;
    }

    /**
     * Same index rule as getCardLink, but the link also carries the article description and uses
     * url rather than appJumpUrl.
     */
    public static WwRichmessage.LinkMessage getNewsLink(WwRichmessage.NewsMsg paramNewsMsg, long paramLong) {
        if ((paramNewsMsg != null) && (!ResourceUtils.isArrayEmpty(paramNewsMsg.articles))) {
            int j = ResourceUtils.arraySize(paramNewsMsg.articles);
            int i = 0;
            while (i < j) {
                if (i == paramLong) {
                    return buildLinkMessage(paramNewsMsg.articles[i].title, paramNewsMsg.articles[i].description, paramNewsMsg.articles[i].url, paramNewsMsg.articles[i].picurl);
                }
                i += 1;
            }
        }
        return null;
    }

    @Deprecated
    private static BaseMessageItem2 createLegacyMessage(long paramLong, int paramInt, Message messageProto) {
        return createWithConversation(null, paramInt, paramLong, messageProto, DEFAULT_MESSAGE_SUB_ID);
    }

    /**
     * Returns null when paramLong1 names no known conversation, or when the nano is neither a
     * LinkMessage nor a RichMessage.
     */
    public static BaseMessageItem2 createFromNano(long paramLong1, long paramLong2, MessageNano paramMessageNano) {
        ConversationItem2 localConversationItem2 = ConversationManager.getInstance().getConversationItem(paramLong1);
        BaseMessageItem2 resultItem = null;
        if (localConversationItem2 == null) {
            return null;
        }
        if ((paramMessageNano instanceof WwRichmessage.LinkMessage)) {
            resultItem = new LinkMessageItem();
            resultItem.setContentNano(paramMessageNano);
        } else if ((paramMessageNano instanceof WwRichmessage.RichMessage)) {
            resultItem = new RichMessageItem2();
            resultItem.setContentNano(paramMessageNano);
        }
        if (resultItem != null) {
            // Both the conversation id and the message conversation id take the conversation's
            // remote id.
            resultItem.setConversationId(localConversationItem2.getRemoteId());
            resultItem.setMessageConversationId(localConversationItem2.getRemoteId());
            // Send time is in whole seconds: 12,345 ms gives 12.
            resultItem.setSendTime((int) (System.currentTimeMillis() / 1000L));
            // A sender of 0 makes the conversation's remote id the sender.
            if (paramLong2 != 0L) {
                resultItem.setSenderId(paramLong2);
            } else {
                resultItem.setSenderId(localConversationItem2.getRemoteId());
            }
            resultItem.setConversationType(localConversationItem2.getConversationType());
        }
        return resultItem;
    }

    public static BaseMessageItem2 createFromNanoDefaultSender(long paramLong, MessageNano paramMessageNano) {
        return createFromNano(paramLong, 0L, paramMessageNano);
    }

    public static BaseMessageItem2 createFromFile(WwRichmessage.FileMessage paramFileMessage, int paramInt) {
        return createByContentType(paramInt, paramFileMessage);
    }

    @Deprecated
    public static BaseMessageItem2 createWithConversation(BaseMessageItem2 messageItem, int paramInt1, long paramLong, Message messageProto, int paramInt2) {
        // The conversation carries only an id and a type.
        WwConversation.Conversation localConversation = new WwConversation.Conversation();
        localConversation.id = paramLong;
        localConversation.type = paramInt1;
        return applyMessage(messageItem, localConversation, messageProto, paramInt2);
    }

    /**
     * Refills messageItem when given, otherwise a new item. Returns null when the
     * protobuf message is null.
     */
    public static BaseMessageItem2 fillFromPbMessage(BaseMessageItem2 messageItem, long paramLong1, WwMessage.Message paramWwMessage$Message, int paramInt, long paramLong2, long paramLong3) {
        if (paramWwMessage$Message == null) {
            return null;
        }
        if (paramWwMessage$Message == null) {
            return null;
        }
        BaseMessageItem2 resultItem = messageItem;
        if (messageItem == null) {
            resultItem = new BaseMessageItem2();
        }
        Message localMessage = Message.NewMessage();
        localMessage.setInfo(paramWwMessage$Message);
        resultItem.bindMessage(localMessage);
        resultItem.setDevInfo(paramWwMessage$Message.devinfo);
        resultItem.setLocalId(paramWwMessage$Message.id);
        resultItem.setSubId(paramInt);
        resultItem.setRemoteId(paramWwMessage$Message.remoteId);
        resultItem.setConversationType(paramWwMessage$Message.convType);
        resultItem.setMessageConversationId(paramWwMessage$Message.conversationId);
        resultItem.setConversationId(paramLong1);
        resultItem.setSequence(paramWwMessage$Message.seq);
        // paramLong1 can be reused here because the conversation id was already applied above. A
        // sender of 0 falls back to paramLong2.
        if (paramWwMessage$Message.sender != 0L) {
            paramLong1 = paramWwMessage$Message.sender;
        } else {
            paramLong1 = paramLong2;
        }
        resultItem.setSenderId(paramLong1);
        // Runs after bindMessage, so the summary checked is the one from the bound message. The
        // sender name is set only when that summary is empty, and a null extras gives "".
        if (TextUtils.isEmpty(resultItem.getSummaryText())) {
            String senderName;
            if (paramWwMessage$Message.extras == null) {
                senderName = "";
            } else {
                senderName = paramWwMessage$Message.extras.sendername;
            }
            resultItem.setSenderName(senderName);
        }
        resultItem.setContentType(paramWwMessage$Message.contentType);
        // A sendTime of 0 falls back to paramLong3.
        if (paramWwMessage$Message.sendTime != 0) {
            paramLong1 = paramWwMessage$Message.sendTime;
        } else {
            paramLong1 = paramLong3;
        }
        resultItem.setSendTime(paramLong1);
        resultItem.setUrlIfNotEmpty(paramWwMessage$Message.url);
        resultItem.setContentBytes(paramWwMessage$Message.appinfo);
        resultItem.setMessageState(paramWwMessage$Message.state);
        resultItem.computeTimeDesc(0L, false, true);
        resultItem.setFlag(paramWwMessage$Message.flag);
        // Without extras the source type is left unchanged, which on a reused item keeps its
        // earlier value.
        if (paramWwMessage$Message.extras != null) {
            resultItem.setSourceType(paramWwMessage$Message.extras.decryptRet);
        }
        return resultItem;
    }

    public static BaseMessageItem2 createFromMessage(BaseMessageItem2 messageItem, WwConversation.Conversation paramConversation, Message messageProto) {
        return applyMessageWithContent(messageItem, paramConversation, messageProto, DEFAULT_MESSAGE_SUB_ID, getInfoBytes(messageProto));
    }

    /**
     * Returns null for a null Message or one with null info. The sub id is set before the
     * conversation and message are bound.
     */
    public static BaseMessageItem2 applyMessage(BaseMessageItem2 messageItem, WwConversation.Conversation paramConversation, Message messageProto, int paramInt) {
        if (messageProto == null) {
            return null;
        }
        if (messageProto.getInfo() == null) {
            return null;
        }
        BaseMessageItem2 resultItem = messageItem;
        if (messageItem == null) {
            resultItem = new BaseMessageItem2();
        }
        resultItem.setSubId(paramInt);
        resultItem.bindConversation(paramConversation);
        resultItem.bindMessage(messageProto);
        return resultItem;
    }

    public static BaseMessageItem2 applyMessageWithContent(BaseMessageItem2 messageItem, WwConversation.Conversation paramConversation, Message messageProto, int paramInt, byte[] paramArrayOfByte) {
        BaseMessageItem2 resultItem = applyMessage(messageItem, paramConversation, messageProto, paramInt);
        if (resultItem != null) {
            // Hidden items get view type 71 in a group conversation and 70 otherwise. The original
            // data is stored in both cases.
            if (resultItem.isSecurityHidden()) {
                if (resultItem.isGroupConversation2()) {
                    resultItem.setViewType(71);
                } else {
                    resultItem.setViewType(70);
                }
            }
            resultItem.setOriginalData(paramArrayOfByte);
        }
        return resultItem;
    }

    public static BaseMessageItem2 applyMessageWithBytes(BaseMessageItem2 messageItem, WwConversation.Conversation paramConversation, Message messageProto, byte[] paramArrayOfByte) {
        return applyMessageWithContent(messageItem, paramConversation, messageProto, DEFAULT_MESSAGE_SUB_ID, paramArrayOfByte);
    }

    public static BaseMessageItem2 createFromContent(Long paramLong, int paramInt, byte[] paramArrayOfByte) {
        // Only the content type and content bytes are set on the protobuf message.
        WwMessage.Message localMessage = new WwMessage.Message();
        localMessage.contentType = paramInt;
        localMessage.content = paramArrayOfByte;
        return createFromPbMessage(paramLong, localMessage);
    }

    /**
     * A null id uses DEFAULT_CONVERSATION_ID. Only the first built item is returned, and an empty
     * result gives null.
     */
    public static BaseMessageItem2 createFromPbMessage(Long paramLong, WwMessage.Message messageProto) {
        Message localMessage = Message.NewMessage();
        localMessage.setInfo(messageProto);
        long conversationId;
        if (paramLong == null) {
            conversationId = ConversationConstants.DEFAULT_CONVERSATION_ID;
        } else {
            conversationId = paramLong;
        }
        List<BaseMessageItem2> items = build(conversationId, getConvType(messageProto), localMessage);
        if (!ResourceUtils.isEmpty(items)) {
            return items.get(0);
        }
        return null;
    }

    // Builds the display text of a system message of the given type.
    private static CharSequence getDisplayText(long paramLong1, long paramLong2, int paramInt, String paramString, boolean paramBoolean, CardModel.ItemState paramItemState) {
        // Type 1024 returns paramString as is, even when the sender id is below 1.
        if (1024 == paramInt) {
            return paramString;
        }
        // Every other type gives empty text for a sender id below 1.
        if (paramLong2 < 1L) {
            return "";
        }
        String str = addConversationApiPrefix(paramLong2, paramLong1, ConversationManager.getInstance().getUserName(paramLong2, paramLong1));
        // When the login user is the sender, the looked-up name is replaced by a fixed string.
        if (paramLong2 == ServiceLocator.service(IAccount.class).getLoginUserId()) {
            str = ResourceUtils.getString(2131834391);
        }
        CharSequence localCharSequence;
        // Types 1001 and 1005 are formatted at the end of the method. Types 1002, 1003, 1004,
        // 1006, 1020 and 1021 share the id-list parsing in the else branch.
        if ((1001 != paramInt) && (1005 != paramInt)) {
            if ((1002 != paramInt) && (1003 != paramInt) && (1004 != paramInt) && (1006 != paramInt) && (1020 != paramInt) && (1021 != paramInt)) {
                if (1008 == paramInt) {
                    localCharSequence = ResourceUtils.getString(2131829929, new Object[]{str});
                } else if (1014 == paramInt) {
                    localCharSequence = ResourceUtils.getString(2131830006);
                } else if (1016 == paramInt) {
                    localCharSequence = ResourceUtils.getString(2131830008);
                    if (paramItemState != null) {
                        paramItemState.setCount(100);
                        paramItemState.setText(ResourceUtils.getString(2131829923));
                    }
                } else if (1017 == paramInt) {
                    localCharSequence = StringUtil.defaultIfNull(paramString, "");
                    if (paramItemState != null) {
                        paramItemState.setCount(100);
                        paramItemState.setText(ResourceUtils.getString(2131829923));
                    }
                } else if (1019 == paramInt) {
                    if (ConversationManager.getInstance().getConversationItem(paramLong1) != null) {
                        if ((!TextUtils.isEmpty(paramString)) && (!TextUtils.equals(paramString, "0"))) {
                            // paramString holds seconds, and the integer division truncates: "150"
                            // gives 2 minutes. Empty and "0" take the 2131829961 branch instead.
                            int minutes = (int) (Integer.valueOf(paramString).intValue() / 60L);
                            if (isSelfSender(paramLong2, 0L, 0)) {
                                localCharSequence = ResourceUtils.getString(2131829963, new Object[]{Integer.valueOf(minutes)});
                                if (paramItemState != null) {
                                    paramItemState.setCount(105);
                                }
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829962, new Object[]{str, Integer.valueOf(minutes)});
                            }
                        } else {
                            localCharSequence = ResourceUtils.getString(2131829961);
                        }
                    } else {
                        localCharSequence = "";
                    }
                } else if (1025 == paramInt) {
                    String[] ids = splitBySemicolon(paramString);
                    Set<Long> localTreeSet = new TreeSet<>();
                    if (!ResourceUtils.isArrayEmpty(ids)) {
                        int k = ids.length;
                        int j = 0;
                        while (j < k) {
                            String str1 = ids[j];
                            if (StringUtils.isNumeric(str1)) {
                                long l = Long.valueOf(str1);
                                // The account's own corp id is left out. The TreeSet drops
                                // duplicates and sorts ascending, so "3;1;3" gives {1, 3}.
                                if (ServiceLocator.service(IAccount.class).getCorpId() != l) {
                                    localTreeSet.add(l);
                                }
                            }
                            j += 1;
                        }
                    }
                    localCharSequence = prependSenderName(null, joinCorpNames(localTreeSet, true, nameDisplayLimit));
                } else {
                    localCharSequence = getContentTypeText(paramInt);
                }
            } else {
                String[] ids = splitBySemicolon(paramString);
                long firstId;
                // firstId is 0 when the list is empty or its first token is not numeric, so the
                // isGroupRobot checks then see 0.
                if ((ids != null) && (ids.length > 0) && (StringUtils.isNumeric(ids[0]))) {
                    firstId = Long.valueOf(ids[0]);
                } else {
                    firstId = 0L;
                }
                int inviteType;
                long inviteVid;
                // The invite type and vid are read only for types 1002 and 1006, and only when the
                // state carries an inviteRoomMessage. Otherwise both are 0, so the type branches
                // below fall into their default forms.
                if (((1002 != paramInt) && (1006 != paramInt)) || (paramItemState == null) || (paramItemState.inviteRoomMessage == null)) {
                    inviteType = 0;
                    inviteVid = 0L;
                } else {
                    inviteType = paramItemState.inviteRoomMessage.inviteType;
                    inviteVid = paramItemState.inviteRoomMessage.vid;
                }
                List<Long> vids = ResourceUtils.toList(inviteVid);
                CharSequence emptyText = "";
                String userNames = getSystemMsgUserNames(ids, paramLong1, vids, null);
                String wxNickName = "";
                if (paramItemState != null) {
                    if (inviteType == 1) {
                        if (paramItemState.inviteRoomMessage != null) {
                            wxNickName = paramItemState.inviteRoomMessage.wxNickName;
                        }
                        // Count 103 is set only when the login user sent the message and
                        // isWxAppInstalled is true.
                        if ((paramLong2 == ServiceLocator.service(IAccount.class).getLoginUserId()) && (WxShareEngine.getInstance().isWxAppInstalled())) {
                            paramItemState.setText(ResourceUtils.getString(2131829840));
                            paramItemState.setCount(103);
                        }
                    } else if ((inviteType == 2) && (paramLong2 == ServiceLocator.service(IAccount.class).getLoginUserId())) {
                        ConversationItem2 conversation = ConversationManager.getInstance().getConversationItem(paramLong1);
                        // Count 104 is set in both cases. The text is cleared when the login user
                        // is not a member of the conversation.
                        if ((conversation != null) && (conversation.hasMember(ServiceLocator.service(IAccount.class).getLoginUserId()))) {
                            paramItemState.setText(ResourceUtils.getString(2131829875));
                        } else {
                            paramItemState.setText("");
                        }
                        paramItemState.setCount(104);
                    } else if ((inviteType == 3) && (paramLong2 == ServiceLocator.service(IAccount.class).getLoginUserId())) {
                        // Count 106 stores inviteVid as the state value.
                        paramItemState.setValue(inviteVid);
                        paramItemState.setCount(106);
                    }
                }
                ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(paramLong1);
                boolean restricted = (conversationItem != null) && (conversationItem.isRestrictedGroup());
                if (1006 == paramInt) {
                    if (!TextUtils.isEmpty(userNames)) {
                        if (inviteType == 1) {
                            if ((paramLong2 == ServiceLocator.service(IAccount.class).getLoginUserId()) && (!TextUtils.isEmpty(wxNickName))) {
                                localCharSequence = ResourceUtils.getString(2131829843, new Object[]{str, ResourceUtils.getString(2131829119, new Object[]{userNames, wxNickName})});
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829843, new Object[]{str, userNames});
                            }
                        } else if (inviteType == 2) {
                            // This is a substring test of the login user id's digits against the
                            // raw id text.
                            if ((paramString != null) && (paramString.contains("" + ServiceLocator.service(IAccount.class).getLoginUserId()))) {
                                localCharSequence = ResourceUtils.getString(2131829851);
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829841, new Object[]{str, userNames});
                            }
                        } else {
                            localCharSequence = ResourceUtils.getString(2131829837, new Object[]{str, userNames});
                            // With Boolean true, only the inviter names are wanted. A positive
                            // inviteVid adds that user's name to the text.
                            String inviterNames = getSystemMsgUserNames(ids, paramLong1, ResourceUtils.toList(Long.valueOf(inviteVid)), Boolean.valueOf(true));
                            if (!TextUtils.isEmpty(inviterNames)) {
                                if (inviteVid > 0L) {
                                    localCharSequence = ResourceUtils.getString(2131829852, new Object[]{str, inviterNames, ConversationManager.getInstance().getUserName(inviteVid, paramLong1)});
                                } else {
                                    localCharSequence = ResourceUtils.getString(2131829837, new Object[]{str, inviterNames});
                                }
                                emptyText = localCharSequence;
                            }
                            CharSequence result = emptyText;
                            if (paramItemState != null) {
                                // A summary is built only when a state exists to receive the count
                                // 107 hint.
                                CharSequence receivers = generateReceiversSummary(paramLong1, ids, true, 32767);
                                if (!TextUtils.isEmpty(SpannableStringBuilder.valueOf(receivers))) {
                                    CharSequence quoted = wrapQuotedSummary(receivers, getSystemMsgUserNames(ids, paramLong1, ResourceUtils.toList(Long.valueOf(inviteVid)), Boolean.valueOf(false)), paramLong1);
                                    CharSequence summary = TextUtils.concat(new CharSequence[]{str, ResourceUtils.getString(2131829838), quoted, ResourceUtils.getString(2131829839)});
                                    result = summary;
                                    if ((!TextUtils.isEmpty(receivers)) && (!restricted)) {
                                        result = TextUtils.concat(new CharSequence[]{summary, ResourceUtils.getString(2131824009)});
                                    }
                                    // When a plain inviter text exists, the quoted receiver
                                    // summary goes to the item state with count 107. The shown
                                    // text stays the plain one.
                                    if (!TextUtils.isEmpty(emptyText)) {
                                        paramItemState.setCount(107);
                                        paramItemState.setText(result);
                                        result = emptyText;
                                    }
                                }
                            }
                            // The summary replaces the text from the 2131829837 format only when
                            // it is non-empty.
                            if (!TextUtils.isEmpty(result)) {
                                localCharSequence = result;
                            }
                        }
                    } else if ((TextUtils.isEmpty(paramString)) && (inviteType == 1) && (paramLong2 == ServiceLocator.service(IAccount.class).getLoginUserId())) {
                        localCharSequence = ResourceUtils.getString(2131829877);
                    } else {
                        localCharSequence = emptyText;
                    }
                    // Formatting is stripped only in the 1006 branch and the non-whole-staff 1002
                    // branch.
                    if (paramBoolean) {
                        localCharSequence = StringUtils.stripFormatting(localCharSequence);
                    }
                } else if (1002 == paramInt) {
                    // The whole-staff form needs exactly one id, and that id must equal the
                    // sender.
                    if ((ConversationManager.getInstance().isWholeStaffConversation(paramLong1)) && (1 == ids.length) && (StringUtils.isNumeric(ids[0])) && (Long.valueOf(ids[0]).longValue() == paramLong2)) {
                        localCharSequence = ResourceUtils.getString(2131829846, new Object[]{userNames});
                        if (paramItemState != null) {
                            paramItemState.setWholeStaff(true);
                        }
                    } else {
                        // The shown text uses the 32767 limit. The hint passed to wrapInviteHint
                        // uses the shorter nameDisplayLimit.
                        CharSequence receivers = generateReceiversSummary(paramLong1, ids, true, 32767);
                        CharSequence limitedReceivers = generateReceiversSummary(paramLong1, ids, true, nameDisplayLimit);
                        boolean containsSelf = ResourceUtils.arrayContains(ids, String.valueOf(ServiceLocator.service(IAccount.class).getVid()));
                        if (inviteType == 1) {
                            boolean quotedForm;
                            // An empty id text from the login user is checked first, ahead of the
                            // wxNickName form.
                            if ((TextUtils.isEmpty(paramString)) && (paramLong2 == ServiceLocator.service(IAccount.class).getLoginUserId())) {
                                localCharSequence = ResourceUtils.getString(2131829877);
                                quotedForm = false;
                            } else if ((paramLong2 == ServiceLocator.service(IAccount.class).getLoginUserId()) && (!TextUtils.isEmpty(wxNickName))) {
                                if (TextUtils.isEmpty(receivers)) {
                                    localCharSequence = ResourceUtils.getString(2131829843, new Object[]{str, ResourceUtils.getString(2131829119, new Object[]{userNames, wxNickName})});
                                    quotedForm = false;
                                } else {
                                    quotedForm = true;
                                    localCharSequence = emptyText;
                                }
                            } else if ((!TextUtils.isEmpty(receivers)) && (!containsSelf)) {
                                quotedForm = true;
                                localCharSequence = emptyText;
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829843, new Object[]{str, userNames});
                                if (containsSelf) {
                                    wrapInviteHint(paramItemState, limitedReceivers);
                                }
                                quotedForm = false;
                            }
                            if (quotedForm) {
                                String prefix = ResourceUtils.getString(2131829844);
                                CharSequence quoted = wrapQuotedSummary(receivers, userNames, paramLong1);
                                String suffix = ResourceUtils.getString(2131829845);
                                String tail;
                                // Restricted groups get no trailing 2131824009 text.
                                if (restricted) {
                                    tail = "";
                                } else {
                                    tail = ResourceUtils.getString(2131824009);
                                }
                                localCharSequence = TextUtils.concat(new CharSequence[]{str, prefix, quoted, suffix, tail});
                            }
                        } else if (inviteType == 2) {
                            if ((paramString != null) && (containsSelf)) {
                                localCharSequence = ResourceUtils.getString(2131829851);
                                if (!TextUtils.isEmpty(receivers)) {
                                    wrapInviteHint(paramItemState, limitedReceivers);
                                }
                            } else if (TextUtils.isEmpty(receivers)) {
                                localCharSequence = ResourceUtils.getString(2131829841, new Object[]{str, userNames});
                            } else {
                                // ", " is passed as the second format argument in place of user
                                // names, which are concatenated just before it.
                                localCharSequence = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131829842), receivers, userNames, ResourceUtils.getString(2131829841, new Object[]{str, ", "}), ResourceUtils.getString(2131824009)});
                            }
                        } else if (containsSelf) {
                            if (User.isGroupRobot(firstId)) {
                                localCharSequence = ResourceUtils.getString(2131829848, new Object[]{str, userNames});
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829837, new Object[]{str, userNames});
                            }
                            wrapInviteHint(paramItemState, limitedReceivers);
                        } else {
                            String inviterNames = getSystemMsgUserNames(ids, paramLong1, ResourceUtils.toList(Long.valueOf(inviteVid)), Boolean.valueOf(true));
                            String joinedText = ResourceUtils.getString(2131829837, new Object[]{str, inviterNames});
                            if (User.isGroupRobot(firstId)) {
                                joinedText = ResourceUtils.getString(2131829848, new Object[]{str, inviterNames});
                            }
                            if (!TextUtils.isEmpty(inviterNames)) {
                                emptyText = joinedText;
                            }
                            CharSequence result = emptyText;
                            if (paramItemState != null) {
                                if (!TextUtils.isEmpty(SpannableStringBuilder.valueOf(receivers))) {
                                    CharSequence quoted = wrapQuotedSummary(receivers, getSystemMsgUserNames(ids, paramLong1, ResourceUtils.toList(Long.valueOf(inviteVid)), Boolean.valueOf(false)), paramLong1);
                                    CharSequence summary = TextUtils.concat(new CharSequence[]{str, ResourceUtils.getString(2131829838), quoted, ResourceUtils.getString(2131829839)});
                                    if ((!TextUtils.isEmpty(receivers)) && (!restricted)) {
                                        summary = TextUtils.concat(new CharSequence[]{summary, ResourceUtils.getString(2131824009)});
                                    }
                                    if (TextUtils.isEmpty(emptyText)) {
                                        result = summary;
                                    } else {
                                        paramItemState.setCount(107);
                                        paramItemState.setText(summary);
                                        result = emptyText;
                                    }
                                }
                            }
                            // Falls back to joinedText whenever neither the inviter text nor the
                            // summary produced anything.
                            localCharSequence = result;
                            if (TextUtils.isEmpty(result)) {
                                localCharSequence = joinedText;
                            }
                        }
                        if (paramBoolean) {
                            localCharSequence = StringUtils.stripFormatting(localCharSequence);
                        }
                    }
                } else if (1003 == paramInt) {
                    if (User.isGroupRobot(firstId)) {
                        localCharSequence = String.format(ResourceUtils.getString(2131829894), str, userNames);
                    } else {
                        localCharSequence = String.format(ResourceUtils.getString(2131829878), str, userNames);
                    }
                } else if (1004 == paramInt) {
                    if (User.isGroupRobot(firstId)) {
                        localCharSequence = String.format(ResourceUtils.getString(2131829894), str, userNames);
                    } else {
                        String selfVid = String.valueOf(ServiceLocator.service(IAccount.class).getVid());
                        // Only when the account's own vid is listed are the names formatted, and
                        // then for that vid alone. Otherwise the text is empty.
                        if (ResourceUtils.arrayContains(ids, selfVid)) {
                            String s = ResourceUtils.getString(2131829893);
                            List<Long> inviteVids = ResourceUtils.toList(inviteVid);
                            localCharSequence = String.format(s, str, getSystemMsgUserNames(new String[]{selfVid}, paramLong1, inviteVids, null));
                        } else {
                            localCharSequence = emptyText;
                        }
                    }
                } else if (1020 == paramInt) {
                    // This check uses getCurrentVid, while the other branches use getVid.
                    if (ResourceUtils.arrayContains(ids, String.valueOf(ServiceLocator.service(IAccount.class).getCurrentVid()))) {
                        localCharSequence = ResourceUtils.getString(2131829980);
                    } else {
                        localCharSequence = ResourceUtils.getString(2131829958, new Object[]{userNames});
                    }
                } else if (1021 == paramInt) {
                    localCharSequence = ResourceUtils.getString(2131829922, new Object[]{userNames});
                } else {
                    localCharSequence = emptyText;
                }
            }
        } else if (1001 != paramInt) {
            if (1005 != paramInt) {
                localCharSequence = "";
            } else {
                localCharSequence = String.format(ResourceUtils.getString(2131829885), str);
            }
        } else {
            // paramString is escaped before it is formatted. Type 1005 uses only the sender name.
            localCharSequence = String.format(ResourceUtils.getString(2131829876), str, StringUtils.escapeText(paramString));
        }
        return localCharSequence;
    }


    public static CharSequence generateForwardContent(long convId, WwRichmessage.ForwardMessage forwardMessage, boolean z, boolean withSender, boolean z2) {
        // A null forward yields an empty string; every other path returns the builder itself,
        // which may hold only the sender prefix.
        if (forwardMessage == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (withSender) {
            // The resolved sender name wins, with the stored senderName as fallback. If both are
            // empty, no "name: " prefix is written.
            String forwardSenderName = getForwardMessageSenderName(new ConversationID(forwardMessage.convType, convId, forwardMessage.conversationId), forwardMessage, z2);
            if (TextUtils.isEmpty(forwardSenderName)) {
                forwardSenderName = forwardMessage.senderName;
            }
            if (!TextUtils.isEmpty(forwardSenderName)) {
                sb.append(forwardSenderName).append(": ");
            }
        }
        // Content types not listed below add nothing, so the result is just the sender prefix or
        // an empty builder.
        switch (forwardMessage.contenttype) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 26:
            case 29:
            case 58:
            case 76:
            case 80:
            case 104:
                WwRichmessage.RichMessage richExtension = forwardMessage.getExtension(WwRichmessage.rICHMESSAGE);
                if (!IEnterpriseMgr.get().isSupportForceContinuousReceipt(ConversationManager.isContinuousReceiptSupported(convId)) && forwardMessage.isReceipt) {
                }
                sb.append(generateRichContent(convId, richExtension, null, true, true));
                break;
            case 4:
            case 36:
                sb.append(ResourceUtils.getString(2131824538));
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:
            case 103:
                sb.append(ResourceUtils.getString(2131824544));
                if (isWechatVideo(forwardMessage.contenttype)) {
                    WwRichmessage.VideoMessage videoExtension = forwardMessage.getExtension(WwRichmessage.vIDEOMESSAGE);
                    if (videoExtension != null) {
                        // The placeholder text is already appended. This check only logs when the
                        // full video or its preview has no URL, no AES key and no auth key.
                        if ((ResourceUtils.isNullOrEmpty(videoExtension.url) && ResourceUtils.isNullOrEmpty(videoExtension.aesKey) && ResourceUtils.isNullOrEmpty(videoExtension.wechatAuthKey)) || (ResourceUtils.isNullOrEmpty(videoExtension.previewImgUrl) && ResourceUtils.isNullOrEmpty(videoExtension.previewImgAesKey) && ResourceUtils.isNullOrEmpty(videoExtension.wechatAuthKey))) {
                            LogUtil.log("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "url size", ResourceUtils.getLength(videoExtension.url), "aeskey size", ResourceUtils.getLength(videoExtension.aesKey), "auth key size", ResourceUtils.getLength(videoExtension.wechatAuthKey), "size", videoExtension.size);
                            LogUtil.log("MessageItem", "generateForwardContent preview url size", ResourceUtils.getLength(videoExtension.previewImgUrl), "preview aeskey size", ResourceUtils.getLength(videoExtension.previewImgAesKey), "previewImgSize", videoExtension.previewImgSize);
                            break;
                        }
                    }
                }
                break;
            case 6:
                sb.append(ResourceUtils.getString(2131824526));
                break;
            case 7:
            case 14:
            case 19:
            case 48:
            case 101:
                sb.append(ResourceUtils.getString(2131824521));
                // Every path in this branch breaks, so image types never fall through into the
                // file cases below.
                if (!isWechatImage(forwardMessage.contenttype)) {
                    break;
                } else {
                    WwRichmessage.FileMessage imageExtension = forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                    // Logs only when the extension exists and its URL, AES key and auth key are
                    // all empty. Otherwise it just breaks.
                    if (imageExtension == null || !ResourceUtils.isNullOrEmpty(imageExtension.url) || !ResourceUtils.isNullOrEmpty(imageExtension.aesKey) || !ResourceUtils.isNullOrEmpty(imageExtension.wechatAuthKey)) {
                        break;
                    } else {
                        LogUtil.log("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "fileName", StringUtils.toLogString(imageExtension.fileName), "url size", ResourceUtils.getLength(imageExtension.url), "aeskey size", ResourceUtils.getLength(imageExtension.aesKey), "auth key size", ResourceUtils.getLength(imageExtension.wechatAuthKey), "size", imageExtension.size);
                        break;
                    }
                }
            case 8:
            case 15:
            case 20:
            case 34:
            case 49:
            case 102:
            case 221:
                WwRichmessage.FileMessage fileExtension = forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                // If there is no file extension, nothing is appended for file types, not even the
                // generic label.
                if (fileExtension != null) {
                    // For these file types, missing download fields are only logged. The file name
                    // is still shown.
                    if (isWechatFile(forwardMessage.contenttype) && ResourceUtils.isNullOrEmpty(fileExtension.url) && ResourceUtils.isNullOrEmpty(fileExtension.aesKey) && ResourceUtils.isNullOrEmpty(fileExtension.wechatAuthKey)) {
                        LogUtil.log("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "fileName", StringUtils.toLogString(fileExtension.fileName), "url size", ResourceUtils.getLength(fileExtension.url), "aeskey size", ResourceUtils.getLength(fileExtension.aesKey), "auth key size", ResourceUtils.getLength(fileExtension.wechatAuthKey));
                    }
                    sb.append(ResourceUtils.getString(2131824518, StringUtils.bytesToString(fileExtension.fileName)));
                }
                break;
            case 9:
            case 16:
            case 21:
            case 50:
                sb.append(ResourceUtils.getString(2131824545));
                break;
            case 13:
                WwRichmessage.LinkMessage linkExtension = forwardMessage.getExtension(WwRichmessage.lINKMESSAGE);
                if (linkExtension != null) {
                    // Mail documents are checked before the other document kinds, so the order of
                    // these branches decides which label a link gets.
                    if (RichMessageUtil.hasMailDocumentId(linkExtension)) {
                        WwRichmessage.TcntDocumentMessage mailDocumentMessage = RichMessageUtil.getMailDocumentMessage(linkExtension);
                        // The mail summary prefers mainidDesc and falls back to the title when it
                        // is empty.
                        String cP = StringUtils.bytesToString(mailDocumentMessage.mainidDesc);
                        if (StringUtils.isEmpty(cP)) {
                            cP = StringUtils.bytesToString(mailDocumentMessage.title);
                        }
                        sb.append(ResourceUtils.getString(2131824542) + cP);
                        break;
                    } else if (RichMessageUtil.isDocumentMessage(linkExtension)) {
                        // Type 1 documents use their own prefix and display title. Otherwise z
                        // chooses the raw description over the label-plus-title form, as in the
                        // plain link branch below.
                        String concat = RichMessageUtil.getDocumentMessage(linkExtension).type == 1L ? ResourceUtils.getString(2131825456) + RichMessageUtil.getDocumentMessageShowTitle(linkExtension) : z ? StringUtils.bytesToString(linkExtension.description) : TextUtils.concat(ResourceUtils.getString(2131824525), StringUtils.bytesToString(linkExtension.title)).toString();
                        sb.append(concat);
                        break;
                    } else if (RichMessageUtil.isTcntDocumentMessage(linkExtension) || RichMessageUtil.isMailDocumentMessage(linkExtension) || RichMessageUtil.isTcnt2DocumentMessage(linkExtension)) {
                        // When several checks match, Tcnt wins over Mail, and Mail wins over
                        // Tcnt2.
                        WwRichmessage.TcntDocumentMessage tcnt2DocumentMessage = RichMessageUtil.isTcntDocumentMessage(linkExtension) ? RichMessageUtil.getTcntDocumentMessage(linkExtension) : RichMessageUtil.isMailDocumentMessage(linkExtension) ? RichMessageUtil.getMailDocumentMessage(linkExtension) : RichMessageUtil.getTcnt2DocumentMessage(linkExtension);
                        sb.append(tcnt2DocumentMessage.docType == 1 ? ResourceUtils.getString(2131824543) + StringUtils.bytesToString(tcnt2DocumentMessage.title) : ResourceUtils.getString(2131824541) + StringUtils.bytesToString(tcnt2DocumentMessage.title));
                        break;
                    } else {
                        sb.append(z ? StringUtils.bytesToString(linkExtension.description) : TextUtils.concat(ResourceUtils.getString(2131824525), StringUtils.bytesToString(linkExtension.title)).toString());
                        break;
                    }
                } else {
                    break;
                }
            case 69:
                sb.append(ResourceUtils.getString(2131833775));
                break;
            case 78:
                sb.append(ResourceUtils.getString(2131820883));
                WwRichmessage.LinkMessage linkExtension2 = forwardMessage.getExtension(WwRichmessage.lINKMESSAGE);
                if (linkExtension2 != null) {
                    WwRichmessage.WeAppMessage weAppMessage = RichMessageUtil.getWeAppMessage(linkExtension2);
                    if (weAppMessage != null) {
                        sb.append(weAppMessage.title);
                        break;
                    }
                }
                break;
            case 123:
                WwRichmessage.ForwardMessages forwardMessages = forwardMessage.getExtension(WwRichmessage.fORWARDMESSAGES);
                // When there is no nested extension, or no item can be built from it, the same
                // fallback string is used.
                if (forwardMessages == null) {
                    sb.append(ResourceUtils.getString(2131824527));
                    break;
                } else {
                    // Nested forwards are summarised by building a message item and asking it for
                    // its summary.
                    BaseMessageItem2 createFromNano = createFromNano(forwardMessage.contenttype, forwardMessages);
                    if (createFromNano != null) {
                        sb.append(createFromNano.getSummary());
                        break;
                    } else {
                        sb.append(ResourceUtils.getString(2131824527));
                        break;
                    }
                }
        }
        return sb;
    }

    public static CharSequence generateRichContent(long conversationId, WwRichmessage.RichMessage richMessage, Paint paint, boolean z, boolean z2) {
        return getRichMessageSummary(new ConversationID(conversationId), richMessage, paint, z, z2);
    }

    /**
     * Each tip writes its user names joined by a separator, then its tips text directly after with
     * nothing in between. Users whose name is empty are skipped. If the last one is skipped, the
     * text ends with the separator. Example: names a, b, c give "a", sep, "b", sep, "c", then the
     * tips.
     */
    public static CharSequence generateRoomTipsContent(long conversationId, WwRichmessage.RoomTipsList roomTipsList) {
        StringBuffer stringBuffer = new StringBuffer();
        if (roomTipsList != null) {
            for (WwRichmessage.RoomTips wwRichmessage$RoomTips : roomTipsList.tipslist) {
                if (wwRichmessage$RoomTips.vid != null && wwRichmessage$RoomTips.vid.length > 0) {
                    for (int i = 0; i < wwRichmessage$RoomTips.vid.length; i++) {
                        String userName = ConversationManager.getInstance().getUserName(wwRichmessage$RoomTips.vid[i], conversationId, false, 2131834391);
                        if (!StringUtils.isEmpty(userName)) {
                            if (i < wwRichmessage$RoomTips.vid.length - 1) {
                                stringBuffer.append(userName).append(ResourceUtils.getString(2131823799));
                            } else if (i == wwRichmessage$RoomTips.vid.length - 1) {
                                stringBuffer.append(userName);
                            }
                        }
                    }
                }
                if (!StringUtils.isEmpty(wwRichmessage$RoomTips.tips)) {
                    stringBuffer.append(wwRichmessage$RoomTips.tips);
                }
            }
        }
        return stringBuffer;
    }

    private static CharSequence getDigestText(long conversationId, CloudDiskFolderMessage cloudDiskFolderMessage) {
        String str = "";
        if (cloudDiskFolderMessage == null) {
            return str;
        }
        // A decode failure gives an empty digest rather than an exception.
        try {
            return EncodingUtil.decode(cloudDiskFolderMessage.abstract_);
        } catch (Exception e) {
            return str;
        }
    }

    private static CharSequence getMsgText(long conversationId, CloudDiskAppMessage cloudDiskAppMessage) {
        String str = "";
        if (cloudDiskAppMessage == null) {
            return str;
        }
        try {
            // Falls back from abstract to content to wording; on failure the last decoded text is kept
            str = EncodingUtil.decode(cloudDiskAppMessage.abstract_);
            if (StringUtils.isBlank(str)) {
                str = EncodingUtil.decode(cloudDiskAppMessage.content);
            }
            if (StringUtils.isBlank(str)) {
                str = EncodingUtil.decode(cloudDiskAppMessage.wording);
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Copy text comes first. A message summary or the first forwarded message is used only when
     * the copy text is empty.
     */
    public static CharSequence generateSummary2(long j, BaseMessageItem2 baseMessageItem2) {
        if (baseMessageItem2 == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(buildCopyText(baseMessageItem2));
        List buildForwardMessages2 = AppConfig2.buildForwardMessageList(baseMessageItem2);
        if (ResourceUtils.isEmpty(buildForwardMessages2)) {
            try {
                // If building the summary throws, whatever is already in the builder is returned,
                // which is empty on this path.
                if (stringBuilder.length() < 1) {
                    stringBuilder.append(buildMessageSummary(baseMessageItem2.getMessage().getInfo(), false, "", "", j, false, null));
                }
            } catch (Throwable e) {
                return stringBuilder;
            }
        } else if (stringBuilder.length() < 1) {
            // Only the first forwarded message is summarised. It uses conversation id 0 and no
            // sender prefix.
            stringBuilder.append(generateForwardContent(0, (WwRichmessage.ForwardMessage) buildForwardMessages2.get(0), false, false, true));
        }
        return stringBuilder;
    }

    /**
     * The TreeSet drops duplicate corp ids and keeps them in sorted order before they are joined.
     */
    private static CharSequence generateReceiversSummary(long conversationId, String[] strArr, boolean z, int i) {
        SpannableStringBuilder valueOf = SpannableStringBuilder.valueOf("");
        Set treeSet = new TreeSet();
        if (strArr != null) {
            // If the current account is among the receivers, the conversation's corp ids are used,
            // minus the account's own corp. Otherwise only external contacts among the numeric
            // receiver ids add their corp.
            if (ResourceUtils.contains(strArr, String.valueOf(MK.service(IAccount.class).getVid()))) {
                ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
                if (conversationItem != null) {
                    // If the conversation item is missing, the set stays empty and an empty join
                    // is appended.
                    treeSet.addAll(conversationItem.getCorpIds());
                    treeSet.remove(MK.service(IAccount.class).getCorpId());
                }
            } else {
                for (String str : strArr) {
                    if (StringUtils.isNumeric(str)) {
                        long longValue = Long.valueOf(str);
                        ConversationUser contact = ConversationManager.getInstance().getContact(longValue);
                        if (contact != null && contact.isExternal()) {
                            treeSet.add(contact.getCorpId());
                        }
                    }
                }
            }
        }
        valueOf.append(joinCorpNames(treeSet, z, i));
        return valueOf;
    }

    public static CharSequence generateDocumentDraftContent(WwConversation.DocumentDraft wwConversation$DocumentDraft) {
        // A draft without a docid gives an empty string, even if it has a title or summary.
        if (wwConversation$DocumentDraft == null || wwConversation$DocumentDraft.docid.length == 0) {
            return "";
        }
        String str = "";
        String cP = StringUtils.bytesToString(wwConversation$DocumentDraft.summary);
        String cP2 = StringUtils.bytesToString(wwConversation$DocumentDraft.title);
        // Only the low 16 bits of type are compared. For example, 0x10001 masks to 1 and 0x10002
        // to 2. Any other value gets no prefix.
        long j = wwConversation$DocumentDraft.type & 0xffffL;
        if (j == 1) {
            str = ResourceUtils.getString(2131825456);
        } else if (j == 2) {
            str = ResourceUtils.getString(2131825454);
        }
        // The title is preferred, and the summary is used only when the title is empty.
        return str + (StringUtils.isEmpty(cP2) ? cP : cP2);
    }

    private static CharSequence generateJournalContent(WwJournal.JournalAppMsgContent wwJournal$JournalAppMsgContent) {
        if (wwJournal$JournalAppMsgContent == null) {
            return "";
        }
        try {
            // Subtypes 1 and 2 return their title as stored, while subtype 3 decodes it first. A
            // missing sub-message throws a NullPointerException, which is caught and returns "".
            switch (wwJournal$JournalAppMsgContent.subtype) {
                case 1:
                    return wwJournal$JournalAppMsgContent.notify.title;
                case 2:
                    return wwJournal$JournalAppMsgContent.rtnotify.title;
                case 3:
                    return EncodingUtil.decode(wwJournal$JournalAppMsgContent.createnotify.title);
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static CharSequence generateConversationDraft(WwMessage.Message message, Paint paint) {
        if (message == null) {
            return "";
        }
        CharSequence charSequence = "";
        try {
            // If the content cannot be parsed, the error is logged and the text stays empty. The
            // flag prefix below is still applied.
            charSequence = getRichMessageSummary(ConversationID.fromMessage(message), WwRichmessage.RichMessage.parseFrom(message.content), paint);
        } catch (Exception e) {
            LogUtil.log("MessageItem", "generateConversationDraft", e);
        }
        if (isFlagSet(message)) {
            String string = ResourceUtils.getString(2131829882);
            // Without a Paint the plain prefix string is used. With one, the marker from
            // AppConfig2 is used instead.
            charSequence = paint == null ? TextUtils.concat(string, charSequence) : TextUtils.concat(AppConfig2.getMarkerOne(), charSequence);
        }
        return charSequence;
    }

    public static CharSequence buildMessageSummary(final WwMessage.Message message, boolean isAtMessage, String senderName, CharSequence atPrefix, long conversationItemId, boolean isInlayedCloudRobot, WwConversation.Conversation conversation) {
        if (message == null) {
            return "";
        }
        prepareMessage(message);
        final BaseMessageItem2 item = createFromPbMessage(conversationItemId, message);
        if (item != null) {
            // A revoked message's summary wins over the regular one. If either is empty, control
            // falls through to the content-type parsing below instead of returning.
            final CharSequence tipSummary = item.isRevoked() ? item.getRevokedText() : "";
            final CharSequence summary = !TextUtils.isEmpty(tipSummary) ? tipSummary : item.getSummary();
            if (!TextUtils.isEmpty(summary)) {
                // A null atPrefix becomes empty. The sender name ends up in front of the at
                // prefix, not between the prefix and the summary.
                return prependSenderName(TextUtils.concat(StringUtils.nullToEmpty(atPrefix), summary), senderName);
            }
        }
        final boolean isSystemMessage = isSystemMessage(message);
        // The decrypt-failure text applies only to non-system, non-plaintext messages, with a
        // separate string when the current user sent the message.
        if (!isSystemMessage && !isPlaintextMessage(message) && MessageEncryptUtil.isDecryptFailed(message)) {
            if (isSelfSent(message)) {
                return ResourceUtils.getString(2131825893);
            }
            return ResourceUtils.getString(2131825892);
        }
        CharSequence quotedSummary;
        // An attendance message whose content type is not hidden returns the generic content-type
        // text at once. Hidden ones are parsed per type below, and any parse failure returns ""
        // instead of falling through.
        if (!isSystemMessage && IAttendance.get().isAttendanceMessage(message)) {
            if (!isHiddenContentType(message)) {
                return getContentTypeText(getSummaryContentType(message));
            }
            CharSequence attendanceSummary = "";
            boolean parseAsRichMessage = false;
            try {
                final int contentType = message.contentType;
                if (contentType == 13) {
                    final WwRichmessage.LinkMessage shareLinkMessage = parseLinkMessage(message);
                    // Only check-in result share links give a summary. Other links leave it empty
                    // and continue to the later checks.
                    if (IAttendance.get().isCheckInResultShareLinkMessage(shareLinkMessage)) {
                        attendanceSummary = generateSummary(shareLinkMessage);
                    }
                } else if (contentType == 26 || contentType == 58 || contentType == 76) {
                    attendanceSummary = getAppMessageText(message);
                } else if (contentType == 55 || contentType == 71) {
                    // This summary is returned directly, without the sender name or link
                    // processing.
                    return getCheckinPushSummary(parseCheckinPushMessage(message));
                } else if (contentType == 61 || contentType == 65) {
                    attendanceSummary = getCardSummary(parseVoteCard(message));
                } else {
                    parseAsRichMessage = true;
                }
            } catch (final Throwable e) {
                e.printStackTrace();
                return "";
            }
            if (parseAsRichMessage) {
                try {
                    // A fresh Paint is passed here, while the hidden-content branch below passes
                    // null.
                    return parseRichMessage(conversationItemId, WwRichmessage.RichMessage.parseFrom(message.content), new Paint());
                } catch (final Throwable e) {
                    // If the rich message fails to parse, the generic content-type text is used.
                    // If that also throws, the result is "".
                    try {
                        return getContentTypeText(getSummaryContentType(message));
                    } catch (final Throwable e2) {
                        e2.printStackTrace();
                        return "";
                    }
                }
            }
            // The attendance summary carries on into quotedSummary. Later branches may overwrite
            // it, or in the non-special hidden branch use it as the prefix before the rich text.
            quotedSummary = attendanceSummary;
        } else {
            quotedSummary = "";
        }
        // A PSTN summary that throws is only logged, and the message then goes through the generic
        // handling below.
        if (message.contentType == 12) {
            try {
                return IPstn.get().getMessageSummary(message, conversationItemId);
            } catch (final Exception ex6) {
                Logger2.e("MessageItem", "parse pstncallog error");
            }
        } else if (message.contentType == 10 && isMailTipsMessage(message)) {
            try {
                quotedSummary = getMailTipsSummary(WwMail.NewMailTips.parseFrom(message.content));
            } catch (final Exception ex2) {
                Logger2.t("MessageItem", ex2);
            }
            // An empty mail-tips summary, including one left empty by a parse failure, falls
            // through to the later branches.
            if (!TextUtils.isEmpty(quotedSummary)) {
                return prependSenderName(quotedSummary, senderName);
            }
        } else if (message.contentType == 10 && isBbsMessage(message) && AppConfig.bbsEnabled) {
            // Empty BBS content gets a fixed string, with the BBS name filled in when it is known.
            if (message.content == null || message.content.length == 0) {
                final String bbsName = IEnterpriseMgr.get().getBbsName();
                if (StringChecks.isNullOrEmpty(bbsName)) {
                    return ResourceUtils.getString(2131830902);
                }
                return ResourceUtils.getString(2131830901, bbsName);
            }
            try {
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                final TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(ResourceUtils.appContext, 2131887034);
                // The unread reply and comment prefixes are added only when a profile exists. The
                // same span object is set again over the whole builder, which moves it to cover
                // both prefixes. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so the abstract text
                // appended at the end stays outside the span.
                if (MK.service(IAccount.class).isProfileExist()) {
                    final ColleagueBbsProtocol.NoticeUnReadDigest noticeUnreadCount = ColleagueBbsService.getService().getNoticeUnreadCount();
                    if (noticeUnreadCount.replyMeCount > 0L) {
                        spannableStringBuilder.append(ResourceUtils.getString(2131823634));
                        spannableStringBuilder.setSpan(textAppearanceSpan, 0, spannableStringBuilder.length(), 17);
                    }
                    if (noticeUnreadCount.commentMeCount > 0) {
                        spannableStringBuilder.append(ResourceUtils.getString(2131823633));
                        spannableStringBuilder.setSpan(textAppearanceSpan, 0, spannableStringBuilder.length(), 17);
                    }
                }
                quotedSummary = spannableStringBuilder.append(getConvAbstractText(conversationItemId, ColleagueBbsProtocol.ConvAbstractInfo.parseFrom(message.content)));
            } catch (final Exception ex3) {
                Logger2.t("MessageItem", ex3);
            }
            if (!TextUtils.isEmpty(quotedSummary)) {
                return prependSenderName(quotedSummary, senderName);
            }
        } else if (isDefaultConversation(message)) {
            try {
                quotedSummary = getOtherCorpSummary(parseOtherCorpMsg(message));
            } catch (final Exception ex4) {
                Logger2.t("MessageItem", ex4);
            }
            return quotedSummary;
        }
        if (isHiddenContentType(message)) {
            if (isSpecialContentType(message)) {
                switch (message.contentType) {
                    case 25:
                        quotedSummary = getLiShiSummary(parseLiShiContent(message));
                        break;
                    case 26:
                        quotedSummary = getAppMessageText(message);
                        break;
                    case 28:
                        quotedSummary = getEmotionSummary(message);
                        break;
                    case 31:
                    case 32:
                    case 33:
                        quotedSummary = getCallRecordSummary(message);
                        break;
                    case 37:
                        quotedSummary = getCardSummary(parseTodoCard(message));
                        break;
                    case 38:
                        quotedSummary = getScheduleSummary(parseScheduleMessage(message));
                        break;
                    case 42:
                        quotedSummary = getMeetingSummary(conversationItemId, parseMeetingMessage(message));
                        break;
                    case 43:
                    case 202:
                        // A failed parse leaves quotedSummary as it was before the switch.
                        try {
                            final WwRichmessage.RichMessage from = WwRichmessage.RichMessage.parseFrom(message.content);
                            quotedSummary = parseRichMessage(conversationItemId, from, null);
                            break;
                        } catch (final Exception e3) {
                            Logger2.t("MessageItem", "generateMessageSummary", e3);
                            break;
                        }
                    case 45:
                        quotedSummary = getMarkdownSummary(parseMarkdown(message));
                        break;
                    case 46:
                        quotedSummary = getLocationSummary(message);
                        break;
                    case 52:
                        quotedSummary = getCardSummary(parseDocCard(message));
                        break;
                    case 68:
                        quotedSummary = getDriveFileSummary(message);
                        break;
                    case 62:
                    case 64:
                    case 54:
                        quotedSummary = getAppCardSummary(parseAppCardMessage(message));
                        break;
                    case 65:
                    case 61:
                        quotedSummary = getCardSummary(parseVoteCard(message));
                        break;
                    case 58:
                    case 76:
                        quotedSummary = getAppMessageText(message);
                        break;
                    // Type 59 also has its link HTML turned into intent spans right away.
                    case 59:
                        try {
                            final WwRichmessage.RichMessage from2 = WwRichmessage.RichMessage.parseFrom(message.content);
                            quotedSummary = parseRichMessage(conversationItemId, from2, null);
                            quotedSummary = replaceLinkHtmlByIntentSpan(quotedSummary, false);
                            break;
                        } catch (final Exception e4) {
                            Logger2.t("MessageItem", "generateMessageSummary", e4);
                            break;
                        }
                    case 93:
                        quotedSummary = getApprovalSummary(parseApprovalMessage(message));
                        break;
                    case 67:
                        quotedSummary = getExtraCardSummary(conversationItemId, parseExtraCardContent(message));
                        break;
                    default:
                        quotedSummary = getContentTypeText(message.contentType);
                        break;
                }
            } else {
                try {
                    final WwRichmessage.RichMessage from3 = WwRichmessage.RichMessage.parseFrom(message.content);
                    final boolean supportForceContinuousReceipt = IEnterpriseMgr.get().isSupportForceContinuousReceipt(ConversationManager.isContinuousReceiptSupported(conversationItemId));
                    CharSequence tipSummary2 = quotedSummary;
                    // The receipt tip is shown only when every condition holds and the receipt is
                    // still unconfirmed. Otherwise the prefix stays whatever quotedSummary already
                    // held, normally empty.
                    if (!isSelfSent(message) && !isInlayedCloudRobot && !supportForceContinuousReceipt && isAtMessage && isReceiptRequired(message)) {
                        tipSummary2 = quotedSummary;
                        if (!isReceiptConfirmed(message)) {
                            tipSummary2 = ResourceUtils.getString(2131829882);
                        }
                    }
                    quotedSummary = TextUtils.concat(tipSummary2, parseRichMessage(conversationItemId, from3, null));
                    // Link HTML is replaced here with intent spans, and the same condition is
                    // checked again at the end of the method, where toLinkDisplayText runs on
                    // every branch that reaches it.
                    if (isLinkHtmlMessage(message) || ConversationItem2.shouldReplaceLinkHtml(conversation)) {
                        quotedSummary = replaceLinkHtmlByIntentSpan(quotedSummary, false);
                    }
                } catch (final Exception e5) {
                    Logger2.t("MessageItem", "generateMessageSummary", e5);
                }
            }
            // Only the hidden-content branch prepends the sender name. System messages and the
            // fallback text go without it.
            if (!TextUtils.isEmpty(quotedSummary)) {
                quotedSummary = prependSenderName(quotedSummary, senderName);
            }
        } else if (isSystemMessage(message)) {
            final String systemText = getSystemMessageText(message);
            if (message.contentType == 1013) {
                quotedSummary = getSystemTipSummary(message);
            } else if (isMultiConvInvite(message)) {
                quotedSummary = getMultiConvInviteText(parseMultiConvMsg(message), ConversationItem2.isSingle(message.convType));
            } else if (message.contentType == 1023) {
                quotedSummary = getGroupSettingSummary(message);
            } else if (isChatTransferMessage(message)) {
                quotedSummary = getChatTransferSummary(message);
            } else if (isRoomNoticeMessage(message)) {
                quotedSummary = getRoomNoticeSummary(message);
            } else if (message.contentType == 1024) {
                quotedSummary = getInviteConfirmSummary(message);
            } else {
                final CardModel.ItemState itemState = new CardModel.ItemState();
                // The invite-room extension is copied into the item state so getDisplayText can
                // use it; it stays null without extra content.
                if (message.extraContent != null) {
                    itemState.inviteRoomMessage = message.extraContent.getExtension(WwMessage.eXTRAINVITEROOM);
                }
                quotedSummary = getDisplayText(conversationItemId, message.sender, message.contentType, systemText, true, itemState);
            }
        } else {
            quotedSummary = getContentTypeText(getSummaryContentType(message));
        }
        if (isLinkHtmlMessage(message) || ConversationItem2.shouldReplaceLinkHtml(conversation)) {
            quotedSummary = toLinkDisplayText(quotedSummary);
        }
        // Null results from any branch that reaches this point come back as "".
        return StringUtils.nullToEmpty(quotedSummary);
    }

    /**
     * A null message gives "". invitetypes 5 and 6 ignore isSingle. Types 3 and 8 share the
     * single-chat string, and unknown types fall through to the last pair.
     */
    private static CharSequence getMultiConvInviteText(final WwPvmerge.PVMergeMultiConvMsg pvMergeMultiConvMsg, final boolean isSingle) {
        String s = "";
        if (pvMergeMultiConvMsg != null) {
            final int invitetype = pvMergeMultiConvMsg.invitetype;
            if (7 == invitetype) {
                if (isSingle) {
                    s = ResourceUtils.getString(2131824535);
                } else {
                    s = ResourceUtils.getString(2131824530);
                }
            } else if (8 == invitetype) {
                if (isSingle) {
                    s = ResourceUtils.getString(2131824536);
                } else {
                    s = ResourceUtils.getString(2131824531);
                }
            } else if (3 == invitetype) {
                if (isSingle) {
                    s = ResourceUtils.getString(2131824536);
                } else {
                    s = ResourceUtils.getString(2131824533);
                }
            } else if (5 == invitetype || 6 == invitetype) {
                s = ResourceUtils.getString(2131824534);
            } else if (isSingle) {
                s = ResourceUtils.getString(2131824535);
            } else {
                s = ResourceUtils.getString(2131824532);
            }
        }
        return s;
    }

    private static CharSequence getLiShiSummary(final WwRedenvelopes.LiShiMsgContent generateLiShiContent) {
        if (generateLiShiContent != null) {
            return StringUtils.bytesToString(generateLiShiContent.wishing);
        }
        return "";
    }

    /**
     * The fixed label ignores the card's fields; only a null card gives "".
     */
    private static CharSequence getAppCardSummary(final WwRichmessage.AppCardMessage generateAppCardMessage) {
        String string = "";
        if (generateAppCardMessage != null) {
            string = ResourceUtils.getString(2131824511);
        }
        return string;
    }

    private static CharSequence getCheckinPushSummary(final WwRichmessage.CheckinPushMessage generateCheckInMessage) {
        if (generateCheckInMessage == null) {
            return "";
        }
        return StringUtils.bytesToString(generateCheckInMessage.title);
    }

    /**
     * A null message gives "". Otherwise the formatted timestamp is wrapped in the arrival text.
     */
    public static CharSequence getClockArriveSummary(final WwRichmessage.ClockArriveMessage generateClockArriveMessage) {
        CharSequence string = "";
        if (generateClockArriveMessage != null) {
            string = buildClockArriveText(DateUtil.formatTime(generateClockArriveMessage.timeStamp));
        }
        return string;
    }

    public static CharSequence getLinkSummary(final WwRichmessage.LinkMessage linkMessage, final boolean fallbackToDescription) {
        String string = "";
        if (linkMessage != null) {
            string = StringUtils.bytesToString(linkMessage.title);
            // The description is used only when the title decodes to an empty string and the
            // fallback was requested.
            if (fallbackToDescription && string.length() == 0) {
                string = StringUtils.bytesToString(linkMessage.description);
            }
        }
        return string;
    }

    public static CharSequence getMarkdownSummary(final WwRichmessage.Markdown markdown) {
        String string = "";
        if (markdown != null) {
            string = StringUtils.bytesToString(markdown.content);
        }
        return string;
    }

    /**
     * Only content types 0, 3 and 9 are decoded as text. Type 11 adds an icon span, and any other
     * type returns an empty builder. atomicReference receives the normalized text before
     * formatting. It is not touched when parsing fails or for the other types, and it must be
     * non-null for text types.
     */
    public static CharSequence parseTextMessage(final WwRichmessage.Message message, final AtomicReference<String> atomicReference) {
        if (message == null) {
            return "";
        }
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final int contentType = message.contentType;
        if (contentType != 0 && contentType != 3 && contentType != 9) {
            if (contentType == 11) {
                spannableStringBuilder.append(RichMessageItem2.createIconSpan());
            }
        } else {
            WwRichmessage.TextMessage messageContentAsTextMessage = null;
            try {
                messageContentAsTextMessage = WwRichmessage.TextMessage.parseFrom(message.data);
            } catch (final Exception ex) {
                Logger2.d("MessageItem", "parseAsTextMessageForMessageContent", message.contentType, ex);
            }
            if (messageContentAsTextMessage == null) {
                return "";
            }
            final String text = StringUtils.normalizeText(TextCodec.toUtf8String(messageContentAsTextMessage.content));
            atomicReference.set(text);
            final String displayText = StringUtils.formatText(text, false);
            if (3 == contentType) {
                // Type 3 text is converted to expression spans, falling back to the plain display
                // text when the conversion is empty.
                final CharSequence expressionString = ExpressionManager.getInstance().getExpressionString(displayText, ResourceUtils.getPixelSize(2131166539));
                if (TextUtils.isEmpty(expressionString)) {
                    spannableStringBuilder.append(displayText);
                } else {
                    spannableStringBuilder.append(expressionString);
                }
            } else {
                spannableStringBuilder.append(displayText);
            }
        }
        return spannableStringBuilder;
    }

    private static CharSequence getOtherCorpSummary(final WwRichmessage.OtherCorpMsg otherCorpMsg) {
        if (otherCorpMsg == null) {
            return "";
        }
        final long vid = otherCorpMsg.vid;
        final EnterpriseEntity enterpriseByVid = IEnterpriseMgr.get().getEnterpriseByVid(vid);
        // A known enterprise gives one string when the content is non-empty and another when it is
        // empty. An unknown vid gives "".
        if (enterpriseByVid != null && otherCorpMsg.content != null && otherCorpMsg.content.length > 0) {
            return ResourceUtils.getString(2131824478, enterpriseByVid.getDisplayName());
        }
        if (enterpriseByVid != null) {
            return ResourceUtils.getString(2131824477, enterpriseByVid.getDisplayName());
        }
        return "";
    }

    /**
     * A null mention gives "".
     */
    public static CharSequence getAtMessageSummary(final ConversationID conversationID, final WwRichmessage.AtMessage atMessage, final Paint paint) {
        if (atMessage == null) {
            return "";
        }
        return AppConfig2.formatAtMessageForEdit(atMessage.uin, conversationID, paint);
    }

    public static CharSequence getRichMessageSummary(final ConversationID conversationID, final WwRichmessage.RichMessage richMessage, final Paint paint) {
        return getRichMessageSummary(conversationID, richMessage, paint, true, false);
    }

    /**
     * Parts are walked in order, and any part that is not text, emoji or mention wipes what came
     * before it. For example, parts [text "a", text "b", image] yield only the image label, and
     * [image, text "a"] yield just "a", because the image part sets shouldClear again. An empty
     * messages array yields an empty builder.
     */
    public static CharSequence getRichMessageSummary(ConversationID conversationID, final WwRichmessage.RichMessage richMessage, final Paint paint, final boolean trimText, final boolean hideConversation) {
        if (richMessage == null) {
            return "";
        }
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // text parts are joined together; any other part replaces what was collected so far
        boolean shouldClear = true;
        for (int i = 0; i < richMessage.messages.length; ++i) {
            final WwRichmessage.Message message = richMessage.messages[i];
            if (shouldClear) {
                spannableStringBuilder.clear();
            }
            switch (message.contentType) {
                case 0:
                    // trimText applies only to type 0. Parts of types 3 and 9 are appended
                    // untrimmed.
                    if (trimText) {
                        spannableStringBuilder.append(parseAsTextMessageForMessageContent(message).toString().trim());
                    } else {
                        spannableStringBuilder.append(parseAsTextMessageForMessageContent(message).toString());
                    }
                    shouldClear = false;
                    continue;
                case 1:
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(ResourceUtils.getString(2131824521));
                    break;
                case 2:
                    try {
                        // The buffer is cleared before the file message is parsed, so a parse
                        // failure leaves this part's output empty, not the earlier text.
                        spannableStringBuilder.clear();
                        spannableStringBuilder.append(ResourceUtils.getString(2131824518, getFileName(WwRichmessage.FileMessage.parseFrom(message.data))));
                    } catch (Exception ex2) {
                        Logger2.t("MessageItem", "generateRichMessageSummary", "CONTENT_FILE", ex2);
                    }
                    break;
                case 3:
                    spannableStringBuilder.append(parseAsTextMessageForMessageContent(message));
                    shouldClear = false;
                    continue;
                case 5:
                    try {
                        final WwRichmessage.AtMessage parseFrom = WwRichmessage.AtMessage.parseFrom(message.data);
                        ConversationID atConversationID = conversationID;
                        // With hideConversation set, mentions are resolved against
                        // ConversationID(0L) instead of the caller's conversation. Because the
                        // parameter is reassigned, every later mention part uses the same ID.
                        if (hideConversation) {
                            atConversationID = new ConversationID(0L);
                        }
                        conversationID = atConversationID;
                        spannableStringBuilder.append(getAtMessageSummary(atConversationID, parseFrom, paint));
                        shouldClear = false;
                    } catch (Exception ex) {
                        Logger2.t("MessageItem", "generateRichMessageSummary", "CONTENT_AT", ex);
                        // A mention that fails to parse sets shouldClear, so the next part starts
                        // from an empty buffer instead of continuing the text run.
                        shouldClear = true;
                    }
                    continue;
                case 6:
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(getPlaceholderSummary((WwMessage.Message) null));
                    break;
                case 7:
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(ResourceUtils.getString(2131824526));
                    break;
                // Type 8 leaves the buffer untouched, but shouldClear is reset below, so the next
                // part still clears it.
                case 8:
                    break;
                case 9:
                    spannableStringBuilder.append(parseAsTextMessageForMessageContent(message));
                    shouldClear = false;
                    continue;
                default:
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(getContentTypeText(message.contentType));
                    break;
            }
            shouldClear = true;
        }
        return spannableStringBuilder;
    }

    /**
     * A marker string is inserted only when the text does not already contain the checked string.
     * When itemState is given, it stores count 107 and the wrapped text. Empty input returns ""
     * and leaves itemState untouched.
     */
    private static CharSequence wrapInviteHint(final CardModel.ItemState itemState, final CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        String string = "";
        if (TextUtils.indexOf(charSequence, ResourceUtils.getString(2131823799)) < 0) {
            string = ResourceUtils.getString(2131823798, "");
        }
        final CharSequence concat = TextUtils.concat(ResourceUtils.getString(2131829849, string), charSequence, ResourceUtils.getString(2131829850));
        if (itemState != null) {
            itemState.setCount(107);
            itemState.setText(concat);
        }
        return concat;
    }

    /**
     * The suffix is added only for other corps. Unknown users, empty input and an empty corp name
     * return the text unchanged. With maxTextLength 5, "abcdefgh" becomes "abcde..." before the
     * space and suffix. A non-positive limit disables that cut or the suffix ellipsizing.
     */
    public static CharSequence appendCorpNameSuffix(final CharSequence charSequence, final long userId, final long corpId, final String corpNameHint, final int maxSuffixLength, final int maxTextLength) {
        CharSequence charSequence2 = charSequence;
        if (!TextUtils.isEmpty(charSequence)) {
            charSequence2 = charSequence;
            if (!IEnterpriseMgr.get().isSelfCorp(corpId)) {
                final ConversationEngineDefine.ConversationUser conversationUser = ConversationManager.getInstance().getConversationUser(userId);
                if (conversationUser == null || conversationUser.getUser() == null) {
                    return charSequence;
                }
                String corpName;
                // WeChat strangers get a fixed label instead of a masked corp name.
                if (IContactManager.get().isWechatStranger(conversationUser.getUser())) {
                    corpName = ResourceUtils.getString(2131827344);
                }
                else {
                    corpName = IEnterpriseMgr.get().getMaskedCorpName(conversationUser.getUser(), false, corpNameHint);
                }
                charSequence2 = charSequence;
                if (!TextUtils.isEmpty(corpName)) {
                    CharSequence shortened;
                    if (maxTextLength > 0 && charSequence.length() > maxTextLength) {
                        shortened = TextUtils.concat(TextUtils.substring(charSequence, 0, maxTextLength), "...");
                    }
                    else {
                        shortened = charSequence;
                    }
                    if (maxSuffixLength > 0) {
                        charSequence2 = TextUtils.concat(shortened, " ", StringUtils.ellipsize(TextUtils.concat(ResourceUtils.getString(2131824052), corpName), maxSuffixLength));
                    }
                    else {
                        charSequence2 = TextUtils.concat(shortened, " ", ResourceUtils.getString(2131824052), corpName);
                    }
                }
            }
        }
        return charSequence2;
    }

    /**
     * An empty or null sender name returns the input unchanged.
     */
    public static CharSequence prependSenderName(final CharSequence sequence, final String senderName) {
        CharSequence sequence2 = sequence;
        if (!TextUtils.isEmpty(senderName)) {
            sequence2 = SpannableStringBuilder.valueOf(ResourceUtils.getString(2131824522, senderName)).append(sequence);
        }
        return sequence2;
    }

    /**
     * A null quote text becomes "". With empty content, or when the conversation item hides the
     * quote title, only the quote text is returned. A missing conversation item shows the header.
     */
    private static CharSequence wrapQuotedSummary(final CharSequence charSequence, final String quoteText, final long conversationItemId) {
        final CharSequence content = StringUtils.nullToEmpty(charSequence);
        final String text = StringUtils.emptyIfNull(quoteText);
        final ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationItemId);
        boolean hideQuoteHeader;
        if (conversationItem != null && conversationItem.isQuoteTitleHidden()) {
            hideQuoteHeader = true;
        }
        else {
            hideQuoteHeader = false;
        }
        CharSequence concat = text;
        if (!TextUtils.isEmpty(content)) {
            if (hideQuoteHeader) {
                concat = text;
            }
            else {
                concat = TextUtils.concat(ResourceUtils.getString(2131830044), ResourceUtils.getString(2131822837), content, ResourceUtils.getString(2131830045), ResourceUtils.getString(2131822837), text, ResourceUtils.getString(2131822837));
            }
        }
        return concat;
    }

    /**
     * 拼接企业名称，最多拼接 maxCount 个，长度超过 maxSummaryLength 后不再追加
     */
    private static CharSequence joinCorpNames(Set<Long> corpIds, boolean withSuffix, int maxCount) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf("");
        int count = ResourceUtils.sizeOf(corpIds);
        if (!ResourceUtils.isEmpty(corpIds)) {
            // One batch refresh is requested for all ids before the per-id lookups. Corps with no
            // brief info or an empty name are skipped and don't count toward maxCount.
            IEnterpriseMgr.get().updateBriefCorpInfo(Longs.toArray(corpIds), null);
            Iterator<Long> iterator = corpIds.iterator();
            while (iterator.hasNext()) {
                long corpId = iterator.next();
                GrandLogin.CorpBriefInfo briefCorpInfo = IEnterpriseMgr.get()
                        .getBriefCorpInfo(corpId, true, null);
                if (briefCorpInfo != null && !TextUtils.isEmpty(briefCorpInfo.corpName)) {
                    // The length test comes first, so a name that arrives once the summary is
                    // already too long breaks the loop without using up a slot. Each appended name
                    // costs one from maxCount. With maxCount 2 and three named corps, it goes 2 to
                    // 1 to 0, and the third check leaves it at -1 and breaks.
                    if (builder.length() > maxSummaryLength || maxCount-- <= 0) {
                        break;
                    }
                    // The join separator goes only between names, never before the first.
                    if (builder.length() > 0) {
                        builder.append(ResourceUtils.getString(R.string.dbl_notify_join));
                    }
                    builder.append(briefCorpInfo.corpName);
                }
            }
        }
        if (!TextUtils.isEmpty(builder)) {
            // The colour span covers only the joined corp names. It is applied before the suffix
            // is appended, so the suffix stays uncoloured.
            StringUtils.applySpanColor(builder, 0, builder.length(), ResourceUtils.getColor(2131101395));
            if (withSuffix) {
                builder.append(ResourceUtils.getString(2131822837));
                if (count > maxCount) {
                    builder.append(ResourceUtils.getString(2131823863))
                            .append(ResourceUtils.getString(2131823746, Integer.valueOf(count)));
                } else {
                    builder.append(ResourceUtils.getString(2131830686));
                }
            }
        }
        return builder;
    }

    private static String getConvAbstractText(long conversationId, ColleagueBbsProtocol.ConvAbstractInfo convAbstractInfo) {
        if (convAbstractInfo == null) {
            return "";
        }
        int noticetype = convAbstractInfo.noticetype;
        ColleagueBbsProtocol.BBSUserInfo bbSUserInfo = convAbstractInfo.userInfo;
        String str = "";
        // Anonymous users show the name carried in the message. Others are resolved by user id in
        // this conversation. With no user info the name part is empty.
        if (bbSUserInfo != null) {
            if (bbSUserInfo.isAnonymous) {
                str = bbSUserInfo.name;
            } else {
                str = ConversationManager.getInstance().getUserName(bbSUserInfo.userId, conversationId, true);
            }
        }
        // Type 3 (bulletin) shows the title. Every other type shows the content.
        String str2 = (3 != noticetype) ? convAbstractInfo.content : convAbstractInfo.title;
        // Types 1, 2 and 5 share the interaction format, 3 the bulletin prefix and 4 the relay
        // format. Any other type returns the bare text with no sender name.
        if (noticetype != 1 && noticetype != 2 && noticetype != 5) {
            if (noticetype != 3) {
                if (noticetype != 4) {
                    return str2;
                }
                return ResourceUtils.getString(R.string.dbl_notify_group_relay, str, str2);
            }
            return ResourceUtils.getString(R.string.dbl_notify_group_bulletin_prefix, str, str2);
        }
        return ResourceUtils.getString(R.string.dbl_notify_group_interaction, str, str2);
    }

    /**
     * 提取消息中可用于搜索高亮的文本
     */
    public static String parseAsTextMessageForHighLight(Message message, String keyword) {
        if (message == null) {
            return "";
        }
        WwMessage.Message info = message.getInfo();
        if (info == null) {
            return "";
        }
        if (!isHighlightSearchable(info.contentType)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            if (isNewUserItem(info.contentType)) {
                switch (info.contentType) {
                    case 4:
                    case 36: {
                        WwRichmessage.ForwardMessages forwardMessages = WwRichmessage.ForwardMessages.parseFrom(info.content);
                        String title = StringUtils.toText(forwardMessages.messageTitle)
                                + ResourceUtils.getString(2131823791);
                        // keyword must be non-null, because String.contains throws on null. The
                        // outer catch would then return only what was built so far.
                        if (title.contains(keyword)) {
                            builder.append(title);
                            builder.append(" ");
                        }
                        for (WwRichmessage.ForwardMessage forwardMessage : forwardMessages.messages) {
                            int contenttype = forwardMessage.contenttype;
                            // Only forwarded pieces of type 0 or 2 carry the rich message
                            // extension, and 13 carries the link extension. Other forwarded types
                            // add nothing.
                            if (contenttype == 0 || contenttype == 2) {
                                WwRichmessage.RichMessage richMessage = forwardMessage.getExtension(WwRichmessage.rICHMESSAGE);
                                if (richMessage == null) {
                                    continue;
                                }
                                for (WwRichmessage.Message item : richMessage.messages) {
                                    if (item == null) {
                                        continue;
                                    }
                                    int contentType = item.contentType;
                                    if (contentType == 0 || contentType == 3 || contentType == 9) {
                                        String text = "";
                                        // A piece that fails to parse is logged and treated as
                                        // empty text, so the remaining pieces are still scanned.
                                        try {
                                            text = StringUtils.toText(WwRichmessage.TextMessage.parseFrom(item.data).content);
                                        } catch (Exception e) {
                                            Logger2.warn("MessageItem", "parseAsTextMessageForHighLight message.contentType",
                                                    info.contentType, e);
                                        }
                                        String normalized = StringUtils.normalizeText(text);
                                        if (normalized.contains(keyword)) {
                                            builder.append(normalized.trim());
                                            builder.append(" ");
                                        }
                                    }
                                }
                            } else if (contenttype == 13) {
                                WwRichmessage.LinkMessage linkMessage = forwardMessage.getExtension(WwRichmessage.lINKMESSAGE);
                                if (linkMessage != null) {
                                    String linkTitle = StringUtils.toText(linkMessage.title);
                                    if (linkTitle.contains(keyword)) {
                                        builder.append(ResourceUtils.getString(2131824525));
                                        builder.append(linkTitle);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 10:
                        if (isMailMessage(message)) {
                            builder.append(getMailMessageText(info));
                        } else if (isNewMailTipsMessage(message)) {
                            try {
                                builder.append(getNewMailTipsText(WwMail.NewMailTips.parseFrom(info.content)));
                            } catch (Exception e) {
                                Logger2.error("MessageItem", "parseAsTextMessageForHighLight MailMessage error", e.getMessage());
                            }
                        }
                        break;
                    case 38: {
                        WwRichmessage.API_TextCard textCard = getTextCard(info);
                        builder.append(getTextCardTitle(textCard));
                        if (textCard != null) {
                            builder.append(StringUtils.toPlainText(textCard.description));
                        }
                        break;
                    }
                    case 31:
                    case 32:
                    case 33:
                        builder.append(getTemplateMessageText(info));
                        break;
                    default:
                        try {
                            if (getSummaryTemplate(null, info) != null) {
                                builder.append(buildSummaryText(info, getSummaryTemplateArgs(info), "", "", 0L, false, null));
                            }
                        } catch (Throwable t) {
                            Logger2.warn("MessageItem", "parseAsTextMessageForHighLight t", t);
                        }
                        break;
                }
            } else {
                // Outside the forward types, every file name and text piece is appended with no
                // keyword filter and no separator. A piece that fails to parse is skipped.
                WwRichmessage.RichMessage richMessage = WwRichmessage.RichMessage.parseFrom(info.content);
                for (int index = 0; index < richMessage.messages.length; index++) {
                    WwRichmessage.Message item = richMessage.messages[index];
                    if (item == null) {
                        continue;
                    }
                    int contentType = item.contentType;
                    if (contentType == 2) {
                        WwRichmessage.FileMessage fileMessage;
                        try {
                            fileMessage = WwRichmessage.FileMessage.parseFrom(item.data);
                        } catch (Exception e) {
                            Logger2.debug("MessageItem", "parseAsTextMessageForHighLight", item.contentType, e);
                            fileMessage = null;
                        }
                        if (fileMessage != null) {
                            builder.append(StringUtils.toPlainText(fileMessage.fileName));
                        }
                    } else if (contentType == 0 || contentType == 3 || contentType == 9) {
                        WwRichmessage.TextMessage textMessage;
                        try {
                            textMessage = WwRichmessage.TextMessage.parseFrom(item.data);
                        } catch (Exception e) {
                            Logger2.debug("MessageItem", "parseAsTextMessageForHighLight", item.contentType, e);
                            textMessage = null;
                        }
                        if (textMessage != null) {
                            builder.append(StringUtils.toPlainText(textMessage.content));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn("MessageItem", "parseAsTextMessageForHighLight", e);
        }
        return builder.toString();
    }

    /**
     * 转发消息发送者名称，取不到时回退到所属会话名称
     */
    public static String getForwardMessageSenderName(ConversationID id, WwRichmessage.ForwardMessage message, boolean z) {
        if (message == null) {
            return "";
        }
        ConversationUser userInfo = ConversationManager.getInstance().getUserInfo(message.uin, id, null);
        String name;
        if (userInfo != null) {
            name = userInfo.getFormattedDisplayName(false, z);
            if (TextUtils.isEmpty(name)) {
                name = message.name;
            }
        } else {
            name = message.name;
        }
        // Fallback order: display name, then the name stored in the forward, then the source
        // conversation's name. The conversation is used only if it exists, is not deleted and has
        // the same type as the forward.
        if (TextUtils.isEmpty(name)) {
            ConversationItem2 conversation = ConversationManager.getInstance().getConversation(message.conversationId);
            if (conversation != null && !conversation.isDeleted()
                    && conversation.getConversationType() == message.convType) {
                name = conversation.getName();
            }
        }
        return name;
    }

    /**
     *  群中人员增加
     */
    private static String getSystemMsgUserNames(String[] args, long conversationId, Collection<Long> exceptUserIds, Boolean ext) {
        // The arguments are logged only in non-publish builds.
        if (!AppConfig.IS_PUBLISH) {
            Logger2.info("MessageItem", "parseSystemMsgUserName", "conversationId", Long.valueOf(conversationId), "content", ResourceUtils.joinArray(args), "exceptUserIds", exceptUserIds);
        }
        if (args == null || args.length == 0) {
            return "";
        }
        // A single argument that is the logged-in user gets the standalone "you" string instead of
        // the list.
        if (args.length == 1 && MK.service(IAccount.class).getLoginUserId() == ResourceUtils.parseUserId(args[0])) {
            return ResourceUtils.getString(R.string.dbl_notify_you);
        }
        boolean hasSelf = false;
        String names = "";
        StringBuffer noticeMessageBuffer = new StringBuffer();
        // index counts every argument, including non-numeric, excepted or filtered ones, so
        // skipped entries still use up the maxNameCount slots.
        for (int index = 0; index < args.length && index < maxNameCount; index++) {
            if (StringUtils.isNumeric(args[index])) {
                long userId = Long.valueOf(args[index]).longValue();
                if (!ResourceUtils.containsId(exceptUserIds, userId)) {
                    // When ext is non-null, users whose external status equals ext are skipped.
                    // Passing true hides external users and false hides internal ones. Null keeps
                    // everyone.
                    if (ext != null && ext.booleanValue() == isExternal(userId)) {
                        continue;
                    }
                    if (userId == MK.service(IAccount.class).getLoginUserId()) {
                        names = ResourceUtils.getString(R.string.dbl_notify_you_short);
                        hasSelf = true;
                    } else {
                        String temp = ConversationManager.getInstance().getUserName(userId, conversationId);
                        if (temp != null && !temp.equals("")) {
                            // Names before the last shown slot get the join separator, and the
                            // final shown name gets a fixed separator. With maxNameCount 3 and
                            // five ids, indexes 0 and 1 take the join string and index 2 takes the
                            // fixed one.
                            if (index < args.length - 1 && index < maxNameCount - 1) {
                                if (!TextUtils.isEmpty(noticeMessageBuffer)) {
                                    noticeMessageBuffer.append(ResourceUtils.getString(R.string.dbl_notify_join));
                                }
                                noticeMessageBuffer.append(temp);
                            } else if (index == args.length - 1 || (args.length > maxNameCount && index == maxNameCount - 1)) {
                                if (!TextUtils.isEmpty(noticeMessageBuffer)) {
                                    noticeMessageBuffer.append("\u3001");
                                }
                                noticeMessageBuffer.append(temp);
                            }
                            // Once the list is truncated and the current user is already counted,
                            // later names are dropped.
                            if (args.length > maxNameCount && hasSelf) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The truncation suffix is added only when some other name was written and there were more
        // ids than maxNameCount.
        if (!TextUtils.isEmpty(noticeMessageBuffer) && args.length > maxNameCount) {
            noticeMessageBuffer.append(ResourceUtils.getString(R.string.up_to_son));
        }
        // The current user's short label is always placed after the other names and after the
        // truncation suffix.
        noticeMessageBuffer.append(names);
        return noticeMessageBuffer.toString();
    }

    private void generateRichMsgContent(WwRichmessage.API_RichMsg message) {
        if (message == null) {
            Logger2.warn("MessageItem", "generateContent", "API_RichMsg", "null");
            return;
        }

        // extraContent is cleaned of special HTML labels before links are turned into intent
        // spans, so contentText is built from the cleaned text. Flag 256 marks this item as
        // rich-message content.
        this.mViewType = 5;
        this.extraContent = StringUtils.toPlainText(message.msg);
        this.extraContent = replaceSpecialHtmlLabel(this.extraContent);
        this.contentText = replaceLinkHtmlByIntentSpan(this.extraContent, true);
        this.flags = this.flags | 256;
        Logger2.info("MessageItem", "generateContent", "API_RichMsg", "content", this.contentText);
    }

    private void generateSelectCardContent(WwRichmessage.API_SelectCard far) {
        if (far == null) {
            Logger2.warn("MessageItem", "generateContent", "API_TaskCard", "null");
            return;
        }

        this.mViewType = 90;
        this.contentText = StringUtils.toPlainText(far.cardtitle);
        // Card titles are cut to 64 characters. A null card only logs and leaves the item's fields
        // unchanged.
        this.contentText = StringUtils.ellipsize(this.contentText, 64);
    }

    private void generateTaskCardContent(WwRichmessage.API_TaskCard taskCard) {
        if (taskCard == null) {
            Logger2.warn("MessageItem", "generateContent", "API_TaskCard", "null");
            return;
        }

        this.mViewType = 46;
        this.contentText = StringUtils.toPlainText(taskCard.title);
        this.contentText = StringUtils.ellipsize(this.contentText, 64);
        this.extraContent = StringUtils.toPlainText(taskCard.description);
        this.extraContent = replaceSpecialHtmlLabel(this.extraContent);

        Logger2.info("MessageItem", "generateContent", "API_TaskCard", "content", this.contentText, "mExtraContent", this.extraContent);
    }

    private void setCard(WwRichmessage.Card card) {
        this.card = card;
        isLeftSide();
    }

    private void setModifyEmailMessage(WwRichmessage.ModifyEmailMessage emailMessage) {
        this.mModifyEmailContent = emailMessage;
        isLeftSide();
    }

    private void setMessageEntity(CloudDiskProto.CloudDiskFolderMessage message) {
        this.messageEntity = message;
        isLeftSide();
    }

    /**
     *  云盘助手消息
     */
    private void generateCloudDiskMessageContent(CloudDiskProto.CloudDiskAppMessage cloudDiskHelperMsg) {
        if (cloudDiskHelperMsg == null) {
            Logger2.debug("MessageItem", "generateCloudDiskMessageContent()", "null == cloudDiskHelperMsg");
            return;
        }
        try {
            // cardVersion above 0 selects the card layouts. Types 12 and 13 take view type 53 and
            // the rest 52. Version 0 or below uses the legacy view type 51.
            if (cloudDiskHelperMsg.cardVersion > 0) {
                if (cloudDiskHelperMsg.msgtype == 13 || cloudDiskHelperMsg.msgtype == 12) {
                    this.mViewType = 53;
                } else {
                    this.mViewType = 52;
                }
            } else {
                this.mViewType = 51;
            }
        } catch (Exception e) {
            Logger2.warn("MessageItem", "generateCloudDiskMessageContent(). ", e);
        }
    }

    public static boolean isContentType(Message msg, int contentType) {
        try {
            // A null message or null info throws inside the try and gives false rather than
            // propagating.
            if (msg.getInfo().contentType == contentType) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidPaymentAckMsg(WwCorppayment.WWCorpPaymentAckMsg ackMsg) {
        // Only ext types 0 and 101 count as valid acks. Anything else, or null, is rejected.
        return ackMsg != null && (ackMsg.extType == 0 || ackMsg.extType == 101);
    }

    public static boolean isValidPaymentMsg(WwCorppayment.WWCorpPaymentMsg msg) {
        // Accepted ext types are 0, 101, 102 and 104 to 107. 103, null and all others are
        // rejected.
        return msg != null && (msg.extType == 0 || msg.extType == 101 || msg.extType == 102
                || msg.extType == 104 || msg.extType == 105 || msg.extType == 106 || msg.extType == 107);
    }

    /**
     * 是否为发给当前用户的定向红包
     */
    public static boolean isRedEnvelopeToMe(WwRedenvelopes.HongBaoMsgContent content) {
        // Only hongbaotype 3 can be targeted. Any other type, or a missing recipient list, gives
        // false.
        if (content == null || content.tovidlist == null || content.hongbaotype != 3) {
            return false;
        }
        for (int i = 0; i < content.tovidlist.length; i++) {
            // Recipients are matched against the logged-in account's vid.
            if (content.tovidlist[i] == MK.service(IAccount.class).getVid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断聊天历史转发
     */
    public static boolean isHistoryForward(WwRichmessage.ForwardMessages forwardMessages) {
        if (forwardMessages == null) {
            return false;
        }
        return forwardMessages.isHistoryForward;
    }

    /**
     *  解散群聊提示
     */
    private static CharSequence getDismissRoomText(WwMessage.Message message) {
        // Only contentType 1023 is handled. A null message, another type or unparsable content
        // gives an empty string.
        if (message == null || message.contentType != 1023) {
            return "";
        }
        WwRichmessage.DismissRoomContent dismissContent = null;
        try {
            dismissContent = WwRichmessage.DismissRoomContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.error("MessageItem", e.getMessage());
        }
        if (dismissContent == null) {
            return "";
        }
        boolean isAdmin = dismissContent.adminVid == MK.service(IAccount.class).getVid();
        // The admin sees whether the room is already dismissed. Everyone else sees the admin's
        // name.
        if (isAdmin) {
            ConversationItem2 conversation = ConversationManager.getInstance().bindConversation(ConversationID.fromMessage(message));
            if (conversation != null && conversation.isDismissed()) {
                return ResourceUtils.getString(R.string.dlg_dismiss_room_you_did_dismiss);
            }
            return ResourceUtils.getString(R.string.dlg_dismiss_room_with_dismiss_permission);
        } else {
            return ResourceUtils.getString(R.string.dlg_dismiss_room_without_dismiss_permission, ConversationManager.getInstance().getUserName(dismissContent.adminVid, message.conversationId));
        }
    }

    /**
     * 企业支付确认系统消息
     */
    private static CharSequence getQYPayAckText(WwMessage.Message message) {
        // Only contentType 1024 is handled. Any parse or lookup error is logged and gives an empty
        // string.
        if (message == null || message.contentType != 1024) {
            return "";
        }
        try {
            WwCorppayment.WWCorpPaymentAckMsg ackMsg = WwCorppayment.WWCorpPaymentAckMsg.parseFrom(message.content);
            // An unsupported ext type shows the unsupported-payment text instead of an empty
            // result.
            if (!isValidPaymentAckMsg(ackMsg)) {
                return ResourceUtils.getString(R.string.dlg_pay_unsupport);
            }
            if (ackMsg.extType == 101) {
                // For ext type 101 the whole text comes from the C2B extension, and the abstract
                // and textContent are ignored.
                return ackMsg.getExtension(WwCorppayment.c2BPAYACK).fullmsg;
            }
            if (ackMsg.abstract_ != null && ackMsg.abstract_.length > 0) {
                TextAppearanceSpan span = new TextAppearanceSpan(ResourceUtils.appContext, 2131887034);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String plain = StringUtils.toText(ackMsg.abstract_);
                builder.append(plain);
                if (hasNoFlag4(message.flag)) {
                    String highlightAbstractPart = StringUtils.toText(ackMsg.highlightAbstractPart);
                    // If highlightAbstractPart is not found in the abstract, indexOf gives -1 and
                    // setSpan throws. The catch below then returns an empty string instead of the
                    // abstract.
                    int indexOf = plain.indexOf(highlightAbstractPart);
                    // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Only the highlighted substring takes
                    // the text appearance, and only when hasNoFlag4 passes. The activation record
                    // is saved on each such pass.
                    builder.setSpan(span, indexOf, indexOf + highlightAbstractPart.length(), 17);
                    ActivationStore.saveActivation(1, IAccount.get().getVid());
                }
                return builder;
            }
            // Without an abstract the plain textContent is shown unstyled.
            return StringUtils.toText(ackMsg.textContent);
        } catch (Exception e) {
            Logger2.warn("MessageItem", "parseQYPayAckSystemMessage Ack error", e);
            return "";
        }
    }


    /**
     * Builds the items that show one message. A non-null baseMessageItem2 is filled in place of a
     * new item, except for content types 45 and 58. In the split path the same instance is passed
     * for every part. The result is never null and may be empty.
     */
    public static List<BaseMessageItem2> buildMessageItems(BaseMessageItem2 baseMessageItem2, WwConversation.Conversation conversation, Message message) {
        // 50 is only the initial capacity and does not limit the list; most paths add at most one
        // item.
        List<BaseMessageItem2> arrayList = new ArrayList<>(50);
        // A null message or null info gives an empty list, never null.
        if (message == null) {
            return arrayList;
        }
        WwMessage.Message info = message.getInfo();
        if (info == null) {
            return arrayList;
        }
        // Type checks read the unwrapped info, while the builders below still receive the original
        // message.
        WwMessage.Message unwrapInfo = unwrapInfo(info);
        // localId and typeOf come from the conversation. They are used only by legacy builders,
        // the card and news type checks, and logging.
        long localId = ConversationItem2.getLocalId(conversation);
        int typeOf = ConversationItem2.getTypeOf(conversation);
        boolean isNotifyMessage = isNotifyMessage(unwrapInfo);
        // A message that is neither a notify message nor a system message falls through both
        // branches and yields an empty list.
        if (isNotifyMessage) {
            if (isNewUserMessage(unwrapInfo)) {
                BaseMessageItem2 baseMessageItem22 = null;
                switch (unwrapInfo.contentType) {
                    case 4:
                    case 36:
                        try {
                            boolean z2 = false;
                            BaseMessageItem2 newItem = baseMessageItem2;
                            if (baseMessageItem2 == null) {
                                newItem = new ExpandableMessageItem();
                                z2 = true;
                            }
                            baseMessageItem22 = createFromMessage(newItem, conversation, message);
                            // z2 is true only when this method made the item, so only then may it
                            // be swapped for a MultipleMessageItem. An item supplied by the caller
                            // is kept even for a mixed forward. The swap builds from the message a
                            // second time.
                            if (z2 && (baseMessageItem22 instanceof ExpandableMessageItem)
                                    && (baseMessageItem22.getRawMessage() instanceof WwRichmessage.ForwardMessages)
                                    && ((WwRichmessage.ForwardMessages) baseMessageItem22.getRawMessage()).isMixedMessage) {
                                baseMessageItem22 = createFromMessage(new MultipleMessageItem(), conversation, message);
                            }
                        } catch (Exception e) {
                            Logger2.log("MessageItem", new Object[]{"build", 4, e});
                        }
                        break;
                    // These cases have no try, so an exception from createFromMessage reaches the
                    // caller instead of being logged.
                    case 5:
                    case 17:
                    case 22:
                    case 23:
                    case 51:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new VideoMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 6:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new LocationMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2) {
                            Logger2.log("MessageItem", new Object[]{"build", 4, e2});
                        }
                        break;
                    case 7:
                    case 14:
                    case 19:
                    case 48:
                    case 63:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new FileMessageItem4();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 8:
                    case 15:
                    case 20:
                    case 34:
                    case 49:
                    case 221:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new FileMessageItem3();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 9:
                    case 16:
                    case 21:
                    case 50:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new VoiceMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 10:
                        // The three checks run in this order and the first match wins. A message
                        // that matches none leaves the item null, and nothing is added.
                        if (isMailMessage(message)) {
                            try {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new NewMailTipsMessageItem();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                            } catch (Exception e22) {
                                Logger2.log("MessageItem", new Object[]{"kAppContent isMail", e22});
                            }
                            break;
                        } else if (IAttendance.get().isAttendanceMessage(message)) {
                            try {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new CheckinPushCard();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                            } catch (Throwable th) {
                                Logger2.log("MessageItem", new Object[]{"kAppContent isAttendanceMessage", th});
                            }
                            break;
                        } else if (isAnnouncementMessage(message)) {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new AnnouncementMessageItem();
                            }
                            // Announcements are applied from the unwrapped content bytes, not
                            // built from the whole message.
                            baseMessageItem22 = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
                        }
                        break;
                    case 13:
                    case 78:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new LinkMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e222) {
                            Logger2.log("MessageItem", new Object[]{"build", 13, e222});
                        }
                        break;
                    case 25:
                        if (baseMessageItem2 == null) {
                            baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                        } else {
                            baseMessageItem2.setMessage(message);
                            baseMessageItem22 = baseMessageItem2;
                        }
                        // Nothing in this case is caught, so any exception from building or
                        // applying the app card reaches the caller.
                        baseMessageItem22.setMessageEntity(getAppCardOf(unwrapInfo));
                        break;
                    case 26:
                    case 76:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new GeneralRedPacketMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222) {
                            Logger2.log("MessageItem", new Object[]{"build contentType kHongBaoMsg", unwrapInfo.contentType, e2222});
                        }
                        break;
                    case 28:
                        try {
                            WwRichmessage.ModifyEmailMessage parseFrom = WwRichmessage.ModifyEmailMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setModifyEmailMessage(parseFrom);
                        } catch (Exception e22222) {
                            e22222.printStackTrace();
                        }
                        break;
                    // The item made here means the null check under case 29 is skipped. So 104
                    // ends up with WeChatFileLayoutItem, and 29 on its own gets
                    // DynamicExpressionMessageItem.
                    case 104:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new WeChatFileLayoutItem();
                        }
                        // falls through
                    case 29:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new DynamicExpressionMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 31:
                    case 32:
                    case 33:
                        try {
                            // The break inside the try leaves the switch. The Card path below
                            // therefore runs only when the content code is not an app card type.
                            if (isAppCardType(localId, getContentType(message))) {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new AppCardMessageWithHeadItem();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                                break;
                            }
                            WwRichmessage.Card parseFrom2 = WwRichmessage.Card.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setCard(parseFrom2);
                        } catch (Exception e222222) {
                            e222222.printStackTrace();
                        }
                        break;
                    case 35:
                        try {
                            // NewsMessageItem2 is used only when the code is neither an app card
                            // type nor a news type. Either of those types gives
                            // NewsMessageSimpleItem.
                            if (!isAppCardType(localId, getContentType(message)) && !isNewsType(localId, getContentType(message))) {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new NewsMessageItem2();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                                break;
                            }
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new NewsMessageSimpleItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222222) {
                            Logger2.log("MessageItem", new Object[]{"kAppNews", e2222222});
                        }
                        break;
                    case 37:
                        try {
                            WwRichmessage.API_RichMsg parseRichMessage2 = parseRichMessage2(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setMessageEntity((MessageNano) parseRichMessage2);
                        } catch (Exception e22222222) {
                            Logger2.log("MessageItem", new Object[]{"kAppTextCard", e22222222});
                        }
                        break;
                    case 38:
                        try {
                            // As in cases 31 to 33, an app card code gets TextCardMessageItem. Any
                            // other code has the content parsed as API_TextCard and applied to a
                            // legacy item or to the caller's item.
                            if (isAppCardType(localId, getContentType(message))) {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new TextCardMessageItem();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                                break;
                            }
                            WwRichmessage.API_TextCard parseFrom3 = WwRichmessage.API_TextCard.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setMessageEntity((MessageNano) parseFrom3);
                        } catch (Exception e222222222) {
                            Logger2.log("MessageItem", new Object[]{"kAppTextCard", e222222222});
                        }
                        break;
                    case 41:
                    case 88:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new PersonalCardItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222222222) {
                            Logger2.log("MessageItem", new Object[]{"kPersonalCard", e2222222222});
                        }
                        break;
                    case 42:
                        try {
                            CloudDiskProto.CloudDiskAppMessage appMessage = CloudDiskProto.CloudDiskAppMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setCloudDiskHelperMsg(appMessage);
                        } catch (Exception e22222222222) {
                            Logger2.log("MessageItem", new Object[]{"kCloudDisk", e22222222222});
                        }
                        break;
                    case 43:
                    case 202:
                        try {
                            WwRichmessage.RichMessage parseFrom4 = WwRichmessage.RichMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setRichMessage(parseFrom4);
                        } catch (Exception e222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kCheckinNotice", e222222222222});
                        }
                        break;
                    case 45:
                        try {
                            // A fresh base item is always built here, and any item passed in by
                            // the caller is ignored.
                            baseMessageItem22 = createFromMessage(new BaseMessageItem2(), conversation, message);
                        } catch (Exception e2222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build contentType kLishi", unwrapInfo.contentType, e2222222222222});
                        }
                        break;
                    case 46:
                        try {
                            WwRichmessage.API_TaskCard parseFrom5 = WwRichmessage.API_TaskCard.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setTaskCardContent(parseFrom5);
                        } catch (Exception e22222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kAppTaskCard", e22222222222222});
                        }
                        break;
                    case 52:
                        try {
                            GrandLogin.VirtualRecommCorpVidInfo parseFrom6 = GrandLogin.VirtualRecommCorpVidInfo.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setVirtualCorpInfo(parseFrom6);
                        } catch (Exception e222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kRecommendNewCorpCard", e222222222222222});
                        }
                        break;
                    case 54:
                    case 62:
                    case 64:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setMessageEntity(parseLogReport(unwrapInfo));
                        } catch (Exception e2222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kLogReport", typeOf, e2222222222222222});
                        }
                        break;
                    case 55:
                    case 71:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setMessageEntity(parseLogReport2(unwrapInfo));
                        } catch (Exception e22222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kLogReport", typeOf, e22222222222222222});
                        }
                        break;
                    case 57:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new InvoiceMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kInvoice", unwrapInfo.contentType, e222222222222222222});
                        }
                        break;
                    case 58:
                        try {
                            // A fresh base item is always built here, and any item passed in by
                            // the caller is ignored.
                            baseMessageItem22 = createFromMessage(new BaseMessageItem2(), conversation, message);
                        } catch (Exception e2222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build contentType kItilHongbaoMsg", unwrapInfo.contentType, e2222222222222222222});
                        }
                        break;
                    case 59:
                        try {
                            WwRichmessage.RichMessage parseFrom7 = WwRichmessage.RichMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setRichMessage(parseFrom7);
                        } catch (Exception e22222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kItilHongBaoAdminMsg", e22222222222222222222});
                        }
                        break;
                    case 61:
                    case 65:
                        try {
                            WwCorppayment.WWCorpPaymentMsg parseFrom8 = WwCorppayment.WWCorpPaymentMsg.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setMessageEntity((MessageNano) parseFrom8);
                        } catch (Exception e222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kCorpPay", e222222222222222222222});
                        }
                        break;
                    case 67:
                        try {
                            // The parsed value is dropped. The call only makes content that does
                            // not parse throw, so no item is built for it. parseFolderMessage then
                            // reads the content again.
                            CloudDiskProto.CloudDiskFolderMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setCloudDiskFolder(parseFolderMessage(unwrapInfo));
                        } catch (Exception e2222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kCloudDiskFeedsMsg", e2222222222222222222222});
                        }
                        break;
                    case 68:
                        try {
                            WwRichmessage.API_SelectCard parseFrom9 = WwRichmessage.API_SelectCard.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.setMessage(message);
                            }
                            baseMessageItem22.setMessageEntity((MessageNano) parseFrom9);
                        } catch (Exception e22222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kSurvey", e22222222222222222222222});
                        }
                        break;
                    case 69:
                        try {
                            RTXReplaceProtocol.WWVoteMsg parseVoteMsg = parseVoteMsg(unwrapInfo.content);
                            // A null parse result leaves baseMessageItem22 null, so nothing is
                            // added for this message.
                            if (parseVoteMsg == null) {
                                break;
                            }
                            byte[] bArr;
                            // Extensions are tried in the order card, end, op. The first one
                            // present decides both the bytes and the item class. If none is
                            // present, the bytes are null and the item stays as the caller passed
                            // it, which may be null.
                            if (parseVoteMsg.hasExtension(RTXReplaceProtocol.cardmsg)) {
                                bArr = MessageNano.toByteArray(parseVoteMsg.getExtension(RTXReplaceProtocol.cardmsg));
                                baseMessageItem2 = baseMessageItem2 == null ? new VoteCardMessageItem() : baseMessageItem2;
                            } else if (parseVoteMsg.hasExtension(RTXReplaceProtocol.endmsg)) {
                                bArr = MessageNano.toByteArray(parseVoteMsg.getExtension(RTXReplaceProtocol.endmsg));
                                baseMessageItem2 = baseMessageItem2 == null ? new VoteEndMessageItem() : baseMessageItem2;
                            } else if (parseVoteMsg.hasExtension(RTXReplaceProtocol.opmsg)) {
                                bArr = MessageNano.toByteArray(parseVoteMsg.getExtension(RTXReplaceProtocol.opmsg));
                                baseMessageItem2 = baseMessageItem2 == null ? new VoteOpMessageItem() : baseMessageItem2;
                            } else {
                                bArr = null;
                            }
                            baseMessageItem22 = applyMessageWithBytes(baseMessageItem2, conversation, message, bArr);
                        } catch (Exception e222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build", 69, e222222222222222222222222});
                            baseMessageItem22 = null;
                        }
                        break;
                    case 72:
                        try {
                            if (baseMessageItem2 == null) {
                                // Without a caller item, MessageTypeUtil picks the class for this
                                // content type.
                                baseMessageItem2 = MessageTypeUtil.createItem(unwrapInfo, conversation);
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build", 72, e2222222222222222222222222});
                        }
                        break;
                    case 75:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new RichMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 80:
                        baseMessageItem22 = baseMessageItem2 == null ? new MarkdownMessageItem() : baseMessageItem2;
                        baseMessageItem22 = createFromMessage(baseMessageItem22, conversation, message);
                        break;
                    case 86:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new CollectionCardMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e22222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build", 86, e22222222222222222222222222});
                        }
                        break;
                    case 201:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new SimpleMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        }
                        break;
                    case 501:
                    case 507:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new AdminMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 502:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new RtxNotifyMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e222222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kRTXTeam", unwrapInfo.contentType, e222222222222222222222222222});
                        }
                        break;
                    case 505:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new RtxSmsMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 506:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new RtxNotifyPlainMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kRTXBACKUP", unwrapInfo.contentType, e2222222222222222222222222222});
                        }
                        break;
                    case 1040:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new CollectionOpNotifyMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e22222222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build", 1040, e22222222222222222222222222222});
                        }
                        break;
                    default:
                        try {
                            BaseMessageItem2 newsMessageSimpleItem = baseMessageItem2;
                            if (baseMessageItem2 == null) {
                                // Without a caller item, types known to the factory get their
                                // class from MessageTypeUtil, and all others fall back to
                                // ContentTypeMessageItem.
                                if (MessageTypeUtil.isFactoryType(unwrapInfo.contentType)) {
                                    newsMessageSimpleItem = MessageTypeUtil.createItem(unwrapInfo, conversation);
                                } else {
                                    newsMessageSimpleItem = new ContentTypeMessageItem();
                                }
                            }
                            baseMessageItem22 = createFromMessage(newsMessageSimpleItem, conversation, message);
                        } catch (Exception e222222222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"other message", unwrapInfo.contentType, e222222222222222222222222222222});
                        }
                        break;
                }
                // Only non-null items that are not recallable are kept. A caught failure in any
                // case above leaves the item null, so the list stays empty.
                if (baseMessageItem22 != null && !baseMessageItem22.isRecallable()) {
                    arrayList.add(baseMessageItem22);
                }
            } else {
                WwRichmessage.RichMessage richMessage = null;
                try {
                    // A parse failure is only logged. richMessage stays null, and the message is
                    // then handled as one item without a split.
                    richMessage = WwRichmessage.RichMessage.parseFrom(unwrapInfo.content);
                } catch (Exception e2222222222222222222222222222222) {
                    Logger2.log("MessageItem", new Object[]{"generate", e2222222222222222222222222222222});
                }
                // With no parts, the whole content becomes one item under DEFAULT_MESSAGE_SUB_ID.
                // For rich text, whether it is a quote decides between QuotedTextItem and
                // RichMessageItem2; anything else gets ContentTypeMessageItem.
                if (richMessage == null || richMessage.messages == null) {
                    BaseMessageItem2 newsMessageSimpleItem;
                    if (isRichMessage(unwrapInfo)) {
                        if (baseMessageItem2 == null) {
                            if (isQuoteMessage(unwrapInfo)) {
                                baseMessageItem2 = new QuotedTextItem();
                            } else {
                                baseMessageItem2 = new RichMessageItem2();
                            }
                        }
                        newsMessageSimpleItem = applyMessageWithContent(baseMessageItem2, conversation, message, DEFAULT_MESSAGE_SUB_ID, unwrapInfo.content);
                    } else {
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new ContentTypeMessageItem();
                        }
                        newsMessageSimpleItem = applyMessageWithContent(baseMessageItem2, conversation, message, DEFAULT_MESSAGE_SUB_ID, unwrapInfo.content);
                    }
                    if (newsMessageSimpleItem != null && !newsMessageSimpleItem.isRecallable()) {
                        arrayList.add(newsMessageSimpleItem);
                    }
                    return arrayList;
                }
                // Consecutive plain parts are merged into one item; every other part gets an item of its own.
                WwRichmessage.RichMessage richMessage2 = new WwRichmessage.RichMessage();
                ArrayList<WwRichmessage.Message> arrayList2 = new ArrayList<>();
                // Sub-ids start at 0 and go up by one for every item built in this loop, whether
                // or not that item is kept. Each id therefore matches the part's place in the
                // split. For part types 1, 1, 7, 2, the run of two gets sub-id 0, the type 7 part
                // gets 1 and the trailing run gets 2.
                int i = -1;
                for (int i2 = 0; i2 < richMessage.messages.length; i2++) {
                    WwRichmessage.Message message2 = richMessage.messages[i2];
                    switch (message2.contentType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 8:
                        case 9:
                        case 11:
                            arrayList2.add(message2);
                            break;
                        default:
                            // i3 holds the last sub-id used. It moves on only when a pending run
                            // is flushed, so the standalone part below always takes the id right
                            // after the flushed run.
                            int i3 = i;
                            BaseMessageItem2 baseMessageItem23;
                            // The pending run must be emitted before this part, or the items would
                            // come out of order relative to the parts.
                            if (arrayList2.size() > 0) {
                                richMessage2.messages = new WwRichmessage.Message[arrayList2.size()];
                                richMessage2.messages = arrayList2.toArray(richMessage2.messages);
                                if (baseMessageItem2 == null) {
                                    if (isQuoteMessage(unwrapInfo)) {
                                        baseMessageItem23 = new QuotedTextItem();
                                    } else {
                                        baseMessageItem23 = new RichMessageItem2();
                                    }
                                } else {
                                    baseMessageItem23 = baseMessageItem2;
                                }
                                i3 = i + 1;
                                BaseMessageItem2 applyMessageWithContent = applyMessageWithContent(baseMessageItem23, conversation, message, i3, MessageNano.toByteArray(richMessage2));
                                if (applyMessageWithContent != null && !applyMessageWithContent.isRecallable()) {
                                    arrayList.add(applyMessageWithContent);
                                }
                                // Clearing the run stops parts that were already emitted from
                                // being sent again with the next flush.
                                arrayList2.clear();
                            }
                            WwRichmessage.RichMessage richMessage3 = new WwRichmessage.RichMessage();
                            richMessage3.messages = new WwRichmessage.Message[]{message2};
                            if (baseMessageItem2 == null) {
                                if (isQuoteMessage(unwrapInfo)) {
                                    baseMessageItem23 = new QuotedTextItem();
                                } else {
                                    baseMessageItem23 = new RichMessageItem2();
                                }
                            } else {
                                baseMessageItem23 = baseMessageItem2;
                            }
                            i = i3 + 1;
                            BaseMessageItem2 applyMessageWithContent = applyMessageWithContent(baseMessageItem23, conversation, message, i, MessageNano.toByteArray(richMessage3));
                            if (applyMessageWithContent != null && !applyMessageWithContent.isRecallable()) {
                                arrayList.add(applyMessageWithContent);
                            }
                            // After this reset, the revoke path below serializes an empty
                            // container and not the run already sent.
                            richMessage2 = new WwRichmessage.RichMessage();
                            break;
                    }
                }
                // Parts still pending at the end become the last item. The revoked check runs only
                // when nothing is pending, which means the last part was standalone or there were
                // no parts at all.
                if (arrayList2.size() > 0) {
                    richMessage2.messages = new WwRichmessage.Message[arrayList2.size()];
                    richMessage2.messages = arrayList2.toArray(richMessage2.messages);
                    BaseMessageItem2 baseMessageItem23 = baseMessageItem2;
                    if (baseMessageItem2 == null) {
                        if (isQuoteMessage(unwrapInfo)) {
                            baseMessageItem23 = new QuotedTextItem();
                        } else {
                            baseMessageItem23 = new RichMessageItem2();
                        }
                    }
                    BaseMessageItem2 baseMessageItem25 = applyMessageWithContent(baseMessageItem23, conversation, message, i + 1, MessageNano.toByteArray(richMessage2));
                    if (baseMessageItem25 != null && !baseMessageItem25.isRecallable()) {
                        arrayList.add(baseMessageItem25);
                    }
                } else if (isRevokedMessage(message)) {
                    // updateRevokeContent is called only on an item made here. An item passed in
                    // by the caller is used as it is.
                    if (baseMessageItem2 == null) {
                        baseMessageItem2 = new BaseMessageItem2<>();
                        baseMessageItem2.updateRevokeContent();
                    }
                    // richMessage2 holds no parts here, because it was either never filled or was
                    // reset after the last standalone part. With an empty parts array, i is still
                    // -1 and the sub-id is 0. This item skips the isRecallable filter used
                    // everywhere else.
                    BaseMessageItem2 baseMessageItem25 = applyMessageWithContent(baseMessageItem2, conversation, message, i + 1, MessageNano.toByteArray(richMessage2));
                    if (baseMessageItem25 != null) {
                        arrayList.add(baseMessageItem25);
                    }
                }
            }
        } else if (isSystemMessage(unwrapInfo)) {
            BaseMessageItem2 newsMessageSimpleItem;
            // The tests run in this order and the first match picks the item class. A message that
            // satisfies several tests gets the class of the earliest one.
            if (isMeetingMessage(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemMessageItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isSpecialCode(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemMessageItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isAppCodeMessage(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemMessageItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isFileOrLink(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemMessageItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isSpecialContent(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemRoomNoticeInfoMessageItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isCode1027Message(unwrapInfo)) {
                // Unlike content type 69, no card extension is looked for here. Only end and op
                // pick an item class; otherwise the caller's item, possibly null, is applied with
                // null bytes. A null parse gives no item.
                RTXReplaceProtocol.WWVoteMsg parseVoteMsg2 = parseVoteMsg(unwrapInfo.content);
                if (parseVoteMsg2 != null) {
                    byte[] bArr2;
                    BaseMessageItem2 baseMessageItem24;
                    if (parseVoteMsg2.hasExtension(RTXReplaceProtocol.endmsg)) {
                        bArr2 = MessageNano.toByteArray(parseVoteMsg2.getExtension(RTXReplaceProtocol.endmsg));
                        baseMessageItem24 = baseMessageItem2 == null ? new VoteEndMessageItem() : baseMessageItem2;
                    } else if (parseVoteMsg2.hasExtension(RTXReplaceProtocol.opmsg)) {
                        bArr2 = MessageNano.toByteArray(parseVoteMsg2.getExtension(RTXReplaceProtocol.opmsg));
                        baseMessageItem24 = baseMessageItem2 == null ? new VoteOpMessageItem() : baseMessageItem2;
                    } else {
                        baseMessageItem24 = baseMessageItem2;
                        bArr2 = null;
                    }
                    newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem24, conversation, message, bArr2);
                } else {
                    newsMessageSimpleItem = null;
                }
            } else if (isCode1040Message(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new CollectionOpNotifyMessageItem();
                }
                newsMessageSimpleItem = createFromMessage(baseMessageItem2, conversation, message);
            } else if (isFinancialTipsMessage(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new FinancialTipsMessageItem();
                }
                newsMessageSimpleItem = createFromMessage(baseMessageItem2, conversation, message);
            } else if (MessageTypeUtil.isFactorySystemType(unwrapInfo.contentType)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = MessageTypeUtil.createItem(unwrapInfo, conversation);
                }
                newsMessageSimpleItem = createFromMessage(baseMessageItem2, conversation, message);
            } else {
                // As a fallback, a legacy item or the caller's item gets the raw content through
                // setOriginalData. A null item is skipped here and by the filter below.
                BaseMessageItem2 baseMessageItem22;
                if (baseMessageItem2 == null) {
                    baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                } else {
                    baseMessageItem2.setMessage(message);
                    baseMessageItem22 = baseMessageItem2;
                }
                if (baseMessageItem22 != null) {
                    baseMessageItem22.setOriginalData(unwrapInfo.content);
                }
                newsMessageSimpleItem = baseMessageItem22;
            }
            // System items are kept only when getContent is neither null nor empty. isRecallable
            // is not checked on this path, unlike the notify path.
            if (newsMessageSimpleItem != null && !TextUtils.isEmpty(newsMessageSimpleItem.getContent())) {
                arrayList.add(newsMessageSimpleItem);
            }
        }
        return arrayList;
    }

    private void setTaskCardContent(WwRichmessage.API_TaskCard taskcard) {
        messageEntity = taskcard;
        isLeftSide();
    }

    private void generateAppCardContent(WwRichmessage.AppCardMessage appcard) {
        if (appcard == null) {
            return;
        }

        actionType = appcard.cardtype;
        // Both card types currently map group conversations to 31 and others to 32.
        if (actionType != 1) {
            mViewType = isGroupConversation2() ? 31 : 32;
        } else {
            mViewType = isGroupConversation2() ? 31 : 32;
        }

        content = getAppCardTitle(appcard);
        extraContent = StringUtils.bytesToString(appcard.subject);
        description = StringUtils.bytesToString(appcard.description);
        iconUrl = StringUtils.bytesToString(appcard.iconUrl);
        bubbleType = 2131234833;
        mUrl = StringUtils.bytesToString(appcard.cardinfo);
    }

    private void generateCloudDiskFeedContent(CloudDiskProto.CloudDiskFolderMessage cloudDiskFeedMessage) {
        if (cloudDiskFeedMessage == null) {
            Logger2.d(TAG, "generateCloudDiskFeedMessageContent()", "null == cloudDiskFeedMessage");
            return;
        }

        try {
            // The view type is set first, so a failed conversion leaves type 5 with the previous
            // content.
            mViewType = 5;
            content = StringUtil2.toCharSequence(cloudDiskFeedMessage.abstract_);
        } catch (Exception e) {
            Logger2.t(TAG, "generateCloudDiskFeedMessageContent(). ", e);
        }
    }

    public static WwRichmessage.LinkMessage[] convertCardToLinks(WwRichmessage.Card articles) {
        // Returns null for a null or empty card, unlike convertNewsToLinks, which returns an empty
        // array. Callers must handle both.
        WwRichmessage.LinkMessage[] linkMessages = null;
        if (articles != null && !ResourceUtils.isEmpty(articles.items)) {
            linkMessages = new WwRichmessage.LinkMessage[ResourceUtils.size(articles.items)];
            for (int i = 0; i < linkMessages.length; i++) {
                linkMessages[i] = createLinkMessage(articles.items[i].title, articles.items[i].appJumpUrl, articles.items[i].picUrl);
            }
        }
        return linkMessages;
    }

    public static WwRichmessage.LinkMessage[] convertNewsToLinks(WwRichmessage.NewsMsg articles) {
        WwRichmessage.LinkMessage[] linkMessages = null;
        if (articles != null && !ResourceUtils.isEmpty(articles.articles)) {
            linkMessages = new WwRichmessage.LinkMessage[ResourceUtils.size(articles.articles)];
            for (int i = 0; i < linkMessages.length; i++) {
                linkMessages[i] = buildLinkMessage(articles.articles[i].title, articles.articles[i].description, articles.articles[i].url, articles.articles[i].picurl);
            }
        }
        // Guarantees a non-null result: an empty array for null or article-less input.
        if (linkMessages == null) {
            linkMessages = new WwRichmessage.LinkMessage[0];
        }
        return linkMessages;
    }

    private static String appendSuffixIfMissing(String str, String suffix) {
        // Returns str unchanged when either argument is empty or str already ends with suffix.
        // Otherwise both go into the formatted resource string.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(suffix)) {
            if (!str.endsWith(suffix)) {
                str = ResourceUtils.getString(2131823993, str, suffix);
            }
            return str;
        } else {
            return str;
        }
    }

    protected static CharSequence replaceSpecialHtmlLabel(CharSequence content) {
        // Null or empty input yields "" rather than null.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        // Android's TextUtils.replace changes only the first occurrence of each source per call,
        // so the loops below repeat until indexOf finds nothing. If anything throws, the partly
        // replaced text still goes on to the div pass.
        try {
            final String[] searchList = new String[]{"<br>", "<br/>", "</br>", "<br />"};
            final String[] ch = new String[]{"&nbsp;"};
            final String[] replacementList = new String[searchList.length];
            String blank = StringUtils.getLineBreak();
            for (int i = 0; i < replacementList.length; i++) {
                replacementList[i] = blank;
            }
            final String[] repl = new String[ch.length];
            for (int i = 0; i < repl.length; i++) {
                repl[i] = ResourceUtils.getString(2131822837);
            }

            // replace <br> etc
            for (String search : searchList)
                while (TextUtils.indexOf(content, search) > -1)
                    content = TextUtils.replace(content, searchList, replacementList);

            // replace &nbsp;
            for (String aCh : ch)
                while (TextUtils.indexOf(content, aCh) > -1)
                    content = TextUtils.replace(content, ch, repl);

        } catch (Throwable throwable) {
            Logger2.t(TAG, "replaceSpecailHtmlLabel", throwable);
        }

        return replaceDivHtmlBySpan(content);
    }

    private static CharSequence replaceDivHtmlBySpan(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        final Matcher divHtmlMatcher = LinkPatterns.DIV_HTML_PATTERN.matcher(content);

        // match positions refer to the original content, replacements go into result
        CharSequence result = content;
        while (divHtmlMatcher.find()) {
            // A failure on one match is logged and skipped, and that div text stays in result. The
            // loop then continues with the next match.
            try {
                // whole match
                final String allMatch = divHtmlMatcher.group();
                // className
                String className = divHtmlMatcher.group(1);
                // htmlContent
                String htmlContent = divHtmlMatcher.group(2);
                // Groups 1 and 2 hold class and content for one div form. Group 3 is tried for
                // content only when neither is set.
                if (className == null && htmlContent == null) {
                    htmlContent = divHtmlMatcher.group(3);
                }
                // Last fallback: the class name comes from group 4, and the content from group 5
                // or, failing that, group 6.
                if (className == null && htmlContent == null) {
                    // single className
                    className = divHtmlMatcher.group(4);
                    // single quotation marks
                    htmlContent = divHtmlMatcher.group(5);
                    if (htmlContent == null) {
                        // double quotation marks
                        htmlContent = divHtmlMatcher.group(6);
                    }
                }

                CharSequence styledContent;
                if (TextUtils.equals(className, ResourceUtils.getString(2131832962))) {
                    styledContent = StringUtils.applyStyle(htmlContent, 2131887083);
                } else if (TextUtils.equals(className, ResourceUtils.getString(2131832960))) {
                    styledContent = StringUtils.applyStyle(htmlContent, 2131887081);

                } else if (TextUtils.equals(className, ResourceUtils.getString(2131832961))) {
                    styledContent = StringUtils.applyStyle(htmlContent, 2131887082);

                } else if (TextUtils.equals(className, ResourceUtils.getString(2131832963))) {
                    styledContent = StringUtils.applyStyle(htmlContent, 2131887084);

                } else if (TextUtils.equals(className, ResourceUtils.getString(2131832959))) {
                    styledContent = StringUtils.applyStyle(htmlContent, 2131887080);
                } else {
                    // A class name that is null or matches none of the five resources leaves the
                    // content unstyled.
                    styledContent = htmlContent;
                }

                SpannableStringBuilder afterHtml = new SpannableStringBuilder(styledContent);
                // Finds the first remaining copy of the match text in result. Earlier replacements
                // have shifted positions, so the matcher's own start() would not fit here.
                int start = TextUtils.indexOf(result, allMatch);
                // A match at index 0, or one no longer found (-1), gets no leading line break.
                // Otherwise one is added only if the preceding character is not a line break.
                if (start > 0) {
                    char preStartChar = result.charAt(start - 1);
                    if (StringUtils.getLineBreak().indexOf(preStartChar) < 0) {//前面没有换行
                        afterHtml.insert(0, StringUtils.getLineBreak());//加一个换行
                    }
                }

                // end() is an index into the original content, not into result. The character
                // checked is therefore the one after the match in the unmodified text, even after
                // earlier matches have grown result.
                int after_end = divHtmlMatcher.end();
                if (after_end < content.length()) {
                    char afterEndChar = content.charAt(after_end);
                    if (StringUtils.getLineBreak().indexOf(afterEndChar) < 0) {//后面没有换行
                        afterHtml.append(StringUtil.getLineBreak());//加一个换行
                    }
                }
                // Replaces one copy of the matched text per iteration. An identical later div is
                // handled when the matcher reaches it.
                result = TextUtils.replace(result, new String[]{allMatch}, new CharSequence[]{afterHtml});

            } catch (Exception e) {
                Logger2.t(TAG, "replaceDivHtmlBySpan", e);
            }
        }

        return result;
    }


    // 创建MessageItem 一个Message可能会有对应的多个MessageItem
    public static List<BaseMessageItem2> build(long conversationid, int conversationType, Message msg) {
        // Builds a throwaway conversation carrying only id and type. The remote id and extras.fwId
        // are filled in only when msg and its info are present.
        WwConversation.Conversation tmp = new WwConversation.Conversation();
        tmp.id = conversationid;
        tmp.type = conversationType;
        if (msg != null && msg.getInfo() != null) {
            tmp.remoteId = msg.getInfo().conversationId;
            if (tmp.extras == null) {
                tmp.extras = new WwConversation.Extras();
            }
            tmp.extras.fwId = msg.getInfo().asId;
        }

        return buildMessageItems(null, tmp, msg);
    }

    // 创建一个MessageItem
    public static BaseMessageItem2 createFromNano(int contentType, MessageNano msg) {
        WwMessage.Message msgBody = new WwMessage.Message();
        msgBody.contentType = contentType;
        // A null message becomes a zero-length payload rather than null content.
        msgBody.content = msg == null ? new byte[0] : MessageNano.toByteArray(msg);
        return createItem(null, msgBody);
    }

    public static BaseMessageItem2 createLocationMessage(WwRichmessage.LocationMessage locationMessage) {
        if (locationMessage == null) {
            return null;
        }

        Message msg = Message.NewMessage();
        WwMessage.Message msgBody = new WwMessage.Message();
        // Content type 6 wraps the location bytes. The legacy item is built with conversation id 0
        // and type 0.
        msgBody.contentType = 6;
        msgBody.content = MessageNano.toByteArray(locationMessage);
        msg.setInfo(msgBody);

        BaseMessageItem2 baseMessageItem = createLegacyMessage(0L, 0, msg);
        // A null item is passed through to the caller unchanged.
        if (baseMessageItem != null) {
            baseMessageItem.setLocationMessage(locationMessage);
            baseMessageItem.isLeftSide();
        }
        return baseMessageItem;
    }

    protected static CharSequence getTextCardTitle(WwRichmessage.API_TextCard textcard) {
        CharSequence title = "";
        if (textcard != null) {
            title = StringUtils.trim(StringUtils.decode(textcard.title));
        }
        return title;
    }

    private static CharSequence getAppCardTitle(WwRichmessage.AppCardMessage appcard) {
        String title = "";
        if (appcard != null) {
            title = StringUtils.bytesToString(appcard.title);
        }
        return title;
    }

    protected static CharSequence getNewsTitle(WwRichmessage.NewsMsg news) {
        CharSequence title = "";
        // news.articles must be non-null. Only the first article's title is used, and an empty
        // array gives "".
        if (news != null && news.articles.length > 0) {
            title = StringUtils.trim(StringUtils.bytesToString(news.articles[0].title));
        }
        return title;
    }

    private static String addConversationApiPrefix(long loginId, long conversationId, String title) {
        // The prefix is added only for a valid conversation whose user is a conversation API.
        // Otherwise the title is returned as given.
        if (isValidConversation(conversationId, loginId)) {
            ConversationManager convManager = ConversationManager.getInstance();
            ConversationUser conversationUser = convManager.getConversationUser(loginId, conversationId);
            if (conversationUser != null && conversationUser.getUser().isConversationApi()) {
                StringBuilder messageTitleBuilder = new StringBuilder();
                messageTitleBuilder.append(ResourceUtils.getString(2131827680));
                messageTitleBuilder.append(title);
                return messageTitleBuilder.toString();
            }
        }
        return title;
    }

    public static boolean isSpecialPayType(int contentType, long fromId, int payId) {
        // All three must match. For example (3, 10001, 10) is true, while (3, 10001, 9) or (2,
        // 10001, 10) is false.
        return (contentType == 3 && fromId == 10001L)
                && 10 == payId;
    }

    public static WwRichmessage.LinkMessage createLinkMessage(byte[] title, byte[] link, byte[] linkPic) {
        return buildLinkMessage(title, new byte[0], link, linkPic);
    }

    private static CharSequence getEmergencyTitle(WwEmergency.EmergencyMsg emergency) {
        if (emergency != null) {
            return StringUtils.bytesToString(emergency.title);
        }
        return "";
    }

    /**
     * Returns null for null input or a parse failure. The exception is logged, not thrown.
     */
    public static WwRichmessage.API_RichMsg parseRichMessage2(byte[] content) {
        WwRichmessage.API_RichMsg richMsg = null;
        if (content != null) {
            try {
                richMsg = WwRichmessage.API_RichMsg.parseFrom(content);
            } catch (Exception e) {
                Logger2.t(TAG, "parseAsRichMessage", e);
            }
        }
        return richMsg;
    }

    @Deprecated
    public static String bytesToText(byte[] data) {
        return data == null ? "" : StringUtils.bytesToString(data);
    }

    public static boolean isEnabled() {
        return true;
    }

    private boolean isPlainContentType() {
        return isPlainMessageType(contentType);
    }

    private void generateWrapLishiMsgContent() {
        try {
            // View type 55 is set only when parsing succeeds. content is still set afterwards,
            // with liShiContent possibly null or left from an earlier parse.
            liShiContent = WwRedenvelopes.LiShiMsgContent.parseFrom(mMessage.getInfo().content);
            mViewType = 55;
        } catch (Exception ex) {
            Logger2.e(TAG, "generateWrapLishiMsgContent error", ex.getMessage());
        }
        content = getLiShiSummary(liShiContent);
    }

    private void generateHongbaoItilAdminMessage() {
        if (messageEntity == null) {
            Logger2.d(TAG, "generateHongbaoItilAdminMessage", "null == mMessageEntity");
            return;
        }

        // messageEntity must hold a RichMessage here. The cast sits before the try, so any other
        // type throws out of this method.
        WwRichmessage.RichMessage richmsg = (WwRichmessage.RichMessage) messageEntity;
        try {
            // Only the first sub-message with content type 0 supplies the text. Later ones are
            // ignored.
            for (WwRichmessage.Message message : richmsg.messages) {
                if (message.contentType == 0) {
                    content = parseAsTextMessageForMessageContent(message);
                    break;
                }
            }
            // Link HTML is converted and flag 0x100 set only when text was found.
            if (!TextUtils.isEmpty(content)) {
                content = replaceLinkHtmlByIntentSpan(content, true);
                flags |= 0x100;
            }
        } catch (Exception e) {
            Logger2.t(TAG, "generateHongbaoItilAdminMessage", e);
        }
    }

    private void generateRedEnvelopeItilMsgContent() {
        try {
            // On a parse failure mViewType is left unchanged, but content is still set below.
            hongBaoContent = WwRedenvelopes.HongBaoMsgContent.parseFrom(mMessage.getInfo().content);
            // Type 5 maps to 37 (group) or 38. Every other type maps to 35 or 36.
            if (hongBaoContent.hongbaotype == 5) {
                mViewType = isGroupConversation2() ? 37 : 38;
            } else {
                mViewType = isGroupConversation2() ? 35 : 36;
            }
        } catch (Exception ex) {
            Logger2.e(TAG, "generateRedEnvelopeItilMsgContent error", ex.getMessage());
        }

        content = ResourceUtils.getString(2131824523,
                IRedenvelope.get().getItilInviteOneRedEnvelopeName(true));
    }

    private WwMessage.ExtraMsgImageName getExtraMsgImageName() {
        WwMessage.ExtraMsgImageName extraMsgImageName = null;
        try {
            if (mMessage.getInfo().extraContent != null) {
                extraMsgImageName = mMessage.getInfo().extraContent.getExtension(WwMessage.eXTRAMSGIMAGENAME);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
        return extraMsgImageName;
    }

    private String buildFormattedSummary() {
        // View type 79 is set before parsing, so it stays even when the summary comes back empty.
        mViewType = 79;
        try {
            paymentAck = WwCorppayment.WWCorpPaymentAckMsg.parseFrom(originalData);
            if (paymentAck == null) {
                return "";
            } else {
                // extType 101 carries a C2B extension whose fullmsg is returned. Any other type
                // decodes textContent. Any exception yields "".
                if (paymentAck.extType == 101) {
                    WwCorppayment.C2BPayAckMsg c2BPayAckMsg = paymentAck.getExtension(WwCorppayment.c2BPAYACK);
                    ColorTextFormatter.parseHighlight(c2BPayAckMsg.highlightmsg);
                    return c2BPayAckMsg.fullmsg;
                } else {
                    return StringUtils.decode(paymentAck.textContent);
                }
            }
        } catch (Exception e) {
            Logger2.t(TAG, "parseQYPayAckSystemMessage Ack error", e);
        }
        return "";
    }

    private void applyEmptyText() {
        // View type 39 is set regardless of parse success. On failure hongBaoAckedContent keeps
        // its previous value.
        mViewType = 39;
        try {
            hongBaoAckedContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(originalData);
        } catch (Exception e) {
            Logger2.t(TAG, "generateSystemMessage redEnv Ack error", e);
        }
    }

    private CharSequence buildRedEnvelopeAckText() {
        CharSequence text = "";
        // Stays empty unless the content type is 1013 and an ack payload was parsed earlier.
        if (isContentType1013() && hongBaoAckedContent != null) {
            final CharSequence senderName = getRedEnvelopeSenderName(mMessage.getInfo());
            final CharSequence displayName = getRedEnvelopeDisplayName(mMessage.getInfo());
            long conversationId = getConversationId();
            long localId = getLocalId();
            IRedenvelope redenvelope = IRedenvelope.get();
            final CharSequence redEnvelopeText = TextUtils.concat("", ResourceUtils.getString(2131829925,
                    conversationId,
                    localId,
                    redenvelope.getItilRedEnvelopeName(hongBaoAckedContent.hongbaotype == 5)
            ));
            if (hongBaoAckedContent.hongbaotype == 5) {
                text = new SpannableStringBuilder(ResourceUtils.getString(2131831431, redEnvelopeText));
            } else {
                // Both names are cut to 34 characters. The casts require them to be String
                // instances.
                text = new SpannableStringBuilder(ResourceUtils.getString(2131830020,
                        StringUtil2.ellipsize((String) displayName, 34),
                        StringUtil2.ellipsize((String) senderName, 34),
                        redEnvelopeText));
                // The extra suffix is added only when subtype is 3 and subhongbaotype is not 3.
                if (hongBaoAckedContent.subtype == 3 && hongBaoAckedContent.subhongbaotype != 3) {
                    ((SpannableStringBuilder) text).append(", ")
                            .append(ResourceUtils.getString(2131830025));
                }
            }
        }
        return text;
    }


    private CharSequence buildTextForEmoji() {
        // Only mini app card types yield text: the record wording, or "" when no merged message is
        // present.
        if (isMiniAppCardType()) {
            WwPvmerge.PVMergeMultiConvMsg pvMergeMultiConvMsg = getPVMergeMultiConvMessage(mMessage.getInfo());
            return pvMergeMultiConvMsg == null ? "" : pvMergeMultiConvMsg.recordwording;
        }
        return "";
    }

    private CharSequence buildTextForType1023() {
        CharSequence text = "";
        if (isContentType1023()) {
            final WwMessage.Message msg = mMessage.getInfo();
            text = getDismissRoomText(msg);
        }
        return text;
    }

    private void refreshPrivateFlag() {
        isPrivate = lacksFlag4(getFlag());
    }

    private void refreshNoFlag() {
        isMarked = hasNoFlag4(getFlag());
    }

    private void refreshConversationInfo() {
        ConversationManager manager = ConversationManager.getInstance();
        ConversationUser item = manager.getConversationUser(getLoginUserId(), getConversationId());
        if (item != null) {
            CharSequence title = item.getConversationDisplayName(getConversationID(), true);
            setSeqNo(item.getCorpId());
            if (item.getCorpId() >= 1L) {
                title.length();
            }

            try {
                // API conversations take their title from the remote id. Others use the display
                // name. Any throwable is swallowed, leaving the title as it was.
                if (item.getUser().isConversationApi()) {
                    updateApiTitle(item.getUser().getRemoteId());
                } else {
                    setTitle(title);
                }
            } catch (Throwable throwable) {
                // no op
            }
        }
    }

    private void updateReceiver() {
        // Any null along the message, info and extras chain leaves lastRequestId unchanged.
        if (mMessage == null) return;

        WwMessage.Message info = mMessage.getInfo();
        if (info == null) return;

        WwMessage.MessageExtras extras = info.extras;
        if (extras == null)
            return;

        lastRequestId = extras.receiver;
    }

    final private int getStateCount() {
        return lastIndex;
    }

    public static List<BaseMessageItem2> convertList(List<MessageFileItem> messageFileItems) {
        return ListUtils.castList(messageFileItems, BaseMessageItem2.class);
    }

    private void setContentBytes(byte[] bytes) {
        contentBytes = bytes;
    }

    public static boolean isWechatFile(int contentType) {
        boolean result;
        if (contentType == 102) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isWechatImage(int contentType) {
        boolean result;
        if (contentType == 101) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isWechatVideo(int contentType) {
        boolean result;
        if (contentType == 103) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isWechatAppMessage(int contentType) {
        boolean result;
        // Each of these three types also appears in exactly one broader check: 101 in
        // isImageMessage, 102 in isFileMessage and 103 in isVideoMessage.
        if (isWechatFile(contentType) || isWechatImage(contentType) || isWechatVideo(contentType)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isWeAppMessage(int contentType) {
        boolean result;
        if (contentType == 78) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isForwardMessage(int messageType) {
        return 4 == messageType || 36 == messageType;
    }

    public static boolean isImageMessage(int messageType) {
        return 1 == messageType || 7 == messageType || 14 == messageType || 19 == messageType || 48 == messageType || 101 == messageType;
    }

    public static boolean isPicTxtMessage(int messageType) {
        return 123 == messageType;
    }

    public static boolean isVideoMessage(int messageType) {
        return 5 == messageType || 17 == messageType || 23 == messageType || 22 == messageType || 51 == messageType || 103 == messageType;
    }

    public static boolean isDynamicExpression(int messageType) {
        return 29 == messageType || 104 == messageType;
    }

    public static boolean isTextMessage(int messageType) {
        if (messageType == 0 || 2 == messageType) {
            return true;
        }
        return false;
    }

    public static boolean isVoiceMessage(int messageType) {
        return 9 == messageType || 16 == messageType || 21 == messageType || 50 == messageType;
    }

    public static boolean isFileMessage(int messageType) {
        return 8 == messageType || 15 == messageType || 20 == messageType || 221 == messageType || 49 == messageType || 102 == messageType;
    }

    public static boolean isLink(int messageType) {
        return 13 == messageType;
    }

    public static boolean isFileIdModePic(int messageType) {
        // Every type accepted here (14, 19, 48) is also accepted by isImageMessage.
        if (messageType == 14 || isFtnPic(messageType)) {
            return true;
        }
        return false;
    }

    public static boolean isFtnPic(int messageType) {
        if (messageType == 19 || messageType == 48) {
            return true;
        }
        return false;
    }

    public static boolean isFtnVideoThumbnailPic(int messageType) {
        return messageType == 51;
    }

    public static boolean isFileIdModeVideoThumbnailPic(int messageType) {
        // Both types accepted here (23, 51) are also accepted by isVideoMessage.
        if (messageType == 23 || isFtnVideoThumbnailPic(messageType)) {
            return true;
        }
        return false;
    }

    public static boolean isP2PImage(int messageType) {
        return messageType == 63;
    }

    private static boolean isExternal(long conversationId) {
        ConversationEngineDefine.ConversationUser cu = ConversationManager.getInstance().getConversationState(conversationId);
        // An unknown conversation is treated as not external.
        if (cu != null) {
            return cu.isExternal();
        }
        return false;
    }

    public static boolean isSystemItem(int messageType) {
        // Both bounds are exclusive, so only 1001 to 1998 count; 1000 and 1999 do not.
        return 1000 < messageType && 1999 > messageType;
    }

    public static boolean isNewUserItem(int userType) {
        // The lower bound is inclusive and the upper exclusive, so 4 to 998 count.
        return 4 <= userType && 999 > userType;
    }

    public static CharSequence parseAtMessage(WwRichmessage.AtMessage atMsg, Paint tvPaint) {
        if (atMsg == null) {
            return "";
        }
        return AppConfig2.formatAtMessageForEdit(atMsg.uin, null, tvPaint);
    }

    public static WwRichmessage.LinkMessage createLinkMessage(String title, String description, String linkUrl, String imageUrl) {
        return buildLinkMessage(ByteUtil.utf8Bytes(title), ByteUtil.utf8Bytes(description), ByteUtil.utf8Bytes(linkUrl), ByteUtil.utf8Bytes(imageUrl));
    }

    public static MessageID getMessageID(Message msg) {
        return new MessageID(getMessageId(msg), getMessageRemoteId(msg));
    }

    public static long getMessageId(Message msg) {
        // The null sentinels differ between the two overloads. A null Message gives 0, but a
        // Message whose info is null gives -1 from the WwMessage.Message overload. Callers
        // comparing against a sentinel must allow for both.
        return msg != null ? getMessageId(msg.getInfo()) : 0;
    }

    public static long getMessageRemoteId(Message msg) {
        return msg != null ? getMessageRemoteId(msg.getInfo()) : 0;
    }

    public static MessageID getMessageID(WwMessage.Message msg) {
        return new MessageID(getMessageId(msg), getMessageRemoteId(msg));
    }

    public static long getMessageId(WwMessage.Message msg) {
        return msg == null ? -1 : msg.id;
    }

    public static long getMessageRemoteId(WwMessage.Message msg) {
        return msg == null ? -1 : msg.remoteId;
    }

    private static String getNewMailTipsSummary(WwMail.NewMailTips tips) {
        if (tips == null) {
            return "";
        }
        String subject = TextUtil.bytesToString(tips.subject);
        // Line breaks are stripped before the emptiness test. A subject holding only "\r\n"
        // therefore ends up empty and gets the placeholder string below.
        if (!StringUtil.isEmpty(subject)) {
            subject = subject.replace("\n", "").replace("\r", "");
        }
        if (StringUtil.isEmpty(subject)) {
            subject = ResourceUtils.getString(2131829647);
        }
        return ResourceUtils.getString(2131829722, new Object[]{IMail.get().parseSenderName(TextUtil.bytesToString(tips.senderName)), subject});
    }

    private static String getFileName(WwRichmessage.FileMessage fileMsg) {
        if (fileMsg == null) {
            return "";
        }
        return TextUtil.bytesToString(fileMsg.fileName);
    }

    public static RTXReplaceProtocol.WWVoteMsg parseAsVoteMessage(byte[] data) {
        RTXReplaceProtocol.WWVoteMsg msg = null;
        try {
            // Any parse failure, including an Error, prints the stack trace and yields null.
            return RTXReplaceProtocol.WWVoteMsg.parseFrom(data);
        } catch (Throwable th) {
            th.printStackTrace();
            return msg;
        }
    }

    public static WwRichmessage.AppCardMessage parseAsAppCardMessage(byte[] appData) {
        WwRichmessage.AppCardMessage appCardMessage = null;
        try {
            return WwRichmessage.AppCardMessage.parseFrom(appData);
        } catch (Exception ex) {
            Logger.t(TAG, "parseAsAppCardMessage", ex);
        }
        return appCardMessage;
    }

    public static WwRichmessage.API_TextCard parseAsTextCard(byte[] data) {
        // A null payload returns null without attempting a parse.
        if (data != null) {
            try {
                return WwRichmessage.API_TextCard.parseFrom(data);
            } catch (Exception ex) {
                Logger.t(TAG, "parseAsTextCard", ex);
            }
        }
        return null;
    }

    private void generateCardMsgContent() {
        if (this.card == null) {
            Logger.e(TAG, "generateCardMsgContent", "arg is null");
            return;
        }
        // Content text is filled only for view type 5; other view types keep their current text.
        if (this.mViewType == 5) {
            this.contentText = TextUtil.bytesToString(this.card.text);
        }
    }

    public static CharSequence generateSummary(WwRichmessage.LinkMessage linkMsg) {
        return getLinkSummary(linkMsg, false);
    }

    // Turns every @-mention part into a plain text part
    public static WwRichmessage.RichMessage normalizeMessage(WwRichmessage.RichMessage msg) {
        // A null or empty part array leaves msg untouched. Parts are copied into a new array of
        // the same length, so every part keeps its index and order. msg itself is changed in place
        // and also returned, and it must not be null.
        if (!ResourceUtils.isArrayEmpty(msg.messages)) {
            WwRichmessage.Message[] msgs = new WwRichmessage.Message[msg.messages.length];
            for (int i = 0; i < msgs.length; i++) {
                if (msg.messages[i] == null) {
                    msgs[i] = msg.messages[i];
                } else if (msg.messages[i].contentType != 5) {
                    msgs[i] = msg.messages[i];
                } else {
                    try {
                        msgs[i] = new WwRichmessage.Message();
                        msgs[i].contentType = 0;
                        // A null mention still yields a text part, holding an empty string,
                        // because parseAtMessage returns "" for null. With no Paint, the text is
                        // built without measuring.
                        msgs[i].data = MessageNano.toByteArray(AppConfig2.createTextMessage(TextUtil.toPlainString(parseAtMessage(parseAsAtMessage(msg.messages[i]), null))));
                    } catch (Exception ex) {
                        Logger.t(TAG, "normalizeMessage", ex);
                        // If converting one part fails, the original mention part is kept and the
                        // other parts are still converted.
                        msgs[i] = msg.messages[i];
                    }
                }
            }
            msg.messages = msgs;
        }
        return msg;
    }

    public static boolean isContentType1007(WwMessage.Message message) {
        if (message != null) {
            return isContentType1007(message.contentType);
        }
        return false;
    }

    public static boolean isContentType1011(WwMessage.Message message) {
        if (message != null) {
            return isContentType1011(message.contentType);
        }
        return false;
    }

    public static boolean isContentType1015Or1018(WwMessage.Message message) {
        // When the feature flag is off this is false for every message, whatever its content type.
        if (!AppConfig.featureEnabled) {
            return false;
        }
        if (message == null) {
            return false;
        }
        if (message.contentType == 1018 || message.contentType == 1015) {
            return true;
        }
        return false;
    }

    public static boolean isContentType1010(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isContentType1010(message.contentType);
    }

    public static boolean isContentType1010(Message message) {
        if (message == null) {
            return false;
        }
        return isContentType1010(message.getInfo());
    }

    public static int getContentType(Message message) {
        // -1 marks a null message, and it is also what the WwMessage.Message overload returns for
        // a null info.
        int i = -1;
        if (message != null) {
            i = getContentType(message.getInfo());
        }
        return i;
    }

    public static int getContentType(WwMessage.Message message) {
        if (message == null) {
            return -1;
        }
        return message.contentType;
    }

    public static boolean isContentType1052(WwMessage.Message message) {
        boolean z = false;
        if (message != null) {
            z = isContentType1052(message.contentType);
        }
        return z;
    }

    public static boolean isContentType1053(WwMessage.Message message) {
        boolean z = false;
        if (message != null) {
            z = isContentType1053(message.contentType);
        }
        return z;
    }

    public static boolean isContentTypeInList(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isContentTypeInList(message.contentType);
    }

    public static boolean isColleaguePostLink(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage != null && IColleague.get().getPostIdFromLinkMessage(linkMessage) != null) {
            return true;
        }
        return false;
    }

    public static boolean isApplyForwardMsg(WwRichmessage.LinkMessage message) {
        if (message == null || !message.hasExtension(WwRichmessage.aPPROVALSHAREDMESSAGE)) {
            return false;
        }
        return true;
    }

    public static boolean isJournalLinkMessage(WwRichmessage.LinkMessage message) {
        if (message == null) {
            return false;
        }
        if (message.hasExtension(WwRichmessage.wORKLOGSHAREDMESSAGE)) {
            return true;
        }
        if (!message.hasExtension(WwRichmessage.wORKLOGSHAREDMESSAGEV2)) {
            return false;
        }
        WwRichmessage.WorkLogRecordShareMessage workLogRecordShareMessage = message.getExtension(WwRichmessage.wORKLOGSHAREDMESSAGEV2);
        if (workLogRecordShareMessage == null) {
            return false;
        }
        // V2 shares count only when supportMinVersion is at most 1. A higher value returns false
        // even though the extension is present.
        if (workLogRecordShareMessage.supportMinVersion <= 1) {
            return true;
        }
        return false;
    }

    public static boolean isWeiXinAppMsg(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage == null || !linkMessage.hasExtension(WwRichmessage.wEAPPMESSAGE)) {
            return false;
        }
        return true;
    }

    public static WwRichmessage.FileMessage parseAsFileMessage(WwMessage.Message message) {
        WwRichmessage.FileMessage fileMessage = null;
        try {
            return WwRichmessage.FileMessage.parseFrom(message.content);
        } catch (Exception ex) {
            Logger.t(TAG, "build", "kContentImage", ex);
            return fileMessage;
        }
    }

    public static WwRichmessage.EmotionMessage parseAsEmojiMessage(WwMessage.Message msg) {
        WwRichmessage.EmotionMessage em = null;
        try {
            return WwRichmessage.EmotionMessage.parseFrom(msg.content);
        } catch (Throwable ex) {
            Logger.t(TAG, "parseAsVideoMessage ", ex);
            return em;
        }
    }

    public static long getFileEncryptSize(WwRichmessage.FileMessage message) {
        if (message == null) {
            return 0;
        }
        // In nano protos an unset field reads as 0, so a zero encryptSize falls back to the plain
        // size. A null message gives 0.
        if (message.encryptSize != 0) {
            return message.encryptSize;
        }
        return message.size;
    }

    public static String getVideoName(String videoUrl) {
        // The name is derived from the disk-cache hash of the URL, so the same URL always maps to
        // the same file name.
        return String.format("%s.mp4", new Object[]{ImageCache.hashKeyForDisk(videoUrl)});
    }

    public static long getFileEncryptSize(WwRichmessage.VideoMessage message) {
        if (message == null) {
            return 0;
        }
        // Same fallback as the file overload: a zero encryptSize means the plain size is returned.
        if (message.encryptSize != 0) {
            return message.encryptSize;
        }
        return message.size;
    }

    public static boolean isImageMessage(WwRichmessage.FileMessage linkMessage) {
        // The product is taken in long so that large dimensions cannot wrap past int range; 50000
        // x 50000 gives 2,500,000,000, which would turn negative as an int. A zero in either
        // dimension makes this false.
        if (linkMessage == null || (((long) linkMessage.width) * 1) * ((long) linkMessage.height) <= 0) {
            return false;
        }
        return true;
    }

    public static CharSequence parseRichMessage(long convId, WwRichmessage.RichMessage rich, Paint tvPaint) {
        return getRichMessageSummary(new ConversationID(convId), rich, tvPaint, true, false);
    }

    public static CharSequence parseAsTextMessageForMessageContent(WwRichmessage.Message msg) {
        if (msg == null) {
            return "";
        }
        SpannableStringBuilder rst = new SpannableStringBuilder();
        int messageType = msg.contentType;
        // Only content types 0, 3 and 9 are read. Any other type returns an empty builder, while a
        // parse failure below returns "".
        if (!(messageType == 0 || messageType == 3 || messageType == 9)) {
            return rst;
        }
        WwRichmessage.TextMessage tm = null;
        try {
            tm = WwRichmessage.TextMessage.parseFrom(msg.data);
        } catch (Exception ex) {
            Logger.d(TAG, "parseAsTextMessageForMessageContent", Integer.valueOf(msg.contentType), ex);
        }
        if (tm == null) {
            return "";
        }
        String cs = TextUtil.filterText(TextUtil.decodeContent(tm.content, false));
        if (3 == messageType) {
            // Type 3 is first rendered as expressions. If that rendering comes back empty, the raw
            // filtered text is used instead.
            CharSequence expressionString = ExpressionManager.getInstance().getExpressionString(cs, ResourceUtils.getDimensionPixelSize(2131166539));
            if (TextUtils.isEmpty(expressionString)) {
                rst.append(cs);
            } else {
                rst.append(expressionString);
            }
        } else {
            rst.append(cs);
        }
        return rst;
    }

    public static String getForwardMessageTitle(String receiver, boolean isGroup) {
        return appendSuffixIfMissing(receiver, ResourceUtils.getString(isGroup ? 2131823898 : 2131823790));
    }

    public static CharSequence generateForwardMessageSummaryForMulti(List<BaseMessageItem2> items, boolean forwardToMultiDiffConv) {
        if (ResourceUtils.isEmpty(items)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (forwardToMultiDiffConv) {
            builder.append(ResourceUtils.getString(2131824538));
        } else {
            builder.append(ResourceUtils.getString(2131829956));
        }
        BaseMessageItem2 first = ResourceUtils.getFirst(items);
        // The item count is shown when forwarding to a single conversation, or when the list has
        // no first element. Otherwise the title comes from the first item's conversation only,
        // split into group and single.
        if (!forwardToMultiDiffConv || first == null) {
            builder.append(ResourceUtils.getString(2131829918, new Object[]{Integer.valueOf(ResourceUtils.getSize(items))}));
        } else if (ConversationHelper.isGroup(first.getConversation())) {
            builder.append(TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131823887), ResourceUtils.getString(2131823791)}));
        } else {
            builder.append(getForwardMessageTitle(AppConfig2.getMergeForwardMessageName(first.getConversationId()), false));
        }
        return builder;
    }

    public static CharSequence formatMessageTime(long seconds) {
        return TimeUtil.format(seconds, true, false, false, true, 2);
    }

    public static String getPstnCardNoticeDescription(WwMessage.Message items) {
        String result = "";
        if (items == null || !isPstnCardNotice(items)) {
            return result;
        }
        try {
            return PstnCardParser.CardInfo.parse(items.content).notice.description;
        } catch (Exception ex) {
            Logger.t(TAG, "getPstnCardNoticeDescription", ex);
            return result;
        }
    }

    public static boolean isContentType15(long contentType) {
        return 15 == contentType;
    }

    private void loadCorpAppTitle(final long cosId) {
        OpenApiEngine.getOneCorpAppDetailByAppId(cosId, new OpenApiEngineKey.AppDetailCallback() {
            @Override
            public void onResult(int errCode, WwOpenapi.WSNewCorpAppDetail detail) {
                // On an error code or a null detail the title is left as it was; nothing is reset.
                if (errCode == 0 && detail != null) {
                    String appName = TextUtil.decodeBytes(detail.name);
                    SpannableStringBuilder result = new SpannableStringBuilder(appName);
                    // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text appended later at the
                    // end takes on the same appearance.
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan((String) null, 0, ResourceUtils.dp2px(12.0f), ColorStateList.valueOf(-12757366), (ColorStateList) null);
                    result.setSpan(textAppearanceSpan, 0, appName.length(), 34);
                    BaseMessageItem2.this.setTitle(result);
                }
            }
        });
    }

    public static boolean isCodeMessage(WwRichmessage.Message message) {
        if (message != null && message.contentType == 0) {
            WwRichmessage.TextMessage textMessage = null;
            try {
                textMessage = WwRichmessage.TextMessage.parseFrom(message.data);
            } catch (Exception ex) {
                Logger.d(TAG, "parseAsTextMessageForMessageContent", Integer.valueOf(message.contentType), ex);
            }
            if (textMessage == null) {
                return false;
            }
            if (textMessage.codeLanguage != 0) {
                // Only text parts count, and only when a nonzero code language is set. A part that
                // fails to parse is not code.
                return true;
            }
        }
        return false;
    }

    public static boolean isSelfMessage(Message[] remoteMsgs) {
        boolean z = false;
        if (remoteMsgs != null && remoteMsgs.length >= 1) {
            z = true;
            for (Message m : remoteMsgs) {
                // Entries whose info is null are skipped, so an array in which every info is null
                // counts as self-sent. A null or empty array is never self-sent.
                if (m.getInfo() != null && !isFromSelf(m.getInfo())) {
                    z = false;
                    break;
                }
            }
        }
        return z;
    }

    public static boolean isActionableItem(BaseListItem listItem) {
        if (listItem instanceof BaseMessageItem2) {
            BaseMessageItem2 item = (BaseMessageItem2) listItem;
            // Revoked items are never actionable, and list items of any other class are rejected.
            if (!item.isRevoked() && item.isActionable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the view type, summary and extra content of this item.
     * @return whether the content was handled
     */
    private boolean isSideMatched(boolean showRecall) {
        updateAvatarAndTitle();
        setViewType(getLayoutType(isGroupConversation2()));
        // A revoked message shows the revoke text only when showRecall is false. This check runs
        // before the hidden and system checks, so it takes precedence over them.
        if (!showRecall && isRevoked()) {
            updateRevokeContent();
        } else if (isSecurityHidden()) {
            if (isGroupConversation2()) {
                // This replaces the layout set above. Hidden content uses different view types for
                // group and one-to-one conversations.
                setViewType(71);
            } else {
                setViewType(70);
            }
        } else if (!isSystemMessage()) {
            if (isTbFlagSet()) {
                CardModel.Card item = null;
                // Errors while building the summary are logged and swallowed, so one bad item
                // cannot abort the refresh.
                try {
                    refreshQuoteInfo();//更新引用消息的显示文本
                    item = buildMessageSummary();
                } catch (Throwable e) {
                    Logger.error("MessageItem", new Object[]{"refreshContent user item doRefreshContent", e});
                }
                // The summary is replaced only by a non-empty result, so a failed or blank build
                // keeps the previous summary.
                if (item != null && !TextUtils.isEmpty(item.getSummary())) {
                    setSummary(item.getSummary());
                }
            } else {
                Logger.d("MessageItem", new Object[]{"MessageItem unsupport type :", contentType});
                // Unsupported types fall back to a generic layout and a text naming the content
                // type.
                setViewType(isGroupConversation2() ? 0 : 5);
                contentText = getContentTypeText(contentType);
            }
        } else {

            // This branch handles system messages.
            boolean result = buildContent();
            // Returns early only when buildContent succeeded and the type needs no summary
            // refresh. Every other case rebuilds the summary and extra content.
            if (result && !MessageTypeUtil.needsSummaryRefresh(getContentType())) {
                return true;
            }

            CardModel.Card item = null;
            try {
                // The layout type is recomputed after buildContent has run.
                setViewType(getLayoutType(isGroupConversation2()));
                refreshQuoteInfo();//更新引用消息的显示文本
                item = buildMessageSummary();
            } catch (Throwable e) {
                Logger.error("MessageItem", new Object[]{"refreshContent system item doRefreshContent", e});
            }

            if (item != null && !TextUtils.isEmpty(item.getSummary())) {
                setSummary(item.getSummary());
            }

            generateExtraContent(null);
            // This can return false even though a summary was set above.
            return result;
        }
        // Every branch except the system one reports the content as handled.
        return true;
    }

    private void removeObserver() {
        // RemoveObserver is called once and the counter is reset to zero, so later calls do
        // nothing until the item registers again.
        if ((mMessage != null) && (observerCount > 0)) {
            mMessage.RemoveObserver(this);
            observerCount = 0;
            Logger.info("MessageItem", new Object[]{"removeObserver", "RemoveObserver", getId()});
        }
    }

    public static boolean isFileOrLink(Message msg) {
        if (msg == null) {
            return false;
        }
        return isFileOrLink(msg.getInfo());
    }

    public static boolean isFileOrLink(MessageFileItem item) {
        if (item == null) {
            return false;
        }
        WwRichmessage.LinkMessage linkContent = item.getLinkMessage();
        if (linkContent == null) {
            return false;
        }
        // A null item or a missing link message gives false; otherwise the result depends only on
        // the journal-link check.
        return isJournalLinkMessage(linkContent);
    }

    /**
     * 通过MessageFileItem创建item
     */
    public static BaseMessageItem2 fromItem(MessageFileItem item) {
        return ListUtils.safeCast(item, BaseMessageItem2.class);
    }

    public static boolean isSpecialContent(Message message) {
        // Any exception, including one from a null message or info, is treated as "not special".
        try {
            return message.getInfo().contentType == 96
                    || message.getInfo().contentType == 98
                    || message.getInfo().contentType == 100;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSharedContent(WwMessage.Message message) {
        return message != null && isSharedContentType(message.contentType);
    }

    public static boolean isFileOrLinkMessage(WwMessage.Message message) {
        return message != null && isFileOrLinkType(message.contentType);
    }

    public static boolean isSpecialPayMessage(WwMessage.Message message) {
        return message != null && isSpecialPayType(message.convType, message.conversationId, message.contentType);
    }

    public static boolean isRedEnvelopeMessage(WwMessage.Message message) {
        return message != null && (message.contentType == 26
                   || message.contentType == 58
                   || message.contentType == 76);
    }

    public static boolean isSpecialHongBao(WwMessage.Message message) {
        if (message == null) {
            return false;
        } else if (message.contentType != 26 && message.contentType != 58) {
            return false;
        } else {
            WwRedenvelopes.HongBaoMsgContent content = null;

            // Content that fails to parse is logged and counts as not special.
            try {
                content = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
            } catch (Exception e) {
                Logger.error("MessageItem", new Object[]{"generateRedEnvelopeSummary error", e.getMessage()});
            }

            if (content == null) {
                return false;
            } else {
                return content.hongbaotype == 5;
            }
        }
    }

    public static boolean isRedEnvelope(Message message) {
        return message == null ? false : isSpecialPayMessage(message.getInfo());
    }

    public static boolean isCardContent(WwMessage.Message message) {
        if (message == null) {
            return false;
        } else {
            return message.contentType == 12;
        }
    }

    public static boolean isCardContent(Message message) {
        return message == null ? false : isCardContent(message.getInfo());
    }

    /** Whether the message was sent as another account (its asId is set). */
    public static boolean getAsIdOf(WwMessage.Message message) {
        return message != null && message.asId != 0;
    }

    public static boolean isDefaultConversation(Message message) {
        return message == null ? false : isCheckInInfo(message.getInfo());
    }

    public static boolean isReservedConversation(WwMessage.Message message) {
        if (message == null) {
            return false;
        } else {
            boolean ret = false;
            // Both the conversation type and the exact conversation id must match.
            if (message.convType == ConversationItem.TYPE_APP && message.conversationId == 10049L) {
                ret = true;
            }

            return ret;
        }
    }

    public static boolean isRedPacketToMe(WwMessage.Message message) {
        if (message == null) {
            return false;
        } else if (message.contentType != 26) {
            return false;
        } else {
            WwRedenvelopes.HongBaoMsgContent content = null;

            try {
                content = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
            } catch (Exception e) {
                Logger.error("MessageItem", new Object[]{"generateRedEnvelopeSummary error", e.getMessage()});
            }

            if (content == null) {
                return false;
            } else {
                return isRedEnvelopeToMe(content);
            }
        }
    }

    public static boolean hasRedEnvelopeSummary(Message message) {
        // There is no null check here, so the message must not be null.
        return isRedEnvelopeMessage(message.getInfo());
    }

    public static boolean isLuckyMoney(Message message) {
        return message == null ? false : isCardContent(message.getInfo());
    }

    public static boolean isSpecialConversation(Message message) {
        return message == null ? false : isSpecialPayMessage(message.getInfo());
    }

    public static boolean canExpand(Message message) {
        return message == null ? false : isRoomInfoMessage(message.getInfo());
    }

    public static boolean canExpand(BaseMessageItem2 msgItem) {
        if (msgItem == null) {
            return false;
        }
        return msgItem.isDisplayable3();
    }

    /**
     * Builds a type prefix followed by the location title, file content or display text of the item.
     */
    public static CharSequence buildTypedSummary(BaseMessageItem2 item) {
        StringBuilder builder = new StringBuilder();
        // A null item, or an item that fits none of the three cases, yields an empty builder.
        if (item != null) {
            // The location prefix needs both content type 6 and a location message. Otherwise the
            // file and display-text checks are tried.
            if (item.getLocationMessage() != null && item.getContentType() == 6) {
                builder.append(ResourceUtils.getString(2131824518, new Object[]{ResourceUtils.getString(2131822251)})
                        + StringUtils.nullToEmpty(item.getLocationMessage().title));
            } else if (item.isFileMessage()) {
                builder.append(ResourceUtils.getString(2131824518, new Object[]{ResourceUtils.getString(2131823870)})
                        + item.getContent());
            } else if (item.isDisplayTextMessage()) {
                builder.append(ResourceUtils.getString(2131824538) + item.getDisplayText());
            }
        }
        return builder;
    }

    public static boolean isCommonContentItem(BaseMessageItem2 item) {
        // Revoked items are never common, whatever their type.
        if (item == null || item.isRevoked()) {
            return false;
        }
        switch (item.getContentType()) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 13:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 48:
            case 49:
            case 51:
            case 78:
            case 80:
            case 101:
            case 102:
            case 103:
            case 123:
            case 221:
                return true;
            default:
                // Types not listed count as common only if the item supports an extra type.
                return item.supportsExtraType();
        }
    }

    public static boolean isSelectableItem(BaseMessageItem2 item) {
        if (item == null || item.isRevoked()) {
            return false;
        }
        int type = item.contentType;
        // Type 13 appears in the list below, but it is excluded here while its content is
        // unavailable.
        if (type == 13 && !item.isContentAvailable()) {
            return false;
        }
        if (item.isAppMessage() && !item.isAppMessageSupported()) {
            return false;
        }
        return type == 0 || type == 1 || type == 2 || type == 3 || type == 36 || type == 8 || type == 7 || type == 5
                || type == 6 || type == 13 || type == 14 || type == 15 || type == 34 || type == 17 || type == 23
                || type == 19 || type == 20 || type == 221 || type == 49 || type == 22 || type == 51 || type == 48
                || type == 25 || type == 29 || type == 104 || type == 26 || type == 58 || type == 76 || type == 31
                || type == 33 || type == 32 || type == 35 || type == 38 || type == 37
                || MessageTypeUtil.isExtendedType(type) || type == 45 || type == 69 || type == 123 || type == 78
                || type == 80 || type == 86 || type == 87 || type == 102 || type == 101 || type == 103 || type == 88
                || isSpecialPayMessage(item.getInfoOrEmpty()) || isCommonContentItem(item);
    }

    /**
     * 浅层复制Item
     * @param item 待复制的msgItem
     * @return 复制后的msgItem
     */
    public static BaseMessageItem2 copyItem(BaseMessageItem2 item) {
        if (item == null) {
            return null;
        } else {
            BaseMessageItem2 ret = null;

            try {
                // This needs an accessible no-arg constructor. If that fails, the copy is a plain
                // BaseMessageItem2 and loses the subclass behaviour.
                ret = (BaseMessageItem2) item.getClass().newInstance();
            } catch (Exception e) {
                Logger.d("MessageItem", new Object[]{"copyBaseItem", e});
                ret = new BaseMessageItem2();
            }

            ret.setLocalId(item.getLocalId());
            ret.setSubId(item.getSubId());
            ret.setRemoteId(item.getRemoteId());
            ret.setConversationType(item.getConversationType());
            ret.setConversationId(item.getConversationId());
            ret.setCreateTime(item.getCreateTime());
            ret.setSenderId(item.getSenderId());
            ret.setContentType(item.getContentType());
            ret.setFlags(item.getFlags());
            // An empty source URL leaves the copy's default URL in place.
            ret.setUrlIfNotEmpty(item.getUrl3());
            ret.setRead(item.hasReplies());
            ret.setExtraInfo(item.getExtraInfo());
            ret.bindMessage(item.getMessage());
            ret.setContentBytes(item.getExtraBytes());
            ret.applyStatus(item.getStatus());
            // extraText is private and has no setter, so it is assigned directly.
            ret.extraText = item.extraText;
            // This runs last, after every field it might read has been copied.
            ret.updateReceiver();
            return ret;
        }
    }

    private void setCloudDiskHelperMsg(CloudDiskAppMessage msg) {
        callback = msg;
        // The helper state is updated only after the new message is stored.
        updateCloudDiskHelper();
    }

    private void setUrlIfNotEmpty(String url) {
        if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
    }

    protected void setUrl(String url) {
        mUrl = url;
    }

    public static CharSequence replaceLinkHtmlByIntentSpan(CharSequence cs, boolean intentClick) {
        // Null or empty input returns "" without going through replaceSpecialHtmlLabel.
        if (TextUtils.isEmpty(cs)) {
            return "";
        }
        // The patterns are tried in order. The first one that matches at all ends the loop, so the
        // second is used only when the first finds nothing.
        Pattern[] patterns = {LinkPatterns.HTML_LINK, LinkPatterns.HTML_LINK_ALT};
        CharSequence ret = cs;

        for (Pattern pattern : patterns) {
            boolean isMatched = false;
            // Matching runs on the original cs while replacements go into ret, so earlier
            // replacements never change what is matched.
            Matcher matcher = pattern.matcher(cs);
            while (matcher.find()) {
                isMatched = true;
                Logger.info("MessageItem", new Object[]{"replaceLinkHtmlByIntentSpan", "canClick", intentClick, "cs", cs});
                Logger.info("MessageItem", new Object[]{"replaceLinkHtmlByIntentSpan", "groupCount", matcher.groupCount()});
                String origin = null;
                String link = null;
                String content = null;
                // If group extraction or decoding throws, some fields stay null and the guard in
                // finally skips this match.
                try {
                    origin = matcher.group();
                    link = matcher.group(1);
                    content = matcher.group(2);
                    content = StringUtils.decodeHtml(content);
                } catch (Exception e) {
                    Logger.error("MessageItem", new Object[]{"replaceLinkHtmlByIntentSpan", e});
                } finally {
                    // Links the launcher accepts are left as they are. Only non-empty link,
                    // content and full match are replaced.
                    if (!ILaunch.get().acceptUrl(link)
                            && !TextUtils.isEmpty(link)
                            && !TextUtils.isEmpty(content)
                            && !TextUtils.isEmpty(origin)) {
                        String intentString = content;
                        // Without intentClick the markup is replaced by its decoded text alone.
                        if (intentClick) {
                            intentString = ColorTextFormatter.formatIntentLink("", link, 0, content);
                        }
                        ret = TextUtils.replace(ret, new String[]{origin}, new String[]{intentString});
                        Logger.info("MessageItem", new Object[]{"replaceLinkHtmlByIntentSpan", "origin", origin, "link", link, "content", content, "intentString", intentString, "ret", ret});
                    }

                }
            }
            if (isMatched) {
                break;
            }
        }

        // The result always goes through replaceSpecialHtmlLabel, even when no link matched.
        return replaceSpecialHtmlLabel(ret);
    }

	public final void addFlag(int flag) {
        flags |= flag;
    }

    protected String getDetailText(int type) {
        // Type 34 always gets the second text, even when the file is available.
        if (type != 34 && isFileAvailable()) {
            String desc = content.toString();
            return String.format(ResourceUtils.getString(2131827043), desc);
        }
        return ResourceUtils.getString(2131827044);
    }

	protected String getUrlText(int foldExpireTime) {
		String url = mUrl;
		// Type 14 never takes this branch; any other type with a URL gets "/0" added, e.g. "x/y"
		// becomes "x/y/0".
		if (mUrl != null && contentType != 14) {
			url = String.format("%s/0", mUrl);
		} else if (isFileAvailable()) {
			// The expiry value is only put into the text when it is positive.
			if (foldExpireTime > 0) {
				return String.format(ResourceUtils.getString(2131828944), foldExpireTime);
			}
			return String.format(ResourceUtils.getString(2131828945));
		}
		if (url == null) {
			return String.format(ResourceUtils.getString(2131828946));
		}

		// The URL is passed twice to fill two slots in the format.
		return String.format(ResourceUtils.getString(2131828947), url, url);
	}

	public void setContentMode(int mode) {
		this.contentMode = mode;
	}

	public String getTypeDescription(CardModel.ItemContext itemContext, int index) {
		String typeDescription = "";
		// Types other than those listed return an empty string.
		switch (getContentType()) {
		case 26:
		case 58:
		case 76:
			typeDescription = ResourceUtils.getString(2131828862);
			break;
		case 45:
			typeDescription = buildDescription();
			break;
		}
		return typeDescription;
	}

    protected void generateApiTextCardContent(WwRichmessage.API_TextCard textCard) {
        if (textCard != null) {
            mViewType = 47;
            content = StringUtil.fromBytes(textCard.title);
            // The title is trimmed, the description is not; both then go through
            // replaceSpecialHtmlLabel.
            content = StringUtil.trim(content);
            content = replaceSpecialHtmlLabel(content);
            extraContent = StringUtil.fromBytes(textCard.description);
            extraContent = replaceSpecialHtmlLabel(extraContent);
            buttonText = StringUtil.fromBytes(textCard.btnTxt);
            mUrl = StringUtil.fromBytes(textCard.url);

            LogUtil.i("MessageItem", "generateContent",
                    "API_TextCard", "content", content, "mExtraContent", extraContent, "mUrl", mUrl);
        } else {
            LogUtil.w("MessageItem", "generateContent", "API_TextCard", "null");
        }
    }

    protected final void generateExtraContent(String pContent) {
		String contentStr = pContent;
		try {
			WwRichmessage.ExtraMessageLink extraMessageLink = getInfoLink(mMessage);
			if (extraMessageLink == null || extraMessageLink.items == null || extraMessageLink.items.length < 1) {
				return;
			}

			// With no text passed in, the current content is copied; if content is null this
			// throws, and the catch restores content to contentStr.
			if (contentStr == null) {
				contentStr = new StringBuilder(content).toString();
			}
			final int contentLen = StringUtil.length(contentStr);
			if (contentLen < 1) {
				return;
			}

			// This assigns rather than ORs, so any flag set earlier, including through addFlag, is
			// dropped once the message has at least one link item and non-empty text.
			flags = 256;
			String[] itemContents = new String[extraMessageLink.items.length];
			String[] tmpNickname = new String[extraMessageLink.items.length];
			StringBuffer sb = new StringBuffer(contentStr);
			for (int i = 0; i < extraMessageLink.items.length; i++) {
			    WwRichmessage.ExtraMessageLink.Item linkItem = extraMessageLink.items[i];
				// Items with an empty or reversed range are skipped and leave itemContents[i]
				// null; the second loop then returns at that index, so no later item is converted.
				if (linkItem.endPos <= linkItem.startPos) {
					continue;
				}
				// Ranges are always computed against the original contentStr, never against sb, so
				// earlier replacements cannot shift the offsets used here.
				Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
				if (posPair.first >= posPair.second) {
					continue;
				}
				String temItemContent = TextUtils.substring(contentStr, posPair.first, posPair.second);
				itemContents[i] = temItemContent;
				// 在消息里面替换掉link的内容
				tmpNickname[i] = generatePlaceholder(temItemContent.length());
				// 替换掉link部分
				sb.replace(posPair.first, posPair.second, tmpNickname[i]);
			}
			content = sb.toString();

			// 判断link类型

			for (int i = 0; i < extraMessageLink.items.length; i++) {
				boolean isConverd = false;
				WwRichmessage.ExtraMessageLink.Item item = extraMessageLink.items[i];
				if (TextUtils.isEmpty(itemContents[i])) {
					return;
				}

				// Each span branch starts again from contentStr, not from the current content, so
				// content afterwards holds only this item's styled range over the original text.
				if (item.linkType == 3) {

                    CharSequence ss = StringUtils.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd = true;
					actionType = 110;
					openOrderId = item.openOrderid;
					linkId = item.orderScene;
				} else if (item.linkType == 4 && item.corpAppid > 0) {

                    CharSequence ss = StringUtils.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd = true;
					actionType = 111;
					linkId = item.corpAppid;
				} else if (item.linkType == 5 && item.corpAppid > 0) {

                    CharSequence ss = StringUtils.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd = true;
					actionType = 112;
					linkId = item.corpAppid;
				} else if (item.linkType == 7) {

                    CharSequence ss = StringUtils.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = StringUtil.colorText(itemContents[i], 2131887085);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd = true;
					// Link types 5 and 7 both use action type 112; linkId holds the corp app id
					// for type 5 and the meeting id for type 7.
					actionType = 112;
					linkId = item.meetingid;
				} else if (item.linkType == 6) {

                    CharSequence ss = StringUtils.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd =  true;
				} else if (item.linkType == 8) {
                    CharSequence ss = StringUtils.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;
                    isConverd =  true;
				} else if (item.linkType == 2 && item.jumpVid > 0) { // vid的link
                    CharSequence ss = StringUtils.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = StringUtil.colorText(itemContents[i], 2131887085);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = new SpannableStringBuilder().append(b);
					isConverd = true;

					actionType = 109;
					linkId = item.jumpVid;
				} else if (item.actionKey != null && item.actionKey.length > 1) {
					String key = StringUtil.fromBytes(item.actionKey);
					// Spaces and double quotes in the key are swapped for U+FFF0 and U+FFF1, so
					// none reach the action URL or the link markup.
					key = key.replaceAll(" ", "\uFFF0");
					key = key.replaceAll("\"", "\uFFF1");
					actionType = 108;
					final String urlStr = "action://doreport?actionkey=" + key;
					String str = HtmlUtil.buildLink("Title", urlStr, 1, itemContents[i]);
					// This branch and the jump URL branches edit the current content by swapping
					// the placeholder, so results from earlier html items are kept.
					this.content = SpanUtil.replace(this.content, tmpNickname[i], str);
					// 是否转换过
					isConverd = true;
				} else if (!ResourceUtils.isEmpty(item.jumpUrl)) {
					String url = StringUtil.fromBytes(item.jumpUrl);
					if (url.length() > 0) {
						Uri uri = Uri.parse(url);
						String scheme = uri.getScheme();

						// The scheme is compared as an exact string, so a URL with any other
						// scheme, such as "https", is not converted here and gets the coloured
						// fallback.
						if (StringUtil.isEqual(scheme, "http")) { // http
							actionType = 101;
							String str = HtmlUtil.buildLink("", url, 1, itemContents[i]);
							this.content = SpanUtil.replace(this.content, tmpNickname[i], str);
							isConverd = true;
						} else if (StringUtil.isEqual(scheme, "wework")) { // wework协议
							String host = uri.getAuthority();
							if (StringUtil.isEqual(host, "notfriend")) {
								actionType = 102;
                                String str = HtmlUtil.highlight(itemContents[i]);
								StringBuilder ssb = new StringBuilder(StringUtils.nonNull(this.content));
								// Everything from the last placeholder to the end of the text is
								// replaced, not only the placeholder itself.
								ssb.replace(ssb.lastIndexOf(tmpNickname[i]), ssb.length(), str);
								this.content = ssb.toString();
								isConverd = true;
							}
						} else if (StringUtil.isEqual(scheme, "wwkefu")) { // 客服的协议
							actionType = 101;
							String str = HtmlUtil.buildLink("", url, 1, itemContents[i]);
							this.content = SpanUtil.replace(this.content, tmpNickname[i], str);
							isConverd = true;
						}
					}
				}

				// Any item no branch handled is still coloured over its range, built from
				// contentStr like the span branches.
				if (!isConverd) {
				    CharSequence ss = StringUtils.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = StringUtil.colorText(itemContents[i], 2131887085);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = new SpannableStringBuilder().append(b);
				}
			}
		} catch (Throwable e) {
			LogUtil.w("MessageItem", "generateExtraContent t", e);
			this.content = contentStr;
		}
	}

	@Override
	public CharSequence buildSearchSummary(String key, int corpId, int isPvCorp) {
		return appendCorpNameSuffix(getTitle(), getSenderId(), getTimestamp(), key, corpId, isPvCorp);
	}

	@Override
	@Deprecated
	public void setLocationMessage(WwRichmessage.LocationMessage message) {
		try {
			// The cast to T is unchecked and erased, so a mismatched type does not fail here but
			// where T is used later.
			setMessageEntity((T) message);
		} catch (Exception e) {
			LogUtil.w("MessageItem", "setLocationMessages", e);
		}
	}

	@Deprecated
	public void setVideoContent(WwRichmessage.VideoMessage message) {
		try {
			setMessageEntity((T) message);
		} catch (Exception e) {
			LogUtil.w("MessageItem", "setVideoContent", e);
		}
	}

	protected void onMessageEntitySet() {

	}

	/**
	 * The entity stays set even when the hook throws; the result is isLeftSide() either way.
	 */
	public final boolean setMessageEntity(final T messageEntity) {
		this.messageEntity = messageEntity;
		try {
			onMessageEntitySet();
		} catch (Throwable e) {
			LogUtil.w("MessageItem", "setMessageEntity throwable", e);
		}
		return isLeftSide();
	}

	@Override
	public String getUrlOrEmpty() {
		return !TextUtils.isEmpty(mUrl) ? mUrl : "";
	}

	@Override
	@Deprecated
	public void setFileContent(WwRichmessage.FileMessage message) {
		try {
			setMessageEntity((T) message);
		} catch (Exception e) {
			LogUtil.w("MessageItem", "setFileContent", e);
		}
	}

	@Override
	public String getExtName() {
		String str = "";
		switch (contentType) {
		case 7:
		case 14:
		case 19:
		case 48:
			str = "png";
			break;
		case 8:
		case 15:
		case 20:
		case 221:
		case 49:
			if (!TextUtils.isEmpty(content)) {
				try {
					String tempContentStr = content.toString();
					// With no dot, lastIndexOf gives -1 and the whole name comes back, e.g.
					// "report" stays "report"; "a.pdf" gives "pdf".
					str = tempContentStr.substring(tempContentStr.lastIndexOf(".") + 1, tempContentStr.length());
				} catch (IndexOutOfBoundsException e) {
				}
			}
			break;
		}

		if (str == null) {
			str = "";
		}
		LogUtil.d("MessageItem", "NetSceneShareDoc getExtName ext: ", str, " contentType: ", contentType);

		return str;
	}

	@Override
	public String getDotExtName() {
		String str = "";
		switch (contentType) {
		case 7:
		case 14:
		case 19:
		case 48:
			str = ".png";
			break;
		case 8:
		case 15:
		case 20:
		case 221:
		case 49:
			if (!TextUtils.isEmpty(content)) {
				try {
					String tempContentStr = content.toString();
					// With no dot, substring(-1) throws and the result stays ""; "a.pdf" gives
					// ".pdf".
					str = tempContentStr.substring(tempContentStr.lastIndexOf("."), tempContentStr.length());
				} catch (IndexOutOfBoundsException e) {
				}
			}
			break;
		default:
			// Only this method falls back to ".mp4" for video items; getExtName returns "" for
			// them.
			if (isVideoItem()) {
				str = ".mp4";
			}
			break;
		}

		if (str == null) {
			str = "";
		}
		LogUtil.d("MessageItem", "NetSceneShareDoc getDotExtName ext: ", str, " contentType: ", contentType);

		return str;
	}

	@Override
	public byte[] getRandomKey() {
		return keyData;
	}

	@Override
	public byte[] getSessionId() {
		return sessionId;
	}

	/** The file's session id as text, as the forwarded media carry it. */
	public String getSessionKey() {
		return StringUtils.bytesToString(sessionId);
	}

	protected CharSequence generateFileContent(WwRichmessage.FileMessage fileMessage) {
		if (fileMessage != null) {
			String url = StringUtil.fromBytes(fileMessage.url);
			// An empty URL keeps whatever mUrl already held.
			if (!TextUtils.isEmpty(url)) {
				mUrl = url;
			}
			mFileSize = fileMessage.size;
			fileId = StringUtil.fromBytes(fileMessage.fileId);
			mFileEncryptSize = fileMessage.encryptSize;
			encryptKey = fileMessage.encryptKey;
			keyData = fileMessage.randomKey;
			sessionId = fileMessage.sessionId;
			mAuthInfo = StringUtil.fromBytes(fileMessage.aesKey);

			content = StringUtil.fromBytes(fileMessage.fileName);
			content = StringUtil.formatFileName(content);

			md5 = fileMessage.md5;
			// Flag bit 1 picks a fixed icon; otherwise the icon comes from the file name.
			if (ResourceUtils.hasFlag(fileMessage.flags, 1L)) {
				fileIconRes = 2131234793;
			} else {
				fileIconRes = UserStatHelper.getFileTypeImageResource(StringUtil.nullToEmpty(content).toString());
			}
			complex = fileMessage.iscomplex;
			LogUtil.i("MessageItem", "generateFileContent", mUrl, mFileSize, fileId, content);
			return content;
		}
		LogUtil.i("MessageItem", "generateFileContent", "arg is null");
		return "";
	}

	protected final void setImageSize(final Point size) {
		imageSize = size;
	}

	protected void parseTextMessageContent(final WwRichmessage.Message message) {
		WwRichmessage.TextMessage textMessage = null;
		try {
			textMessage = WwRichmessage.TextMessage.parseFrom(message.data);
		} catch (Exception e) {
			LogUtil.d("MessageItem", "parseAsTextMessageForMessageContent", message.contentType, e);
		}
		if (textMessage != null) {
			setCodeLanguage(textMessage.codeLanguage);
		}
	}

    @Override
    public boolean isDisplayable() {
        // A revoked message is never shown, whatever its type.
        if (isRevoked()) {
            return false;
        }
        switch (contentType) {
            // These types return at once and skip the name card, decryption and group status
            // checks below.
            case 26: case 58: case 76: case 34: case 69: case 86: case 87:
                return true;
            case 7: case 5: case 8: case 0: case 2: case 9: case 4: case 36: case 6:
            case 13: case 78: case 15: case 16: case 17: case 23: case 14: case 20:
            case 221: case 49: case 21: case 50: case 22: case 51: case 19: case 48:
            case 33: case 31: case 32: case 35: case 38: case 37: case 45: case 80:
                break;

            // Types in neither list are shown only when isSupportedType() allows them, and then
            // still go through the checks below.
            default:
                if (!isSupportedType()) {
                    return false;
                }
        }

        // Name card link messages of type 13 are never shown as plain items.
        if (contentType == 13) {
            if (INameCard.get().isNameCardLinkMessage(getLinkMessage()) || INameCard.get().isNameCardStackLinkMessage(getLinkMessage())) {
                return false;
            }
        }
        if (isEncryptedMessage() && !isDecryptSuccess()) {
            return false;
        }
        // In a group conversation only status 2 is shown; all other conversations pass here.
        return isGroupConversation() ? getStatus() == 2 : true;
    }

    @Override
    public CharSequence getSummaryText() {
		return StringUtil.toSafeString(deliveryInfo);
	}

    protected void generateImageContent(WwRichmessage.FileMessage fileMessage) {
        if (fileMessage != null) {
            String url = StringUtil.fromBytes(fileMessage.url);
            if (!TextUtils.isEmpty(url)) {
                setUrl(url);
            }
            isHd = fileMessage.isHd;
            fileId = StringUtil.fromBytes(fileMessage.fileId);
            thumbnailFileId = StringUtil.fromBytes(fileMessage.thumbnailFileId);
            midThumbnailFileId = StringUtil.fromBytes(fileMessage.midThumbnailFileId);
            mFileEncryptSize = fileMessage.encryptSize;
            encryptKey = fileMessage.encryptKey;
            keyData = fileMessage.randomKey;
            sessionId = fileMessage.sessionId;
            mAuthInfo = StringUtil.fromBytes(fileMessage.aesKey);
            mFileSize = fileMessage.size;
            md5 = fileMessage.md5;

            // An existing Point is updated in place, so any holder of this reference sees the new
            // size.
            if (imageSize == null) {
                imageSize = new Point(fileMessage.width, fileMessage.height);
            } else {
                imageSize.x = fileMessage.width;
                imageSize.y = fileMessage.height;
            }
            // Images show a fixed text as content and keep the file name in extraContent, unlike
            // generateFileContent.
            content = ResourceUtils.getString(2131824521);
            extraContent = StringUtil.fromBytes(fileMessage.fileName);
            description = FileUtil.getFileSizeDesc(fileMessage.size);
            return;
        }
        LogUtil.i("MessageItem", "generateImageContent", "arg is null");
    }

    public boolean isInConversation() {
        return isSpecialConversation(getConversationType(), getSenderId());
    }

	protected final boolean setOriginalData(final byte[] originalData) {
		// The raw bytes are kept even if parsing fails; the entity is then set to null, which
		// clears any earlier one.
		this.originalData = originalData;
		boolean result = false;
		MessageNano messageNano = null;
		try {
			messageNano = (MessageNano) ResourceUtils.cast(parseContent(originalData));
		} catch (Throwable e) {
			LogUtil.w("MessageItem", "setOriginalData parseMessage throwable", e);
		}

		try {
			result = setMessageEntity((T) messageNano);
		} catch (Throwable e) {
			LogUtil.w("MessageItem", "setOriginalData setMessageEntity throwable", e);
		}
		// False is returned only when setMessageEntity throws; otherwise it is isLeftSide().
		return result;
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public ResourceKey getResourceKey() {
		ResourceKey resourceKey = new ResourceKey();

		CharSequence sum;
		// An empty summary is rebuilt from the sender and conversation, so the key value is not
		// left empty.
		if (TextUtils.isEmpty(getSummary())) {
			sum = buildMessageSummary(getSenderName(), isShowReceiptStatus(), "", "", getConversationId(), false, null);
		} else {
			sum = getSummary();
		}

		resourceKey.mValue = StringUtil.toSafeString(sum);
		return resourceKey;
	}

	public CharSequence getSummaryDisplay() {
		return getSummary();
	}

	/** Whether the user may reply to (quote) the item; cards that take no reply say no. */
	public boolean canReply() {
		return true;
	}

	/** Whether the item shows its info (sender and time) with it. */
	protected boolean isShowInfo() {
		return true;
	}

	/** What a screen reader says for the item: its summary. */
	public CharSequence getContentDescription() {
		return getSummary();
	}

	/** The content bytes as the message carried them (before parseContent). */
	protected byte[] getOriginalData() {
		return originalData;
	}

	public boolean isSecurityHidden() {
		return isEncryptedMessage() && !isDecryptSuccess();
	}

	public boolean isFlagSet() {
		return hasExtraFlag(getFlag());
	}

	public boolean isType1010() {
		return 1010 == contentType;
	}

	public boolean isType67() {
		return 67 == contentType;
	}

	public boolean isSupportedType() {
		return isSpecialPayType(getConversationType(), getSenderId(), contentType);
	}

    public String getTextContent() {
        return StringUtil.nullToEmpty(iconUrl).toString();
    }

    public byte[] getContentEx() {
        return contentEx;
    }

    public byte[] getFakeCollectionAppInfo() {
        // Callers always get an array, never null, even when the info or its app info is absent.
        byte[] empty = new byte[0];
        if (mMessage == null || mMessage.getInfo() == null || mMessage.getInfo().fakeCollectionMsgAppinfo == null) {
            return empty;
        }
        return mMessage.getInfo().fakeCollectionMsgAppinfo;
    }

    /**
     * getRecordStart, getRecordEnd, getRecordCount and getRecordIndex return the four margin
     * fields as they stand.
     */
    public int getRecordStart() {
        return marginLeft;
    }

    public int getRecordEnd() {
        return marginTop;
    }

    public int getRecordCount() {
        return marginRight;
    }

    public int getRecordIndex() {
        return marginBottom;
    }

    public String getSourceId() {
        return mediaId;
    }

    public CharSequence getMergeRecordWording() {
        LogUtil.i("MessageItem", "getPVMergeSingleConvRecordWording content =", content);
        return content;
    }

    protected boolean isRichStyleMessage() {
        return isRichMessage(mMessage) || isRichType(getRichType())
                || (isLinkCardMessage(getMessage()) && !isGroupConversation());
    }

    public byte[] getRoomCode() {
		// Null when the message carries no room invite.
		return extraInviteRoom == null ? null : extraInviteRoom.roomCode;
	}

    /**
     * Any failure while reading or parsing ends in an empty array and never a partial one. nums is
     * replaced only after every piece has parsed, so a single bad entry discards all the ids.
     */
    public long[] getMemberIds() {
        long[] nums = new long[0];
        try {
            final String[] temp = splitBySemicolon(getMessageText(mMessage.getInfo()));
            final List<Long> data = new ArrayList<>();
            for (final String i : temp) {
                data.add(ResourceUtils.parseLong(i));
            }
            nums = ResourceUtils.toLongArray(data);
        } catch (Throwable t) {
        }
        return nums;
    }

    public boolean isRecallable() {
        return false;
    }

    /**
     * These content types always count as text-like. Any other type counts only if it is a name
     * card message.
     */
    public boolean isTextLike() {
        switch (getContentType()) {
            case 18:
            case 40:
            case 54:
            case 62:
            case 89:
            case 501:
                return true;
        }
        return isNameCardMessage();
    }

    public boolean isShareable() {
        return isSupportedType(this);
    }

    /**
     * Always returns true. For type 13 the result of getLinkMessage is discarded and any exception
     * is swallowed, so callers can't tell whether it worked.
     */
    public boolean prepareLinkMessage() {
        if (contentType == 13) {
            try {
                getLinkMessage();
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    /**
     * A revoked message is never displayable, and that check overrides the name card link cases
     * below.
     */
    public final boolean isDisplayable2() {
        if (isRevoked()) {
            return false;
        }
        if (INameCard.get().isNameCardLinkMessage(getLinkMessage())
                || INameCard.get().isNameCardStackLinkMessage(getLinkMessage())) {
            return true;
        }
        return canExpand(this) || isNameCardMessage()
                || contentType == 13
                || contentType == 4
                || contentType == 36
                || contentType == 41
                || contentType == 88
                || contentType == 70
                || contentType == 78;
    }

    public boolean isSpecialItem() {
        return isSpecialType(contentType);
    }

    public boolean isNewUser() {
        return isNewUserItem(contentType);
    }

    public boolean isSystemMessage() {
        return isSystemItem(contentType);
    }

    public WwRichmessage.PersonalCard getPersonalCard() {
        if (getRawMessage() instanceof WwRichmessage.PersonalCard) {
            return (WwRichmessage.PersonalCard) ResourceUtils.cast(getRawMessage());
        } else {
            return null;
        }
    }

    /** The id of the account the message was sent as (its asId); 0 when sent as the sender itself. */
    public long getExtId() {
        return getInfoOrEmpty().asId;
    }

    public CloudDiskAppMessage getExtInfo() {
        return callback;
    }

    public final boolean isLeftSide() {
        return isSideMatched(false);
    }

    public final boolean isRightSide() {
        return isSideMatched(true);
    }

    /**
     * A raw message of another type, or no raw message, makes the cast or the call throw. That
     * exception is logged and the method returns false. extType counts only when the extension is
     * present.
     */
    public boolean isPayBillReceipt() {
        try {
            final WwCorppayment.WWCorpPaymentMsg pm = (WwCorppayment.WWCorpPaymentMsg) getRawMessage();
            if (pm.hasExtension(WwCorppayment.pAYBILLRCPTSTAFFINFO)) {
                return pm.extType == 106;
            }
        } catch (final Exception e) {
            Logger2.log("MessageItem", new Object[]{"isPayBillRS", e});
        }
        return false;
    }

    public boolean isWrappedType() {
        return isWrappedContentType(getContentType());
    }

    public boolean isContentType1013() {
        return getContentType() == 1013;
    }

    public boolean isContentType1024() {
        return getContentType() == 1024;
    }

    public boolean isMiniAppCardType() {
        // While the config flag is off, types 1018 and 1015 are not treated as mini-app cards. In
        // buildContent they then fall through to the general text path.
        return AppConfig.miniAppCardEnabled && (getContentType() == 1018 || getContentType() == 1015);
    }

    public boolean isLocationType() {
        return getContentType() == 26 || getContentType() == 58 || getContentType() == 76;
    }

    public boolean isContentType34() {
        return getContentType() == 34;
    }

    public boolean isContentType41() {
        return getContentType() == 41;
    }

    public boolean isContentType88() {
        return getContentType() == 88;
    }

    public boolean isContentType69() {
        return getContentType() == 69;
    }

    public boolean isContentType86() {
        return getContentType() == 86;
    }

    public boolean isContentType87() {
        return getContentType() == 87;
    }

    public boolean isContentType78() {
        return getContentType() == 78;
    }

    public boolean isContentType70() {
        return 70 == getContentType();
    }

    public boolean isAltViewItem() {
        return isAltViewType(contentType);
    }

    public boolean isContentType1023() {
        return 1023 == getContentType();
    }

    public boolean isContentType1038() {
        return 1038 == getContentType();
    }

    public boolean isContentType1042() {
        return 1042 == getContentType();
    }

    public List<Long> getAtUserIds() {
        return ResourceUtils.safeList(atUserIds);
    }

    public List<Long> getReceiverIds() {
        return ResourceUtils.safeList(readerIds);
    }

    public List<Long> getRevokeIds() {
        return ResourceUtils.safeList(mReadUins);
    }

    public int getViewFlags() {
        return contentMode;
    }

    public long getNumericValue() {
        return linkId;
    }

    public String getSubKey() {
        return appName;
    }

    public final CharSequence getDisplayName2() {
        return StringUtils.nullToEmpty(displayText);
    }

    public int getSubType() {
        return actionType;
    }

    public boolean hasReplies() {
        return isRead > 0;
    }

    public int getReplyCount() {
        return isRead;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isForwardItem() {
        return isForwardMessage(contentType);
    }

    /**
     * Either message type 123 or the mixed flag on the message info is enough.
     */
    public boolean isMixedItem() {
        return 123 == contentType || (null != getInfoOrEmpty() && getInfoOrEmpty().isMixedMessage);
    }

    public boolean isDynamicEmoji() {
        return isDynamicExpression(getContentType());
    }

    public boolean isTextItem() {
        return isTextMessage(contentType);
    }

    public boolean isLinkItem() {
        return isLink(getContentType());
    }

    public CharSequence getContentText() {
        return mContentText;
    }

    public CharSequence getExtraText() {
        return extraContent;
    }

    public CharSequence getSummary2() {
        return description;
    }

    public String getLocalFilePath() {
        return iconUrl;
    }

    public String getUrl2() {
        return mUrl;
    }

    public String getRemark() {
        return StringUtils.toSafeString(jumpUrl);
    }

    public boolean hasGroup() {
        return groupCount > 0;
    }

    public CharSequence getShortText() {
        return buttonText;
    }

    public CharSequence getShortTextAlt() {
        return buttonText;
    }

    public boolean isGroupChatType() {
        return isGroupConversationType(getConversationType());
    }

    /**
     * This returns an empty name for remote ids in range, for VIP users and for senders in the
     * current corp. Other senders get a label only when their user is known: the stranger string,
     * the WeChat label, or the masked corp name, in that order.
     */
    public CharSequence getSenderDisplayName() {
        CharSequence retStr = "";
        if (AppUtils.isInRange(getRemoteId())) {
            return retStr;
        }
        ConversationUser cUser = ConversationManager.getInstance().getConversationStateById(getSenderId());
        if (cUser != null && cUser.getUser() != null) {
            if (cUser.getUser().isVipUser()) {
                return retStr;
            }
        }
        if (!IEnterpriseMgr.get().isSelfCorp(getTimestamp())) {
            if (cUser == null || cUser.getUser() == null) {
                return retStr;
            } else {
                if (IContactManager.get().isWechatStranger(cUser.getUser())) {
                    retStr = ResourceUtils.getString(2131827344);
                } else if (cUser.isWechat()) {
                    retStr = IContactManager.WECHAT_LABEL;
                } else {
                    retStr = IEnterpriseMgr.get().getMaskedCorpName(cUser.getUser(), false, "");
                }
            }
        }
        return StringUtils.toSafeString(retStr);
    }

    /**
     * Only WeChat users get a different color. External users and unknown senders keep the
     * starting value.
     */
    public int getNameColor() {
        final ConversationUser user = ConversationManager.getInstance().getConversationStateById(getSenderId());
        int nameColor = 2131101395;
        if (null != user) {
            if (user.isWechat()) {
                nameColor = 2131101758;
            } else if (user.isExternal()) {
                nameColor = 2131101395;
            }
        }
        return nameColor;
    }

    public final boolean isHighlightedItem() {
        return isFavored;
    }

    public final boolean isFavoredItem() {
        return isEdited;
    }

    public final boolean isStarredItem() {
        return isPinned;
    }

    public final boolean isLocked() {
        // 16384 is bit 14 (1 << 14) of the flag value.
        return ResourceUtils.hasFlag(getFlag(), 16384L);
    }

    public final boolean isFlagged() {
        return hasFlaggedBit(getFlag());
    }

    public WwRedenvelopes.LiShiMsgContent getLishiContent() {
        return liShiContent;
    }

    public int getRevokeTime() {
        final WwMessage.MessageExtras e = getMessageExtras();
        // Returns 0 when the message has no extras.
        return (e != null) ? e.revokeTime : 0;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public int getImageWidth() {
        // The field is read once into a local, so the null check and the read use the same value.
        final Point size = imageSize;
        return (size == null) ? 0 : size.x;
    }

    public int getImageHeight() {
        final Point size = imageSize;
        return (size == null) ? 0 : size.y;
    }

    /**
     * Never returns null, because a missing payload gives a new empty array. Otherwise it returns
     * the stored array itself, so writing to the result changes this item.
     */
    public final byte[] getRawBytes() {
        final byte[] bys = originalData;
        return (bys == null) ? new byte[0] : bys;
    }

    public T getRawMessage() {
        return (T) ResourceUtils.cast(messageEntity);
    }

    public String getSummaryText2() {
        return description;
    }

    public boolean hasHongBaoRecipients() {
        // The null checks come first so that isRedEnvelopeToMe never gets content without a
        // recipient list.
        return hongBaoContent != null && hongBaoContent.tovidlist != null
                && isRedEnvelopeToMe(hongBaoContent);
    }

    public boolean isContactStarred() {
        // The profile settings are consulted only for special items.
        return isSpecialItem()
                && Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isContactStar(getSenderId());
    }

    public boolean isAtAllItem() {
        return isHidden;
    }

    public int getFlagCount() {
        return flagCount;
    }

    public boolean isRepliedItem() {
        return hasReplies();
    }

    public WwRedenvelopes.HongBaoAckedMsgContent getHongBaoAcked() {
        return hongBaoAckedContent;
    }

    public WwRichmessage.Card getCard() {
        return card;
    }

    public WwRichmessage.API_TaskCard getTaskCard() {
        // Returns null rather than throwing when the payload is another type.
        if (messageEntity instanceof WwRichmessage.API_TaskCard) {
            return (WwRichmessage.API_TaskCard) messageEntity;
        } else {
            return null;
        }
    }

    public WwRichmessage.RTXNotifyMessage getRtxNotify() {
        return (WwRichmessage.RTXNotifyMessage) ResourceUtils.cast(messageEntity);
    }

    public boolean isVoiceItem() {
        return isVoiceMessage(contentType);
    }

    public boolean isType80() {
        return contentType == 80;
    }

    public boolean isDocumentItem() {
        // This and the link checks below need both message type 13 and a LinkMessage payload
        // before the RichMessageUtil test runs.
        return contentType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage
                && RichMessageUtil.isDocumentMessage((WwRichmessage.LinkMessage) getRawMessage());
    }

    public boolean isTcntDocItem() {
        return contentType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage
                && (RichMessageUtil.isTcntDocumentMessage((WwRichmessage.LinkMessage) getRawMessage())
                || RichMessageUtil.isMailDocumentMessage((WwRichmessage.LinkMessage) getRawMessage())
                || RichMessageUtil.isTcnt2DocumentMessage((WwRichmessage.LinkMessage) getRawMessage()));
    }

    public boolean isSpecialLink() {
        return contentType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage
                && RichMessageUtil.hasMailDocumentId((WwRichmessage.LinkMessage) getRawMessage());
    }

    /**
     * Returns 0 for anything that isn't a type 13 link, or that has no document message.
     */
    public int getDocType() {
        if (contentType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage) {
            final WwRichmessage.TcntDocumentMessage tm = RichMessageUtil.getTcntDocumentMessage((WwRichmessage.LinkMessage) getRawMessage());
            if (tm == null) {
                return 0;
            } else {
                return tm.docType;
            }
        }
        return 0;
    }

    public boolean isAppBrandItem() {
        return contentType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage
                && RichMessageUtil.isAppBrandSubType((WwRichmessage.LinkMessage) getRawMessage());
    }

    public boolean isMarkedItem() {
        return isMarked;
    }

    /**
     * Checks run in order and the first match wins. A local file at iconUrl counts first. For a
     * fileId on any type other than 7, 14, 19 and 48, the download check is the final answer and
     * the caches are never tried. For FTN pictures the image cache is tried under fileId, then
     * fileName, then fileExt.
     */
    public boolean isFileAvailable() {
        if (iconUrl != null && FileUtil.isFileExist(iconUrl))
            return true;

        if (fileId != null && contentType != 7 && contentType != 14 && contentType != 19 && contentType != 48)
            return FileDownloadHelper.isFileDownloaded(fileId, mContentText.toString(), mFileSize);

        if (isFtnPic(contentType)) {
            if (ImageLoader.getInstance().isFileCached(fileId, 0, true))
                return true;

            if (ImageLoader.getInstance().isFileCached(fileName, 0, true))
                return true;

            return ImageLoader.getInstance().isFileCached(fileExt, 0, true);
        } else {
            // Type 7 is looked up by mUrl with auto-download off. Every other type is looked up by
            // fileId with auto-download on.
            return ImageLoader.getInstance().getFilePath((contentType == 7) ? mUrl : fileId, contentType != 7) != null;
        }
    }

    /**
     * This returns a path only if it points to a file larger than 0 bytes, and null otherwise. The
     * fallback order is: the download path for fileId plus content text, then iconUrl, then the
     * image cache, then the video URL, then the voice message path for the content text.
     */
    public String getLocalFile() {
        if (!isFileAvailable()) {
            return null;
        }
        String fullPath = null;
        if (isFileAvailable()) {
            if (fileId != null && null != mContentText) {
                final String key = fileId;
                final String hash = mContentText.toString();
                final String buildFileName = FileDownloadHelper.getDownloadFilePath(key, hash);
                if (FileUtil.getFileSize(buildFileName) > 0L) {
                    return buildFileName;
                }
            }
            if (iconUrl != null && FileUtil.isFileExist(iconUrl)) {
                return iconUrl;
            }
            if (isFtnPic(contentType)) {
                fullPath = ImageLoader.getInstance().getCachedFilePath(fileId, 0, true);
                if (TextUtils.isEmpty(fullPath)) {
                    fullPath = ImageLoader.getInstance().getCachedFilePath(fileName, 0, true);
                }
                if (TextUtils.isEmpty(fullPath)) {
                    fullPath = ImageLoader.getInstance().getCachedFilePath(fileExt, 0, true);
                }
            } else {
                final String hash = (contentType == 7) ? mUrl : fileId;
                final boolean autoDownload = contentType != 7;
                fullPath = ImageLoader.getInstance().getFilePath(hash, autoDownload);
            }
        }
        if (!FileUtil.isFileExist(fullPath)) {
            fullPath = getVideoUrl();
        }
        if (!FileUtil.isFileExist(fullPath) && null != mContentText) {
            fullPath = VoiceMsgEngine.getVoiceMsgFilePath(mContentText.toString());
        }
        if (FileUtil.getFileSize(fullPath) > 0L) {
            return fullPath;
        }
        return null;
    }

    public CharSequence getPlainContent() {
        return getContent();
    }

    /**
     * Returns an empty string when there is no content text, so the format call never gets null.
     */
    protected String buildDescription() {
        if (mContentText == null)
            return "";
        else
            return String.format(ResourceUtils.getString(2131832966), new Object[]{mContentText});
    }

    public boolean isEffective() {
        return (!isRevoked() && isDisplayable());
    }

    public boolean isShownItem() {
        return isEncrypted;
    }

    public WwRichmessage.ApplyMessage getApplyMessage() {
        return applyMessage;
    }

    public boolean isSendError() {
        // Every step of the chain is null-checked. Only send error code 30 counts.
        return mMessage != null && mMessage.getInfo() != null && mMessage.getInfo().extras != null
                && mMessage.getInfo().extras.sendErrorCode == 30L;
    }

    /**
     * The message object is used when present. The stored error code is used only when there is no
     * message.
     */
    public boolean isDecryptSuccess() {
        if (mMessage != null) {
            return MessageEncryptUtil.IsMessageDecryptSucc(mMessage);
        }
        return MessageEncryptUtil.isDecryptSuccess(decryptErrorCode);
    }

    public WwMessage.ExtraInviteRoomMessage getExtraInviteRoom() {
        return extraInviteRoom;
    }

    protected final Point getImageSize() {
        return imageSize;
    }

    /**
     * Works in two passes. The first picks the view type and the source text, and the second picks
     * mContentText. Type 1024 leaves mViewType as it was, and type 1013 gets empty source text.
     * Only the last branch of the second pass can return false, and only when the built text is
     * empty. All the special content types always return true.
     */
    protected boolean buildContent() {
        String originText;
        if (isWrappedType()) {
            mViewType = 16;
            originText = bytesToText(originalData);
        } else if (isContentType1013()) {
            applyEmptyText();
            originText = "";
        } else if (isAltViewItem()) {
            mViewType = 56;
            originText = bytesToText(originalData);
        } else if (isContentType1024()) {
            originText = buildFormattedSummary();
        } else {
            mViewType = 4;
            originText = bytesToText(originalData);
        }
        if (isContentType1013()) {
            mContentText = buildRedEnvelopeAckText();
        } else if (isMiniAppCardType()) {
            mContentText = buildTextForEmoji();
        } else if (isContentType1023()) {
            mContentText = buildTextForType1023();
        } else if (isContentType1038()) {
            mContentText = getDocumentUpdateText(getMessageInfo());
        } else if (isContentType1042()) {
            mContentText = generateVidListSummary(getMessageInfo());
        } else {
            CardModel.ItemState itemState = new CardModel.ItemState();
            itemState.inviteRoomMessage = extraInviteRoom;
            // itemState is filled in by getDisplayText, so expanded and the switch below must read
            // it only after this call.
            mContentText = getDisplayText(getConversationId(), getSenderId(), contentType, originText, false, itemState);
            expanded = itemState.isEnabled();
            switch (itemState.getCount()) {
                case 100:
                case 104:
                    // append the item state's text as a new sentence
                    String endChar = "";
                    // A full stop is added only when the text doesn't already end in one. For
                    // example, "A" becomes "A。" plus the state text, while "A。" gets only the
                    // state text, so the sentences never get a doubled stop.
                    if (!StringUtils.toSafeString(mContentText).endsWith("。")) {
                        endChar = "。";
                    }
                    mContentText = TextUtils.concat(mContentText, endChar, itemState.getText());
                    actionType = itemState.getCount();
                    break;
                case 105:
                    actionType = itemState.getCount();
                    // This is a plain assignment, so it replaces every other bit held in flags
                    // with 256.
                    flags = 256;
                    break;
                case 107:
                    // Nothing from the state is applied while the conversation is pinned. Even
                    // when it isn't pinned, the view type and linkId change only for a positive
                    // value, so a value of 0 keeps the current view type.
                    if (!isConversationPinned()) {
                        extraContent = itemState.getText();
                        actionType = itemState.getCount();
                        if (itemState.getValue() > 0L) {
                            mViewType = 16;
                            linkId = itemState.getValue();
                        }
                    }
                    break;
                case 106:
                    actionType = itemState.getCount();
                    // Unlike case 107, this sets linkId and view type 16 with no check on the
                    // value.
                    linkId = itemState.getValue();
                    mViewType = 16;
                    break;
                default:
                    break;
            }
            return !TextUtils.isEmpty(mContentText);
        }
        return true;
    }

    public WwCorppayment.WWCorpPaymentAckMsg getPaymentAck() {
        return paymentAck;
    }

    /**
     * Picks the avatar for this item. The first matching branch wins, so self-sent is tested
     * before attendance, team and the others, and reordering changes which icon a message gets.
     * Most branches set only the drawable in contentMode and leave url empty. A few set only url.
     */
    protected final void updateAvatarAndTitle() {

        if (isSelfSent()) {
            ResourceUtils.getString(2131829899);
        } else {
            this.refreshConversationInfo();
        }

        String url = "";

        if (isSelfSent()) {
            this.contentMode = 2131234831;
        } else if(IAttendance.get().isAttendanceMessage(mMessage)) {
            this.contentMode = 2131234359;
        } else if (ConversationItem2.isTeamConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131235193;
        } else if (isInConversation()) {
            this.contentMode = 2131236045;
        } else if (ConversationItem2.isConvAppItem(
                getConversationType(), getConversationNumber(),
                10041L)) {
            this.contentMode = 2131236816;
        } else if (isGroupChatType() && !isGroupConversation2()) {
            url = ConversationManager.getInstance()
                    .getConversationSelfAvatarUrl(
                            getConversationId(), false);
            this.contentMode = 2131231002;
        } else if (ConversationItem2.isFileHelperConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131230909;
        } else if (ConversationItem2.isApprovalConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131234464;
        } else if (ConversationItem2.isReportConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131234487;
        } else if (ConversationItem2.isConvAppItem(getConversationType(), getConversationNumber(),
                10017L)) {
            this.contentMode = 2131234119;
        } else if(isSelfInnerCustomerService()) {
            ConversationUser customerServiceUser = ConversationManager.getInstance().getConversationUser(
                    getUserId(), false);
            if (customerServiceUser != null) {
                url = customerServiceUser.getPhotoUrl();
            }
        } else if(ConversationItem2.isCustomerContactConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131234469;
        } else if (ConversationItem2.isDocumentConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131231252;
        } else if(ConversationItem2.isConvAppItem(getConversationType(), getConversationNumber(),
                10077L)) {
            this.contentMode = 2131233972;
            url = ISetting.get().getDefaultUrl(getConversationNumber());
        } else if(ConversationItem2.isAppAccountConversation(getConversationType(), getConversationNumber())) {
            url = ISetting.get().getDefaultUrl(getConversationNumber());
        } else if (ConversationItem2.isWedriveConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131232153;
        } else if(ConversationItem2.isMailConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131234482;
        } else if(ConversationItem2.isBusinessAppConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = ISetting.get().getDefaultAppIconResFromBusinessId((int) getConversationNumber());
        } else {
            url = ConversationManager.getInstance().getAvatarUrl(getSenderId(), getConversationId(),
                    false);
        }

        WwMessage.ExtraMsgImageName extraMsgImageName = getExtraMsgImageName();
        // The image-name extra overrides the title and the url chosen above, whichever branch ran.
        // safeString keeps null fields out of setTitle and setPhotoUrl.
        if (extraMsgImageName != null) {
            setTitle(StringUtils.safeString(extraMsgImageName.name));
            url = StringUtils.safeString(extraMsgImageName.image);
        }

        setPhotoUrl(url);
        // The login user's own profile is used only on the main thread. Off it, even a self-sent
        // message falls through to the sender lookup below.
        if(MK.service(IAccount.class).getLoginUserId() == getSenderId() && ThreadUtil.isMainThread()) {
            // In external customer service the group-scoped profile replaces any url set above.
            // The url becomes empty when that profile or its head url is missing.
            if(isExternalCustomerService()) {
                //这里特殊处理一下，获取自己在该群聊中的个人信息
                this.mUser = ConversationManager.getInstance().updateUser(
                        getUserId(), new UserSceneType(getConversationId()),false);
                if(mUser != null && !TextUtils.isEmpty(mUser.getHeadUrl())){
                    setPhotoUrl(mUser.getHeadUrl());
                }else {
                    setPhotoUrl("");
                }
            }else{
                this.mUser = MK.service(IAccount.class).getLoginUser();
            }
        }else{
            this.mUser = ConversationManager.getInstance().updateUser(
                    getSenderId(), new UserSceneType(getConversationId()), false);
        }
    }
    public long getServerTime() {
        return devInfo;
    }
    /**
     * Null when the message or its info is absent.
     */
    public WwMessage.MessageExtras getMessageExtras() {
        if (mMessage != null && mMessage.getInfo() != null) {
            return mMessage.getInfo().extras;
        } else {
            return null;
        }
    }

    /**
     * Null when the message or its info is absent.
     */
    public WwMessage.ExtraContent getExtraContent() {
        if (mMessage != null && mMessage.getInfo() != null) {
            return mMessage.getInfo().extraContent;
        } else {
            return null;
        }
    }

    public final int getReadCount() {
        return ResourceUtils.count(this.mReadUins);
    }

    /**
     * Rebuilds receipt state from the message extras. With no message, info or extras it returns
     * before resetting anything, so earlier values stay. Otherwise the flags, bubbleType,
     * lastIndex and both uin lists are reset first, so repeated calls do not pile up entries.
     */
    public void updateReadStatus() {

        if (this.mMessage == null)
            return;

        WwMessage.Message msgInfo = this.mMessage.getInfo();
        if (msgInfo == null)
            return;

        WwMessage.MessageExtras rsp = msgInfo.extras;
        if (rsp == null) {
            return;
        }

        this.createTime2 = rsp.sendErrorCode;

        setSourceType(rsp.decryptRet);
        lastIndex = -1;
        isEdited = false;
        isFavored = false;
        bubbleType = 0;
        // Both lists are cleared and refilled in place rather than replaced.
        atUserIds.clear();
        mReadUins.clear();
        // Receipt text is built only when isDeleted is set, which is what isShowReceiptStatus
        // reports. Otherwise displayText is empty.
        if (isDeleted) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            int color = 0;
            boolean isGroup = this.isGroupConversation2();
            if (isGroup) {
                ConversationItem2 conv = ConversationManager.getInstance()
                        .getConversationItem(getConversationId());
                int unreadEX_count = 0;

                // Weixin xid users are counted whether or not the conversation is found. A uin
                // enters atUserIds only when the conversation exists, it is not already listed and
                // it is not a group robot. lastIndex ends as the list size, or stays -1 when
                // unreaduins is null.
                if (rsp.unreaduins != null) {

                    for (long l : rsp.unreaduins) {
                        // Boxed so that contains compares by value through Long.equals.
                        Long uin = (Long) l;
                        if (User.isWeixinXidUser(uin)) {
                            unreadEX_count++;
                        }
                        if (conv != null && !atUserIds.contains(uin)) {
                            if(!User.isGroupRobot(uin))
                                atUserIds.add(uin);
                        }
                    }
                    lastIndex = ResourceUtils.count(atUserIds);
                }
                if (rsp.readuins != null) {
                    for (long l : rsp.readuins) {
                        Long uin = (Long) l;
                        if (conv != null && !mReadUins.contains(uin)) {
                            if(!User.isGroupRobot(uin))
                                mReadUins.add(uin);
                        }
                    }
                }

                boolean needsReceipt = conv != null && conv.needsContinuousReceipt();
                // 个人附件是否开启已阅
                boolean continuous = isFlagged()
                        || IEnterpriseMgr.get().isSupportAttachmentContinuousReceipt();
                continuousReceipt = continuous;
                int unreadCount = ResourceUtils.count(rsp.unreaduins);
                int readCount = ResourceUtils.count(rsp.readuins);

                // No text when both lists are empty, or when every unread uin is a Weixin xid user
                // and nobody has read. Example: 3 unread, all xid, 0 read gives empty text. 3
                // unread with 2 xid goes on to the branches below. The counts here use the raw
                // extras, not the filtered lists.
                if (((unreadCount + readCount) == 0)
                        || (unreadCount > 0 && unreadCount == unreadEX_count && readCount < 1)) {
                    stringBuilder.append("");

                } else {
                    // A negative state count appends nothing and leaves color at 0.
                    if (getStateCount() > 0) {
                        // getReadCount uses the filtered mReadUins, so robots and uins seen
                        // without a known conversation do not count as readers.
                        if (continuous && getReadCount() == 0) {
                            if (hasFlag131072(getFlag())) {
                                stringBuilder.append(ResourceUtils
                                        .getString(2131833188));
                                color = ResourceUtils.getColor(2131100402);
                            } else {
                                stringBuilder.append(ResourceUtils
                                        .getString(2131831256));
                                color = ResourceUtils.getColor(2131100565);
                                bubbleType = 2131234888;
                            }

                            isFavored = true;
                        } else {
                            // Only conversation types 0 and 1 get text. For any other type the
                            // color is still set, but the builder stays empty.
                            if (ConversationItem.TYPE_SINGLE == getConversationType()) {
                                stringBuilder.append(ResourceUtils
                                        .getString(2131832614));
                                isFavored = true;
                            } else if (ConversationItem.TYPE_GROUP == getConversationType()) {
                                if (continuous) {
                                    // Continuous receipt shows how many have read. Otherwise it
                                    // shows the state count.
                                    stringBuilder.append(ResourceUtils.getString(2131831257, getReadCount()));
                                } else {
                                    stringBuilder.append(ResourceUtils.getString(2131831258, getStateCount()));
                                }
                            }

                            color = ResourceUtils.getColor(2131100402);
                            // The bubble is set only when flag 131072 is absent and one of the
                            // enterprise receipt options is on.
                            if (!hasFlag131072(getFlag())) {
                                if(IEnterpriseMgr.get().isSupportAttachmentContinuousReceipt() || IEnterpriseMgr.get().isSupportForceContinuousReceipt(needsReceipt)) {
                                    bubbleType = 2131234887;
                                }
                            }
                        }
                    } else if (0 == getStateCount()) {
                        if (ConversationItem.TYPE_SINGLE == getConversationType()) {
                            stringBuilder.append(ResourceUtils
                                    .getString(2131832613));
                        } else if (ConversationItem.TYPE_GROUP == getConversationType()) {
                            stringBuilder.append(ResourceUtils
                                    .getString(2131830012));
                        }
                        // isEdited marks the zero-state-count case.
                        isEdited = true;
                        if (hasFlag131072(getFlag())) {
                            color = ResourceUtils.getColor(2131100565);
                        } else if (IEnterpriseMgr.get().isSupportAttachmentContinuousReceipt() ||
                                (IEnterpriseMgr.get().isSupportForceContinuousReceipt(needsReceipt))) {
                            bubbleType = 2131234887;
                            color = ResourceUtils.getColor(2131100402);

                        } else {
                            color = ResourceUtils.getColor(2131100402);
                        }
                    }
                }
            } else {
                // Outside group conversations there is one fixed text and color, and the uin lists
                // are not consulted.
                color = ResourceUtils.getColor(2131100565);
                stringBuilder.append(ResourceUtils
                        .getString(2131828131));
            }

            this.displayText = SpannableStringBuilder.valueOf(SpanUtil.applyColorSpans(stringBuilder, color));
        } else {
            this.displayText = "";
        }
        // Without extraContent both extras keep their earlier values instead of being cleared.
        if (msgInfo.extraContent != null) {
            mSourceAppExtra = msgInfo.extraContent.getExtension(WwMessage.sOURCEAPP);
            extraInviteRoom = msgInfo.extraContent.getExtension(WwMessage.eXTRAINVITEROOM);
        }

        // Receipt mode changes only for group conversations. Other conversations keep the previous
        // mode. Values are 3 or 2 when the conversation type supports receipt mode, chosen by
        // receiptModeEntry, else 1 or 0 by global entry support.
        if (isGroupConversation2()) {
            boolean needCheck = ConversationManager.isSupportReceiptMode(getConversationType());
            if (needCheck) {
                if(rsp.receiptModeEntry) {
                    mReceiptMode = 3;
                }else {
                    mReceiptMode = 2;
                }
            } else {
                if(ConversationManager.isSupportReceiptionEntry()) {
                    mReceiptMode = 1;
                }else {
                    mReceiptMode = 0;
                }
            }
        }


        // Reset on every call so that getRoomHistoryColor and hasRoomHistory reflect only the
        // current extras.
        isPrivate = false;

        WwMessage.ExtraContent extra = getExtraContent();
        if (extra != null) {
            isPrivate = extra.hasExtension(WwMessage.roomhistorymsg);
        }
    }

    public boolean hasRoomHistory() {
        return isPrivate;
    }

    /**
     * Only these four view types count as text. The image and file checks below follow the same
     * pattern.
     */
    public boolean isTextViewType() {
        return mViewType == 1 || mViewType == 6 || mViewType == 115 ||
                mViewType == 116;
    }

    public boolean isImageViewType() {
        return mViewType == 2 || mViewType == 7 || mViewType == 118
                || mViewType == 117;
    }

    public boolean isFileViewType() {
        return mViewType == 10 || mViewType == 11 ||
                mViewType == 119 || mViewType == 120;
    }

    public WwMessage.ExtraSourceApp getSourceAppExtra() {
        return mSourceAppExtra;
    }

    public int getEntryType() {
        return mEntryType;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    @Deprecated
    public WwRichmessage.LocationMessage getLocationContent() {
        return getRawMessage() instanceof WwRichmessage.LocationMessage ? (WwRichmessage.LocationMessage) getRawMessage() : null;
    }

    /**
     * Maps content type to a file id type. Any type not listed gives -1. 221, the share-doc type
     * in isShareDocType, shares 3 with 19, 20, 48 and 49.
     */
    @Override
    public int getFileIdType() {
        int fileIdType = -1;

        switch (contentType) {
            case 7:
                fileIdType = 5;
                break;
            case 8:
                fileIdType = 1;
                break;
            case 14:
            case 15:
                fileIdType = 2;
                break;
            case 19:
            case 20:
            case 48:
            case 49:
            case 221:
                fileIdType = 3;
                break;

        }

        Logger2.debug("MessageItem", "NetSceneShareDoc getFileIdType: ", fileIdType, " contentType: ", contentType);
        return fileIdType;
    }

    @Override
    public boolean isEncryptedMessage() {
        if (mMessage != null) {
            return MessageEncryptUtil.IsEncryptMessage(mMessage);
        } else {
            return MessageEncryptUtil.isEncryptFlag(getFlag());
        }
    }

    /**
     * Strips "." plus getExtName only when the name ends with it. Example: "report.pdf" with ext
     * "pdf" gives "report". "report.PDF" is returned unchanged because endsWith is case-sensitive.
     */
    @Override
    public String getNameWithoutExtension() {
        String name = this.getName();

        StringBuilder postFixbuilder = new StringBuilder();
        postFixbuilder.append(".");
        postFixbuilder.append(this.getExtName());
        String postFix = postFixbuilder.toString();

        String nameWithoutExtension = name;
        if (name != null && postFix != null && name.endsWith(postFix)) {
            nameWithoutExtension = name.substring(0, name.length() - postFix.length());
        }

        return nameWithoutExtension;
    }

    @Override
    public boolean isShareDocType() {
        if(this.getContentType() == 221)
            return true;
        return false;
    }

    /** A file of the enterprise disk (a share-doc message, 221). */
    @Override
    public boolean isQyDiskFile() {
        return isShareDocType();
    }

    @Override
    public CloudDiskProto.FileForwardInfo getQyDiskFileInfo() {
        return getQyFileForwardInfo2();
    }

    @Override
    public int getFileType() {
        return FileUtil.getFileType(StringUtil.nullToEmpty(getFileName()).toString()).ordinal();
    }

    /**
     * Null for non-file messages, for file messages other than share-doc (221), and on any parse
     * failure, which is logged. The content is parsed before the share-doc check.
     */
    @Override
    public CloudDiskProto.FileForwardInfo getQyFileForwardInfo2() {
        if(!this.isFileMessage())
            return null;
        try{
            WwRichmessage.FileMessage fileMsg = WwRichmessage.FileMessage.parseFrom(this.mMessage.getInfo().content);
            if(isShareDocType()) {
                return CloudDiskProto.FileForwardInfo.parseFrom(fileMsg.qyFileForwardInfo);
            }else
                return null;
        }catch (Exception e) {
            Logger2.error("MessageItem", "getQyFileForwardInfo() Exception. ", e);
        }
        return null;
    }
    @Override
    public WwMail.NewMailTips getNewMailTips() {
        if (getRawMessage() instanceof WwMail.NewMailTips) {
            return (WwMail.NewMailTips)ResourceUtils.unwrap(getRawMessage());
        }

        return null;
    }

    @Override
    public WwRichmessage.ModifyEmailMessage getModifyEmailContent() {
        return mModifyEmailContent;
    }

    /**
     * Never returns null. A non-file payload yields an empty FileMessage, unlike getVideoContent
     * and getLocationContent, which return null.
     */
    @Override
    @Deprecated
    public WwRichmessage.FileMessage getFileContent() {
        if (getRawMessage() instanceof WwRichmessage.FileMessage) {
            return (WwRichmessage.FileMessage) getRawMessage();
        } else {
            Logger2.error("MessageItem", "getFileContent null");
            return new WwRichmessage.FileMessage();
        }
    }
    @Override
    public boolean isVideoItem() {
        return isVideoMessage(contentType);
    }

    @Override
    public boolean isImageItem() {
        return isImageMessage(contentType);
    }

    /**
     * A zero encrypted size means none was recorded, so the plain size is used. Example: encrypt
     * 0, size 1024 gives 1024. Encrypt 2048 gives 2048 whatever the plain size is.
     */
    @Override
    public long getEffectiveFileSize() {
        long size = mFileEncryptSize;
        if (mFileEncryptSize == 0L) {
            size = mFileSize;
        }
        return size;
    }

    @Override
    public String getAuthInfo2() {
        return mAuthInfo;
    }

    @Override
    public byte[] getFileKey() {
        return encryptKey;
    }

    @Override
    public String getDownloadUrl() {
        return fileExt;
    }

    /**
     * Encrypted messages count as valid without parsing. Otherwise only video and file payloads
     * are checked, a parse failure gives false, and every other content type is false. Video is
     * chosen by contentType, file by the message's own type.
     */
    @Override
    public boolean isMediaValid() {
        if (this.isEncryptedMessage()) {
            return true;
        }

        try {
            if (this.isVideoItem()) {
                WwRichmessage.VideoMessage videoContent = WwRichmessage.VideoMessage.parseFrom(this.mMessage.getInfo().content);
                return MessageEncryptUtil.isVideoMessageEncrypt2(videoContent);
            } else if (this.mMessage.isFileMessage()) {
                WwRichmessage.FileMessage fileMessage = WwRichmessage.FileMessage.parseFrom(this.mMessage.getInfo().content);
                return MessageEncryptUtil.isFileMessageEncrypt2(fileMessage);
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    @Override
    public int getDownloadState() {
        return this.downloadState;
    }

    @Override
    public boolean isSelfSent() {
        return isVisibleFlag(getFlag(), getSenderId());
    }

    @Override
    public CharSequence getSummaryText3() {
        return StringUtils.safeCharSequence(extraContent);
    }

    @Override
    public CharSequence getSearchHighlightText() {
        return StringUtil.toDisplayText(extractHighlightText(
                this.getSearchMessage(),
                IContact.get().getKeyword_GlobalSearchFragment()));
    }

    @Override
    public WwRedenvelopes.HongBaoMsgContent getHongBaoContent() {
        return this.hongBaoContent;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public boolean isGroupConversation2() {
        return super.isGroupConversation2();
    }

    @Override
    @Deprecated
    public WwRichmessage.VideoMessage getVideoContent() {
        return getRawMessage() instanceof WwRichmessage.VideoMessage ? (WwRichmessage.VideoMessage) getRawMessage() : null;
    }
    @Override
    public Object getContentObject() {
        return getRawMessage();
    }

    public boolean isShowReceiptStatus() {
        return isDeleted;
    }

    /**
     * 0 means no color. It is nonzero only after updateReadStatus found the room-history
     * extension.
     */
    public final int getRoomHistoryColor() {
        return isPrivate ? 2131100646 : 0;
    }

    /**
     * False when the conversation is not loaded.
     */
    public boolean isConversationPinned() {
        ConversationItem2 conv = ConversationManager.getInstance()
                .getConversationItem(getConversationId());
        if (conv != null) {
            return conv.isStickied();
        }
        return false;
    }

    public void refreshLastTime() {
        this.updateTimeDesc(mLastTime);
    }


    /**
     * This implementation parses nothing and returns null.
     */
    protected MessageNano parseContent(byte[] data) throws InvalidProtocolBufferNanoException {
        return null;
    }

    /**
     * Revoked messages and links carrying a mail document id are never displayable, even when
     * their type is in the list below.
     */
    public boolean isDisplayable3() {

        if(isRevoked())
            return false;

        int type = this.getContentType();
        if(RichMessageUtil.hasMailDocumentId(this.getLinkMessage()))
            return false;
        boolean available = type == 0 || type == 1 || type == 2 || type == 3 || type == 8
                || type == 7 || type == 15 || type == 14 || type == 20 || type == 221
                || type == 49 || type == 19 || type == 48 || type == 5 || type == 17
                || type == 23 || type == 22 || type == 51 || type == 6
                || MessageTypeUtil.isForwardType(type) || type == 13 || type == 29 || type == 104
                || type == 35 || type == 33 || type == 31 || type == 32 || type == 38
                || type == 37 || type == 45 || type == 42 || type == 78 || type == 80
                || isMixedItem() || isSupportedType();
        return available;
    }


    public CharSequence getSummaryDisplay2() {
        return StringUtil.toDisplayText(summaryText);
    }

    /**
     * Returns an empty card at once when isNewUser is false, leaving mViewType and summaryText
     * untouched. Each case casts messageEntity, or the raw message, to the type its content type
     * implies, so those must agree or the cast throws. Only case 38 puts the summary into the
     * card.
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();

        if (isNewUser() == false) {
            return card;
        }

        final int contentType = getContentType();
        switch (contentType) {
            case 25: {
                generateAppCardContent((WwRichmessage.AppCardMessage) this.messageEntity);
                break;
            }
            case 28:
                // Requires mModifyEmailContent to be set for content type 28.
                summaryText = StringUtils.safeString(mModifyEmailContent.content);
                break;
            case 31:
            case 33: {
                mViewType = 44;
                break;
            }
            case 32:
                mViewType = 5;
                generateNotifyTipContent();
                break;
            case 37:
                WwRichmessage.API_RichMsg api_richMsg = (WwRichmessage.API_RichMsg)messageEntity;
                this.generateRichMsgContent(api_richMsg);
                break;
            case 38: {
                generateApiTextCardContent((WwRichmessage.API_TextCard) messageEntity);
                card.setSummary(summaryText);
                break;
            }
            case 42:
                this.generateCloudDiskMessageContent2(this.callback);
                break;
            case 43:
            case 202: {
                mViewType = 5;

                appendCheckInNotification(getContentType());
                break;
            }
            case 45: {
                generateRedEnvelopeItilMsgContent();
                break;
            }
            case 46: {
                WwRichmessage.API_TaskCard taskCard = (WwRichmessage.API_TaskCard) messageEntity;
                generateTaskCardContent(taskCard);
                break;
            }
            case 52: {
                mViewType = 63;
                break;
            }
            // The default view is 0 in groups and 5 otherwise. A journal payload then refines it.
            // Below card version 1, subtype 1 gives 68 and subtypes 2 and 3 give 78. From version
            // 1, subtypes 1 and 3 give 80 and subtype 2 gives 85. Other subtypes, or a null
            // payload, keep the default.
            case 54:
            case 62:
            case 64:
                int viewType = isGroupConversation2() ? 0 : 5;
                mViewType = viewType;
                this.summaryText = getContentTypeText(this.contentType);
                WwJournal.JournalAppMsgContent journalAppMsgContent = (WwJournal.JournalAppMsgContent) getRawMessage();
                if(journalAppMsgContent != null) {
                    if(journalAppMsgContent.cardVersion < 1){
                        switch (journalAppMsgContent.subtype) {
                            case 1:
                                mViewType = 68;
                                break;
                            case 2:
                            case 3:
                                mViewType = 78;
                                break;
                        }
                    }else {
                        switch (journalAppMsgContent.subtype) {
                            case 1:
                                mViewType = 80;
                                break;
                            case 3:
                                mViewType = 80;
                                break;
                            case 2:
                                mViewType = 85;
                                break;
                        }
                    }


                }

                break;
            case 55:
            case 71: {
                mViewType = 69;
                WwRichmessage.CheckinPushMessage checkinPushMessage = null;
                try {
                    checkinPushMessage = (WwRichmessage.CheckinPushMessage) getRawMessage();
                } catch (Exception e) {
                    // not a check-in message: keep the plain check-in view
                }
                // Card version 1 and up selects the newer check-in view.
                if(checkinPushMessage != null && checkinPushMessage.cardVersion >=1) {
                    mViewType = 83;
                }
                break;
            }
            case 58: {
                generateExtraCardContent();
                break;
            }
            case 59: {
                mViewType = 76;
                generateHongbaoItilAdminMessage();
                break;
            }
            case 61:
            case 65: {
                // Pay-bill receipts get their own view. Otherwise flags is overwritten with 256,
                // replacing any earlier bits rather than adding to them.
                if(this.isPayBillReceipt()) {
                    mViewType = 102;
                } else {
                mViewType = 84;
                flags = 256;
                }
                break;
            }
            case 67:
                this.generateCloudDiskFeedContent((CloudDiskFolderMessage) messageEntity);
                break;
            case 68: {
                generateSelectCardContent((WwRichmessage.API_SelectCard) messageEntity);
                break;
            }

            // Unlisted types get the same group-dependent default view as the journal case and the
            // generic content-type text.
            default: {
                int temViewType = isGroupConversation2() ? 0 : 5;
                mViewType = temViewType;
                summaryText = getContentTypeText(this.contentType);
            }
        }

        return card;
    }
    /**
     * Name cards sent as links or link stacks are excluded. Everything else is decided by
     * isDisplayable.
     */
    public boolean isNameCardMessage() {
        if (INameCard.get().isNameCardLinkMessage(getLinkMessage()) ||
                INameCard.get().isNameCardStackLinkMessage(getLinkMessage())) {
            return false;
        }
        return isDisplayable(this);
    }

    protected boolean isNotRevoked() {
        return !isRevoked();
    }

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
            if (getConversationType() == ConversationItem.TYPE_GROUP && !isOutgoing()) {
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
        return isContentTypeSix(getContentType());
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
        return isFileMessage(this.contentType);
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
        if (this.contentType == 7 || this.contentType == 14 || this.contentType == 19 || this.contentType == 48) {
            name = ResourceUtils.getString(2131823723);
        } else if ((this.contentType == 8 || this.contentType == 15 || this.contentType == 20 || this.contentType == 221) && !TextUtils.isEmpty(this.content)) {
            name = this.content.toString();
        } else {
            name = empty;
            // Type 49 uses the content only when it is non-empty.
            if (this.contentType == 49) {
                name = empty;
                if (!TextUtils.isEmpty(this.content)) {
                    name = this.content.toString();
                }
            }
        }
        if (name == null) {
            name = "";
        }
        Logger2.d(TAG, "NetSceneShareDoc getFileName name: ", name, " contentType: ", Integer.valueOf(this.contentType));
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

    /** The file's own key, which a copied file or image carries on. */
    public byte[] getKeyA() {
        return encryptKey;
    }

    /** The key of the file's thumbnail, which a copied file or image carries on. */
    public byte[] getKeyB() {
        return thumbnailKey;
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

    public CharSequence getDescription() {
        return getSummaryText2();
    }

    /** Whether the item bundles several messages (MultipleMessageItem). */
    public boolean isMultipleMessage() {
        return false;
    }

    /** Whether the item is made of other items. */
    public boolean isComposite() {
        return false;
    }

    /** Whether the item may be forwarded as a whole. */
    public boolean canForward() {
        return false;
    }

    /** Whether the item opens a page of its detail. */
    public boolean canShowDetail() {
        return false;
    }

    /** The summary of the item with its parts joined; an item of one part gives its summary. */
    public CharSequence getCombinedSummary() {
        return getSummary();
    }

    public void computeTimeDesc(long currentTime, boolean firstFlag, boolean secondFlag) {
        // The description is cleared when pair info is present with a second value of 1 or more,
        // when the time is negative, or when the message is within timeThreshold of currentTime. A
        // currentTime of 0 turns that proximity check off.
        if ((hasPairInfo() && getPairInfo().second.intValue() >= 1) || getTimeSec() < 0 || (Math.abs(currentTime - getTimeSec()) <= timeThreshold && 0 != currentTime)) {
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
        setMessageAndObserve(message);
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
            topicMessage.setMessageType(this.contentType);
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

    /** The message's content. */
    @Override
    public MessageNano getRichMessage() {
        return getRawMessage();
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


    public static boolean isNotifyMessage(WwMessage.Message messageProto) {
        if (messageProto == null) {
            return false;
        }
        return isInRange1000(messageProto.contentType);
    }

    public static boolean isNewUserMessage(WwMessage.Message messageProto) {
        if (messageProto == null) {
            return false;
        }
        return isNewUserItem(messageProto.contentType);
    }

    private static boolean isSystemMessage(WwMessage.Message messageProto) {
        if (messageProto == null) {
            return false;
        }
        return isSystemItem(messageProto.contentType);
    }

    /**
     * Never returns null: a null message or null content gives a new empty array.
     */
    public static byte[] getContentBytes(WwMessage.Message messageProto) {
        byte[] arrayOfByte = null;
        if (messageProto != null) {
            arrayOfByte = messageProto.content;
        }
        if (arrayOfByte == null) {
            return new byte[0];
        }
        return arrayOfByte;
    }

    /**
     * 获取消息的会话类型
     */
    public static int getConvType(WwMessage.Message messageProto) {
        if (messageProto != null) {
            return messageProto.convType;
        }
        return 0;
    }

    public static boolean isFlaggedMessage(WwMessage.Message messageProto) {
        // Short-circuits, so isNotFlagged and isFlagIgnored only see a non-null message.
        return (messageProto != null) && (isNotFlagged(messageProto.flag)) && (!isFlagIgnored(messageProto));
    }

    private static boolean isHiddenContentType(WwMessage.Message messageProto) {
        boolean bool = false;
        if (messageProto != null) {
            bool = isPlainMessageType(messageProto.contentType);
        }
        return bool;
    }

    public static WwRichmessage.AppCardMessage getAppCardMessage(WwMessage.Message messageProto) {
        WwRichmessage.AppCardMessage result = null;
        if (messageProto != null) {
            result = parseAppCardMessage(messageProto.content);
        }
        return result;
    }

    /**
     * Any exception, including one from a null message, prints its stack trace and yields empty
     * text.
     */
    private static CharSequence getModifyEmailText(WwMessage.Message messageProto) {
        try {
            return StringUtils.bytesToString(WwRichmessage.ModifyEmailMessage.parseFrom(messageProto.content).content);
        } catch (Exception ignoredException) {
            ignoredException.printStackTrace();
        }
        return "";
    }

    public static WwRichmessage.API_TextCard getTextCardMessage(WwMessage.Message messageProto) {
        WwRichmessage.API_TextCard result = null;
        if (messageProto != null) {
            result = parseTextCard(messageProto.content);
        }
        return result;
    }

    public static WwRichmessage.API_RichMsg getRichMessage(WwMessage.Message messageProto) {
        WwRichmessage.API_RichMsg result = null;
        if (messageProto != null) {
            result = parseRichMsg(messageProto.content);
        }
        return result;
    }


    /**
     * A parse failure is logged and reported as null, the same as a null message.
     */
    public static CloudDiskAppMessage parseCloudDiskAppMessage(WwMessage.Message messageProto) {
        if (messageProto != null) {
            try {
                return CloudDiskAppMessage.parse(messageProto.content);
            } catch (Exception ignoredException) {
                Logger2.t("MessageItem", new Object[]{"parseCloudDiskHelperAppMsg", ignoredException});
            }
        }
        return null;
    }

    public static CloudDiskFolderMessage parseCloudDiskFolderMessage(WwMessage.Message messageProto) {
        if (messageProto != null) {
            try {
                return CloudDiskFolderMessage.parse(messageProto.content);
            } catch (Exception ignoredException) {
                Logger2.t("MessageItem", new Object[]{"parseCloudDiskHelperAppMsg", ignoredException});
            }
        }
        return null;
    }

    /**
     * A null message gives empty text instead of decoding.
     */
    public static String getContentText(WwMessage.Message messageProto) {
        if (messageProto == null) {
            return "";
        }
        return decodeContentText(messageProto.content);
    }

    /**
     * Returns null when extraContent is absent. A failing extension read is logged with the whole
     * message and also gives null. The quote and link getters below follow the same rule.
     */
    public static WwMessage.ExtraClockMessage getExtraClockMessage(WwMessage.Message messageProto) {
        WwMessage.ExtraClockMessage localExtraClockMessage = null;
        try {
            if (messageProto.extraContent != null) {
                localExtraClockMessage = messageProto.extraContent.getExtension(WwMessage.eXTRACLOCK);
            }
            return localExtraClockMessage;
        } catch (Exception ignoredException) {
            Logger2.t("MessageItem", new Object[]{"parseAsExtraClockMessage", messageProto});
        }
        return null;
    }

    public static WwMessage.ExtraQuoteMessage getExtraQuoteMessage(WwMessage.Message messageProto) {
        WwMessage.ExtraQuoteMessage localExtraQuoteMessage = null;
        try {
            if (messageProto.extraContent != null) {
                localExtraQuoteMessage = messageProto.extraContent.getExtension(WwMessage.qUOTEMESSAGE);
            }
            return localExtraQuoteMessage;
        } catch (Exception ignoredException) {
            Logger2.t("MessageItem", new Object[]{"parseAsExtraQuoteMessage", messageProto});
        }
        return null;
    }

    public static WwRichmessage.ExtraMessageLink getExtraMessageLink(WwMessage.Message messageProto) {
        WwRichmessage.ExtraMessageLink localExtraMessageLink = null;
        try {
            if (messageProto.extraContent != null) {
                localExtraMessageLink = messageProto.extraContent.getExtension(WwMessage.mESSAGELINK);
            }
            return localExtraMessageLink;
        } catch (Exception ignoredException) {
            Logger2.t("MessageItem", new Object[]{"parseAsExtraMessageLink", messageProto});
        }
        return null;
    }

    public static WwRichmessage.VideoMessage getVideoMessage(WwMessage.Message messageProto) {
        WwRichmessage.VideoMessage localVideoMessage = null;
        try {
            localVideoMessage = WwRichmessage.VideoMessage.parseFrom(messageProto.content);
            return localVideoMessage;
        } catch (Exception ignoredException) {
            Logger2.t("MessageItem", new Object[]{"parseAsVideoMessage ", ignoredException});
        }
        return null;
    }

    public static WwPvmerge.PVMergeMultiConvMsg getPVMergeMultiConvMessage(WwMessage.Message messageProto) {
        WwPvmerge.PVMergeMultiConvMsg localPVMergeMultiConvMsg = null;
        try {
            localPVMergeMultiConvMsg = WwPvmerge.PVMergeMultiConvMsg.parseFrom(messageProto.content);
            return localPVMergeMultiConvMsg;
        } catch (Exception ignoredException) {
            Logger2.t("MessageItem", new Object[]{"parsePVMergeMultiConvMessage", ignoredException});
        }
        return null;
    }

    public static boolean isCode1027Message(WwMessage.Message messageProto) {
        return messageProto.contentType == 1027;
    }

    public static boolean isCode1040Message(WwMessage.Message messageProto) {
        return messageProto.contentType == 1040;
    }

    /**
     * Applies only to content type 1013. A special envelope uses a one-argument format. Otherwise
     * the format receives, in this order, the display name, the sender name and a fixed resource
     * string, so the argument positions must match the resource's placeholders. A non-special
     * message has its content parsed three times: once each by isSpecialRedEnvelope, the
     * display-name helper and the sender-name helper.
     */
    private static CharSequence getRedEnvelopeMessageText(WwMessage.Message messageProto) {
        if ((messageProto != null) && (messageProto.contentType == 1013)) {
            if (isSpecialRedEnvelope(messageProto)) {
                return ResourceUtils.getString(2131831431, new Object[]{IRedenvelope.get().getItilRedEnvelopeName(true)});
            }
            CharSequence localCharSequence1 = getRedEnvelopeSenderName(messageProto);
            return ResourceUtils.getString(2131830020, new Object[]{getRedEnvelopeDisplayName(messageProto), localCharSequence1, ResourceUtils.getString(2131831294)});
        }
        return "";
    }

    /**
     * True only for a 1013 message whose parsed hongbaotype is 5. A parse failure is logged and
     * counts as not special.
     */
    private static boolean isSpecialRedEnvelope(WwMessage.Message messageProto) {
        if ((messageProto != null) && (messageProto.contentType == 1013)) {
            WwRedenvelopes.HongBaoAckedMsgContent localHongBaoAckedMsgContent = null;
            try {
                localHongBaoAckedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(messageProto.content);
            } catch (Exception ignoredException) {
                Logger2.e("MessageItem", new Object[]{ignoredException.getMessage()});
            }
            return (localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.hongbaotype == 5);
        }
        return false;
    }

    /**
     * Builds the name shown for a 1013 message. The sender's own message gets a fixed string. With
     * a parsed corpappid of 0, it uses the conversation user name, adding a corp suffix. Otherwise
     * it uses the app name or the user name, falling back to extras.sendername. A parsed subtype
     * of 1 overrides every result with the same fixed string used for the sender's own message.
     */
    private static CharSequence getRedEnvelopeDisplayName(WwMessage.Message messageProto) {
        if ((messageProto != null) && (messageProto.contentType == 1013)) {
            if (messageProto.sender == MK.service(IAccount.class).getVid()) {
                return ResourceUtils.getString(2131834391);
            }
            WwRedenvelopes.HongBaoAckedMsgContent localHongBaoAckedMsgContent = null;
            try {
                localHongBaoAckedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(messageProto.content);
            } catch (Exception ignoredException) {
                Logger2.e("MessageItem", new Object[]{ignoredException.getMessage()});
            }
            String localName;
            // An unparsable content leaves the parsed value null, so it takes the else branch, not
            // the user-name-with-corp branch.
            if ((localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.corpappid == 0L)) {
                String localUserName = ConversationManager.getInstance().getUserName(messageProto.sender, new ConversationID(messageProto), false);
                ConversationEngineDefine.ConversationUser localUser = ConversationManager.getInstance().getConversationState(messageProto.sender);
                localName = localUserName;
                if (localUser != null) {
                    // A user whose id equals this constant keeps the plain user name and never
                    // gets a corp suffix.
                    if (localUser.getUserId() != 1688852792312821L) {

                        if (localUser.getCorpId() != 0L) {
                            // The suffix is added only when the sender's corp id is nonzero and
                            // differs from the logged-in account's corp. An empty corp name keeps
                            // the plain user name.
                            if (MK.service(IAccount.class).getCorpId() != localUser.getCorpId()) {
                                String localCorpName = IEnterpriseMgr.get().getCorpName(localUser.getCorpId());
                                if (!StringUtils.isEmpty(localCorpName)) {
                                    // With user name "A" and corp name "B", the result is "A",
                                    // then the separator resource, then "B".
                                    localName = localUserName.concat(ResourceUtils.getString(2131824052)).concat(localCorpName);
                                }
                            }
                        }
                    }
                }
            } else {
                // Subhongbaotype 7 with extras present uses the cached app detail's name. It stays
                // empty when the detail is not cached, so the sendername fallback below applies.
                if ((localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.subhongbaotype == 7) && (messageProto.extras != null)) {
                    localName = "";
                    WwOpenapi.WSNewCorpAppDetail localCorpAppDetail = OpenApiEngine.getCachedOneCorpAppDetail(localHongBaoAckedMsgContent.corpappid);
                    if (localCorpAppDetail != null) {
                        localName = StringUtils.bytesToString(localCorpAppDetail.name);
                    }
                } else {
                    localName = ConversationManager.getInstance().getUserName(messageProto.sender, new ConversationID(messageProto), false);
                }
                // When extras is null, an empty name is returned as is.
                if (StringUtils.isEmpty(localName)) {
                    if (messageProto.extras != null) {
                        localName = messageProto.extras.sendername;
                    }
                }
            }
            // Checked after the name is built, so subtype 1 discards any name computed above.
            if ((localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.subtype == 1)) {
                return ResourceUtils.getString(2131834391);
            }
            return localName;
        }
        return "";
    }

    /**
     * Returns the sender part of a 1013 message text. Only a parsed subtype of 1 gets a computed
     * name. Any other subtype, or content that fails to parse, returns one fixed string.
     */
    private static CharSequence getRedEnvelopeSenderName(WwMessage.Message messageProto) {
        if ((messageProto != null) && (messageProto.contentType == 1013)) {
            // The own-message test compares the sender with the account's vid.
            if (messageProto.sender == MK.service(IAccount.class).getVid()) {
                return ResourceUtils.getString(2131830022);
            }
            WwRedenvelopes.HongBaoAckedMsgContent localHongBaoAckedMsgContent = null;
            try {
                localHongBaoAckedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(messageProto.content);
            } catch (Exception ignoredException) {
                Logger2.e("MessageItem", new Object[]{ignoredException.getMessage()});
            }
            String localName;
            if ((localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.subtype == 1)) {
                if (localHongBaoAckedMsgContent.corpappid == 0L) {
                    String localUserName = ConversationManager.getInstance().getUserName(messageProto.sender, new ConversationID(messageProto), false);
                    ConversationEngineDefine.ConversationUser localUser = ConversationManager.getInstance().getConversationState(messageProto.sender);
                    localName = localUserName;
                    if (localUser != null) {
                        if (localUser.getUserId() != 1688852792312821L) {

                            if (localUser.getCorpId() != 0L) {
                                if (MK.service(IAccount.class).getCorpId() != localUser.getCorpId()) {
                                    String localCorpName = IEnterpriseMgr.get().getCorpName(localUser.getCorpId());
                                    if (!StringUtils.isEmpty(localCorpName)) {
                                        localName = localUserName.concat(ResourceUtils.getString(2131824052)).concat(localCorpName);
                                    }
                                }
                            }
                        }
                    }
                } else if ((localHongBaoAckedMsgContent.subhongbaotype == 7) && (localHongBaoAckedMsgContent.qyhbsubtype == 1)) {
                    localName = IEnterpriseMgr.get().getCurrentCorpDisplayName();
                } else if ((localHongBaoAckedMsgContent.subhongbaotype == 7) && (localHongBaoAckedMsgContent.qyhbsubtype == 0)) {
                    WwOpenapi.WSNewCorpAppDetail localCorpAppDetail = OpenApiEngine.getCachedOneCorpAppDetail(localHongBaoAckedMsgContent.corpappid);
                    if (localCorpAppDetail != null) {
                        if (localCorpAppDetail.id == 10046L) {
                            localName = ResourceUtils.getString(2131821297);
                        } else {
                            localName = StringUtils.bytesToString(localCorpAppDetail.name);
                        }
                    } else {
                        localName = "";
                    }
                } else {
                    localName = ConversationManager.getInstance().getUserName(messageProto.sender, new ConversationID(messageProto), false);
                }
            } else {
                return ResourceUtils.getString(2131834391);
            }
            // This fallback covers every subtype 1 branch, including an uncached app detail.
            if (StringUtils.isEmpty(localName)) {
                if (messageProto.extras != null) {
                    localName = messageProto.extras.sendername;
                }
            }
            return localName;
        }
        return "";
    }

    /**
     * Returns text only for a parsed document update with action 1 or 2. Any other action, an
     * unknown editperm, a failed parse or another content type gives empty text.
     */
    public static CharSequence getDocumentUpdateText(WwMessage.Message messageProto) {
        WwMessage.DocumentUpdateMessage localDocumentUpdateMessage = null;
        if (!isContentType1038(messageProto)) {
            return "";
        }
        try {
            localDocumentUpdateMessage = WwMessage.DocumentUpdateMessage.parseFrom(messageProto.content);
        } catch (Exception ignoredException) {
            // unparsable content yields an empty text below
        }
        if (localDocumentUpdateMessage != null) {
            String str1 = "";
            // Here the own-message test compares the sender with the login user id.
            if (messageProto.sender == MK.service(IAccount.class).getLoginUserId()) {
                str1 = ResourceUtils.getString(2131834391);
            } else {
                User[] arrayOfUser = DepartmentService.getDepartmentService().GetCachedUserById(new long[]{messageProto.sender});
                // A cache miss leaves the name empty, and it is still formatted into the text.
                if ((arrayOfUser != null) && (arrayOfUser.length > 0) && (arrayOfUser[0] != null)) {
                    str1 = arrayOfUser[0].getDisplayName();
                }
            }
            String str2 = "";
            // A blank title is replaced by a fallback string before truncation. Action 1 passes
            // the title to StringUtils.truncate with limit 12, and action 2 with limit 8. The
            // result is then wrapped in brackets, for example "[" + truncated + "]".
            if (localDocumentUpdateMessage.action == 1L) {
                String str3 = StringUtil.fromBytes(localDocumentUpdateMessage.title);
                String str4 = str3;
                if (StringUtils.isBlank(str3)) {
                    str4 = ResourceUtils.getString(2131824098);
                }
                str2 = ResourceUtils.getString(2131825460, new Object[]{str1, "[" + StringUtils.truncate(str4, 12) + "]"});
            } else if (localDocumentUpdateMessage.action == 2L) {
                String str3 = StringUtil.fromBytes(localDocumentUpdateMessage.title);
                String str4 = str3;
                if (StringUtils.isBlank(str3)) {
                    str4 = ResourceUtils.getString(2131824098);
                }
                String str5 = "[" + StringUtils.truncate(str4, 8) + "]";
                // Editperm 1 and 0 pick different formats with the same two arguments.
                if (localDocumentUpdateMessage.editperm == 1L) {
                    str2 = ResourceUtils.getString(2131825459, new Object[]{str1, str5});
                } else if (localDocumentUpdateMessage.editperm == 0L) {
                    str2 = ResourceUtils.getString(2131825458, new Object[]{str1, str5});
                }
            }
            return str2;
        }
        return "";
    }

    /**
     * True when the flag has bit 2048 set as reported by isBitSet, or when the sender id counts as
     * unknown. Otherwise false.
     */
    private static boolean isVisibleFlag(int paramInt, long paramLong) {
        if ((!ResourceUtils.isBitSet(paramInt, 2048L)) && (!ConversationEngineDefine.ConversationUser.isUnknownUserId(paramLong))) {
            return false;
        }
        return true;
    }

    private static WwRichmessage.LinkMessage parseLinkMessage(WwMessage.Message messageProto) {
        try {
            return WwRichmessage.LinkMessage.parseFrom(messageProto.content);
        } catch (Exception ignoredException) {
            Logger2.t("MessageItem", new Object[]{"parseAsForwardMessages", ignoredException});
        }
        return null;
    }

    /**
     * Returns 0 for a null message, so callers such as isFlag131072Message treat null as no flags
     * set.
     */
    public static int getFlag2(WwMessage.Message messageProto) {
        if (messageProto == null) {
            return 0;
        }
        return messageProto.flag;
    }

    public static boolean isFlagSet(WwMessage.Message messageProto) {
        return (messageProto != null) && (hasFlag2(messageProto.flag));
    }

    public static boolean isImageMessage2(WwMessage.Message messageProto) {
        boolean bool = false;
        if (messageProto != null) {
            bool = isImageMessage(messageProto.contentType);
        }
        return bool;
    }

    /**
     * Needs both the message and its extras to be non-null before the error code is checked.
     */
    public static boolean isSendErrorMessage(WwMessage.Message messageProto) {
        return (messageProto != null) && (messageProto.extras != null) && (isSendFailedCode(messageProto.extras.sendErrorCode));
    }

    public static boolean isVisibleToUser(WwMessage.Message messageProto) {
        return (messageProto != null) && (isVisibleFlag(messageProto.flag, messageProto.sender));
    }

    public static boolean isTextMessage2(WwMessage.Message messageProto) {
        boolean bool = false;
        if (messageProto != null) {
            bool = isTextMessage(messageProto.contentType);
        }
        return bool;
    }

    /**
     * True only for convType 3. A null message is false.
     */
    public static boolean isExternalChat(WwMessage.Message messageProto) {
        return (messageProto != null) && (3 == messageProto.convType);
    }

    /**
     * Returns an empty string for a null message, a non-image message or a parse failure.
     */
    public static String getImageMessageMd5(WwMessage.Message messageProto) {
        String str = "";
        if ((messageProto != null) && (isImageMessage2(messageProto))) {
            try {
                str = StringUtils.bytesToString(WwRichmessage.FileMessage.parseFrom(messageProto.content).md5);
            } catch (Exception ignoredException) {
                Logger2.t("MessageItem", new Object[]{"getImageMessageMD5", ignoredException});
                str = "";
            }
        }
        return str;
    }

    public static boolean isFlag131072Message(WwMessage.Message messageProto) {
        return hasFlag131072(getFlag2(messageProto));
    }

    /**
     * Reads the data field of a rich message, not the content of a WwMessage.Message.
     */
    public static WwRichmessage.ClockMessage parseClockMessage(WwRichmessage.Message richMessageProto) {
        try {
            return WwRichmessage.ClockMessage.parseFrom(richMessageProto.data);
        } catch (Exception ignoredException) {
            Logger2.t("MessageItem", new Object[]{"parseAsClockMessage", ignoredException});
        }
        return null;
    }

    /**
     * The cleaned description is turned back into bytes with String.getBytes(), which uses the
     * platform default charset. The image url is always an empty array.
     */
    public static WwRichmessage.LinkMessage toLinkMessage(WwRichmessage.API_TextCard paramAPI_TextCard) {
        WwRichmessage.LinkMessage localLinkMessage = null;
        if (paramAPI_TextCard != null) {
            CharSequence localCharSequence = replaceSpecialHtmlLabel(StringUtils.bytesToString(paramAPI_TextCard.description));
            localLinkMessage = buildLinkMessage(paramAPI_TextCard.title, String.valueOf(localCharSequence).getBytes(), paramAPI_TextCard.url, new byte[0]);
        }
        return localLinkMessage;
    }

    /**
     * 构造链接消息
     */
    public static WwRichmessage.LinkMessage buildLinkMessage(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, byte[] paramArrayOfByte4) {
        WwRichmessage.LinkMessage localLinkMessage = new WwRichmessage.LinkMessage();
        localLinkMessage.title = paramArrayOfByte1;
        localLinkMessage.description = paramArrayOfByte2;
        localLinkMessage.linkUrl = paramArrayOfByte3;
        localLinkMessage.imageUrl = paramArrayOfByte4;
        if ((localLinkMessage.description == null) || (localLinkMessage.description.length <= 0)) {
            localLinkMessage.description = IWeb.get().getDomain(StringUtils.bytesToString(paramArrayOfByte3));
        }
        return localLinkMessage;
    }

    /**
     * Missing info or missing corp brief info formats the string with an empty name.
     */
    private static CharSequence getVirtualCorpInfoText(GrandLogin.VirtualRecommCorpVidInfo paramVirtualRecommCorpVidInfo) {
        String str = "";
        if ((paramVirtualRecommCorpVidInfo != null) && (paramVirtualRecommCorpVidInfo.corpBrifeInfo != null)) {
            str = paramVirtualRecommCorpVidInfo.corpBrifeInfo.corpFullName;
        }
        return ResourceUtils.getString(2131829988, new Object[]{str});
    }

    /**
     * 企业支付消息转文本
     */
    private static CharSequence getCorpPaymentText(WwCorppayment.WWCorpPaymentMsg paymentMessage) {
        if (paymentMessage == null) {
            return "";
        }
        if (!isValidPaymentMsg(paymentMessage)) {
            return ResourceUtils.getString(2131830010);
        }
        Object localObject = "";
        // For example, extType 102 with the c2BRECEIPTINFO extension, subTitle "X" and
        // contentTitle "Y" formats as (X, Y). A type whose extension is absent skips to the
        // fallbacks.
        if ((((paymentMessage.extType == 102) && (paymentMessage.hasExtension(WwCorppayment.c2BRECEIPTINFO))) || ((paymentMessage.extType == 101) && (paymentMessage.hasExtension(WwCorppayment.pAYACCOUNTEDINFO))) || ((paymentMessage.extType == 105) && (paymentMessage.hasExtension(WwCorppayment.c2BQRRECEIPTOBINFO))) || ((paymentMessage.extType == 106) && (paymentMessage.hasExtension(WwCorppayment.pAYBILLRCPTSTAFFINFO))) || ((paymentMessage.extType == 107) && (paymentMessage.hasExtension(WwCorppayment.pUBLICPAYMENTINFO)))) && (paymentMessage.subTitle != null) && (paymentMessage.subTitle.length > 0) && (paymentMessage.contentTitle != null) && (paymentMessage.contentTitle.length > 0)) {
            String str1 = StringUtils.decodeText(paymentMessage.subTitle);
            String str2 = StringUtils.decodeText(paymentMessage.contentTitle);
            localObject = String.format(ResourceUtils.getString(2131831149), new Object[]{str1, str2});
        }
        // If formatting produced an empty string, the fallbacks below still run.
        if (!StringUtils.isEmpty((String) localObject)) {
            return (CharSequence) localObject;
        }
        // The first non-empty field wins, in the order mainTitle, subTitle, contentTitle,
        // contentDetail. Reordering changes the displayed text. Only contentDetail gets its link
        // markup replaced.
        if ((paymentMessage.mainTitle != null) && (paymentMessage.mainTitle.length > 0)) {
            return StringUtils.decodeText(paymentMessage.mainTitle);
        }
        if ((paymentMessage.subTitle != null) && (paymentMessage.subTitle.length > 0)) {
            return StringUtils.decodeText(paymentMessage.subTitle);
        }
        if ((paymentMessage.contentTitle != null) && (paymentMessage.contentTitle.length > 0)) {
            return StringUtils.decodeText(paymentMessage.contentTitle);
        }
        if ((paymentMessage.contentDetail != null) && (paymentMessage.contentDetail.length > 0)) {
            return replaceLinkHtmlByIntentSpan(StringUtil.fromBytes(paymentMessage.contentDetail), false);
        }
        return "";
    }

    /**
     * A null rich message gives empty text.
     */
    private static CharSequence getRichMsgText(WwRichmessage.API_RichMsg paramAPI_RichMsg) {
        CharSequence localCharSequence = "";
        if (paramAPI_RichMsg != null) {
            localCharSequence = replaceLinkHtmlByIntentSpan(StringUtils.decodeText(paramAPI_RichMsg.msg), false);
        }
        return localCharSequence;
    }

    /** Names listed in a summary before it is cut short (see generateNoticeText). */
    private static final int maxNameCount = 3;

    /** Names in a hint line; the shown text itself uses 32767. */
    private static final int nameDisplayLimit = 3;

    /** Length after which joinCorpNames appends no more names. */
    private static final int maxSummaryLength = 100;

    /** Seconds within which two messages share one time label. */
    private static final long timeThreshold = 300L;

    /** Notification text made from the first plain part of a check-in rich message. */
    private CharSequence text;

    protected CharSequence summaryText = "";
    /** The second line a card shows under its summary (size, state). */
    protected String detailText;
    /** A card's title and description as its view shows them. */
    protected CharSequence mCardTitle;
    protected CharSequence mDescription;

    /** The conversation's remote id: the app or business id of an app conversation. */
    public long getConversationNumber() {
        return getConversationRemoteId2();
    }

    /** The message's content, parsed (the entity the item shows). */
    public T getMessageEntity() {
        return (T) ResourceUtils.cast(messageEntity);
    }

    /** Send time in seconds. */
    public long getTimeSec() {
        return getTimestamp();
    }

    /** Send time in seconds. */
    public void setSendTime(long sendTime) {
        setTimestamp(sendTime);
    }

    public void setSequence(long seq) {
        setSequenceId(seq);
    }

    public void setSeq(long seq) {
        setSequenceId(seq);
    }

    /** The conversation id that the message carries: the conversation's remote id. */
    public void setMessageConversationId(long remoteId) {
        setConversationRemoteId2(remoteId);
    }

    /** The message's state as the server gave it. */
    public void setState(int state) {
        setMessageState(state);
    }

    public void applyStatus(int status) {
        setStatus(status);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** The parsed content of the message. */
    public void setContentNano(MessageNano content) {
        this.mMessageEntity = content;
    }

    public boolean isOutgoing() {
        return isSelfMessageFlag();
    }

    public boolean isGroupConversation() {
        return isGroupConversation2();
    }

    /** The user the item shows: its sender. */
    public long getUserId() {
        return getSenderId();
    }

    private static boolean isSenderMatched(long sender, long asId, int flag) {
        return ChatMessageItem.isSelfMessage(sender, asId, flag);
    }

    private static boolean isSelfSender(long sender, long asId, int flag) {
        return ChatMessageItem.isSelfMessage(sender, asId, flag);
    }

    private static int getSummaryContentType(WwMessage.Message info) {
        return getContentType(info);
    }

    public static boolean isCheckInInfo(WwMessage.Message info) {
        return isConversation10050(info);
    }

    public static boolean isRoomInfoMessage(WwMessage.Message info) {
        return isConversation10034(info);
    }

    public static boolean isDefaultConversation(WwMessage.Message info) {
        return isCheckInInfo(info);
    }

    public static boolean isSpecialContent(WwMessage.Message info) {
        return info != null && (info.contentType == 96 || info.contentType == 98 || info.contentType == 100);
    }


    public static boolean isFileOrLink(WwMessage.Message info) {
        return isFileOrLinkMessage(info);
    }

    private static boolean isFileOrLinkType(int contentType) {
        return isFileMessage(contentType) || isLink(contentType);
    }

    private static WwRichmessage.Markdown parseMarkdown(WwMessage.Message message) {
        try {
            return WwRichmessage.Markdown.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseMarkdown", e});
            return null;
        }
    }

    private static WwRichmessage.AppCardMessage parseAppCardMessage(WwMessage.Message message) {
        try {
            return WwRichmessage.AppCardMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAppCardMessage", e});
            return null;
        }
    }

    private static WwRichmessage.AppCardMessage parseAppCardMessage(byte[] content) {
        try {
            return WwRichmessage.AppCardMessage.parseFrom(content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAppCardMessage", e});
            return null;
        }
    }

    private static WwPvmerge.PVMergeMultiConvMsg parseMultiConvMsg(WwMessage.Message message) {
        try {
            return WwPvmerge.PVMergeMultiConvMsg.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseMultiConvMsg", e});
            return null;
        }
    }

    private static WwRedenvelopes.LiShiMsgContent parseLiShiContent(WwMessage.Message message) {
        try {
            return WwRedenvelopes.LiShiMsgContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseLiShiContent", e});
            return null;
        }
    }

    private static WwRichmessage.OtherCorpMsg parseOtherCorpMsg(WwMessage.Message message) {
        try {
            return WwRichmessage.OtherCorpMsg.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseOtherCorpMsg", e});
            return null;
        }
    }

    /** The at-message that a rich message's part carries. */
    private static WwRichmessage.AtMessage parseAsAtMessage(WwRichmessage.Message part) {
        try {
            return WwRichmessage.AtMessage.parseFrom(part.data);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsAtMessage", e});
            return null;
        }
    }

    private static RTXReplaceProtocol.WWVoteMsg parseVoteMsg(byte[] content) {
        try {
            return RTXReplaceProtocol.WWVoteMsg.parseFrom(content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseVoteMsg", e});
            return null;
        }
    }

    private static WwRichmessage.API_TextCard getTextCard(WwMessage.Message message) {
        try {
            return WwRichmessage.API_TextCard.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"getTextCard", e});
            return null;
        }
    }

    private static WwRichmessage.API_TextCard parseTextCard(byte[] content) {
        try {
            return WwRichmessage.API_TextCard.parseFrom(content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseTextCard", e});
            return null;
        }
    }

    private static WwRichmessage.API_RichMsg parseRichMsg(byte[] content) {
        try {
            return WwRichmessage.API_RichMsg.parseFrom(content);
        } catch (Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseRichMsg", e});
            return null;
        }
    }

    public boolean isImageMessage() {
        return isImageMessage(getContentType());
    }

    public boolean isVideoMessage() {
        return isVideoMessage(getContentType());
    }

    public boolean isVoiceMessage() {
        return isVoiceMessage(getContentType());
    }

    /** The text the item shows in the message list, "" before it is built. */
    public CharSequence getDisplayText() {
        return this.displayText == null ? "" : this.displayText;
    }

    /** Rebuilds the view of the cloud-disk assistant notice the item holds. */
    private void updateCloudDiskHelper() {
        generateCloudDiskMessageContent(this.callback);
    }

    private void generateCloudDiskMessageContent2(CloudDiskAppMessage msg) {
        generateCloudDiskMessageContent(msg);
    }

    private void setCloudDiskFolder(CloudDiskFolderMessage message) {
        setMessageEntity(message);
    }

    private static CloudDiskFolderMessage parseFolderMessage(WwMessage.Message info) {
        return parseCloudDiskFolderMessage(info);
    }

    public long getConversationLocalId() {
        return getConversationId();
    }

    /** Send time in seconds. */
    public long getMsgTime() {
        return getTimestamp();
    }

    /** The sender's vid. */
    public long getUin() {
        return getSenderId();
    }

    public WwRichmessage.FileMessage getFileMessage() {
        return getFileContent();
    }

    public WwRichmessage.EmotionMessage getEmotionContent() {
        return getEmotionMessage();
    }

    public WwRichmessage.ForwardMessages getForwardContent() {
        return getForwardMessages();
    }

    public WwRichmessage.LocationMessage getLocationMessage() {
        return getLocationContent();
    }

    public boolean isEncrypted() {
        return isEncryptedMessage();
    }

    // ---- Members the item's own code and its callers use (type rules, parsers, summaries) ----

    /** The source the message's content came from: the decrypt result the server reported. */
    private int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** Binds the item to the conversation: its type and local id. */
    public void bindConversation(WwConversation.Conversation conversation) {
        if (conversation == null) {
            return;
        }
        setConversationType(conversation.type);
        setConversationId(conversation.id);
    }

    /** Refills the item from the message, in the conversation and under the sub id given. */
    private static void updateMessageItem(BaseMessageItem2 item, int conversationType, long conversationId, Message message, int subId) {
        if (item == null || message == null) {
            return;
        }
        item.setConversationType(conversationType);
        item.setConversationId(conversationId);
        item.setSubId(subId);
        item.bindMessage(message);
    }

    /** An item for a file of this content type (image, video, voice or file). */
    private static BaseMessageItem2 createByContentType(int contentType, WwRichmessage.FileMessage fileMessage) {
        return createFromNano(contentType, fileMessage);
    }

    /** An item for a message that only has its content type and content. */
    private static BaseMessageItem2 createItem(WwConversation.Conversation conversation, WwMessage.Message info) {
        Message message = Message.NewMessage();
        message.setInfo(info);
        List<BaseMessageItem2> items = buildMessageItems(null, conversation, message);
        return items.isEmpty() ? null : items.get(0);
    }

    /** The message's info is complete before a summary is made of it: it has extras. */
    private static void prepareMessage(WwMessage.Message message) {
        if (message.extras == null) {
            message.extras = new WwMessage.MessageExtras();
        }
    }

    /** Messages that are never encrypted: notices of the system and of apps. */
    private static boolean isPlaintextMessage(WwMessage.Message message) {
        return message != null && (!isInRange1000(message.contentType) || message.convType == ConversationItem.TYPE_APP);
    }

    /** The text of an app's message (text card, news or template) as a summary shows it. */
    private static CharSequence getAppMessageText(WwMessage.Message message) {
        WwRichmessage.API_TextCard textCard = getTextCard(message);
        if (textCard != null && (textCard.title != null || textCard.description != null)) {
            CharSequence title = getTextCardTitle(textCard);
            return TextUtils.isEmpty(title) ? StringUtils.decode(textCard.description) : title;
        }
        return getContentTypeText(message.contentType);
    }

    /** A card (vote, to-do, document, approval, ...) in the common card form of its message. */
    private static WwRichmessage.Card parseCard(WwMessage.Message message) {
        try {
            return WwRichmessage.Card.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", "parseCard", e);
            return null;
        }
    }

    private static WwRichmessage.Card parseVoteCard(WwMessage.Message message) {
        return parseCard(message);
    }

    private static WwRichmessage.Card parseTodoCard(WwMessage.Message message) {
        return parseCard(message);
    }

    private static WwRichmessage.Card parseDocCard(WwMessage.Message message) {
        return parseCard(message);
    }

    private static WwRichmessage.Card parseApprovalMessage(WwMessage.Message message) {
        return parseCard(message);
    }

    private static WwRichmessage.Card parseExtraCardContent(WwMessage.Message message) {
        return parseCard(message);
    }

    /** A card's text, or the title of its first item; "" for no card. */
    private static CharSequence getCardSummary(WwRichmessage.Card card) {
        if (card == null) {
            return "";
        }
        String text = StringUtils.decode(card.text);
        if (TextUtils.isEmpty(text) && card.items.length > 0) {
            text = StringUtils.decode(card.items[0].title);
        }
        return StringUtils.nullToEmpty(text);
    }

    private static CharSequence getApprovalSummary(WwRichmessage.Card card) {
        return getCardSummary(card);
    }

    private static CharSequence getExtraCardSummary(long conversationId, WwRichmessage.Card card) {
        return getCardSummary(card);
    }

    private static CalendarCgi.ScheduleDetail parseScheduleMessage(WwMessage.Message message) {
        try {
            return CalendarCgi.ScheduleDetail.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", "parseScheduleMessage", e);
            return null;
        }
    }

    /** The schedule's subject, after the schedule type's text. */
    private static CharSequence getScheduleSummary(CalendarCgi.ScheduleDetail schedule) {
        if (schedule == null) {
            return "";
        }
        return TextUtils.concat(getContentTypeText(38), StringUtils.decode(schedule.subject));
    }

    private static RTXReplaceProtocol.WWMeetingMsg parseMeetingMessage(WwMessage.Message message) {
        try {
            return RTXReplaceProtocol.WWMeetingMsg.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.t("MessageItem", "parseMeetingMessage", e);
            return null;
        }
    }

    /** A meeting message shows as the meeting type's text. */
    private static CharSequence getMeetingSummary(long conversationId, RTXReplaceProtocol.WWMeetingMsg meeting) {
        return meeting == null ? "" : getContentTypeText(42);
    }

    /** Mail tips: content type 10 from the mail apps. */
    private static boolean isMailTipsMessage(WwMessage.Message message) {
        return message != null && message.contentType == 10 && ConversationItem2.isMailConversation(message.convType, message.conversationId);
    }

    private static boolean isMailMessage(WwMessage.Message message) {
        return isMailTipsMessage(message);
    }

    private static boolean isMailMessage(Message message) {
        return message != null && isMailMessage(message.getInfo());
    }

    private static boolean isNewMailTipsMessage(Message message) {
        return message != null && isMailTipsMessage(message.getInfo());
    }

    private static CharSequence getMailTipsSummary(WwMail.NewMailTips tips) {
        return getNewMailTipsText(tips);
    }

    /** "sender: subject" of a new mail. */
    private static CharSequence getNewMailTipsText(WwMail.NewMailTips tips) {
        if (tips == null) {
            return "";
        }
        String sender = StringUtils.decode(tips.senderName);
        String subject = StringUtils.decode(tips.subject);
        return TextUtils.isEmpty(sender) ? subject : sender + ": " + subject;
    }

    private static CharSequence getMailMessageText(WwMessage.Message message) {
        try {
            return getNewMailTipsText(WwMail.NewMailTips.parseFrom(message.content));
        } catch (Exception e) {
            return "";
        }
    }

    /** Posts of the colleague board: content type 10 from the board app (10043). */
    private static boolean isBbsMessage(WwMessage.Message message) {
        return message != null && ConversationItem2.isConvAppItem(message.convType, message.conversationId, 10043L);
    }

    /** Announcements: content type 10 from the aggregated notice app (10011). */
    private static boolean isAnnouncementMessage(Message message) {
        WwMessage.Message info = message == null ? null : message.getInfo();
        return info != null && ConversationItem2.isConvAppItem(info.convType, info.conversationId, OpenApiEngine.APP_ID_AGGREGATION_NOTICE);
    }

    /** Content types whose summary is made from their own content, not from rich text. */
    private static boolean isSpecialContentType(WwMessage.Message message) {
        int type = message.contentType;
        return type != 0 && type != 1 && type != 2 && type != 3;
    }

    private static CharSequence getEmotionSummary(WwMessage.Message message) {
        try {
            WwRichmessage.EmotionMessage emotion = WwRichmessage.EmotionMessage.parseFrom(message.content);
            String description = StringUtils.decode(emotion.description);
            if (!TextUtils.isEmpty(description)) {
                return "[" + description + "]";
            }
        } catch (Exception e) {
            Logger2.t("MessageItem", "getEmotionSummary", e);
        }
        return getContentTypeText(message.contentType);
    }

    private static CharSequence getCallRecordSummary(WwMessage.Message message) {
        return getContentTypeText(message.contentType);
    }

    private static CharSequence getDriveFileSummary(WwMessage.Message message) {
        try {
            WwRichmessage.FileMessage file = WwRichmessage.FileMessage.parseFrom(message.content);
            return TextUtils.concat(getContentTypeText(message.contentType), StringUtils.decode(file.fileName));
        } catch (Exception e) {
            return getContentTypeText(message.contentType);
        }
    }

    /** The place's title (else its address), after the location type's text. */
    private static CharSequence getLocationSummary(WwMessage.Message message) {
        try {
            WwRichmessage.LocationMessage location = WwRichmessage.LocationMessage.parseFrom(message.content);
            String place = StringUtils.decode(location.title);
            if (TextUtils.isEmpty(place)) {
                place = StringUtils.decode(location.address);
            }
            return TextUtils.concat(getContentTypeText(message.contentType), place);
        } catch (Exception e) {
            return getContentTypeText(message.contentType);
        }
    }

    /** The sender asked the readers for a receipt (flag bit 0x40000). */
    private static boolean isReceiptRequired(WwMessage.Message message) {
        return (message.flag & 0x40000) != 0;
    }

    /** The user has already confirmed the receipt: the user is no longer among the unread. */
    private static boolean isReceiptConfirmed(WwMessage.Message message) {
        if (message.extras == null || message.extras.unreaduins == null) {
            return true;
        }
        long self = MK.service(IAccount.class).getVid();
        for (long uin : message.extras.unreaduins) {
            if (uin == self) {
                return false;
            }
        }
        return true;
    }

    /** Text whose links come as html (apps' messages, type 59). */
    private static boolean isLinkHtmlMessage(WwMessage.Message message) {
        return message != null && (message.contentType == 59 || message.convType == ConversationItem.TYPE_APP);
    }

    /** Link html reduced to the text it shows. */
    private static CharSequence toLinkDisplayText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return android.text.Html.fromHtml(text.toString(), android.text.Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** The text of a system message (its content). */
    private static String getSystemMessageText(WwMessage.Message message) {
        return decodeContentText(message.content);
    }

    private static CharSequence getSystemTipSummary(WwMessage.Message message) {
        return getSystemMessageText(message);
    }

    private static CharSequence getGroupSettingSummary(WwMessage.Message message) {
        return getSystemMessageText(message);
    }

    private static CharSequence getRoomNoticeSummary(WwMessage.Message message) {
        return TextUtils.concat(getContentTypeText(message.contentType), getSystemMessageText(message));
    }

    private static CharSequence getInviteConfirmSummary(WwMessage.Message message) {
        return getSystemMessageText(message);
    }

    /** An invitation to several conversations at once (system type 1021). */
    private static boolean isMultiConvInvite(WwMessage.Message message) {
        return message.contentType == 1021;
    }

    /** A chat handed over to another member (system type 1025). */
    private static boolean isChatTransferMessage(WwMessage.Message message) {
        return message.contentType == 1025;
    }

    private static CharSequence getChatTransferSummary(WwMessage.Message message) {
        return getSystemMessageText(message);
    }

    /** The group's notice was changed (system type 1014). */
    private static boolean isRoomNoticeMessage(WwMessage.Message message) {
        return message.contentType == 1014;
    }

    /** "Clock in: time". */
    protected static CharSequence buildClockArriveText(String time) {
        return TextUtils.concat(getContentTypeText(47), time);
    }

    /** A placeholder part of rich text shows as the generic type text. */
    private static CharSequence getPlaceholderSummary(WwMessage.Message message) {
        return getContentTypeText(message == null ? 0 : message.contentType);
    }

    /** Content types whose text search highlights: text, links, files, mail and cards. */
    private static boolean isHighlightSearchable(int contentType) {
        return isTextMessage(contentType) || contentType == 1 || contentType == 3 || contentType == 13
                || isFileMessage(contentType) || contentType == 10 || contentType == 38
                || contentType == 31 || contentType == 32 || contentType == 33 || isInRange1000(contentType);
    }

    private static CharSequence getTemplateMessageText(WwMessage.Message message) {
        return getAppMessageText(message);
    }

    /** The resource of the summary's template for the message, or null when it has none. */
    private static Integer getSummaryTemplate(Object unused, WwMessage.Message message) {
        return isInRange1000(message.contentType) ? null : Integer.valueOf(2131830010);
    }

    private static Object[] getSummaryTemplateArgs(WwMessage.Message message) {
        return new Object[]{getSystemMessageText(message)};
    }

    /** The summary made from a template and its arguments. */
    private static CharSequence buildSummaryText(WwMessage.Message message, Object[] args, String prefix, String suffix, long conversationId, boolean withSender, Paint paint) {
        Integer template = getSummaryTemplate(null, message);
        CharSequence text = template == null ? getSystemMessageText(message) : ResourceUtils.getString(template, args);
        return TextUtils.concat(prefix, text, suffix);
    }

    /** The message itself: a forward wrapper is not unwrapped here (its parts are items of their own). */
    private static WwMessage.Message unwrapInfo(WwMessage.Message info) {
        return info;
    }

    /** An app card, parsed from the message's content. */
    private static MessageNano getAppCardOf(WwMessage.Message message) {
        return parseAppCardMessage(message);
    }

    /** App cards: the card types 31-33 from an app conversation. */
    private static boolean isAppCardType(long conversationLocalId, int contentType) {
        ConversationItem2 conversation = ConversationManager.getInstance().getConversationItem(conversationLocalId);
        return conversation != null && conversation.getConversationType() == ConversationItem.TYPE_APP && (contentType == 31 || contentType == 33);
    }

    /** News (articles) of an app: type 32 from an app conversation. */
    private static boolean isNewsType(long conversationLocalId, int contentType) {
        ConversationItem2 conversation = ConversationManager.getInstance().getConversationItem(conversationLocalId);
        return conversation != null && conversation.getConversationType() == ConversationItem.TYPE_APP && contentType == 32;
    }

    private static MessageNano parseLogReport(WwMessage.Message message) {
        return parseCard(message);
    }

    private static MessageNano parseLogReport2(WwMessage.Message message) {
        return parseCheckinPushMessage(message);
    }

    /** A meeting notice among the system messages (1030-1032). */
    private static boolean isMeetingMessage(WwMessage.Message message) {
        return message.contentType >= 1030 && message.contentType <= 1032;
    }

    /** A notice with a special code from the server (1011). */
    private static boolean isSpecialCode(WwMessage.Message message) {
        return message.contentType == 1011;
    }

    /** A notice with the code of an app (1012). */
    private static boolean isAppCodeMessage(WwMessage.Message message) {
        return message.contentType == 1012;
    }

    /** The notice that chats are kept as financial rules require (1041). */
    private static boolean isFinancialTipsMessage(WwMessage.Message message) {
        return message.contentType == 1041;
    }

    /** A conversation and the signed-in user both known. */
    private static boolean isValidConversation(long conversationId, long loginId) {
        return conversationId != 0 && loginId != 0;
    }

    private static long getLoginUserId() {
        return MK.service(IAccount.class).getLoginUserId();
    }

    private static boolean isPstnCardNotice(WwMessage.Message message) {
        return message.contentType == 12;
    }

    private static boolean isFromSelf(WwMessage.Message message) {
        return isSelfSent(message);
    }

    /** The flag of messages the user took up (marked, 0x20000) is set. */
    private boolean isTbFlagSet() {
        return isSupportedContentType(getContentType());
    }

    /** Content types the list shows as items of their own. */
    private static boolean isSupportedContentType(int type) {
        return isPlainMessageType(type) || MessageTypeUtil.isFactoryType(type);
    }

    /** Content that can be shared out: text, images, video, files, links and locations. */
    private static boolean isSharedContentType(int type) {
        return isTextMessage(type) || isImageMessage(type) || isVideoMessage(type) || isFileMessage(type) || type == 13 || type == 6;
    }

    private static boolean isRichMessage(Message message) {
        return message != null && isRichMessage(message.getInfo());
    }

    /** Rich text: the text types 0-3 and rich messages (43, 202). */
    private static boolean isRichMessage(WwMessage.Message message) {
        return message != null && (message.contentType <= 3 && message.contentType >= 0 || message.contentType == 43 || message.contentType == 202);
    }

    private static boolean isLinkCardMessage(Message message) {
        return message != null && message.getInfo() != null && message.getInfo().contentType == 13;
    }

    private int richType;

    private int getRichType() {
        return richType;
    }

    /** The message's text (its content decoded). */
    private static String getMessageText(WwMessage.Message message) {
        return message == null ? "" : decodeContentText(message.content);
    }

    private static String decodeContentText(byte[] content) {
        return content == null ? "" : new String(content, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Content types shown in the list under a type of their own (a card notice). */
    private static boolean isSpecialType(int contentType) {
        return contentType == 41 || contentType == 88 || contentType == 70 || contentType == 78;
    }

    /** Content wrapped in another message (forwards: 4 and 36). */
    private static boolean isWrappedContentType(int contentType) {
        return contentType == 4 || contentType == 36;
    }

    /** Types shown with the alternate layout: cards and app messages. */
    private static boolean isAltViewType(int contentType) {
        return contentType == 26 || contentType == 58 || contentType == 76 || contentType == 31 || contentType == 33;
    }

    private static boolean isGroupConversationType(int conversationType) {
        return ConversationItem2.isGroup(conversationType);
    }

    /** A message with the extra flag (0x100000) set. */
    private static boolean hasExtraFlag(int flag) {
        return (flag & 0x100000) != 0;
    }

    /** The message is flagged (taken up, 0x20000). */
    private static boolean hasFlaggedBit(int flag) {
        return (flag & 0x20000) != 0;
    }

    /** Not deleted (0x2) nor hidden (0x10). */
    /** Not hidden (flag 16); the receipt bit (2) does not count. */
    private static boolean isNotFlagged(int flag) {
        return (flag & 0x10) == 0;
    }

    /** Messages whose flags are not looked at: the system's notices. */
    private static boolean isFlagIgnored(WwMessage.Message message) {
        return !isInRange1000(message.contentType);
    }

    private static boolean isSendFailedCode(int code) {
        return code != 0;
    }

    /** Messages older than seven days count as expired. */
    private static boolean isTimeExpired(long createTimeSec) {
        return createTimeSec > 0 && System.currentTimeMillis() / 1000 - createTimeSec > 7L * 24 * 3600;
    }

    private Pair<Long, Integer> pairInfo;

    private boolean hasPairInfo() {
        return pairInfo != null;
    }

    private Pair<Long, Integer> getPairInfo() {
        return pairInfo;
    }

    /** The receipt state bytes of the message: its first byte is the ack state. */
    private byte[] ackSendState;

    private void setPosition(byte[] ackSendState) {
        this.ackSendState = ackSendState;
    }

    private int getAckState() {
        return ackSendState == null || ackSendState.length == 0 ? 0 : ackSendState[0];
    }

    private boolean isAcked() {
        return getAckState() != 0;
    }

    private List<Long> getUnreceiptedIds() {
        List<Long> ids = new ArrayList<>();
        WwMessage.Message info = getInfoOrEmpty();
        if (info.extras != null && info.extras.unreaduins != null) {
            for (long uin : info.extras.unreaduins) {
                ids.add(uin);
            }
        }
        return ids;
    }

    private List<Long> getReceiptedIds() {
        List<Long> ids = new ArrayList<>();
        WwMessage.Message info = getInfoOrEmpty();
        if (info.extras != null && info.extras.readuins != null) {
            for (long uin : info.extras.readuins) {
                ids.add(uin);
            }
        }
        return ids;
    }

    private boolean hasFileInfo() {
        return !TextUtils.isEmpty(fileId);
    }

    private long getConversationRemoteId() {
        return getInfoOrEmpty().conversationId;
    }

    private long getAssocSubId() {
        return getSubId();
    }

    private long getRefRemoteId() {
        return getInfoOrEmpty().asId;
    }

    private long getAssocId() {
        return getInfoOrEmpty().asId;
    }

    private boolean isServerSendRetry() {
        WwMessage.Message info = getInfoOrEmpty();
        return info.extras != null && info.extras.isSvrFail;
    }

    private int getUiSeq() {
        return (int) getInfoOrEmpty().seq;
    }

    private byte[] getAppInfo() {
        return getInfoOrEmpty().appinfo;
    }

    /** The text in the given appearance (a TextAppearance style) from start to end (-1: all). */
    private static CharSequence buildContentText(String text, int appearance, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.nullToEmpty(text));
        builder.setSpan(new TextAppearanceSpan(ResourceUtils.appContext, appearance), 0, end < 0 ? builder.length() : Math.min(end, builder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** A run of spaces as long as the link text it stands for. */
    private static String generatePlaceholder(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(' ');
        }
        return builder.toString();
    }

    private int codeLanguage;

    /** The programming language of a code text (0: plain text). */
    private void setCodeLanguage(int codeLanguage) {
        this.codeLanguage = codeLanguage;
    }

    private void refreshFlagState() {
        this.isMarked = hasFlaggedBit(getFlag());
    }

    private void refreshFlagDisplay() {
        this.flagCount = hasExtraFlag(getFlag()) ? 1 : 0;
    }

    /** A notice of a sender, shown as its text. */
    private void generateNotifyTipContent() {
        this.contentText = getMessageText(getInfoOrEmpty());
    }

    /** An extra card: its text. */
    private void generateExtraCardContent() {
        this.extraContent = getCardSummary(parseCard(getInfoOrEmpty()));
    }

    private static CharSequence prependSenderName(CharSequence sequence, CharSequence senderName) {
        return prependSenderName(sequence, senderName == null ? null : senderName.toString());
    }

    /** The app info bytes of the message (what setContentBytes stored). */
    public byte[] getExtraBytes() {
        return contentBytes;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /** The message's url (the link it carries). */
    public String getUrl3() {
        return getUrl();
    }

    /** The extra of the message (the invite-room extension of a system message). */
    public WwMessage.ExtraInviteRoomMessage getExtraInfo() {
        return extraInviteRoom;
    }

    public void setExtraInfo(WwMessage.ExtraInviteRoomMessage extraInfo) {
        this.extraInviteRoom = extraInfo;
    }

    /** The message's rich text, parsed by the builder. */
    private WwRichmessage.RichMessage richMessage;

    public void setRichMessage(WwRichmessage.RichMessage richMessage) {
        this.richMessage = richMessage;
        this.messageEntity = richMessage;
    }

    /** The enterprise a recommendation card recommends. */
    private GrandLogin.VirtualRecommCorpVidInfo virtualCorpInfo;

    public void setVirtualCorpInfo(GrandLogin.VirtualRecommCorpVidInfo virtualCorpInfo) {
        this.virtualCorpInfo = virtualCorpInfo;
        this.messageEntity = virtualCorpInfo;
    }

    /** The text copied for the item: its content, or the text it displays. */
    private static CharSequence buildCopyText(BaseMessageItem2 item) {
        CharSequence text = item.getContent();
        if (TextUtils.isEmpty(text)) {
            text = item.getDisplayText();
        }
        return StringUtils.nullToEmpty(text);
    }

    /** An item shown as its display text (system notices and text cards). */
    public boolean isDisplayTextMessage() {
        return !TextUtils.isEmpty(getDisplayText());
    }

    /** Whether the item's type has an extra type the list shows as common content (cards of apps). */
    public boolean supportsExtraType() {
        return MessageTypeUtil.isExtendedType(getContentType());
    }

    /** The content was parsed (a link item has its link). */
    public boolean isContentAvailable() {
        return contentType != 13 || getLinkMessage() != null;
    }

    /** A message of an app conversation. */
    public boolean isAppMessage() {
        return getConversationType() == ConversationItem.TYPE_APP;
    }

    /** An app's message of a type this version shows. */
    public boolean isAppMessageSupported() {
        return isSupportedContentType(getContentType());
    }

    /** A message of the sender's own app account (an app conversation). */
    private static boolean isSpecialConversation(int conversationType, long senderId) {
        return conversationType == ConversationItem.TYPE_APP && ConversationEngineDefine.ConversationUser.isSelf(senderId);
    }

    /** The sender's name, as the conversation shows it. */
    public String getSenderName() {
        CharSequence name = getSenderName(getConversationID());
        return name == null ? "" : name.toString();
    }

    /** Rich types: 1 (quote) and 2 (mixed text and pictures). */
    private static boolean isRichType(int richType) {
        return richType == 1 || richType == 2;
    }

    /** Items whose content can be shared: a supported type that is neither revoked nor hidden. */
    private static boolean isSupportedType(BaseMessageItem2 item) {
        return item != null && !item.isRevoked() && item.isSupportedType() && !item.isSecurityHidden();
    }

    private static boolean isDisplayable(BaseMessageItem2 item) {
        return item != null && item.isDisplayable();
    }

    /** The message text the search looks in. */
    private CharSequence getSearchMessage() {
        return getContent();
    }

    /** The keyword in the text highlighted; the text itself when the keyword is not in it. */
    private static CharSequence extractHighlightText(CharSequence text, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.nullToEmpty(text));
        if (TextUtils.isEmpty(keyword)) {
            return builder;
        }
        String lower = builder.toString().toLowerCase();
        int start = lower.indexOf(keyword.toLowerCase());
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(TEXT_SPAN_COLOR), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The title of a conversation api user's message: the app's name. */
    private void updateApiTitle(long appId) {
        loadCorpAppTitle(appId);
    }

    /** The summary of the item's own message, with the sender's name given. */
    private CharSequence buildMessageSummary(String senderName, boolean isAtMessage, String atPrefix, CharSequence quoteText, long conversationItemId, boolean isInlayedCloudRobot, WwConversation.Conversation conversation) {
        return buildMessageSummary(getInfoOrEmpty(), isAtMessage, senderName, TextUtils.concat(StringUtils.nullToEmpty(atPrefix), StringUtils.nullToEmpty(quoteText)), conversationItemId, isInlayedCloudRobot, conversation);
    }

    // ---- Members the message manager (AppConfig2) and other callers read of an item ----

    /** A special message: a payment notice of the special kinds. */
    public static boolean isSpecialMessage(Message message) {
        return message != null && isSpecialPayMessage(message.getInfo());
    }

    public static int getMessageType(Message message) {
        return message == null || message.getInfo() == null ? -1 : message.getInfo().contentType;
    }

    public static int getMessageFlag(Message message) {
        return message == null || message.getInfo() == null ? 0 : message.getInfo().flag;
    }

    /** The message's local id, as text for the log. */
    public static String getMessageIdText(Message message) {
        return message == null || message.getInfo() == null ? "" : String.valueOf(message.getInfo().id);
    }

    /** A message sent longer ago than the time messages expire (its files can no longer be fetched). */
    public static boolean isExpiredMessage(Message message) {
        return message != null && message.getInfo() != null && isTimeExpired(message.getInfo().sendTime);
    }

    public int getSendTime() {
        return getSendTime(getInfoOrEmpty());
    }

    public WwRichmessage.VideoMessage getVideoMessage() {
        return getVideoMessage(getInfoOrEmpty());
    }

    /** The message is on the server and not deleted. */
    public boolean isActive() {
        return getRemoteId() > 0 && !hasFlag2(getFlag());
    }

    public boolean isSpecial() {
        return isSpecialItem();
    }

    public boolean isVisible() {
        return isVisibleMessage(getInfoOrEmpty());
    }

    public boolean isMarked() {
        return isMarked;
    }

    public long getSenderUin() {
        return getSenderId();
    }

    public WwRedenvelopes.LiShiMsgContent getLiShiContent() {
        return liShiContent;
    }

    private WwRichmessage.LinkMessage linkOrEmpty() {
        WwRichmessage.LinkMessage link = getLinkMessage();
        return link == null ? new WwRichmessage.LinkMessage() : link;
    }

    public byte[] getTitleBytes() {
        return linkOrEmpty().title;
    }

    public byte[] getDescriptionBytes() {
        return linkOrEmpty().description;
    }

    public byte[] getUrlBytes() {
        return linkOrEmpty().linkUrl;
    }

    public byte[] getPicUrlBytes() {
        return linkOrEmpty().imageUrl;
    }

    public byte[] getLinkTitleBytes() {
        return getTitleBytes();
    }

    public byte[] getLinkUrlBytes() {
        return getUrlBytes();
    }

    public byte[] getLinkDescBytes() {
        return getDescriptionBytes();
    }

    public byte[] getLinkIconBytes() {
        return getPicUrlBytes();
    }

    /** The url a link leads to. */
    public String getLinkSource() {
        return StringUtils.decode(linkOrEmpty().linkUrl);
    }

    /** The link's title. */
    public String getLinkTitle() {
        return StringUtils.decode(linkOrEmpty().title);
    }

    public String getDesc() {
        return StringUtils.decode(linkOrEmpty().description);
    }

    /** The link's picture. */
    public String getThumb() {
        return StringUtils.decode(linkOrEmpty().imageUrl);
    }

    /** The message the item shows. */
    public Message getInfoHolder() {
        return getMessage();
    }

    /** A revoked message the list still shows (its revoke notice is not hidden). */
    public boolean isRevokedButVisible() {
        return isRevoked() && !isHidden;
    }

    /** Pictures and videos. */
    public boolean isMediaFileMessage() {
        return isImageMessage(getContentType()) || isVideoMessage(getContentType());
    }

    /** Pictures, videos and voice. */
    public boolean isMediaMessage() {
        return isMediaFileMessage() || isVoiceMessage(getContentType());
    }

    /** The file of a file message (name, size, keys); an empty one when the content is not a file. */
    public WwRichmessage.FileMessage getFileInfo() {
        try {
            return WwRichmessage.FileMessage.parseFrom(getInfoOrEmpty().content == null ? new byte[0] : getInfoOrEmpty().content);
        } catch (Exception e) {
            return new WwRichmessage.FileMessage();
        }
    }

    /** A file that can be added to the favorites: a file message that has not expired. */
    public boolean isCollectibleFileMessage() {
        return isFileMessage() && !isExpired();
    }

    /** Other content the favorites take: links, locations and text cards. */
    public boolean isCollectibleExtraMessage() {
        int type = getContentType();
        return type == 13 || type == 6 || type == 38;
    }

    /** The announcement's id, for the announcement an item shows. */
    public long getAnnouncementId() {
        return messageEntity instanceof WwAnnouncement.AnnounceInfo ? ((WwAnnouncement.AnnounceInfo) messageEntity).announceid : 0;
    }

    /** The message is not on the server yet (sending, or its send failed). */
    public boolean isPending() {
        return getRemoteId() == 0;
    }

    /** A file that was sent as one of several files in a row (its sub id counts them). */
    public boolean isContinuousFile() {
        return isFileMessage() && getSubId() > 0;
    }

    /** The item's text as the context (list, search, detail) shows it: its summary. */
    public String getAbstractText(CardModel.ItemContext itemContext, int position) {
        return StringUtils.nullToEmpty(getSummary()).toString();
    }

    public boolean isHidden() {
        return isHidden;
    }

    /** Whether the sender's name is left out where the item is shown: so for hidden items. */
    public boolean isSenderHidden() {
        return isHidden();
    }

    /** The info of the message the item shows; null before it has one. */
    public WwMessage.Message getMessageInfo() {
        return mMessage == null ? null : mMessage.getInfo();
    }

    /** Whether the content has been parsed, so that its details can be read. */
    public boolean isContentReady() {
        return getRawMessage() != null;
    }

    /** How long the video or voice of the content plays, in seconds; 0 for other content. */
    public long getMediaDuration() {
        Object content = getRawMessage();
        if (content instanceof WwRichmessage.VideoMessage) {
            return ((WwRichmessage.VideoMessage) content).videoDuration;
        }
        return content instanceof WwRichmessage.FileMessage ? ((WwRichmessage.FileMessage) content).voiceTime : 0L;
    }

    /** The parsed content (what getRawMessage holds). */
    public T getMessageProto() {
        return getRawMessage();
    }

    /** The title and description of the content, as the item last read them. */
    protected String cachedTitle;
    protected String cachedDescription;

    /** Sets the view type from the layout of the item's side of the conversation. */
    protected void updateViewType() {
        setViewType(getLayoutType(isSelfSent()));
    }

    /** The item's title, as its card shows it. */
    public CharSequence buildTitle() {
        return getTitle();
    }

    /** A link that carries something to show: a title, a description or a url. */
    protected static boolean hasMessageData(WwRichmessage.LinkMessage link) {
        return link != null && (link.title != null && link.title.length > 0 || link.description != null && link.description.length > 0
                || link.linkUrl != null && link.linkUrl.length > 0);
    }

    /** A link's text: its title, else (with useDescription) its description, else its url. */
    protected static CharSequence getMessageText(WwRichmessage.LinkMessage link, boolean useDescription) {
        if (link == null) {
            return "";
        }
        String text = StringUtils.decode(link.title);
        if (TextUtils.isEmpty(text) && useDescription) {
            text = StringUtils.decode(link.description);
        }
        if (TextUtils.isEmpty(text)) {
            text = StringUtils.decode(link.linkUrl);
        }
        return StringUtils.nullToEmpty(text);
    }
}

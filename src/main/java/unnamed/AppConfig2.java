package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.model.MessageEditInputDataDefine$MessageEditInputImageBaseData;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

@SuppressLint({"NewApi"})
public class AppConfig2 extends BaseMessageManager implements Callback, TPFEventListener {
    public static class ProgressInfo {
        private float ratio;
        private long size;
        private long progress;
        private long total;

        /**
         * The defaults set first are overwritten by the arguments at once. Only ratio keeps its 0
         * until setRatio is called.
         */
        public ProgressInfo(long progress, long total, long size) {
            this.progress = 0;
            this.total = 1;
            this.ratio = 0;
            this.size = 0;
            this.progress = progress;
            this.total = total;
            this.size = size;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public long getSize() {
            return this.size;
        }

        public long getProgress() {
            return this.progress;
        }

        public float getRatio() {
            return this.ratio;
        }

        public long getTotal() {
            return this.total;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return StringUtils.toLogString(new Object[]{
                    Long.valueOf(this.size), Long.valueOf(this.progress), Long.valueOf(this.total), Float.valueOf(this.ratio)
            });
        }
    }

    public interface EmojiCallback {
        void onEmojiLoaded(EmojiInfo emojiInfo);

        void onEmojiProgress(String str, int i, int i2);
    }
    public static volatile AppConfig2 instance;

    static String TAG = "MessageManager";

    public static String defaultLabel = ResourceUtils.getString(2131829880);

    private final String[] TOPICS = new String[]{"com.wework.config", "event_topic_conversation_updata", "topic_message_list_update"};

    public static final String[] placeholderChars = new String[]{"\uFFF1", "\uFFF2", "\uFFF3", "\uFFF4", "\uFFF5"};

    private static SparseArray<List<MessageFilter>> sendDelegates = new SparseArray<>();

    public static boolean forwardEnabled = true;

    public static Integer cachedInteger = null;

    public static Boolean cachedBoolean = null;

    private static BaseMessageItem2 forwardItem = new BaseMessageItem2<>();

    private static MessageID defaultMessageId = new MessageID();

    private static String appointDesc = "";

    private static int appointTime = 0;

    public static String defaultTitle = ResourceUtils.getString(2131829882);

    private SparseArray<BaseMessageItem2> itemsByType = new SparseArray<>();

    private Message pendingMessage;

    private Pair2<ConversationID, BaseMessageItem2> messageIndex;

    private Handler mHandler;

    private Set<String> cardTags;

    private final int maxCount = 500;

    private LongSparseArray<List<BaseMessageItem2>> conversationMessages;

    private LongSparseArray<Collection<Long>> idSetsByConversation = new LongSparseArray<>();

    private LongSparseArray<ProgressInfo> progressMap;

    private HashMap<MessageID, WeakReference<ISendMessageCallback>> callbacksById;

    private Message lastMessage;

    private HashSet<Long> readConversationIds = new HashSet<>();

    private ISendMessageCallback progressCallback;

    private HashMap<String, ArrayList<WeakReference<EmojiCallback>>> emojiCallbacks;

    private Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages2;

    private long lastConversationId;

    private HashMap<MessageID, Object> pendingById;

    private ChatMessageItem.MessageComparator comparator;

    private AppConfig2() {
        lastConversationId = Long.MIN_VALUE;

        this.progressCallback = new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long current, long total) {
                if (callbacksById != null) {
                    MessageID id = new MessageID(message.getInfo().id, 0L);

                    // Per-message listeners are looked up with a 0 second part, so every send of
                    // the same info id reaches the same listener. Weak references let a listener
                    // be collected; a cleared or absent one is skipped silently.
                    WeakReference reference = (WeakReference) callbacksById.get(id);
                    if ((reference != null) && (reference.get() != null)) {
                        ((ISendMessageCallback) reference.get()).onProgress(message, current, total);
                    }
                }
            }

            @Override
            public void onResult(int result, Conversation conversation, Message message) {
                if (callbacksById != null) {
                    MessageID id = new MessageID(message.getInfo().id, 0L);

                    WeakReference reference = (WeakReference) callbacksById.get(id);
                    if ((reference != null) && (reference.get() != null)) {
                        ((ISendMessageCallback) reference.get()).onResult(result, conversation, message);
                    }
                }
            }
        };
        this.emojiCallbacks = null;
        this.conversationMessages = new LongSparseArray<>();
        this.progressMap = new LongSparseArray<>();
        this.comparator = new ChatMessageItem.MessageComparator(false);
        // Handler messages are processed on the main thread through this class's handleMessage.
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        // Registering with the event bus keeps the singleton reachable from the bus for the listed
        // topics.
        ResourceUtils.getEventBus().register(this, TOPICS);
    }

    public static WwRichmessage.TextMessage createTextMessage(String text) {
        WwRichmessage.TextMessage message = new WwRichmessage.TextMessage();
        message.content = StringUtils.normalizeText(text);
        return message;
    }

    public static Message createMessageFromText(String text) {
        return buildImageMessage(text, false);
    }

    public static List<WwRichmessage.ForwardMessage> buildForwardMessageList(BaseMessageItem2 item) {
        return buildForwardMessages(null, item);
    }

    public static void setForwardItem(BaseMessageItem2 item) {
        forwardItem = item;
    }

    // Every type other than 7, 8, 10 and 11 gets the default label.
    private static String getTypeLabel(int type) {
        String label = ResourceUtils.getString(2131823870);
        switch (type) {
            default:
                return label;
            case 7:
            case 10:
                return ResourceUtils.getString(2131824117);
            case 8:
            case 11:
                return ResourceUtils.getString(2131823903);
            case 1:
            case 9:
                label = ResourceUtils.getString(2131823870);
        }

        return label;
    }

    public static boolean isForwardType(int type) {
        boolean forwardable;
        // Both the global forwardEnabled switch and the type check must hold.
        if (forwardEnabled && BaseMessageItem2.isForwardMessage(type)) {
            forwardable = true;
        } else {
            forwardable = false;
        }

        return forwardable;
    }

    // Several type codes are collapsed onto 13, 0 or 2. Any other value passes through unchanged.
    private static int mapMessageType(int type) {
        switch (type) {
            case 31:
            case 33:
            case 35:
            case 38:
                return 13;
            case 32:
            case 37:
            case 80:
                return 0;
            case 45:
                return 2;
            default:
                return type;
        }
    }

    public static void setMergeType(int value) {
        // Stores the value in appointTime.
        appointTime = value;
    }

    private static String getConversationCorpName(Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        long corpId;
        // The corp comes from the first cached member only. A null conversation, no cached members
        // or no brief corp info all yield "".
        if (conversation.getCacheMembers() != null && conversation.getCacheMembers().length > 0) {
            corpId = conversation.getCacheMembers()[0].userCorpId;
            GrandLogin.CorpBriefInfo corpInfo = IEnterpriseMgr.get().getBriefCorpInfo(corpId, true, null);
            if (corpInfo != null) {
                return (new EnterpriseEntity(corpInfo)).getDisplayName();
            }
        }

        return "";
    }

    public static boolean isValidMessage(Message message) {
        boolean valid;
        if (message != null && message.getInfo() != null) {
            valid = true;
        } else {
            valid = false;
        }

        return valid;
    }

    public static boolean isForwardableMessage(Message msg) {
        boolean forwardable;

        boolean invalidResult = false;
        // A null message, or one with null info, always gives false.
        if (AppConfig2.isValidMessage(msg)) {
            // Despite the method name, this yields false whenever every check passes. It yields
            // true only when the message matches at least one case: lucky money with PSTN enabled,
            // a special conversation, card content, a special message, room info with
            // IS_ROOM_INFO_ENABLED, a check-in shown while the to-do list is the top activity with
            // IS_TODO_VISIBLE, or getAsIdOf returning true.
            if ((!BaseMessageItem2.isLuckyMoney(msg) || !IPstn.get().isPstnEnabled()) && !BaseMessageItem2.isSpecialConversation(msg) && !BaseMessageItem2.isCardContent(msg) && !BaseMessageItem2.isSpecialMessage(msg) && (!BaseMessageItem2.isRoomInfoMessage(msg) || !AppConfig.IS_ROOM_INFO_ENABLED) && (!AppConfig.IS_TODO_VISIBLE || !BaseMessageItem2.isCheckInInfo(msg) || !AppConfig2.isTopActivityToDoList()) && !BaseMessageItem2.getAsIdOf(msg.getInfo())) {
                forwardable = false;
            } else {
                forwardable = true;
            }

            return forwardable;
        } else {
            forwardable = invalidResult;
        }

        return forwardable;
    }

    public static Message buildPicTxtMessage(ConversationID conversationId, CharSequence text, boolean forceMerge) {
        CharSequence remaining = StringUtils.trimCharSequence(text);

        ArrayList<BaseMessageItem2> items = new ArrayList<>();
        Message result = null;
        if (conversationId != null) {
            // Without forceMerge and without an image start marker, the trimmed text becomes a
            // single text item and no splitting is done.
            if (!forceMerge && TextUtils.indexOf(remaining, AppConfig2.placeholderChars[4]) < 0) {
                BaseMessageItem2 textItem = buildTxtMessageItem(conversationId, remaining, false, false);
                if (textItem != null) {
                    result = textItem.getMessage();
                    items.add(textItem);
                }
            } else {
                do {
                    if (StringUtils.isEmptyText(remaining)) {
                        break;
                    }

                    // an image is embedded as JSON between \uFFF5 and \uFFF0
                    int imageStart = TextUtils.indexOf(remaining, AppConfig2.placeholderChars[4]);
                    int imageEnd = TextUtils.indexOf(remaining, "\uFFF0");

                    Logger2.logInfo(TAG, new Object[]{"buildPicTxtMessage start", Integer.valueOf(imageStart), "end", Integer.valueOf(imageEnd)});

                    int i;
                    int j;
                    // If either marker is missing, the whole remainder is treated as plain text.
                    // Setting i and j to the length makes segment the full text, skips the JSON
                    // step, and empties remaining so the loop ends on the next pass.
                    if ((imageStart < 0) || (imageEnd < 0)) {
                        i = remaining.length();
                        j = remaining.length();
                    } else {
                        i = imageStart;
                        j = imageEnd;
                    }

                    CharSequence segment = remaining.subSequence(0, i);

                    boolean bool1;
                    // The first flag passed to buildTxtMessageItem is true unless the previously
                    // added item is a RichMessageItem2. An empty list also gives true.
                    if (!(ResourceUtils.getLastElement(items) instanceof RichMessageItem2)) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }

                    boolean bool2;
                    // The second flag is true only when there is text before an image marker that
                    // was actually found, not when the segment runs to the end of the input.
                    if ((!TextUtils.isEmpty(segment)) && (i < remaining.length())) {
                        bool2 = true;
                    } else {
                        bool2 = false;
                    }

                    BaseMessageItem2 baseMessageItem2 = buildTxtMessageItem(conversationId, segment, bool1, bool2);
                    if (baseMessageItem2 != null) {
                        items.add(baseMessageItem2);
                        result = baseMessageItem2.getMessage();
                    }

                    if (j - i > 1) {
                        CharSequence imageJson = TextUtils.substring(remaining, i + 1, j);

                        MessageEditInputDataDefine$MessageEditInputImageBaseData imageData = (MessageEditInputDataDefine$MessageEditInputImageBaseData) IOpenApi.get().parseObject(imageJson.toString(), MessageEditInputDataDefine$MessageEditInputImageBaseData.class);

                        Logger2.logInfo(TAG, new Object[]{"buildPicTxtMessage imageJson", imageJson});

                        if (imageData != null) {
                            // An item already known by this hash is reused as is. In that case
                            // result is not updated, so it keeps the message of the last newly
                            // built item.
                            BaseMessageItem2 imageItem = getInstance().getMessageByHash(imageData.hashCode);

                            Logger2.logInfo(TAG, new Object[]{"buildPicTxtMessage inputImageBaseData", imageData, "copied item", imageItem});

                            if (imageItem != null) {
                                items.add(imageItem);
                            } else {
                                MessageListPicTxtEditHelper helper;
                                EmojiInfo emojiInfo;
                                WwRichmessage.EmotionMessage emotionMessage;
                                // Each step of this chain may yield null. An emoji is built only
                                // when the editor helper still exists and knows the URL. The
                                // message gets content type 29 and carries the serialized emotion
                                // as its content.
                                if (MessageListPicTxtEditHelper.instanceHolder.getInstanceRef() != null
                                        && (helper = (MessageListPicTxtEditHelper) MessageListPicTxtEditHelper.instanceHolder.getInstanceRef().get()) != null
                                        && (emojiInfo = helper.getEmojiInfo(imageData.emojiUrl)) != null
                                        && (emotionMessage = EmojiMessageBuilder.buildMessage(emojiInfo)) != null) {
                                    WwMessage.Message pbMessage = new WwMessage.Message();
                                    pbMessage.contentType = 29;
                                    pbMessage.content = MessageNano.toByteArray(emotionMessage);
                                    pbMessage.sender = ProfileHelper.getCurrentVid();
                                    pbMessage.convType = conversationId.getConversationType();
                                    pbMessage.conversationId = conversationId.getConversationRemoteId();

                                    imageItem = BaseMessageItem2.createFromPbMessage(Long.valueOf(conversationId.getConversationLocalId()), pbMessage);

                                    result = imageItem.getMessage();
                                    items.add(imageItem);
                                } else if (FileUtil.getFileSize(imageData.srcPath) > 0L) {
                                    // Sender, conversation type and remote id are overwritten
                                    // after building, so the item is addressed to the target
                                    // conversation.
                                    WwMessage.Message pbMessage = buildImageMessage(imageData.srcPath, imageData.hasSourceImage).getInfo();

                                    pbMessage.sender = ProfileHelper.getCurrentVid();
                                    pbMessage.convType = conversationId.getConversationType();
                                    pbMessage.conversationId = conversationId.getConversationRemoteId();

                                    imageItem = BaseMessageItem2.createFromPbMessage(Long.valueOf(conversationId.getConversationLocalId()), pbMessage);

                                    result = imageItem.getMessage();
                                    items.add(imageItem);
                                }

                                Logger2.logInfo(TAG, new Object[]{"buildPicTxtMessage messageItem", imageItem});
                            }

                        }
                    }

                    // Skips past the end marker. The min() keeps the start index within bounds
                    // when j equals the length, which gives an empty remainder.
                    remaining = remaining.subSequence(Math.min(j + 1, remaining.length()), remaining.length());
                }
                while (true);
            }
        }

        // forceMerge wraps even a single item. Otherwise merging happens only when the text
        // produced more than one item; a lone item is returned unwrapped.
        boolean shouldMerge;
        if (forceMerge) {
            shouldMerge = items.size() > 0;
        } else {
            shouldMerge = items.size() > 1;
        }

        if (shouldMerge) {
            // The title is empty and the 29 content type is passed as the type set, so emoji items
            // go into the merged message.
            Message merged = buildMergeForwardMessage(items, "", true, false, ResourceUtils.listOf(Integer.valueOf(29)));

            result = merged;
            if (merged != null) {
                WwMessage.Message info = merged.getInfo();
                if (info != null) {
                    // The merged message is retyped to 123 and written back with setInfo so the
                    // change reaches the Message.
                    info.contentType = 123;

                    merged.setInfo(info);
                }
            }
        }

        return result;
    }

    // When nothing could be converted, this returns null and logs a warning.
    public static Message buildMergeForwardMessage(List<BaseMessageItem2> items, String title, boolean expand, boolean useConversationTitle, Collection<Integer> contentTypes) {
        ArrayList forwardMessages = new ArrayList();
        long conversationId = 0L;

        Iterator iterator = items.iterator();

        List itemMessages;
        while (iterator.hasNext()) {

            BaseMessageItem2 item = (BaseMessageItem2) iterator.next();
            label88:
            {
                // Multi-item and expandable items are unfolded into their inner items only when
                // both expand and useConversationTitle are set. Otherwise each item is converted
                // whole.
                if (expand) {
                    if (useConversationTitle) {
                        if (item instanceof MultipleMessageItem) {
                            itemMessages = new ArrayList<>();

                            for (Iterator subIterator = ((MultipleMessageItem) item).getSubItems().iterator(); subIterator.hasNext(); ) {
                                itemMessages.addAll(ResourceUtils.toList(generateForwardMessages(null, (BaseMessageItem2) subIterator.next(), true, false, useConversationTitle, contentTypes)));
                            }

                            break label88;
                        }

                        if (item instanceof ExpandableMessageItem) {
                            itemMessages = generateForwardMessages(null, ((ExpandableMessageItem) item).getInnerForwardItem(), true, false, useConversationTitle, contentTypes);
                            break label88;
                        }
                    }

                    itemMessages = generateForwardMessages(null, item, true, false, useConversationTitle, contentTypes);
                } else {
                    itemMessages = buildForwardMessageList(item);
                }
            }

            if (!ResourceUtils.isEmpty(itemMessages)) {
                forwardMessages.addAll(itemMessages);
            }

            // The id is overwritten on every pass, so the name comes from the last item's
            // conversation. An empty list leaves it at 0.
            conversationId = item.getConversationId();
        }

        if (forwardMessages.size() < 1) {
            Logger2.logWarn(TAG, new Object[]{"buildForwardMessageItem", "getMessagesCount", Integer.valueOf(forwardMessages.size())});
            return null;
        }

        boolean titleEmpty = TextUtils.isEmpty(title);
        String name;
        if (useConversationTitle) {
            name = getConversationTitle(conversationId);
        } else {
            name = getMergeForwardMessageName(conversationId);
        }

        // An empty name derived from the conversation falls back to the caller's title.
        String finalName = name;
        if (TextUtils.isEmpty(name)) {
            finalName = title;
        }

        // The flag reflects whether the caller's title was non-empty, not whether a name was
        // found.
        return buildForwardMessage(forwardMessages, finalName, !titleEmpty);
    }

    private RTXReplaceProtocol.WWCollectCardMsg buildCollectCardMsg(RTXReplaceProtocol.CollectDetail collectDetail) {
        RTXReplaceProtocol.WWCollectCardMsg msg = new RTXReplaceProtocol.WWCollectCardMsg();
        msg.detail = collectDetail;

        return msg;
    }

    private RTXReplaceProtocol.WWCollectOpAckMsg buildCollectOpAckMsg(RTXReplaceProtocol.CollectDetail collectDetail, long vid) {
        RTXReplaceProtocol.WWCollectOpAckMsg msg = new RTXReplaceProtocol.WWCollectOpAckMsg();
        msg.detail = collectDetail;
        msg.opvid = vid;

        return msg;
    }

    public static WwMessage.ExtraContent buildClockExtraContent(WwMessage.ExtraClockMessage clockMessage) {
        WwMessage.ExtraContent content = new WwMessage.ExtraContent();
        content.setExtension(WwMessage.eXTRACLOCK, clockMessage);
        return content;
    }

    public static WwMessage.ExtraContent buildAppointmentExtraContent(WwMessage.Message message, long time) {
        // Mutates the passed message. Its extra content is created on demand and the same object
        // is returned.
        if (message.extraContent == null) {
            message.extraContent = new WwMessage.ExtraContent();
        }

        WwMessage.ExtraMakeAppointmentMsg appointment = new WwMessage.ExtraMakeAppointmentMsg();
        appointment.time = time;
        // UTC offset in seconds
        int timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        StringBuilder builder = new StringBuilder();
        builder.append("buildExtraMakeAppointmentMessageToContent-timeZone:");
        builder.append(timeZone);
        Logger2.d("jdoe", new Object[]{builder.toString()});
        // The offset is taken for the current instant, so any daylight saving in effect now is
        // included. For example, UTC+8 gives 28800.
        appointment.timezone = timeZone;
        message.extraContent.setExtension(WwMessage.makeAppointment, appointment);
        return message.extraContent;
    }

    public static WwMessage.ExtraContent attachQuoteExtra(WwMessage.Message message, WwMessage.ExtraQuoteMessage quoteMessage) {
        // Like buildAppointmentExtraContent, this fills the message's own extra content and
        // returns it.
        if (message.extraContent == null) {
            message.extraContent = new WwMessage.ExtraContent();
        }

        message.extraContent.setExtension(WwMessage.qUOTEMESSAGE, quoteMessage);
        return message.extraContent;
    }

    public static WwMessage.ExtraQuoteMessage buildQuoteMessage(
            WwRichmessage.ForwardMessage forwardMessage, String appInfo, BaseMessageItem2 item, boolean flag) {
        WwMessage.ExtraQuoteMessage quoteMessage = new WwMessage.ExtraQuoteMessage();
        quoteMessage.message = forwardMessage;
        quoteMessage.appinfo = StringUtils.normalizeTitle(appInfo);
        // quoteText stays unset when no item is given.
        if (item != null) {
            quoteMessage.quoteText = buildForwardRichMessage(item, flag);
        }

        return quoteMessage;
    }

    private static WwRichmessage.LocationMessage buildLocationMessage(double latitude, double longitude, String title, String address, double zoom, String staticMapUrl) {
        WwRichmessage.LocationMessage location = new WwRichmessage.LocationMessage();
        // Null strings become this empty array. Address, title and map URL may all end up sharing
        // the same array instance.
        byte[] empty = new byte[0];
        location.latitude = latitude;
        location.longitude = longitude;
        byte[] addressBytes;
        if (address == null) {
            addressBytes = empty;
        } else {
            addressBytes = StringUtil.utf8Bytes(address);
        }

        location.address = addressBytes;
        byte[] titleBytes;
        if (title == null) {
            titleBytes = empty;
        } else {
            titleBytes = StringUtil.utf8Bytes(title);
        }

        location.title = titleBytes;
        location.zoom = zoom;
        if (staticMapUrl != null) {
            empty = StringUtil.utf8Bytes(staticMapUrl);
        }

        location.staticMapUrl = empty;
        return location;
    }
}

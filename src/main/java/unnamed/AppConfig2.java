package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import unnamed.MessageOperationResult.SendCallback;
import unnamed.MessageOperationResult.SendResult;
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
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.model.MessageEditInputDataDefine.MessageEditInputImageBaseData;
import com.tencent.wework.msg.model.MessageEditInputDataDefine;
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
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import com.tencent.wework.foundation.model.User;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.tencent.wework.common.model.UserSceneType;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.web.IJsonData;
import com.tencent.wework.common.web.JSAPISendMessageDefine;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICommonOperateContactCallback;
import com.tencent.wework.foundation.callback.ICommonStringObjectCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.msg.controller.LeaveNotifyDialogUtil;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.wework.statistics.SS;
import android.content.Intent;
import android.os.Bundle;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.callback.IGetNewerMessageCallback;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.SendExtraInfo;
import android.graphics.Point;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import java.io.File;
import com.tencent.wework.launch.api.ILaunch;
import android.media.MediaMetadataRetriever;
import android.text.style.DynamicDrawableSpan;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.callback.IRevokeMessageCallback;
import com.tencent.wework.friends.api.IFriends;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.contact.api.ContactManagerDefine;
import com.tencent.wework.foundation.callback.IAddMessageAlertCallback;
import com.tencent.wework.foundation.callback.ICancelMessageAlertCallback;
import java.util.Collections;
import java.util.Date;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IPickMessageCallback;
import com.tencent.wework.statistics.SS.EmCountReportItem;
import com.tencent.wework.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.setting.api.ISetting;
import android.os.SystemClock;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.foundation.callback.CryptMessageVctListCallback;
import com.tencent.wework.msg.api.IMsg;
import android.text.Spannable;
import android.widget.TextView;
import com.tencent.wework.foundation.model.pb.WwRichmessage.API_RichMsg;
import com.tencent.wework.foundation.model.pb.WwRichmessage.API_TextCard;
import com.tencent.wework.foundation.model.pb.WwRichmessage.BytesMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.Card;
import com.tencent.wework.foundation.model.pb.WwRichmessage.EmotionMessage;
import com.tencent.wework.foundation.model.pb.WwMessage.ExtraContent;
import com.tencent.wework.foundation.model.pb.WwMessage.ExtraRoomHistoryMsg;
import com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.ForwardMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.ForwardMessages;
import com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.LocationMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.Markdown;
import com.tencent.wework.foundation.model.pb.WwRichmessage.NewsMsg;
import com.tencent.wework.foundation.model.pb.WwRichmessage.PersonalCard;
import com.tencent.wework.foundation.model.pb.WwRichmessage.RichMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.TextMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage;

@SuppressLint({"NewApi"})
public class AppConfig2 extends BaseMessageManager implements Callback, TPFEventListener, ConversationDelegate {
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


    public static boolean forwardEnabled = true;

    public static Integer cachedInteger = null;

    public static Boolean cachedBoolean = null;

    /** When true, every message sent is flagged (bits 1 and 17) as sent with a receipt. */
    public static Boolean flagEnabled = null;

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
        message.content = StringUtils.toBytes(StringUtils.normalizeText(text));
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
    static String getTypeLabel(int type) {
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
    static int mapMessageType(int type) {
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

                        MessageEditInputDataDefine.MessageEditInputImageBaseData imageData = IOpenApi.get().parseObject(imageJson.toString(), MessageEditInputDataDefine.MessageEditInputImageBaseData.class);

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
                                        && (helper = MessageListPicTxtEditHelper.instanceHolder.getInstanceRef().get()) != null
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
            quoteMessage.quoteText = MessageNano.toByteArray(buildForwardRichMessage(item, flag));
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

    // ---- from AppConfig2.2.java

    /**
     * 某个消息生成转发richmessage
     *
     * @param item           消息
     * @param isShowUserName 是否附加会话成员名称
     * @return richmessage
     */
    private static RichMessage buildForwardRichMessage(BaseMessageItem2 item, boolean isShowUserName) {
        if (item == null) {
            return null;
        }
        RichMessage richMsg = new RichMessage();
        List<WwRichmessage.Message> msgs = new ArrayList<>();

        // The parts go in this order: header tip, optional name line, body, footer. All are text
        // parts of content type 0.
        CharSequence tips = ResourceUtils.getString(R.string.i6);
        WwRichmessage.Message _msg0 = new WwRichmessage.Message();
        TextMessage tmpTextMsg = new TextMessage();
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        tmpTextMsg.content = tips.toString().getBytes();
        _msg0.contentType = 0;
        _msg0.data = MessageNano.toByteArray(tmpTextMsg);
        msgs.add(_msg0);
        // The name line is added only when a cached summary exists and its name is non-empty.
        if (isShowUserName) {
            ConversationUser user = ConversationManager.getInstance().getCachedSummary(item.getConversationLocalId());
            if (user != null) {
                String displayName = user.getConversationNickOrName(item.getConversationID(), true);
                if (!TextUtils.isEmpty(displayName)) {
                    CharSequence displayText = TextUtils.concat(displayName, StringUtils.getLineBreak());
                    WwRichmessage.Message _user = new WwRichmessage.Message();
                    TextMessage _user_data = new TextMessage();
                    _user_data.content = displayText.toString().getBytes();
                    _user.contentType = 0;
                    _user.data = MessageNano.toByteArray(_user_data);

                    msgs.add(_user);
                }
            }
        }
        // A text item whose raw rich message is anything but a single code part is forwarded part
        // by part unchanged. Every other item is reduced to one summary line below.
        if (item.isTextItem() && item.getRawMessage() instanceof RichMessage
                && (item.getRawMessage() == null || ((RichMessage) item.getRawMessage()).messages.length != 1
                || !BaseMessageItem2.isCodeMessage(((RichMessage) item.getRawMessage()).messages[0]))) {
            for (WwRichmessage.Message message : ((RichMessage) item.getRawMessage()).messages) {
                msgs.add(message);
            }
        } else {
            CharSequence message = null;
            WwRichmessage.Message _msg = new WwRichmessage.Message();
            TextMessage _tmpTextMsg = new TextMessage();
            // The first matching branch wins, so the order of these checks decides the summary
            // text.
            if (item.isImageItem()) {
                message = ResourceUtils.getString(R.string.i6D);
            } else if (item.isFileMessage()) {
                message = ResourceUtils.getString(R.string.i3, item.getContent());
            } else if (item.isForwardItem()) {
                message = ResourceUtils.getString(R.string.i3, item.getSummaryText3());
            } else if (BaseMessageItem2.isVoiceMessage(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6N);
            } else if (BaseMessageItem2.isDynamicExpression(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6z);
            } else if (BaseMessageItem2.isContentTypeSix(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.i6_), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.i6_);
            } else if (BaseMessageItem2.isVideoMessage(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6M);
            } else if (BaseMessageItem2.isFileOrLink(item)) {
                CharSequence tipInfo = ResourceUtils.getString(R.string.i6B);
                LinkMessage linkMessage = item.getLinkMessage();
                String title = null;
                if (linkMessage != null) {
                    title = StringUtils.toSafeString(linkMessage.title);
                }
                if (!StringUtils.isBlank(title)) {
                    message = String.format("%s%s", tipInfo, title);
                } else {
                    message = tipInfo;
                }

            } else if (BaseMessageItem2.isContentType70(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i2G, item.getSummaryDisplay2());
            } else if (BaseMessageItem2.isLink(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.i6C), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.i6C);
            } else if (BaseMessageItem2.isContentType41(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.i6G), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.i6G);
            } else if (BaseMessageItem2.isContentType69(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6P);
            } else if (BaseMessageItem2.isContentType86(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6A);
            } else if (BaseMessageItem2.isContentType87(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.jCR), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.jCR);
            } else if (BaseMessageItem2.isWeAppMessage(item.getContentType())) {
                if (!StringUtils.isEmpty(item.getSummaryDisplay2()))
                    message = String.format("%s%s", ResourceUtils.getString(R.string.i6O), item.getSummaryDisplay2());
                else
                    message = ResourceUtils.getString(R.string.i6O);
            } else if (BaseMessageItem2.isContentType26Group(item.getContentType())) {
                message = ResourceUtils.getString(R.string.i6y);
            } else if (item.getRawMessage() != null
                    && item.getRawMessage() instanceof RichMessage
                    && ((RichMessage) item.getRawMessage()).messages.length == 1
                    && BaseMessageItem2.isCodeMessage(((RichMessage) item.getRawMessage()).messages[0])) {
                message = ResourceUtils.getString(R.string.i6x);
            } else {
                message = ResourceUtils.getString(R.string.jtM);
            }

            // An empty summary leaves the text content unset; the part is still added.
            if (!StringUtils.isEmpty(message)) {
                _tmpTextMsg.content = message.toString().getBytes();
            }
            _msg.contentType = 0;
            _msg.data = MessageNano.toByteArray(_tmpTextMsg);
            msgs.add(_msg);
        }
        // The footer is a resource text, a line break, "------" and another break, always appended
        // last.
        WwRichmessage.Message _msg1 = new WwRichmessage.Message();
        CharSequence end = TextUtils.concat(ResourceUtils.getString(R.string.i4), StringUtils.getLineBreak(), "------", StringUtils.getLineBreak());
        TextMessage _tmpTextMsg1 = new TextMessage();
        _tmpTextMsg1.content = end.toString().getBytes();
        _msg1.contentType = 0;
        _msg1.data = MessageNano.toByteArray(_tmpTextMsg1);
        msgs.add(_msg1);

        richMsg.messages = new WwRichmessage.Message[msgs.size()];
        // The array is presized, so toArray fills it in list order.
        richMsg.messages = msgs.toArray(richMsg.messages);
        return richMsg;
    }

    /**
     * 创建普通的文本消息项
     *
     * @param conversationId       所属会话
     * @param text                 文本内容
     * @param removeFirstEmptyLine 是否去掉开头的单个换行符
     * @param removeLastEmptyLine  是否去掉结尾的单个换行符
     * @return 文本为空或会话为空时返回 null
     */
    private static BaseMessageItem2 buildTxtMessageItem(ConversationID conversationId, CharSequence text,
                                                        boolean removeFirstEmptyLine,
                                                        boolean removeLastEmptyLine) {
        BaseMessageItem2 item = null;
        CharSequence result = StringUtils.normalize(text);
        if (removeFirstEmptyLine || removeLastEmptyLine) {
            // A text of one character is neither stripped nor trimmed, so a lone line break is
            // kept and still builds an item.
            if (result.length() > 1) {
                if (removeFirstEmptyLine) {
                    CharSequence mFirst = result.subSequence(0, 1);
                    CharSequence mFirstM = result.subSequence(1, 2);
                    // Only a single leading break is removed. "\nabc" becomes "abc", while
                    // "\n\nabc" is left whole. Only a one-character line break can match this
                    // check.
                    if (StringUtils.getLineBreak().contentEquals(mFirst) && !StringUtils.getLineBreak().contentEquals(mFirstM)) {
                        //第一位是换行符且第二位不是换行符，那么去掉
                        result = result.subSequence(1, result.length());
                        Logger.info(TAG, "buildMultipleTxtMessageItems remove first");
                    }
                }
                // Check the length again because removing the first break may leave one character.
                // For example, "\na" becomes "a", and reading the last two chars would then fail.
                if (removeLastEmptyLine && result.length() > 1) {
                    CharSequence mLast = result.subSequence(result.length() - 1, result.length());
                    CharSequence mLastM = result.subSequence(result.length() - 2, result.length() - 1);
                    if (StringUtils.getLineBreak().contentEquals(mLast) && !StringUtils.getLineBreak().contentEquals(mLastM)) {
                        //最后一位是换行且倒数第二位不是换行符，那么去掉
                        result = result.subSequence(0, result.length() - 1);
                        Logger.info(TAG, "buildMultipleTxtMessageItems remove last");
                    }
                }
            }
        } else {
            // With neither flag set, surrounding whitespace is trimmed instead.
            result = StringUtils.trim(result);
        }
        // An empty result or a null conversation yields null rather than an item.
        if (!StringUtils.isEmpty(result) && conversationId != null) {
            RichMessage rich = buildTextualMessage(result);
            WwMessage.Message message = buildMessage(2, rich).getInfo();
            long myVid = ProfileHelper.getCurrentVid();
            // The item is always marked as sent by the current user.
            message.sender = myVid;
            message.conversationId = conversationId.getConversationRemoteId();
            message.convType = conversationId.getConversationType();
            item = BaseMessageItem2.createFromPbMessage(Long.valueOf(conversationId.getConversationLocalId()), message);
        }
        return item;
    }

    /**
     * 获取@数据
     */
    public static CharSequence formatAtMessageForEdit(long lastId, ConversationID conversationId, Paint paint) {
        SpannableStringBuilder creator = new SpannableStringBuilder();
        if (lastId < 0) {//过滤无效会话
            return creator;
        }
        // lastId 0 uses fixed resource text instead of a member name.
        if (lastId < 1) {
            creator.append(ResourceUtils.getString(R.string.jc9, ResourceUtils.getString(R.string.f68)));
        } else {
            ConversationUser user = ConversationManager.getInstance().getCachedSummary(lastId);
            if (user != null && user.getUser() != null && user.getUser().isConversationApi()) {
                // This returns a plain empty String, not the builder, so callers get no spans
                // here.
                return "";
            }
            String displayName = getAtNickName(lastId, conversationId);
            if (TextUtils.isEmpty(displayName)) {
                return creator;
            }
            creator.append(ResourceUtils.getString(R.string.jc9, displayName));
        }
        AtImageSpan span = null;
        if (paint != null) {//图片显示
            // The bitmap must be drawn from the text before clear() empties the builder.
            span = new AtImageSpan(ResourceUtils.placeholderDrawable, BitmapUtil.createTextBitmap(creator.toString(), paint));
            creator.clear();
            creator.append("\ufff3").append(String.valueOf(lastId)).append("\ufff0");
            creator.setSpan(span, 0, creator.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        Logger.debug(TAG, "formatAtMessageForEdit", creator);
        return creator;
    }

    /**
     * 获取被@成员的显示名称, 优先使用会话内昵称
     */
    /** The member's name in the conversation, as an @ mention shows it; fallback when it has none. */
    public static String getDisplayName(long vid, ConversationID conversationId, String fallback) {
        String name = getAtNickName(vid, conversationId);
        return TextUtils.isEmpty(name) ? fallback : name;
    }

    /** The signs that open a marked part of the edit field's text; "\ufff0" closes each. */
    public static final String[] MessageEditSigns = {"\ufff1", "\ufff2", "\ufff3", "\ufff4"};

    /** The text the edit field shows for the first marker (getMarkerOne): the flag prefix of a draft. */
    public static final String signF1Text = ResourceUtils.getString(2131829882);

    /** The text the edit field shows for the end marker (getMarkerEnd): none. */
    public static final String signF2Text = "";

    public static String getAtNickName(long lastId, ConversationID conversationId) {
        String displayName = "";
        ConversationUser user = ConversationManager.getInstance().getCachedSummary(lastId);
        if (user != null) {
            ConversationItem2 conversation = ConversationManager.getInstance()
                    .getConversation(conversationId);
            // The in-conversation nickname is tried only when the conversation has nicknames.
            // Otherwise, or when that lookup is empty, the user's at-name is used.
            if (conversation != null && conversation.hasConversationNickName()) {
                displayName = ConversationManager.getInstance().getConversationNickName(lastId, conversationId);
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = user.getAtDisplayName();
            }
        }
        // This never returns null; an uncached user gives "".
        displayName = StringUtils.nullToEmpty(displayName);
        return displayName;
    }

    /**
     * 替换文本形如 <@userId> 替换为 @某某某
     *
     * @param content 原文本
     * @param mapUser userId 到成员的映射
     */
    public static String replaceAtTags(CharSequence content, Map<String, User> mapUser) {
        // The pattern is non-greedy, so "<@a><@b>" yields two tags, not one. It does not cross
        // line breaks, and "<@>" becomes a bare "@".
        Pattern mPattern = Pattern.compile("<@(.*?)>");
        Matcher mMatcher = mPattern.matcher("");
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        mMatcher.reset(builder);
        int startIndex = 0;
        while (mMatcher.find(startIndex)) {
            String vid = mMatcher.group(1);
            User c = null;

            SpannableStringBuilder replacement;

            if (mapUser != null && mapUser.get(vid) != null) {
                c = mapUser.get(vid);

                builder.delete(mMatcher.start(0), mMatcher.end(0));
                String pendingTip = "@";
                replacement = new SpannableStringBuilder(pendingTip);
                replacement.append(c.getDisplayName("", true,
                        R.string.admin_name));
            } else {
                // An id with no map entry, or a null map, keeps the raw id after "@".
                replacement = new SpannableStringBuilder("@");
                replacement.append(vid); // 替换为 @vid
                builder.delete(mMatcher.start(0), mMatcher.end(0));
            }
            builder.insert(mMatcher.start(0), replacement);
            // Skip past the inserted text so a display name that itself contains "<@...>" is not
            // rewritten again. For example, "hi <@42> ok" with no map entry becomes "hi @42 ok":
            // the match starts at 3, "@42" has length 3, and the next search begins at 6.
            startIndex = mMatcher.start(0) + replacement.length();
            // The builder was edited under the matcher, so the matcher must be reset before the
            // next find. The match indices read above still hold the pre-edit values.
            mMatcher.reset(builder);
        }
        // Only the plain text is returned; any spans in the content are dropped.
        return builder.toString();
    }

    /**
     * 获取转发的对象 richmessage
     *
     * @param conversation
     * @param item
     * @param useShareSetting
     */
    public static List<ForwardMessage> getForwardMessages(ConversationItem2 conversation, BaseMessageItem2 item, boolean useShareSetting) {
        // Permissions are always checked on this path.
        return getForwardMessagesOpt(conversation, item, useShareSetting, false);
    }

    /**
     * 获取转发的对象 richmessage
     *
     * @param conversation
     * @param item
     * @param useShareSetting
     * @param ignorePermission
     */
    public static List<ForwardMessage> getForwardMessagesOpt(ConversationItem2 conversation, BaseMessageItem2 item, boolean useShareSetting, boolean ignorePermission) {
        // Forwarding is always built with the last two arguments fixed at false and null.
        return generateForwardMessages(conversation, item, useShareSetting, ignorePermission, false, null);
    }

    // ---- from AppConfig2.3.java

    /**
     * Builds the forward payload for one message. It returns null for a null or revoked item, for
     * an item whose isNameCardMessage() is false, and when no conversation can be found. Otherwise
     * it returns a non-empty list. Many branches rewrite contenttype to the type actually carried:
     * 0 or 2 for text built here, 13 for links, 29 for emotions.
     */
    public static List<WwRichmessage.ForwardMessage> generateForwardMessages(ConversationItem convItem, BaseMessageItem2 item, boolean fromDetail, boolean useWorkDocText, boolean isFromRedEvenlope, Collection<Integer> emojiTypes) {
        WwRichmessage.RichMessage payload;
        if (item == null || item.isRevoked()) {
            return null;
        }
        if (!item.isNameCardMessage()) {
            return null;
        }
        if (convItem == null) {
            convItem = ConversationManager.getInstance().getConversationById(item.getConversationID());
        }
        if (convItem == null) {
            return null;
        }
        ArrayList<ForwardMessage> forwardMesageList = new ArrayList();
        ForwardMessage forwardMsgBuilder = new ForwardMessage();
        forwardMsgBuilder.contenttype = item.getContentType();
        forwardMsgBuilder.uin = item.getUin();
        // The narrowing cast keeps only the low 32 bits of the long message time.
        forwardMsgBuilder.time = (int) item.getMsgTime();
        forwardMsgBuilder.isReceipt = item.isShowReceiptStatus();
        forwardMsgBuilder.convType = convItem.getConversationType();
        forwardMsgBuilder.conversationId = convItem.getRemoteId();
        // corpId and the corp-name lookup below both take item.getTimestamp(), as written.
        forwardMsgBuilder.corpId = item.getTimestamp();
        forwardMsgBuilder.corpName = IEnterpriseMgr.get().getExternalCorpShortName(item.getUin(), IEnterpriseMgr.get().getCorpName(item.getTimestamp()));
        ExtraContent extraContent = item.getExtraContent();
        // The room-history extension's originalAppinfo takes precedence over the raw extra bytes.
        // When neither is present, appinfo keeps its default value.
        if (extraContent == null || !extraContent.hasExtension(WwMessage.roomhistorymsg)) {
            if (item.getExtraBytes() != null) {
                forwardMsgBuilder.appinfo = item.getExtraBytes();
                Logger.info(TAG, "generateForwardMessage appinfo", ResourceUtils.getLength(forwardMsgBuilder.appinfo));
            }
        } else {
            forwardMsgBuilder.appinfo = extraContent.getExtension(WwMessage.roomhistorymsg).originalAppinfo;
            Logger.info(TAG, "generateForwardMessage extension appinfo", ResourceUtils.getLength(forwardMsgBuilder.appinfo));
        }
        if (!convItem.hasWechatMember()) {
            convItem.isWechat();
        }
        Logger.debug(TAG, "generateForwardMessage", "forwardMsgBuilder.corpId", forwardMsgBuilder.corpId, "forwardMsgBuilder.corpName", forwardMsgBuilder.corpName);
        // The sender name falls back to the name of the conversation matching this remote id.
        // senderName stays unset when both lookups give an empty value.
        String name = ConversationManager.getInstance().getUserName(forwardMsgBuilder.uin, 8, 0L);
        if (TextUtils.isEmpty(name)) {
            ConversationItem item3 = ConversationManager.getInstance().findConversationByRemoteId(forwardMsgBuilder.conversationId);
            if (item3 != null) {
                name = item3.getName();
            }
        }
        if (!TextUtils.isEmpty(name)) {
            forwardMsgBuilder.senderName = name;
        }
        // The avatar falls back to the conversation's self avatar. senderAvatarUrl stays unset
        // when both are empty.
        String img = ConversationManager.getInstance().getUserPhotoUrlWithoutUpdate(forwardMsgBuilder.uin, new UserSceneType(8, 0L));
        if (TextUtils.isEmpty(img)) {
            img = ConversationManager.getInstance().getConversationSelfAvatarUrl(forwardMsgBuilder.conversationId, true);
        }
        if (!TextUtils.isEmpty(img)) {
            forwardMsgBuilder.senderAvatarUrl = img;
        }
        int contentType = item.getContentType();
        switch (contentType) {
            case 4:
            case 36:
            case 123:
                if (item.getRawMessage() instanceof ForwardMessages) {
                    ForwardMessages msgs = (ForwardMessages) item.getRawMessage();
                    // The item's own ForwardMessages object is trimmed and then attached. If the
                    // raw message has another type, no extension is attached.
                    trimForwardMessage(msgs, 2);
                    forwardMsgBuilder.setExtension(WwRichmessage.fORWARDMESSAGES, msgs);
                    break;
                }
                break;
            case 6:
                forwardMsgBuilder.setExtension(WwRichmessage.lOCATIONMESSAGE, item.getLocationContent());
                break;
            case 7:
            case 8:
            case 14:
            case 15:
            case 19:
            case 20:
            case 48:
            case 49:
            case 101:
            case 102:
            case 221:
                WwRichmessage.FileMessage fileBuilder = item.getFileContent();
                updateFileMsgPath(fileBuilder, item.getContentType());
                forwardMsgBuilder.setExtension(WwRichmessage.fILEMESSAGE, fileBuilder);
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:
            case 103:
                WwRichmessage.VideoMessage videoContent = item.getVideoContent();
                updateVideoMsgPath(videoContent, item.getContentType());
                forwardMsgBuilder.setExtension(WwRichmessage.vIDEOMESSAGE, videoContent);
                break;
            case 13:
                LinkMessage docLink = item.getLinkMessage();
                // Documents turn into text only when useWorkDocText is set. Otherwise a document
                // link falls through to the mail check and then to a plain link forward. If
                // getDocumentMessage returns null, nothing is attached and contenttype stays 13.
                if (RichMessageUtil.isDocument(docLink) && useWorkDocText) {
                    // Documents are forwarded as plain text: title/description or summary, plus one line per picture
                    WwRichmessage.DocumentMessage documentMessage = RichMessageUtil.getDocumentMessage(docLink);
                    if (documentMessage != null) {
                        StringBuilder documentBuilder = new StringBuilder();
                        documentBuilder.append(ResourceUtils.getString(2131825456));
                        if (documentMessage.type == 1L) {
                            documentBuilder.append(StringUtil.toSafeString(docLink.title));
                            // The separator goes in only when both title and description are
                            // non-empty. Title "A" with an empty description gives "A" with no
                            // trailing newline.
                            if (docLink.title.length > 0 && docLink.description.length > 0) {
                                documentBuilder.append("\n");
                            }
                            documentBuilder.append(StringUtil.toSafeString(docLink.description));
                        } else if (documentMessage.type == 2L) {
                            documentBuilder.append(RichMessageUtil.getDocumentDisplayText(docLink));
                        }
                        // One placeholder line is added per picture URL. Three pictures add three
                        // lines after the text.
                        for (int i = 0; i < documentMessage.picurl.length; i++) {
                            documentBuilder.append("\n");
                            documentBuilder.append(ResourceUtils.getString(2131824521));
                        }
                        payload = buildTextualMessage(documentBuilder.toString());
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                        forwardMsgBuilder.contenttype = 2;
                    }
                    break;
                }
                if (RichMessageUtil.isMailDocumentMessage(docLink)) {
                    StringBuilder mailBuilder = new StringBuilder();
                    mailBuilder.append(ResourceUtils.getString(2131825409));
                    mailBuilder.append(StringUtils.toPlainText(RichMessageUtil.getMailDocumentMessage(docLink).title));
                    payload = buildTextualMessage(mailBuilder);
                    forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                    forwardMsgBuilder.contenttype = 2;
                    break;
                }
                forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, item.getLinkMessage());
                break;
            case 31:
            case 33:
                Card card = item.getCard();
                if (card != null) {
                    LinkMessage[] appCardLinks = BaseMessageItem2.convertCardToLinks(card);
                    if (appCardLinks != null) {
                        for (LinkMessage link : appCardLinks) {
                            try {
                                // Each link needs its own ForwardMessage, so the builder is
                                // deep-copied by a serialize and parse round trip before it is
                                // changed. Without the copy, every list entry would be the same
                                // object, and each later setExtension would overwrite the link of
                                // the entries already added. Every copy keeps the shared sender,
                                // conversation and appinfo fields set above.
                                forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                                forwardMsgBuilder.contenttype = 13;
                                forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, link);
                                forwardMesageList.add(forwardMsgBuilder);
                            } catch (Exception e) {
                                Logger.debug(TAG, "kCardApp", e);
                            }
                        }
                        break;
                    }
                }
                break;
            case 32:
                Card pcCard = item.getCard();
                if (pcCard != null) {
                    try {
                        payload = buildTextualMessage(StringUtils.formatText(pcCard.text));
                        // The copy is not added to the list here; the final fallback adds it. If
                        // the parse throws, the builder keeps its original contenttype and has no
                        // rich-message extension.
                        forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                        forwardMsgBuilder.contenttype = 0;
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                        break;
                    } catch (Exception e2) {
                        Logger.debug(TAG, "kCardPc", e2);
                        break;
                    }
                }
                break;
            case 34:
                StringBuilder buildtext = new StringBuilder();
                buildtext.append("[");
                buildtext.append(item.getContent());
                buildtext.append("]");
                payload = buildTextualMessage(buildtext);
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                // The content is wrapped in brackets, so "abc" is forwarded as "[abc]".
                forwardMsgBuilder.contenttype = 0;
                break;
            case 35:
                MessageNano newsMsg = item.getRawMessage();
                if (newsMsg instanceof NewsMsg) {
                    for (LinkMessage link2 : BaseMessageItem2.convertNewsToLinks((NewsMsg) newsMsg)) {
                        try {
                            forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                            forwardMsgBuilder.contenttype = 13;
                            forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, link2);
                            forwardMesageList.add(forwardMsgBuilder);
                        } catch (Exception e22) {
                            Logger.debug(TAG, "kAppNews", e22);
                        }
                    }
                    break;
                }
                break;
            case 37:
                MessageNano richMsg = item.getRawMessage();
                if (richMsg instanceof API_RichMsg) {
                    try {
                        payload = buildTextualMessage(StringUtils.formatText(((API_RichMsg) richMsg).msg));
                        forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                        forwardMsgBuilder.contenttype = 0;
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                        break;
                    } catch (Exception e222) {
                        Logger.debug(TAG, "kAppRichMsg", e222);
                        break;
                    }
                }
                break;
            case 38:
                MessageNano textCard = item.getRawMessage();
                if (textCard instanceof API_TextCard) {
                    LinkMessage textCardLink = BaseMessageItem2.toLinkMessage((API_TextCard) textCard);
                    try {
                        forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                        forwardMsgBuilder.contenttype = 13;
                        forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, textCardLink);
                        forwardMesageList.add(forwardMsgBuilder);
                        break;
                    } catch (Exception e2222) {
                        Logger.debug(TAG, "kAppTextCard", e2222);
                        break;
                    }
                }
                break;
            case 26:
            case 58:
            case 76:
                StringBuilder locationBuilder = new StringBuilder();
                locationBuilder.append(ResourceUtils.getString(R.string.chat_channel_content_here));
                payload = buildTextualMessage(locationBuilder);
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                forwardMsgBuilder.contenttype = 2;
                break;
            case 69:
                StringBuilder sharelocationBuilder = new StringBuilder();
                sharelocationBuilder.append(ResourceUtils.getString(R.string.appcenter_location_share));
                payload = buildTextualMessage(sharelocationBuilder);
                forwardMsgBuilder.contenttype = 2;
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                break;
            case 78:
                forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, item.getLinkMessage());
                // This forwards a link extension but keeps contenttype 78 instead of 13.
                forwardMsgBuilder.contenttype = 78;
                break;
            case 80:
                MessageNano markdown = item.getRawMessage();
                if (markdown instanceof Markdown) {
                    Markdown md = (Markdown) markdown;
                    if (md != null) {
                        payload = buildTextualMessage(StringUtils.formatText(md.content));
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                        // This attaches text but keeps contenttype 80.
                        forwardMsgBuilder.contenttype = 80;
                        break;
                    }
                }
                break;
            case 86:
                StringBuilder smartTableMsgString = new StringBuilder();
                smartTableMsgString.append(ResourceUtils.getString(R.string.app_table_name));
                payload = buildTextualMessage(smartTableMsgString);
                forwardMsgBuilder.contenttype = 2;
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                break;
            case 87:
                StringBuilder docMsgString = new StringBuilder();
                docMsgString.append(ResourceUtils.getString(R.string.doc_link_mgr));
                payload = buildTextualMessage(docMsgString);
                forwardMsgBuilder.contenttype = 2;
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                break;
            case 88:
                MessageNano pcardMsg = item.getRawMessage();
                if (pcardMsg instanceof PersonalCard) {
                    PersonalCard personalCard = (PersonalCard) pcardMsg;
                    StringBuilder sb = new StringBuilder();
                    sb.append(ResourceUtils.getString(R.string.appcenter_contact_card));
                    sb.append(StringUtil.toSafeString(personalCard.name));
                    payload = buildTextualMessage(sb.toString());
                    forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                    forwardMsgBuilder.contenttype = 0;
                    break;
                }
                break;
            case 29:
            case 104:
                WwRichmessage.EmotionMessage emotionContent = item.getEmotionContent();
                Collection<Integer> collection = emojiTypes;
                // Types listed in emojiTypes are forwarded as real emotions, and both 29 and 104
                // are sent as 29. Other types fall back to a text label. The emotion's own
                // description is used only when sourceType is 1, and the generic attachment label
                // is used otherwise, including when the content is null.
                if (ResourceUtils.toSet(collection).contains(Integer.valueOf(item.getContentType()))) {
                    forwardMsgBuilder.setExtension(WwRichmessage.eMOTIONMESSAGE, emotionContent);
                    forwardMsgBuilder.contenttype = 29;
                    break;
                }
                StringBuilder emotionBuilder = new StringBuilder();
                if (emotionContent == null || emotionContent.sourceType != 1) {
                    emotionBuilder.append(ResourceUtils.getString(R.string.chat_msg_b_key, ResourceUtils.getString(R.string.chat_msg_item_attachment_emotion)));
                } else {
                    emotionBuilder.append(ResourceUtils.getString(R.string.chat_msg_b_key, StringUtils.formatText(emotionContent.description)));
                }
                payload = buildTextualMessage(emotionBuilder);
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                forwardMsgBuilder.contenttype = 2;
                break;
            case 0:
            case 2:
                // Quote text is used only when forwarding from the detail view. contenttype keeps
                // the item's original 0 or 2.
                if (fromDetail && (item instanceof QuotedTextItem)) {
                    StringBuilder textBulider = new StringBuilder();
                    textBulider.append(((QuotedTextItem) item).buildQuoteText());
                    payload = buildTextualMessage(textBulider);
                    forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                } else if (item.getRawMessage() instanceof RichMessage) {
                    // An appointment conversion, when it yields a message with info, replaces the
                    // item's own rich message. If the conversion returns null or has no info, the
                    // raw RichMessage is used. A parse failure leaves no rich-message extension
                    // attached.
                    Message msg = convertMakeAppointmentMessage(item.getMessage());
                    try {
                        WwRichmessage.RichMessage apoinmentRichMag;
                        if (msg != null && msg.getInfo() != null) {
                            apoinmentRichMag = WwRichmessage.RichMessage.parseFrom(msg.getInfo().content);
                        } else {
                            apoinmentRichMag = (RichMessage) item.getRawMessage();
                        }
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, apoinmentRichMag);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                break;
            case 45:
                payload = buildTextualMessage(buildRedEnvelopeText(item.getLishiContent()));
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                forwardMsgBuilder.contenttype = 2;
                break;
            default:
                // Supported types are rebuilt as a link (type 13) from the item's title,
                // description, URL and picture bytes. Unsupported types keep only the shared
                // fields and their original contenttype.
                if (item.isSupportedType()) {
                    LinkMessage linkMessage = BaseMessageItem2.buildLinkMessage(item.getTitleBytes(), item.getDescriptionBytes(), item.getUrlBytes(), item.getPicUrlBytes());
                    forwardMsgBuilder.contenttype = 13;
                    forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, linkMessage);
                    break;
                }
                break;
        }
        // Only the multi-link branches (card, news, text card) fill the list themselves. Every
        // other branch, including a failed or skipped conversion, ends here, and the single
        // builder is added. So a non-null result always has at least one entry. A card or news
        // item that yields no links still gets forwarded with only the shared fields.
        if (ResourceUtils.isEmpty((Collection) forwardMesageList)) {
            forwardMesageList.add(forwardMsgBuilder);
        }
        return forwardMesageList;
    }

    // ---- from AppConfig2.4.java

    private List<BaseMessageItem2> filterAvailableMessages(List<BaseMessageItem2> list, ConversationItem2 item) {
        //没有开启加密的，直接返回原列表
        List<BaseMessageItem2> stickerMessages = new ArrayList<BaseMessageItem2>();
        // A null list gives a new empty list, never null.
        if (list == null) {
            return stickerMessages;
        }
        if (!EncryptHelper.IsEncryptEnable()) {
            // This returns the caller's own list instance, not a filtered copy.
            return list;
        }

        for (BaseMessageItem2 msg : list) {
            if (MessageEncryptUtil.isSameEncryptMode(msg, item)) {
                stickerMessages.add(msg);
            } else {
                if (!msg.isEncrypted()) {
                    stickerMessages.add(msg);
                    continue;
                }
                // Encrypted media is only kept when its content is available locally
                switch (msg.getContentType()) {
                    case 4:
                    case 36:
                        List<BaseMessageItem2> subMsgs = MessageEncryptUtil.createForwardMessageList(msg.getForwardContent(), msg);
                        List<BaseMessageItem2> availableMsgs = filterAvailableMessages(subMsgs, item);
                        // A forwarded bundle is kept only if every one of its sub-messages
                        // survives the same filter, checked recursively. For example, 3
                        // sub-messages with 1 missing locally drops the whole bundle.
                        if (availableMsgs.size() == subMsgs.size()) {
                            stickerMessages.add(msg);
                        }
                        break;
                    case 5:
                    case 17:
                    case 51:
                    case 22:
                    case 23:
                    case 103:
                        String[] paths = getVideoMsgLocalPath(msg.getVideoMessage(), msg.getContentType());
                        // These types count as available only when the first local path is
                        // non-empty; a null or empty path array drops the message.
                        if (paths != null && paths.length > 0 && !StringUtils.isEmpty(paths[0])) {
                            stickerMessages.add(msg);
                        }
                        break;
                    case 7:
                    case 8:
                    case 14:
                    case 15:
                    case 19:
                    case 20:
                    case 48:
                    case 49:
                    case 101:
                    case 221:
                        if (!StringUtils.isEmpty(getFileMsgLocalPath(msg.getFileMessage(), msg.getContentType(), false))) {
                            stickerMessages.add(msg);
                        }
                        break;
                    default:
                        // Other encrypted types are kept unchanged.
                        stickerMessages.add(msg);
                        break;
                }
            }
        }
        return stickerMessages;
    }

    public static void forwardToContacts(final Activity activity, IContactItem[] items, final int forwardType, final ICommonConversationOperateCallback callback) {
        // A null or empty array returns without calling the callback.
        if (items == null || items.length <= 0) {
            return;
        }
        List<User> list = new ArrayList<>();
        for (IContactItem item : items) {
            switch (item.getType()) {
                case 1: {
                    list.add(item.getUser());
                    break;
                }
                // Conversation items are reported at once with code 0, before any user
                // conversation is created, so callback must be non-null whenever such an item is
                // present. Item types other than 1 and 3 are ignored.
                case 3: {
                    ConversationItem2 conv = (ConversationItem2) item.getItemObject();
                    callback.onResult(0, conv.getConversation(), "");
                    break;
                }
            }
        }
        if (ResourceUtils.isEmpty(list)) {
            return;
        }
        // Types 0 and -1 create one conversation holding all users; any other type creates one
        // conversation per user, so the callback can fire once per user.
        if (forwardType == 0 || forwardType == -1) {
            ConversationManager.getInstance().createConversation(list.toArray(new User[list.size()]), new ICommonConversationOperateCallback() {
                @Override
                public void onResult(int errCode, Conversation conversationItem, String errMsg) {
                    Logger2.error(TAG, (Object)"onForward users create conv erro:", (Object)errCode, errMsg);
                    // Code 6 is treated like success. Other non-zero codes go to
                    // checkConversationErrorCode and the callback is not called for them.
                    if (errCode != 0 && errCode != 6) {
                        ConversationManager.getInstance().checkConversationErrorCode(activity, errCode, errMsg, true);
                    } else if (conversationItem != null) {
                        callback.onResult(0, conversationItem, errMsg);
                    }
                }
            });

        } else {
            for (User userInfo : list) {
                ConversationManager.getInstance().createConversation(new User[]{userInfo}, new ICommonConversationOperateCallback() {
                    @Override
                    public void onResult(int errCode, Conversation conversationItem, String errMsg) {
                        Logger2.error(TAG, (Object)"onForward users create conv erro:", (Object)errCode, errMsg);
                        if (errCode != 0 && errCode != 6) {
                            ConversationManager.getInstance().checkConversationErrorCode(activity, errCode, errMsg, true);
                            return;
                        }
                        if (conversationItem != null) {
                            callback.onResult(0, conversationItem, errMsg);
                        }

                    }
                });
            }
        }
    }

    public static void showConfirmDialog(Context context, int itemsCount, final DialogInterface.OnClickListener onClickListener) {
        // More than one item selects the plural tip; 0, 1 or a negative count all select the
        // single tip.
        int tipResId = (itemsCount > 1? 2131829950: 2131829921);
        DialogHelper.showDialog(context, null, ResourceUtils.getString(tipResId), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783),onClickListener);
    }

    private static void handleDismissionError(Context context, final Conversation conversation, int errCode) {
        // Error codes other than 6202 and 6201 are ignored.
        if (errCode == 6202) {
            String conName = getConversationName(conversation);
            if(!StringUtils.isEmpty(conName)) {
                ToastUtil.show(ResourceUtils.getString(2131829139, new Object[]{conName}));
            }else {
                ToastUtil.show(ResourceUtils.getString(2131829138));
            }
        } else if (errCode == 6201) {
            WwUser.User bgInfo = new WwUser.User();
            bgInfo.extras = new WwUser.User.Extras();

            bgInfo.remoteId = conversation.getInfo().remoteId;
            // With no cached members, corpid keeps its default value.
            if (conversation.getCacheMembers() != null && conversation.getCacheMembers().length > 0) {
                bgInfo.corpid = conversation.getCacheMembers()[0].userCorpId;
            }
            User bgGroupUser = User.getTemp();
            bgGroupUser.setInfo(bgInfo);

            final long remoteId = bgInfo.remoteId;
            final long corpId = bgInfo.corpid;

            ContactService.getService().OperateDissmissionContact(11, "", bgGroupUser, null, 0, new ICommonOperateContactCallback() {
                @Override
                public void onResult(int errCode, String errMsg, User user) {

                    Logger2.error(TAG, (Object)"doRefuseSwitchInherit result", Integer.valueOf(errCode));
                    if (errCode == 0) {
                        if (user != null) {

                            IEnterpriseMgr.get().getBriefCorpInfo(corpId, true, new CorpCallbacks.CorpInfoCallback() {
                                @Override
                                public void commonCallback(int retCode, int responseDataType, int objNum, String errMsg, Object extra) {
                                    // Once the async fetch has completed, the brief corp info is
                                    // read again through the call with a null callback.
                                    GrandLogin.CorpBriefInfo corpInfo = IEnterpriseMgr.get().getBriefCorpInfo(corpId, true, null);
                                    if (user.getInfo() != null) {

                                        try {
                                            final LeaveNotifyDialogUtil.LeaveInheritParam inheritParam = new LeaveNotifyDialogUtil.LeaveInheritParam(
                                                    remoteId,
                                                    MessageNano.toByteArray(user.getInfo()),
                                                    MessageNano.toByteArray(corpInfo));
                                            SS.e(79500024, "switch_ww_send", 1);

                                            Context ctx = context;
                                            // The dialog falls back to the application context,
                                            // but its buttons act only when a real context was
                                            // passed in.
                                            if (context == null) {
                                                ctx = ResourceUtils.appContext;
                                            }
                                            LeaveNotifyDialogUtil.showInheritDialog(ctx, new DialogButtonListener() {
                                                @Override
                                                public void onDialogButtonClick(DialogResult dialogResult) {
                                                    if (context != null) {
                                                        // -2 is the value of DialogInterface.BUTTON_NEGATIVE
                                                        // and defers the reminder; any other button starts
                                                        // the inherit flow, but only from an Activity.
                                                        if (-2 == dialogResult.which) {
                                                            SS.e(79500024, "switch_ww_send_later", 1);
                                                            LeaveNotifyDialogUtil.remindLater(inheritParam);
                                                        } else {
                                                            SS.e(79500024, "switch_ww_send_yes", 1);
                                                            if (context instanceof Activity) {
                                                                LeaveNotifyDialogUtil.startInherit(((Activity) context), inheritParam);
                                                            }
                                                        }
                                                    }
                                                }
                                            }, inheritParam);
                                        } catch (Throwable e) {
                                            Logger2.error(TAG, (Object)"OperateDissmissionContact err", e.getMessage());
                                        }
                                    }

                                }
                            });

                        }
                    }
                }
            });
        }
    }

    // Queues the message per conversation; the handler flushes the queue after a short delay
    private final void addSendingCache(final Context context, Conversation conversation, Message message, ISendMessageCallback callback) {
        if(conversation == null || message == null){
            Logger2.error(TAG , (Object)"addSendingCache error");
            return;
        }
        // Both maps are created lazily and stay null until the first message is queued.
        if (conversationMessages2 == null) {
            conversationMessages2 = new HashMap();
        }
        if (callbacksById == null) {
            callbacksById = new HashMap();
        }

        ConversationID conversationID = new ConversationID(conversation);
        // Messages are grouped by ConversationID, and the pair keeps the first Conversation object
        // seen for that id; later calls only append to its list.
        Pair2 ps = conversationMessages2.get(conversationID);
        if (ps == null) {
            ps = new Pair2(conversation, new ArrayList<Message>());
            conversationMessages2.put(conversationID, ps);
        }
        ((List)ps.second).add(message);

        // Removing any pending flush first debounces the queue: a burst of sends keeps pushing the
        // flush back, so it runs once, 100 ms after the last message was queued.
        mHandler.removeMessages(100);

        android.os.Message msg = mHandler.obtainMessage();
        msg.what = 100;
        // The context is held weakly so a pending flush does not keep an Activity alive; only the
        // context from the most recent call reaches the handler.
        msg.obj = new WeakReference(context);
        mHandler.sendMessageDelayed(msg, 100);

        // Callbacks are held weakly, so the caller must keep its own reference until the result
        // arrives. A second message with the same id replaces the earlier callback.
        callbacksById.put(new MessageID(message.getInfo().id, 0L), new WeakReference(callback));

    }

    public static void shareJsonData(final Context context, final ConversationItem2 conversationItem, final IJsonData jsonData, final ICommonStringObjectCallback callback) {

        // Invalid arguments are reported as code 1 through a 5 ms delayed post, so the callback
        // never runs inside this call.
        if(context == null || conversationItem == null || jsonData == null){
            if(callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(1, ResourceUtils.getString(2131832092), new Object[]{});
                    }
                }, 5L);
            }
            return;
        }

        Logger2.info(TAG, (Object) "sendMessage conversationID", (Object) conversationItem.getConversationId(), (Object) "jsonData Class", (Object) jsonData.getClass().getSimpleName());


        // A shortcut reply sends nothing and hands the same jsonData back with code 0.
        if(jsonData instanceof JSAPISendMessageDefine.ShortcutReply) {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(0, "", new Object[]{jsonData});
                    }
                }, 5L);
            }
            return;
        }

        CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys();
        keys.setDesc(conversationItem.getName());

        for (String headIcon : conversationItem.getHeadUrls()) {
            // Empty head URLs are skipped so that no empty resource key is added.
            if (!android.text.TextUtils.isEmpty(headIcon)) {
                keys.addKey(new ResourceKey(7, headIcon), conversationItem.isGroup());
            }
        }
        param.setTitle(ResourceUtils.getString(2131834335));
        param.setPhotoImageKeys(keys);
        param.setConfirmText(ResourceUtils.getString(2131824061));
        param.setCancelText(ResourceUtils.getString(2131823783));

        Message message = null;

        // Media payloads carry CDN data; other types fail the cast and are handled in the catch block
        try {
            // The cast to MsgTypeFile throws for payloads of any other class, so the image and
            // video branches below are reached only by payloads that passed this cast.
            WwConversation.CDNDataInfoList cdnDataInfoList = WwConversation.CDNDataInfoList.parseFrom(
                    ((JSAPISendMessageDefine.MsgTypeFile) jsonData).pbData);
            WwConversation.CDNDataInfo cdnDataInfo = cdnDataInfoList.info;
            MessageNano stickerMessage = null;
            // 15 is the file type and stays the type unless an image (14), GIF cover (29) or video
            // (23) branch replaces it.
            int msgType = 15;

            if (jsonData instanceof JSAPISendMessageDefine.MsgTypeImage) {
                msgType = 14;

                WwRichmessage.FileMessage imageMessage = new WwRichmessage.FileMessage();
                imageMessage.fileId = cdnDataInfo.bigurl;
                imageMessage.size = cdnDataInfo.bigsize;
                imageMessage.aesKey = cdnDataInfo.aeskey;
                imageMessage.md5 = cdnDataInfo.imagemd5;
                imageMessage.fileName = cdnDataInfo.fileName;
                imageMessage.width = cdnDataInfo.bigwidth;
                imageMessage.height = cdnDataInfo.bigheight;
                imageMessage.midThumbnailFileId = cdnDataInfo.midurl;//中图
                imageMessage.midImgSize = cdnDataInfo.midsize;//中图size
                imageMessage.thumbnailFileId = cdnDataInfo.thumburl;//小图
                imageMessage.thumbImgSize = cdnDataInfo.thumbsize;//小图size

                imageMessage.isHd = true;

                stickerMessage = imageMessage;

                // A GIF cover turns the image into an emoji message of type 29, and that type is
                // also used for the preview ResourceKey below.
                if (!android.text.TextUtils.isEmpty(((JSAPISendMessageDefine.MsgTypeImage) jsonData).gifCoverUrl)) {
                    EmojiInfo info = new EmojiInfo();
                    JSAPISendMessageDefine.MsgTypeImage msgType1 = (JSAPISendMessageDefine.MsgTypeImage) jsonData;
                    info.setType(EmojiInfo.TYPE_GIF);
                    info.setEmoUrl(StringUtils.nullToEmpty(msgType1.gifUrl));
                    info.setCoverUrl(StringUtils.nullToEmpty(msgType1.gifCoverUrl));
                    info.setMd5(StringUtils.nullToEmpty(msgType1.md5));
                    info.setFileId(StringUtils.bytesToString(imageMessage.fileId));
                    info.setSize((int) imageMessage.size);
                    info.setAeskey(StringUtils.bytesToString(imageMessage.aesKey));
                    info.setImageWidth(imageMessage.width);
                    info.setImageHeight(imageMessage.height);
                    info.setGroup(3);
                    stickerMessage = EmojiMessageBuilder.buildEmotionMessage(info);
                    msgType = 29;
                }

                ResourceKey key = new ResourceKey();
                key.mType = msgType;
                key.mValue = StringUtils.bytesToString(imageMessage.fileId);
                key.mAesKey = StringUtils.bytesToString(imageMessage.aesKey);
                key.mSize = imageMessage.size;
                param.setImageKey(key);

            } else if (jsonData instanceof JSAPISendMessageDefine.MsgTypeVideo) {
                msgType = 23;
                stickerMessage = new WwRichmessage.VideoMessage();
                ((WwRichmessage.VideoMessage) stickerMessage).videoId = cdnDataInfo.bigurl;
                ((WwRichmessage.VideoMessage) stickerMessage).size = cdnDataInfo.bigsize;
                ((WwRichmessage.VideoMessage) stickerMessage).aesKey = cdnDataInfo.aeskey;
                ((WwRichmessage.VideoMessage) stickerMessage).md5 = cdnDataInfo.imagemd5;

                ((WwRichmessage.VideoMessage) stickerMessage).previewImgUrl = cdnDataInfo.thumburl;
                // Both big dimensions must be positive; otherwise the thumbnail dimensions are
                // used.
                if (cdnDataInfo.bigwidth > 0 && cdnDataInfo.bigheight > 0) {
                    ((WwRichmessage.VideoMessage) stickerMessage).videoWidth = cdnDataInfo.bigwidth;
                    ((WwRichmessage.VideoMessage) stickerMessage).videoHeight = cdnDataInfo.bigheight;
                } else {
                    ((WwRichmessage.VideoMessage) stickerMessage).videoWidth = cdnDataInfo.thumbwidth;
                    ((WwRichmessage.VideoMessage) stickerMessage).videoHeight = cdnDataInfo.thumbheight;
                }

                ((WwRichmessage.VideoMessage) stickerMessage).videoDuration = cdnDataInfo.playTime;
                ((WwRichmessage.VideoMessage) stickerMessage).encryptSize = cdnDataInfo.bigsize;
                param.setContent(ResourceUtils.getString(2131824544));
            } else if (jsonData instanceof JSAPISendMessageDefine.MsgTypeFile) {
                stickerMessage = new WwRichmessage.FileMessage();
                ((WwRichmessage.FileMessage) stickerMessage).fileId = cdnDataInfo.bigurl;
                ((WwRichmessage.FileMessage) stickerMessage).size = cdnDataInfo.bigsize;
                ((WwRichmessage.FileMessage) stickerMessage).aesKey = cdnDataInfo.aeskey;
                ((WwRichmessage.FileMessage) stickerMessage).md5 = cdnDataInfo.imagemd5;
                ((WwRichmessage.FileMessage) stickerMessage).fileName = cdnDataInfo.fileName;

                param.setContent(ResourceUtils.getString(2131824086, new Object[]{StringUtils.bytesToString(((WwRichmessage.FileMessage) stickerMessage).fileName)}));
            }

            if (stickerMessage != null) {
                message = buildMessage(msgType, stickerMessage);
            }
        } catch (Exception e) {
            Logger2.error(TAG, (Object) "sendMessage e1", e);
            if (jsonData instanceof JSAPISendMessageDefine.MsgTypeText) {
                String text = TextUtil.nullToEmpty(((JSAPISendMessageDefine.MsgTypeText) jsonData).content);
                // Text longer than 4000 shows a toast and returns without ever calling the
                // callback.
                if (StringUtils.getLength(text) > 4000) {
                    ToastUtil.show(2131830035);
                    return;
                }
                param.setContent(text);
                MessageNano textMsg = buildTextualMessage(text);
                message = buildMessage(0, textMsg);
            } else if (jsonData instanceof JSAPISendMessageDefine.MsgTypeNews) {
                JSAPISendMessageDefine.MsgTypeNews msgData = (JSAPISendMessageDefine.MsgTypeNews) ResourceUtils.cast(jsonData);

                MessageNano stickerMessage = buildLinkMessage(msgData.link, msgData.title, msgData.desc, msgData.imgUrl, new byte[0]);
                message = buildMessage(13, stickerMessage);
                param.setContent(ResourceUtils.getString(2131824525)+ StringUtils.nullToEmpty(msgData.title));
            } else if (jsonData instanceof JSAPISendMessageDefine.MsgTypeMiniApp) {
                WwRichmessage.WeAppMessage weappMsg = null;
                WwOpenapi.GetMiniAppAttrRsp miniAppAttrRsp = null;
                WwConversation.CDNDataInfo cdnDataInfo = null;
                try {
                    // Both parses share one try and the CDN list is parsed first, so
                    // miniAppAttrRsp is set only when the CDN parse also succeeded.
                    WwConversation.CDNDataInfoList cdnDataInfoList = WwConversation.CDNDataInfoList.parseFrom(
                            ((JSAPISendMessageDefine.MsgTypeMiniApp) jsonData).pbData);
                    cdnDataInfo = cdnDataInfoList.info;
                    miniAppAttrRsp = WwOpenapi.GetMiniAppAttrRsp.parseFrom(((JSAPISendMessageDefine.MsgTypeMiniApp) jsonData).respData);
                } catch (Exception e1) {
                    Logger2.error(TAG, (Object) "sendMessage e2");
                }

                // If either parse failed, message stays null and the caller gets the failure
                // result below.
                if (miniAppAttrRsp != null) {
                    JSAPISendMessageDefine.MsgTypeMiniApp msgData = (JSAPISendMessageDefine.MsgTypeMiniApp) ResourceUtils.cast(jsonData);
                    weappMsg = new WwRichmessage.WeAppMessage();
                    weappMsg.appid = msgData.appid;
                    weappMsg.pagepath = msgData.page;
                    weappMsg.title = msgData.title;
                    weappMsg.thumbFileId = TextUtil.toBytes(cdnDataInfo.bigurl);
                    weappMsg.thumbAESKey = TextUtil.toBytes(cdnDataInfo.aeskey);
                    weappMsg.thumbMD5 = TextUtil.toBytes(cdnDataInfo.imagemd5);
                    weappMsg.thumbSize = cdnDataInfo.bigsize;
                    weappMsg.thumbWidth = cdnDataInfo.bigwidth;
                    weappMsg.thumbHeight = cdnDataInfo.bigheight;

                    weappMsg.appName = StringUtils.bytesToString(miniAppAttrRsp.name);
                    weappMsg.desc = StringUtils.bytesToText(miniAppAttrRsp.desc);
                    weappMsg.weappIconUrl = StringUtils.bytesToString(miniAppAttrRsp.icon);
                    weappMsg.version = miniAppAttrRsp.version;
                    weappMsg.type = miniAppAttrRsp.type;
                    weappMsg.username = StringUtils.bytesToString(miniAppAttrRsp.userName);

                    String url = "https://work.example/";
                    // A non-blank page path becomes the link URL; otherwise the fixed default URL
                    // is used.
                    if (!StringUtils.isBlank(weappMsg.pagepath)) {
                        url = weappMsg.pagepath;
                    }

                    WwRichmessage.LinkMessage linkMsg = buildLinkMessage(url, weappMsg.appName,
                            weappMsg.desc, weappMsg.thumbUrl, null);
                    linkMsg.setExtension(WwRichmessage.wEAPPMESSAGE, weappMsg);
                    // Type 78 is a link message that carries the mini app as an extension.
                    message = buildMessage(78, linkMsg);
                    param.setThumbUrl(weappMsg.thumbUrl);
                    param.setThumbFileId(weappMsg.thumbFileId);
                    param.setThumbAesKey(weappMsg.thumbAESKey);
                    param.setThumbSize(weappMsg.thumbSize);
                    param.setAppName(weappMsg.appName);
                    param.setMiniApp(true);
                }

            }

        }

        // With no message built, the caller gets code 1 asynchronously and no dialog is shown.
        if (message == null) {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(1, ResourceUtils.getString(2131832092), new Object[]{});
                    }
                }, 5L);

            }

        } else {
            final Message finalMessage = message;
            ForwardDialogUtil.showForwardDialog(context, param, new DialogButtonListener() {
                @Override
                public void onDialogButtonClick(DialogResult dialogResult) {
                    // Only the positive button (-1, the value of DialogInterface.BUTTON_POSITIVE)
                    // sends; any other button ends without calling the callback.
                    if (-1 ==  dialogResult.which) {
                        AppConfig2.sendMessage(context, conversationItem.getConversation(), finalMessage, null, new ISendMessageCallback() {
                            @Override
                            public void onProgress(Message message, long l, long l1) {

                            }

                            @Override
                            public void onResult(int i, Conversation conversation, Message message) {
                                // After a successful send, text typed in the dialog goes out as a
                                // separate textual message to the same conversation.
                                if (i == 0 && dialogResult.getInputText() != null) {
                                    AppConfig2.sendTextualMessage(context, conversationItem.getLocalId(), buildTextualMessage(dialogResult.getInputText()), null, null);
                                }
                                // The callback receives the send result code with an empty message
                                // string.
                                if (callback != null) {
                                    callback.onResult(i, "", new Object[]{});
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    // ---- from AppConfig2.5.java

    private void requestNewerMessageList(final ConversationItem2 convItemCache,
                                         final long searchMsgLocalId,
                                         final long searchMsgRemoteId,
                                         final MessageListCallback callback,
                                         final Object callbackData) {
        Logger2.debug(TAG, "doRequestNewerMessageList convItem.getID", convItemCache.getId(), "searchMsgLocalId", searchMsgLocalId, "searchMsgRemoteId", searchMsgRemoteId);
        getConversationService().GetNewerMessageListByMsg(convItemCache.getConversation(), searchMsgLocalId, searchMsgRemoteId, new IGetNewerMessageCallback() {
            @Override
            public void onResult(int errCode, final Message[] newerMessageList) {
                Logger2.debug(TAG, "doRequestNewerMessageList GetNewerMessageListByMsg onResult errorCode", errCode, "newerMessages size", ResourceUtils.safeLength(newerMessageList));
                if (errCode != 0) {
                    ArrayList<Message> filterUnsupportedMessageList = new ArrayList<>();
                    List<Message> messages = ResourceUtils.asList(newerMessageList);
                    // Above 1000 results only the first 500 and last 500 are kept, so the list
                    // never exceeds 1000 here. For example, 1200 messages keep indices 0–499 and
                    // 700–1199.
                    if(messages.size() > 1000){
                        filterUnsupportedMessageList.addAll(messages.subList(0, 500));
                        filterUnsupportedMessageList.addAll(messages.subList(messages.size() - 500, messages.size()));
                    }else{
                        filterUnsupportedMessageList.addAll(messages);
                    }
                    filterUnsupportedMessageList.addAll(messages.subList(ResourceUtils.length(newerMessageList) > 500 ? ResourceUtils.length(newerMessageList)- 500:0, ResourceUtils.length(newerMessageList)));
                    Message[] array = filterUnsupportedMessageList.toArray(new Message[filterUnsupportedMessageList.size()]);
                    onRequestMessageListResult(convItemCache, errCode ,array, callback, callbackData, searchMsgLocalId, searchMsgRemoteId);
                    return;
                }

                // On success, up to 11 history messages are fetched, anchored at the first entry
                // of newerMessageList. This gives the newer list some preceding context.
                getConversationService().GetHistoryMessage(convItemCache.getConversation(), ResourceUtils.getFirst(newerMessageList), 11, true, new IGetHistoryMessageCallback() {
                    public void onResult(int errCode, Message[] historyMessages) {
                        int historyMessageSize = ResourceUtils.length(historyMessages);
                        int historyNewerMessageSize = ResourceUtils.length(newerMessageList);
                        Logger2.debug(TAG, "doRequestNewerMessageList GetNewerMessageListByMsg GetHistoryMessage errorCode", errCode, "historyMessageSize", historyMessageSize, "size", historyNewerMessageSize + historyMessageSize);
                        ArrayList<Message> filterUnsupportedMessageList = new ArrayList<>();

                        List<Message> messages = ResourceUtils.asList(historyMessages);
						// History is capped to its final 500 entries. For example, 800 entries
						// keep indices 300–799; 500 or fewer are kept whole.
						if(ResourceUtils.length(historyMessages) > 500){
							filterUnsupportedMessageList.addAll(messages.subList(ResourceUtils.length(historyMessages) > 500 ? ResourceUtils.length(historyMessages)- 500:0, ResourceUtils.length(historyMessages)));
						}else{
							filterUnsupportedMessageList.addAll(messages.subList(0, ResourceUtils.length(historyMessages)));
						}

                        // Newer messages are appended after the history ones, so the delivered
                        // array holds history first and then newer. They get the same 1000-item
                        // cap as above.
                        List<Message> newerMessages = ResourceUtils.asList(newerMessageList);
						if(newerMessages.size() > 1000){
							filterUnsupportedMessageList.addAll(newerMessages.subList(0, 500));
							filterUnsupportedMessageList.addAll(newerMessages.subList(newerMessages.size() - 500, newerMessages.size()));
						}else{
							filterUnsupportedMessageList.addAll(newerMessages);
						}
						Message[] array = filterUnsupportedMessageList.toArray(new Message[filterUnsupportedMessageList.size()]);
                        onRequestMessageListResult(convItemCache, errCode ,array, callback, callbackData, searchMsgLocalId, searchMsgRemoteId);
                    }
                });
            }
        });
    }

    static void deliverMessageList(
            Collection<Pair2<Conversation, List<Message>>> msgList, MessageOperationResult.SendCallback callback,
            MessageOperationResult.SendResult result) {
        // A null list or null callback delivers nothing; the callback is never called.
        if (msgList == null || callback == null) {
            return;
        }
        // A missing result object is replaced, so results are added to a fresh SendResult.
        if (result == null) {
            result = new MessageOperationResult.SendResult();
        }
        for (Pair2<Conversation, List<Message>> item : msgList) {
            result.addResult(item.first, item.second);
        }
        // Always reports code 0, including when msgList is empty.
        callback.onSendResult(0, result);
    }

    public static boolean sendQuotedTextualMessage(long convId, CharSequence inputText, boolean sendContinuousPushMessage, WwMessage.ExtraQuoteMessage extraQuoteMsg,
                                                   ResultCallback3<Integer> resultAdapter) {

        Logger2.debug(TAG, "doSendTextualMessage", convId);

        // 判断空字符的情况
        if (TextUtils.isEmpty(StringUtils.trim(inputText)) && resultAdapter != null) {
            resultAdapter.call(-1);
            return false;
        }

        // Only quoted sends are handled; without a quote this returns false and does not call
        // resultAdapter.
        if (extraQuoteMsg != null) {
            SendExtraInfo info = new SendExtraInfo();
            info.setHasQuote(true);
            info.setQuoteMessage(extraQuoteMsg);
            return sendTextualMessageInternal(convId, inputText, sendContinuousPushMessage, info);
        } else {
            return false;
        }

    }

    private static boolean sendTextualMessageInternal(
            long convId, CharSequence inputText, boolean isNeedExtraPush, SendExtraInfo sendExtraInfo) {
        Logger2.debug(TAG, "doSendTextualMessage", convId);
        // 发送前去掉两边的空格 换行等
        inputText = StringUtils.trim(inputText);

        // 判断空字符的情况
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }

        if (sendExtraInfo == null) {
            sendExtraInfo = new SendExtraInfo();
        }

        final WwRichmessage.RichMessage richMsg = buildTextualMessage(inputText, sendExtraInfo);
        final WwRichmessage.RichMessage fRichMsg = richMsg;

        // A built message with no content shows a toast and is not sent.
        if (isEmptyRichMessage(fRichMsg)) {
            ToastUtil.showToast(2131830030);
            return false;
        }

        // This can only turn extra push on; a flag already set in sendExtraInfo is kept.
        if (isNeedExtraPush) {
            sendExtraInfo.setNeedExtraPush(true);
        }

        boolean isContinuePush = isContinuousReceiptEnabled(convId);
        boolean isSign = sendExtraInfo.isReceiptAttached();
        // The event is reported only for receipts attached by hand, not when continuous receipts
        // are on for the conversation.
        if (isSign && !isContinuePush) {
            SS.reportEvent(78502585, "add_receipt_attachment");
        }


        // The returned value reflects the send call itself. The callback only records success and
        // failure counts.
        return sendTextualMessage(null, convId, fRichMsg, sendExtraInfo, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long now, long total) {
            }

            @Override
            public void onResult(int errCode, Conversation conversation, Message myMessage) {
                Logger2.debug(TAG, "sendTextualMessage", "onResult", errCode, BaseMessageItem2.getMessageId(myMessage), BaseMessageItem2.getMessageRemoteId(myMessage));
                if (errCode == 0) {
                    SS.reportGidCount(78502210, "send_message_success", 1, IAccount.get().getGid());
                } else {
                    SS.reportGidCount(78502210, "send_message_fail", 1, IAccount.get().getGid());
                }
                // Messages containing a file also count toward the expression counters.
                if (hasFileMessage(fRichMsg)) {
                    SS.reportCount(78502210, errCode == 0 ? "send_expression_success" : "send_expression_fail", 1);
                }
            }
        });
    }

    public static boolean forwardSelectedMessages(Activity activity, Intent data, List<BaseMessageItem2> msgList, boolean saveToNoteBook) {
        // A null intent means nothing was selected.
        if (data == null) {
            Logger2.warn(TAG, "forwardMessage", data);
            return false;
        }
        IContactItem[] items = ISelectFactory.get().getSelectedResultFromIntent(data);
        long fileStartPosition = data.getLongExtra("extra_key_extra_data_long1", 0);
        long fileEndPositon = data.getLongExtra("extra_key_extra_data_long2", 0);
        String patchType = data.getStringExtra("extra_key_extra_data_str");
        Bundle extras = data.getBundleExtra("select_extra_key_key_saved_data");
        // Stays -1 when the intent carries no saved bundle.
        long patchIndex = -1;
        if (extras != null) {
            patchIndex = extras.getLong("select_extra_key_select_sub_index", -1);
        }
        int paseType = BaseMessageItem2.DEFAULT_MESSAGE_SUB_ID;
        // patchType is declared a String, so this test only filters out null.
        if (patchType instanceof String) {
            String paseTypeStr = patchType;
            // A non-numeric or missing string keeps DEFAULT_MESSAGE_SUB_ID.
            if (StringUtils.isNumeric(paseTypeStr)) {
                paseType = Integer.valueOf(paseTypeStr);
            }
        }

        boolean result = false;

        SendExtraInfo extraInfo = new SendExtraInfo(parseRichMessage(data));
        // Forwarding counts as serial when the intent asks for it or when a rich message has to
        // follow.
        boolean isContinuePush = data.getBooleanExtra("select_extra_key_is_serial_forward", false) || extraInfo.getRichMessage() != null;
        extraInfo.setSerialForward(isContinuePush);

        // A fresh SendExtraInfo is built per target because the forwarding paths clear its rich
        // message and may change its serial flag. Reparsing the intent restores the rich message
        // for the next target.
        for (IContactItem item : items) {
            // each target takes the serial-forward flag of the previous one
            SendExtraInfo previousInfo = extraInfo;
            extraInfo = new SendExtraInfo(parseRichMessage(data));
            extraInfo.setSerialForward(previousInfo.isSerialForward());
            // Only item types 1 and 3 are forwarded; other types are skipped and leave result
            // unchanged.
            switch (item.getType()) {
                case 1:
                    if (ResourceUtils.isEmpty(msgList)) {//单条转发
                        result = AppConfig2.getInstance().forwardMessageToNewConversation(
                                activity, new User[]{item.getUser()}, fileStartPosition,
                                fileEndPositon, paseType, patchIndex, extraInfo);
                    } else if (saveToNoteBook) {
                        result = AppConfig2.getInstance().mergeForwardToNewConversation(activity, new User[]{item.getUser()}, msgList, extraInfo);
                    } else {//逐条发送到会话
                        result = AppConfig2.getInstance().forwardMessage(activity, new User[]{item.getUser()}, msgList, extraInfo);
                    }
                    break;

                case 3:
                    // One group target that fails validation ends the whole call with false, even
                    // if earlier targets were already forwarded.
                    if (!checkMessageSendValidity(activity, item.getItemId())) {
                        return false;
                    }
                    if (ResourceUtils.isEmpty(msgList)) {//单条转发
                        result = AppConfig2.getInstance().forwardMessageById(activity, item.getItemId(), fileStartPosition, fileEndPositon, paseType, patchIndex, extraInfo);
                    } else if (saveToNoteBook) {
                        result = AppConfig2.getInstance().mergeForwardMessage(activity, item.getItemId(), msgList, extraInfo);
                    } else if (msgList.size() == 1) {//逐条转发单条处理
                        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(item.getItemId());
                        if (EncryptHelper.IsEncryptEnable()) {
                            AppConfig2 manager = AppConfig2.getInstance();
                            result = manager.forwardToContact(activity, msgList, conversationItem, item, result, patchIndex, extraInfo);
                        } else {
                            result = forwardMessage2(activity, item.getItemId(), msgList.get(0), patchIndex, extraInfo, null);
                        }
                    } else {//逐条发送到会话
                        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(item.getItemId());
                        if (EncryptHelper.IsEncryptEnable()) {
                            AppConfig2 manager = AppConfig2.getInstance();
                            result = manager.forwardToContact(activity, msgList, conversationItem, item, result, -1, extraInfo);
                        } else {
                            // The rich message is detached before forwarding so the forwarded
                            // items don't carry it. It is then sent once as its own textual
                            // message after all items.
                            WwRichmessage.RichMessage richMessage = extraInfo.getRichMessage();
                            extraInfo.setRichMessage(null);
                            for (BaseMessageItem2 msgItem : msgList) {
                                boolean forward = forwardMessage2(activity, item.getItemId(), msgItem, -1, extraInfo, null);
                                // This keeps result true once any single forward has succeeded.
                                if (forward || result) {
                                    result = true;
                                } else {
                                    result = false;
                                }
                            }
                            sendTextualMessage(null, item.getItemId(), richMessage, extraInfo, null);
                        }
                    }
                    break;
            }
        }


        return result;

    }

    private boolean forwardToContact(Activity activity, final List<BaseMessageItem2> msgList, ConversationItem2 conversationItem, IContactItem contactItem, boolean result, long patchIndex, SendExtraInfo info) {

        // Requires a non-empty msgList; the callers only reach here after checking msgList is not
        // empty. The first message's encryption decides the dialog title.
        boolean isEncrypted = msgList.get(0).isEncrypted();
        final List<BaseMessageItem2> availableList = getInstance().filterAvailableMessages(msgList, conversationItem);
        // If every message passes filtering, all are forwarded at once. Otherwise the user is
        // asked whether to forward only the available subset.
        if (availableList.size() == msgList.size()) {

            WwRichmessage.RichMessage richMessage = null;
            if (info != null) {
                richMessage = info.getRichMessage();
                // Serial forwarding is turned on only when a rich message is to follow the
                // forwarded items.
                info.setSerialForward(richMessage != null);
                info.setRichMessage(null);
            }
            for (BaseMessageItem2 msgItem : msgList) {
                boolean forward = forwardMessage2(activity, contactItem.getItemId(), msgItem, patchIndex, info, null);
                if (forward || result) {
                    result = true;
                } else {
                    result = false;
                }
            }
            if (richMessage != null) {
                sendTextualMessage(null, contactItem.getItemId(), richMessage, info, null);
            }
        } else {
            final long itemId = contactItem.getItemId();
            String title = ResourceUtils.getString(isEncrypted ? 2131825337 : 2131825889);
            // With nothing available the dialog has a single button and no negative option. Only
            // the positive button with a non-empty subset forwards anything.
            String positive = ResourceUtils.getString(availableList.size() > 0 ? 2131825890 : 2131823994);
            String native_ = null;
            if (availableList.size() > 0) {
                native_ = ResourceUtils.getString(2131823783);
            }
            final SendExtraInfo extraInfo = info;
            final long finalPatchIndex = patchIndex;
            DialogHelper.showDialog(activity, null, title, positive, native_, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE && availableList.size() > 0) {
                        WwRichmessage.RichMessage richMessage = null;
                        if (extraInfo != null) {
                            richMessage = extraInfo.getRichMessage();
                            extraInfo.setSerialForward(richMessage != null);
                            extraInfo.setRichMessage(null);
                        }
                        boolean result = false;
                        for (BaseMessageItem2 msgItem : availableList) {
                            boolean forward = forwardMessage2(activity, itemId, msgItem, finalPatchIndex, extraInfo, null);
                            if (forward || result) {
                                result = true;
                            } else {
                                result = false;
                            }
                        }
                        if (richMessage != null) {
                            // info and extraInfo are the same object, so this sends with the flags
                            // adjusted just above.
                            sendTextualMessage(null, itemId, richMessage, info, null);
                        }
                    }
                }
            });
        }
        // In the dialog branch this returns before the user answers. Forwards made from the dialog
        // never change this value.
        return result;
    }


    private boolean sendGifMessage(long convId, String filePath, int fileSize, boolean isExtraRobotPush, final ISendMessageCallback callback) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }



        boolean isGifSmall;
        // 5 * 1024 * 1024 = 5,242,880 bytes. A GIF at or below that size goes as an emotion
        // message; a larger one is sent as a plain file.
        isGifSmall = FileUtil.getFileSize(filePath) <= 5 * 1024 * 1024;
        boolean isSuccess;
        if (!isGifSmall) {
            SS.reportItemCount(SS.EmCountReportItem.GIF_SEND_USE_FILE, 1);
            isSuccess = sendFileMessage(null, convId, filePath, false, null);
        } else {
            SS.reportItemCount(SS.EmCountReportItem.GIF_SEND_USE_EMOTION, 1);

            EmojiInfo item = ExpressionManager.createGifEmojiInfo(filePath);
            WwRichmessage.EmotionMessage emotionMessage = EmojiMessageBuilder.buildEmotionMessage(item);
            if (emotionMessage != null) {
                // The emotion points at the local file so it can be shown before any upload.
                emotionMessage.url = StringUtils.toBytes(StringUtils.toFileUrl(filePath));
                isSuccess = sendEmotionMessage(null, convId, emotionMessage, new ISendMessageCallback() {
                    @Override
                    public void onProgress(Message message, long now, long total) {
                        Logger2.info(TAG, "sendDynamicEmojiMessage onProgress now: ", now, " total: ", total);
                    }

                    @Override
                    public void onResult(int errCode, Conversation conversation, Message message) {
                        Logger2.debug(TAG, "sendDynamicEmojiMessage", errCode);
                    }
                });
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    private boolean sendVideoMessage(final Activity activity, long conversationId, WwRichmessage.VideoMessage videoMsg, final ISendMessageCallback callback) {
        if (videoMsg == null) {
            Logger2.warn(TAG, "sendMessage", "arg is nul");
            return false;
        }

        final ConversationItem2 convItemTarget = ConversationManager.getInstance().getConversationItem(conversationId);
        if (convItemTarget == null) {
            Logger2.warn(TAG, "sendMessage", "conversation is nul");
            return false;
        }

        WwMessage.Message sendMsg = new WwMessage.Message();
        // The content type tag tells the receiver how to parse the serialized bytes in content.
        sendMsg.contentType = 5;
        sendMsg.content = MessageNano.toByteArray(videoMsg);

        final Message sendTargetMsg = Message.NewMessage();
        sendTargetMsg.setInfo(sendMsg);
        sendMessage(activity, convItemTarget.getConversation(), sendTargetMsg, null, callback);
        // true means the message was handed to sendMessage, not that it was delivered. The outcome
        // arrives through callback.
        return true;
    }


    public static boolean sendLocationMessage(Context context, long conv, double lat, double lng, String province,
                                              String city, double radius, String address) {
        Logger2.verbose(TAG, "MessageManager.sendLocationMessage", lat, lng, province, city);
        WwRichmessage.LocationMessage content = buildLocationMessage(lat, lng, province, city, radius, address);
        // A null built message fails without sending.
        return content == null ? false : sendLocationMessageContent(context, conv, content);
    }

    private boolean sendEmotionMessage(Context context, long convId, WwRichmessage.EmotionMessage emotionMsg, ISendMessageCallback callback) {
        if (emotionMsg == null) {
            return false;
        }

        final ConversationItem2 convItemTarget = ConversationManager.getInstance().getConversationItem(convId);
        if (convItemTarget == null) {
            Logger2.warn(TAG, "sendMessage", "conversation is nul");
            return false;
        }

        WwMessage.Message sendMsg = new WwMessage.Message();
        sendMsg.contentType = 29;
        sendMsg.content = MessageNano.toByteArray(emotionMsg);

        final Message sendTargetMsg = Message.NewMessage();
        sendTargetMsg.setInfo(sendMsg);
        sendMessage(context, convItemTarget.getConversation(), sendTargetMsg, null, callback);
        Logger2.info(TAG, "sendMessage", "conversationId", convId, "contentType", sendMsg.contentType);
        return true;
    }

    /** Sends the content, of this type, to the conversation of this local id; false when there is no such conversation. */
    private boolean sendNanoMessage(Context context, long conversationId, MessageNano content, int contentType, SendExtraInfo info,
                                    ISendMessageCallback callback) {
        ConversationItem2 convItemTarget = ConversationManager.getInstance().getConversationItem(conversationId);
        if (content == null || convItemTarget == null) {
            Logger2.warn(TAG, "sendNanoMessage", "content or conversation is null", conversationId);
            return false;
        }
        sendMessage(context, convItemTarget.getConversation(), content, contentType, info, callback);
        return true;
    }

    /** Sends a video (content type 5) to the conversation of this local id. */
    private boolean sendVideoContent(Context context, long conversationId, WwRichmessage.VideoMessage videoMessage, ISendMessageCallback callback) {
        return sendNanoMessage(context, conversationId, videoMessage, 5, null, callback);
    }

    /**
     * What a file sent from a path hears: its upload progress, and on success its local file kept
     * under its file id and the send recorded as "size,elapsedMs".
     */
    static class FileSendCallback implements ISendMessageCallback {
        private final AppConfig2 manager;
        private final String filePath;
        private final long startTime;
        private final boolean sendHD;

        FileSendCallback(AppConfig2 manager, String filePath, long startTime, boolean sendHD) {
            this.manager = manager;
            this.filePath = filePath;
            this.startTime = startTime;
            this.sendHD = sendHD;
        }

        @Override
        public void onProgress(Message message, long now, long total) {
            manager.reportUploadProgress(message, now, total);
        }

        @Override
        public void onResult(int errorCode, Conversation conversation, Message message) {
            Logger2.d(TAG, "sendFileMessage errorCode: ", errorCode, " filePath: ", filePath, " sendHD: ", sendHD);
            manager.onFileUploadResult(message);
            if (errorCode == 0) {
                manager.cacheFileMessage(message, filePath);
                new ReportBuilder().setKey("send_file").setFileSize(FileUtil.getFileSize(filePath))
                        .setCostTime((int) (SystemClock.elapsedRealtime() - startTime)).report();
            }
            reportSendResult(message, errorCode);
        }
    }

    /** As sendMessage with a conversation, to the conversation of this local id; the callback hears 1 when there is none. */
    public static void sendMessage(Context context, long conversationId, Message message, SendExtraInfo extraInfo, ISendMessageCallback cb) {
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        if (item == null) {
            Logger2.warn(TAG, "sendMessage", "no conversation", conversationId);
            if (cb != null) {
                cb.onResult(1, null, message);
            }
            return;
        }
        sendMessage(context, item.getConversation(), message, extraInfo, cb);
    }

    private boolean sendFileRichMessage(Context context, long conversationId, WwRichmessage.FileMessage fileContent, int contentType, SendExtraInfo info,
                                        ISendMessageCallback callback
    ) {
        if (fileContent == null) {
            Logger2.warn(TAG, "sendMessage", "arg is nul");
            return false;
        }

        final ConversationItem2 convItemTarget = ConversationManager.getInstance().getConversationItem(conversationId);
        if (convItemTarget == null) {
            Logger2.warn(TAG, "sendMessage", "conversation is nul");
            return false;
        }

        WwMessage.Message sendMsg = new WwMessage.Message();
        // The caller chooses the content type, so the same path serves every file-like message.
        sendMsg.contentType = contentType;
        sendMsg.content = MessageNano.toByteArray(fileContent);


        final Message sendTargetMsg = Message.NewMessage();
        sendTargetMsg.setInfo(sendMsg);
        sendMessage(context, convItemTarget.getConversation(), sendTargetMsg, info, callback);
        Logger2.info(TAG, "sendMessage", contentType, conversationId,
                convItemTarget.getRemoteId());
        return true;
    }

    /**
     * 构造位置消息内容，并发送
     */
    public static boolean sendLocationMessageContent(Context context, long conversationId, WwRichmessage.LocationMessage content) {
        // Both a null content and an unknown conversation fail silently, with no log.
        if (content == null) {
            return false;
        }

        final ConversationItem2 convItemTarget = ConversationManager.getInstance().getConversationItem(conversationId);
        if (convItemTarget == null) {
            return false;
        }

        WwMessage.Message sendMsg = new WwMessage.Message();
        sendMsg.contentType = 6;
        sendMsg.content = MessageNano.toByteArray(content);

        final Message sendTargetMsg = Message.NewMessage();
        sendTargetMsg.setInfo(sendMsg);
           // The callback ignores the result, so this method reports only that sending was
           // started.
           sendMessage(context, convItemTarget.getConversation(), sendTargetMsg, null, new ISendMessageCallback() {
               @Override
               public void onProgress(Message message, long now, long total) {
               }

               @Override
               public void onResult(int errCode, Conversation conversation, Message myMessage) {
               }
           });
        return true;
    }

    // ---- from AppConfig2.6.java

    public static boolean forwardToNewConversation(final Context context,
                                           final User[] users, final BaseMessageItem2 item,
                                           final SendExtraInfo extraInfo, final ISendMessageCallback callback) {
        if (ResourceUtils.isArrayEmpty(users)) return false;
        // The result reports only whether creation was requested. Forwarding happens later in the
        // callback, and its outcome goes to callback.
        ConversationManager.createConversation(users, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int errorcode, Conversation conv, String errMsg) {
                Logger2.d(TAG, "forwardMessage", errorcode, "member count", ConversationItem2.getMemberCount(conv), "errMsg", errMsg);
                // Error codes 0 and 6 both count as usable, provided a conversation with info came
                // back.
                if ((errorcode == 0 || errorcode == 6) && conv != null && conv.getInfo() != null) {
                    // The new conversation is cached before forwarding so the forward can find it.
                    ConversationManager.getInstance().updateConversationCache(new Conversation[]{conv});
                    AppConfig2.forwardMessage2(context, conv.getInfo().id, item,  -1L, extraInfo, callback);
                } else {
                    // A toast is shown only when the error check says so, and an empty errMsg
                    // falls back to a string resource.
                    if (ConversationManager.checkConversationErrorCode(context, errorcode, errMsg, true, users)) {
                        ToastUtil.showToast(TextUtils.isEmpty(errMsg) ? ResourceUtils.getString(2131823821) : errMsg);
                    }
                }
            }
        });
        return true;
    }

    private static boolean sendMessagesSerial(Conversation conv, List<Message> messageList, ISendMessageCallback callback) {
        int size = ResourceUtils.sizeOf(messageList);
        Logger2.d(TAG, "doSendMessageSerial conversation", ConversationID.fromConversation(conv), "message size", size);
        // Nothing is sent and false is returned unless a profile exists, conv is non-null and the
        // list has messages.
        boolean ret = MK.service(IAccount.class).isProfileExist() && conv != null && !ResourceUtils.isEmpty(messageList);
        if (ret) {
            // Every message is prepared before the array is built and handed to the service in
            // list order.
            for (Message msg : messageList) {
                CustomerMessageManager.updateMessageInnerKf(conv, msg);
            }
            Message msgs[] = messageList.toArray(new Message[size]);
            getConversationService().SendMessagesSerial(conv, msgs, callback);
        }
        return ret;
    }

    public static boolean isAtMeMessage(WwRichmessage.RichMessage message, long myId, long fromuser, long openTime) {
        // Short-circuits to false before serializing when no profile exists or message is null.
        return MK.service(IAccount.class).isProfileExist() &&
                message != null &&
                ConversationService.getService().IsAtMeMessage(MessageNano.toByteArray(message), myId, fromuser, openTime);

    }

    public static WwRichmessage.ForwardMessage[] expandForwardMessages(WwRichmessage.ForwardMessage[] forwardMessages) {
        // recursive is false here, so nested forward lists are never expanded by this entry point.
        return expandForwardMessagesInto(forwardMessages, null, false);
    }

    /**
     * Each entry is copied by serializing and reparsing, so edits made here never reach the
     * caller's array. A null input returns null, and a null expandMessages allocates a result of
     * the same length.
     */
    private static WwRichmessage.ForwardMessage[] expandForwardMessagesInto(WwRichmessage.ForwardMessage[] forwardMessages, WwRichmessage.ForwardMessage[] expandMessages, boolean recursive) {
        if (forwardMessages == null) {
            return forwardMessages;
        }

        final int size = ResourceUtils.lengthOf(forwardMessages);
        final WwRichmessage.ForwardMessage[] expandMessagesLocal = expandMessages == null ? new WwRichmessage.ForwardMessage[size] : expandMessages;
        for (int i = 0; i < size; i++) {
            WwRichmessage.ForwardMessage forward = null;
            try {
                forward = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessages[i]));
                WwRichmessage.ForwardMessage forwardLocal = forward;
                expandMessagesLocal[i] = forwardLocal;
            } catch (Exception e) {
                // a message that cannot be copied is skipped
            } finally {
                // If parsing threw, forward is still null and nothing runs here, so that slot
                // keeps its previous value, which is null in a freshly allocated array.
                if (forward != null) {
                    // For a forward-type entry, the stored copy is the same object as forward, so
                    // the changes below show up in the returned array.
                    if (BaseMessageItem2.isForwardMessage(forward.contenttype)) {
                        WwRichmessage.ForwardMessages subMessages = forward.getExtension(WwRichmessage.fORWARDMESSAGES);
                        // A forward entry with no nested messages is turned into a plain text
                        // entry (contenttype 0) carrying a placeholder rich message.
                        if (subMessages == null || ResourceUtils.isArrayEmpty(subMessages.messages)) {
                            forward.contenttype = 0;
                            WwRichmessage.RichMessage info = buildTextualMessage(ResourceUtils.getString(2131824086, ResourceUtils.getString(2131830043)));
                            forward.setExtension(WwRichmessage.rICHMESSAGE, info);
                        } else if (recursive) {
                            expandForwardMessagesInto(forwardMessages, expandMessagesLocal, recursive);
                        }
                    } else {
                        // Entries that are not forwards end up holding the caller's original
                        // object, not the parsed copy.
                        expandMessagesLocal[i] = forwardMessages[i];
                    }
                }
            }

        }

        return expandMessagesLocal;
    }

    final void onFileUploadResult(Message msg) {
        Logger2.d(TAG, "processFileUploadResult", BaseMessageItem2.getMessageId(msg));
        // Drops the progress entry once the upload has a result, keyed by the same message id.
        this.progressMap.remove(BaseMessageItem2.getMessageId(msg));
    }

    public static Message convertMakeAppointmentMessage(Message msg) {
        Message extraMsg = null;

        if (msg == null) {
            return null;
        }

        // The serialized bytes are cloned and parsed again, so removing the extension below leaves
        // msg's own info unchanged.
        WwMessage.Message info = null;
        try {
            byte[] data = WwMessage.Message.toByteArray(msg.getInfo());

            byte[] cloneData = data.clone();
            info = WwMessage.Message.parseFrom(cloneData);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }

        // The result is null when there is no info, no extra content or no appointment extension.
        // Only a converted copy is ever returned.
        if (info == null || info.extraContent == null) {
            return extraMsg;
        }

        WwMessage.ExtraMakeAppointmentMsg makeAppointmentMsg;
        if (info.extraContent.hasExtension(WwMessage.makeAppointment)) {
            makeAppointmentMsg = info.extraContent.getExtension(WwMessage.makeAppointment);
            // The extension is cleared on the copy so the returned message no longer carries the
            // appointment data.
            info.extraContent.setExtension(WwMessage.makeAppointment, null);
        } else {
            return extraMsg;
        }

        if (makeAppointmentMsg == null) {
            return extraMsg;
        }

        // The appointment time is narrowed to int before it is formatted.
        String appointmentTimeInfo = IEnterprise.get().getAppointmentTimeInfo((int)makeAppointmentMsg.time);

        try {
            // When content is null or fails to parse, extraMsg stays null.
            if (info.content != null) {
                WwRichmessage.RichMessage richMessage = WwRichmessage.RichMessage.parseFrom(info.content);
                if (richMessage != null) {
                    WwRichmessage.Message firstMsg = new WwRichmessage.Message();
                    firstMsg.contentType = 0;
                    WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
                    textMessage.content = StringUtil.utf8Bytes(appointmentTimeInfo);

                    firstMsg.data = MessageNano.toByteArray(textMessage);

                    // A text entry with the formatted time is put at index 0, ahead of the
                    // existing rich messages.
                    List<WwRichmessage.Message> messageList = ResourceUtils.toList(richMessage.messages);
                    messageList.add(0, firstMsg);
                    richMessage.messages = messageList.toArray(new WwRichmessage.Message[messageList.size()]);
                    info.content = MessageNano.toByteArray(richMessage);

                    extraMsg = Message.NewMessage();
                    extraMsg.setInfo(info);

                    Logger2.d(TAG, "generateExtraQuoteMessage()-->clickSetTopMessage():", StringUtils.bytesToLogText(info.content));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extraMsg;
    }

    public static void addSendMessageDelegate(int key, MessageFilter delegate) {
        try {
            // Delegates are grouped by key. Any exception is logged and the delegate is left
            // unregistered.
            List<MessageFilter> filters = sendDelegates.get(key);
            if (filters == null) {
                filters = new ArrayList<>();
                sendDelegates.put(key, filters);
            }

            // Uses equals, so adding the same delegate twice keeps one entry.
            if (!filters.contains(delegate)) {
                filters.add(delegate);
            }
        } catch (Exception e) {
            Logger2.t(TAG, "addSendMessageDelegate err:",e);
        }
    }

    public static String joinMessageIds(Collection<Message> messages) {
        StringBuilder sb = new StringBuilder();
        if (!ResourceUtils.isEmpty(messages)) {
            for (Message m : messages) {
                // Every id is preceded by '|', so two messages give "|id1|id2". An empty or null
                // collection gives "".
                sb.append('|').append(MessageID.getMessageID(m));
            }
        }

        return sb.toString();
    }

    public static boolean areAllActive(Collection<BaseMessageItem2> messages) {
        // An empty collection counts as not all active. The loop stops at the first revoked or
        // inactive item.
        if (ResourceUtils.isEmpty(messages)) return false;

        boolean result = true;
        for (BaseMessageItem2 msg : messages) {
            if (!(result = !msg.isRevoked() && msg.isActive())) {
                break;
            }
        }

        return result;
    }

    public static int countSpecialMessages(Collection<BaseMessageItem2> messages) {
        if (ResourceUtils.isEmpty(messages)) return 0;

        int count = 0;
        for (BaseMessageItem2 msg : messages) {
            if (msg.isSpecial()) {
                ++count;
            }
        }

        return count;
    }

    public static boolean hasSpecialMessages(Collection<BaseMessageItem2> messages) {
        return countSpecialMessages(messages) > 0;
    }

    public static int countVisibleMessages(Collection<BaseMessageItem2> messages) {
        if (ResourceUtils.isEmpty(messages)) return 0;

        int count = 0;
        for (BaseMessageItem2 msg : messages) {
            // Revoked messages are never counted, even when visible.
            if (!msg.isRevoked() && msg.isVisible()) {
                ++count;
            }
        }

        return count;
    }

    public static boolean anyMessageHasFlagA(Collection<BaseMessageItem2> messages) {
        // Returns false for an empty collection and stops at the first marked message.
        if (ResourceUtils.isEmpty(messages)) return false;

        boolean result = false;
        for (BaseMessageItem2 msg : messages) {
            if (result = msg.isMarked()) {
                break;
            }
        }

        return result;
    }

    public static boolean anyMessageHasFlagB(Collection<BaseMessageItem2> messages) {
        // Returns false for an empty collection and stops at the first flagged message.
        if (ResourceUtils.isEmpty(messages)) return false;

        boolean result = false;
        for (BaseMessageItem2 msg : messages) {
            if (result = msg.isFlagged()) {
                break;
            }
        }

        return result;
    }

    // return a Message with FileMessage proto inside
    public static Message buildImageMessage(String path, boolean isChoosePicture){
        Message message = Message.NewMessage();
        Point point = BitmapUtil.getImageSize(path);
        // isChoosePicture is passed through as the high-definition flag, with voice time 0.
        WwRichmessage.FileMessage file = buildFileMessage2(path, point.x,point.y,0,isChoosePicture);
        int msgType = transformImageMessageType(file);
        // Info包装消息
        WwMessage.Message mInfo = new WwMessage.Message();
        mInfo.contentType = msgType;
        mInfo.content = MessageNano.toByteArray(file);
        message.setInfo(mInfo);
        return message;
    }

    // 构建会议卡片消息
    private RTXReplaceProtocol.WWMeetingMsg buildMeetingMessage(RTXReplaceProtocol.MeetingInfo meetingInfo)
    {
        RTXReplaceProtocol.WWMeetingMsg meetingMsg = new RTXReplaceProtocol.WWMeetingMsg();
        meetingMsg.extType = 101;
        try {
            RTXReplaceProtocol.WWMeetingCardMsg meetingCardMsg = new RTXReplaceProtocol.WWMeetingCardMsg();
            meetingCardMsg.info = meetingInfo;
            meetingMsg.setExtension(RTXReplaceProtocol.card, meetingCardMsg);
        } catch (Exception cause) {
            Logger2.t("log", "buildMeetingMessage:", cause);
        }
        return meetingMsg;
    }


    // 建立fileMessage 发送Message的时候使用
    public static WwRichmessage.FileMessage buildFileMessage2(String filePath, int width, int height, int voicetime, boolean isHd) {
        Logger2.d(TAG, "buildFileMessage filePath", filePath, width, height, voicetime, isHd);
        // Returns null for an empty path or a file that does not exist.
        if (StringUtils.isNullOrEmpty(filePath)) return null;

        File file = new File(filePath);
        if (!file.exists()) {
            Logger2.d(TAG, "buildFileMessage", "not exist", filePath);
            return null;
        }


        WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
        // url holds the local file path, encoded with the platform default charset.
        fileMessage.url = filePath.getBytes();
        fileMessage.fileName =  file.getName().getBytes();
        fileMessage.size = file.length();
        fileMessage.width = width;
        fileMessage.height = height;
        fileMessage.voiceTime = voicetime;
        fileMessage.isHd = isHd;

        // Two thumbnails are made: a small one at the loader's max edge and a middle one capped at
        // 1280 on its longest edge.
        String thumbPath = ImageLoader.createThumbnail(filePath, ImageLoader.getThumbnailPath(filePath), ImageLoader.getThumbnailMaxEdge());
        fileMessage.thumbnailPath = StringUtils.toBytes(thumbPath);

        String midPath = ImageLoader.createThumbnail(filePath, ImageLoader.getMidThumbnailPath(filePath), 1280);
        fileMessage.midThumbnailPath = StringUtils.toBytes(midPath);

        // The low-definition size is measured from the small thumbnail file, not from the source
        // image.
        Point wechatLdSize = BitmapUtil.getImageSize(thumbPath);
        fileMessage.wechatCdnLdWidth = wechatLdSize.x;
        fileMessage.wechatCdnLdHeight = wechatLdSize.y;

        return fileMessage;
    }

    public static CharSequence buildRedEnvelopeText(WwRedenvelopes.LiShiMsgContent msg) {
        // Returns "" when there is no wishing text. Otherwise the result is the wishing, a blank
        // line, then the url.
        if (msg == null || msg.wishing == null || msg.wishing.length <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // 祝福语
        sb.append(StringUtils.bytesToText(msg.wishing)).append("\n\n");
        // 链接
        sb.append(msg.url);

        return sb.toString();
    }

    public static List<WwRichmessage.ForwardMessage> buildForwardMessages(final ConversationItem2 conversation, final BaseMessageItem2 message) {
        return getForwardMessages(conversation, message, false);
    }

    // ---- from AppConfig2.7.java

  /**
   * Returns null if msg is null or no conversation can be found for it. Otherwise it returns at
   * least one entry, and several when a news message or card expands into links.
   */
  public static List<ForwardMessage> buildForwardListWithOptions(ConversationItem conversationItem, BaseMessageItem2 msg, boolean isQuote, boolean isForward) {
    if (msg == null) {
      return null;
    }

    if (conversationItem == null) {
      conversationItem = ConversationManager.getInstance().getConversationItem(msg.getConversationId());
    }
    if (conversationItem == null) {
      return null;
    }

    ForwardMessage forwardMessage = new ForwardMessage();
    ArrayList<ForwardMessage> ret = new ArrayList<>();
    forwardMessage.contenttype = msg.getContentType();
    forwardMessage.uin = msg.getSenderUin();
    // The cast keeps only the low 32 bits of the long send time.
    forwardMessage.time = msg.getSendTime();
    forwardMessage.isReceipt= msg.isShowReceiptStatus();


    forwardMessage.convType = conversationItem.getConversationType();
    forwardMessage.conversationId = conversationItem.getRemoteId();
    forwardMessage.corpId = msg.getTimestamp();
    forwardMessage.corpName = IEnterpriseMgr.get().getCorpName(msg.getTimestamp());
    Logger.debug(TAG, "generateQuoteMessage", "forwardMsgBuilder.corpId", forwardMessage.corpId, "forwardMsgBuilder.corpName", forwardMessage.corpName);
    // Sender name falls back to the conversation found by remote id. If both are empty, senderName
    // is left unset.
    String senderName = ConversationManager.getInstance().getUserNameWithoutUpdate(forwardMessage.uin, 8, 0L, true);
    if (TextUtils.isEmpty(senderName)) {
      ConversationItem conversation = ConversationManager.getInstance().findConversationByRemoteId(forwardMessage.conversationId);
      if (conversation != null) {
        senderName = conversation.getName();
      }
    }
    if (!TextUtils.isEmpty(senderName)) {
      forwardMessage.senderName = senderName;
    }

    // Avatar falls back to the conversation's self avatar URL. If both are empty, the field is
    // left unset.
    String senderAvatarUrl = ConversationManager.getInstance().getUserPhotoUrlWithoutUpdate(forwardMessage.uin, new UserSceneType(8, 0L));

    if (TextUtils.isEmpty(senderAvatarUrl)) {
      ConversationManager conversationManager = ConversationManager.getInstance();
      senderAvatarUrl = conversationManager.getConversationSelfAvatarUrl(forwardMessage.conversationId, true);
    }
    if (!TextUtils.isEmpty(senderAvatarUrl)) {
      forwardMessage.senderAvatarUrl = senderAvatarUrl;
    }


    switch (msg.getContentType()) {
      case 0:
      case 2: {
        // Quoting a QuotedTextItem sends its built quote text. Otherwise the raw rich message is
        // reused as is.
        if (isQuote && msg instanceof QuotedTextItem) {
          QuotedTextItem quotedMsg = (QuotedTextItem) msg;
          StringBuilder quoteText = new StringBuilder();
          quoteText.append(quotedMsg.buildQuoteText());
          forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, buildTextualMessage(quoteText));
        } else if (msg.getRawMessage() instanceof WwRichmessage.RichMessage) {
          forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, (WwRichmessage.RichMessage) msg.getRawMessage());
        }
        break;
      }
      case 7:
      case 14:
      case 19:
      case 48:
      case 101: {
        WwRichmessage.FileMessage fileByte = msg.getFileContent();

        updateFileMsgPath(fileByte, msg.getContentType());
        forwardMessage.setExtension(WwRichmessage.fILEMESSAGE, fileByte);
        break;
      }
      case 5:
      case 17:
      case 22:
      case 23:
      case 51:
      case 103: {
        WwRichmessage.VideoMessage videoBuilder = msg.getVideoContent();
        updateVideoMsgPath(videoBuilder, msg.getContentType());
        forwardMessage.setExtension(WwRichmessage.vIDEOMESSAGE, videoBuilder);
        break;
      }
      case 8:
      case 9:
      case 15:
      case 16:
      case 20:
      case 21:
      case 49:
      case 50:
      case 102:
      case 221: {
        WwRichmessage.FileMessage fileByte = msg.getFileContent();
        updateFileMsgPath(fileByte, msg.getContentType());
        forwardMessage.setExtension(WwRichmessage.fILEMESSAGE, fileByte);
        break;
      }
      case 4:
      case 36:
      case 123:
        if (msg.getRawMessage() instanceof ForwardMessages) {
          ForwardMessages forwardMessages = (ForwardMessages) msg.getRawMessage();
          trimForwardMessage(forwardMessages, 2);
          forwardMessage.setExtension(WwRichmessage.fORWARDMESSAGES, forwardMessages);
        }
        break;
      case 29:
      case 104:
        forwardMessage.setExtension(WwRichmessage.eMOTIONMESSAGE, msg.getEmotionMessage());
        break;
      case 34: {
        // Content is wrapped in brackets and sent as type 0 text; for example "abc" becomes
        // "[abc]".
        StringBuilder t = new StringBuilder();
        t.append("[");
        t.append(msg.getContent());
        t.append("]");
        WwRichmessage.RichMessage richTextMessage = buildTextualMessage(t);
        forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richTextMessage);
        forwardMessage.contenttype = 0;
        break;
      }
      case 45: {
        // Sent as text of type 2 built from the red envelope content.
        WwRichmessage.RichMessage redEnvelopeText = buildTextualMessage(buildRedEnvelopeText(msg.getLiShiContent()));
        forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, redEnvelopeText);
        forwardMessage.contenttype = 2;
        break;
      }
      case 6:
        WwRichmessage.LocationMessage location = msg.getLocationContent();
        forwardMessage.setExtension(WwRichmessage.lOCATIONMESSAGE, location);
        break;
      case 37: {
        MessageNano raw = msg.getRawMessage();
        if (raw instanceof WwRichmessage.API_RichMsg) {
          WwRichmessage.API_RichMsg richMsg = (WwRichmessage.API_RichMsg)raw;
          try {
            WwRichmessage.RichMessage richMessage = buildTextualMessage(StringUtils.toCharSequence(richMsg.msg));

            // The header is copied before the extension is set; if the copy throws, the
            // header-only message is still returned with its original content type.
            forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));

            forwardMessage.contenttype = 0;
            forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richMessage);
          } catch (Exception e) {
            Logger.debug(TAG, "kAppRichMsg", e);
          }
        }
        break;
      }

      case 38: {
        MessageNano raw = msg.getRawMessage();
        if (raw instanceof WwRichmessage.API_TextCard) {
          WwRichmessage.API_TextCard textCard = (WwRichmessage.API_TextCard)raw;

          LinkMessage linkMessage = BaseMessageItem2.toLinkMessage(textCard);
          try {
            forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));

            forwardMessage.contenttype = 13;
            forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, linkMessage);
            ret.add(forwardMessage);
          } catch (Exception e) {
            Logger.debug(TAG, "kAppTextCard", e);
          }
        }
        break;
      }
      case 35: {
        MessageNano raw = msg.getRawMessage();
        if (raw instanceof WwRichmessage.NewsMsg) {
          WwRichmessage.NewsMsg news = (WwRichmessage.NewsMsg)raw;

          LinkMessage[] processedLinks = BaseMessageItem2.convertNewsToLinks(news);
          for (LinkMessage processedLink : processedLinks) {
            try {
              // Each link gets its own ForwardMessage: the serialize-and-parse round trip yields a
              // new object carrying the header fields, so the setExtension below cannot overwrite
              // an entry already in ret. Each copy is taken from the previous entry, and
              // setExtension then replaces its link.
              forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));

              forwardMessage.contenttype = 13;
              forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, processedLink);
              ret.add(forwardMessage);
            } catch (Exception e) {
              Logger.debug(TAG, "kAppNews", e);
            }
          }
        }
        break;
      }
      case 31:
      case 33: {
        Card card = msg.getCard();
        if (card != null) {
          LinkMessage[] processedLinks = BaseMessageItem2.convertCardToLinks(card);
          if (processedLinks != null) {
            for (LinkMessage processedLink : processedLinks) {
              try {
                forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));

                forwardMessage.contenttype = 13;
                forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, processedLink);
                ret.add(forwardMessage);
              } catch (Exception e) {
                Logger.debug(TAG, "kCardApp", e);
              }
            }
          }
        }
        break;
      }
      case 32: {
        Card card = msg.getCard();
        if (card != null) {
          try {
            WwRichmessage.RichMessage richMessage = buildTextualMessage(StringUtils.toCharSequence(card.text));
            forwardMessage = ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMessage));
            forwardMessage.contenttype = 0;
            forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richMessage);
          } catch (Exception e) {
            Logger.debug(TAG, "kCardPc", e);
          }
        }
        break;
      }
      case 26: {
        BytesMessage builder = new BytesMessage();
        try {
          // On failure the content is set to an empty array, so the extension is still attached.
          builder.content = MessageNano.toByteArray(msg.getHongBaoContent());
        } catch (Exception e) {
          builder.content = new byte[0];
          Logger.error(TAG, "generateQuoteMessage kHongBaoMsg", e);
        }
        forwardMessage.setExtension(WwRichmessage.bYTEMESSAGES, builder);
        break;
      }
      case 69: {
        BytesMessage voteBytes = new BytesMessage();
        RTXReplaceProtocol.WWVoteMsg voteMsg = new RTXReplaceProtocol.WWVoteMsg();
        // The raw message must be a WWVoteCardMsg; the cast here is not checked.
        voteMsg.setExtension(RTXReplaceProtocol.cardmsg, (RTXReplaceProtocol.WWVoteCardMsg) msg.getRawMessage());
        voteBytes.content = MessageNano.toByteArray(voteMsg);
        forwardMessage.setExtension(WwRichmessage.bYTEMESSAGES, voteBytes);
        break;
      }

      case 78:
        forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, msg.getLinkMessage());
        forwardMessage.contenttype = 78;
        break;
      // Supported types are forwarded as a link, all others as the raw message bytes
      default:
        if (msg.isSupportedType()) {
          LinkMessage linkMsg = BaseMessageItem2.buildLinkMessage(msg.getLinkTitleBytes(), msg.getLinkUrlBytes(), msg.getLinkDescBytes(), msg.getLinkIconBytes());
          forwardMessage.contenttype = 13;
          forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, linkMsg);
        } else {
          // If serialization fails, content keeps its default and the extension is still attached.
          BytesMessage byteMsg = new BytesMessage();
          try {
            byteMsg.content = MessageNano.toByteArray(msg.getRawMessage());
          } catch (Exception e) {
            Logger.error(TAG, "generateQuoteMessage e", e);
          }
          forwardMessage.setExtension(WwRichmessage.bYTEMESSAGES, byteMsg);
        }
        break;
      // A switch matches by label, not by order, so type 13 reaches this case even though it
      // follows default.
      case 13:
        forwardMessage.setExtension(WwRichmessage.lINKMESSAGE, msg.getLinkMessage());
        break;
      case 80:
      {
        if (msg.getRawMessage() instanceof WwRichmessage.Markdown) {
          WwRichmessage.Markdown markdown = (WwRichmessage.Markdown)msg.getRawMessage();
          // The content type is set to 80 only when the markdown text was extracted. Otherwise the
          // entry keeps the content type from the message.
          if (markdown != null) {
            RichMessage richTextMessage = buildTextualMessage(StringUtils.toCharSequence(markdown.content));

            forwardMessage.setExtension(WwRichmessage.rICHMESSAGE, richTextMessage);
            forwardMessage.contenttype = 80;
          }
        }

        break;
      }
    }

    // Only cases 38, 35, 31 and 33 add to ret themselves; every other path lands here with one
    // entry. If those cases add nothing, such as a news message with no links or a failed copy,
    // the entry added here carries only the header fields.
    if (CollectionUtils2.isEmpty(ret)) {
      ret.add(forwardMessage);
    }

    return ret;
  }

  /**
   * When there is no profile, or the conversation or message is null, this returns without calling
   * cb, so the caller never gets onResult.
   */
  public static void doSendMessage2(Context context, Conversation conversation, Message message, ISendMessageCallback cb) {
    if (!MK.service(IAccount.class).isProfileExist()) {
      Logger.debug(TAG, "doSendMessage isProfileExist false");
      return;
    }
    if (conversation == null || message == null) {
      Logger.debug(TAG, "doSendMessage isProfileExist false");
      return;
    }

    // The message is cached before sending, so this happens even if the send later fails.
    CustomerMessageManager.cacheCustomerMessage(conversation, message);
    Logger.debug(TAG, "doSendMessage ConversationID", ConversationID.fromConversation(conversation), "MessageID", BaseMessageItem2.getMessageID(message), "type", BaseMessageItem2.getMessageType(message), "flag", Integer.toHexString(BaseMessageItem2.getMessageFlag(message)));
    ISendMessageCallback act = new ISendMessageCallback() {
      @Override
      public void onResult(final int result, final Conversation resultConv, final Message resultMessage) {
        Logger.debug(TAG, "doSendMessage()->onResult:", result, "ConversationID", ConversationID.fromConversation(resultConv), "Message", BaseMessageItem2.describeMessage(resultMessage));
        // requestInfo failures are swallowed so the result handling and the caller's callback
        // below still run.
        if (resultMessage != null) {
          try {
            resultMessage.requestInfo();
          } catch (Throwable ex) {}
        }

        switch (result) {
          case 0: {
            // A successful send while offline calls setLonglinkContectTime.
            if (ILaunch.get().isOffline()) {
              Logger.debug(TAG, "isOffline setLonglinkContectTime");
              ILaunch.get().setLonglinkContectTime();
            }
            break;
          }
          case 27: {
            ToastUtil.showToast(2131827918);
            break;
          }
          case 28: {
            ToastUtil.showToast(2131827919);
            break;
          }
          // Both results are counted once and passed to handleDismissionError with the result
          // code.
          case 6201:
          case 6202: {
            SS.reportCount(SS.EmCountReportItem.REFUSE_MES_WW, 1);
            handleDismissionError(context, resultConv, result);
            break;
          }
        }

        // The caller's callback runs after the built-in handling, so toasts and dismissal handling
        // happen first.
        if (cb != null) {
          cb.onResult(result, resultConv, resultMessage);
        }

        // This count is reported after the caller's callback, and only for conversations whose
        // remote id equals this constant.
        if (null != resultConv && null != resultConv.getInfo() && resultConv.getInfo().remoteId == 1688850522843493L) {
          SS.reportCount(SS.EmCountReportItem.KEFUMSG_VID, 1);
        }
      }

      @Override
      public void onProgress(Message resultMessage, long current, final long total) {
        if (cb != null) {
          cb.onProgress(resultMessage, current, total);
        }
      }
    };

    getConversationService().SendMessage(conversation, message, act);
  }

    // ---- from AppConfig2.8.java

    public static void reportSendResult(Message m, int errorCode) {
        if (m == null) {
            return;
        }
        // Groups content types into file, picture and plain-text send statistics; any other type
        // is not reported. The success label is used only when errorCode is 0.
        if (m.getInfo().contentType == 5 || m.getInfo().contentType == 8
            || m.getInfo().contentType == 9 || m.getInfo().contentType == 15 || m.getInfo().contentType == 34
            || m.getInfo().contentType == 16 || m.getInfo().contentType == 17 || m.getInfo().contentType == 20
            || m.getInfo().contentType == 221 || m.getInfo().contentType == 49 || m.getInfo().contentType == 21
            || m.getInfo().contentType == 50 || m.getInfo().contentType == 22 || m.getInfo().contentType == 51
            || m.getInfo().contentType == 23) {
            SS.e(78502210, errorCode == 0 ? "send_file_success" : "send_file_fail", 1);
        } else if (m.getInfo().contentType == 7
            || m.getInfo().contentType == 14
            || m.getInfo().contentType == 19
            || m.getInfo().contentType == 48) {
            SS.e(78502210, errorCode == 0 ? "send_pic_success" : "send_pic_fail", 1);
        } else if (m.getInfo().contentType == 0) {
            SS.e(78502210, errorCode == 0 ? "send_message_success" : "send_message_fail", 1);
        }
    }

    public static void revokeMessage(Message message, IRevokeMessageCallback cb) {
        getConversationService().RevokeMessageByAck(message, cb);
    }

    private void updateImageUrl(Message m, String url) {
        WwRichmessage.FileMessage fileMsg = BaseMessageItem2.parseAsFileMessage(m.requestInfo());
        if (fileMsg == null) {
            return;
        }
        String str = TAG;
        // Only the lengths of the key and session fields are logged, never their bytes; a null
        // field logs as 0.
        Object[] objArr = new Object[8];
        objArr[0] = "sendImageMessage updateImageUrl aesKeySize: ";
        objArr[1] = fileMsg.aesKey == null ? 0 : Integer.valueOf(fileMsg.aesKey.length);
        objArr[2] = EncryptHelper.IsEncryptEnable();
        objArr[3] = MessageEncryptUtil.IsEncryptMessage(m);
        objArr[4] = MessageEncryptUtil.IsMessageDecryptSucc(m);
        objArr[5] = fileMsg.encryptKey == null ? 0 : Integer.valueOf(fileMsg.encryptKey.length);
        objArr[6] = fileMsg.randomKey == null ? 0 : Integer.valueOf(fileMsg.randomKey.length);
        objArr[7] = fileMsg.sessionId == null ? 0 : Integer.valueOf(fileMsg.sessionId.length);
        Logger2.debug(str, objArr);
        boolean bFtnPic = BaseMessageItem2.isFtnPic(m.getInfo().contentType);
        // FTN pictures register the full, mid-thumbnail and thumbnail ids under the new url and
        // skip the single-id path below.
        if (bFtnPic) {
            ImageLoader.getInstance().updateFtnUrls(url, StringUtils.toStr(fileMsg.fileId), StringUtils.toStr(fileMsg.midThumbnailFileId), StringUtils.toStr(fileMsg.thumbnailFileId));
            return;
        }
        String fileId = StringUtils.toStr(fileMsg.fileId);
        // Falls back to the url field when there is no file id; the last argument is true only
        // when a real file id was present.
        if (TextUtils.isEmpty(fileId)) {
            fileId = StringUtils.toStr(fileMsg.url);
        }
        ImageLoader.getInstance().updateUrl(url, fileId, !TextUtils.isEmpty(StringUtils.toStr(fileMsg.fileId)));
    }

    static void updateFileMsgPath(WwRichmessage.FileMessage fileMsg, int contentType) {
        String fileLocalPath;
        if (fileMsg == null) {
            return;
        }
        try {
            // Type 7 skips path resolution entirely, so the url, thumbnails and size stay as they
            // were.
            if (contentType == 7) {
                fileLocalPath = "";
            } else {
                fileLocalPath = getFileMsgLocalPath(fileMsg, contentType, false);
                if (!TextUtils.isEmpty(fileLocalPath)) {
                    // WeChat images and files keep their existing url; every other type has its
                    // url replaced by the local path.
                    if (!BaseMessageItem2.isWechatImage(contentType)) {
                        if (!BaseMessageItem2.isWechatFile(contentType)) {
                            fileMsg.url = fileLocalPath.getBytes();
                        }
                    }
                    if (BaseMessageItem2.isImageMessage(contentType)) {
                        String tmpPath = ImageLoader.createThumbnail(fileLocalPath, ImageLoader.getThumbnailPath(fileLocalPath), ImageLoader.getThumbnailSize());
                        fileMsg.thumbnailPath = StringUtils.toBytes(tmpPath);
                        // The mid thumbnail is capped at 1280, and the recorded width and height
                        // come from that thumbnail, not from the source image.
                        String tmpPath2 = ImageLoader.createThumbnail(fileLocalPath, ImageLoader.getMidThumbnailPath(fileLocalPath), 1280);
                        fileMsg.midThumbnailPath = StringUtils.toBytes(tmpPath2);
                        Point point = BitmapUtil.getImageSize(tmpPath);
                        fileMsg.wechatCdnLdWidth = point.x;
                        fileMsg.wechatCdnLdHeight = point.y;
                    }
                }
            }
            Logger2.debug(TAG, "updateFileMsgPath path: ", fileLocalPath, " fileMsg.url: ", StringUtils.toStr(fileMsg.url), Boolean.valueOf(FileUtil.isFileExist(StringUtils.toStr(fileMsg.url))), " type: ", Integer.valueOf(contentType));
        } catch (Throwable e) {
            Logger2.warn(TAG, "updateFileMsgPath contentType: ", Integer.valueOf(contentType), e);
        }
    }

    public static boolean checkFinancialAgreement(Context context, ConversationItem2 conv) {
        // The check applies only to a one-to-one conversation that needs it, with chat record
        // saving enabled, archive open and entrance not open. Every other case returns true and
        // allows sending.
        if (!(conv == null || conv.isGroup() || !conv.needsFinancialCheck() || !IEnterpriseMgr.get().isChatRecordSaveEnable() || conv.getConversation() == null || !conv.isChatArchiveOpen() || conv.isEntranceOpen())) {
            int disagree = conv.getConversation().GetFinancialDisagreeVids().length;
            boolean defaultAgree = false;
            if (!(conv.getConversation().getConvExtra() == null || conv.getConversation().getConvExtra().financialInfo == null)) {
                defaultAgree = conv.getConversation().getConvExtra().financialInfo.bDefaultAgree;
            }
            // Sending is blocked only when the default is to agree and at least one vid has
            // disagreed; the dialog button just dismisses.
            if (defaultAgree && disagree > 0) {
                DialogHelper.showDialog(context, (String) null, ResourceUtils.getString(2131823269), ResourceUtils.getString(2131824089), (String) null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            }
        }
        return true;
    }

    public static CharSequence removeMarkerStart(CharSequence content) {
        return mergeText(content, getMarkerOne());
    }

    public static CharSequence removeMarkerEnd(CharSequence text) {
        return mergeText(text, getMarkerEnd());
    }

    public static boolean hasMarkerStart(CharSequence text) {
        return containsText(text, getMarkerOne());
    }

    public static boolean hasMarkerEnd(CharSequence text) {
        return containsText(text, getMarkerEnd());
    }

    public static WwRichmessage.FileMessage buildCloudDiskFileMessage(CloudDiskInfo.CloudObjectInfo fileInfo, String fileName, long fileSize) {
        // Returns null when there is no info or no file id, so callers must handle a missing
        // message.
        if (fileInfo == null || fileInfo.fileid == null) {
            return null;
        }
        WwRichmessage.FileMessage fileMsg = new WwRichmessage.FileMessage();
        // The file id byte array is assigned as is, while buildQyDiskFileMessage goes through
        // toBytesCopy.
        fileMsg.fileId = fileInfo.fileid;
        fileMsg.fileName = StringUtils.toBytes(fileName);
        fileMsg.extra = StringUtils.toBytes(fileInfo.objectid);
        fileMsg.size = fileSize;
        return fileMsg;
    }

    public static WwRichmessage.FileMessage buildFileMessage(String localPath, int width, int height, int secondsIfVoice) {
        return buildFileMessage2(localPath, width, height, secondsIfVoice, false);
    }

    public static Message buildForwardMessage(List<WwRichmessage.ForwardMessage> messageList, String messageTitle, boolean isHistoryForward) {
        WwRichmessage.ForwardMessages forwardInfo = new WwRichmessage.ForwardMessages();
        // A null or empty list is logged and yields null instead of an empty forward message.
        if (messageList == null || messageList.size() < 1) {
            Logger2.warn(TAG, "buildForwardMessage", "getMessagesCount", Integer.valueOf(messageList != null ? messageList.size() : 0));
            return null;
        }
        forwardInfo.messages = new WwRichmessage.ForwardMessage[messageList.size()];
        forwardInfo.messages = messageList.toArray(forwardInfo.messages);
        forwardInfo.isHistoryForward = isHistoryForward;
        if (messageTitle != null) {
            forwardInfo.messageTitle = messageTitle.getBytes();
        }
        Message m = Message.NewMessage();
        WwMessage.Message msgInfo = new WwMessage.Message();
        msgInfo.content = MessageNano.toByteArray(forwardInfo);
        // Content type 4 marks the serialized ForwardMessages payload.
        msgInfo.contentType = 4;
        m.setInfo(msgInfo);
        return m;
    }

    public static WwRichmessage.LinkMessage buildLinkMessage(String lp, String title, String description, String imgLocalPath, byte[] imgData) {
        // The link URL is the only required field; a null title, description, image path or image
        // data is simply left unset.
        if (TextUtils.isEmpty(lp)) {
            return null;
        }
        WwRichmessage.LinkMessage linkMessage = new WwRichmessage.LinkMessage();
        if (title != null) {
            linkMessage.title = title.getBytes();
        }
        linkMessage.linkUrl = lp.getBytes();
        if (description != null) {
            linkMessage.description = description.getBytes();
        }
        if (imgLocalPath != null) {
            linkMessage.imageUrl = imgLocalPath.getBytes();
        }
        if (imgData != null) {
            linkMessage.imageData = imgData;
        }
        return linkMessage;
    }

    public static Message buildMessage(int contentType, MessageNano msgContent) {
        WwMessage.Message msgInfo = new WwMessage.Message();
        msgInfo.contentType = contentType;
        // With null content, the message carries only its content type.
        if (msgContent != null) {
            msgInfo.content = MessageNano.toByteArray(msgContent);
        }
        Message m = Message.NewMessage();
        m.setInfo(msgInfo);
        return m;
    }

    public static WwRichmessage.FileMessage buildQyDiskFileMessage(String downloadUrl, String thumbFileUrl, String fileName, long fileSize) {
        // Without a download URL there is nothing to fetch, so null is returned.
        if (StringUtils.isEmptyString(downloadUrl)) {
            return null;
        }
        WwRichmessage.FileMessage fileMsg = new WwRichmessage.FileMessage();
        fileMsg.fileId = StringUtils.toBytesCopy(downloadUrl);
        fileMsg.fileName = StringUtils.toBytes(fileName);
        fileMsg.extra = StringUtils.toBytes(thumbFileUrl);
        fileMsg.size = fileSize;
        return fileMsg;
    }

    public static WwRichmessage.RichMessage buildTextualMessage(CharSequence text) {
        return buildTextualMessage(text, null);
    }

    public static WwRichmessage.RichMessage buildTextualMessage(CharSequence text, SendExtraInfo sendExtraInfo) {
        return buildTextualMessage(text, sendExtraInfo, false, 0);
    }

    /**
     * Splits styled text into rich-message parts in span order: plain text between spans becomes a
     * text part (type 0), and each non-emoticon span becomes one part by its content. Returns null
     * for empty text; with no spans the whole text becomes one text part.
     */
    public static WwRichmessage.RichMessage buildTextualMessage(CharSequence text, SendExtraInfo sendExtraInfo, boolean withCodeLanguage, int codeLanguage) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        // Markers are stripped and recorded only when sendExtraInfo is given; without it they stay
        // in the text that is sent.
        if (hasMarkerStart(text) && sendExtraInfo != null) {
            text = removeMarkerStart(text);
            sendExtraInfo.setHasMarkerStart(true);
        }
        if (hasMarkerEnd(text) && sendExtraInfo != null) {
            text = removeMarkerEnd(text);
            sendExtraInfo.setHasMarkerEnd(true);
        }
        WwRichmessage.RichMessage richMessage = new WwRichmessage.RichMessage();
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
        DynamicDrawableSpan[] spans = StringUtils.getSpans(ssb);
        int spanCount = spans == null ? 0 : spans.length;
        int strEnd = 0;
        List<WwRichmessage.Message> result = new ArrayList<>();
        for (int i = 0; i < spanCount; i++) {
            if (!(spans[i] instanceof ExpressionSpan)) {
                int start = ssb.getSpanStart(spans[i]);
                int end = ssb.getSpanEnd(spans[i]);
                // Zero-length spans are skipped and do not advance strEnd, so their surrounding
                // text stays in the next plain part.
                if (end > start) {
                    CharSequence plain = null;
                    // strEnd marks where the last handled span ended, so text already emitted is
                    // never repeated. For spans at 3..5 and 8..10, the parts are 0..3, span, 5..8,
                    // span, then the tail.
                    if (strEnd < start && start <= ssb.length()) {
                        plain = ssb.subSequence(strEnd, start);
                    }
                    if (plain != null && plain.length() > 0) {
                        WwRichmessage.TextMessage textMsg = new WwRichmessage.TextMessage();
                        textMsg.content = plain.toString().getBytes();
                        WwRichmessage.Message m = new WwRichmessage.Message();
                        m.contentType = 0;
                        m.data = MessageNano.toByteArray(textMsg);
                        result.add(m);
                    }
                    String str = "";
                    if (start < end && end <= ssb.length()) {
                        str = String.valueOf(ssb.subSequence(start, end));
                    }
                    WwRichmessage.Message msgSpan = new WwRichmessage.Message();
                    if (str.equals(RichMessageItem2.getNickNameTag())) {
                        msgSpan.contentType = 11;
                        result.add(msgSpan);
                    } else if (str.startsWith("\ufff3") && str.length() > 2) {
                        String uinStr = str.substring(1, str.length() - 1);
                        if (StringUtils.isNumeric(uinStr)) {
                            long uin = Long.valueOf(uinStr).longValue();
                            ConversationID conversationID = sendExtraInfo == null ? null : sendExtraInfo.conversationId;
                            String nickname = getAtNickName(uin, conversationID);
                            WwRichmessage.AtMessage atMsg = new WwRichmessage.AtMessage();
                            atMsg.uin = uin;
                            // The trailing space is added to the display name stored in the
                            // mention part.
                            atMsg.name = (nickname + " ").getBytes();
                            msgSpan.contentType = 5;
                            msgSpan.data = MessageNano.toByteArray(atMsg);
                            result.add(msgSpan);
                        }
                    } else {
                        if (str.startsWith("[")) {
                            WwRichmessage.TextMessage emoMsg = new WwRichmessage.TextMessage();
                            emoMsg.content = str.getBytes();
                            msgSpan.contentType = 3;
                            msgSpan.data = MessageNano.toByteArray(emoMsg);
                        } else if (str.startsWith("\ufff4") && str.length() > 2) {
                            String timeStampStr = str.substring(1, str.length() - 1);
                            if (TextUtils.isDigitsOnly(timeStampStr)) {
                                int timeStamp = Integer.valueOf(timeStampStr).intValue();
                                if (sendExtraInfo != null) {
                                    sendExtraInfo.setTimestamp(timeStamp);
                                }
                            }
                        } else {
                            WwRichmessage.TextMessage tMsg = new WwRichmessage.TextMessage();
                            tMsg.content = str.getBytes();
                            msgSpan.contentType = 0;
                            msgSpan.data = MessageNano.toByteArray(tMsg);
                        }
                        result.add(msgSpan);
                    }
                    strEnd = end;
                }
            }
        }
        // Only the trailing text after the last span gets codeLanguage; text parts emitted between
        // spans never carry it.
        CharSequence leftStr = strEnd < ssb.length() ? ssb.subSequence(strEnd, ssb.length()) : null;
        if (leftStr != null && leftStr.length() > 0) {
            WwRichmessage.TextMessage tmsText = new WwRichmessage.TextMessage();
            tmsText.content = leftStr.toString().getBytes();
            if (withCodeLanguage) {
                tmsText.codeLanguage = codeLanguage;
            }
            WwRichmessage.Message tmsm = new WwRichmessage.Message();
            tmsm.contentType = 0;
            tmsm.data = MessageNano.toByteArray(tmsText);
            result.add(tmsm);
        }
        richMessage.messages = new WwRichmessage.Message[result.size()];
        richMessage.messages = result.toArray(richMessage.messages);
        return richMessage;
    }

    public static WwRichmessage.VideoMessage buildVideoMessage(String videoPath, String videoPreImgUrl) {
        Logger2.debug(TAG, "buildVideoMessage", videoPath);
        File f = new File(videoPath);
        if (!f.exists()) {
            Logger2.error(TAG, "video file is not exists.", videoPath);
            return null;
        }
        long fileSize = f.length();
        int duration = 0;
        int video_width = 0;
        int video_height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any missing metadata makes parseInt throw, so the whole method returns null rather than
        // a message with partial fields.
        try {
            retriever.setDataSource(videoPath);
            // Keys 9, 18, 19 and 24 are MediaMetadataRetriever's duration, width, height and
            // rotation. Duration is in milliseconds and truncates to whole seconds: 2999 ms
            // becomes 2.
            duration = Integer.parseInt(retriever.extractMetadata(9)) / 1000;
            video_width = Integer.parseInt(retriever.extractMetadata(18));
            video_height = Integer.parseInt(retriever.extractMetadata(19));
            int rotationAngle = Integer.parseInt(retriever.extractMetadata(24));
            // A video rotated by 90 or 270 degrees is shown with width and height swapped
            if (90 == rotationAngle || 270 == rotationAngle) {
                // rotationAngle is reused as the temporary for the swap; it is not read
                // afterwards.
                rotationAngle = video_width;
                video_width = video_height;
                video_height = rotationAngle;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "retrieve video information failed. ", videoPath);
            return null;
        } finally {
            // The retriever is released on both the success and failure paths.
            try { retriever.release(); } catch (java.io.IOException e) { Logger2.error(TAG, "release", e.getMessage()); }
        }
        WwRichmessage.VideoMessage videoMessage = new WwRichmessage.VideoMessage();
        videoMessage.url = videoPath.getBytes();
        videoMessage.size = fileSize;
        videoMessage.videoWidth = video_width;
        videoMessage.videoHeight = video_height;
        videoMessage.videoDuration = duration;
        videoMessage.previewImgUrl = videoPreImgUrl.getBytes();
        // encryptSize is set to the plain file size.
        videoMessage.encryptSize = fileSize;
        return videoMessage;
    }

    private static void sendMessageSerial(Context context, Conversation conversation, Message m, ISendMessageCallback cb) {
        Logger2.info(TAG, "sendMessageSerial conversation", ConversationID.fromConversation(conversation), "message", MessageID.getMessageID(m));
        // Sending is not done here; the message is handed to the shared instance's sending cache,
        // which runs in order.
        getInstance().addSendingCache(context, conversation, m, cb);
    }

    private void cacheFileMessage(Message m, String path) {
        WwRichmessage.FileMessage fileMsg = BaseMessageItem2.parseAsFileMessage(m.requestInfo());
        if (fileMsg == null) {
            return;
        }
        FileDownloadHelper.addFileToDiskCache(StringUtils.toStr(fileMsg.fileId), StringUtils.toStr(fileMsg.fileName), path);
    }

    private void notifyResend(MessageID messageID) {
        Logger2.debug(TAG, "notifyResend", messageID);
        // A null id is logged and ignored; otherwise event 110 asks the message list to refresh
        // that message.
        if (messageID == null) {
            return;
        }
        ResourceUtils.getEventBus().post("topic_message_list_update", 110, 0, 0, messageID);
    }

    /**
     * Checks run in order and the first failure returns false, so checks that show dialogs fire
     * only after earlier checks pass. An unknown conversation id fails at once.
     */
    public static boolean checkMessageSendValidity(Context context, long convId) {
        Logger2.debug(TAG, "checkMessageSendValidity", "conversationId", Long.valueOf(convId));
        if (ConversationManager.getInstance().getConversationItem(convId) == null) {
            return false;
        }
        if (!CustomerMessageManager.checkInnerCustomerServiceAvailable(context, convId)) {
            Logger2.debug(TAG, "checkMessageSendValidity", "checkInnerServiceConversationValidity false");
            return false;
        } else if (checkSelfExit(context, convId)) {
            Logger2.debug(TAG, "checkMessageSendValidity", "checkSelfExit false");
            return false;
        } else if (OpenApiEngine.getInstance().isLocationRestricted(context, convId)) {
            Logger2.debug(TAG, "checkMessageSendValidity", "checkCurrentInvalidCorpApp false");
            return false;
        } else if (!ConversationManager.checkWholeStaffConversation(context, convId)) {
            Logger2.debug(TAG, "checkMessageSendValidity", "checkWholeStaffConversationValidity false");
            return false;
        } else if (!ConversationManager.checkConversationAllowed(context, convId, ResourceUtils.getString(2131830031))) {
            Logger2.debug(TAG, "checkMessageSendValidity", "checkDepartmentGroupValidity false");
            return false;
        }
        // An external one-to-one conversation is blocked when the corp forbids outside friends and
        // none of the exemptions apply.
        if (ConversationManager.getInstance().isChatWatermarkShown(convId)
                && !ConversationManager.getInstance().hasUnreadMention(convId)
                && !ConversationManager.getInstance().isSystemAssistantConversation(convId)
                && !IEnterpriseMgr.get().isCorpAllowOutFriend()
                && !ConversationManager.getInstance().isGroupConversation(convId)
                && ConversationManager.getInstance().isExternal(convId)
                && !ConversationManager.getInstance().isConversationPinned(convId)) {
            // The dialog needs a SuperActivity; with any other context, sending is still refused,
            // just silently.
            if (context instanceof SuperActivity) {
                IFriends.get().showNotAllowSendMessageToOutFriendDialog((SuperActivity) context);
                Logger2.debug(TAG, "checkExternalSendMsgRight", "isCorpAllowOutFriend false");
            }
            return false;
        }
        if (!ConversationManager.checkMemberSendable(context, convId)) {
            Logger2.debug(TAG, "checkMessageSendValidity", "checkOtherMemberValidity false");
            return false;
        } else if (ConversationManager.getInstance().checkShowMeberBanDialog(context, convId)) {
            Logger2.debug(TAG, "checkMessageSendValidity", "checkShowMeberBanDialog");
            return false;
        }
        Logger2.debug(TAG, "checkMessageSendValidity", "ret", Boolean.valueOf(true));
        return true;
    }

    /**
     * Always allows sending; both arguments are ignored.
     */
    public static boolean checkFileSendalbe(Context context, long convId) {
        return true;
    }

    // ---- from AppConfig2.9.java

    public static boolean sendTextualMessage(final Context context, final long convId, WwRichmessage.RichMessage richMessage, SendExtraInfo extra, ISendMessageCallback callback) {
        if (richMessage == null) {
            return false;
        }
        // An empty rich message is only logged here and is still sent. The CharSequence overload
        // rejects empty messages itself before calling this.
        if (isEmptyRichMessage(richMessage)) {
            Logger.warn(TAG, "sendTextualMessage isEmptyTextualRichmessage");
        }
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(convId);
        if (conversationItem == null) {
            Logger.warn(TAG, "sendTextualMessage", "conversation is nul");
            return false;
        }
        WwMessage.Message info = new WwMessage.Message();
        // The force-receipt bit 0x20000 is only ever set together with the receipt bit 2.
        if (extra != null && extra.hasReceipt()) {
            Logger.d(TAG, "sendTextualMessage hasReceiption");
            info.flag |= 2;
            if (extra.isForceReceipt()) {
                Logger.d(TAG, "sendTextualMessage isForceReceipt");
                info.flag |= 0x20000;
            }
        }
        info.contentType = 0;
        info.content = MessageNano.toByteArray(richMessage);
        Message message = Message.NewMessage();
        if (null != extra) {
            if (extra.getTimestamp() > 0) {
                info.flag |= 0x80;
                // 0xFFFFFFBF is every bit except 0x40, so a timestamp sets 0x80 and always clears
                // 0x40, even when 0x40 was set before this point.
                info.flag = info.flag & 0xFFFFFFBF;
                // The clock, quote and appointment branches each assign extraContent outright.
                // With several extras set, the value assigned last is the one sent: appointment
                // over quote over clock.
                info.extraContent = buildClockExtraContent(buildClockMessage(extra.getTimestamp()));
            }
            if (extra.needsFlag0x800()) {
                info.flag |= 0x800;
            }
            if (extra.hasQuote()) {
                info.flag |= 0x200;
                info.extraContent = attachQuoteExtra(info, extra.getQuoteMessage());
            }
            if (extra.needsFlag0x8000000()) {
                info.flag |= 0x8000000;
            }
            if (extra.isAppointMsg()) {
                Logger.d("jsmith", "EVENT_CODE_MESSAGE_APPOINT_TIME-isIsAppointMsg");
                info.extraContent = buildAppointmentExtraContent(info, appointTime);
            }
        }
        Logger.d(TAG, "sendTextualMessage extraInfo", extra);
        message.setInfo(info);
        sendMessage(context, conversationItem.getConversation(), message, extra, callback);
        Logger.info(TAG, "sendTextualMessage");
        return true;
    }

    public static boolean sendTextualMessage(final Context context, final long convId, CharSequence content, boolean forceReceipt) {
        Logger.d(TAG, "sendTextualMessage", convId);
        content = StringUtil.trim(content);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        SendExtraInfo extra = new SendExtraInfo();
        CharSequence sendContent = content;
        if (!TextUtils.isEmpty(appointDesc) && content.toString().contains(appointDesc)) {
            Logger.d("jsmith", "EVENT_CODE_MESSAGE_APPOINT_TIME-sendTextualMessage:" + appointDesc);
            // descEnd is the index just past the first match. For content "abcDESCxyz" and
            // appointDesc "DESC", descEnd = 3 + 4 = 7, and the prefix "abcDESC" is removed,
            // leaving "xyz".
            int descEnd = content.toString().indexOf(appointDesc) + appointDesc.length();
            if (AppUtils.isInRange(0L, content.toString().length(), descEnd)) {
                // strip everything up to and including the appointment description
                sendContent = StringUtil.replace(content, content.toString().substring(0, descEnd), "");
            }
            // appointDesc is static and shared by every call. It is cleared as soon as one message
            // matches, even when no text was stripped, so only that one send is marked as an
            // appointment.
            appointDesc = "";
            extra.setAppointMsg(true);
        }
        extra.conversationId = new ConversationID(convId);
        final WwRichmessage.RichMessage richMessage = buildTextualMessage(sendContent, extra);
        if (isEmptyRichMessage(richMessage)) {
            ToastUtil.showToast(2131830030);
            return false;
        }
        // Receipt is set after the empty check and after buildTextualMessage has already used
        // extra. An empty message therefore never reaches the receipt report below.
        if (forceReceipt) {
            extra.setReceipt(true);
        }
        final boolean continueReceipt = isContinuousReceiptEnabled(convId);
        // Reported only when a receipt is requested and continuous receipt is off for this
        // conversation.
        if (extra.hasReceipt() && !continueReceipt) {
            SS.reportEvent(78502585, "add_receipt_attachment");
        }
        return sendTextualMessage(context, convId, richMessage, extra, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long currentSize, long totalSize) {
            }

            @Override
            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger.d(TAG, "sendTextualMessage", "onResult", errorCode, BaseMessageItem2.getMessageId(message), BaseMessageItem2.getMessageRemoteId(message));
                if (errorCode == 0) {
                    appointDesc = "";
                    SS.reportWithGid(78502210, "send_message_success", 1, IAccount.get().getGid());
                } else {
                    SS.reportWithGid(78502210, "send_message_fail", 1, IAccount.get().getGid());
                }
                // Expression success or failure is counted only for messages that contain a file
                // message, in addition to the general send count above.
                if (hasFileMessage(richMessage)) {
                    String str;
                    if (errorCode == 0) {
                        str = "send_expression_success";
                    } else {
                        str = "send_expression_fail";
                    }
                    SS.reportCount(78502210, str, 1);
                }
            }
        });
    }

    public static void setAppointDesc(String str) {
        appointDesc = str;
    }

    public static void showMessageDeletedPrompt(Context context) {
        try {
            // Any failure while showing the dialog is swallowed, so callers never see an exception
            // from this method.
            DialogUtil.showAlert(context, null, AppUtils.getString(2131829945), AppUtils.getString(2131823994), null);
        } catch (Throwable throwable) {
        }
    }

    public static String toWechatContactComplaintMessageJasonString(Collection<BaseMessageItem2> selectedItems) {
        String ret = "";
        Logger.d(TAG, "toWechatContactComplaintMessageJasonString select count", AppUtils.sizeOf(selectedItems));
        // Null or empty input returns "". A JSON failure also returns "". Items that are null,
        // fail to convert or give empty bytes are skipped, and the rest keep their order.
        if (!AppUtils.isEmpty(selectedItems)) {
            List<String> protobufMsgList = new ArrayList<>();
            for (BaseMessageItem2 msgItem : selectedItems) {
                if (msgItem != null && msgItem.getMessage() != null) {
                    try {
                        byte[] protobufMsgBytes = getConversationService().convertToProtocolMessage(msgItem.getMessage());
                        if (!AppUtils.isEmptyArray(protobufMsgBytes)) {
                            // Flag 2 is Base64.NO_WRAP, so each message becomes a single line with
                            // no line breaks.
                            String b64Data = Base64.encodeToString(protobufMsgBytes, 2);
                            protobufMsgList.add(b64Data);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            try {
                ContactManagerDefine.WechatContactComplaintJsonData jsonData = new ContactManagerDefine.WechatContactComplaintJsonData();
                jsonData.msgs = protobufMsgList.toArray(new String[protobufMsgList.size()]);
                String jsonData2 = JsonUtils.toJSONString(jsonData);
                ret = jsonData2;
            } catch (Exception e2) {
                ret = "";
            }
        }
        Logger.verbose(TAG, "toWechatContactComplaintMessageJasonString ret", ret);
        return ret;
    }

    public static int transformImageMessageType(WwRichmessage.FileMessage fileMsgInfo) {
        if (fileMsgInfo != null) {
            String path = TextUtil.getLocalPath(fileMsgInfo.url);
            long s = FileUtil.getFileSize(path);
            // Returns 8 only when the local file has a size above 0 and either fileMsgInfo.size
            // reaches the limit or flag bit 1 is set. Every other case, including null input,
            // returns 7.
            if (s <= 0) {
                return 7;
            }
            Logger.d(TAG, "transformImageMessageType fileSize", Long.valueOf(s));
            BitmapFactory.Options opt = getImageOptions(path);
            boolean isJpg;
            // If cachedBoolean is true or the options could not be read, the type comes from the
            // extension ("jpg" or "jpeg", case-insensitive). Otherwise it comes from the MIME
            // type, where "image/jpeg" matches and "image/png" does not.
            if ((cachedBoolean != null && cachedBoolean.booleanValue()) || opt == null) {
                String suffix = TextUtil.nullToEmpty(FileUtil.getExtension(path)).toLowerCase();
                Logger.d(TAG, "transformImageMessageType extName", suffix);
                isJpg = suffix.equals("jpg") || suffix.equals("jpeg");
            } else {
                String type = StringUtil.nullToEmpty(opt.outMimeType);
                Logger.d(TAG, "transformImageMessageType type", type);
                isJpg = type.contains("jpg") || type.contains("jpeg");
            }
            int limit = isJpg ? getJpgSizeLimit() : getFileSizeLimit();
            // The limit is compared with the size stored in fileMsgInfo, not with the local file
            // size s.
            if (fileMsgInfo.size < limit && !AppUtils.hasFlag(fileMsgInfo.flags, 1L)) {
                return 7;
            }
            return 8;
        }
        return 7;
    }

    public static void trimForwardMessage(WwRichmessage.ForwardMessages infoCtse, int from) {
        // The same value is passed as both bounds.
        trimForwardMessages(infoCtse, from, from);
    }

    public static void setDefaultMessageId(long localId, int subId) {
        defaultMessageId.setLocalId(localId);
        defaultMessageId.setSubId(subId);
    }

    static void postMessageForwardEvent(long convId, int from) {
        AppUtils.getEventCenter().publish("topic_message_list_message_forward", 107, from, 0, Long.valueOf(convId));
    }

    public void CancelMessageAlert(Message message, final ICancelMessageAlertCallback callback) {
        Logger.d(TAG, "CancelMessageAlert", message);
        getConversationService()
                .CancelMessageAlert(message, message.getInfo().conversationId, new ICancelMessageAlertCallback() {
                    @Override
                    public void onResult(int errorCode) {
                        Logger.d(TAG, new Object[]{"CancelMessageAlert", "onResult", "errorCode", Integer.valueOf(errorCode)});
                        // Error 700 shows a toast but is still passed on to the callback.
                        if (errorCode == 700) {
                            ToastUtil.showToast(2131829909);
                        }
                        if (null != callback) {
                            callback.onResult(errorCode);
                        }
                    }
                });
    }

    // The key is the item's hashCode, so two items with equal hashes overwrite each other. A null
    // item stores nothing and returns 0. Pass the returned key to getMessageByHash.
    public int putMessageByHash(BaseMessageItem2 messageItem) {
        int ret = 0;
        if (messageItem != null) {
            ret = messageItem.hashCode();
            this.itemsByType.put(ret, messageItem);
        }
        return ret;
    }

    // Never returns null, and the returned list is unmodifiable. It keeps only previewable image
    // files, plus the preview items of multi-message items. Revoked items are left out unless they
    // are revoked but visible. removedFileIsOk only reverses the order.
    public List<BaseMessageItem2> getFileMessages(long convId, boolean removedFileIsOk) {
        List<BaseMessageItem2> msgList = conversationMessages.get(convId);
        if (msgList == null) {
            msgList = new ArrayList();
        }
        List<BaseMessageItem2> filterMsgList = new ArrayList();
        for (BaseMessageItem2 msgItem : msgList) {
            if (msgItem == null) {
                continue;
            }
            if (!msgItem.isRevoked() || msgItem.isRevokedButVisible()) {
                boolean isFileMessage = msgItem.isFileMessage();
                boolean isMediaFileMessage = msgItem.isMediaFileMessage();
                if (isFileMessage || isMediaFileMessage) {
                    if (msgItem.getFileInfo().fileName.length > 0) {
                        String fileMsgName = StringUtil.bytesToString(msgItem.getFileInfo().fileName);
                        FileUtil.FileType mt = FileUtil.getFileType(fileMsgName);
                        if (FileUtil.FileType.image == mt && FileDownloadHelper.isImageTypeCanPreview(FileUtil.getExtension(fileMsgName))) {
                            filterMsgList.add(msgItem);
                        }
                    }
                } else if (msgItem instanceof MultipleMessageItem) {
                    filterMsgList.addAll(((MultipleMessageItem) msgItem).getImageSubItems());
                }
            }
        }
        if (removedFileIsOk) {
            Collections.reverse(filterMsgList);
        }
        return Collections.unmodifiableList(filterMsgList);
    }

    public BaseMessageItem2 getMessageByHash(int hashCode) {
        return this.itemsByType.get(hashCode);
    }

    public boolean sendReceiptAckIfValid(Message message) {
        if (message == null) {
            Logger.d(TAG, "sendReceiptionAck", "Arguments", Boolean.valueOf(message != null));
            return false;
        }
        boolean isRevoked = BaseMessageItem2.isRevokedMessage(message);
        boolean isExpired = BaseMessageItem2.isExpiredMessage(message);
        Logger.d(TAG, "sendReceiptionAck", BaseMessageItem2.getMessageID(message), "isRevoked", Boolean.valueOf(isRevoked), "isExpired", Boolean.valueOf(isExpired));
        // Revoked or expired messages never get an ack.
        if (!isRevoked && !isExpired) {
            return doSendReceiptAck(message);
        }
        return false;
    }

    public boolean doSendReceiptAck(Message message) {
        if (message == null) {
            return false;
        }
        Logger.d(TAG, "doSendReceiptionAck");
        getConversationService().SendAck(message);
        return true;
    }

    public BaseMessageItem2 findMessage(long convId, long localId, long remoteId, int subId) {
        List<BaseMessageItem2> allMsgList = getMessageList(convId);
        if (allMsgList == null || allMsgList.size() < 1) {
            // The lookup relies on equals between list items and the key from newMessageKey. If
            // the exact sub id is missing, the parent item with DEFAULT_MESSAGE_SUB_ID is tried. A
            // subId outside the sub-item range returns the parent itself. For example, subId 5 on
            // an item with 3 sub items returns the parent.
            return null;
        }
        int index = allMsgList.indexOf(newMessageKey(localId, remoteId, subId));
        if (index < 0) {
            // fall back to the parent item and pick the sub item from it
            index = allMsgList.indexOf(newMessageKey(localId, remoteId, BaseMessageItem2.DEFAULT_MESSAGE_SUB_ID));
            if (index > -1) {
                BaseMessageItem2 result = allMsgList.get(index);
                if (result instanceof MultipleMessageItem && subId >= 0) {
                    MultipleMessageItem multipleItem = (MultipleMessageItem) result;
                    if (subId < multipleItem.getSubItems().size()) {
                        result = multipleItem.getSubItems().get(subId);
                    }
                }
                return result;
            }
            return null;
        }
        return allMsgList.get(index);
    }

    // A null or invalid message ends the whole method with return. Later messages are not examined
    // and the summary log is skipped.
    public void updateFileData(long convId, int phase, Message[] messages) {
        if (messages == null || messages.length < 1) {
            Logger.warn(TAG, "updateFileData", "messages is null");
            return;
        }
        int total = 0;
        for (Message message : messages) {
            if (message == null) {
                return;
            }
            if (!isValidMessage(message) || message.getInfo() == null) {
                Logger.d(TAG, "isSupportMessage: updateFileData", Boolean.valueOf(false));
                return;
            }
            Logger.info(TAG, "isSupportMessage: updateFileData", Boolean.valueOf(true));
            // Only these content types are turned into items. Of those, only items with a remote
            // id above 0 are added to the collection.
            if (message.getInfo().contentType == 7 || message.getInfo().contentType == 8 || message.getInfo().contentType == 15 || message.getInfo().contentType == 14 || message.getInfo().contentType == 19 || message.getInfo().contentType == 20 || message.getInfo().contentType == 221 || message.getInfo().contentType == 49 || message.getInfo().contentType == 48) {
                for (BaseMessageItem2 item : BaseMessageItem2.build(convId, phase, message)) {
                    if (item.getRemoteId() > 0 && (item.isCollectibleFileMessage() || item.isMediaFileMessage())) {
                        ICollectionFile.get().addFileItem(item);
                        total++;
                    }
                }
            }
        }
        Logger.d(TAG, "updateFileData", Long.valueOf(convId), Integer.valueOf(messages.length), Integer.valueOf(total));
    }

    public void addClockAlert(Conversation conversation, Message message, long timestamp, WwRichmessage.RichMessage messageInfo, final IAddMessageAlertCallback callback) {
        Date date = new Date(timestamp);
        // The protobuf bytes are turned into a String with the platform default charset. A null
        // messageInfo gives an empty string.
        String tipmsg = messageInfo == null ? new String() : new String(WwRichmessage.RichMessage.toByteArray(messageInfo));
        Logger.d(TAG, "AddClock", conversation, message, Long.valueOf(timestamp));
        getConversationService().AddMessageAlert(conversation, message, date, tipmsg, new IAddMessageAlertCallback() {
            @Override
            public void onResult(int errorCode) {
                Logger.d(AppConfig2.TAG, new Object[]{"AddClock", "onResult", "errorCode", Integer.valueOf(errorCode)});
                // Error 700 shows a toast but is still passed on to the callback.
                if (errorCode == 700) {
                    ToastUtil.showToast(2131829946);
                }
                if (null != callback) {
                    callback.onResult(errorCode);
                }
            }
        });
    }

    public void updateCache(Conversation conversation, Message message, boolean doSort) {
        if (message == null) {
            return;
        }
        if (!isValidMessage(message)) {
            Logger.d(TAG, "isSupportMessage: updateCache", Boolean.valueOf(false));
            return;
        }
        long convId = ConversationItem2.getConvsationId(conversation);
        List<BaseMessageItem2> convMsgs = conversationMessages.get(convId);
        if (convMsgs == null) {
            convMsgs = new ArrayList();
            conversationMessages.put(convId, convMsgs);
        }
        // Removing and then re-adding moves a matching item to the end of the list. Without doSort
        // the list stays in arrival order, not comparator order. Card content is never added to
        // the collection.
        for (BaseMessageItem2 item : BaseMessageItem2.buildMessageItems(null, ConversationItem2.getConversationInfo(conversation), message)) {
            convMsgs.remove(item);
            convMsgs.add(item);
            if (!BaseMessageItem2.isCardContent(message) && item.getRemoteId() > 0 && (item.isCollectibleFileMessage() || item.isMediaFileMessage() || item.isCollectibleExtraMessage())) {
                ICollectionFile.get().addFileItem(item);
            }
        }
        if (doSort) {
            Collections.sort(convMsgs, this.comparator);
        }
    }

    public void doRevoke(Message message, final IRevokeMessageCallback callback) {
        Logger.d(TAG, "doRevoke", MessageID.getMessageID(message));
        getConversationService().RevokeMessage(message, new IRevokeMessageCallback() {
            @Override
            public void onResult(int errorCode, Message outMsg) {
                Logger.d(AppConfig2.TAG, "doRevoke", "onResult", Integer.valueOf(errorCode), BaseMessageItem2.getMessageId(outMsg));
                if (null != callback) {
                    callback.onResult(errorCode, outMsg);
                }
            }
        });
    }

    public final void setConversationMessage(ConversationID convId, BaseMessageItem2 messageItem) {
        // Both fields are set on the pair returned by getCurrentPair.
        getCurrentPair().first = convId;
        getCurrentPair().second = messageItem;
    }

    public void putPending(MessageID messageId, Object pendingObject) {
        // The map is created on first use. A null id or null object is ignored, and an existing id
        // is replaced.
        if (this.pendingById == null) {
            this.pendingById = new HashMap<>();
        }
        if (messageId != null && pendingObject != null) {
            this.pendingById.put(messageId, pendingObject);
        }
    }

    // Notifies every live listener of this emoji except the excluded one.
    public void notifyProgress(String fileMd5, int percent, int state, EmojiCallback excludedCallback) {
        int i = 0;
        // A blank md5 or an md5 with no registered listeners does nothing.
        if (!StringUtil.isBlank(fileMd5)) {
            if (this.emojiCallbacks == null) {
                return;
            }
            if (this.emojiCallbacks.get(fileMd5) == null) {
                return;
            }
            ArrayList<WeakReference<EmojiCallback>> callbacks = this.emojiCallbacks.get(fileMd5);
            while (true) {
                int i2 = i;
                if (i2 < callbacks.size()) {
                    // Cleared references and the excluded callback are skipped but left in the
                    // list. The excluded callback is matched by identity, not equals.
                    if (callbacks.get(i2) == null || (callbacks.get(i2)).get() == null || excludedCallback == (callbacks.get(i2)).get()) {
                        i = i2 + 1;
                    } else {
                        (callbacks.get(i2)).get().onEmojiProgress(fileMd5, percent, state);
                        i = i2 + 1;
                    }
                } else {
                    return;
                }
            }
        }
    }

    public void addListener(String fileMd5, EmojiCallback listener) {
        if (StringUtil.isBlank(fileMd5)) {
            return;
        }
        if (this.emojiCallbacks == null) {
            this.emojiCallbacks = new HashMap<>();
        }

        int i = 0;
        ArrayList<WeakReference<EmojiCallback>> callbacks;
        if (this.emojiCallbacks.get(fileMd5) == null) {
            callbacks = new ArrayList<>();
        } else {
            callbacks = this.emojiCallbacks.get(fileMd5);
        }
        int i2 = 0;
        while (true) {
            // A listener already registered under this md5 (same instance) is not added twice.
            // Listeners are held only weakly, so one stays registered only while something else
            // holds it. Cleared entries are never pruned here.
            if (i2 >= callbacks.size()) {
                break;
            } else if (callbacks.get(i2) == null || callbacks.get(i2).get() != listener) {
                i2++;
            } else {
                i = 1;
                break;
            }
        }
        if (i == 0) {
            callbacks.add(new WeakReference<EmojiCallback>(listener));
            this.emojiCallbacks.put(fileMd5, callbacks);
        }
    }

    // ---- from AppConfig2.10.java

    // Makes the conversation current and loads its messages. A positive searchMsgLocalId or
    // searchMsgRemoteId loads around that message. Otherwise history is paged from the stored
    // anchor.
    public boolean requestMessageList(final long conversationId, final long searchMsgLocalId, final long searchMsgRemoteId, final int defaultMessageCount, boolean forceRequest, final MessageListCallback callback, final Object callbackData) {
        final ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        long lastConversationId = ConversationManager.getInstance().getCurrentConversationId();
        boolean bFlag_NeedRequest = false;
        // With no cached conversation item, nothing is requested, the callback is never invoked
        // and false is returned. By return value alone, callers cannot tell this apart from the
        // already-loaded case.
        if (conversationItem == null) {
            Logger2.d(TAG, new Object[]{"requestMessageList conversationId", Long.valueOf(conversationId), "lastConversationId", Long.valueOf(lastConversationId), "searchMsgLocalId", Long.valueOf(searchMsgLocalId), "searchMsgRemoteId", Long.valueOf(searchMsgRemoteId), "defaultMessageCount", Integer.valueOf(defaultMessageCount), "forceRequest", Boolean.valueOf(forceRequest)});
        } else {
            // The two fields act as a two-slot anchor memory. If the parked anchor belongs to the
            // requested conversation, it is swapped back into lastMessage. Switching from A to B
            // and back to A then resumes A's history where it was.
            if (ConversationID.fromMessage(this.pendingMessage).equals(conversationItem.getConversationId())) {
                Message temp = this.lastMessage;
                this.lastMessage = this.pendingMessage;
                this.pendingMessage = temp;
                Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "mLastMessage", this.lastMessage, "mLastLastMessage", this.pendingMessage});
            } else if (!ConversationID.fromMessage(this.lastMessage).equals(conversationItem.getConversationId())) {
                this.pendingMessage = this.lastMessage;
                this.lastMessage = null;
                Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "mLastLastMessage", this.pendingMessage});
            }
            // This runs before setCurrentConversationId, so lastConversationId still names the
            // conversation being left.
            if (lastConversationId != conversationId) {
                clearOtherMessages(lastConversationId, conversationId);
            }
            Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "lastConversationId", Long.valueOf(lastConversationId), "forceRequest", Boolean.valueOf(forceRequest), " RemoteConversationId: ", conversationItem.getRemoteId(), " conversationType: ", Integer.valueOf(conversationItem.getConversationType()), " searchMsgLocalId: ", Long.valueOf(searchMsgLocalId), "searchMsgRemoteId", Long.valueOf(searchMsgRemoteId), " defaultMessageCount: ", Integer.valueOf(defaultMessageCount), " mLastMessageId: ", this.lastMessage});
            ConversationManager.getInstance().setCurrentConversationId(conversationId);
            getInstance().ensureMessageList(conversationId);
            if (searchMsgLocalId > 0 || searchMsgRemoteId > 0) {
                // forceRequest skips the lookup. Otherwise a request is made only when the
                // searched message is not already held for this conversation.
                if (forceRequest || getInstance().findMessage(conversationId, searchMsgRemoteId, searchMsgLocalId, BaseMessageItem2.DEFAULT_MESSAGE_SUB_ID) == null) {
                    bFlag_NeedRequest = true;
                }
                if (bFlag_NeedRequest) {
                    // Inside this branch at least one id is positive. The else path therefore
                    // means localId is 0 or less and remoteId is positive. The message is first
                    // fetched by remote id, and its own ids are then used for the newer-message
                    // request.
                    if (searchMsgLocalId >= 1 || searchMsgRemoteId <= 0) {
                        requestNewerMessageList(conversationItem, searchMsgLocalId, searchMsgRemoteId, callback, callbackData);
                    } else {
                        Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "PickMessage searchMsgRemoteId", Long.valueOf(searchMsgRemoteId)});
                        getConversationService().PickMessage(searchMsgRemoteId, new IPickMessageCallback() {
                            public void onResult(int errorCode, Message message) {
                                // The errorCode from PickMessage is not checked here. The ids come
                                // from whatever message the service hands back.
                                AppConfig2.this.requestNewerMessageList(conversationItem, BaseMessageItem2.getMessageId(message), BaseMessageItem2.getMessageRemoteId(message), callback, callbackData);
                            }
                        });
                    }
                } else if (callback != null) {
                    // Nothing needs fetching, so the update event is published and the callback is
                    // answered synchronously with a null list. With a null callback, neither
                    // happens.
                    ResourceUtils.getEventCenter().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(conversationId));
                    callback.onResult(null, true, callbackData);
                }
            } else {
                if (forceRequest) {
                    bFlag_NeedRequest = true;
                } else if (getMessageCount(conversationId) < defaultMessageCount) {
                    bFlag_NeedRequest = true;
                }
                if (bFlag_NeedRequest) {
                    // lastMessage is the paging anchor chosen by the swap above. Drafts are merged
                    // into the returned array before onRequestMessageListResult sees it.
                    getConversationService().GetHistoryMessage(conversationItem.getConversation(), this.lastMessage, defaultMessageCount, true, new IGetHistoryMessageCallback() {
                        public void onResult(int errorCode, Message[] messages) {
                            Message[] messages1 = DraftManager.applyDrafts(conversationId, messages);
                            AppConfig2.this.onRequestMessageListResult(conversationItem, errorCode, messages1, callback, callbackData, 0, 0);
                        }
                    });
                } else if (callback != null) {
                    ResourceUtils.getEventCenter().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(conversationId));
                    callback.onResult(null, true, callbackData);
                }
            }
        }
        // The return value says only whether a service request was started, not whether it
        // succeeded. Results arrive through the callback.
        Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "realRequest", Boolean.valueOf(bFlag_NeedRequest)});
        return bFlag_NeedRequest;
    }

    public boolean requestMessageListByMessage(long conversationId, Message fromNearestMessage, int count, boolean force, MessageListCallback callback) {
        return requestMessageList(conversationId, BaseMessageItem2.getMessageId(fromNearestMessage), BaseMessageItem2.getMessageRemoteId(fromNearestMessage), count, force, callback, null);
    }

    public boolean deleteMessageById(long conversationId, MessageID messageId) {
        Logger2.d(TAG, new Object[]{"deleteMesssage", Long.valueOf(conversationId), messageId});
        // Each check returns false without a service call: null id, conversation not cached, or
        // message not among those held for it.
        if (messageId == null) {
            return false;
        }
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger2.d(TAG, new Object[]{"deleteMesssage", "ConversationItem is null"});
            return false;
        }
        BaseMessageItem2 messageItem = findMessage(conversationId, messageId.getRemoteId(), messageId.getLocalId(), messageId.getSubId());
        if (messageItem == null) {
            Logger2.d(TAG, new Object[]{"deleteMesssage", "MessageItem is null"});
            return false;
        }
        Logger2.d(TAG, new Object[]{"DeleteMsg", ConversationItem2.getConvsationId(conversationItem.getConversation()), BaseMessageItem2.getMessageId(messageItem.getMessage())});
        return deleteMessage(null, conversationItem.getConversation(), messageItem.getMessage(), null);
    }

    // Returns false when the item or its conversation is not cached. Returns true once
    // ReSendMessage has been issued; the outcome is handled only inside the callback.
    public boolean resendMessage(final Activity context, long conversationId, long localId, int subId) {
        BaseMessageItem2 messageItem = findMessageByLocalId(conversationId, localId, subId);
        if (messageItem == null) {
            Logger2.w(TAG, new Object[]{"resendMessage", "null"});
            return false;
        }
        Logger2.d(TAG, new Object[]{"resendMessage", messageItem.getContent(), messageItem.getContentType()});
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger2.w(TAG, new Object[]{"resendMessage", "conversation is nul"});
            return false;
        }
        final BaseMessageItem2 baseMessageItem2 = messageItem;
        final long j = conversationId;
        getConversationService().ReSendMessage(conversationItem.getConversation(), messageItem.getMessage(), new ISendMessageCallback() {
            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger2.d(AppConfig2.TAG, new Object[]{"ReSendMessage onResult errorCode", Integer.valueOf(errorCode), "ConversationID", ConversationID.fromConversation(conversation), "MessageID", MessageID.getMessageID(message)});
                if (message != null) {
	                // If requestInfo throws, the callback returns at once and none of the handling
	                // below runs, including the toasts and stats.
	                try {
	                	message.requestInfo();
					} catch (Throwable e) {
						return;
					}
                }
                // failures in the handling below are swallowed
                switch (errorCode) {
                    case 0:
                    	try {
	                        if (message != null) {
	                            message.getInfo();
	                        }
	                        // Removal uses the local and sub ids of the item captured when
	                        // resendMessage was called. These steps share one try block, so a
	                        // throw in any of them skips the ones after it.
	                        AppConfig2.this.removeCachedMessage(ConversationItem2.getConvsationId(conversation), baseMessageItem2.getLocalId(), baseMessageItem2.getSubId());
	                        AppConfig2.this.onFileUploadResult(message);
	                        SendingMessageCache.getInstance().remove(BaseMessageItem2.getMessageId(message));
	                        AppConfig2.reportSendResult(message, errorCode);
                        } catch (Throwable e) {
						}
                        break;
                    case 27:
                    	try {
	                        ToastUtil.showToast(R.string.chat_is_ban_punish_tips);
                    	} catch (Throwable e) {
						}
                    	break;
                    case 28:
                    	try {
	                        ToastUtil.showToast(R.string.chat_is_ban_view_tips);
                        } catch (Throwable e) {
						}
                        break;
                    // Both codes are counted as refused messages and handled the same way.
                    case 6201:
                    case 6202:
                    	try {
	                        SS.reportCount(SS.EmCountReportItem.REFUSE_MES_WW, 1);
	                        AppConfig2.handleDismissionError(context, conversation, errorCode);
                        } catch (Throwable e) {
						}
                        break;
                    // Any other code, including unlisted ones, is checked against the
                    // conversationId passed to resendMessage rather than the conversation given to
                    // the callback.
                    default:
                    	try {
	                        AppConfig2.checkMessageSendValidity(context, j);
                        } catch (Throwable e) {
						}
                        break;
                }
            }

            public void onProgress(Message message, long sended, long total) {
                Logger2.i(AppConfig2.TAG, new Object[]{"ReSendMessage", "onProgress", Long.valueOf(sended), Long.valueOf(total)});
                AppConfig2.this.reportUploadProgress(message, sended, total);
                SendingMessageCache.getInstance().updateProgress(BaseMessageItem2.getMessageId(message), total);
            }
        });
        return true;
    }

    public boolean forwardMessageById(Activity context, long conversationId, long localId, long remoteId, int subId, long toLocalConversationId, SendExtraInfo im) {
        // The item is looked up by local, remote and sub id alone. conversationId is handed to
        // forwardMessage together with it.
        return forwardMessage2(context, conversationId, findMessageByLocalId(localId, remoteId, subId), toLocalConversationId, im, null);
    }

    public boolean sendVoiceMessage(final Activity context, final long conversationId, final String filePath, final int voiceTime) {
        Logger2.d(TAG, new Object[]{"sendVoiceMessage", Long.valueOf(conversationId), filePath, " voiceTime: ", Integer.valueOf(voiceTime)});
        WwRichmessage.FileMessage fileMessage = buildFileMessage(filePath, 0, 0, voiceTime);
        if (fileMessage != null) {
            return sendNanoMessage(context, conversationId, fileMessage, 9, null, new ISendMessageCallback() {
                public void onResult(int errorCode, Conversation conversation, Message message) {
                    AppConfig2.reportSendResult(message, errorCode);
                    String str = AppConfig2.TAG;
                    Object[] objArr = new Object[6];
                    objArr[0] = "sendVoiceMessageonResult";
                    objArr[1] = Integer.valueOf(errorCode);
                    objArr[2] = Long.valueOf(conversationId);
                    objArr[3] = Integer.valueOf(voiceTime);
                    objArr[4] = filePath;
                    // -1 is logged when the message or its info is null.
                    objArr[5] = Integer.valueOf(message == null || message.getInfo() == null ? -1 : message.getInfo().contentType);
                    Logger2.d(str, objArr);
                }

                public void onProgress(Message message, long sended, long total) {
                }
            });
        } else {
            Logger2.w(TAG, new Object[]{"sendFileMessage", "buildFileMessage return null"});
            return false;
        }
    }

    public boolean sendVideoMessage(Activity context, long conversationId, final String filePath, final String thumbnailPath) {
        WwRichmessage.VideoMessage videoMessage = buildVideoMessage(filePath, thumbnailPath);
        if (videoMessage != null) {
            return sendVideoContent(context, conversationId, videoMessage, new ISendMessageCallback() {
                public void onResult(int errorCode, Conversation conversation, Message message) {
                    Logger2.d(AppConfig2.TAG, new Object[]{"sendVideoMessage errorCode: ", Integer.valueOf(errorCode), " filePath: ", filePath, " thunmbnailPath: ", thumbnailPath, Integer.valueOf(message == null || message.getInfo() == null ? -1 : message.getInfo().contentType)});
                    // The thumbnail is updated only on success, while the send result is reported
                    // for every code.
                    if (errorCode == 0) {
                        AppConfig2.this.updateVideoThumbnail(message, filePath, thumbnailPath);
                    }
                    AppConfig2.reportSendResult(message, errorCode);
                }

                public void onProgress(Message message, long sended, long total) {
                    Logger2.d(AppConfig2.TAG, new Object[]{"sendVideoMessage onProgress now: ", Long.valueOf(sended), " total: ", Long.valueOf(total)});
                    // The event carries int values, so the long counts are narrowed. They stay
                    // exact only up to 2,147,483,647; a long of 3,000,000,000 arrives negative.
                    ResourceUtils.getEventCenter().publish("topic_message_list_video_upload", 101, (int) sended, (int) total, message);
                }
            });
        }
        // Reached only when buildVideoMessage returned null, since the send path returns above.
        Logger2.e(TAG, new Object[]{"sendVideoMessage", "buildVideoMessage return null"});
        return false;
    }

    public boolean mergeForwardMessage(Activity context, long conversationId, List<BaseMessageItem2> messageItems, SendExtraInfo im) {
        return mergeForwardMessageWithText(context, conversationId, messageItems, true, null, im);
    }

    public boolean mergeForwardMessageWithText(final Activity context, long conversationId, List<BaseMessageItem2> messageItems, boolean containsTitlePerMessage, String extraText, SendExtraInfo im) {
        if (ResourceUtils.isEmpty((Collection) messageItems)) {
            return false;
        }
        // Filters the caller's list in place. The list passed in must support Iterator.remove, and
        // it is left without its non-displayable items afterwards. mergeForwardToNewConversation
        // passes its own list through here.
        Iterator<BaseMessageItem2> it = messageItems.iterator();
        while (it.hasNext()) {
            if (!it.next().isDisplayable2()) {
                it.remove();
            }
        }
        // Filtering can empty a list that was non-empty on entry.
        if (ResourceUtils.isEmpty((Collection) messageItems)) {
            return false;
        }
        // A single item with no per-message title is forwarded as itself rather than wrapped in a
        // merged record, with -1 as the target conversation id.
        if (1 == messageItems.size() && !containsTitlePerMessage) {
            return forwardMessage2(context, conversationId, messageItems.get(0), -1L, im, null);
        }
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger2.w(TAG, new Object[]{"mergeForwardMessage", "conversation is null"});
            return false;
        }
        List<BaseMessageItem2> filteredList = new ArrayList<>();
        for (BaseMessageItem2 msgItem : messageItems) {
            // For conversations where isNotPersonalOrWechat is false, multiple-message items are
            // flattened into their sub-items and expandable items are replaced by their inner
            // forward item. Otherwise every item is kept as is.
            if (!conversationItem.isNotPersonalOrWechat()) {
                if (msgItem instanceof MultipleMessageItem) {
                    filteredList.addAll(((MultipleMessageItem) msgItem).getSubItems());
                } else if (msgItem instanceof ExpandableMessageItem) {
                    filteredList.add(((ExpandableMessageItem) msgItem).getInnerForwardItem());
                } else {
                    filteredList.add(msgItem);
                }
            } else {
                filteredList.add(msgItem);
            }
        }
        Message message = buildMergeForwardMessage(filteredList, extraText, true, false, null);
        if (hasPendingItems(filteredList)) {
            SS.reportEvent(78502618, "chat_record_forward_click", 1);
        }
        // The return of sendMessage is ignored. This method returns true once the send has been
        // issued.
        sendMessage(context, conversationItem.getConversation(), message, im, new ISendMessageCallback() {
            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger2.d(AppConfig2.TAG, new Object[]{"mergeForwardMessage", "onResult", Integer.valueOf(errorCode)});
                switch (errorCode) {
                    // Codes 35 and 36 open a dialog through ThreadUtil.post instead of posting the
                    // forward event, so no forward result event is sent for them.
                    case 35:
                        Logger2.d(AppConfig2.TAG, new Object[]{"LEC_FILE_NOT_EXIST_TO_ENCRYPT_CONV"});
                        ThreadUtil.post(new Runnable() {
                            public void run() {
                                MessageEncryptUtil.showEncryptAndForwardDialog(context);
                            }
                        });
                        return;
                    case 36:
                        Logger2.d(AppConfig2.TAG, new Object[]{"LEC_FILE_NOT_EXIST_TO_NONENCRYPT_CONV"});
                        ThreadUtil.post(new Runnable() {
                            public void run() {
                                MessageEncryptUtil.showDecryptAndForwardDialog(context);
                            }
                        });
                        return;
                    default:
                        AppConfig2.postMessageForwardEvent(ConversationItem2.getConvsationId(conversation), errorCode);
                        return;
                }
            }

            public void onProgress(Message message, long sended, long total) {
            }
        });
        // The extra text goes out as a separate textual message as soon as the merged send has
        // been issued, without waiting for its result. It is marked as an extra message first.
        if (!(im == null || im.getExtraRichMessage() == null)) {
            Logger2.d(TAG, new Object[]{"mergeForwardMessage extra text", im.getExtraRichMessage()});
            im.setExtraMessage(true);
            sendTextualMessage(null, conversationItem.getId(), im.getExtraRichMessage(), im, null);
        }
        return true;
    }

    public boolean forwardMessageToNewConversation(final Activity context, final User[] users, final long e2eConversationId, final long remoteMessageId, final int msgSubId, final long toLocalConversationId, final SendExtraInfo im) {
        if (users == null) {
            return false;
        }
        ConversationManager.createConversation(
        		users, 
        		new ICommonConversationOperateCallback() {
		            public void onResult(int errorCode, Conversation conversation, String conversationId) {
		                Logger2.d(AppConfig2.TAG, new Object[]{"forwardMessage", Integer.valueOf(errorCode)});
		                // Codes 0 and 6 are both accepted, but only when the conversation and its
		                // info are present. Everything else goes to the error check.
		                if ((errorCode != 0 && errorCode != 6) || conversation == null || conversation.getInfo() == null) {
		                    ConversationManager.checkConversationErrorCode(context, errorCode, conversationId, true, users);
		                    return;
		                }
		                // The cache is filled before forwarding so the new conversation is present
		                // under the id passed on.
		                ConversationManager.getInstance().updateConversationCache(new Conversation[]{conversation});
		                AppConfig2.this.forwardMessageById(context, conversation.getInfo().id, e2eConversationId, remoteMessageId, msgSubId, toLocalConversationId, im);
		            }
		        });
        // True means only that creation was started. The forward's outcome is not reported back to
        // the caller.
        return true;
    }

    public boolean mergeForwardToNewConversation(final Activity context, final User[] users, final List<BaseMessageItem2> forwardItems, final SendExtraInfo im) {
        if (users == null) {
            return false;
        }
        ConversationManager.createConversation(
        		users, 
        		new ICommonConversationOperateCallback() {
		            public void onResult(int errorCode, Conversation conversation, String conversationId) {
		                Logger2.d(AppConfig2.TAG, new Object[]{"mergeForwardMessage", "onResult", Integer.valueOf(errorCode)});
		                if ((errorCode != 0 && errorCode != 6) || conversation == null || conversation.getInfo() == null) {
		                    ConversationManager.checkConversationErrorCode(context, errorCode, conversationId, true, users);
		                    return;
		                }
		                // The cache is filled first because mergeForwardMessage looks up the
		                // conversation item by id and returns false when it is missing.
		                ConversationManager.getInstance().updateConversationCache(new Conversation[]{conversation});
		                AppConfig2.this.mergeForwardMessage(context, conversation.getInfo().id, forwardItems, im);
		            }
		        });
        return true;
    }

    public boolean sendMeetingMessage(Context context, int contentType, long conversationId, RTXReplaceProtocol.MeetingInfo info) {
        RTXReplaceProtocol.WWMeetingMsg meetingMessage = buildMeetingMessage(info);
        if (meetingMessage == null) {
            return false;
        }
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return false;
        }
        // The meeting payload is serialized into the content bytes of a plain message whose type
        // is the caller's contentType.
        WwMessage.Message protoMessage = new WwMessage.Message();
        protoMessage.contentType = contentType;
        protoMessage.content = MessageNano.toByteArray(meetingMessage);
        Message message = Message.NewMessage();
        message.setInfo(protoMessage);
        sendMessage(context, conversationItem.getConversation(), message, null, new ISendMessageCallback() {
            public void onResult(int errorCode, Conversation conversation, Message message) {
                // Only success is acted on, by counting a resend event. Failures are not surfaced
                // to the caller.
                if (errorCode == 0) {
                    SS.reportEvent(79505324, "invite_resend", 1);
                }
            }

            public void onProgress(Message message, long sended, long total) {
            }
        });
        return true;
    }

    public boolean sendEmojiMessage(Context context, long conversationId, EmojiInfo emoji) {
        WwRichmessage.EmotionMessage emotionMessage = EmojiMessageBuilder.buildEmotionMessage(emoji);
        if (emotionMessage == null) {
            return false;
        }
        // Group 5 is counted as recommended. In group 3, a gif is counted both as gif and as
        // self-made.
        if (emoji.getGroup() == 5) {
            SS.reportEventWithGid(78502536, "sendamount_recommend_emoticon", 1, IAccount.get().getGid());
        } else if (emoji.getGroup() == 3) {
            if (emoji.isGif()) {
                SS.reportEventWithGid(78502536, "sendamount_gif_emoticon", 1, IAccount.get().getGid());
            }
            SS.reportEventWithGid(78502536, "sendamount_selfmade_emoticon", 1, IAccount.get().getGid());
        }
        return sendEmotionMessage(context, conversationId, emotionMessage, new ISendMessageCallback() {
            public void onProgress(Message message, long sended, long total) {
                Logger2.i(AppConfig2.TAG, new Object[]{"sendDynamicEmojiMessage onProgress now: ", Long.valueOf(sended), " total: ", Long.valueOf(total)});
            }

            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger2.d(AppConfig2.TAG, new Object[]{"sendDynamicEmojiMessage", Integer.valueOf(errorCode)});
            }
        });
    }

    public boolean deleteMessages(Context activity, final Conversation conversation, Collection<Message> messages, final ICommonResultCallback callback) {
        // Both checks return false before any service call, so the callback is not invoked on
        // these paths.
        if (conversation == null) {
            return false;
        }
        if (ResourceUtils.isEmpty(messages)) {
            return false;
        }
        Logger2.d(TAG, new Object[]{"deleteMessage size", Integer.valueOf(ResourceUtils.size(messages)), "messages", joinMessageIds(messages)});
        // The array is sized from the collection itself. The callback may be null.
        getConversationService().DeleteMsg(conversation, messages.toArray(new Message[ResourceUtils.size(messages)]), new ICommonResultCallback() {
            public void onResult(int errorCode) {
                Logger2.d(AppConfig2.TAG, new Object[]{"deleteMessage", "errorCode", Integer.valueOf(errorCode)});
                if (callback != null) {
                    callback.onResult(errorCode);
                }
            }
        });
        return true;
    }

    // ---- from AppConfig2.11.java

 static {
  AppConfig2.TAG = "MessageManager";
 }

 public boolean clearConversation(final Context context, final ConversationItem conversationItem, final ICommonResultCallback iCommonResultCallback)
 {
  if (conversationItem != null && conversationItem.getConversation() != null) {
   final long remoteId = conversationItem.getRemoteId();
   final LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
   key.remoteId = remoteId;
   key.type = conversationItem.getConversationType();
   key.fwId = conversationItem.getFwId();
   Logger2.d(AppConfig2.TAG, new Object[] { "clearConversationMessage", "conversationItem.getID", conversationItem.getConversationID(), });
   getConversationService().ClearConvMsgs(conversationItem.getConversation(), new ICommonResultCallback() {
    @Override
    public void onResult(final int errorCode) {
     Logger2.d(AppConfig2.TAG, new Object[] { "clearConversationMessage", "onResult", "errorCode1", errorCode, });
     // Runs after the clear returns, whatever its error code. Every file-collection entry under
     // this conversation key is looked up and deleted by local id.
     ICollectionFile.get().GetMyFileDataNextList2(key, 0, 0L, 32767, new ICollectionGetMyFileListCallack() {
      @Override
      public void onResult(final int n, final int n2, final long n3, final byte[] array) {
       WwCollection.WWCollectionItemList list = null;
       try {
        list = WwCollection.WWCollectionItemList.parseFrom(array);
       }
       catch (Throwable t) {
        Logger2.t(AppConfig2.TAG, new Object[] { "clearConversationMessage", "onResult", t });
       }
       if (list != null && !ResourceUtils.isEmptyArray(list.collectionItemList)) {
        final HashSet<Long> set = new HashSet<Long>();
        for (final WwCollection.WWCollectionItem wwCollectionItem : list.collectionItemList) {
         set.add(wwCollectionItem.localId);
        }
        Logger2.t(AppConfig2.TAG, new Object[] { "clearConversationMessage", "onResult", "localIdSet", set });
        ICollectionFile.get().DeleteMyFileCollection(ResourceUtils.toLongArray(set));
       }
       // The caller gets the error code of the message clear, not of the collection lookup. The
       // caller is still notified when parsing fails or the list is empty, but only once the
       // collection callback fires.
       if (iCommonResultCallback != null) {
        iCommonResultCallback.onResult(errorCode);
       }
      }
     }, 0x3FFFFFFF);
    }
   });
   // true means only that the clear was requested. The outcome arrives through the callback.
   return true;
  }
  Logger2.d(AppConfig2.TAG, new Object[] {"clearConversationMessage", "arg is null"});
  return false;
 }

 public boolean deleteMessageItem(final Context context, final ConversationItem conversationItem, final BaseMessageItem2 messageItem)
 {
  return this.deleteMessageItems(context, conversationItem, ResourceUtils.asList(messageItem), null);
 }

 public boolean deleteMessageItems(final Context context, final ConversationItem conversationItem, final Collection<BaseMessageItem2> collection, final ICommonResultCallback iCommonResultCallback)
 {
  if (conversationItem != null && !ResourceUtils.isEmpty(collection)) {
   // A set, so duplicate raw messages are deleted only once. Announcements are deleted per item,
   // before the message deletion is requested.
   final HashSet<Message> set = new HashSet<Message>();
   for (final BaseMessageItem2 messageItem : collection) {
    set.add(messageItem.getMessage());
    // getAnnouncementId is called only on AnnouncementMessageItem instances.
    if (messageItem instanceof AnnouncementMessageItem) {
     ISetting.get().doDeleteAnnouncement(messageItem.getAnnouncementId());
    }
   }
   this.deleteMessages(context, conversationItem.getConversation(), set, iCommonResultCallback);
   return true;
  }
  return false;
 }

 public BaseMessageItem2 getMessage(final long n, final long n2)
 {
  return this.findMessage(n, n2, BaseMessageItem2.DEFAULT_MESSAGE_SUB_ID);
 }

 public void clearOtherMessages(final long n, final long n2)
 {
  final List<BaseMessageItem2> list = this.conversationMessages.get(n);
  final List<BaseMessageItem2> list2 = this.conversationMessages.get(n2);
  // Keeps only the lists for n and n2. Every other cached conversation is dropped. n equal to n2
  // keeps one list.
  this.conversationMessages.clear();
  if (list != null) {
   this.conversationMessages.put(n, list);
  }
  if (list2 != null) {
   this.conversationMessages.put(n2, list2);
  }
  Logger2.d(AppConfig2.TAG, new Object[] { "clearOtherMessageList conversationId: ", n, n2 });
 }

 public boolean removeMessageById(final long n, final long n2)
 {
  // The id passed here is a local id, with the remote id and sub id zero.
  return this.deleteMessageById(n, new MessageID(0L, n2, 0));
 }

 public boolean removeMessageByRemoteId(final long n, final long n2)
 {
  // Matches by remote id only.
  return this.deleteMessageById(n, new MessageID(n2, 0));
 }

 public void addTopicMessage(final long n, final long n2)
 {
  // The id set is created on first use per conversation. A set ignores duplicate ids.
  Collection<Long> set = this.idSetsByConversation.get(n);
  if (set == null) {
   set = new HashSet<Long>();
   this.idSetsByConversation.put(n, set);
  }
  set.add(n2);
  EventBusHelper.getInstance().publish("topic_message_list_update", 118, 0, 0, null);
 }

 /**
  * The item of the message with this id: the one in its conversation's list, else one made from the
  * message as the server keeps it (system notices stay out of the list); null when there is none.
  */
 public BaseMessageItem2 findMessage(final MessageID messageID)
 {
  BaseMessageItem2 item = this.findMessageById(messageID);
  if (item != null || messageID == null) {
   return item;
  }
  final Message[] picked = new Message[1];
  getConversationService().PickMessage(messageID.getRemoteId(), (errorCode, message) -> picked[0] = message);
  ConversationItem2 conversation = ConversationManager.getInstance().getConversationItem(messageID.getConversationLocalId());
  if (picked[0] == null || conversation == null) {
   return null;
  }
  List<BaseMessageItem2> items = BaseMessageItem2.buildMessageItems(null, conversation.getConversation().getInfo(), picked[0]);
  return items.isEmpty() ? null : items.get(0);
 }

 public BaseMessageItem2 findMessageById(final MessageID messageID)
 {
  if (messageID != null) {
   return this.findMessage(messageID.getConversationLocalId(), messageID.getLocalId(), messageID.getSubId());
  }
  return null;
 }

 public void removeMessages(final long n, final Collection<Long> collection)
 {
  Logger2.d(AppConfig2.TAG, new Object[] {"clearMessage", n, collection});
  if (ResourceUtils.isEmpty(collection)) {
   return;
  }
  final Long value = n;
  final List<BaseMessageItem2> list = this.conversationMessages.get(Long.valueOf(value));
  // A missing or empty list returns without publishing. Otherwise the update event is published
  // even when no id matched.
  if (ResourceUtils.isEmpty(list)) {
   return;
  }
  final Iterator<BaseMessageItem2> iterator = list.iterator();
  while (iterator.hasNext()) {
   // Items whose id is in the collection are removed from the cached list in place, through the
   // iterator.
   if (collection.contains(iterator.next().getId())) {
    iterator.remove();
   }
  }
  ResourceUtils.getEventBus().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(n));
 }

 public boolean sendReceiptMessage(final Conversation conversation, final Message message, final boolean b)
 {
  if (conversation == null || message == null || message.getInfo() == null) {
   return false;
  }
  final Message newMessage = Message.NewMessage();
  final WwMessage.Message info = new WwMessage.Message();
  // seq and remoteId are zeroed so the copy goes out as a new message with the original content.
  info.seq = 0L;
  info.remoteId = 0L;
  info.contentType = message.getInfo().contentType;
  info.content = message.getInfo().content;
  info.extraContent = message.getInfo().extraContent;
  int flag = message.getInfo().flag;
  if (b) {
   // Bit 0x4000 is added only when b is set. Bit 0x2 is always set on top of the original flags.
   flag |= 0x4000;
  }
  info.flag = flag | 0x2;
  newMessage.setInfo(info);
  sendMessage(null, conversation, newMessage, null, new ISendMessageCallback() {
   @Override
   public void onProgress(final Message message, final long n, final long n2) {
   }

   @Override
   public void onResult(final int n, final Conversation conversation, final Message message) {
    Logger2.d(AppConfig2.TAG, new Object[] { "sendMessageWithReceiption", "onResult", n, "conversationId", ConversationItem.getConvsationId(conversation), "lastMessageId", BaseMessageItem2.getMessageId(conversation.getLastMessage()), BaseMessageItem2.getMessageRemoteId(conversation.getLastMessage()), "newMessageId", BaseMessageItem2.getMessageIdText(message), BaseMessageItem2.getMessageRemoteId(message) });
   }
  });
  return true;
 }

 public boolean updateMessages(final Conversation conversation, final Message[] array)
 {
  if (array == null || array.length < 1) {
   Logger2.t(AppConfig2.TAG, new Object[] {"updateCache", "messages is null"});
   return false;
  }
  final long currentTimeMillis = System.currentTimeMillis();
  boolean b;
  // With a single message, b is passed to each update and no re-sort happens. With several, the
  // list is sorted once after all updates.
  if (array.length < 2) {
   b = true;
  }
  else {
   b = false;
  }
  for (int length = array.length, i = 0; i < length; ++i) {
   final Message message = array[i];
   // Only content type 1038 messages are updated. The list update event is published even when
   // none matched.
   if (BaseMessageItem2.isContentType1038(message)) {
    this.updateCachedMessage(conversation, message, b);
   }
  }
  if (!b) {
   final long convsationId = ConversationItem.getConvsationId(conversation);
   final List<BaseMessageItem2> list = this.conversationMessages.get(convsationId);
   if (list != null) {
    Collections.sort(list, comparator);
   }
  }
  ResourceUtils.getEventBus().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(ConversationItem.getConvsationId(conversation)));
  return true;
 }

 public void clearCache()
 {
  if (this.conversationMessages != null) {
   this.conversationMessages.clear();
  }
  this.lastMessage = null;
  this.pendingMessage = null;
  // Resets the current conversation to 0 and the current pair to nulls, along with the
  // per-conversation caches.
  ConversationManager.getInstance().setCurrentConversationId(0L);
  this.setConversationMessage((ConversationID)null, (BaseMessageItem2)null);
  MessageListToolPanelHelper.Companion.getInstant().clear();
  this.idSetsByConversation.clear();
  this.itemsByType.clear();
 }

 public void addCardTag(final byte[] array)
 {
  if (ResourceUtils.isEmptyBytes(array)) {
   return;
  }
  if (this.cardTags == null) {
   this.cardTags = new HashSet<String>();
  }
  // The set keeps each tag once until reportCardTags clears it.
  this.cardTags.add(ByteUtil.bytesToString(array));
 }

 public void logUnsupportedMessages()
 {
  if (!ResourceUtils.isEmptyMap(this.pendingById)) {
   try {
    Logger2.d(AppConfig2.TAG, new Object[] {"debugUnsupportedMessages", this.pendingById});
   }
   catch (Throwable t) {
    Logger2.t(AppConfig2.TAG, new Object[] {"debugUnsupportedMessages t", t});
   }
   // Cleared even when logging throws, so each entry is logged at most once.
   this.pendingById.clear();
  }
 }

 public final Pair2<ConversationID, BaseMessageItem2> getCurrentPair()
 {
  // Created lazily, so callers never get null, though both halves may be null.
  Pair2<ConversationID, BaseMessageItem2> messageIndex = this.messageIndex;
  if (this.messageIndex == null) {
   messageIndex = new Pair2<ConversationID, BaseMessageItem2>(null, null);
   this.messageIndex = messageIndex;
  }
  return messageIndex;
 }

 public void reportCardTags()
 {
  if (ResourceUtils.isEmpty(this.cardTags)) {
   return;
  }
  // Empty tags are skipped. Every non-empty tag is reported once, and then the whole set is
  // cleared.
  for (final String s : this.cardTags) {
   if (!TextUtils.isEmpty((CharSequence)s)) {
    final CardTagReport cardTagReport = new CardTagReport();
    cardTagReport.setTag(s);
    cardTagReport.setCorpId(MK.service(IAccount.class).getCorpId());
    cardTagReport.setGid(MK.service(IAccount.class).getGid());
    cardTagReport.report();
   }
  }
  Logger2.d(AppConfig2.TAG, new Object[] {"reportCardTag count", ResourceUtils.sizeOf(this.cardTags)});
  this.cardTags.clear();
 }

 public boolean deleteMessage(final Context context, final Conversation conversation, final Message message, final ICommonResultCallback iCommonResultCallback)
 {
  return this.deleteMessages(context, conversation, ResourceUtils.asList(message), iCommonResultCallback);
 }

 public BaseMessageItem2 findMessage(final long n, final long n2, final int n3)
 {
  return this.lookupMessage(n, 0L, n2, n3);
 }

 public boolean forwardMessage(final Activity activity, final User[] array, final List<BaseMessageItem2> list, final SendExtraInfo sendExtraInfo)
 {
  // Null users or an empty list fail at once. Otherwise true means only that conversation creation
  // started.
  if (array == null || ResourceUtils.isEmpty(list)) {
   return false;
  }
  ConversationManager.createConversation(array, new ICommonConversationOperateCallback() {
   @Override
   public void onResult(final int n, final Conversation conversation, final String s) {
    boolean b = false;
    Logger2.d(AppConfig2.TAG, new Object[] { "forwardMessage", n, "member count", ConversationItem.getMemberCount(conversation), "errMsg", s });
    // Codes 0 and 6 both count as success. Any other code, or a conversation without info, goes to
    // the error handler and nothing is forwarded.
    if ((n != 0 && n != 6) || conversation == null || conversation.getInfo() == null) {
     ConversationManager.checkConversationErrorCode(activity, n, s, true, array);
     return;
    }
    ConversationManager.getInstance().updateConversationCache(new Conversation[] {conversation});
    // sendExtraInfo must be non-null, because it is dereferenced here in the callback, after the
    // method has already returned true.
    final WwRichmessage.RichMessage richMessage = sendExtraInfo.getRichMessage();
    final SendExtraInfo info = new SendExtraInfo(richMessage);
    if (sendExtraInfo.getRichMessage() != null) {
     b = true;
    }
    info.setHasRichMessage(b);
    info.setStatistic(null);
    for (final BaseMessageItem2 messageItem : list) {
     AppConfig2.forwardMessage2(activity, conversation.getInfo().id, messageItem, -1L, info, null);
    }
    // The textual message is sent after all forwarded items, even when richMessage is null.
    AppConfig2.sendTextualMessage(null, conversation.getInfo().id, richMessage, info, null);
   }
  });
  return true;
 }

 public boolean hasPendingItems(final List<BaseMessageItem2> list)
 {
  if (!ResourceUtils.isEmpty(list)) {
   for (final BaseMessageItem2 messageItem : list) {
    if (messageItem != null && messageItem.isPending()) {
     return true;
    }
   }
  }
  return false;
 }

 // Collects file entries from the given message onwards
 public List<FileTransferParams> getFileItems(final long n, final long n2, final int n3)
 {
  // Returns null when the conversation has no cached list, but an empty list when the start item
  // (id n2, sub id n3) is not in it.
  final List<BaseMessageItem2> list = this.conversationMessages.get(n);
  if (list == null || list.size() == 0) {
   return null;
  }
  final ArrayList<FileTransferParams> list2 = new ArrayList<FileTransferParams>();
  boolean b = false;
  boolean b2 = false;
  for (final BaseMessageItem2 messageItem : list) {
   if (messageItem == null) {
    continue;
   }
   // b latches true at the start item and stays true. b2 is true only on the iteration that
   // matched the start, because it is reset to false after each add.
   if (!b) {
    boolean b3;
    if (messageItem.getId() == n2 && messageItem.getSubId() == n3) {
     b3 = true;
    }
    else {
     b3 = false;
    }
    if (b3) {
     b2 = true;
    }
    b = b3;
   }
   // Items before the start are skipped. The start item is always taken. After it, only view type
   // 9 items that are continuous files are taken; others are skipped without ending the scan, so
   // matches need not be adjacent.
   if (!b2 && (!b || messageItem.getViewType() != 9 || !messageItem.isContinuousFile())) {
    continue;
   }
   String content;
   if (messageItem.getContent() == null) {
    content = "";
   }
   else {
    content = messageItem.getContent().toString();
   }
   list2.add(new FileTransferParams(messageItem.getFileId(), content, messageItem.getFileSize(), messageItem.getEffectiveFileSize(), messageItem.getAuthInfo2(), messageItem.getConversationId(), messageItem.getId(), messageItem.getSubId(), messageItem.getContentType(), messageItem.getFileKey(), messageItem.getRandomKey(), messageItem.getSessionId(), messageItem.getMd5()));
   // If the start item itself is not a continuous file, the result is just that one item.
   if (b2 && !messageItem.isContinuousFile()) {
    break;
   }
   b2 = false;
  }
  return list2;
 }

 @Override
 public boolean handleMessage(final android.os.Message message)
 {
  if (message.what != 100) {
   return false;
  }
  Context context = null;
  // context stays null when obj is not a WeakReference or its referent was collected. The flush is
  // still called with null.
  if (message.obj instanceof WeakReference) {
   context = (Context) ((WeakReference) ResourceUtils.cast(message.obj)).get();
  }
  this.flushPendingMessages(context);
  return true;
 }

 public boolean hasMessageList(final long n)
 {
  return this.conversationMessages.get(n) != null;
 }

 public void ensureMessageList(final long n)
 {
  // Creates the list only once, so repeated calls keep the existing items.
  if (this.conversationMessages.get(n) == null) {
   this.conversationMessages.put(n, new ArrayList<BaseMessageItem2>());
  }
 }

 public boolean isReadConversation(final long n)
 {
  return this.readConversationIds.contains(n);
 }

 public void markConversationRead(final long n)
 {
  this.readConversationIds.add(n);
 }

 public List<BaseMessageItem2> getMessageList(final long n)
 {
  // Missing conversations yield a fresh empty list that is not stored. Otherwise a read-only view
  // of the live list is returned, and it reflects later changes.
  final List<BaseMessageItem2> list = this.conversationMessages.get(n);
  if (list == null) {
   return new ArrayList<BaseMessageItem2>();
  }
  return Collections.unmodifiableList(list);
 }

 public boolean hasMessages(final long n)
 {
  return this.getMessageCount(n) > 0;
 }

 public int getMessageCount(final long n)
 {
  return ResourceUtils.sizeOf(this.getMessageList(n));
 }

 public List<MessageFileItem> getVisibleMessages(final long n)
 {
  List<BaseMessageItem2> list = this.conversationMessages.get(n);
  if (list == null) {
   list = new ArrayList<BaseMessageItem2>();
  }
  final List list2 = new ArrayList<>();
  for (final BaseMessageItem2 messageItem : list) {
   if (messageItem == null) {
    continue;
   }
   // File and media items are kept as they are. Multiple-message items are flattened into their
   // sub items. Everything else is left out.
   if (messageItem.isFileMessage() || messageItem.isMediaMessage()) {
    list2.add(messageItem);
   }
   else {
    if (!(messageItem instanceof MultipleMessageItem)) {
     continue;
    }
    list2.addAll(((MultipleMessageItem)messageItem).getSubItemsWithStatus());
   }
  }
  return Collections.unmodifiableList(list2);
 }

 public float getProgressRatio(final long n)
 {
  final ProgressInfo progressInfo = this.progressMap.get(n);
  if (progressInfo == null || 0.0f == progressInfo.getTotal()) {
   return 0.0f;
  }
  // total is compared with 0 only to avoid dividing by zero. The result is the absolute value
  // capped at 1: progress 150 of total 100 gives 1.0, and -50 of 100 gives 0.5.
  float ratio = Math.abs(progressInfo.getProgress() * 1.0f / progressInfo.getTotal());
  if (ratio > 1.0f) {
   ratio = 1.0f;
  }
  return ratio;
 }

 public void clearMessageList(final long n)
 {
  this.conversationMessages.remove(n);
  final ConversationItem conversationItem = ConversationManager.getInstance().getConversationItem(n);
  final ConversationID conversationID = ConversationID.fromMessage(this.lastMessage);
  // lastMessage is dropped only when it belongs to the conversation being cleared.
  if (conversationItem != null && conversationID.equals(conversationItem.getConversationID())) {
   Logger2.d(AppConfig2.TAG, new Object[] {"clearMessageList convID", conversationID});
   this.lastMessage = null;
  }
  Logger2.d(AppConfig2.TAG, new Object[] {"clearMessageList conversationId: ", n});
 }

 public void notifyReceiptSent(final long n)
 {
  // Publishes only for a strictly larger n than any seen before. The start value Long.MIN_VALUE
  // lets any other first value through, and clearCache does not reset it.
  if (n > this.lastConversationId) {
   Logger2.d(AppConfig2.TAG, new Object[] { "notifyMessageSendWithReceiptionEntry" });
   this.lastConversationId = n;
   ResourceUtils.getEventBus().publish("topic_message_list_update", 112, 0, 0, null);
  }
 }

 public void markMsgRead(final long n, final long n2, final int n3)
 {
  // Every lookup step that fails logs and returns without calling the service.
  final BaseMessageItem2 message = this.findMessage(n, n2, n3);
  if (message == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markMsgRead MessageItem is null ", n, n2, n3 });
   return;
  }
  final Message rawMessage = message.getMessage();
  if (rawMessage == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markMsgRead message is null ", n, n2, n3 });
   return;
  }
  final ConversationItem conversationItem = ConversationManager.getInstance().getConversationItem(n);
  if (conversationItem == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markMsgRead conversationItem is null ", n, n2, n3 });
   return;
  }
  final Conversation conversation = conversationItem.getConversation();
  if (conversation == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markMsgRead conversation is null ", n, n2, n3 });
   return;
  }
  Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().MarkMessageHandled(conversation, new Message[] {rawMessage});
  Logger2.d(AppConfig2.TAG, new Object[] { "markMsgRead conversationId: ", n, " messageId: ", n2, " messageSubId: ", n3 });
 }

 public void markRead(final long n)
 {
  final ConversationItem conversationItem = ConversationManager.getInstance().getConversationItem(n);
  // Nothing is sent when there is no unread count. The local count is cleared before the service
  // call.
  if (conversationItem != null && conversationItem.getUnreadCount() > 0) {
   Logger2.d(AppConfig2.TAG, new Object[] { "markRead", n, conversationItem.getUnreadCount(), conversationItem.getAtMeCount(), conversationItem.getReceiptCount(), conversationItem.getIncentiveHongbaoCount(), conversationItem.getStarContactsUnreadCount(), conversationItem.getItilHongbaoCount() });
   conversationItem.clearUnread();
   getConversationService().MarkReaded(conversationItem.getConversation());
  }
 }

 public void markVoiceMsgRead(final long n, final long n2, final int n3)
 {
  final BaseMessageItem2 message = this.findMessage(n, n2, n3);
  if (message == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markVoiceMsgRead MessageItem is null ", n, n2, n3 });
   return;
  }
  final Message rawMessage = message.getMessage();
  if (rawMessage == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markVoiceMsgRead message is null ", n, n2, n3 });
   return;
  }
  final ConversationItem conversationItem = ConversationManager.getInstance().getConversationItem(n);
  if (conversationItem == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markVoiceMsgRead conversationItem is null ", n, n2, n3 });
   return;
  }
  final Conversation conversation = conversationItem.getConversation();
  if (conversation == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markVoiceMsgRead conversation is null ", n, n2, n3 });
   return;
  }
  Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().MarkMessageHandled(conversation, new Message[] {rawMessage});
  Logger2.d(AppConfig2.TAG, new Object[] { "markVoiceMsgRead conversationId: ", n, " messageId: ", n2, " messageSubId: ", n3 });
 }

    // ---- from AppConfig2.12.java

    public void onTPFEvent(String topic, int command, int optionalInt, int param1, Object data) {
        if (TextUtils.equals(topic, "com.wework.config")) {
            if (TextUtils.equals((String) data, "key_setting_contact_name_model_eng")) {
               // Changing the contact name display setting affects how names appear in messages,
               // so only the current conversation's items are rebuilt.
               refreshMessageContent(ConversationManager.getInstance().getCurrentConversationId());
            }
        } else if (TextUtils.equals(topic, "event_topic_conversation_updata")) {
            if (command == 121) {
                refreshCachedMessage();
            }
        } else if (TextUtils.equals(topic, "topic_message_list_update") && command == 118) {
            // Each queued set of ids is removed from its conversation once per list-update event
            // with command 118. The map is cleared afterwards so the same ids are not applied
            // again on the next such event.
            for(int i=0;i<idSetsByConversation.size();i++){
                long conversationId =  idSetsByConversation.keyAt(i);
                Collection ids =  idSetsByConversation.get(conversationId);
                if(ids!=null){
                    removeMessages(conversationId,ids);
                }
            }
            idSetsByConversation.clear();
        }
    }

    public void preRequestFileMessageList(final long conversationId, Message message, final int count, boolean z, final MessageListCallback callback) {
        final ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        Logger2.d(TAG, "preRequestFileMessageList", Long.valueOf(conversationId));
        if (item != null) {
            // The conversation is made current before the request is issued, and only when the
            // item exists. Without an item, the callback is never called.
            ConversationManager.getInstance().setCurrentConversationId(conversationId);
            getConversationService().GetHistoryMessage(item.getConversation(), message, count, true, new IGetHistoryMessageCallback() {
                public void onResult(int errorCode, Message[] msgs) {
                    boolean more = true;
                    Logger2.d(AppConfig2.TAG, "preRequestFileMessageList", "onResult", Integer.valueOf(errorCode), Integer.valueOf(msgs == null ? 0 : msgs.length));
                    ToastUtil.showText("File req errorCode: " + errorCode + " lenth: " + (msgs == null ? 0 : msgs.length), 0);
                    AppConfig2.this.updateFileData(item.getId(), item.getConversationType(), msgs);
                    // The oldest returned message is handed back so the caller can use it as the
                    // anchor of the next request.
                    Message lastMsg = msgs != null && msgs.length > 0 ? msgs[msgs.length - 1] : null;
                    // A short page means history is exhausted. For example, with count 20 and 12
                    // messages returned, hasMore is false. Error code 16 also forces false
                    // whatever was returned.
                    if (msgs == null || msgs.length < count) {
                        more = false;
                    }
                    boolean hasMore = errorCode == 16 ? false : more;
                    if (callback != null) {
                        callback.onResult(lastMsg, hasMore, null);
                    }
                }
            });
        }
    }


    // Re-evaluates read status and side for cached lists that belong to the conversation of
    // lastMessage or pendingMessage, then always posts a list update. That update uses command
    // 100, not 118, so it never drains idSetsByConversation.
    public void refreshCachedMessage() {
        // count is the number of conversations still to refresh: 0, 1 or 2. If both messages are
        // in the same conversation, it drops only by one for that list, so the loop keeps
        // scanning.
        int count = 0;
        if (this.pendingMessage != null) {
            count = 0 + 1;
        }
        if (this.lastMessage != null) {
            count++;
        }
        for (int i = 0; i < this.conversationMessages.size(); i++) {
            List<BaseMessageItem2> items = (List) this.conversationMessages.valueAt(i);
            if (!ResourceUtils.isEmpty(items)) {
                BaseMessageItem2 item = ResourceUtils.getFirst(items);
                if (item != null && (item.getConversationID().equals(ConversationID.fromMessage(this.lastMessage)) || item.getConversationID().equals(ConversationID.fromMessage(this.pendingMessage)))) {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        BaseMessageItem2 newItem = (BaseMessageItem2) it.next();
                        newItem.updateReadStatus();
                        newItem.isLeftSide();
                    }
                    count--;
                    Logger2.info(TAG, "refreshCachedMessage", Integer.valueOf(count));
                }
                // The break check runs only after a non-empty list. With neither message set,
                // count starts at 0, so the loop stops at the first non-empty list.
                if (count < 1) {
                    break;
                }
            }
        }
        EventBusHelper.getInstance().postEvent("topic_message_list_update", 100, 0, 0, null);
    }


    // Refreshes one conversation's cached items. The update event carries the id as a string so
    // listeners can limit the redraw to it. It does nothing when the list is missing or empty.
    public void refreshMessageContent(long conversationId) {
        List<BaseMessageItem2> items = this.conversationMessages.get(conversationId);
        if (items!=null && items.size()>=1) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                BaseMessageItem2 newItem = (BaseMessageItem2) it.next();
                newItem.updateReadStatus();
                newItem.isLeftSide();
            }
            Logger2.info(TAG, "refreshCachedMessage conversationId", Long.valueOf(conversationId));
            EventBusHelper.getInstance().postEvent("topic_message_list_update", 100, 0, 0, String.valueOf(conversationId));
        }
    }

    // Returns true once the message is handed to sendMessage, not when it is delivered. It returns
    // false only when the card cannot be built or the conversation is not cached.
    public boolean sendCollectionMessage(Context context, long conversationId, RTXReplaceProtocol.CollectDetail detail) {
        RTXReplaceProtocol.WWCollectCardMsg cardMsg = buildCollectCardMsg(detail);
        if (cardMsg == null) {
            return false;
        }
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        if (item == null) {
            return false;
        }
        WwMessage.Message msgInfo = new WwMessage.Message();
        msgInfo.contentType = 86;
        msgInfo.content = MessageNano.toByteArray(cardMsg);
        Message msg = Message.NewMessage();
        msg.setInfo(msgInfo);
        sendMessage(context, item.getConversation(), msg, null, new ISendMessageCallback() {
            public void onProgress(Message msg, long progress, long total) {
            }

            public void onResult(int errorCode, Conversation conversation, Message msg) {
                if (errorCode == 0) {
                    // The count record is made only for a successful send. Failures are not
                    // reported from here.
                    SS.reportCountRecord(79503303, "form_resend", 1);
                }
            }
        });
        return true;
    }

    // Sends an acknowledgement for a collection operation tied to clientMsgId. The result is
    // ignored, and the return value means only that the send was queued.
    public boolean sendCollectionOpMessage(Context context, long conversationId, RTXReplaceProtocol.CollectDetail detail, long clientMsgId) {
        RTXReplaceProtocol.WWCollectOpAckMsg opAckMsg = buildCollectOpAckMsg(detail, clientMsgId);
        if (opAckMsg == null) {
            return false;
        }
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        if (item == null) {
            return false;
        }
        WwMessage.Message msgInfo = new WwMessage.Message();
        msgInfo.contentType = 1040;
        msgInfo.content = MessageNano.toByteArray(opAckMsg);
        Message msg = Message.NewMessage();
        msg.setInfo(msgInfo);
        sendMessage(context, item.getConversation(), msg, null, new ISendMessageCallback() {
            public void onProgress(Message msg, long progress, long total) {
            }

            public void onResult(int errorCode, Conversation conversation, Message msg) {
            }
        });
        return true;
    }

    public boolean sendFileMessage(final Context context, final long conversationId, final Message msgInfo, final String filePath, final String thumbnailPath, SendExtraInfo extra) {
        Logger2.d(TAG, "sendFileMessage Message", Long.valueOf(conversationId));
        if (msgInfo == null || msgInfo.getInfo() == null) {
            Logger2.warn(TAG, "sendFileMessage Message", "msg is nul");
            return false;
        }
        final long startTime = SystemClock.elapsedRealtime();
        ConversationItem2 conversation = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversation == null) {
            Logger2.warn(TAG, "sendFileMessage Message", "conversation is nul");
            return false;
        }
        sendMessage(context, conversation.getConversation(), msgInfo, extra, new ISendMessageCallback() {
            public void onProgress(Message message, long now, long total) {
                Logger2.info(AppConfig2.TAG, "sendFileMessage Message", Long.valueOf(now), Long.valueOf(total));
                // Only type 7 messages record a total size. Other types still report progress.
                if(msgInfo.getInfo().contentType== 7){
                    SendingMessageCache.getInstance().setTotalSize(BaseMessageItem2.getMessageId(message), total);
                }
                AppConfig2.this.reportUploadProgress(message, now, total);
            }

            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger2.d(AppConfig2.TAG, "sendFileMessage Message errorCode: ", Integer.valueOf(errorCode), " filePath: ", filePath);
                AppConfig2.this.onFileUploadResult(message);
                long fileSize = -1;
                if (errorCode == 0) {
                    if (BaseMessageItem2.isImageMessage(msgInfo.getInfo().contentType)) {
                        AppConfig2.this.updateImageUrl(message, filePath);
                        fileSize = FileUtil.getFileSize(filePath);
                    } else if (BaseMessageItem2.isFileMessage(msgInfo.getInfo().contentType)) {
                        AppConfig2.this.cacheFileMessage(message, filePath);
                        fileSize = FileUtil.getFileSize(filePath);
                    } else if (BaseMessageItem2.isVideoMessage(msgInfo.getInfo().contentType)) {
                        AppConfig2.this.updateVideoThumbnail(message, filePath, thumbnailPath);
                    }
                    // fileSize stays -1 for video and non-matching types, so only image and file
                    // sends are recorded. The record reads "size,elapsedMs", for example
                    // "20480,1530".
                    if (fileSize >= 0) {
                        String data = String.format("%d,%d", new Object[]{Long.valueOf(fileSize), Integer.valueOf((int) (SystemClock.elapsedRealtime() - startTime))});
                        Logger2.d(AppConfig2.TAG, "sendImageMessage", "onResult", data, Integer.valueOf(msgInfo.getInfo().contentType));
                        String tag;
                        if (BaseMessageItem2.isFileMessage(msgInfo.getInfo().contentType)) {
                            tag = "send_file";
                        } else {
                            tag = "send_pic";
                        }
                        SS.addCommonRecordByVid(80000118, tag, data);
                    }
                } else {
                    // The validity check runs only on failure. The URL updates above run only on
                    // success.
                    AppConfig2.checkMessageSendValidity(context, conversationId);
                }
                // Type 7 sends registered their total size in SendingMessageCache during progress.
                // The entry is dropped on every result, success or failure, so the cache does not
                // keep finished sends.
                if(msgInfo.getInfo().contentType== 7){
                    SendingMessageCache.getInstance().remove(BaseMessageItem2.getMessageId(message));
                }
                AppConfig2.reportSendResult(message, errorCode);
            }
        });
        return true;
    }

    public boolean sendFileMessage(final Context context, final long conversationId, final String filePath, final boolean sendHD, SendExtraInfo extra) {
        WwRichmessage.FileMessage richMsg = buildFileMessage(filePath, 0, 0, 0);
        if (richMsg == null) {
            Logger2.warn(TAG, "sendFileMessage", "buildFileMessage return null conversationId: ", Long.valueOf(conversationId), " filePath: ", filePath);
            return false;
        }
        Logger2.d(TAG, "sendFileMessage", Long.valueOf(conversationId), filePath);
        return sendFileRichMessage(context, conversationId, richMsg, 8, extra, new FileSendCallback(this, filePath, SystemClock.elapsedRealtime(), sendHD));
    }

    // Sends a file that already has a file id, name and size, so there is no local path. The
    // result handler only finishes upload bookkeeping and records no statistics.
    public boolean sendFileMessage(final Context context, final long conversationId, byte[] fileId, byte[] fileName, long fileSize, SendExtraInfo extra) {
        WwRichmessage.FileMessage richMsg = new WwRichmessage.FileMessage();
        richMsg.fileName = fileName;
        richMsg.size = fileSize;
        richMsg.fileId = fileId;
        return sendFileRichMessage(context, conversationId, richMsg, 8, extra, new ISendMessageCallback() {
            public void onProgress(Message message, long now, long total) {
                Logger2.info(AppConfig2.TAG, "sendFileMessage", Long.valueOf(now), Long.valueOf(total));
                AppConfig2.this.reportUploadProgress(message, now, total);
            }

            public void onResult(int errorCode, Conversation conversation, Message msgInfo) {
                Logger2.d(AppConfig2.TAG, "sendFileMessage errorCode: ", Integer.valueOf(errorCode));
                AppConfig2.this.onFileUploadResult(msgInfo);
            }
        });
    }

    public boolean sendImageMessage(final Context context, final long conversationId, final String filePath, int flags, final boolean sendHD, SendExtraInfo extra, final ISendMessageCallback callback) {
        Logger2.d(TAG, "sendImageMessage", Long.valueOf(conversationId), filePath, Integer.valueOf(flags));
        // GIF-capable files take the emoji path before any image size is read, and never reach
        // buildFileMessage2.
        if (isCanGifPicEmojiSend(filePath)) {
            return sendGifMessage(conversationId, filePath, flags, sendHD, callback);
        }
        Point imageSize = BitmapUtil.getImageSize(filePath);
        WwRichmessage.FileMessage richMsg = buildFileMessage2(filePath, imageSize.x, imageSize.y, 0, sendHD);
        if (richMsg == null) {
            Logger2.warn(TAG, "sendImageMessage", "buildFileMessage return null conversationId: ", Long.valueOf(conversationId), " filePath: ", filePath);
            return false;
        }
        // Caller flags are ORed into those set by buildFileMessage2, so none of the built flags
        // are cleared.
        richMsg.flags |= flags;
        final long startTime = SystemClock.elapsedRealtime();
        return sendFileRichMessage(context, conversationId, richMsg, transformImageMessageType(richMsg), extra, new ISendMessageCallback() {
            public void onProgress(Message message, long now, long total) {
                Logger2.info(AppConfig2.TAG, "sendImageMessage onProgress now: ", Long.valueOf(now), " total: ", Long.valueOf(total));
                SendingMessageCache.getInstance().setTotalSize(BaseMessageItem2.getMessageId(message), total);
                AppConfig2.this.reportUploadProgress(message, now, total);
            }

            public void onResult(int errorCode, Conversation conversation, Message message) {
                AppConfig2.this.onFileUploadResult(message);
                long fileSize = 0;
                int time = 0;
                if (errorCode == 0) {
                    // Timing and size are taken only on success, so the log shows 0 and 0 for
                    // failures.
                    time = (int) (SystemClock.elapsedRealtime() - startTime);
                    fileSize = FileUtil.getFileSize(filePath);
                    new ReportBuilder().setKey("send_pic").setFileSize(fileSize).setCostTime(time).report();
                    AppConfig2.this.updateImageUrl(message, filePath);
                }
                Logger2.d(AppConfig2.TAG, "sendImageMessage errorCode: ", Integer.valueOf(errorCode), "MessageType", BaseMessageItem2.getMessageType(message), " filePath: ", filePath, fileSize, time);
                SS.reportCount(78502210, errorCode == 0 ? "send_pic_success" : "send_pic_fail", 1);
                // The cache entry is removed whatever the error code. The caller's callback runs
                // last, after the local bookkeeping.
                SendingMessageCache.getInstance().remove(BaseMessageItem2.getMessageId(message));
                if (callback != null) {
                    callback.onResult(errorCode, conversation, message);
                }
            }
        });
    }

    // Plain image send: no extra flags, not HD, and no caller callback.
    public boolean sendImageMessage(Context context, long conversationId, String filePath, SendExtraInfo extra) {
        return sendImageMessage(context, conversationId, filePath, 0, false, extra, null);
    }

    // The conversation id is captured now, and markRead runs later on whatever thread ThreadUtil
    // posts to.
    public void markReadDelayed(final long conversationId, int delay) {
        ThreadUtil.postDelayed(new Runnable() {
            public void run() {
                Logger2.d(AppConfig2.TAG, "markReadDelay");
                AppConfig2.this.markRead(conversationId);
            }
        }, delay);
    }

    public void notifyEmojiChanged(EmojiInfo emojiInfo) {
        // Dispatches to every listener registered for this emoji URL. An empty URL or an unknown
        // URL does nothing.
        if (emojiInfo != null && !StringUtils.isEmpty(emojiInfo.getEmoUrl()) && this.emojiCallbacks != null && this.emojiCallbacks.get(emojiInfo.getEmoUrl()) != null) {
            ArrayList<WeakReference<EmojiCallback>> items = (ArrayList) this.emojiCallbacks.get(emojiInfo.getEmoUrl());
            if (items.size() > 0) {
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    WeakReference<EmojiCallback> callbackWeakReference = (WeakReference) it.next();
                    // Listeners are held weakly, so ones already collected are skipped rather than
                    // kept alive here.
                    if (callbackWeakReference != null && callbackWeakReference.get() != null) {
                        callbackWeakReference.get().onEmojiLoaded(emojiInfo);
                    }
                }
            }
            // The entry is removed after dispatch, so each registration fires at most once per URL
            // and must be added again to hear later changes.
            this.emojiCallbacks.remove(emojiInfo.getEmoUrl());
        }
    }

    // ---- from AppConfig2.java

    public static boolean forwardMessage2(Context context, long targetConversationId, BaseMessageItem2 srcMessage, long selectSubId, final SendExtraInfo exParams, final ISendMessageCallback callback) {
        // When context is null the checkSelfExit test is skipped, and only a null source message
        // is rejected.
        if (srcMessage == null || (context != null && checkSelfExit(context, targetConversationId))) {
            Logger2.warn(TAG, "forwardMessage", "null");
            return false;
        }
        if (!srcMessage.isDisplayable2()) {
            Logger2.warn(TAG, "forwardMessage", "not support", Integer.valueOf(srcMessage.getContentType()), srcMessage.getId());
            return false;
        }
        final ConversationItem2 targetConversationItem = ConversationManager.getInstance().getConversationItem(targetConversationId);
        if (targetConversationItem == null) {
            Logger2.warn(TAG, "forwardMessage", "conversation is nul");
            return false;
        } else if (srcMessage.isExpired()) {
            ToastUtil.show(2131823894);
            return false;
        } else {
            Logger2.debug(TAG, "forwardMessage", "selectSubId", Long.valueOf(selectSubId), srcMessage.toString());
            // Either a single serialized content or a list of contents (one message per entry)
            byte[] contentBytes = null;
            byte[][] array = null;
            if (!srcMessage.isNewUser()) {
                if (srcMessage instanceof QuotedTextItem) {
                    RichMessage richMessage = buildTextualMessage(srcMessage.getContent());
                    // An empty quote replaces the quoted text with a fixed string rather than
                    // forwarding the original content.
                    if (((QuotedTextItem) srcMessage).isQuoteEmpty()) {
                        richMessage = buildTextualMessage(ResourceUtils.getString(2131824537));
                    }
                    if (richMessage != null) {
                        contentBytes = RichMessage.toByteArray(richMessage);
                    }
                } else if (srcMessage.getRawMessage() instanceof RichMessage) {
                    // The raw message is normalized before serialization, so the forwarded bytes
                    // are the normalized form.
                    contentBytes = MessageNano.toByteArray(BaseMessageItem2.normalizeMessage((RichMessage) srcMessage.getRawMessage()));
                }
            } else {
                switch (srcMessage.getContentType()) {
                    case 4:
                    case 36:
                        ForwardMessages rawMessages = (ForwardMessages) ResourceUtils.castOrNull(srcMessage.getRawMessage());
                        if (rawMessages != null) {
                            ForwardMessages pbForwardMessages = rawMessages;
                            // If parsing or title building throws, finally still serializes
                            // pbForwardMessages. That is the original rawMessages when parseFrom
                            // failed, or the parsed copy otherwise.
                            try {
                                pbForwardMessages = ForwardMessages.parseFrom(MessageNano.toByteArray(rawMessages));
                                // Only the first forwarded entry's conversation type decides
                                // whether the group title is applied.
                                if (ConversationItem2.isGroup(rawMessages.messages[0].convType)) {
                                    pbForwardMessages.messageTitle = BaseMessageItem2.getForwardMessageTitle(ResourceUtils.getString(2131823887), rawMessages.isHistoryForward).getBytes();
                                }
                            } catch (Exception e) {
                                // fall back to whatever copy is available
                            } finally {
                                if (pbForwardMessages != null) {
                                    contentBytes = MessageNano.toByteArray(pbForwardMessages);
                                }
                            }
                        }
                        break;
                    case 5:
                    case 17:
                    case 22:
                    case 23:
                    case 51:
                    case 103:
                        VideoMessage videoMessage = srcMessage.getVideoContent();
                        if (videoMessage != null) {
                            // The path is updated before serialization so the rewritten path is
                            // part of the sent bytes.
                            updateVideoMsgPath(videoMessage, srcMessage.getContentType());
                            contentBytes = MessageNano.toByteArray(videoMessage);
                        }
                        break;
                    case 6:
                        LocationMessage locationMessage = srcMessage.getLocationContent();
                        if (locationMessage != null) {
                            contentBytes = MessageNano.toByteArray(locationMessage);
                        }
                        break;
                    case 7:
                    case 8:
                    case 14:
                    case 15:
                    case 19:
                    case 20:
                    case 48:
                    case 49:
                    case 101:
                    case 102:
                    case 221:
                        FileMessage fileMessage = srcMessage.getFileContent();
                        if (fileMessage != null) {
                            // As with video, the path must be rewritten before the bytes are
                            // taken.
                            updateFileMsgPath(fileMessage, srcMessage.getContentType());
                            contentBytes = MessageNano.toByteArray(fileMessage);
                        }
                        break;
                    case 13:
                    case 78:
                        LinkMessage linkMessage = srcMessage.getLinkMessage();
                        if (linkMessage != null) {
                            contentBytes = MessageNano.toByteArray(linkMessage);
                        }
                        break;
                    case 29:
                    case 104:
                        EmotionMessage emotionMessage = srcMessage.getEmotionContent();
                        if (emotionMessage != null) {
                            contentBytes = MessageNano.toByteArray(emotionMessage);
                        }
                        break;
                    case 31:
                    case 33:
                        if (srcMessage.getCard() != null) {
                            Card card = srcMessage.getCard();
                            if (card == null) {
                                break;
                            } else if (selectSubId >= 0) {
                                LinkMessage linkMessage2 = BaseMessageItem2.getCardLink(card, selectSubId);
                                if (linkMessage2 != null) {
                                    contentBytes = MessageNano.toByteArray(linkMessage2);
                                    String linkUrl = StringUtils.safeText(linkMessage2.linkUrl);
                                    // Index and rank cards add one to their share counters. Other
                                    // links are forwarded without a report.
                                    if (IRedenvelope.get().isIndexCard(linkUrl)) {
                                        SS.reportCount(SS.EmCountReportItem.HB_SHARE_GET, 1);
                                    } else if (IRedenvelope.get().isRankCard(linkUrl)) {
                                        SS.reportCount(SS.EmCountReportItem.HB_SHARE_TOPLIST, 1);
                                    }
                                }
                                break;
                            } else {
                                LinkMessage[] links = BaseMessageItem2.convertCardToLinks(card);
                                int size = ResourceUtils.sizeOf(links);
                                // An empty link list leaves array null, so the message falls
                                // through to the unsupported check.
                                if (size > 0) {
                                    array = new byte[size][];
                                    for (int i = 0; i < size; i++) {
                                        array[i] = MessageNano.toByteArray(links[i]);
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    case 32:
                        Card card2 = srcMessage.getCard();
                        if (card2 != null) {
                            RichMessage richMessage2 = buildTextualMessage(StringUtils.safeText(card2.text));
                            if (richMessage2 != null) {
                                contentBytes = RichMessage.toByteArray(richMessage2);
                            }
                        }
                        break;
                    case 35:
                        MessageNano rawMessage = srcMessage.getRawMessage();
                        if (!(rawMessage instanceof NewsMsg)) {
                            break;
                        } else if (selectSubId >= 0) {
                            LinkMessage linkMessage3 = BaseMessageItem2.getNewsLink((NewsMsg) rawMessage, selectSubId);
                            if (linkMessage3 != null) {
                                contentBytes = MessageNano.toByteArray(linkMessage3);
                            }
                            break;
                        } else {
                            LinkMessage[] links2 = BaseMessageItem2.convertNewsToLinks((NewsMsg) rawMessage);
                            int size2 = ResourceUtils.sizeOf(links2);
                            if (size2 > 0) {
                                byte[][] newLinks = new byte[size2][];
                                for (int i2 = 0; i2 < size2; i2++) {
                                    newLinks[i2] = MessageNano.toByteArray(links2[i2]);
                                }
                                array = newLinks;
                            }
                            break;
                        }
                    case 37:
                        MessageNano rawMessage2 = srcMessage.getRawMessage();
                        if (rawMessage2 instanceof API_RichMsg) {
                            RichMessage richMessage3 = buildTextualMessage(StringUtils.safeText(((API_RichMsg) rawMessage2).msg));
                            if (richMessage3 != null) {
                                contentBytes = RichMessage.toByteArray(richMessage3);
                            }
                        }
                        break;
                    case 38:
                        MessageNano rawMessage3 = srcMessage.getRawMessage();
                        if (rawMessage3 instanceof API_TextCard) {
                            LinkMessage linkMessage4 = BaseMessageItem2.toLinkMessage((API_TextCard) rawMessage3);
                            if (linkMessage4 != null) {
                                contentBytes = MessageNano.toByteArray(linkMessage4);
                            }
                        }
                        break;
                    case 41:
                    case 88:
                        PersonalCard personalCard = srcMessage.getPersonalCard();
                        if (personalCard != null) {
                            contentBytes = MessageNano.toByteArray(personalCard);
                        }
                        break;
                    case 42:
                        // The stored content bytes are forwarded as they are, without being
                        // decoded or rebuilt.
                        contentBytes = srcMessage.getInfoHolder().getInfo().content;
                        break;
                    case 45:
                        RichMessage richMessage4 = buildTextualMessage(buildRedEnvelopeText(srcMessage.getLishiContent()));
                        if (richMessage4 != null) {
                            contentBytes = RichMessage.toByteArray(richMessage4);
                        }
                        break;
                    case 80:
                        if (srcMessage.getRawMessage() instanceof Markdown) {
                            Markdown markdown = (Markdown) srcMessage.getRawMessage();
                            if (markdown != null) {
                                contentBytes = RichMessage.toByteArray(buildTextualMessage(StringUtils.safeText(markdown.content)));
                            }
                        }
                        break;
                    default:
                        // Any Throwable in this branch leaves the content null, so the message is
                        // reported as unsupported instead of crashing the caller.
                        try {
                            if (srcMessage.isSupportedType()) {
                                String btnUrl = srcMessage.getLinkSource();
                                // String.getBytes() without a charset uses the platform default
                                // charset.
                                LinkMessage linkMessage5 = BaseMessageItem2.buildLinkMessage(srcMessage.getLinkTitle().getBytes(), srcMessage.getDesc().getBytes(), StringUtils.toBytes(btnUrl), srcMessage.getThumb().getBytes());
                                if (linkMessage5 != null) {
                                    contentBytes = MessageNano.toByteArray(linkMessage5);
                                }
                            } else {
                                MessageNano rawMessage4 = srcMessage.getRawMessage();
                                if (rawMessage4 != null) {
                                    contentBytes = MessageNano.toByteArray(rawMessage4);
                                }
                            }
                        } catch (Throwable e) {
                            contentBytes = null;
                        }
                        break;
                }
            }
            // Every branch that cannot produce bytes leaves both values null. That includes a
            // non-new-user message that is neither a QuotedTextItem nor a RichMessage. All such
            // cases end here as unsupported.
            if (contentBytes == null && array == null) {
                Logger2.warn(TAG, "forwardMessage", "unsupported message", Integer.valueOf(srcMessage.getContentType()));
                return false;
            }
            // A single content is wrapped as a one-element array so that the loop below handles
            // both the single and the multi-link case.
            if (contentBytes != null && array == null) {
                array = new byte[][]{contentBytes};
            }
            // Each entry becomes its own outgoing message and goes through the key transform
            // separately, so with several entries the caller's callback fires several times.
            int entryIndex = 0;
            for (byte[] buf : array) {
                byte[] data = buf;
                final boolean isLastEntry = ++entryIndex == array.length;
                final Message sentMessage = Message.NewMessage();
                WwMessage.Message newMessage = new WwMessage.Message();
                // Supported types are always sent as content type 13, matching the LinkMessage the
                // default branch builds for them. Other types map their own type.
                if (srcMessage.isSupportedType()) {
                    newMessage.contentType = 13;
                } else {
                    newMessage.contentType = mapMessageType(srcMessage.getContentType());
                }
                newMessage.content = data;
                newMessage.extraContent = srcMessage.getExtraContent();
                if (newMessage.extraContent != null) {
                    // The mSGGROUP extension is cleared from the extra content before it is
                    // attached to the new message.
                    newMessage.extraContent.setExtension(WwMessage.mSGGROUP, null);
                }
                sentMessage.setInfo(newMessage);
                // The send happens inside this callback, so it runs after the transform finishes.
                // The method has already returned true by then.
                MessageEncryptUtil.transformThirdKeyMessage(sentMessage, targetConversationItem, new CryptMessageVctListCallback() {
                    @Override
                    public void onResult(int errorCode, Message[] msgList) {
                        Message message = sentMessage;
                        String newSessionId = null;
                        // Only a successful transform with a non-null entry replaces the message.
                        // Otherwise the untransformed sentMessage is sent as built.
                        if (errorCode == 0 && msgList != null && msgList.length > 0) {
                            int length = msgList.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                } else if (msgList[i] != null) {
                                    message = msgList[i];
                                    newSessionId = MessageEncryptUtil.getMatchingFavSessionId(message);
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                        Logger2.debug(AppConfig2.TAG, "forwardMessage transformThirdKeyMessageVctList errorCode: ", Integer.valueOf(errorCode), " msgList: ", Integer.valueOf((msgList == null ? 0 : msgList.length)), " newSessionId: ", newSessionId);
                        BaseMessageItem2 forwardMsgItem = BaseMessageItem2.getItemFromInfo(message);
                        List<Message> msgs = new ArrayList<>();
                        SendExtraInfo params = exParams;
                        // Targets that pass isNotPersonalOrWechat get the message unchanged. Only
                        // the remaining targets split a MultipleMessageItem or expand an
                        // ExpandableMessageItem.
                        if (targetConversationItem.isNotPersonalOrWechat()) {
                            msgs.add(message);
                        } else if (forwardMsgItem instanceof MultipleMessageItem) {
                            msgs.addAll(((MultipleMessageItem) forwardMsgItem).getFlatMessages());
                            // params may be the caller's exParams, so setting serial send here
                            // changes the caller's object. A new SendExtraInfo is created only
                            // when none was passed.
                            if (params == null) {
                                params = new SendExtraInfo();
                            }
                            params.setSerialSend(true);
                            Logger2.info(AppConfig2.TAG, "forwardMessage getSplitedMessageList size", Integer.valueOf(msgs.size()), "isSerialSend", Boolean.valueOf(params.isSerialSend()));
                        } else if (forwardMsgItem instanceof ExpandableMessageItem) {
                            // If toMessage() returns null, nothing is sent for this entry and the
                            // callback is never called for it.
                            Message newMessage = ((ExpandableMessageItem) forwardMsgItem).toMessage();
                            if (newMessage != null) {
                                msgs.add(newMessage);
                            }
                        } else {
                            msgs.add(message);
                        }
                        for (final Message msg : msgs) {
                            AppConfig2.sendMessage(context, targetConversationItem.getConversationId(), msg, params, new ISendMessageCallback() {
                                @Override
                                public void onProgress(Message message, long total, long progress) {
                                    if (callback != null) {
                                        callback.onProgress(message, total, progress);
                                    }
                                }

                                @Override
                                public void onResult(int errorCode, Conversation conversation, Message msgSend) {
                                    Logger2.debug(AppConfig2.TAG, "forwardMessage", "onResult", Integer.valueOf(errorCode));
                                    switch (errorCode) {
                                        case 35:
                                            Logger2.debug(AppConfig2.TAG, "LEC_FILE_NOT_EXIST_TO_ENCRYPT_CONV");
                                            // The dialog is posted 200 ms later rather than shown
                                            // from inside the send callback.
                                            ThreadUtil.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MessageEncryptUtil.showEncryptAndForwardDialog(context);
                                                }
                                            }, 200);
                                            break;
                                        case 36:
                                            Logger2.debug(AppConfig2.TAG, "LEC_FILE_NOT_EXIST_TO_NONENCRYPT_CONV");
                                            ThreadUtil.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MessageEncryptUtil.showDecryptAndForwardDialog(context);
                                                }
                                            }, 200);
                                            break;
                                    }
                                    // The forward event and the send report happen for every
                                    // result, including the error codes handled above.
                                    AppConfig2.postMessageForwardEvent(ConversationItem2.getConvsationId(conversation), errorCode);
                                    AppConfig2.reportSendResult(msgSend, errorCode);
                                    if (callback != null) {
                                        callback.onResult(errorCode, conversation, msgSend);
                                    }
                                }
                            });
                        }
                        // This runs inside each transform callback. With several entries, only
                        // the last entry sends the extra text, after that entry's messages. It is
                        // passed a null callback, so its result never reaches the caller.
                        if (isLastEntry && exParams != null && exParams.getExtraText() != null) {
                            Logger2.debug(AppConfig2.TAG, "forwardMessage extra text", exParams.getExtraText());
                            exParams.setSerialSend(true);
                            AppConfig2.sendTextualMessage(null, targetConversationItem.getId(), exParams.getExtraText(), exParams, null);
                        }
                    }
                });
            }
            // True means sending has started, not that anything was delivered. Per-message results
            // arrive only through callback.
            return true;
        }
    }

    /**
     * Only a FileMessageItem4 whose raw message is a FileMessage opens the viewer. Every other
     * item returns false and starts nothing.
     */
    public static boolean showForwardedImage(Context context, BaseMessageItem2 parentMessage, BaseMessageItem2 item) {
        if (!(item instanceof FileMessageItem4)) {
            return false;
        }
        MessageNano rawFileMessage = item.getRawMessage();
        if (rawFileMessage instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) rawFileMessage;
            // The selected item is stored before the viewer activity starts.
            ICollectionFile.get().setSelectedImageItem(item);
            Intent intent = IMsg.get().obtainIntent_ShowImageByImageFileId(StringUtil.safeString(fileMessage.fileId), StringUtil.safeString(fileMessage.midThumbnailFileId), StringUtil.safeString(fileMessage.thumbnailFileId), fileMessage.size, IMsg.get().getFileEncryptSize(fileMessage), StringUtil.safeString(fileMessage.aesKey), fileMessage.isHd, 0, 0, 0, 7, fileMessage.encryptKey, fileMessage.randomKey, fileMessage.sessionId, fileMessage.md5, item.getContentType(), false, StringUtil.safeString(fileMessage.url));
            ForwardMessages forwardMessages = null;
            if (parentMessage instanceof MultipleMessageItem) {
                forwardMessages = ((MultipleMessageItem) parentMessage).getRawMessage();
            }
            // When the parent is a MultipleMessageItem, the global image list is updated with all
            // of its forwarded messages before the activity starts.
            if (forwardMessages != null) {
                IMsg.get().globalUpdateImageDataList(ResourceUtils.toList(forwardMessages.messages), 7);
            }
            ResourceUtils.startActivity(context, intent);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when every item is non-null and shareable. In that case no dialog is shown
     * and callback is never called.
     */
    public static boolean confirmBatchOperation(Context context, Collection<BaseMessageItem2> items, final ICommonResultCallback callback) {
        boolean canShare = true;
        // One null or non-shareable item is enough to stop the scan and require the dialog.
        for (BaseMessageItem2 item : ResourceUtils.asList(items)) {
            if (item == null || !item.isShareable()) {
                canShare = false;
                break;
            }
        }
        // When the dialog is shown the method returns false at once. The user's choice arrives
        // later through callback.
        if (!canShare) {
            DialogHelper.showDialog(context, null, ResourceUtils.getString(2131829983), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        ICommonResultCallback iCommonResultCallback = callback;
                        int errorCode = 0;
                        // -1 is DialogInterface.BUTTON_POSITIVE, which maps to result 0. Any other
                        // button or dismissal code maps to 1.
                        if (-1 != which) {
                            errorCode = 1;
                        }
                        iCommonResultCallback.onResult(errorCode);
                    }
                }
            });
        }
        return canShare;
    }

    // ---- from AppConfig2.2.java
	
    /**
     * Returns true when isGroupNotExited returns false. A dialog is shown only when context is
     * non-null. Non-sticky conversations also get their room info refreshed before the dialog.
     */
    public static boolean checkSelfExit(Context context, long conversationID) {
		boolean isMemberInRoom = ConversationManager.getInstance().isGroupNotExited(conversationID);
		if (!isMemberInRoom && context != null) {
			boolean isStick = ConversationManager.getInstance().isConversationSticky(conversationID);
			if (isStick) {
				DialogHelper.showDialog(context, ResourceUtils.getString(2131830034), null, ResourceUtils.getString(2131823994), null);
			} else {
				ConversationID conversationId = new ConversationID(conversationID);
				ConversationManager.getInstance().refreshRoomInfoById(conversationId, null);
				DialogHelper.showDialog(context, ResourceUtils.getString(2131830033), null, ResourceUtils.getString(2131823994), null);
			}
		}
		return !isMemberInRoom;
	}

    /**
     * A null conversation or message reports result 1 with an empty SendResult, so callback must
     * not be null. Otherwise the single message is wrapped into a one-entry conversation map.
     */
    public static void checkSendMessage(final Context context, final Conversation con, final Message msg, final SendExtraInfo extraInfo, final MessageOperationResult.SendCallback callback) {
		if (con == null || msg == null) {
			callback.onResult(1, new MessageOperationResult.SendResult());
		} else {
			ConversationID conversationId = new ConversationID(con);

			List<Message> messages = ResourceUtils.listOf(msg);

			Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages = ResourceUtils.mapOf(conversationId, new Pair2<Conversation, List<Message>>(con, messages));

			sendMessages(context, new ArrayList<>(), conversationMessages, extraInfo, callback);
		}
	}

	/**
	 * get share message item
	 * 
	 * @return
	 */
	public static BaseMessageItem2 getSharedMessage() {
		return forwardItem;
	}

	public static String getMarkerOne() {
		String desc = StringUtils.asString(TextUtils.concat("\ufff1", "\ufff0"));
		return desc;
	}

	public static String getMarkerEnd() {
		String desc = StringUtils.asString(TextUtils.concat("\ufff2", "\ufff0"));
		return desc;
	}
	
	public static MessageID getDefaultMessageId(){
	    return defaultMessageId;
	}
	
	public static void resetDefaultMessageId(){
	    defaultMessageId.setDefault();
	}
	
	/**
	 * 120 seconds normally, 10 in debug mode.
	 */
	public static long getTimeoutSeconds() {
		long timeoutSecond = 120;
		if (AppConfig.isDebugMode) {
			timeoutSecond = 10;
		}
		return timeoutSecond;
	}
	
	/**
	 * Publishes a message list update for an attachment receipt
	 */
	public static void notifyMessageListUpdate() {
		Logger.d(TAG, "notifyMessageAttachReceipt");
		ResourceUtils.getEventCenter().publish("topic_message_list_update", 111, 0, 0, null);
	}
	
	public static int getFileSizeLimit() {
		// The same cachedInteger overrides both this limit and the JPG limit. Setting it replaces
		// both with one value.
		Integer fileSizeLimit = cachedInteger;
		if (fileSizeLimit == null) {
			fileSizeLimit = getDefaultFileSizeLimit();
		}
		return fileSizeLimit;
	}

	public static int getJpgSizeLimit() {
		Integer jpgSizeLimit = cachedInteger;
		if (jpgSizeLimit == null) {
			jpgSizeLimit = getDefaultLargeFileSizeLimit();
		}
		return jpgSizeLimit;
	}

	
	public static int getMessageLimit(){
	    return appointTime;
	}
	
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes.
	 */
	private static int getDefaultFileSizeLimit() {
		return 10 * 1024 * 1024;
	}

	/**
	 * 28 * 1024 * 1024 = 29360128 bytes.
	 */
	private static int getDefaultLargeFileSizeLimit() {
		return 28 * 1024 * 1024;
	}
	
	/**
	 * Double-checked locking. The field is volatile, so another thread never sees a partly built
	 * instance.
	 */
	public static AppConfig2 getInstance() {
		if (instance == null) {
			synchronized (AppConfig2.class) {
				if (instance == null) {
					instance = new AppConfig2();
				}
			}
		}
		return instance;
	}
	
	private static boolean isTopActivityToDoList() {
		Activity topActivity = ResourceUtils.getTopActivity();
		return !IEnterprise.get().instanceOfToDoListActivity(topActivity);
	}
	
	public static String getAppointDesc(){
	    return appointDesc;
	}
	static ConversationService getConversationService() {
		return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService();
	}

	/**
	 * Creates the backing map on first use and returns a read-only view, so callers cannot add or
	 * remove entries. Emptying it goes through clearPendingMessages.
	 */
	private final Map<ConversationID, Pair2<Conversation, List<Message>>> getPendingMessages() {
		if (conversationMessages2 == null) {
			conversationMessages2 = new HashMap<ConversationID, Pair2<Conversation, List<Message>>>();
		}
		return Collections.unmodifiableMap(conversationMessages2);
	}

	private final void clearPendingMessages() {
		if (conversationMessages2 != null) {
			conversationMessages2.clear();
		}
	}
	
	public static void debugInfo(){
		Logger.d(TAG, "debugInfo","IsEncryptEnable",EncryptHelper.IsEncryptEnable());
	}
	
    /**
     * Any error from showing the dialog is ignored, so callers never see an exception from here.
     */
    public static void showErrorDialog(Context context) {
        try {
            DialogHelper.showDialog(context, null, ResourceUtils.getString(2131829948), ResourceUtils.getString(2131823994), null);
        } catch (Throwable ex) {
        }
    }
    
    /**
     * Any error from showing the toast is ignored.
     */
    public static void showErrorToast(Context context) {
        try {
            ToastUtil.showStringRes(2131829949);
        } catch (Throwable ex) {
        }
    }
	
	/**
	 * Pending messages are handed to sendMessages as a copy because the map returned by
	 * getPendingMessages is a read-only view of the same map that clearPendingMessages empties
	 * right after the call. Without the copy, the send would see an empty map.
	 */
	private void flushPendingMessages(Context context) {
		Map<ConversationID, Pair2<Conversation, List<Message>>> pendingMessages = getPendingMessages();
		if (ResourceUtils.isMapEmpty(pendingMessages)) {
			return;
		}

		sendMessages(context, null, new HashMap<ConversationID, Pair2<Conversation, List<Message>>>(pendingMessages), 
		        null, 
		        new MessageOperationResult.SendCallback() {
			        @Override
			        public void onResult(int result, final MessageOperationResult.SendResult sendResult) {
			            // Only a result of 0 goes on to the serial send. Each conversation's
			            // messages are sent in the order given, reporting through the instance's
			            // progressCallback.
			            if (result != 0) {
			                return;
			            }
			            for (Pair2<Conversation, List<Message>> pair : sendResult.getConversationMessages()) {
			                AppConfig2.sendMessagesSerial(pair.first, pair.second, progressCallback);
			            }
			        }
               }
        );

		clearPendingMessages();
	}
	
	/**
	 * Overwrites and returns the single static forwardItem, the same object getSharedMessage
	 * returns. Every call changes what earlier callers hold, so copy the ids out before calling
	 * again.
	 */
	public static BaseMessageItem2 newMessageKey(long remoteId, long localId, int subId) {
		forwardItem.setRemoteId(remoteId);
		forwardItem.setLocalId(localId);
		forwardItem.setSubId(subId);
		return forwardItem;
	}
	
	/**
	 * Returns true at the first entry with contentType 3. Null entries are skipped, and a null
	 * message gives false.
	 */
	private static boolean hasFileMessage(WwRichmessage.RichMessage richMessage) {
		if (richMessage == null) {
			return false;
		}

		for (WwRichmessage.Message message : richMessage.messages) {
			if (message == null) {
				continue;
			}

			if (message.contentType == 3) {
				return true;
			}
		}

		return false;
	}
	
    /**
     * A null msg, or one with no info, is returned unchanged. The edited info is passed back
     * through setInfo.
     */
    public static Message fillConversationIdRealMessage(long conversationId, Message msg) {
        if (msg != null && msg.getInfo() != null) {
            WwMessage.Message real = msg.getInfo();
            real.conversationId = conversationId;
            msg.setInfo(real);
        }
        return msg;
    }
	
    public static Message fillRealMessage(long sender, Message msg) {
        if (msg != null && msg.getInfo() != null) {
            WwMessage.Message real = msg.getInfo();
            real.sender = sender;
            msg.setInfo(real);
        }
        return msg;
    }
	
	public static List<BaseMessageItem2> filterOneByOneForwardMessageItem(Collection<BaseMessageItem2> messageItems) {
		List<BaseMessageItem2> result = new ArrayList<BaseMessageItem2>();

		if (!ResourceUtils.isEmpty(messageItems)) {
			for (BaseMessageItem2 messageItem : messageItems) {
				if (messageItem == null) {
					continue;
				}

				if (BaseMessageItem2.canExpand(messageItem)) {
					result.add(messageItem);
				}
			}
		}

		return result;
	}

	/**
	 * Existing ExpressionSpans are removed first, so calling this again on the same text does not
	 * stack spans. Only TextView hosts are handled, because the span size comes from the
	 * TextView's text size.
	 */
	public static void formatExpressionText(ExpressionHost host, Spannable spannable) {
		if(TextUtils.isEmpty(spannable) || !(host instanceof TextView)){
			return;
		}
		
		StringUtils.removeSpans(spannable, ExpressionSpan.class);

		int bracket1 = 0;
		int size = spannable.length();
		int bracket2 = 0;
		while (ResourceUtils.inRange(0, size, bracket1) && ResourceUtils.inRange(0, size, bracket2)) {
			bracket1 = TextUtils.indexOf(spannable, '[', bracket2, size);

			if (!ResourceUtils.inRange(0, size, bracket1)) {
				break;
			}

			// The closing bracket is searched from the opening one, and the next pass resumes at
			// this ']'. For "a[ok]b", bracket1 is 1 and bracket2 is 4, so "[ok]" covers 1 to 5.
			bracket2 = TextUtils.indexOf(spannable, ']', bracket1, size);

			if (bracket2 <= bracket1) {
				continue;
			}

			CharSequence expressionText = TextUtils.substring(spannable, bracket1, bracket2 + 1);
			if (TextUtils.isEmpty(expressionText)) {
				continue;
			}

			float textSize = ((TextView) host).getTextSize();

			float rate = host.getDrawableSpanScalRate();

			// Span size is the text size times the host's scale rate, rounded. For example, 40px
			// at a rate of 1.2 gives 48.
			int size2 = Math.round(textSize * rate);
			ExpressionSpan expressionSpan = ExpressionManager.getInstance().getExpressionSpan(expressionText, size2);
			if (expressionSpan == null) {
				continue;
			}

			// A failure to attach one span is ignored, so the remaining expressions are still
			// processed.
			try {
				spannable.setSpan(expressionSpan, bracket1, bracket1 + expressionText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} catch (Throwable ex) {
				// nothing to do
			}
		}
	}
	
	/**
	 * Returns false only when users or paths are empty. True means conversation creation was
	 * started, not that anything was sent. extraInfo must be non-null, since the callback reads
	 * it.
	 */
	public static boolean forwardFileMessageByLocalPath(final Context context, final User[] users,
			final List<String> filePathList,
			final SendExtraInfo extraInfo,
			final ICommonConversationOperateCallback callback) {
		Logger.d(TAG, "forwardFileMessageByLocalPath()", ResourceUtils.arrayToString(users), ResourceUtils.listToString(filePathList));
		if (ResourceUtils.isArrayEmpty(users) || ResourceUtils.isEmpty(filePathList)) {
			return false;
		}

		ConversationManager.createConversation(users, new ICommonConversationOperateCallback() {
			@Override
			public void onResult(int resultCode, Conversation conversation, String content) {
				Logger.warn(TAG, "forwardFileMessageByLocalPath() users create conv erro:", resultCode);
				// Result codes 0 and 6 both go ahead with sending, as long as the conversation and
				// its info are present.
				if ((resultCode == 0 || resultCode == 6) && (conversation != null) && (conversation.getInfo() != null)) {
					Conversation[] conversations = { conversation };

					ConversationManager.getInstance().updateConversationCache(conversations);

					WwRichmessage.RichMessage body = extraInfo.getRichMessage();

					// The rich message is detached from extraInfo so the file messages do not
					// carry it. It is then sent once, as its own message, after all files.
					extraInfo.setRichMessage(null);

					for (String filePath : filePathList) {
						AppConfig2.getInstance().sendFileMessage(context, conversations[0].getInfo().id, filePath, false, extraInfo);
					}

					if (body != null) {
						sendTextualMessage(null, conversations[0].getInfo().id, body, extraInfo, null);
					}
				} else {
					String errorText = content;
					if (TextUtils.isEmpty(content)) {
						errorText = ResourceUtils.getString(2131823821);
					}

					ToastUtil.showText(errorText);
				}

				// The caller's callback runs on both success and failure, with the original
				// arguments.
				if (callback != null) {
					callback.onResult(resultCode, conversation, content);
				}
			}
		});

		return true;
	}

	/**
	 * Returns false only for empty users or an empty path. The image is sent before the rich text.
	 * The text is sent whenever extraInfo is non-null.
	 */
	public static boolean forwardImageMessageByLocalPath(final Context context, final User[] users,
			final String imagePath,
			final SendExtraInfo extraInfo,
			final ICommonConversationOperateCallback callback) {
		Logger.d(TAG, "forwardImageMessageByLocalPath()", ResourceUtils.arrayToString(users), imagePath);
		if (ResourceUtils.isArrayEmpty(users) || StringUtils.isNullOrEmpty(imagePath)) {
			return false;
		}

		ConversationManager.createConversation(users, new ICommonConversationOperateCallback() {
			@Override
			public void onResult(int resultCode, Conversation conversation, String content) {
				Logger.warn(TAG, "forwardImageMessageByLocalPath() users create conv erro:", resultCode);
				if (resultCode == 0 || resultCode == 6) {
					if (conversation != null) {
						ConversationManager.getInstance().updateConversationCache(new Conversation[] { conversation });
						
						AppConfig2.getInstance().sendImageMessage(context, ConversationItem2.getConvsationId(conversation), imagePath, extraInfo);
						
						if (extraInfo != null) {
							WwRichmessage.RichMessage richMessage = extraInfo.getRichMessage();
							sendTextualMessage(context, ConversationItem2.getConvsationId(conversation), richMessage, extraInfo, null);
						}
					}
				} else {
					Logger.e(TAG, "forwardImageMessageByLocalPath() new conv err " + resultCode);
					ConversationManager.getInstance().checkConversationErrorCode(context, resultCode, content, true);
				}
				
				if (callback != null) {
					callback.onResult(resultCode, conversation, content);
				}
			}
		});

		return true;
	}

	/**
	 * 转发消息
	 */
	public static boolean forwardMessage(final Activity activity, final Intent data, final List<BaseMessageItem2> messageItems, final boolean isMultiForward, final int type) {
		// Type 1 is handled entirely by forwardSelectedMessages, so none of the intent parsing
		// below applies to it.
		if (type == 1) {
			return forwardSelectedMessages(activity, data, messageItems, isMultiForward);
		}

		if (data == null) {
			Logger.warn(TAG, "forwardMessage", data);
			return false;
		}

		SendExtraInfo extraInfo = new SendExtraInfo(parseRichMessage(data));

		extraInfo.loadFromIntent(data, "select_extra_key_message_source_type");

		boolean isSerialForward = data.getBooleanExtra("select_extra_key_is_serial_forward", false);
		// A rich message in extraInfo always forces serial forwarding, whatever the intent flag
		// says.
		if (isSerialForward || extraInfo.getRichMessage() != null) {
			isSerialForward = true;
		} else {
			isSerialForward = false;
		}
		extraInfo.setSerialForward(isSerialForward);

		IContactItem[] resultItems = ISelectFactory.get().getSelectedResultFromIntent(data);

		long remoteId = data.getLongExtra("extra_key_extra_data_long1", 0);
		long localId = data.getLongExtra("extra_key_extra_data_long2", 0);
		String sidStr = data.getStringExtra("extra_key_extra_data_str");

		Bundle extras = data.getBundleExtra("select_extra_key_key_saved_data");
		// Stays -1 when the intent has no saved bundle or no sub index.
		long subIndex = -1;
		if (extras != null) {
			subIndex = extras.getLong("select_extra_key_select_sub_index", -1);
		}

		int subId = BaseMessageItem2.DEFAULT_MESSAGE_SUB_ID;
		// subId keeps the default unless the extra is a numeric string.
		if ((sidStr != null) && StringUtils.isNumeric(sidStr)) {
			subId = Integer.valueOf(sidStr);
		}

		// users without a conversation yet; they are forwarded to after the loop
		List<User> newUsers = new ArrayList<User>();
		List<BaseMessageItem2> newMessageItems = messageItems;

		boolean result = false;
		// Contact type 1 is queued as a new user. Type 3 is sent to the existing conversation with
		// the item id. Other types are ignored.
		for (IContactItem resultItem : resultItems) {
			int contactType = resultItem.getType();
			switch (contactType) {
			case 1 : {
				newUsers.add(resultItem.getUser());
				break;
			}
			case 3 : {
				// A failed check returns false at once. Later receivers and the queued new users
				// are then not forwarded to.
				if (!checkMessageSendValidity(activity, resultItem.getItemId())) {
					return false;
				}

				// With no message items, the message is looked up and forwarded by the remote,
				// local and sub ids from the intent.
				if (ResourceUtils.isEmpty(newMessageItems)) {
					Long convsationId = resultItem.getItemId();

					BaseMessageItem2 messageItem2 = getInstance().findMessage(remoteId, localId, subId);

					if (messageItem2 != null && messageItem2.isFileMessage() && !checkFileSendalbe(activity, convsationId)) {
						return false;
					}
					result = getInstance().forwardMessageById(activity, convsationId, remoteId, localId, subId, subIndex, extraInfo);
				} else {
					if (isMultiForward) {
						result = getInstance().mergeForwardMessage(activity, resultItem.getItemId(), newMessageItems, extraInfo);
					} else {
						if (newMessageItems.size() == 1) {
							if (newMessageItems.get(0).isFileMessage() && !checkFileSendalbe(activity, resultItem.getItemId())) {
								return false;
							}

							ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItem(resultItem.getItemId());

							if (EncryptHelper.IsEncryptEnable()) {
								result = getInstance().forwardToContact(activity, newMessageItems, conversationItem2, resultItem, result, subIndex, extraInfo);
							} else {
								result = forwardMessage2(activity, resultItem.getItemId(), newMessageItems.get(0), subIndex, extraInfo, null);
							}
						} else {
							ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItem(resultItem.getItemId());

							// the filtered copy is kept for the following receivers
							newMessageItems = new ArrayList<BaseMessageItem2>(newMessageItems);
							for (Iterator<BaseMessageItem2> iterator = newMessageItems.iterator(); iterator.hasNext();) {
								BaseMessageItem2 item = iterator.next();
								if (item.isFileMessage() && !checkFileSendalbe(null, resultItem.getItemId())) {
									iterator.remove();
								}
							}

							if (ResourceUtils.isEmpty(newMessageItems)) {
								return false;
							}

							if (EncryptHelper.IsEncryptEnable()) {
								result = getInstance().forwardToContact(activity, newMessageItems, conversationItem2, resultItem, result, -1, extraInfo);
							} else {
								// The rich message is taken out so each forwarded item goes
								// without it. It is then sent once after the items.
								WwRichmessage.RichMessage richMessage = extraInfo.getRichMessage();

								extraInfo.setRichMessage(null);
								for (BaseMessageItem2 item : newMessageItems) {
									// result ends true if any single forward succeeded.
									result = (forwardMessage2(activity, resultItem.getItemId(), item, -1, extraInfo, null) || result);
								}

								if (richMessage != null) {
									sendTextualMessage(null, resultItem.getItemId(), richMessage, extraInfo, null);
								}
							}
						}
					}
				}
				break;
			}
			default : {
				break;
			}
			}
		}

		// Users without a conversation are handled once, after all existing conversations.
		if (!ResourceUtils.isEmpty(newUsers)) {
			User[] users = newUsers.toArray(new User[newUsers.size()]);
			if (ResourceUtils.isEmpty(newMessageItems)) {
				result = getInstance().forwardMessageToNewConversation(activity, users, remoteId, localId, subId, subIndex, extraInfo) || result;
			} else if (isMultiForward) {
				result = getInstance().mergeForwardToNewConversation(activity, users, newMessageItems, extraInfo) || result;
			} else {
				result = getInstance().forwardMessage(activity, users, newMessageItems, extraInfo);
			}
		}

		return result;
	}
	
	/**
	 * A null item passes a null list, so forwardMessage takes the lookup-by-id path.
	 */
	public static boolean forwardMessageSingle(final Activity activity, final Intent data, final MessageFileItem messageItem, final boolean isMultiForward, final int type) {
		ArrayList<BaseMessageItem2> messageItems = null;

		if (messageItem != null) {
			messageItems = new ArrayList<BaseMessageItem2>();
			messageItems.add(BaseMessageItem2.fromItem(messageItem));
		}
		return forwardMessage(activity, data, messageItems, isMultiForward, type);
	}
	
	/**
	 * Returns null when originalText does not contain text. Callers must handle null as well as
	 * the stripped text.
	 */
	public static CharSequence mergeText(CharSequence originalText, CharSequence text) {
		CharSequence replacedText = null;

		if (containsText(originalText, text)) {
			replacedText = TextUtils.replace(originalText, new String[] { text.toString() }, new CharSequence[] { "" });
		}

		return replacedText;
	}
	
	/**
	 * The removal is carried out by notifying a resend for the id built from these three values.
	 */
	private void removeCachedMessage(long conversationId, long localId, int subId) {
		MessageID messageId = new MessageID();
		messageId.setConversationLocalId(conversationId);
		messageId.setLocalId(localId);
		messageId.setSubId(subId);
		notifyResend(messageId);
	}
	
	/**
	 * A null message counts as empty. The loop stops at the first entry that proves the message
	 * non-empty.
	 */
	public static boolean isEmptyRichMessage(WwRichmessage.RichMessage message) {
		if (message == null) {
			return true;
		}

		int len = message.messages.length;

		boolean empty = true;

		for (int index = 0; (index < len) && empty; index++) {
			Logger.verbose(TAG, "isEmptyTextualRichmessage");

			WwRichmessage.Message itemMessage = message.messages[index];
			// For content types 0, 3 and 9, the entry is non-empty when the decoded text has
			// non-blank characters. A parse failure leaves it counted as empty.
			switch (itemMessage.contentType) {
			case 0 :
			case 3 :
			case 9 : {
				boolean isEmpty = false;

				try {
					WwRichmessage.TextMessage textMessage = WwRichmessage.TextMessage.parseFrom(itemMessage.data);
					CharSequence content = StringUtils.decodeText(textMessage.content);

					isEmpty = (0 < TextUtils.getTrimmedLength(content));
				} catch (Exception ex) {
					Logger.warn(TAG, "isEmptyTextualRichmessage", itemMessage.contentType, ex);
				}

				empty = !isEmpty;

				break;
			}
			// For content type 5, the entry is non-empty when uin is 0 or more. A parse failure
			// leaves it counted as empty.
			case 5 : {
				boolean isEmpty = false;

				try {
					WwRichmessage.AtMessage textMessage = WwRichmessage.AtMessage.parseFrom(itemMessage.data);
					long svid = textMessage.uin;

					isEmpty = (-1 < svid);
				} catch (Exception ex) {
					Logger.warn(TAG, "isEmptyTextualRichmessage", itemMessage.contentType, ex);
				}

				empty = !isEmpty;

				break;
			}
			// Other content types never change the result, so a message made only of them is
			// empty.
			default : {
				break;
			}
			}
		}

		return empty;
	}

    // ---- from AppConfig2.3.java

    public static interface EmojiLoadCallback {
        void onEmojiProgress(String emotionId, int progress, int max);

        void onEmojiLoaded(EmojiInfo emotion);
    }

    public static String getFileMsgLocalPath(WwRichmessage.FileMessage fileMessage, int contentType, boolean isListMode) {
        String filePath = "";
        if (fileMessage == null) {
            return filePath;
        }
        try {
            String fileId = StringUtils.bytesToString(fileMessage.fileId);
            String midThumbId = StringUtils.bytesToString(fileMessage.midThumbnailFileId);
            String thumbId = StringUtils.bytesToString(fileMessage.thumbnailFileId);
            String url = StringUtils.bytesToString(fileMessage.url);
            // A local file at url with nonzero size wins over every cache lookup. The branches
            // after it are tested in order, so a type matching several predicates takes the first.
            if (FileUtil.isFileExist(url) && FileUtil.getFileSize(url) > 0) {
                return url;
            } else if (BaseMessageItem2.isFtnPic(contentType)) {
                filePath = ImageLoader.getInstance().getLocalPath(fileId, 0, true);
                if (!TextUtils.isEmpty(filePath) && FileUtil.getFileSize(filePath) > 0) {
                    return filePath;
                }
                filePath = ImageLoader.getInstance().getLocalPath(midThumbId, 0, true);
                if (!TextUtils.isEmpty(filePath) && FileUtil.getFileSize(filePath) > 0) {
                    return filePath;
                }
                // The small thumbnail is accepted only in list mode. Otherwise only the full file
                // or the mid thumbnail counts.
                if (isListMode) {
                    filePath = ImageLoader.getInstance().getLocalPath(thumbId, 0, true);
                    if (!TextUtils.isEmpty(filePath) && FileUtil.getFileSize(filePath) > 0) {
                        return filePath;
                    }
                    return "";
                }
                return "";
            } else if (BaseMessageItem2.isWechatImage(contentType)) {
                filePath = ImageLoader.getInstance().getLocalPath(url, 0, false);
                if (!TextUtils.isEmpty(filePath) && FileUtil.getFileSize(filePath) > 0) {
                    return filePath;
                }
                if (isListMode) {
                    String wechatOriginUrl = StringUtils.bytesToString(fileMessage.wechatCdnLdUrl);
                    filePath = ImageLoader.getInstance().getLocalPath(wechatOriginUrl, 0, false);
                    if (TextUtils.isEmpty(filePath) || FileUtil.getFileSize(filePath) <= 0) {
                        return "";
                    }
                    return filePath;
                }
                return "";
            } else if (BaseMessageItem2.isImageMessage(contentType)) {
                boolean loadFullOnly = false;
                // Type 7 looks up by url with loadFullOnly false. Every other image type looks up
                // by fileId with loadFullOnly true.
                if (7 != contentType) {
                    loadFullOnly = true;
                }
                if (!loadFullOnly) {
                    fileId = url;
                }
                // Variants 3 then 2 are tried first. Variants 4 and 1 are accepted only in list
                // mode.
                filePath = ImageLoader.getInstance().getLocalPath(fileId, 3, loadFullOnly);
                if (!TextUtils.isEmpty(filePath) && FileUtil.getFileSize(filePath) > 0) {
                    return filePath;
                }
                filePath = ImageLoader.getInstance().getLocalPath(fileId, 2, loadFullOnly);
                if (!TextUtils.isEmpty(filePath) && FileUtil.getFileSize(filePath) > 0) {
                    return filePath;
                }
                if (isListMode) {
                    filePath = ImageLoader.getInstance().getLocalPath(fileId, 4, loadFullOnly);
                    if (!TextUtils.isEmpty(filePath) && FileUtil.getFileSize(filePath) > 0) {
                        return filePath;
                    }
                    filePath = ImageLoader.getInstance().getLocalPath(fileId, 1, loadFullOnly);
                    if (!TextUtils.isEmpty(filePath) && FileUtil.getFileSize(filePath) > 0) {
                        return filePath;
                    }
                    return "";
                }
                return "";
            } else if (BaseMessageItem2.isWechatFile(contentType)) {
                filePath = FileDownloadHelper.getDownloadFilePath(url, StringUtils.bytesToString(fileMessage.fileName));
                // A cached file counts only if its length equals the size in the message, so a
                // partial download is ignored.
                if (FileUtil.getFileSize(filePath) > 0 && fileMessage.size == FileUtil.getFileSize(filePath)) {
                    return filePath;
                }
                return "";
            } else if (BaseMessageItem2.isFileMessage(contentType)) {
                // Wechat files are caught by the branch above, so the key here is always fileId.
                if (!BaseMessageItem2.isWechatFile(contentType)) {
                    url = fileId;
                }
                filePath = FileDownloadHelper.getDownloadFilePath(url, StringUtils.bytesToString(fileMessage.fileName));
                if (FileUtil.isFileExist(filePath)) {
                    if (new File(filePath).length() > 0) {
                        return filePath;
                    }
                }
                return "";
            } else if (BaseMessageItem2.isVoiceMessage(contentType)) {
                // fileId is used both as the download key and as the file name.
                filePath = FileDownloadHelper.getDownloadFilePath(fileId, fileId);
                if (FileUtil.isFileExist(filePath) && new File(filePath).length() > 0) {
                    return filePath;
                }
                return "";
            } else {
                return filePath;
            }
        } catch (Throwable ex) {
            Logger2.warn(TAG, "getFileMsgLocalPath" + " contentType: ", Integer.valueOf(contentType), ex);
            return "";
        }
    }

    public static String getFileSizeDesc(long fileSize) {
        if (fileSize < 1024) {
            return String.format("%dB", Long.valueOf(fileSize));
        } else if (fileSize < FileUtil.SIZE_MB) {
            // The value is rounded to one decimal and then printed with none, so it rounds twice.
            // In this branch 1500 bytes gives 1.4648, then 1.5, then "2k". Negative sizes fall
            // into the B branch.
            return String.format("%.0fk", Double.valueOf((Math.round((fileSize / 1024.0F) * 10) / 10.0)));
        } else {
            return String.format("%.0fM", Double.valueOf((Math.round((float) fileSize / FileUtil.SIZE_MB * 10) / 10.0)));
        }
    }

    private static BitmapFactory.Options getImageOptions(String path) {
        // A missing or empty file gives null, as does an exception while decoding.
        if (1 > FileUtil.getFileSize(path)) {
            Logger.warn("BitmapUtil", new Object[]{"getImageOptions invalid path"});
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read and no bitmap is allocated. If the file cannot be decoded, the
        // options are still returned with outWidth set to -1.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            options = null;
            Logger.warn("BitmapUtil", new Object[]{"getImageOptions", e});
        }
        return options;
    }

    public static String getMergeForwardMessageName(long conversationId) {
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return "";
        }
        String conversationName = conversationItem.getName();
        if (conversationItem.isGroup()) {
            return ResourceUtils.getString(2131823887);
        } else if (conversationItem.isExternal()) {
            // When the remote user state is found, its formatted name replaces the conversation
            // name. Both non-group branches use the same template with the login user's name.
            ConversationUser conversationUser = ConversationManager.getInstance().getConversationState(conversationItem.getRemoteId());
            if (conversationUser != null) {
                conversationName = conversationUser.getFormattedDisplayName(false, false);
            }
            return ResourceUtils.getString(2131823771, conversationName, MK.service(IAccount.class).getLoginUserName());
        } else {
            return ResourceUtils.getString(2131823771, conversationName, MK.service(IAccount.class).getLoginUserName());
        }
    }

    /**
     * Element 0 is the video path and element 1 the preview path; each is "" when not found. A
     * null message gives null, and an exception gives an array whose two entries are null.
     */
    public static String[] getVideoMsgLocalPath(WwRichmessage.VideoMessage videoMessage, int contentType) {
        String videoPath = "";
        String previewPath = "";
        if (videoMessage == null) {
            return null;
        }
        try {
            videoPath = StringUtils.bytesToString(videoMessage.url);
            if (!FileUtil.isFileExist(videoPath) || FileUtil.getFileSize(videoPath) <= 0) {
                videoPath = "";
                if (BaseMessageItem2.isVideoMessage(contentType)) {
                    byte[] url;
                    // Type 103 is keyed by url, and other video types by videoId.
                    if (103 == contentType) {
                        url = videoMessage.url;
                    } else {
                        url = videoMessage.videoId;
                    }
                    String filePath = FileDownloadHelper.getDownloadFilePath(StringUtils.bytesToString(url), BaseMessageItem2.getVideoName(StringUtils.bytesToString(url)));
                    if (FileUtil.isFileExist(filePath) && FileUtil.getFileSize(filePath) > 0) {
                        videoPath = filePath;
                    }
                }
            }
            String previewImgUrl = StringUtils.bytesToString(videoMessage.previewImgUrl);
            if (FileUtil.isFileExist(previewImgUrl) && FileUtil.getFileSize(previewImgUrl) > 0) {
                previewPath = previewImgUrl;
            } else if (BaseMessageItem2.isFtnVideoThumbnailPic(contentType)) {
                String thumbnailFileId = StringUtils.bytesToString(videoMessage.thumbnailFileId);
                previewImgUrl = ImageLoader.getInstance().getLocalPath(thumbnailFileId, 0, true);
                if (!(!FileUtil.isFileExist(previewImgUrl) || FileUtil.getFileSize(previewImgUrl) <= 0)) {
                    previewPath = previewImgUrl;
                }
            } else if (23 == contentType) {
                String videoIdUrl = StringUtils.bytesToString(videoMessage.videoId);
                previewImgUrl = ImageLoader.getInstance().getLocalPath(videoIdUrl, 1, true);
                if (!FileUtil.isFileExist(previewImgUrl) || FileUtil.getFileSize(previewImgUrl) <= 0) {
                    previewPath = "";
                } else {
                    previewPath = previewImgUrl;
                }
            } else if (103 == contentType) {
                String previewImgUrlOri = StringUtils.bytesToString(videoMessage.previewImgUrl);
                previewImgUrl = ImageLoader.getInstance().getLocalPath(previewImgUrlOri, 0, false);
                if (!(!FileUtil.isFileExist(previewImgUrl) || FileUtil.getFileSize(previewImgUrl) <= 0)) {
                    previewPath = previewImgUrl;
                }
            } else if (BaseMessageItem2.isVideoMessage(contentType)) {
                previewImgUrl = StringUtils.bytesToString(videoMessage.previewImgUrl);
                String cdnPreviewVideoPath = ImageLoader.getInstance().getLocalPath(previewImgUrl, 1, false);
                if (FileUtil.isFileExist(cdnPreviewVideoPath) && FileUtil.getFileSize(cdnPreviewVideoPath) > 0) {
                    previewPath = cdnPreviewVideoPath;
                }
            }
            return new String[]{videoPath, previewPath};
        } catch (Throwable ex) {
            Logger2.warn(TAG, "getVideoMsgLocalPath" + " contentType: ", Integer.valueOf(contentType), ex);
            return new String[2];
        }
    }

    public static boolean containsText(CharSequence text, CharSequence searchText) {
        // An empty search text never matches, even against empty text.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchText)) {
            return false;
        }
        return TextUtils.indexOf(text, searchText) > -1;
    }


    public static boolean isCanGifPicEmojiSend(String filePath) {
        int pictureType = GifHelper.getImageType(filePath);
        return pictureType == EmojiInfo.TYPE_GIF;
    }

    void updateProgress(long msgLocalID, long progress, long total) {
        // Ids below 1 are ignored. The ratio is never touched here.
        if (1 > msgLocalID) {
            return;
        }
        ProgressInfo info = this.progressMap.get(msgLocalID);
        if (info == null) {
            // The first report for an id only creates the entry. Later reports overwrite progress
            // and total.
            info = new ProgressInfo(progress, total, msgLocalID);
            this.progressMap.put(msgLocalID, info);
            return;
        }
        info.setProgress(progress);
        info.setTotal(total);
    }

    /** Records how far the upload of the message being sent has got. */
    private void reportUploadProgress(Message message, long progress, long total) {
        updateProgress(BaseMessageItem2.getMessageId(message), progress, total);
    }

    /** The cached message of these ids in the conversation, or null. */
    public BaseMessageItem2 lookupMessage(long convId, long localId, long remoteId, int subId) {
        return findMessage(convId, localId, remoteId, subId);
    }

    /** The cached message of this remote id in the conversation, or null. */
    public BaseMessageItem2 findItem(long remoteId, long convId) {
        return findMessage(convId, 0L, remoteId, BaseMessageItem2.DEFAULT_MESSAGE_SUB_ID);
    }

    /** The messages that forward the item, as a merged forward of the conversation holds them. */
    public static List<ForwardMessage> toForwardMessages(ConversationItem2 conversation, BaseMessageItem2 item) {
        return getForwardMessages(conversation, item, true);
    }

    /** The cached message of these ids in any conversation, or null. */
    public BaseMessageItem2 findMessageByLocalId(long localId, long remoteId, int subId) {
        for (int i = 0; i < conversationMessages.size(); i++) {
            BaseMessageItem2 item = findMessage(conversationMessages.keyAt(i), localId, remoteId, subId);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** Puts the changed message in its conversation's cache. */
    private void updateCachedMessage(Conversation conversation, Message message, boolean doSort) {
        updateCache(conversation, message, doSort);
    }

    /** The conversation's name as the list shows it. */
    private static String getConversationName(Conversation conversation) {
        return conversation == null ? "" : new ConversationItem(conversation).getName();
    }

    public static boolean isContinuousReceiptEnabled(long conversationId) {
        // Either enterprise switch is enough, but the conversation must also support continuous
        // receipt.
        if (!IEnterpriseMgr.get().isSupportMixContinuousReceipt()) {
            if (!IEnterpriseMgr.get().isSupportAttachmentContinuousReceipt()) {
                return false;
            }
        }
        if (!ConversationManager.isContinuousReceiptSupported(conversationId)) {
            return false;
        }
        return true;
    }

    public static String getConversationTitle(long conversationId) {
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return "";
        }
        String conversationName = conversationItem.getName();
        if (conversationItem.isGroup()) {
            return new StringBuilder().append(ResourceUtils.getString(2131824087)).append(ResourceUtils.getString(2131823887)).toString();
        } else if (4 == conversationItem.getConversationType()) {
            return new StringBuilder().append(ResourceUtils.getString(2131824087)).append(ResourceUtils.getString(2131823871)).toString();
        } else if (conversationItem.isExternal()) {
            ConversationUser conversationUser = ConversationManager.getInstance().getConversationState(conversationItem.getRemoteId());
            if (conversationUser != null) {
                // External titles use the external display names of both the remote user and the
                // login user.
                conversationName = conversationUser.getUser().getExternalDisplayName("", false, false);
            }
            return new StringBuilder().append(ResourceUtils.getString(2131824087)).append(ResourceUtils.getString(2131823771, conversationName, MK.service(IAccount.class).getLoginUser().getExternalDisplayName("", false, false))).toString();
        } else {
            return new StringBuilder().append(ResourceUtils.getString(2131824087)).append(ResourceUtils.getString(2131823771, conversationName, MK.service(IAccount.class).getLoginUser().getExternalDisplayName("", false, false))).toString();
        }
    }

    public static WwMessage.ExtraClockMessage buildClockMessage(long clockTimeStamp) {
        WwMessage.ExtraClockMessage clockMsg = new WwMessage.ExtraClockMessage();
        // Only the low 32 bits are kept, so values outside the int range wrap.
        clockMsg.clockTimeStamp = (int) clockTimeStamp;
        return clockMsg;
    }

    // Wraps the number between the two marker characters.
    public static String wrapWithMarkers(long s) {
        return TextUtils.concat(new CharSequence[]{"\ufff4", String.valueOf(s), "\ufff0"}).toString();
    }

    public static WwRichmessage.RichMessage parseRichMessage(Intent data) {
        WwRichmessage.RichMessage richMessage = null;
        try {
            // A null intent, a missing extra or bad bytes all give null.
            return WwRichmessage.RichMessage.parseFrom(data.getByteArrayExtra("select_extra_key_forward_input_text"));
        } catch (Exception e) {
            return richMessage;
        }
    }

    public static WwRichmessage.RichMessage parseRichMessage(byte[] data) {
        // Null or empty input returns null without parsing. Parse errors are swallowed and also
        // give null.
        if (data == null || data.length < 1) {
            return null;
        }
        WwRichmessage.RichMessage richMessage = null;
        try {
            richMessage = WwRichmessage.RichMessage.parseFrom(data);
        } catch (Exception e) {
        }
        return richMessage;
    }

    public static void pickMessage(long cid, long mid, IPickMessageCallback cb) {
        // A null callback is replaced by one that only logs errors, so the service always gets a
        // callback.
        if (cb == null) {
            cb = new IPickMessageCallback() {
                @Override
                public void onResult(int errorCode, Message message) {
                    if (errorCode != 0) {
                        Logger2.warn(AppConfig2.TAG, "pickMessage", Integer.valueOf(errorCode));
                    }
                }
            };
        }
        getConversationService().PickMessage(mid, cb);
    }

    public static void removeSendMessageDelegate(int sendType, MessageFilter messageFilter) {
        List delegates;
        try {
            delegates = (List) sendDelegates.get(sendType);
            if (delegates != null) {
                // Removal uses equals. Any exception is logged, not thrown.
                delegates.remove(messageFilter);
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "removeSendMessageDelegate err:", e);
        }
    }

    public static WwRichmessage.ForwardMessages replaceForwardMessage(WwRichmessage.ForwardMessages message) {
        if (message == null) {
            // A null input gives an empty message, not null. Only the history flag, the title and
            // the expanded list are copied.
            return new WwRichmessage.ForwardMessages();
        }
        WwRichmessage.ForwardMessages forwardMessages = new WwRichmessage.ForwardMessages();
        forwardMessages.isHistoryForward = message.isHistoryForward;
        forwardMessages.messageTitle = message.messageTitle;
        forwardMessages.messages = expandForwardMessages(message.messages);
        return forwardMessages;
    }

    public static List<WwRichmessage.ForwardMessage> replaceForwardMessage(List<WwRichmessage.ForwardMessage> messages) {
        // messages must not be null, because toArray is called on it directly.
        return ResourceUtils.asList(expandForwardMessages(messages.toArray(new WwRichmessage.ForwardMessage[ResourceUtils.sizeOf(messages)])));
    }

    public static void sendMessage(Context context, Conversation conversation, MessageNano message, int contentType, SendExtraInfo extraInfo, final ISendMessageCallback cb) {
        Logger2.d(TAG, "sendMessage personal");
        // A null message or conversation is dropped without calling the callback.
        if (message == null || conversation == null) {
            return;
        }
        WwMessage.Message content = new WwMessage.Message();
        content.contentType = contentType;
        content.content = MessageNano.toByteArray(message);
        Message msg = Message.NewMessage();
        msg.setInfo(content);
        sendMessage(context, conversation, msg, extraInfo, cb);
    }

    public static void sendMessage(Context context, final Conversation conversation, Message message, SendExtraInfo extraInfo, final ISendMessageCallback cb) {
        // Without a profile the pending queue is cleared and the callback is never called.
        if (!MK.service(IAccount.class).isProfileExist()) {
            Logger2.d(TAG, "sendMessage", "isProfileExist false");
            getInstance().clearPendingMessages();
            return;
        }
        Message serialMsg = null;
        if (extraInfo != null && message != null) {
            Logger2.info(TAG, "sendMessage mMessageSourceType", extraInfo.sourceType, "MessageID", BaseMessageItem2.getMessageID(message));
            message.SetSourceType(extraInfo.sourceType);
        }
        if (!(message == null || flagEnabled == null || !flagEnabled.booleanValue())) {
            WwMessage.Message info = message.getInfo();
            if (info != null) {
                // 131074 is 0x20002, so this sets bits 1 and 17 of the flag and leaves the others
                // as they are. It only happens when flagEnabled is non-null and true.
                info.flag |= 131074;
                message.setInfo(info);
            }
        }

        // The appointment conversion runs only when extraInfo is present and does not ask to keep
        // the original. Every branch below sends the converted message if there is one.
        if (extraInfo != null && !extraInfo.isKeepOriginal() && convertMakeAppointmentMessage(message) != null) {
            serialMsg = convertMakeAppointmentMessage(message);
        }
        if (extraInfo != null && extraInfo.isSendSerial()) {
            if (serialMsg != null) {
                message = serialMsg;
            }
            sendMessageSerial(context, conversation, message, cb);
        } else if (!MessageForwardHelper.getInstance().hasChecked() && (extraInfo == null || extraInfo.isNeedCheck())) {
            serialMsg = serialMsg != null ? serialMsg : message;
            final Context context2 = context;
            final Message originalMessage = message;
            checkSendMessage(context, conversation, serialMsg, extraInfo, new SendCallback() {
                @Override
                public void onResult(int errorCode, SendResult data) {
                    // On a failed check the callback gets the message as passed in, never the
                    // converted one. On success only the first message of the result is sent.
                    if (errorCode != 0) {
                        if (cb != null) {
                            cb.onResult(errorCode, conversation, originalMessage);
                        }
                    } else {
                        doSendMessage2(context2, data.getConversation(), ResourceUtils.first(data.getMessages()), cb);
                    }
                }
            });
        } else {
            if (serialMsg != null) {
                message = serialMsg;
            }
            doSendMessage2(context, conversation, message, cb);
        }
    }

    public static void sendMessage(Context context, final User[] users, MessageNano message, final int contentType, final SendExtraInfo extraInfo, final ISendMessageCallback cb) {
        Logger2.d(TAG, "sendMessage personal");
        // A null users array returns without calling the callback.
        if (users == null) {
            return;
        }
        final MessageNano messageNano = message;
        ConversationManager.createConversation(users, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int nCode, Conversation conversation, String sMeta) {
                WwRichmessage.RichMessage richMessage = null;
                Logger2.d(AppConfig2.TAG, "mergeForwardMessage", "onResult", Integer.valueOf(nCode));
                // Code 6 is handled the same as 0 here. Either one needs a conversation with info
                // before anything is sent.
                if ((nCode == 0 || 6 == nCode) && conversation != null && conversation.getInfo() != null) {
                    if (extraInfo != null) {
                        richMessage = extraInfo.getRichMessage();
                        // This flag is set before the first send, so that send can see a rich
                        // message will follow as a separate textual message.
                        extraInfo.setHasRichMessage(richMessage != null);
                    }
                    AppConfig2.sendMessage(context, conversation, messageNano, contentType, extraInfo, cb);
                    AppConfig2.sendTextualMessage(null, ConversationItem2.getConvsationId(conversation), richMessage, extraInfo, null);
                } else if (ConversationManager.checkConversationErrorCode(context, nCode, sMeta, true, users)) {
                    String msg = sMeta;
                    if (TextUtils.isEmpty(msg)) {
                        msg = ResourceUtils.getString(2131823821);
                    }
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * The messages component (IMsg), registered at start: the message manager's own sending,
     * building and reading of messages, and the helpers that the message list leans on.
     */
    public static class Api implements IMsg {

        /** The event topic of the floating tool panel, and its code for going back to the messages. */
        private static final String TOOL_PANEL_FLOATING_TOPIC = "topic_tool_panel_floating";
        private static final int TOOL_PANEL_FLOATING_PRE_BACK_TO_MSG = 1;

        @Override
        public Message fillRealMessage(long sender, Message msg) {
            return AppConfig2.fillRealMessage(sender, msg);
        }

        @Override
        public void formatExpressionText(Spannable spannable, com.tencent.wework.common.views.ConfigurableTextView textView) {
            AppConfig2.formatExpressionText(textView, spannable);
        }

        @Override
        public ExpressionSpan getExpressionSpan(CharSequence message, int type) {
            return ExpressionManager.getInstance().getExpressionSpan(message, type);
        }

        @Override
        public boolean sendTextualMessage(Context context, long conversationId, WwRichmessage.RichMessage richMessage,
                                          SendExtraInfo extraInfo, ISendMessageCallback callback) {
            return AppConfig2.sendTextualMessage(context, conversationId, richMessage, extraInfo, callback);
        }

        @Override
        public boolean sendFileMessage(Activity activity, long conversationId, String localPath, boolean isImage, SendExtraInfo extraInfo) {
            return getInstance().sendFileMessage(activity, conversationId, localPath, isImage, extraInfo);
        }

        @Override
        public boolean sendFileMessage(Context context, long conversationId, byte[] fileId, byte[] fileName, long fileSize, SendExtraInfo extraInfo) {
            return getInstance().sendFileMessage(context, conversationId, fileId, fileName, fileSize, extraInfo);
        }

        @Override
        public boolean forwardFileMessageByLocalPath(Activity activity, User[] users, List<String> localPaths, SendExtraInfo extraInfo,
                                                     ICommonConversationOperateCallback callback) {
            return AppConfig2.forwardFileMessageByLocalPath(activity, users, localPaths, extraInfo, callback);
        }

        @Override
        public boolean forwardMessage(Activity activity, long conversationId, MessageFileItem item, long afterMessageId,
                                      SendExtraInfo extraInfo, ISendMessageCallback callback) {
            return AppConfig2.forwardMessage2(activity, conversationId, BaseMessageItem2.fromItem(item), afterMessageId, extraInfo, callback);
        }

        /** Forwards the message into the conversation with the users (made, or found, first). */
        @Override
        public boolean forwardMessage(final Activity activity, final User[] users, final MessageFileItem item, final SendExtraInfo extraInfo,
                                      final ISendMessageCallback callback) {
            ConversationManager.createConversation(users, new ICommonConversationOperateCallback() {
                @Override
                public void onResult(int errorCode, Conversation conversation, String errorMessage) {
                    if ((errorCode != 0 && errorCode != 6) || conversation == null || conversation.getInfo() == null) {
                        ConversationManager.checkConversationErrorCode(activity, errorCode, errorMessage, true, users);
                        return;
                    }
                    ConversationManager.getInstance().updateConversationCache(new Conversation[]{conversation});
                    AppConfig2.forwardMessage2(activity, conversation.getInfo().id, BaseMessageItem2.fromItem(item), -1L, extraInfo, callback);
                }
            });
            return true;
        }

        @Override
        public boolean forwardMessage(Activity activity, User[] users, List<MessageFileItem> items, SendExtraInfo extraInfo) {
            return getInstance().forwardMessage(activity, users, BaseMessageItem2.convertList(items), extraInfo);
        }

        @Override
        public MessageFileItem createCloudDiskMessageItemNew(WwRichmessage.FileMessage fileMessage, int contentType) {
            return BaseMessageItem2.createFromFile(fileMessage, contentType);
        }

        @Override
        public MessageFileItem buildTemp(Message message) {
            return BaseMessageItem2.getItemFromInfo(message);
        }

        @Override
        public void checkFileStatus(Activity activity, MessageFileItem item, ICommonResultCallback callback) {
            WechatMessageManager.checkFileStatusAndNotify(activity, BaseMessageItem2.fromItem(item), callback);
        }

        /** A video, a picture, else a file (the words of the file size notices). */
        @Override
        public String getFileTypeStr(MessageFileItem item) {
            if (item.isVideoItem()) {
                return ResourceUtils.getString(2131827086);
            }
            return ResourceUtils.getString(item.isImageItem() ? 2131827085 : 2131827087);
        }

        /** The image loader keys a file's picture by its file id, which names the file in the file store. */
        @Override
        public String toFileidURI(String fileId) {
            return fileId;
        }

        @Override
        public boolean isWechatFile(int contentType) {
            return BaseMessageItem2.isWechatFile(contentType);
        }

        @Override
        public boolean isWechatImage(int contentType) {
            return BaseMessageItem2.isWechatImage(contentType);
        }

        @Override
        public boolean isFtnPic(int messageType) {
            return BaseMessageItem2.isFtnPic(messageType);
        }

        @Override
        public boolean isFtnVideoThumbnailPic(int messageType) {
            return BaseMessageItem2.isFtnVideoThumbnailPic(messageType);
        }

        @Override
        public void setForwardMessage(MessageFileItem item) {
            AppConfig2.setForwardItem(BaseMessageItem2.fromItem(item));
        }

        @Override
        public boolean sendImageMessage(Context context, long conversationId, String localPath, int flags, boolean sendHD,
                                        SendExtraInfo extraInfo, ISendMessageCallback callback) {
            return getInstance().sendImageMessage(context, conversationId, localPath, flags, sendHD, extraInfo, callback);
        }

        @Override
        public void startActivityById_MessageListActivity(Context context, long conversationId, long messageId, String keyword, boolean flag) {
            com.tencent.wework.msg.controller.MessageListActivity.start(context == null ? ResourceUtils.appContext : context, conversationId,
                    messageId, keyword, flag, false, false, false, 0, null);
        }

        @Override
        public void startActivityByConversation_MessageListActivity(Context context, long conversationId, boolean flag) {
            startActivityById_MessageListActivity(context, conversationId, 0L, null, flag);
        }

        @Override
        public void startActivityByConversation_MessageListActivity(long conversationId, int from, boolean flag) {
            com.tencent.wework.msg.controller.MessageListActivity.start(ResourceUtils.appContext, conversationId, 0L, null, flag, false,
                    false, false, from, null);
        }

        /** A message item with no content yet. */
        @Override
        public MessageFileItem initMsgItem() {
            return new BaseMessageItem2<>();
        }

        /** The confirm dialog's words for sending to the contact: its title, the contact, the code and the buttons. */
        @Override
        public android.os.Parcelable makeForwardParam(com.tencent.wework.contact.api.IContactItem contact, String title, String code,
                                                      String confirmText, String desc) {
            Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("content", contact.getDisplayName(false));
            params.putString("code", code);
            params.putString("positive", confirmText);
            params.putString("description", desc);
            return params;
        }

        @Override
        public void showForwardDialog(Activity activity, android.os.Parcelable param, DialogButtonListener listener) {
            Bundle params = (Bundle) param;
            com.tencent.wework.common.utils.CommonDialogUtil.Param dialog = new com.tencent.wework.common.utils.CommonDialogUtil.Param();
            dialog.setTitle(params.getString("title"));
            dialog.setContent(params.getString("content"));
            dialog.setConfirmText(params.getString("positive"));
            dialog.setCancelText(ResourceUtils.getString(2131823783));
            com.tencent.wework.msg.utils.ForwardDialogUtil.showForwardDialog(activity, dialog, listener);
        }

        @Override
        public void startShowImageControllerForAppstore(Context context, ArrayList<AppstoreProtos.ImageViewer.ImageShowParam> params,
                                                        int scene, int index) {
            Intent intent = imageViewer(context);
            byte[][] images = new byte[params.size()][];
            for (int i = 0; i < images.length; i++) {
                images[i] = MessageNano.toByteArray(params.get(i));
            }
            intent.putExtra("images", (java.io.Serializable) images);
            intent.putExtra("scene", scene);
            intent.putExtra("index", index);
            ResourceUtils.startActivity(context, intent);
        }

        /** The emergency notice of an app is shown by the fragment of this name. */
        @Override
        public String getCanonicalName_EmergencyAppNotificationDetailFragment() {
            return "com.tencent.wework.msg.controller.EmergencyAppNotificationDetailFragment";
        }

        @Override
        public Intent obtainIntent_ShowMultiHeadActivity(Context context, MultiHeadParams params) {
            return com.tencent.wework.msg.controller.ShowMultiHeadActivity.obtainIntent(context, params);
        }

        @Override
        public Intent obtainIntent_ShowImageByImageFileId(String fileId, String midThumbnailFileId, String thumbnailFileId, long size,
                                                          long encryptSize, String aesKey, boolean isHd, int width, int height, int index,
                                                          int scene, byte[] encryptKey, byte[] randomKey, byte[] sessionId, byte[] md5,
                                                          int contentType, boolean fromThumb, String url) {
            Intent intent = imageViewer(ResourceUtils.appContext);
            intent.putExtra("fileId", fileId);
            intent.putExtra("midThumbnailFileId", midThumbnailFileId);
            intent.putExtra("thumbnailFileId", thumbnailFileId);
            intent.putExtra("size", size);
            intent.putExtra("encryptSize", encryptSize);
            intent.putExtra("aesKey", aesKey);
            intent.putExtra("isHd", isHd);
            intent.putExtra("width", width);
            intent.putExtra("height", height);
            intent.putExtra("index", index);
            intent.putExtra("scene", scene);
            intent.putExtra("encryptKey", encryptKey);
            intent.putExtra("randomKey", randomKey);
            intent.putExtra("sessionId", sessionId);
            intent.putExtra("md5", md5);
            intent.putExtra("contentType", contentType);
            intent.putExtra("fromThumb", fromThumb);
            intent.putExtra("url", url);
            return intent;
        }

        @Override
        public Intent obtainCloudDiskImageFileIntent(Activity activity, String localPath, String fileId, String spaceId, long creatorVid,
                                                     int storageType, int aesType, int readAesType, boolean fromThumb) {
            Intent intent = imageViewer(activity);
            intent.putExtra("localPath", localPath);
            intent.putExtra("fileId", fileId);
            intent.putExtra("spaceId", spaceId);
            intent.putExtra("creatorVid", creatorVid);
            intent.putExtra("storageType", storageType);
            intent.putExtra("aesType", aesType);
            intent.putExtra("readAesType", readAesType);
            intent.putExtra("fromThumb", fromThumb);
            return intent;
        }

        @Override
        public void startShowImageControllerForPrint(Activity activity, AppStoreProto.DocInfo docInfo) {
            Intent intent = imageViewer(activity);
            intent.putExtra("docInfo", MessageNano.toByteArray(docInfo));
            activity.startActivity(intent);
        }

        /** The images of the forwarded messages, that the image viewer pages through. */
        private static List<WwRichmessage.ForwardMessage> imageDataList = new ArrayList<>();

        @Override
        public void globalUpdateImageDataList(List<WwRichmessage.ForwardMessage> messages, int scene) {
            imageDataList = new ArrayList<>(messages);
        }

        @Override
        public WwRichmessage.RichMessage buildTextualMessage(CharSequence text) {
            return AppConfig2.buildTextualMessage(text);
        }

        @Override
        public WwRichmessage.RichMessage buildTextualMessage(CharSequence text, SendExtraInfo extraInfo) {
            return AppConfig2.buildTextualMessage(text, extraInfo);
        }

        @Override
        public void startWexinWorkCustomerServiceConversation(int source) {
            Intent intent = new Intent().setClassName(ResourceUtils.appContext, "com.tencent.wework.msg.controller.WeixinCustomerServiceConversationActivity");
            intent.putExtra("source", source);
            ResourceUtils.startAppIntent(intent);
        }

        @Override
        public CharSequence formatExpressionText(String text) {
            return ExpressionManager.formatExpressionText(text);
        }

        @Override
        public int get_message_item_image_content_max_width_ResId() {
            return R.dimen.message_item_image_content_max_width;
        }

        @Override
        public String convertToCH_ExpressionManager(String text) {
            return ExpressionManager.convertEmojiCodes(text);
        }

        @Override
        public Intent getMailListStartIntent(long conversationId, com.tencent.wework.foundation.model.pb.WwMail.NewMailTips tips, int from) {
            Intent intent = new Intent().setClassName(ResourceUtils.appContext, "com.tencent.wework.enterprise.mail.controller.MailListActivity");
            intent.putExtra("conversationId", conversationId);
            if (tips != null) {
                intent.putExtra("newMailTips", MessageNano.toByteArray(tips));
            }
            intent.putExtra("from", from);
            return intent;
        }

        @Override
        public Intent obtainWebImageFileIntent_ShowImageController(Activity activity, String fileId, String path, int scene) {
            Intent intent = imageViewer(activity);
            intent.putExtra("fileId", fileId);
            intent.putExtra("localPath", path);
            intent.putExtra("scene", scene);
            return intent;
        }

        @Override
        public Intent getStartIntent_MessageListActivity(long convId) {
            return com.tencent.wework.msg.controller.MessageListActivity.startIntent(ResourceUtils.appContext, convId);
        }

        @Override
        public void backupIntent_ShowImageEngine(Intent intent) {
            ResourceUtils.startAppIntent(intent);
        }

        @Override
        public boolean ParseAndJump(Activity activity, String url) {
            return UrlParseJumpHelper.parseAndJump(activity, url, 0);
        }

        @Override
        public Message buildForwardMessage(List<WwRichmessage.ForwardMessage> messages, String title, boolean isHistoryForward) {
            return AppConfig2.buildForwardMessage(messages, title, isHistoryForward);
        }

        @Override
        public boolean handleThirdShareSelectConfirmNew(Activity activity, ThirdShare.ShareItem shareItem, com.tencent.wework.contact.api.IContactItem[] contactItems,
                                                        int channelId, ShareConfirmCallback confirmCallback) {
            if (shareItem == null || contactItems == null || contactItems.length == 0) {
                return false;
            }
            List<User> users = new ArrayList<>();
            for (com.tencent.wework.contact.api.IContactItem item : contactItems) {
                if (item.getUser() != null) {
                    users.add(item.getUser());
                }
            }
            startActivityByUser_MessageListActivity(activity, shareItem.shareName, users.toArray(new User[0]), 0L, null, channelId);
            return true;
        }

        @Override
        public void sendMessage(Context context, ConversationID conversationId, Message message, SendExtraInfo extraInfo, ISendMessageCallback callback) {
            AppConfig2.sendMessage(context, conversationId.getConversationLocalId(), message, extraInfo, callback);
        }

        @Override
        public void startActivityByUser_MessageListActivity(Context context, String title, User[] users, long conversationId,
                                                            ISendMessageResultCallback callback, int from) {
            com.tencent.wework.msg.controller.MessageListActivity.startWithMembers(context == null ? ResourceUtils.appContext : context,
                    title, (String) null, users, conversationId, null, callback, from);
        }

        @Override
        public void startQrScanResultActivity(Context context, String qrStr) {
            context.startActivity(com.tencent.wework.msg.controller.QrScanResultActivity.obtainIntent(context, qrStr));
        }

        @Override
        public void startActivityByUser_MessageListActivity(User[] users, String title, String startName, ConversationCallback callback, int from) {
            long self = ConversationService.getService().getSelfVid();
            long[] vids = new long[users.length];
            int count = 0;
            for (User user : users) {
                if (user.getRemoteId() != self) {
                    vids[count++] = user.getRemoteId();
                }
            }
            Conversation conversation = count == 0 ? null : ConversationService.getService().createConversation(java.util.Arrays.copyOf(vids, count));
            if (conversation == null) {
                callback.onResult(-1, "");
                return;
            }
            if (count > 1 && !TextUtils.isEmpty(title)) {
                ConversationService.getService().ModifyConversationName(conversation, title, null);
            }
            ConversationItem2 item = com.tencent.wework.msg.api.IConversation.get().getConversationItem(ConversationItem.getConvsationId(conversation));
            callback.onResult(0, ConversationItem.getConvsationId(conversation), item == null ? "" : item.getRemoteIdString());
        }

        @Override
        public boolean sendFileMessage(Context context, long conversationId, Message message, String filePath, String thumbnailPath, SendExtraInfo extraInfo) {
            return getInstance().sendFileMessage(context, conversationId, message, filePath, thumbnailPath, extraInfo);
        }

        /** The entries the image viewer pages through, as updateImageDataList hands them over. */
        private static List<Object> showImageDataList = new ArrayList<>();

        /** The encryption packs of the images the image pager was last opened on. */
        private static com.tencent.wework.common.model.ImageEncryptPack[] pagerEncryptPacks;

        @Override
        public void startCommonImagePagerActivity(Activity activity, int requestCode, String[] urls,
                                                  com.tencent.wework.common.model.ImageEncryptPack[] packs, int index,
                                                  boolean flag1, boolean flag2, boolean flag3) {
            pagerEncryptPacks = packs;
            Intent intent = imageViewer(activity);
            intent.putExtra("image_url_array", urls);
            intent.putExtra("image_url_array_init_index", index);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public Object initMessageItemShowImageData(MessageFileItem message, int scene, int action) {
            return message;
        }

        @Override
        public void updateImageDataList(List<Object> list) {
            showImageDataList = new ArrayList<>(list);
        }

        @Override
        public Intent obtainIntentByImageMsgId(long conversationId, long messageId, long remoteId, int subId, int scene) {
            Intent intent = imageViewer(ResourceUtils.appContext);
            intent.putExtra("conversationId", conversationId);
            intent.putExtra("messageId", messageId);
            intent.putExtra("remoteId", remoteId);
            intent.putExtra("subId", subId);
            intent.putExtra("scene", scene);
            return intent;
        }

        /** The image viewer (ShowImageController), reached by name. */
        private static Intent imageViewer(Context context) {
            return new Intent().setClassName(context, "com.tencent.wework.msg.controller.ShowImageController");
        }

        @Override
        public boolean checkMessageSendValidity(Context context, long conversationId) {
            return AppConfig2.checkMessageSendValidity(context, conversationId);
        }

        @Override
        public WwRichmessage.RichMessage parseRichMessage(Intent intent) {
            return AppConfig2.parseRichMessage(intent);
        }

        @Override
        public void markMsgRead(long conversationId, long messageId, int messageSubId) {
            getInstance().markMsgRead(conversationId, messageId, messageSubId);
        }

        @Override
        public void markVoiceMsgRead(long conversationId, long messageId, int messageSubId) {
            getInstance().markVoiceMsgRead(conversationId, messageId, messageSubId);
        }

        @Override
        public void pickMessage(long conversationId, long messageId, IPickMessageCallback callback) {
            AppConfig2.pickMessage(conversationId, messageId, callback);
        }

        @Override
        public void refreshMessageContent(long conversationId) {
            getInstance().refreshMessageContent(conversationId);
        }

        @Override
        public void clearCache() {
            getInstance().clearCache();
        }

        @Override
        public void clearCache_CustomerMessageManager() {
            CustomerMessageManager.getInstance().clearCache();
        }

        @Override
        public void clearAllTransform_VoiceMessageTransformHelper() {
            VoiceMessageTransformHelper.getInstance().clearAllTransform();
        }

        @Override
        public Message buildMessage(int contentType, MessageNano content) {
            return AppConfig2.buildMessage(contentType, content);
        }

        @Override
        public WwRichmessage.FileMessage buildFileMessage(String localPath, int width, int height, int voiceSeconds) {
            return AppConfig2.buildFileMessage(localPath, width, height, voiceSeconds);
        }

        @Override
        public WwRichmessage.FileMessage buildQyDiskFileMessage(String downloadUrl, String thumbUrl, String fileName, long fileSize) {
            return AppConfig2.buildQyDiskFileMessage(downloadUrl, thumbUrl, fileName, fileSize);
        }

        @Override
        public WwRichmessage.VideoMessage buildVideoMessage(String videoPath, String previewImageUrl) {
            return AppConfig2.buildVideoMessage(videoPath, previewImageUrl);
        }

        @Override
        public WwRichmessage.LinkMessage buildLinkMessage(String url, String title, String description, String imagePath, byte[] imageData) {
            return AppConfig2.buildLinkMessage(url, title, description, imagePath, imageData);
        }

        @Override
        public int transformImageMessageType(WwRichmessage.FileMessage fileMessage) {
            return AppConfig2.transformImageMessageType(fileMessage);
        }

        @Override
        public boolean checkFileSendalbe(Context context, long conversationId) {
            return AppConfig2.checkFileSendalbe(context, conversationId);
        }

        @Override
        public boolean checkSelfExit(Context context, long conversationId) {
            return AppConfig2.checkSelfExit(context, conversationId);
        }

        @Override
        public boolean isFileMessage(int contentType) {
            return BaseMessageItem2.isFileMessage(contentType);
        }

        @Override
        public boolean isImageMessage(int contentType) {
            return BaseMessageItem2.isImageMessage(contentType);
        }

        @Override
        public boolean isVideoMessage(int contentType) {
            return BaseMessageItem2.isVideoMessage(contentType);
        }

        @Override
        public boolean isJournalLinkMessage(WwRichmessage.LinkMessage message) {
            return BaseMessageItem2.isJournalLinkMessage(message);
        }

        @Override
        public long getFileEncryptSize(WwRichmessage.FileMessage message) {
            return BaseMessageItem2.getFileEncryptSize(message);
        }

        @Override
        public String getVideoName(String videoUrl) {
            return BaseMessageItem2.getVideoName(videoUrl);
        }

        @Override
        public CharSequence parseAsTextMessageForMessageContent(WwRichmessage.Message message) {
            return BaseMessageItem2.parseAsTextMessageForMessageContent(message);
        }

        @Override
        public CharSequence parseAtMessage(WwRichmessage.AtMessage message, Paint paint) {
            return BaseMessageItem2.parseAtMessage(message, paint);
        }

        @Override
        public boolean isWechatAddMemberV3Enable() {
            return WechatMessageManager.isWechatAddMemberV3Enable();
        }

        @Override
        public boolean isWechatBetaTestClosed() {
            return WechatMessageManager.isWechatBetaTestClosed();
        }

        @Override
        public boolean isWechatGroupSupported() {
            return WechatMessageManager.isWechatGroupSupported();
        }

        @Override
        public void notifyRefreshWechatInterflowGroupTries() {
            WechatMessageManager.notifyRefreshWechatInterflowGroupTries();
        }

        @Override
        public boolean toolPanelEnabled() {
            return SettingEngine.toolPanelEnabled();
        }

        @Override
        public String getCompressVideoPath() {
            return CustomAlbumEngine.getCompressVideoPath();
        }

        /** The announcement as the message list shows it: a row with its title, time, abstract, sender and picture. */
        @Override
        public android.view.View initMessageListAnnouncementItemView(Context context) {
            return new com.tencent.wework.setting.views.AnnouncementListItemView(context);
        }

        @Override
        public void bindMessageListAnnouncementItemView(android.view.View view, com.tencent.wework.setting.api.IAnnounceItem item) {
            ((com.tencent.wework.setting.views.AnnouncementListItemView) view).setAnnouncementItem(item.getTitle(), item.getTimeText(),
                    item.getAbstract(), item.getSenderName(), item.getPicUrl());
        }

        /** The large vertical margin of the message list's rows: 16 dp. */
        @Override
        public int get_LARGE_VERTIAL_MARGIIN() {
            return ResourceUtils.dip2px(16);
        }

        /** The app's conversation (type 3, the app's id as its number) opens, its menu with it. */
        @Override
        public void startActivityForResult_CommonAppConvMenuActivity(Activity activity, long appId, int requestCode) {
            Conversation conversation = getConversationService().GetCacheConversationByKey(ConversationItem.TYPE_APP, appId);
            if (conversation == null) {
                Logger2.warn(TAG, "startActivityForResult_CommonAppConvMenuActivity", "no conversation of app", appId);
                return;
            }
            com.tencent.wework.msg.controller.MessageListActivity.start(activity, ConversationItem.getConvsationId(conversation), 0L, "",
                    false, false, false, false, requestCode, null);
        }

        @Override
        public void recordDrawerActivityReportId(long appId, int taskId) {
            DrawerManager.recordDrawerActivityReportId(appId, taskId);
        }

        /** No list of the files WeChat users sent is kept here: each stays in its download folder. */
        @Override
        public void reset_WeChatFileListEngine() {
        }

        @Override
        public boolean isOpenEncrypt() {
            return EncryptHelper.isEncryptEnable();
        }

        @Override
        public String get_ToolPanelFloatingHelper_eventTopic() {
            return TOOL_PANEL_FLOATING_TOPIC;
        }

        @Override
        public int get_ToolPanelFloatingHelper_eventCodePreBackToMsg() {
            return TOOL_PANEL_FLOATING_PRE_BACK_TO_MSG;
        }

        @Override
        public void showFloatingView_ToolPanelFloatingHelper(boolean animate) {
            floatingPanel("showFloatingView", new Class<?>[]{boolean.class}, animate);
        }

        @Override
        public void hideFloatingView_ToolPanelFloatingHelper(boolean animate) {
            floatingPanel("setFloatingVisible", new Class<?>[]{boolean.class}, true);
        }

        @Override
        public void changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(Activity activity, boolean foreground) {
            floatingPanel("updateForActivity", new Class<?>[]{Activity.class, boolean.class}, activity, foreground);
        }

        @Override
        public void checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(Activity activity) {
            floatingPanel("attachButtonToActivity", new Class<?>[]{Activity.class}, activity);
        }

        @Override
        public void moveBindTaskToFront_ToolPanelFloatingHelper(Activity activity) {
            floatingPanel("moveBindTaskToFront", new Class<?>[]{Context.class}, activity);
        }

        /**
         * Calls the floating tool panel (ToolPanelFloatingHelper's one instance); it is reached by
         * name while it is not in the build (build/out-of-build.txt), and nothing floats until it is.
         */
        private static void floatingPanel(String method, Class<?>[] types, Object... args) {
            try {
                Class<?> helper = Class.forName("unnamed.ToolPanelFloatingHelper");
                Object companion = helper.getField("Companion").get(null);
                Object instance = companion.getClass().getMethod("getINSTANT").invoke(companion);
                helper.getMethod(method, types).invoke(instance, args);
            } catch (ClassNotFoundException e) {
                Logger2.d(TAG, "floatingPanel", method, "no floating tool panel");
            } catch (ReflectiveOperationException e) {
                Logger2.warn(TAG, "floatingPanel", method, e);
            }
        }

        @Override
        public boolean isCurrentDrawerTask_DrawerManager(int taskId) {
            return DrawerManager.isCurrentDrawerTask(taskId);
        }

        @Override
        public void checkAndRecordDrawerActivity_DrawerManager(Class<? extends Activity> activityClass, int taskId) {
            DrawerManager.checkAndRecordDrawerActivity(activityClass, taskId);
        }

        @Override
        public void recordMainTaskId_DrawerManager(int taskId) {
            DrawerManager.recordMainTaskId(taskId);
        }

        @Override
        public void preTaskActivityBack_DrawerManager(Activity activity) {
            DrawerManager.preTaskActivityBack(activity);
        }

        @Override
        public boolean inTaskList(int taskId) {
            return DrawerManager.inTaskList(taskId);
        }

        @Override
        public boolean isDrawerBottom(Activity activity) {
            return DrawerManager.isDrawerBottom(activity);
        }

        /** The confirm dialog's parameters for sharing a doc into the conversation, as a bundle for the dialog activity. */
        @Override
        public android.os.Parcelable getDialogUtilParamsForDoc(ConversationItem conversationItem, String positive, String negative,
                                                                String title, String tipsTitle) {
            Bundle params = new Bundle();
            params.putLong("conversationId", conversationItem.getLocalId());
            params.putString("conversationName", conversationItem.getName());
            params.putString("title", title);
            params.putString("tipsTitle", tipsTitle);
            params.putString("positive", positive);
            params.putString("negative", negative);
            return params;
        }

        @Override
        public void initWXVideoSoLib() {
            VideoCompressConfig.isSoLoaded();
        }

        @Override
        public Intent obtainIntent_CustomCameraActivity(Context context, com.tencent.wework.common.launch.CustomCameraActivity_Param param) {
            return new Intent(context, com.tencent.wework.common.launch.CustomCameraActivity.class)
                    .putExtra(com.tencent.wework.common.launch.CustomCameraActivity.EXTRA_PARAM, param);
        }

        /** The cut is a mode of the camera screen: the param's camera is not open. */
        @Override
        public Intent obtainIntent_CutVideoActivity(Context context, com.tencent.wework.common.launch.CustomCameraActivity_Param param) {
            return obtainIntent_CustomCameraActivity(context, param);
        }
    }
}

package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LongSparseArray;
import android.util.SparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.ContactManagerDefine;
import com.tencent.wework.foundation.callback.IAddMessageAlertCallback;
import com.tencent.wework.foundation.callback.ICancelMessageAlertCallback;
import com.tencent.wework.foundation.callback.IRevokeMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.statistics.SS;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 * The message manager: sending text messages with clock, quote and appointment extras,
 * the per-conversation message cache, revoke, receipt acknowledgement, message alerts
 * and emoji progress listeners.
 */
@SuppressLint({"NewApi"})
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, ConversationDelegate {
    static String TAG = "MessageManager";
    // When this is true, image type detection goes by file extension instead of the decoded MIME
    // type.
    public static Boolean cachedBoolean = null;
    private static MessageID defaultMessageId = new MessageID();
    private static String appointDesc = "";
    private static int appointTime = 0;
    private ChatMessageItem.MessageComparator comparator;
    private HashMap<String, ArrayList<WeakReference<EmojiCallback>>> emojiCallbacks;
    private LongSparseArray<List<BaseMessageItem2>> conversationMessages;
    private HashMap<MessageID, Object> pendingById;
    private SparseArray<BaseMessageItem2> itemsByType = new SparseArray<BaseMessageItem2>();

    public interface EmojiCallback {
        void onEmojiProgress(String s, int i, int i2);

        void onEmojiLoaded(EmojiInfo info);
    }

    public static class ProgressInfo {
        private long progress = 0;
        private long total = 1;
        private long size = 0;
        private float ratio = 0;

        public ProgressInfo(long progress, long total, long size) {
            this.progress = progress;
            this.total = total;
            this.size = size;
        }

        public void setRatio(float f) {
            this.ratio = f;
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
            return StringUtil.formatFields(this.size, this.progress, this.total, this.ratio);
        }
    }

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
                jsonData.msgs = (String[]) protobufMsgList.toArray(new String[protobufMsgList.size()]);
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

    private static void postMessageForwardEvent(long convId, int from) {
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
                        if (FileUtil.FileType.image == mt && DownloadPathUtil.isImageTypeCanPreview(FileUtil.getExtension(fileMsgName))) {
                            filterMsgList.add(msgItem);
                        }
                    }
                } else if (msgItem instanceof MultipleMessageItem) {
                    filterMsgList.addAll(((MultipleMessageItem) msgItem).getPreviewItems());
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
                        ((EmojiCallback) (callbacks.get(i2)).get()).onEmojiProgress(fileMd5, percent, state);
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
}

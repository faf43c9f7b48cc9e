package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.statistics.SS;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Message manager: sends file, image and collection messages, prefetches file history,
// refreshes cached message lists and dispatches emoji load callbacks.
@SuppressLint({"NewApi"})
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, TPFEventListener {
    static String TAG = "MessageManager";
    private Message lastMessage;
    private LongSparseArray<List<BaseMessageItem2>> conversationMessages;
    private HashMap<String, ArrayList<WeakReference<EmojiCallback>>> emojiCallbacks;
    private Message pendingMessage;
    private  LongSparseArray<Collection<Long>> idSetsByConversation = new LongSparseArray();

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
                        callback.onLoaded(lastMsg, hasMore, null);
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
                BaseMessageItem2 item = (BaseMessageItem2) ResourceUtils.getFirst(items);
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
        List<BaseMessageItem2> items = (List<BaseMessageItem2>) this.conversationMessages.get(conversationId);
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
                        AppConfig2.this.updateFileUrl(message, filePath);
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
        return sendFileRichMessage(context, conversationId, richMsg, 8, extra, new AppConfig2$6(this, filePath, SystemClock.elapsedRealtime(), sendHD));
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
                        ((EmojiCallback) callbackWeakReference.get()).onEmojiLoaded(emojiInfo);
                    }
                }
            }
            // The entry is removed after dispatch, so each registration fires at most once per URL
            // and must be added again to hear later changes.
            this.emojiCallbacks.remove(emojiInfo.getEmoUrl());
        }
    }

    public static interface EmojiCallback {
        void onEmojiLoaded(EmojiInfo emojiInfo);

        void onEmojiProgress(String str, int i, int i2);
    }

    // total starts at 1 and ratio at 0. The constructor leaves ratio at 0 until setRatio is
    // called.
    public static class ProgressInfo {
        private long progress = 0;
        private long total = 1;
        private float ratio = 0;
        private long size = 0;

        public ProgressInfo(long progress, long total, long size) {
            this.progress = progress;
            this.total = total;
            this.size = size;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public long getSize() {
            return size;
        }

        public long getProgress() {
            return progress;
        }

        public float getRatio() {
            return ratio;
        }

        public long getTotal() {
            return total;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        /**
         * Fields are joined in the order size, progress, total, ratio.
         */
        public String toString() {
            return StringUtils.join(size, progress, total, ratio);
        }
    }

}

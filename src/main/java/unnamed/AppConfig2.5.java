package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.callback.IGetNewerMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.statistics.SS;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("NewApi")
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, TPFEventListener {
    static String TAG = "MessageManager";

    /**
     * Holds transfer figures. ratio is stored as given by setRatio and is never computed from
     * progress and total here.
     */
    public static class ProgressInfo {
        private long progress = 0;
        /**
         * total starts at 1, not 0.
         */
        private long total = 1;
        private long size = 0;
        private float ratio = 0.0f;

        public ProgressInfo(long progress, long total, long size) {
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
            return total;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return StringUtils.format(size, progress, total, ratio);
        }
    }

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

    private static void deliverMessageList(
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

    public interface EmojiCallback {
        void onEmojiProgress(String conId, int total, int progress);

        void onEmojiLoaded(EmojiInfo item);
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
                emotionMessage.url = StringUtils.toFileUrl(filePath);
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
}

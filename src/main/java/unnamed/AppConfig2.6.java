package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.SendExtraInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 消息管理器
 */
@SuppressLint("NewApi")
public class AppConfig2 extends BaseMessageManager implements android.os.Handler.Callback, TPFEventListener {
    static String TAG = "MessageManager";

    private LongSparseArray<ProgressInfo> progressMap;

    /**
     * ratio is never derived from progress and total. It stays 0 until setRatio is called. total
     * defaults to 1.
     */
    static public class ProgressInfo {
        private long   progress = 0L;
        private long   total    = 1L;
        private float  ratio    = 0f;
        private long   size     = 0L;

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

        @Override
        public String toString() {
            return StringUtils.formatObjects(size, progress, total, ratio);
        }
    };

    public interface EmojiCallback {
        void onEmojiLoaded(EmojiInfo emoji);
        void onEmojiProgress(String id, int cur, int total);
    }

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
                CustomerMessageManager.prepareForSend(conv, msg);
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
                        WwRichmessage.ForwardMessages subMessages = (WwRichmessage.ForwardMessages) forward.getExtension(WwRichmessage.fORWARDMESSAGES);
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

            byte[] cloneData = (byte[]) data.clone();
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

    private static SparseArray<List<MessageFilter>> sendDelegates;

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
    private RTXReplaceProtocol.WWMeetingMsg buildMeetingMessage(RTXReplaceProtocol.MeetingInfo paramMeetingInfo)
    {
        RTXReplaceProtocol.WWMeetingMsg localWWMeetingMsg = new RTXReplaceProtocol.WWMeetingMsg();
        localWWMeetingMsg.extType = 101;
        try {
            RTXReplaceProtocol.WWMeetingCardMsg localWWMeetingCardMsg = new RTXReplaceProtocol.WWMeetingCardMsg();
            localWWMeetingCardMsg.info = paramMeetingInfo;
            localWWMeetingMsg.setExtension(RTXReplaceProtocol.card, localWWMeetingCardMsg);
        } catch (Exception localException) {
            Logger2.t("log", "buildMeetingMessage:", localException);
        }
        return localWWMeetingMsg;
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
}

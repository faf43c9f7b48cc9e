package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.IPickMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.SendExtraInfo;

import java.io.File;
import java.util.List;

@SuppressLint("NewApi")
public class MessageManager extends BaseMessageManager implements Handler.Callback, TPFEventListener {
    public static class ProgressInfo {
        private float ratio = 0;
        private long size = 0;

        public ProgressInfo(long progress, long total, long componentID){
            this.progress = progress;
            this.total = total;
            // The third argument is stored as size, and updateProgress passes the message local id
            // there, so getSize returns that id, not a byte count.
            this.size = componentID;
        }

        public long getSize(){
            return size;
        }

        private long progress = 0;
        private long total = 1;

        public void setRatio(float ratio) {
            this.ratio = ratio;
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
            return StringUtils.join(size, progress, total, ratio);
        }
    }

    public static interface EmojiLoadCallback {
        void onEmojiProgress(String emotionId, int progress, int max);

        void onEmojiLoaded(EmojiInfo emotion);
    }


    static String TAG = "MessageManager";
    private static SparseArray<List<MessageFilter>> sendDelegates;
    private LongSparseArray<ProgressInfo> progressMap;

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
            return ResourceUtils.getString(2131823771, conversationName, ((IAccount) MK.service(IAccount.class)).getLoginUserName());
        } else {
            return ResourceUtils.getString(2131823771, conversationName, ((IAccount) MK.service(IAccount.class)).getLoginUserName());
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
        int pictureType = PictureTypeUtil.getPictureType(filePath);
        return pictureType == EmojiInfo.TYPE_GIF;
    }

    private void updateProgress(long msgLocalID, long progress, long total) {
        // Ids below 1 are ignored. The ratio is never touched here.
        if (1 > msgLocalID) {
            return;
        }
        ProgressInfo info = (ProgressInfo) this.progressMap.get(msgLocalID);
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
            return new StringBuilder().append(ResourceUtils.getString(2131824087)).append(ResourceUtils.getString(2131823771, conversationName, ((IAccount) MK.service(IAccount.class)).getLoginUser().getExternalDisplayName("", false, false))).toString();
        } else {
            return new StringBuilder().append(ResourceUtils.getString(2131824087)).append(ResourceUtils.getString(2131823771, conversationName, ((IAccount) MK.service(IAccount.class)).getLoginUser().getExternalDisplayName("", false, false))).toString();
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
                        Logger2.warn(MessageManager.TAG, "pickMessage", Integer.valueOf(errorCode));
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
        return ResourceUtils.asList(expandForwardMessages((WwRichmessage.ForwardMessage[]) messages.toArray(new WwRichmessage.ForwardMessage[ResourceUtils.sizeOf(messages)])));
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
        if (!((IAccount) MK.service(IAccount.class)).isProfileExist()) {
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
        } else if (!MessageForwardHelper.getInstance().isChecked() && (extraInfo == null || extraInfo.isNeedCheck())) {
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
                        doSendMessage2(context2, data.getConversation(), (Message) ResourceUtils.first(data.getMessages()), cb);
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
                Logger2.d(MessageManager.TAG, "mergeForwardMessage", "onResult", Integer.valueOf(nCode));
                // Code 6 is handled the same as 0 here. Either one needs a conversation with info
                // before anything is sent.
                if ((nCode == 0 || 6 == nCode) && conversation != null && conversation.getInfo() != null) {
                    if (extraInfo != null) {
                        richMessage = extraInfo.getRichMessage();
                        // This flag is set before the first send, so that send can see a rich
                        // message will follow as a separate textual message.
                        extraInfo.setHasRichMessage(richMessage != null);
                    }
                    MessageManager.sendMessage(context, conversation, messageNano, contentType, extraInfo, cb);
                    MessageManager.sendTextualMessage(null, ConversationItem2.getConvsationId(conversation), richMessage, extraInfo, null);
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
}

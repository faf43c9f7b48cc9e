package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IRevokeMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.statistics.SS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, TPFEventListener {
    static String TAG = "MessageManager";

    /**
     * total defaults to 1 rather than 0, presumably so a ratio of progress to total never divides
     * by zero before a real total is set.
     */
    public static class ProgressInfo {
        private long progress = 0;
        private long size = 0;
        private long total = 1;
        private float ratio = 0;

        /**
         * ratio is not set by the constructor and stays 0 until setRatio is called.
         */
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
            // The output order is size, progress, total, ratio, which differs from the
            // constructor's argument order.
            return StringUtils.join(new Object[]{size, progress, total, ratio});
        }
    }

    public interface EmojiCallback {
        void onEmojiProgress(String emojiId, int progress, int total);

        void onEmojiLoaded(EmojiInfo info);
    }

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

    private static void updateFileMsgPath(WwRichmessage.FileMessage fileMsg, int contentType) {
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

    public static WwRichmessage.FileMessage buildCloudDiskFileMessage(CloudDiskFileInfo fileInfo, String fileName, long fileSize) {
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
            if (!(spans[i] instanceof EmoticonSpan)) {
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
            retriever.release();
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
        if (!CustomerMessageManager.checkInnerServiceConversationValidity(context, convId)) {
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
}

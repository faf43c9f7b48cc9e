package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.colleague.api.IColleague;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.model.OpenApiEngineKey$AppDetailCallback;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import java.util.List;

public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {
    private static final String TAG = "MessageItem";
    protected WwRichmessage.Card card;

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
        ConversationInfo.ConversationUser cu = ConversationManager.getInstance().getConversationState(conversationId);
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
        return MessageHelper.formatAtMessageForEdit(atMsg.uin, null, tvPaint);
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
            subject = CommonUtil.getString(2131829647);
        }
        return CommonUtil.getString(2131829722, new Object[]{IMail.get().parseSenderName(TextUtil.bytesToString(tips.senderName)), subject});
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
        if (!CommonUtil.isArrayEmpty(msg.messages)) {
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
                        msgs[i].data = MessageNano.toByteArray(MessageHelper.createTextMessage(TextUtil.toPlainString(parseAtMessage(parseAsAtMessage(msg.messages[i]), null))));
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
        if (!FeatureConfig.featureEnabled) {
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
        WwRichmessage.WorkLogRecordShareMessage workLogRecordShareMessage = (WwRichmessage.WorkLogRecordShareMessage) message.getExtension(WwRichmessage.wORKLOGSHAREDMESSAGEV2);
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
            CharSequence expressionString = ExpressionManager.getInstance().getExpressionString(cs, CommonUtil.getDimensionPixelSize(2131166539));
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
        return appendSuffixIfMissing(receiver, CommonUtil.getString(isGroup ? 2131823898 : 2131823790));
    }

    public static CharSequence generateForwardMessageSummaryForMulti(List<BaseMessageItem2> items, boolean forwardToMultiDiffConv) {
        if (CommonUtil.isEmpty(items)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (forwardToMultiDiffConv) {
            builder.append(CommonUtil.getString(2131824538));
        } else {
            builder.append(CommonUtil.getString(2131829956));
        }
        BaseMessageItem2 first = (BaseMessageItem2) CommonUtil.getFirst(items);
        // The item count is shown when forwarding to a single conversation, or when the list has
        // no first element. Otherwise the title comes from the first item's conversation only,
        // split into group and single.
        if (!forwardToMultiDiffConv || first == null) {
            builder.append(CommonUtil.getString(2131829918, new Object[]{Integer.valueOf(CommonUtil.getSize(items))}));
        } else if (ConversationHelper.isGroup(first.getConversation())) {
            builder.append(TextUtils.concat(new CharSequence[]{CommonUtil.getString(2131823887), CommonUtil.getString(2131823791)}));
        } else {
            builder.append(getForwardMessageTitle(MessageHelper.getMergeForwardMessageName(first.getConversationId()), false));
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
            return PstnCardParser$CardInfo.parse(items.content).notice.description;
        } catch (Exception ex) {
            Logger.t(TAG, "getPstnCardNoticeDescription", ex);
            return result;
        }
    }

    public static boolean isContentType15(long contentType) {
        return 15 == contentType;
    }

    private void loadCorpAppTitle(final long cosId) {
        CorpAppService.getOneCorpAppDetailByAppId(cosId, new OpenApiEngineKey$AppDetailCallback() {
            @Override
            public void onResult(int errCode, WwOpenapi.WSNewCorpAppDetail detail) {
                // On an error code or a null detail the title is left as it was; nothing is reset.
                if (errCode == 0 && detail != null) {
                    String appName = TextUtil.decodeBytes(detail.name);
                    SpannableStringBuilder result = new SpannableStringBuilder(appName);
                    // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text appended later at the
                    // end takes on the same appearance.
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan((String) null, 0, CommonUtil.dp2px(12.0f), ColorStateList.valueOf(-12757366), (ColorStateList) null);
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
}

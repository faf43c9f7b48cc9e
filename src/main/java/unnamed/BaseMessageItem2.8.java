package unnamed;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwEmergency;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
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
import java.util.List;
import java.util.regex.Matcher;

public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {

    private static final String TAG = "MessageItem";

    protected int flags;
    protected String description;
    protected String iconUrl;
    protected String mUrl;
    protected MessageNano messageEntity;
    protected int bubbleType;
    protected int actionType;
    public CharSequence extraContent;

    private byte[] contentBytes;
    private byte[] ackBytes;
    protected WwRedenvelopes.HongBaoMsgContent hongBaoContent;
    private WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent;
    private WwRedenvelopes.LiShiMsgContent liShiContent;
    private WwCorppayment.WWCorpPaymentAckMsg paymentAck;
    private long lastRequestId;
    private boolean isPrivate;
    private boolean isMarked;
    private int lastIndex;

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

        mContent = getAppCardTitle(appcard);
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
            // mContent.
            mViewType = 5;
            mContent = StringUtil2.toCharSequence(cloudDiskFeedMessage.abstract_);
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
            ConversationModel.ConversationUser conversationUser = convManager.getConversationItem(loginId, conversationId);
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
        return isPlainMessageType(mContentType);
    }

    private void generateWrapLishiMsgContent() {
        try {
            // View type 55 is set only when parsing succeeds. mContent is still set afterwards,
            // with liShiContent possibly null or left from an earlier parse.
            liShiContent = WwRedenvelopes.LiShiMsgContent.parseFrom(mMessage.getInfo().content);
            mViewType = 55;
        } catch (Exception ex) {
            Logger2.e(TAG, "generateWrapLishiMsgContent error", ex.getMessage());
        }
        mContent = RedEnvelopeTextHelper.getLiShiText(liShiContent);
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
                    mContent = parseAsTextMessageForMessageContent(message);
                    break;
                }
            }
            // Link HTML is converted and flag 0x100 set only when text was found.
            if (!TextUtils.isEmpty(mContent)) {
                mContent = replaceLinkHtmlByIntentSpan(mContent, true);
                flags |= 0x100;
            }
        } catch (Exception e) {
            Logger2.t(TAG, "generateHongbaoItilAdminMessage", e);
        }
    }

    private void generateRedEnvelopeItilMsgContent() {
        try {
            // On a parse failure mViewType is left unchanged, but mContent is still set below.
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

        mContent = ResourceUtils.getString(2131824523,
                IRedenvelope.get().getItilInviteOneRedEnvelopeName(true));
    }

    private WwMessage.ExtraMsgImageName getExtraMsgImageName() {
        WwMessage.ExtraMsgImageName extraMsgImageName = null;
        try {
            if (mMessage.getInfo().extraContent != null) {
                extraMsgImageName = (WwMessage.ExtraMsgImageName) mMessage.getInfo().extraContent.getExtension(WwMessage.eXTRAMSGIMAGENAME);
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
            paymentAck = WwCorppayment.WWCorpPaymentAckMsg.parseFrom(ackBytes);
            if (paymentAck == null) {
                return "";
            } else {
                // extType 101 carries a C2B extension whose fullmsg is returned. Any other type
                // decodes textContent. Any exception yields "".
                if (paymentAck.extType == 101) {
                    WwCorppayment.C2BPayAckMsg c2BPayAckMsg = (WwCorppayment.C2BPayAckMsg) paymentAck.getExtension(WwCorppayment.c2BPAYACK);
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
            hongBaoAckedContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(ackBytes);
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
        ConversationModel.ConversationUser item = manager.getConversationItem(getLoginUserId(), getConversationId());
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
}

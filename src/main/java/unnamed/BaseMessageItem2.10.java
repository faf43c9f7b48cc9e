package unnamed;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.launch.api.ILaunch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message list item that registers itself as an observer of its bound message; observerCount
 * records whether that registration is active.
 */
public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {
    protected String mUrl;
    private CloudDiskAppMessage callback;
    private int observerCount;
    private String extraText;

    /**
     * Refreshes the view type, summary and extra content of this item.
     * @return whether the content was handled
     */
    private boolean isSideMatched(boolean showRecall) {
        updateAvatarAndTitle();
        setViewType(getLayoutType(isGroupConversation2()));
        // A revoked message shows the revoke text only when showRecall is false. This check runs
        // before the hidden and system checks, so it takes precedence over them.
        if (!showRecall && isRevoked()) {
            updateRevokeContent();
        } else if (isSecurityHidden()) {
            if (isGroupConversation2()) {
                // This replaces the layout set above. Hidden content uses different view types for
                // group and one-to-one conversations.
                setViewType(71);
            } else {
                setViewType(70);
            }
        } else if (!isSystemMessage()) {
            if (isTbFlagSet()) {
                MessageSummaryBuilder.Summary item = null;
                // Errors while building the summary are logged and swallowed, so one bad item
                // cannot abort the refresh.
                try {
                    refreshQuoteInfo();//更新引用消息的显示文本
                    item = buildMessageSummary();
                } catch (Throwable e) {
                    Logger.error("MessageItem", new Object[]{"refreshContent user item doRefreshContent", e});
                }
                // The summary is replaced only by a non-empty result, so a failed or blank build
                // keeps the previous summary.
                if (item != null && !TextUtils.isEmpty(item.getSummary())) {
                    setSummary(item.getSummary());
                }
            } else {
                Logger.d("MessageItem", new Object[]{"MessageItem unsupport type :", contentType});
                // Unsupported types fall back to a generic layout and a text naming the content
                // type.
                setViewType(isGroupConversation2() ? 0 : 5);
                contentText = getContentTypeText(contentType);
            }
        } else {

            // This branch handles system messages.
            boolean result = buildContent();
            // Returns early only when buildContent succeeded and the type needs no summary
            // refresh. Every other case rebuilds the summary and extra content.
            if (result && !MessageTypeUtil.needsSummaryRefresh(getContentType())) {
                return true;
            }

            MessageSummaryBuilder.Summary item = null;
            try {
                // The layout type is recomputed after buildContent has run.
                setViewType(getLayoutType(isGroupConversation2()));
                refreshQuoteInfo();//更新引用消息的显示文本
                item = buildMessageSummary();
            } catch (Throwable e) {
                Logger.error("MessageItem", new Object[]{"refreshContent system item doRefreshContent", e});
            }

            if (item != null && !TextUtils.isEmpty(item.getSummary())) {
                setSummary(item.getSummary());
            }

            generateExtraContent(null);
            // This can return false even though a summary was set above.
            return result;
        }
        // Every branch except the system one reports the content as handled.
        return true;
    }

    private void removeObserver() {
        // RemoveObserver is called once and the counter is reset to zero, so later calls do
        // nothing until the item registers again.
        if ((mMessage != null) && (observerCount > 0)) {
            mMessage.RemoveObserver(this);
            observerCount = 0;
            Logger.info("MessageItem", new Object[]{"removeObserver", "RemoveObserver", getId()});
        }
    }

    public static boolean isFileOrLink(Message msg) {
        if (msg == null) {
            return false;
        }
        return isFileOrLink(msg.getInfo());
    }

    public static boolean isFileOrLink(MessageFileItem item) {
        if (item == null) {
            return false;
        }
        WwRichmessage.LinkMessage linkContent = item.getLinkMessage();
        if (linkContent == null) {
            return false;
        }
        // A null item or a missing link message gives false; otherwise the result depends only on
        // the journal-link check.
        return isJournalLinkMessage(linkContent);
    }

    /**
     * 通过MessageFileItem创建item
     */
    public static BaseMessageItem2 fromItem(MessageFileItem item) {
        return (BaseMessageItem2) ListUtils.safeCast(item, BaseMessageItem2.class);
    }

    public static boolean isSpecialContent(Message message) {
        // Any exception, including one from a null message or info, is treated as "not special".
        try {
            return message.getInfo().contentType == 96
                    || message.getInfo().contentType == 98
                    || message.getInfo().contentType == 100;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSharedContent(WwMessage.Message message) {
        return message != null && isSharedContentType(message.contentType);
    }

    public static boolean isFileOrLinkMessage(WwMessage.Message message) {
        return message != null && isFileOrLinkType(message.contentType);
    }

    public static boolean isSpecialPayMessage(WwMessage.Message message) {
        return message != null && isSpecialPayType(message.convType, message.conversationId, message.contentType);
    }

    public static boolean isRedEnvelopeMessage(WwMessage.Message message) {
        return message != null && (message.contentType == 26
                   || message.contentType == 58
                   || message.contentType == 76);
    }

    public static boolean isSpecialHongBao(WwMessage.Message message) {
        if (message == null) {
            return false;
        } else if (message.contentType != 26 && message.contentType != 58) {
            return false;
        } else {
            WwRedenvelopes.HongBaoMsgContent content = null;

            // Content that fails to parse is logged and counts as not special.
            try {
                content = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
            } catch (Exception e) {
                Logger.error("MessageItem", new Object[]{"generateRedEnvelopeSummary error", e.getMessage()});
            }

            if (content == null) {
                return false;
            } else {
                return content.hongbaotype == 5;
            }
        }
    }

    public static boolean isRedEnvelope(Message message) {
        return message == null ? false : isSpecialPayMessage(message.getInfo());
    }

    public static boolean isCardContent(WwMessage.Message message) {
        if (message == null) {
            return false;
        } else {
            return message.contentType == 12;
        }
    }

    public static boolean isDefaultConversation(Message message) {
        return message == null ? false : isCheckInInfo(message.getInfo());
    }

    public static boolean isReservedConversation(WwMessage.Message message) {
        if (message == null) {
            return false;
        } else {
            boolean ret = false;
            // Both the conversation type and the exact conversation id must match.
            if (message.convType == 3 && message.conversationId == 10049L) {
                ret = true;
            }

            return ret;
        }
    }

    public static boolean isRedPacketToMe(WwMessage.Message message) {
        if (message == null) {
            return false;
        } else if (message.contentType != 26) {
            return false;
        } else {
            WwRedenvelopes.HongBaoMsgContent content = null;

            try {
                content = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
            } catch (Exception e) {
                Logger.error("MessageItem", new Object[]{"generateRedEnvelopeSummary error", e.getMessage()});
            }

            if (content == null) {
                return false;
            } else {
                return isRedEnvelopeToMe(content);
            }
        }
    }

    public static boolean hasRedEnvelopeSummary(Message message) {
        // There is no null check here, so the message must not be null.
        return isRedEnvelopeMessage(message.getInfo());
    }

    public static boolean isLuckyMoney(Message message) {
        return message == null ? false : isCardContent(message.getInfo());
    }

    public static boolean isSpecialConversation(Message message) {
        return message == null ? false : isSpecialPayMessage(message.getInfo());
    }

    public static boolean canExpand(Message message) {
        return message == null ? false : isRoomInfoMessage(message.getInfo());
    }

    public static boolean canExpand(BaseMessageItem2 msgItem) {
        if (msgItem == null) {
            return false;
        }
        return msgItem.isDisplayable3();
    }

    /**
     * Builds a type prefix followed by the location title, file content or display text of the item.
     */
    public static CharSequence buildTypedSummary(BaseMessageItem2 item) {
        StringBuilder builder = new StringBuilder();
        // A null item, or an item that fits none of the three cases, yields an empty builder.
        if (item != null) {
            // The location prefix needs both content type 6 and a location message. Otherwise the
            // file and display-text checks are tried.
            if (item.getLocationMessage() != null && item.getContentType() == 6) {
                builder.append(ResUtils.getString(2131824518, new Object[]{ResUtils.getString(2131822251)})
                        + StringUtils.nullToEmpty(item.getLocationMessage().title));
            } else if (item.isFileMessage()) {
                builder.append(ResUtils.getString(2131824518, new Object[]{ResUtils.getString(2131823870)})
                        + item.getContent());
            } else if (item.isDisplayTextMessage()) {
                builder.append(ResUtils.getString(2131824538) + item.getDisplayText());
            }
        }
        return builder;
    }

    public static boolean isCommonContentItem(BaseMessageItem2 item) {
        // Revoked items are never common, whatever their type.
        if (item == null || item.isRevoked()) {
            return false;
        }
        switch (item.getContentType()) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 13:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 48:
            case 49:
            case 51:
            case 78:
            case 80:
            case 101:
            case 102:
            case 103:
            case 123:
            case 221:
                return true;
            default:
                // Types not listed count as common only if the item supports an extra type.
                return item.supportsExtraType();
        }
    }

    public static boolean isSelectableItem(BaseMessageItem2 item) {
        if (item == null || item.isRevoked()) {
            return false;
        }
        int type = item.contentType;
        // Type 13 appears in the list below, but it is excluded here while its content is
        // unavailable.
        if (type == 13 && !item.isContentAvailable()) {
            return false;
        }
        if (item.isAppMessage() && !item.isAppMessageSupported()) {
            return false;
        }
        return type == 0 || type == 1 || type == 2 || type == 3 || type == 36 || type == 8 || type == 7 || type == 5
                || type == 6 || type == 13 || type == 14 || type == 15 || type == 34 || type == 17 || type == 23
                || type == 19 || type == 20 || type == 221 || type == 49 || type == 22 || type == 51 || type == 48
                || type == 25 || type == 29 || type == 104 || type == 26 || type == 58 || type == 76 || type == 31
                || type == 33 || type == 32 || type == 35 || type == 38 || type == 37
                || ExtendedMessageTypes.isSupported(type) || type == 45 || type == 69 || type == 123 || type == 78
                || type == 80 || type == 86 || type == 87 || type == 102 || type == 101 || type == 103 || type == 88
                || isSpecialPayMessage(item.getMessageInfo()) || isCommonContentItem(item);
    }

    /**
     * 浅层复制Item
     * @param item 待复制的msgItem
     * @return 复制后的msgItem
     */
    public static BaseMessageItem2 copyItem(BaseMessageItem2 item) {
        if (item == null) {
            return null;
        } else {
            BaseMessageItem2 ret = null;

            try {
                // This needs an accessible no-arg constructor. If that fails, the copy is a plain
                // BaseMessageItem2 and loses the subclass behaviour.
                ret = (BaseMessageItem2) item.getClass().newInstance();
            } catch (Exception e) {
                Logger.d("MessageItem", new Object[]{"copyBaseItem", e});
                ret = new BaseMessageItem2();
            }

            ret.setLocalId(item.getLocalId());
            ret.setSubId(item.getSubId());
            ret.setRemoteId(item.getRemoteId());
            ret.setConversationType(item.getConversationType());
            ret.setConversationId(item.getConversationId());
            ret.setCreateTime(item.getCreateTime());
            ret.setSenderId(item.getSenderId());
            ret.setContentType(item.getContentType());
            ret.setFlags(item.getFlags());
            // An empty source URL leaves the copy's default URL in place.
            ret.setUrlIfNotEmpty(item.getUrl3());
            ret.setRead(item.hasReplies());
            ret.setExtraInfo(item.getExtraInfo());
            ret.bindMessage(item.getMessage());
            ret.setContentBytes(item.getExtraBytes());
            ret.applyStatus(item.getStatus());
            // extraText is private and has no setter, so it is assigned directly.
            ret.extraText = item.extraText;
            // This runs last, after every field it might read has been copied.
            ret.updateReceiver();
            return ret;
        }
    }

    private void setCloudDiskHelperMsg(CloudDiskAppMessage msg) {
        callback = msg;
        // The helper state is updated only after the new message is stored.
        updateCloudDiskHelper();
    }

    private void setUrlIfNotEmpty(String url) {
        if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
    }

    protected void setUrl(String url) {
        mUrl = url;
    }

    public static CharSequence replaceLinkHtmlByIntentSpan(CharSequence cs, boolean intentClick) {
        // Null or empty input returns "" without going through replaceSpecialHtmlLabel.
        if (TextUtils.isEmpty(cs)) {
            return "";
        }
        // The patterns are tried in order. The first one that matches at all ends the loop, so the
        // second is used only when the first finds nothing.
        Pattern[] patterns = {LinkPatterns.HTML_LINK, LinkPatterns.HTML_LINK_ALT};
        CharSequence ret = cs;

        for (Pattern pattern : patterns) {
            boolean isMatched = false;
            // Matching runs on the original cs while replacements go into ret, so earlier
            // replacements never change what is matched.
            Matcher matcher = pattern.matcher(cs);
            while (matcher.find()) {
                isMatched = true;
                Logger.info("MessageItem", new Object[]{"replaceLinkHtmlByIntentSpan", "canClick", intentClick, "cs", cs});
                Logger.info("MessageItem", new Object[]{"replaceLinkHtmlByIntentSpan", "groupCount", matcher.groupCount()});
                String origin = null;
                String link = null;
                String content = null;
                // If group extraction or decoding throws, some fields stay null and the guard in
                // finally skips this match.
                try {
                    origin = matcher.group();
                    link = matcher.group(1);
                    content = matcher.group(2);
                    content = StringUtils.decodeHtml(content);
                } catch (Exception e) {
                    Logger.error("MessageItem", new Object[]{"replaceLinkHtmlByIntentSpan", e});
                } finally {
                    // Links the launcher accepts are left as they are. Only non-empty link,
                    // content and full match are replaced.
                    if (!ILaunch.get().acceptUrl(link)
                            && !TextUtils.isEmpty(link)
                            && !TextUtils.isEmpty(content)
                            && !TextUtils.isEmpty(origin)) {
                        String intentString = content;
                        // Without intentClick the markup is replaced by its decoded text alone.
                        if (intentClick) {
                            intentString = ColorTextFormatter.formatIntentLink("", link, 0, content);
                        }
                        ret = TextUtils.replace(ret, new String[]{origin}, new String[]{intentString});
                        Logger.info("MessageItem", new Object[]{"replaceLinkHtmlByIntentSpan", "origin", origin, "link", link, "content", content, "intentString", intentString, "ret", ret});
                    }

                }
            }
            if (isMatched) {
                break;
            }
        }

        // The result always goes through replaceSpecialHtmlLabel, even when no link matched.
        return replaceSpecialHtmlLabel(ret);
    }

}

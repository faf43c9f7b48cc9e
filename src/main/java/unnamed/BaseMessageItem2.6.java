package unnamed;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.google.common.primitives.Longs;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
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
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {
    protected int flags;
    private WwRichmessage.ModifyEmailMessage mModifyEmailContent;
    protected WwRichmessage.Card card;
    protected MessageNano messageEntity;
    public CharSequence extraContent;

    /**
     * 拼接企业名称，最多拼接 maxCount 个，长度超过 maxSummaryLength 后不再追加
     */
    private static CharSequence joinCorpNames(Set<Long> corpIds, boolean withSuffix, int maxCount) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf("");
        int count = ResourceUtils.sizeOf(corpIds);
        if (!ResourceUtils.isEmpty(corpIds)) {
            // One batch refresh is requested for all ids before the per-id lookups. Corps with no
            // brief info or an empty name are skipped and don't count toward maxCount.
            IEnterpriseMgr.get().updateBriefCorpInfo(Longs.toArray(corpIds), null);
            Iterator<Long> iterator = corpIds.iterator();
            while (iterator.hasNext()) {
                long corpId = iterator.next();
                GrandLogin.CorpBriefInfo briefCorpInfo = IEnterpriseMgr.get()
                        .getBriefCorpInfo(corpId, true, null);
                if (briefCorpInfo != null && !TextUtils.isEmpty(briefCorpInfo.corpName)) {
                    // The length test comes first, so a name that arrives once the summary is
                    // already too long breaks the loop without using up a slot. Each appended name
                    // costs one from maxCount. With maxCount 2 and three named corps, it goes 2 to
                    // 1 to 0, and the third check leaves it at -1 and breaks.
                    if (builder.length() > maxSummaryLength || maxCount-- <= 0) {
                        break;
                    }
                    // The join separator goes only between names, never before the first.
                    if (builder.length() > 0) {
                        builder.append(ResourceUtils.getString(R.string.dbl_notify_join));
                    }
                    builder.append(briefCorpInfo.corpName);
                }
            }
        }
        if (!TextUtils.isEmpty(builder)) {
            // The colour span covers only the joined corp names. It is applied before the suffix
            // is appended, so the suffix stays uncoloured.
            StringUtils.applySpanColor(builder, 0, builder.length(), ResourceUtils.getColor(2131101395));
            if (withSuffix) {
                builder.append(ResourceUtils.getString(2131822837));
                if (count > maxCount) {
                    builder.append(ResourceUtils.getString(2131823863))
                            .append(ResourceUtils.getString(2131823746, Integer.valueOf(count)));
                } else {
                    builder.append(ResourceUtils.getString(2131830686));
                }
            }
        }
        return builder;
    }

    private static String getConvAbstractText(long conversationId, ColleagueBbsProtocol.ConvAbstractInfo convAbstractInfo) {
        if (convAbstractInfo == null) {
            return "";
        }
        int noticetype = convAbstractInfo.noticetype;
        ColleagueBbsProtocol.BBSUserInfo bbSUserInfo = convAbstractInfo.userInfo;
        String str = "";
        // Anonymous users show the name carried in the message. Others are resolved by user id in
        // this conversation. With no user info the name part is empty.
        if (bbSUserInfo != null) {
            if (bbSUserInfo.isAnonymous) {
                str = bbSUserInfo.name;
            } else {
                str = ConversationManager.getInstance().getUserName(bbSUserInfo.userId, conversationId, true);
            }
        }
        // Type 3 (bulletin) shows the title. Every other type shows the content.
        String str2 = (3 != noticetype) ? convAbstractInfo.content : convAbstractInfo.title;
        // Types 1, 2 and 5 share the interaction format, 3 the bulletin prefix and 4 the relay
        // format. Any other type returns the bare text with no sender name.
        if (noticetype != 1 && noticetype != 2 && noticetype != 5) {
            if (noticetype != 3) {
                if (noticetype != 4) {
                    return str2;
                }
                return ResourceUtils.getString(R.string.dbl_notify_group_relay, str, str2);
            }
            return ResourceUtils.getString(R.string.dbl_notify_group_bulletin_prefix, str, str2);
        }
        return ResourceUtils.getString(R.string.dbl_notify_group_interaction, str, str2);
    }

    /**
     * 提取消息中可用于搜索高亮的文本
     */
    public static String parseAsTextMessageForHighLight(Message message, String keyword) {
        if (message == null) {
            return "";
        }
        WwMessage.Message info = message.getInfo();
        if (info == null) {
            return "";
        }
        if (!isHighlightSearchable(info.contentType)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            if (isNewUserItem(info.contentType)) {
                switch (info.contentType) {
                    case 4:
                    case 36: {
                        WwRichmessage.ForwardMessages forwardMessages = WwRichmessage.ForwardMessages.parseFrom(info.content);
                        String title = StringUtils.toText(forwardMessages.messageTitle)
                                + ResourceUtils.getString(2131823791);
                        // keyword must be non-null, because String.contains throws on null. The
                        // outer catch would then return only what was built so far.
                        if (title.contains(keyword)) {
                            builder.append(title);
                            builder.append(" ");
                        }
                        for (WwRichmessage.ForwardMessage forwardMessage : forwardMessages.messages) {
                            int contenttype = forwardMessage.contenttype;
                            // Only forwarded pieces of type 0 or 2 carry the rich message
                            // extension, and 13 carries the link extension. Other forwarded types
                            // add nothing.
                            if (contenttype == 0 || contenttype == 2) {
                                WwRichmessage.RichMessage richMessage = (WwRichmessage.RichMessage) forwardMessage.getExtension(WwRichmessage.rICHMESSAGE);
                                if (richMessage == null) {
                                    continue;
                                }
                                for (WwRichmessage.Message item : richMessage.messages) {
                                    if (item == null) {
                                        continue;
                                    }
                                    int contentType = item.contentType;
                                    if (contentType == 0 || contentType == 3 || contentType == 9) {
                                        String text = "";
                                        // A piece that fails to parse is logged and treated as
                                        // empty text, so the remaining pieces are still scanned.
                                        try {
                                            text = StringUtils.toText(WwRichmessage.TextMessage.parseFrom(item.data).content);
                                        } catch (Exception e) {
                                            Logger2.warn("MessageItem", "parseAsTextMessageForHighLight message.contentType",
                                                    info.contentType, e);
                                        }
                                        String normalized = StringUtils.normalizeText(text);
                                        if (normalized.contains(keyword)) {
                                            builder.append(normalized.trim());
                                            builder.append(" ");
                                        }
                                    }
                                }
                            } else if (contenttype == 13) {
                                WwRichmessage.LinkMessage linkMessage = (WwRichmessage.LinkMessage) forwardMessage.getExtension(WwRichmessage.lINKMESSAGE);
                                if (linkMessage != null) {
                                    String linkTitle = StringUtils.toText(linkMessage.title);
                                    if (linkTitle.contains(keyword)) {
                                        builder.append(ResourceUtils.getString(2131824525));
                                        builder.append(linkTitle);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 10:
                        if (isMailMessage(message)) {
                            builder.append(getMailMessageText(info));
                        } else if (isNewMailTipsMessage(message)) {
                            try {
                                builder.append(getNewMailTipsText(WwMail.NewMailTips.parseFrom(info.content)));
                            } catch (Exception e) {
                                Logger2.error("MessageItem", "parseAsTextMessageForHighLight MailMessage error", e.getMessage());
                            }
                        }
                        break;
                    case 38: {
                        WwRichmessage.API_TextCard textCard = getTextCard(info);
                        builder.append(getTextCardTitle(textCard));
                        if (textCard != null) {
                            builder.append(StringUtils.toPlainText(textCard.description));
                        }
                        break;
                    }
                    case 31:
                    case 32:
                    case 33:
                        builder.append(getTemplateMessageText(info));
                        break;
                    default:
                        try {
                            if (getSummaryTemplate(null, info) != null) {
                                builder.append(buildSummaryText(info, getSummaryTemplateArgs(info), "", "", 0L, false, null));
                            }
                        } catch (Throwable t) {
                            Logger2.warn("MessageItem", "parseAsTextMessageForHighLight t", t);
                        }
                        break;
                }
            } else {
                // Outside the forward types, every file name and text piece is appended with no
                // keyword filter and no separator. A piece that fails to parse is skipped.
                WwRichmessage.RichMessage richMessage = WwRichmessage.RichMessage.parseFrom(info.content);
                for (int index = 0; index < richMessage.messages.length; index++) {
                    WwRichmessage.Message item = richMessage.messages[index];
                    if (item == null) {
                        continue;
                    }
                    int contentType = item.contentType;
                    if (contentType == 2) {
                        WwRichmessage.FileMessage fileMessage;
                        try {
                            fileMessage = WwRichmessage.FileMessage.parseFrom(item.data);
                        } catch (Exception e) {
                            Logger2.debug("MessageItem", "parseAsTextMessageForHighLight", item.contentType, e);
                            fileMessage = null;
                        }
                        if (fileMessage != null) {
                            builder.append(StringUtils.toPlainText(fileMessage.fileName));
                        }
                    } else if (contentType == 0 || contentType == 3 || contentType == 9) {
                        WwRichmessage.TextMessage textMessage;
                        try {
                            textMessage = WwRichmessage.TextMessage.parseFrom(item.data);
                        } catch (Exception e) {
                            Logger2.debug("MessageItem", "parseAsTextMessageForHighLight", item.contentType, e);
                            textMessage = null;
                        }
                        if (textMessage != null) {
                            builder.append(StringUtils.toPlainText(textMessage.content));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn("MessageItem", "parseAsTextMessageForHighLight", e);
        }
        return builder.toString();
    }

    /**
     * 转发消息发送者名称，取不到时回退到所属会话名称
     */
    public static String getForwardMessageSenderName(ConversationID id, WwRichmessage.ForwardMessage message, boolean z) {
        if (message == null) {
            return "";
        }
        UserInfoHelper.UserInfo userInfo = ConversationManager.getInstance().getUserInfo(message.uin, id, null);
        String name;
        if (userInfo != null) {
            name = userInfo.getDisplayName(false, z);
            if (TextUtils.isEmpty(name)) {
                name = message.name;
            }
        } else {
            name = message.name;
        }
        // Fallback order: display name, then the name stored in the forward, then the source
        // conversation's name. The conversation is used only if it exists, is not deleted and has
        // the same type as the forward.
        if (TextUtils.isEmpty(name)) {
            Conversation conversation = ConversationManager.getInstance().getConversation(message.conversationId);
            if (conversation != null && !conversation.isDeleted()
                    && conversation.getConversationType() == message.convType) {
                name = conversation.getName();
            }
        }
        return name;
    }

    /**
     *  群中人员增加
     */
    private static String getSystemMsgUserNames(String[] args, long conversationId, Collection<Long> exceptUserIds, Boolean ext) {
        // The arguments are logged only in non-publish builds.
        if (!AppConfig.IS_PUBLISH) {
            Logger2.info("MessageItem", "parseSystemMsgUserName", "conversationId", Long.valueOf(conversationId), "content", ResourceUtils.joinArray(args), "exceptUserIds", exceptUserIds);
        }
        if (args == null || args.length == 0) {
            return "";
        }
        // A single argument that is the logged-in user gets the standalone "you" string instead of
        // the list.
        if (args.length == 1 && ((IAccount) MK.service(IAccount.class)).getLoginUserId() == ResourceUtils.parseUserId(args[0])) {
            return ResourceUtils.getString(R.string.dbl_notify_you);
        }
        boolean hasSelf = false;
        String names = "";
        StringBuffer noticeMessageBuffer = new StringBuffer();
        // index counts every argument, including non-numeric, excepted or filtered ones, so
        // skipped entries still use up the maxNameCount slots.
        for (int index = 0; index < args.length && index < maxNameCount; index++) {
            if (StringUtils.isNumeric(args[index])) {
                long userId = Long.valueOf(args[index]).longValue();
                if (!ResourceUtils.containsId(exceptUserIds, userId)) {
                    // When ext is non-null, users whose external status equals ext are skipped.
                    // Passing true hides external users and false hides internal ones. Null keeps
                    // everyone.
                    if (ext != null && ext.booleanValue() == isExternal(userId)) {
                        continue;
                    }
                    if (userId == ((IAccount) MK.service(IAccount.class)).getLoginUserId()) {
                        names = ResourceUtils.getString(R.string.dbl_notify_you_short);
                        hasSelf = true;
                    } else {
                        String temp = ConversationManager.getInstance().getUserName(userId, conversationId);
                        if (temp != null && !temp.equals("")) {
                            // Names before the last shown slot get the join separator, and the
                            // final shown name gets a fixed separator. With maxNameCount 3 and
                            // five ids, indexes 0 and 1 take the join string and index 2 takes the
                            // fixed one.
                            if (index < args.length - 1 && index < maxNameCount - 1) {
                                if (!TextUtils.isEmpty(noticeMessageBuffer)) {
                                    noticeMessageBuffer.append(ResourceUtils.getString(R.string.dbl_notify_join));
                                }
                                noticeMessageBuffer.append(temp);
                            } else if (index == args.length - 1 || (args.length > maxNameCount && index == maxNameCount - 1)) {
                                if (!TextUtils.isEmpty(noticeMessageBuffer)) {
                                    noticeMessageBuffer.append("\u3001");
                                }
                                noticeMessageBuffer.append(temp);
                            }
                            // Once the list is truncated and the current user is already counted,
                            // later names are dropped.
                            if (args.length > maxNameCount && hasSelf) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The truncation suffix is added only when some other name was written and there were more
        // ids than maxNameCount.
        if (!TextUtils.isEmpty(noticeMessageBuffer) && args.length > maxNameCount) {
            noticeMessageBuffer.append(ResourceUtils.getString(R.string.up_to_son));
        }
        // The current user's short label is always placed after the other names and after the
        // truncation suffix.
        noticeMessageBuffer.append(names);
        return noticeMessageBuffer.toString();
    }

    private void generateRichMsgContent(WwRichmessage.API_RichMsg message) {
        if (message == null) {
            Logger2.warn("MessageItem", "generateContent", "API_RichMsg", "null");
            return;
        }

        // extraContent is cleaned of special HTML labels before links are turned into intent
        // spans, so contentText is built from the cleaned text. Flag 256 marks this item as
        // rich-message content.
        this.mViewType = 5;
        this.extraContent = StringUtils.toPlainText(message.msg);
        this.extraContent = replaceSpecialHtmlLabel(this.extraContent);
        this.contentText = replaceLinkHtmlByIntentSpan(this.extraContent, true);
        this.flags = this.flags | 256;
        Logger2.info("MessageItem", "generateContent", "API_RichMsg", "mContent", this.contentText);
    }

    private void generateSelectCardContent(WwRichmessage.API_SelectCard far) {
        if (far == null) {
            Logger2.warn("MessageItem", "generateContent", "API_TaskCard", "null");
            return;
        }

        this.mViewType = 90;
        this.contentText = StringUtils.toPlainText(far.cardtitle);
        // Card titles are cut to 64 characters. A null card only logs and leaves the item's fields
        // unchanged.
        this.contentText = StringUtils.ellipsize(this.contentText, 64);
    }

    private void generateTaskCardContent(WwRichmessage.API_TaskCard taskCard) {
        if (taskCard == null) {
            Logger2.warn("MessageItem", "generateContent", "API_TaskCard", "null");
            return;
        }

        this.mViewType = 46;
        this.contentText = StringUtils.toPlainText(taskCard.title);
        this.contentText = StringUtils.ellipsize(this.contentText, 64);
        this.extraContent = StringUtils.toPlainText(taskCard.description);
        this.extraContent = replaceSpecialHtmlLabel(this.extraContent);

        Logger2.info("MessageItem", "generateContent", "API_TaskCard", "mContent", this.contentText, "mExtraContent", this.extraContent);
    }

    private void setCard(WwRichmessage.Card card) {
        this.card = card;
        isLeftSide();
    }

    private void setModifyEmailMessage(WwRichmessage.ModifyEmailMessage emailMessage) {
        this.mModifyEmailContent = emailMessage;
        isLeftSide();
    }

    private void setMessageEntity(CloudDiskProtocol.CloudDiskFolderMessage message) {
        this.messageEntity = message;
        isLeftSide();
    }

    /**
     *  云盘助手消息
     */
    private void generateCloudDiskMessageContent(CloudDiskProtocol.CloudDiskAppMessage cloudDiskHelperMsg) {
        if (cloudDiskHelperMsg == null) {
            Logger2.debug("MessageItem", "generateCloudDiskMessageContent()", "null == cloudDiskHelperMsg");
            return;
        }
        try {
            // cardVersion above 0 selects the card layouts. Types 12 and 13 take view type 53 and
            // the rest 52. Version 0 or below uses the legacy view type 51.
            if (cloudDiskHelperMsg.cardVersion > 0) {
                if (cloudDiskHelperMsg.msgtype == 13 || cloudDiskHelperMsg.msgtype == 12) {
                    this.mViewType = 53;
                } else {
                    this.mViewType = 52;
                }
            } else {
                this.mViewType = 51;
            }
        } catch (Exception e) {
            Logger2.warn("MessageItem", "generateCloudDiskMessageContent(). ", e);
        }
    }

    public static boolean isContentType(Message msg, int contentType) {
        try {
            // A null message or null info throws inside the try and gives false rather than
            // propagating.
            if (msg.getInfo().contentType == contentType) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidPaymentAckMsg(WwCorppayment.WWCorpPaymentAckMsg ackMsg) {
        // Only ext types 0 and 101 count as valid acks. Anything else, or null, is rejected.
        return ackMsg != null && (ackMsg.extType == 0 || ackMsg.extType == 101);
    }

    public static boolean isValidPaymentMsg(WwCorppayment.WWCorpPaymentMsg msg) {
        // Accepted ext types are 0, 101, 102 and 104 to 107. 103, null and all others are
        // rejected.
        return msg != null && (msg.extType == 0 || msg.extType == 101 || msg.extType == 102
                || msg.extType == 104 || msg.extType == 105 || msg.extType == 106 || msg.extType == 107);
    }

    /**
     * 是否为发给当前用户的定向红包
     */
    public static boolean isRedEnvelopeToMe(WwRedenvelopes.HongBaoMsgContent content) {
        // Only hongbaotype 3 can be targeted. Any other type, or a missing recipient list, gives
        // false.
        if (content == null || content.tovidlist == null || content.hongbaotype != 3) {
            return false;
        }
        for (int i = 0; i < content.tovidlist.length; i++) {
            // Recipients are matched against the logged-in account's vid.
            if (content.tovidlist[i] == ((IAccount) MK.service(IAccount.class)).getVid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断聊天历史转发
     */
    public static boolean isHistoryForward(WwRichmessage.ForwardMessages forwardMessages) {
        if (forwardMessages == null) {
            return false;
        }
        return forwardMessages.isHistoryForward;
    }

    /**
     *  解散群聊提示
     */
    private static CharSequence getDismissRoomText(WwMessage.Message message) {
        // Only contentType 1023 is handled. A null message, another type or unparsable content
        // gives an empty string.
        if (message == null || message.contentType != 1023) {
            return "";
        }
        WwRichmessage.DismissRoomContent dismissContent = null;
        try {
            dismissContent = WwRichmessage.DismissRoomContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger2.error("MessageItem", e.getMessage());
        }
        if (dismissContent == null) {
            return "";
        }
        boolean isAdmin = dismissContent.adminVid == ((IAccount) MK.service(IAccount.class)).getVid();
        // The admin sees whether the room is already dismissed. Everyone else sees the admin's
        // name.
        if (isAdmin) {
            Conversation conversation = ConversationManager.getInstance().bindConversation(ConversationID.fromMessage(message));
            if (conversation != null && conversation.isRoomDismissed()) {
                return ResourceUtils.getString(R.string.dlg_dismiss_room_you_did_dismiss);
            }
            return ResourceUtils.getString(R.string.dlg_dismiss_room_with_dismiss_permission);
        } else {
            return ResourceUtils.getString(R.string.dlg_dismiss_room_without_dismiss_permission, ConversationManager.getInstance().getUserName(dismissContent.adminVid, message.conversationId));
        }
    }

    /**
     * 企业支付确认系统消息
     */
    private static CharSequence getQYPayAckText(WwMessage.Message message) {
        // Only contentType 1024 is handled. Any parse or lookup error is logged and gives an empty
        // string.
        if (message == null || message.contentType != 1024) {
            return "";
        }
        try {
            WwCorppayment.WWCorpPaymentAckMsg ackMsg = WwCorppayment.WWCorpPaymentAckMsg.parseFrom(message.content);
            // An unsupported ext type shows the unsupported-payment text instead of an empty
            // result.
            if (!isValidPaymentAckMsg(ackMsg)) {
                return ResourceUtils.getString(R.string.dlg_pay_unsupport);
            }
            if (ackMsg.extType == 101) {
                // For ext type 101 the whole text comes from the C2B extension, and the abstract
                // and textContent are ignored.
                return ((WwCorppayment.C2BPayAckMsg) ackMsg.getExtension(WwCorppayment.c2BPAYACK)).fullmsg;
            }
            if (ackMsg.abstract_ != null && ackMsg.abstract_.length > 0) {
                TextAppearanceSpan span = new TextAppearanceSpan(ResourceUtils.appContext, 2131887034);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String plain = StringUtils.toText(ackMsg.abstract_);
                builder.append(plain);
                if (hasNoFlag4(message.flag)) {
                    String highlightAbstractPart = StringUtils.toText(ackMsg.highlightAbstractPart);
                    // If highlightAbstractPart is not found in the abstract, indexOf gives -1 and
                    // setSpan throws. The catch below then returns an empty string instead of the
                    // abstract.
                    int indexOf = plain.indexOf(highlightAbstractPart);
                    // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Only the highlighted substring takes
                    // the text appearance, and only when hasNoFlag4 passes. The activation record
                    // is saved on each such pass.
                    builder.setSpan(span, indexOf, indexOf + highlightAbstractPart.length(), 17);
                    ActivationStore.saveActivation(1, IAccount.get().getVid());
                }
                return builder;
            }
            // Without an abstract the plain textContent is shown unstyled.
            return StringUtils.toText(ackMsg.textContent);
        } catch (Exception e) {
            Logger2.warn("MessageItem", "parseQYPayAckSystemMessage Ack error", e);
            return "";
        }
    }
}

package unnamed;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.ColleagueBbsService;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers here build the preview text shown for a message, trying each content-type rule in
 * a fixed order.
 */
public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {

    // 额外数据
    protected WwMessage.ExtraInviteRoomMessage extraInviteRoom;

    public static CharSequence buildMessageSummary(final WwMessage.Message message, boolean isAtMessage, String senderName, CharSequence atPrefix, long conversationItemId, boolean isInlayedCloudRobot, WwConversation.Conversation conversation) {
        if (message == null) {
            return "";
        }
        prepareMessage(message);
        final BaseMessageItem2 item = createFromPbMessage(conversationItemId, message);
        if (item != null) {
            // A revoked message's summary wins over the regular one. If either is empty, control
            // falls through to the content-type parsing below instead of returning.
            final CharSequence tipSummary = item.isRevoked() ? item.getRevokedSummary() : "";
            final CharSequence summary = !TextUtils.isEmpty(tipSummary) ? tipSummary : item.getSummary();
            if (!TextUtils.isEmpty(summary)) {
                // A null atPrefix becomes empty. The sender name ends up in front of the at
                // prefix, not between the prefix and the summary.
                return prependSenderName(TextUtils.concat(StringUtils.nullToEmpty(atPrefix), summary), senderName);
            }
        }
        final boolean isSystemMessage = isSystemMessage(message);
        // The decrypt-failure text applies only to non-system, non-plaintext messages, with a
        // separate string when the current user sent the message.
        if (!isSystemMessage && !isPlaintextMessage(message) && MessageEncryptUtil.isDecryptFailed(message)) {
            if (isSelfSent(message)) {
                return ResourceUtils.getString(2131825893);
            }
            return ResourceUtils.getString(2131825892);
        }
        CharSequence quotedSummary;
        // An attendance message whose content type is not hidden returns the generic content-type
        // text at once. Hidden ones are parsed per type below, and any parse failure returns ""
        // instead of falling through.
        if (!isSystemMessage && IAttendance.get().isAttendanceMessage(message)) {
            if (!isHiddenContentType(message)) {
                return getContentTypeText(getSummaryContentType(message));
            }
            CharSequence attendanceSummary = "";
            boolean parseAsRichMessage = false;
            try {
                final int contentType = message.contentType;
                if (contentType == 13) {
                    final WwRichmessage.LinkMessage shareLinkMessage = parseLinkMessage(message);
                    // Only check-in result share links give a summary. Other links leave it empty
                    // and continue to the later checks.
                    if (IAttendance.get().isCheckInResultShareLinkMessage(shareLinkMessage)) {
                        attendanceSummary = generateSummary(shareLinkMessage);
                    }
                } else if (contentType == 26 || contentType == 58 || contentType == 76) {
                    attendanceSummary = getAppMessageText(message);
                } else if (contentType == 55 || contentType == 71) {
                    // This summary is returned directly, without the sender name or link
                    // processing.
                    return getCheckinPushSummary(parseCheckinPushMessage(message));
                } else if (contentType == 61 || contentType == 65) {
                    attendanceSummary = getCardSummary(parseVoteCard(message));
                } else {
                    parseAsRichMessage = true;
                }
            } catch (final Throwable e) {
                e.printStackTrace();
                return "";
            }
            if (parseAsRichMessage) {
                try {
                    // A fresh Paint is passed here, while the hidden-content branch below passes
                    // null.
                    return parseRichMessage(conversationItemId, WwRichmessage.RichMessage.parseFrom(message.content), new Paint());
                } catch (final Throwable e) {
                    // If the rich message fails to parse, the generic content-type text is used.
                    // If that also throws, the result is "".
                    try {
                        return getContentTypeText(getSummaryContentType(message));
                    } catch (final Throwable e2) {
                        e2.printStackTrace();
                        return "";
                    }
                }
            }
            // The attendance summary carries on into quotedSummary. Later branches may overwrite
            // it, or in the non-special hidden branch use it as the prefix before the rich text.
            quotedSummary = attendanceSummary;
        } else {
            quotedSummary = "";
        }
        // A PSTN summary that throws is only logged, and the message then goes through the generic
        // handling below.
        if (message.contentType == 12) {
            try {
                return IPstn.get().getMessageSummary(message, conversationItemId);
            } catch (final Exception ex6) {
                Logger2.e("MessageItem", "parse pstncallog error");
            }
        } else if (message.contentType == 10 && isMailTipsMessage(message)) {
            try {
                quotedSummary = getMailTipsSummary(WwMail.NewMailTips.parseFrom(message.content));
            } catch (final Exception ex2) {
                Logger2.t("MessageItem", ex2);
            }
            // An empty mail-tips summary, including one left empty by a parse failure, falls
            // through to the later branches.
            if (!TextUtils.isEmpty(quotedSummary)) {
                return prependSenderName(quotedSummary, senderName);
            }
        } else if (message.contentType == 10 && isBbsMessage(message) && AppConfig.bbsEnabled) {
            // Empty BBS content gets a fixed string, with the BBS name filled in when it is known.
            if (message.content == null || message.content.length == 0) {
                final String bbsName = IEnterpriseMgr.get().getBbsName();
                if (StringChecks.isNullOrEmpty(bbsName)) {
                    return ResourceUtils.getString(2131830902);
                }
                return ResourceUtils.getString(2131830901, bbsName);
            }
            try {
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                final TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(ResourceUtils.appContext, 2131887034);
                // The unread reply and comment prefixes are added only when a profile exists. The
                // same span object is set again over the whole builder, which moves it to cover
                // both prefixes. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so the abstract text
                // appended at the end stays outside the span.
                if (((IAccount) MK.service(IAccount.class)).isProfileExist()) {
                    final ColleagueBbsProtocol.NoticeUnReadDigest noticeUnreadCount = ColleagueBbsService.getService().getNoticeUnreadCount();
                    if (noticeUnreadCount.replyMeCount > 0L) {
                        spannableStringBuilder.append(ResourceUtils.getString(2131823634));
                        spannableStringBuilder.setSpan(textAppearanceSpan, 0, spannableStringBuilder.length(), 17);
                    }
                    if (noticeUnreadCount.commentMeCount > 0) {
                        spannableStringBuilder.append(ResourceUtils.getString(2131823633));
                        spannableStringBuilder.setSpan(textAppearanceSpan, 0, spannableStringBuilder.length(), 17);
                    }
                }
                quotedSummary = spannableStringBuilder.append(getConvAbstractText(conversationItemId, ColleagueBbsProtocol.ConvAbstractInfo.parseFrom(message.content)));
            } catch (final Exception ex3) {
                Logger2.t("MessageItem", ex3);
            }
            if (!TextUtils.isEmpty(quotedSummary)) {
                return prependSenderName(quotedSummary, senderName);
            }
        } else if (isDefaultConversation(message)) {
            try {
                quotedSummary = getOtherCorpSummary(parseOtherCorpMsg(message));
            } catch (final Exception ex4) {
                Logger2.t("MessageItem", ex4);
            }
            return quotedSummary;
        }
        if (isHiddenContentType(message)) {
            if (isSpecialContentType(message)) {
                switch (message.contentType) {
                    case 25:
                        quotedSummary = getLiShiSummary(parseLiShiContent(message));
                        break;
                    case 26:
                        quotedSummary = getAppMessageText(message);
                        break;
                    case 28:
                        quotedSummary = getEmotionSummary(message);
                        break;
                    case 31:
                    case 32:
                    case 33:
                        quotedSummary = getCallRecordSummary(message);
                        break;
                    case 37:
                        quotedSummary = getCardSummary(parseTodoCard(message));
                        break;
                    case 38:
                        quotedSummary = getScheduleSummary(parseScheduleMessage(message));
                        break;
                    case 42:
                        quotedSummary = getMeetingSummary(conversationItemId, parseMeetingMessage(message));
                        break;
                    case 43:
                    case 202:
                        // A failed parse leaves quotedSummary as it was before the switch.
                        try {
                            final WwRichmessage.RichMessage from = WwRichmessage.RichMessage.parseFrom(message.content);
                            quotedSummary = parseRichMessage(conversationItemId, from, null);
                            break;
                        } catch (final Exception e3) {
                            Logger2.t("MessageItem", "generateMessageSummary", e3);
                            break;
                        }
                    case 45:
                        quotedSummary = getMarkdownSummary(parseMarkdown(message));
                        break;
                    case 46:
                        quotedSummary = getLocationSummary(message);
                        break;
                    case 52:
                        quotedSummary = getCardSummary(parseDocCard(message));
                        break;
                    case 68:
                        quotedSummary = getDriveFileSummary(message);
                        break;
                    case 62:
                    case 64:
                    case 54:
                        quotedSummary = getAppCardSummary(parseAppCardMessage(message));
                        break;
                    case 65:
                    case 61:
                        quotedSummary = getCardSummary(parseVoteCard(message));
                        break;
                    case 58:
                    case 76:
                        quotedSummary = getAppMessageText(message);
                        break;
                    // Type 59 also has its link HTML turned into intent spans right away.
                    case 59:
                        try {
                            final WwRichmessage.RichMessage from2 = WwRichmessage.RichMessage.parseFrom(message.content);
                            quotedSummary = parseRichMessage(conversationItemId, from2, null);
                            quotedSummary = replaceLinkHtmlByIntentSpan(quotedSummary, false);
                            break;
                        } catch (final Exception e4) {
                            Logger2.t("MessageItem", "generateMessageSummary", e4);
                            break;
                        }
                    case 93:
                        quotedSummary = getApprovalSummary(parseApprovalMessage(message));
                        break;
                    case 67:
                        quotedSummary = getExtraCardSummary(conversationItemId, parseExtraCardContent(message));
                        break;
                    default:
                        quotedSummary = getContentTypeText(message.contentType);
                        break;
                }
            } else {
                try {
                    final WwRichmessage.RichMessage from3 = WwRichmessage.RichMessage.parseFrom(message.content);
                    final boolean supportForceContinuousReceipt = IEnterpriseMgr.get().isSupportForceContinuousReceipt(ConversationManager.getInstance().getConversation(conversationItemId));
                    CharSequence tipSummary2 = quotedSummary;
                    // The receipt tip is shown only when every condition holds and the receipt is
                    // still unconfirmed. Otherwise the prefix stays whatever quotedSummary already
                    // held, normally empty.
                    if (!isSelfSent(message) && !isInlayedCloudRobot && !supportForceContinuousReceipt && isAtMessage && isReceiptRequired(message)) {
                        tipSummary2 = quotedSummary;
                        if (!isReceiptConfirmed(message)) {
                            tipSummary2 = ResourceUtils.getString(2131829882);
                        }
                    }
                    quotedSummary = TextUtils.concat(tipSummary2, parseRichMessage(conversationItemId, from3, null));
                    // Link HTML is replaced here with intent spans, and the same condition is
                    // checked again at the end of the method, where toLinkDisplayText runs on
                    // every branch that reaches it.
                    if (isLinkHtmlMessage(message) || ConversationItem2.shouldReplaceLinkHtml(conversation)) {
                        quotedSummary = replaceLinkHtmlByIntentSpan(quotedSummary, false);
                    }
                } catch (final Exception e5) {
                    Logger2.t("MessageItem", "generateMessageSummary", e5);
                }
            }
            // Only the hidden-content branch prepends the sender name. System messages and the
            // fallback text go without it.
            if (!TextUtils.isEmpty(quotedSummary)) {
                quotedSummary = prependSenderName(quotedSummary, senderName);
            }
        } else if (isSystemMessage(message)) {
            final String systemText = getSystemMessageText(message);
            if (message.contentType == 1013) {
                quotedSummary = getSystemTipSummary(message);
            } else if (isMultiConvInvite(message)) {
                quotedSummary = getMultiConvInviteText(parseMultiConvMsg(message), ConversationItem2.isSingle(message.convType));
            } else if (message.contentType == 1023) {
                quotedSummary = getGroupSettingSummary(message);
            } else if (isChatTransferMessage(message)) {
                quotedSummary = getChatTransferSummary(message);
            } else if (isRoomNoticeMessage(message)) {
                quotedSummary = getRoomNoticeSummary(message);
            } else if (message.contentType == 1024) {
                quotedSummary = getInviteConfirmSummary(message);
            } else {
                final CardModel.ItemState itemState = new CardModel.ItemState();
                // The invite-room extension is copied into the item state so getDisplayText can
                // use it; it stays null without extra content.
                if (message.extraContent != null) {
                    itemState.inviteRoomMessage = (WwMessage.ExtraInviteRoomMessage) message.extraContent.getExtension(WwMessage.eXTRAINVITEROOM);
                }
                quotedSummary = getDisplayText(conversationItemId, message.sender, message.contentType, systemText, true, itemState);
            }
        } else {
            quotedSummary = getContentTypeText(getSummaryContentType(message));
        }
        if (isLinkHtmlMessage(message) || ConversationItem2.shouldReplaceLinkHtml(conversation)) {
            quotedSummary = toLinkDisplayText(quotedSummary);
        }
        // Null results from any branch that reaches this point come back as "".
        return StringUtils.nullToEmpty(quotedSummary);
    }

    /**
     * A null message gives "". invitetypes 5 and 6 ignore isSingle. Types 3 and 8 share the
     * single-chat string, and unknown types fall through to the last pair.
     */
    private static CharSequence getMultiConvInviteText(final WwPvmerge.PVMergeMultiConvMsg pvMergeMultiConvMsg, final boolean isSingle) {
        String s = "";
        if (pvMergeMultiConvMsg != null) {
            final int invitetype = pvMergeMultiConvMsg.invitetype;
            if (7 == invitetype) {
                if (isSingle) {
                    s = ResourceUtils.getString(2131824535);
                } else {
                    s = ResourceUtils.getString(2131824530);
                }
            } else if (8 == invitetype) {
                if (isSingle) {
                    s = ResourceUtils.getString(2131824536);
                } else {
                    s = ResourceUtils.getString(2131824531);
                }
            } else if (3 == invitetype) {
                if (isSingle) {
                    s = ResourceUtils.getString(2131824536);
                } else {
                    s = ResourceUtils.getString(2131824533);
                }
            } else if (5 == invitetype || 6 == invitetype) {
                s = ResourceUtils.getString(2131824534);
            } else if (isSingle) {
                s = ResourceUtils.getString(2131824535);
            } else {
                s = ResourceUtils.getString(2131824532);
            }
        }
        return s;
    }

    private static CharSequence getLiShiSummary(final WwRedenvelopes.LiShiMsgContent generateLiShiContent) {
        if (generateLiShiContent != null) {
            return StringUtils.bytesToString(generateLiShiContent.wishing);
        }
        return "";
    }

    /**
     * The fixed label ignores the card's fields; only a null card gives "".
     */
    private static CharSequence getAppCardSummary(final WwRichmessage.AppCardMessage generateAppCardMessage) {
        String string = "";
        if (generateAppCardMessage != null) {
            string = ResourceUtils.getString(2131824511);
        }
        return string;
    }

    private static CharSequence getCheckinPushSummary(final WwRichmessage.CheckinPushMessage generateCheckInMessage) {
        if (generateCheckInMessage == null) {
            return "";
        }
        return StringUtils.bytesToString(generateCheckInMessage.title);
    }

    /**
     * A null message gives "". Otherwise the formatted timestamp is wrapped in the arrival text.
     */
    public static CharSequence getClockArriveSummary(final WwRichmessage.ClockArriveMessage generateClockArriveMessage) {
        CharSequence string = "";
        if (generateClockArriveMessage != null) {
            string = buildClockArriveText(DateUtil.formatTime(generateClockArriveMessage.timeStamp));
        }
        return string;
    }

    public static CharSequence getLinkSummary(final WwRichmessage.LinkMessage linkMessage, final boolean fallbackToDescription) {
        String string = "";
        if (linkMessage != null) {
            string = StringUtils.bytesToString(linkMessage.title);
            // The description is used only when the title decodes to an empty string and the
            // fallback was requested.
            if (fallbackToDescription && string.length() == 0) {
                string = StringUtils.bytesToString(linkMessage.description);
            }
        }
        return string;
    }

    public static CharSequence getMarkdownSummary(final WwRichmessage.Markdown markdown) {
        String string = "";
        if (markdown != null) {
            string = StringUtils.bytesToString(markdown.content);
        }
        return string;
    }

    /**
     * Only content types 0, 3 and 9 are decoded as text. Type 11 adds an icon span, and any other
     * type returns an empty builder. atomicReference receives the normalized text before
     * formatting. It is not touched when parsing fails or for the other types, and it must be
     * non-null for text types.
     */
    public static CharSequence parseTextMessage(final WwRichmessage.Message message, final AtomicReference<String> atomicReference) {
        if (message == null) {
            return "";
        }
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final int contentType = message.contentType;
        if (contentType != 0 && contentType != 3 && contentType != 9) {
            if (contentType == 11) {
                spannableStringBuilder.append(RichMessageItem2.createIconSpan());
            }
        } else {
            WwRichmessage.TextMessage messageContentAsTextMessage = null;
            try {
                messageContentAsTextMessage = WwRichmessage.TextMessage.parseFrom(message.data);
            } catch (final Exception ex) {
                Logger2.d("MessageItem", "parseAsTextMessageForMessageContent", message.contentType, ex);
            }
            if (messageContentAsTextMessage == null) {
                return "";
            }
            final String text = StringUtils.normalizeText(TextCodec.toUtf8String(messageContentAsTextMessage.content));
            atomicReference.set(text);
            final String displayText = StringUtils.formatText(text, false);
            if (3 == contentType) {
                // Type 3 text is converted to expression spans, falling back to the plain display
                // text when the conversion is empty.
                final CharSequence expressionString = ExpressionManager.getInstance().getExpressionString(displayText, ResourceUtils.getPixelSize(2131166539));
                if (TextUtils.isEmpty(expressionString)) {
                    spannableStringBuilder.append(displayText);
                } else {
                    spannableStringBuilder.append(expressionString);
                }
            } else {
                spannableStringBuilder.append(displayText);
            }
        }
        return spannableStringBuilder;
    }

    private static CharSequence getOtherCorpSummary(final WwRichmessage.OtherCorpMsg otherCorpMsg) {
        if (otherCorpMsg == null) {
            return "";
        }
        final long vid = otherCorpMsg.vid;
        final EnterpriseEntity enterpriseByVid = IEnterpriseMgr.get().getEnterpriseByVid(vid);
        // A known enterprise gives one string when the content is non-empty and another when it is
        // empty. An unknown vid gives "".
        if (enterpriseByVid != null && otherCorpMsg.content != null && otherCorpMsg.content.length > 0) {
            return ResourceUtils.getString(2131824478, enterpriseByVid.getDisplayName());
        }
        if (enterpriseByVid != null) {
            return ResourceUtils.getString(2131824477, enterpriseByVid.getDisplayName());
        }
        return "";
    }

    /**
     * A null mention gives "".
     */
    public static CharSequence getAtMessageSummary(final ConversationID conversationID, final WwRichmessage.AtMessage atMessage, final Paint paint) {
        if (atMessage == null) {
            return "";
        }
        return AppConfig2.formatAtMessageForEdit(atMessage.uin, conversationID, paint);
    }

    public static CharSequence getRichMessageSummary(final ConversationID conversationID, final WwRichmessage.RichMessage richMessage, final Paint paint) {
        return getRichMessageSummary(conversationID, richMessage, paint, true, false);
    }

    /**
     * Parts are walked in order, and any part that is not text, emoji or mention wipes what came
     * before it. For example, parts [text "a", text "b", image] yield only the image label, and
     * [image, text "a"] yield just "a", because the image part sets shouldClear again. An empty
     * messages array yields an empty builder.
     */
    public static CharSequence getRichMessageSummary(ConversationID conversationID, final WwRichmessage.RichMessage richMessage, final Paint paint, final boolean trimText, final boolean hideConversation) {
        if (richMessage == null) {
            return "";
        }
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // text parts are joined together; any other part replaces what was collected so far
        boolean shouldClear = true;
        for (int i = 0; i < richMessage.messages.length; ++i) {
            final WwRichmessage.Message message = richMessage.messages[i];
            if (shouldClear) {
                spannableStringBuilder.clear();
            }
            switch (message.contentType) {
                case 0:
                    // trimText applies only to type 0. Parts of types 3 and 9 are appended
                    // untrimmed.
                    if (trimText) {
                        spannableStringBuilder.append(parseAsTextMessageForMessageContent(message).toString().trim());
                    } else {
                        spannableStringBuilder.append(parseAsTextMessageForMessageContent(message).toString());
                    }
                    shouldClear = false;
                    continue;
                case 1:
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(ResourceUtils.getString(2131824521));
                    break;
                case 2:
                    try {
                        // The buffer is cleared before the file message is parsed, so a parse
                        // failure leaves this part's output empty, not the earlier text.
                        spannableStringBuilder.clear();
                        spannableStringBuilder.append(ResourceUtils.getString(2131824518, getFileName(WwRichmessage.FileMessage.parseFrom(message.data))));
                    } catch (Exception ex2) {
                        Logger2.t("MessageItem", "generateRichMessageSummary", "CONTENT_FILE", ex2);
                    }
                    break;
                case 3:
                    spannableStringBuilder.append(parseAsTextMessageForMessageContent(message));
                    shouldClear = false;
                    continue;
                case 5:
                    try {
                        final WwRichmessage.AtMessage parseFrom = WwRichmessage.AtMessage.parseFrom(message.data);
                        ConversationID atConversationID = conversationID;
                        // With hideConversation set, mentions are resolved against
                        // ConversationID(0L) instead of the caller's conversation. Because the
                        // parameter is reassigned, every later mention part uses the same ID.
                        if (hideConversation) {
                            atConversationID = new ConversationID(0L);
                        }
                        conversationID = atConversationID;
                        spannableStringBuilder.append(getAtMessageSummary(atConversationID, parseFrom, paint));
                        shouldClear = false;
                    } catch (Exception ex) {
                        Logger2.t("MessageItem", "generateRichMessageSummary", "CONTENT_AT", ex);
                        // A mention that fails to parse sets shouldClear, so the next part starts
                        // from an empty buffer instead of continuing the text run.
                        shouldClear = true;
                    }
                    continue;
                case 6:
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(getPlaceholderSummary((WwMessage.Message) null));
                    break;
                case 7:
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(ResourceUtils.getString(2131824526));
                    break;
                // Type 8 leaves the buffer untouched, but shouldClear is reset below, so the next
                // part still clears it.
                case 8:
                    break;
                case 9:
                    spannableStringBuilder.append(parseAsTextMessageForMessageContent(message));
                    shouldClear = false;
                    continue;
                default:
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(getContentTypeText(message.contentType));
                    break;
            }
            shouldClear = true;
        }
        return spannableStringBuilder;
    }

    /**
     * A marker string is inserted only when the text does not already contain the checked string.
     * When itemState is given, it stores count 107 and the wrapped text. Empty input returns ""
     * and leaves itemState untouched.
     */
    private static CharSequence wrapInviteHint(final CardModel.ItemState itemState, final CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        String string = "";
        if (TextUtils.indexOf(charSequence, ResourceUtils.getString(2131823799)) < 0) {
            string = ResourceUtils.getString(2131823798, "");
        }
        final CharSequence concat = TextUtils.concat(ResourceUtils.getString(2131829849, string), charSequence, ResourceUtils.getString(2131829850));
        if (itemState != null) {
            itemState.setCount(107);
            itemState.setText(concat);
        }
        return concat;
    }

    /**
     * The suffix is added only for other corps. Unknown users, empty input and an empty corp name
     * return the text unchanged. With maxTextLength 5, "abcdefgh" becomes "abcde..." before the
     * space and suffix. A non-positive limit disables that cut or the suffix ellipsizing.
     */
    public static CharSequence appendCorpNameSuffix(final CharSequence charSequence, final long userId, final long corpId, final String corpNameHint, final int maxSuffixLength, final int maxTextLength) {
        CharSequence charSequence2 = charSequence;
        if (!TextUtils.isEmpty(charSequence)) {
            charSequence2 = charSequence;
            if (!IEnterpriseMgr.get().isSelfCorp(corpId)) {
                final ConversationEngineDefine.ConversationUser conversationUser = ConversationManager.getInstance().getConversationUser(userId);
                if (conversationUser == null || conversationUser.getUser() == null) {
                    return charSequence;
                }
                String corpName;
                // WeChat strangers get a fixed label instead of a masked corp name.
                if (IContactManager.get().isWechatStranger(conversationUser.getUser())) {
                    corpName = ResourceUtils.getString(2131827344);
                }
                else {
                    corpName = IEnterpriseMgr.get().getMaskedCorpName(conversationUser.getUser(), false, corpNameHint);
                }
                charSequence2 = charSequence;
                if (!TextUtils.isEmpty(corpName)) {
                    CharSequence shortened;
                    if (maxTextLength > 0 && charSequence.length() > maxTextLength) {
                        shortened = TextUtils.concat(TextUtils.substring(charSequence, 0, maxTextLength), "...");
                    }
                    else {
                        shortened = charSequence;
                    }
                    if (maxSuffixLength > 0) {
                        charSequence2 = TextUtils.concat(shortened, " ", StringUtils.ellipsize(TextUtils.concat(ResourceUtils.getString(2131824052), corpName), maxSuffixLength));
                    }
                    else {
                        charSequence2 = TextUtils.concat(shortened, " ", ResourceUtils.getString(2131824052), corpName);
                    }
                }
            }
        }
        return charSequence2;
    }

    /**
     * An empty or null sender name returns the input unchanged.
     */
    public static CharSequence prependSenderName(final CharSequence sequence, final String senderName) {
        CharSequence sequence2 = sequence;
        if (!TextUtils.isEmpty(senderName)) {
            sequence2 = SpannableStringBuilder.valueOf(ResourceUtils.getString(2131824522, senderName)).append(sequence);
        }
        return sequence2;
    }

    /**
     * A null quote text becomes "". With empty content, or when the conversation item hides the
     * quote title, only the quote text is returned. A missing conversation item shows the header.
     */
    private static CharSequence wrapQuotedSummary(final CharSequence charSequence, final String quoteText, final long conversationItemId) {
        final CharSequence content = StringUtils.nullToEmpty(charSequence);
        final String text = StringUtils.emptyIfNull(quoteText);
        final ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationItemId);
        boolean hideQuoteHeader;
        if (conversationItem != null && conversationItem.isQuoteTitleHidden()) {
            hideQuoteHeader = true;
        }
        else {
            hideQuoteHeader = false;
        }
        CharSequence concat = text;
        if (!TextUtils.isEmpty(content)) {
            if (hideQuoteHeader) {
                concat = text;
            }
            else {
                concat = TextUtils.concat(ResourceUtils.getString(2131830044), ResourceUtils.getString(2131822837), content, ResourceUtils.getString(2131830045), ResourceUtils.getString(2131822837), text, ResourceUtils.getString(2131822837));
            }
        }
        return concat;
    }
}

package unnamed;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Message item typed over a MessageNano. buildMessageItems maps one message onto the item
 * subclasses chosen by its kind and content type.
 */
public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {

    /**
     * Builds the items that show one message. A non-null baseMessageItem2 is filled in place of a
     * new item, except for content types 45 and 58. In the split path the same instance is passed
     * for every part. The result is never null and may be empty.
     */
    public static List<BaseMessageItem2> buildMessageItems(BaseMessageItem2 baseMessageItem2, WwConversation.Conversation conversation, Message message) {
        // 50 is only the initial capacity and does not limit the list; most paths add at most one
        // item.
        List<BaseMessageItem2> arrayList = new ArrayList<>(50);
        // A null message or null info gives an empty list, never null.
        if (message == null) {
            return arrayList;
        }
        WwMessage.Message info = message.getInfo();
        if (info == null) {
            return arrayList;
        }
        // Type checks read the unwrapped info, while the builders below still receive the original
        // message.
        WwMessage.Message unwrapInfo = unwrapInfo(info);
        // localId and typeOf come from the conversation. They are used only by legacy builders,
        // the card and news type checks, and logging.
        long localId = ConversationItem2.getLocalId(conversation);
        int typeOf = ConversationItem2.getTypeOf(conversation);
        boolean isNotifyMessage = isNotifyMessage(unwrapInfo);
        // A message that is neither a notify message nor a system message falls through both
        // branches and yields an empty list.
        if (isNotifyMessage) {
            if (isNewUserMessage(unwrapInfo)) {
                BaseMessageItem2 baseMessageItem22 = null;
                switch (unwrapInfo.contentType) {
                    case 4:
                    case 36:
                        try {
                            boolean z2 = false;
                            BaseMessageItem2 newItem = baseMessageItem2;
                            if (baseMessageItem2 == null) {
                                newItem = new ExpandableMessageItem();
                                z2 = true;
                            }
                            baseMessageItem22 = createFromMessage(newItem, conversation, message);
                            // z2 is true only when this method made the item, so only then may it
                            // be swapped for a MultipleMessageItem. An item supplied by the caller
                            // is kept even for a mixed forward. The swap builds from the message a
                            // second time.
                            if (z2 && (baseMessageItem22 instanceof ExpandableMessageItem)
                                    && (baseMessageItem22.getRawMessage() instanceof WwRichmessage.ForwardMessages)
                                    && ((WwRichmessage.ForwardMessages) baseMessageItem22.getRawMessage()).isMixedMessage) {
                                baseMessageItem22 = createFromMessage(new MultipleMessageItem(), conversation, message);
                            }
                        } catch (Exception e) {
                            Logger2.log("MessageItem", new Object[]{"build", 4, e});
                        }
                        break;
                    // These cases have no try, so an exception from createFromMessage reaches the
                    // caller instead of being logged.
                    case 5:
                    case 17:
                    case 22:
                    case 23:
                    case 51:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new VideoMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 6:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new LocationMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2) {
                            Logger2.log("MessageItem", new Object[]{"build", 4, e2});
                        }
                        break;
                    case 7:
                    case 14:
                    case 19:
                    case 48:
                    case 63:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new FileMessageItem4();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 8:
                    case 15:
                    case 20:
                    case 34:
                    case 49:
                    case 221:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new FileMessageItem3();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 9:
                    case 16:
                    case 21:
                    case 50:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new VoiceMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 10:
                        // The three checks run in this order and the first match wins. A message
                        // that matches none leaves the item null, and nothing is added.
                        if (isMailMessage(message)) {
                            try {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new NewMailTipsMessageItem();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                            } catch (Exception e22) {
                                Logger2.log("MessageItem", new Object[]{"kAppContent isMail", e22});
                            }
                            break;
                        } else if (IAttendance.get().isAttendanceMessage(message)) {
                            try {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new CheckinPushCard();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                            } catch (Throwable th) {
                                Logger2.log("MessageItem", new Object[]{"kAppContent isAttendanceMessage", th});
                            }
                            break;
                        } else if (isAnnouncementMessage(message)) {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new AnnouncementMessageItem();
                            }
                            // Announcements are applied from the unwrapped content bytes, not
                            // built from the whole message.
                            baseMessageItem22 = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
                        }
                        break;
                    case 13:
                    case 78:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new LinkMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e222) {
                            Logger2.log("MessageItem", new Object[]{"build", 13, e222});
                        }
                        break;
                    case 25:
                        if (baseMessageItem2 == null) {
                            baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                        } else {
                            baseMessageItem2.attachMessage(message);
                            baseMessageItem22 = baseMessageItem2;
                        }
                        // Nothing in this case is caught, so any exception from building or
                        // applying the app card reaches the caller.
                        baseMessageItem22.applyNanoContent((MessageNano) getAppCardOf(unwrapInfo));
                        break;
                    case 26:
                    case 76:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new GeneralRedPacketMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222) {
                            Logger2.log("MessageItem", new Object[]{"build contentType kHongBaoMsg", unwrapInfo.contentType, e2222});
                        }
                        break;
                    case 28:
                        try {
                            WwRichmessage.ModifyEmailMessage parseFrom = WwRichmessage.ModifyEmailMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.setModifyEmailMessage(parseFrom);
                        } catch (Exception e22222) {
                            e22222.printStackTrace();
                        }
                        break;
                    // The item made here means the null check under case 29 is skipped. So 104
                    // ends up with WeChatFileLayoutItem, and 29 on its own gets
                    // DynamicExpressionMessageItem.
                    case 104:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new WeChatFileLayoutItem();
                        }
                        // falls through
                    case 29:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new DynamicExpressionMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 31:
                    case 32:
                    case 33:
                        try {
                            // The break inside the try leaves the switch. The Card path below
                            // therefore runs only when the content code is not an app card type.
                            if (isAppCardType(localId, getContentCode(message))) {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new AppCardMessageWithHeadItem();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                                break;
                            }
                            WwRichmessage.Card parseFrom2 = WwRichmessage.Card.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.setCard(parseFrom2);
                        } catch (Exception e222222) {
                            e222222.printStackTrace();
                        }
                        break;
                    case 35:
                        try {
                            // NewsMessageItem2 is used only when the code is neither an app card
                            // type nor a news type. Either of those types gives
                            // NewsMessageSimpleItem.
                            if (!isAppCardType(localId, getContentCode(message)) && !isNewsType(localId, getContentCode(message))) {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new NewsMessageItem2();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                                break;
                            }
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new NewsMessageSimpleItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222222) {
                            Logger2.log("MessageItem", new Object[]{"kAppNews", e2222222});
                        }
                        break;
                    case 37:
                        try {
                            WwRichmessage.API_RichMsg parseRichMessage2 = parseRichMessage2(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.applyNanoContent((MessageNano) parseRichMessage2);
                        } catch (Exception e22222222) {
                            Logger2.log("MessageItem", new Object[]{"kAppTextCard", e22222222});
                        }
                        break;
                    case 38:
                        try {
                            // As in cases 31 to 33, an app card code gets TextCardMessageItem. Any
                            // other code has the content parsed as API_TextCard and applied to a
                            // legacy item or to the caller's item.
                            if (isAppCardType(localId, getContentCode(message))) {
                                if (baseMessageItem2 == null) {
                                    baseMessageItem2 = new TextCardMessageItem();
                                }
                                baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                                break;
                            }
                            WwRichmessage.API_TextCard parseFrom3 = WwRichmessage.API_TextCard.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.applyNanoContent((MessageNano) parseFrom3);
                        } catch (Exception e222222222) {
                            Logger2.log("MessageItem", new Object[]{"kAppTextCard", e222222222});
                        }
                        break;
                    case 41:
                    case 88:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new PersonalCardItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222222222) {
                            Logger2.log("MessageItem", new Object[]{"kPersonalCard", e2222222222});
                        }
                        break;
                    case 42:
                        try {
                            CloudDiskMessages.CloudDiskAppMessage appMessage = CloudDiskMessages.CloudDiskAppMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.setCloudDiskHelperMsg(appMessage);
                        } catch (Exception e22222222222) {
                            Logger2.log("MessageItem", new Object[]{"kCloudDisk", e22222222222});
                        }
                        break;
                    case 43:
                    case 202:
                        try {
                            WwRichmessage.RichMessage parseFrom4 = WwRichmessage.RichMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.setRichMessage(parseFrom4);
                        } catch (Exception e222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kCheckinNotice", e222222222222});
                        }
                        break;
                    case 45:
                        try {
                            // A fresh base item is always built here, and any item passed in by
                            // the caller is ignored.
                            baseMessageItem22 = createFromMessage(new BaseMessageItem2(), conversation, message);
                        } catch (Exception e2222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build contentType kLishi", unwrapInfo.contentType, e2222222222222});
                        }
                        break;
                    case 46:
                        try {
                            WwRichmessage.API_TaskCard parseFrom5 = WwRichmessage.API_TaskCard.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.setTaskCardContent(parseFrom5);
                        } catch (Exception e22222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kAppTaskCard", e22222222222222});
                        }
                        break;
                    case 52:
                        try {
                            GrandLogin.VirtualRecommCorpVidInfo parseFrom6 = GrandLogin.VirtualRecommCorpVidInfo.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.setVirtualCorpInfo(parseFrom6);
                        } catch (Exception e222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kRecommendNewCorpCard", e222222222222222});
                        }
                        break;
                    case 54:
                    case 62:
                    case 64:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.applyNanoContent((MessageNano) parseLogReport(unwrapInfo));
                        } catch (Exception e2222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kLogReport", typeOf, e2222222222222222});
                        }
                        break;
                    case 55:
                    case 71:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.applyNanoContent((MessageNano) parseLogReport2(unwrapInfo));
                        } catch (Exception e22222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kLogReport", typeOf, e22222222222222222});
                        }
                        break;
                    case 57:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new InvoiceMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kInvoice", unwrapInfo.contentType, e222222222222222222});
                        }
                        break;
                    case 58:
                        try {
                            // A fresh base item is always built here, and any item passed in by
                            // the caller is ignored.
                            baseMessageItem22 = createFromMessage(new BaseMessageItem2(), conversation, message);
                        } catch (Exception e2222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build contentType kItilHongbaoMsg", unwrapInfo.contentType, e2222222222222222222});
                        }
                        break;
                    case 59:
                        try {
                            WwRichmessage.RichMessage parseFrom7 = WwRichmessage.RichMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.setRichMessage(parseFrom7);
                        } catch (Exception e22222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kItilHongBaoAdminMsg", e22222222222222222222});
                        }
                        break;
                    case 61:
                    case 65:
                        try {
                            WwCorppayment.WWCorpPaymentMsg parseFrom8 = WwCorppayment.WWCorpPaymentMsg.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.applyNanoContent((MessageNano) parseFrom8);
                        } catch (Exception e222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kCorpPay", e222222222222222222222});
                        }
                        break;
                    case 67:
                        try {
                            // The parsed value is dropped. The call only makes content that does
                            // not parse throw, so no item is built for it. parseFolderMessage then
                            // reads the content again.
                            CloudDiskMessages.CloudDiskFolderMessage.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.setCloudDiskFolder(parseFolderMessage(unwrapInfo));
                        } catch (Exception e2222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kCloudDiskFeedsMsg", e2222222222222222222222});
                        }
                        break;
                    case 68:
                        try {
                            WwRichmessage.API_SelectCard parseFrom9 = WwRichmessage.API_SelectCard.parseFrom(unwrapInfo.content);
                            if (baseMessageItem2 == null) {
                                baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                            } else {
                                baseMessageItem22 = baseMessageItem2;
                                baseMessageItem22.attachMessage(message);
                            }
                            baseMessageItem22.applyNanoContent((MessageNano) parseFrom9);
                        } catch (Exception e22222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kSurvey", e22222222222222222222222});
                        }
                        break;
                    case 69:
                        try {
                            RTXReplaceProtocol.WWVoteMsg parseVoteMsg = parseVoteMsg(unwrapInfo.content);
                            // A null parse result leaves baseMessageItem22 null, so nothing is
                            // added for this message.
                            if (parseVoteMsg == null) {
                                break;
                            }
                            byte[] bArr;
                            // Extensions are tried in the order card, end, op. The first one
                            // present decides both the bytes and the item class. If none is
                            // present, the bytes are null and the item stays as the caller passed
                            // it, which may be null.
                            if (parseVoteMsg.hasExtension(RTXReplaceProtocol.cardmsg)) {
                                bArr = MessageNano.toByteArray((RTXReplaceProtocol.WWVoteCardMsg) parseVoteMsg.getExtension(RTXReplaceProtocol.cardmsg));
                                baseMessageItem2 = baseMessageItem2 == null ? new VoteCardMessageItem() : baseMessageItem2;
                            } else if (parseVoteMsg.hasExtension(RTXReplaceProtocol.endmsg)) {
                                bArr = MessageNano.toByteArray((RTXReplaceProtocol.WWVoteEndAckMsg) parseVoteMsg.getExtension(RTXReplaceProtocol.endmsg));
                                baseMessageItem2 = baseMessageItem2 == null ? new VoteEndMessageItem() : baseMessageItem2;
                            } else if (parseVoteMsg.hasExtension(RTXReplaceProtocol.opmsg)) {
                                bArr = MessageNano.toByteArray((RTXReplaceProtocol.WWVoteOpAckMsg) parseVoteMsg.getExtension(RTXReplaceProtocol.opmsg));
                                baseMessageItem2 = baseMessageItem2 == null ? new VoteOpMessageItem() : baseMessageItem2;
                            } else {
                                bArr = null;
                            }
                            baseMessageItem22 = applyMessageWithBytes(baseMessageItem2, conversation, message, bArr);
                        } catch (Exception e222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build", 69, e222222222222222222222222});
                            baseMessageItem22 = null;
                        }
                        break;
                    case 72:
                        try {
                            if (baseMessageItem2 == null) {
                                // Without a caller item, MessageTypeUtil picks the class for this
                                // content type.
                                baseMessageItem2 = MessageTypeUtil.createItem(unwrapInfo, conversation);
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build", 72, e2222222222222222222222222});
                        }
                        break;
                    case 75:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new RichMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 80:
                        baseMessageItem22 = baseMessageItem2 == null ? new MarkdownMessageItem() : baseMessageItem2;
                        baseMessageItem22 = createFromMessage(baseMessageItem22, conversation, message);
                        break;
                    case 86:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new CollectionCardMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e22222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build", 86, e22222222222222222222222222});
                        }
                        break;
                    case 201:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new SimpleMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        }
                        break;
                    case 501:
                    case 507:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new AdminMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 502:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new RtxNotifyMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e222222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kRTXTeam", unwrapInfo.contentType, e222222222222222222222222222});
                        }
                        break;
                    case 505:
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new RtxSmsMessageItem();
                        }
                        baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        break;
                    case 506:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new RtxNotifyPlainMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e2222222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"kRTXBACKUP", unwrapInfo.contentType, e2222222222222222222222222222});
                        }
                        break;
                    case 1040:
                        try {
                            if (baseMessageItem2 == null) {
                                baseMessageItem2 = new CollectionOpNotifyMessageItem();
                            }
                            baseMessageItem22 = createFromMessage(baseMessageItem2, conversation, message);
                        } catch (Exception e22222222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"build", 1040, e22222222222222222222222222222});
                        }
                        break;
                    default:
                        try {
                            BaseMessageItem2 newsMessageSimpleItem = baseMessageItem2;
                            if (baseMessageItem2 == null) {
                                // Without a caller item, types known to the factory get their
                                // class from MessageTypeUtil, and all others fall back to
                                // ContentTypeMessageItem.
                                if (MessageTypeUtil.isFactoryType(unwrapInfo.contentType)) {
                                    newsMessageSimpleItem = MessageTypeUtil.createItem(unwrapInfo, conversation);
                                } else {
                                    newsMessageSimpleItem = new ContentTypeMessageItem();
                                }
                            }
                            baseMessageItem22 = createFromMessage(newsMessageSimpleItem, conversation, message);
                        } catch (Exception e222222222222222222222222222222) {
                            Logger2.log("MessageItem", new Object[]{"other message", unwrapInfo.contentType, e222222222222222222222222222222});
                        }
                        break;
                }
                // Only non-null items that are not recallable are kept. A caught failure in any
                // case above leaves the item null, so the list stays empty.
                if (baseMessageItem22 != null && !baseMessageItem22.isRecallable()) {
                    arrayList.add(baseMessageItem22);
                }
            } else {
                WwRichmessage.RichMessage richMessage = null;
                try {
                    // A parse failure is only logged. richMessage stays null, and the message is
                    // then handled as one item without a split.
                    richMessage = WwRichmessage.RichMessage.parseFrom(unwrapInfo.content);
                } catch (Exception e2222222222222222222222222222222) {
                    Logger2.log("MessageItem", new Object[]{"generate", e2222222222222222222222222222222});
                }
                // With no parts, the whole content becomes one item under DEFAULT_MESSAGE_SUB_ID.
                // For rich text, whether it is a quote decides between QuotedTextItem and
                // RichMessageItem2; anything else gets ContentTypeMessageItem.
                if (richMessage == null || richMessage.messages == null) {
                    BaseMessageItem2 newsMessageSimpleItem;
                    if (MessageEncryptUtil.isRichTextMessage(unwrapInfo)) {
                        if (baseMessageItem2 == null) {
                            if (isQuoteMessage(unwrapInfo)) {
                                baseMessageItem2 = new QuotedTextItem();
                            } else {
                                baseMessageItem2 = new RichMessageItem2();
                            }
                        }
                        newsMessageSimpleItem = applyMessageWithContent(baseMessageItem2, conversation, message, DEFAULT_MESSAGE_SUB_ID, unwrapInfo.content);
                    } else {
                        if (baseMessageItem2 == null) {
                            baseMessageItem2 = new ContentTypeMessageItem();
                        }
                        newsMessageSimpleItem = applyMessageWithContent(baseMessageItem2, conversation, message, DEFAULT_MESSAGE_SUB_ID, unwrapInfo.content);
                    }
                    if (newsMessageSimpleItem != null && !newsMessageSimpleItem.isRecallable()) {
                        arrayList.add(newsMessageSimpleItem);
                    }
                    return arrayList;
                }
                // Consecutive plain parts are merged into one item; every other part gets an item of its own.
                WwRichmessage.RichMessage richMessage2 = new WwRichmessage.RichMessage();
                ArrayList<WwRichmessage.Message> arrayList2 = new ArrayList<>();
                // Sub-ids start at 0 and go up by one for every item built in this loop, whether
                // or not that item is kept. Each id therefore matches the part's place in the
                // split. For part types 1, 1, 7, 2, the run of two gets sub-id 0, the type 7 part
                // gets 1 and the trailing run gets 2.
                int i = -1;
                for (int i2 = 0; i2 < richMessage.messages.length; i2++) {
                    WwRichmessage.Message message2 = richMessage.messages[i2];
                    switch (message2.contentType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 8:
                        case 9:
                        case 11:
                            arrayList2.add(message2);
                            break;
                        default:
                            // i3 holds the last sub-id used. It moves on only when a pending run
                            // is flushed, so the standalone part below always takes the id right
                            // after the flushed run.
                            int i3 = i;
                            BaseMessageItem2 baseMessageItem23;
                            // The pending run must be emitted before this part, or the items would
                            // come out of order relative to the parts.
                            if (arrayList2.size() > 0) {
                                richMessage2.messages = new WwRichmessage.Message[arrayList2.size()];
                                richMessage2.messages = arrayList2.toArray(richMessage2.messages);
                                if (baseMessageItem2 == null) {
                                    if (isQuoteMessage(unwrapInfo)) {
                                        baseMessageItem23 = new QuotedTextItem();
                                    } else {
                                        baseMessageItem23 = new RichMessageItem2();
                                    }
                                } else {
                                    baseMessageItem23 = baseMessageItem2;
                                }
                                i3 = i + 1;
                                BaseMessageItem2 applyMessageWithContent = applyMessageWithContent(baseMessageItem23, conversation, message, i3, MessageNano.toByteArray(richMessage2));
                                if (applyMessageWithContent != null && !applyMessageWithContent.isRecallable()) {
                                    arrayList.add(applyMessageWithContent);
                                }
                                // Clearing the run stops parts that were already emitted from
                                // being sent again with the next flush.
                                arrayList2.clear();
                            }
                            WwRichmessage.RichMessage richMessage3 = new WwRichmessage.RichMessage();
                            richMessage3.messages = new WwRichmessage.Message[]{message2};
                            if (baseMessageItem2 == null) {
                                if (isQuoteMessage(unwrapInfo)) {
                                    baseMessageItem23 = new QuotedTextItem();
                                } else {
                                    baseMessageItem23 = new RichMessageItem2();
                                }
                            } else {
                                baseMessageItem23 = baseMessageItem2;
                            }
                            i = i3 + 1;
                            BaseMessageItem2 applyMessageWithContent = applyMessageWithContent(baseMessageItem23, conversation, message, i, MessageNano.toByteArray(richMessage3));
                            if (applyMessageWithContent != null && !applyMessageWithContent.isRecallable()) {
                                arrayList.add(applyMessageWithContent);
                            }
                            // After this reset, the revoke path below serializes an empty
                            // container and not the run already sent.
                            richMessage2 = new WwRichmessage.RichMessage();
                            break;
                    }
                }
                // Parts still pending at the end become the last item. The revoked check runs only
                // when nothing is pending, which means the last part was standalone or there were
                // no parts at all.
                if (arrayList2.size() > 0) {
                    richMessage2.messages = new WwRichmessage.Message[arrayList2.size()];
                    richMessage2.messages = arrayList2.toArray(richMessage2.messages);
                    BaseMessageItem2 baseMessageItem23 = baseMessageItem2;
                    if (baseMessageItem2 == null) {
                        if (isQuoteMessage(unwrapInfo)) {
                            baseMessageItem23 = new QuotedTextItem();
                        } else {
                            baseMessageItem23 = new RichMessageItem2();
                        }
                    }
                    BaseMessageItem2 baseMessageItem25 = applyMessageWithContent(baseMessageItem23, conversation, message, i + 1, MessageNano.toByteArray(richMessage2));
                    if (baseMessageItem25 != null && !baseMessageItem25.isRecallable()) {
                        arrayList.add(baseMessageItem25);
                    }
                } else if (isRevokedMessage(message)) {
                    // updateRevokeContent is called only on an item made here. An item passed in
                    // by the caller is used as it is.
                    if (baseMessageItem2 == null) {
                        baseMessageItem2 = new BaseMessageItem2<>();
                        baseMessageItem2.updateRevokeContent();
                    }
                    // richMessage2 holds no parts here, because it was either never filled or was
                    // reset after the last standalone part. With an empty parts array, i is still
                    // -1 and the sub-id is 0. This item skips the isRecallable filter used
                    // everywhere else.
                    BaseMessageItem2 baseMessageItem25 = applyMessageWithContent(baseMessageItem2, conversation, message, i + 1, MessageNano.toByteArray(richMessage2));
                    if (baseMessageItem25 != null) {
                        arrayList.add(baseMessageItem25);
                    }
                }
            }
        } else if (isSystemMessage(unwrapInfo)) {
            BaseMessageItem2 newsMessageSimpleItem;
            // The tests run in this order and the first match picks the item class. A message that
            // satisfies several tests gets the class of the earliest one.
            if (isMeetingMessage(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemMessageItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isSpecialCode(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemNoticeItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isAppCodeMessage(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemAppCodeMessageItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isFileOrLink(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemTipsItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isSpecialContent(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new SystemRoomNoticeInfoMessageItem();
                }
                newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem2, conversation, message, unwrapInfo.content);
            } else if (isCode1027Message(unwrapInfo)) {
                // Unlike content type 69, no card extension is looked for here. Only end and op
                // pick an item class; otherwise the caller's item, possibly null, is applied with
                // null bytes. A null parse gives no item.
                RTXReplaceProtocol.WWVoteMsg parseVoteMsg2 = parseVoteMsg(unwrapInfo.content);
                if (parseVoteMsg2 != null) {
                    byte[] bArr2;
                    BaseMessageItem2 baseMessageItem24;
                    if (parseVoteMsg2.hasExtension(RTXReplaceProtocol.endmsg)) {
                        bArr2 = MessageNano.toByteArray((RTXReplaceProtocol.WWVoteEndAckMsg) parseVoteMsg2.getExtension(RTXReplaceProtocol.endmsg));
                        baseMessageItem24 = baseMessageItem2 == null ? new VoteEndMessageItem() : baseMessageItem2;
                    } else if (parseVoteMsg2.hasExtension(RTXReplaceProtocol.opmsg)) {
                        bArr2 = MessageNano.toByteArray((RTXReplaceProtocol.WWVoteOpAckMsg) parseVoteMsg2.getExtension(RTXReplaceProtocol.opmsg));
                        baseMessageItem24 = baseMessageItem2 == null ? new VoteOpMessageItem() : baseMessageItem2;
                    } else {
                        baseMessageItem24 = baseMessageItem2;
                        bArr2 = null;
                    }
                    newsMessageSimpleItem = applyMessageWithBytes(baseMessageItem24, conversation, message, bArr2);
                } else {
                    newsMessageSimpleItem = null;
                }
            } else if (isCode1040Message(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new CollectionOpNotifyMessageItem();
                }
                newsMessageSimpleItem = createFromMessage(baseMessageItem2, conversation, message);
            } else if (isFinancialTipsMessage(unwrapInfo)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = new FinancialTipsMessageItem();
                }
                newsMessageSimpleItem = createFromMessage(baseMessageItem2, conversation, message);
            } else if (MessageTypeUtil.isFactorySystemType(unwrapInfo.contentType)) {
                if (baseMessageItem2 == null) {
                    baseMessageItem2 = MessageTypeUtil.createItem(unwrapInfo, conversation);
                }
                newsMessageSimpleItem = createFromMessage(baseMessageItem2, conversation, message);
            } else {
                // As a fallback, a legacy item or the caller's item gets the raw content through
                // setOriginalData. A null item is skipped here and by the filter below.
                BaseMessageItem2 baseMessageItem22;
                if (baseMessageItem2 == null) {
                    baseMessageItem22 = createLegacyMessage(localId, typeOf, message);
                } else {
                    baseMessageItem2.attachMessage(message);
                    baseMessageItem22 = baseMessageItem2;
                }
                if (baseMessageItem22 != null) {
                    baseMessageItem22.setOriginalData(unwrapInfo.content);
                }
                newsMessageSimpleItem = baseMessageItem22;
            }
            // System items are kept only when getContent is neither null nor empty. isRecallable
            // is not checked on this path, unlike the notify path.
            if (newsMessageSimpleItem != null && !TextUtils.isEmpty(newsMessageSimpleItem.getContent())) {
                arrayList.add(newsMessageSimpleItem);
            }
        }
        return arrayList;
    }
}

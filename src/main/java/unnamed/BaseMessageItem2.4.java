package unnamed;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMessage;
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
import com.tencent.wework.msg.api.ConversationID;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {

    public static CharSequence generateForwardContent(long convId, WwRichmessage.ForwardMessage forwardMessage, boolean z, boolean withSender, boolean z2) {
        // A null forward yields an empty string; every other path returns the builder itself,
        // which may hold only the sender prefix.
        if (forwardMessage == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (withSender) {
            // The resolved sender name wins, with the stored senderName as fallback. If both are
            // empty, no "name: " prefix is written.
            String forwardSenderName = getForwardSenderName(new ConversationID(forwardMessage.convType, convId, forwardMessage.conversationId), forwardMessage, z2);
            if (TextUtils.isEmpty(forwardSenderName)) {
                forwardSenderName = forwardMessage.senderName;
            }
            if (!TextUtils.isEmpty(forwardSenderName)) {
                sb.append(forwardSenderName).append(": ");
            }
        }
        // Content types not listed below add nothing, so the result is just the sender prefix or
        // an empty builder.
        switch (forwardMessage.contenttype) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 26:
            case 29:
            case 58:
            case 76:
            case 80:
            case 104:
                WwRichmessage.RichMessage richExtension = (WwRichmessage.RichMessage) forwardMessage.getExtension(WwRichmessage.rICHMESSAGE);
                if (!IEnterpriseMgr.get().isSupportForceContinuousReceipt(ConversationService.getInstance().isConversationArchived(convId)) && forwardMessage.isReceipt) {
                }
                sb.append(generateRichContent(convId, richExtension, null, true, true));
                break;
            case 4:
            case 36:
                sb.append(CommonUtils.getString(2131824538));
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:
            case 103:
                sb.append(CommonUtils.getString(2131824544));
                if (isWechatVideo(forwardMessage.contenttype)) {
                    WwRichmessage.VideoMessage videoExtension = (WwRichmessage.VideoMessage) forwardMessage.getExtension(WwRichmessage.vIDEOMESSAGE);
                    if (videoExtension != null) {
                        // The placeholder text is already appended. This check only logs when the
                        // full video or its preview has no URL, no AES key and no auth key.
                        if ((CommonUtils.isNullOrEmpty(videoExtension.url) && CommonUtils.isNullOrEmpty(videoExtension.aesKey) && CommonUtils.isNullOrEmpty(videoExtension.wechatAuthKey)) || (CommonUtils.isNullOrEmpty(videoExtension.previewImgUrl) && CommonUtils.isNullOrEmpty(videoExtension.previewImgAesKey) && CommonUtils.isNullOrEmpty(videoExtension.wechatAuthKey))) {
                            LogUtil.log("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "url size", CommonUtils.getLength(videoExtension.url), "aeskey size", CommonUtils.getLength(videoExtension.aesKey), "auth key size", CommonUtils.getLength(videoExtension.wechatAuthKey), "size", videoExtension.size);
                            LogUtil.log("MessageItem", "generateForwardContent preview url size", CommonUtils.getLength(videoExtension.previewImgUrl), "preview aeskey size", CommonUtils.getLength(videoExtension.previewImgAesKey), "previewImgSize", videoExtension.previewImgSize);
                            break;
                        }
                    }
                }
                break;
            case 6:
                sb.append(CommonUtils.getString(2131824526));
                break;
            case 7:
            case 14:
            case 19:
            case 48:
            case 101:
                sb.append(CommonUtils.getString(2131824521));
                // Every path in this branch breaks, so image types never fall through into the
                // file cases below.
                if (!isWechatImage(forwardMessage.contenttype)) {
                    break;
                } else {
                    WwRichmessage.FileMessage imageExtension = (WwRichmessage.FileMessage) forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                    // Logs only when the extension exists and its URL, AES key and auth key are
                    // all empty. Otherwise it just breaks.
                    if (imageExtension == null || !CommonUtils.isNullOrEmpty(imageExtension.url) || !CommonUtils.isNullOrEmpty(imageExtension.aesKey) || !CommonUtils.isNullOrEmpty(imageExtension.wechatAuthKey)) {
                        break;
                    } else {
                        LogUtil.log("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "fileName", StringUtils.toLogString(imageExtension.fileName), "url size", CommonUtils.getLength(imageExtension.url), "aeskey size", CommonUtils.getLength(imageExtension.aesKey), "auth key size", CommonUtils.getLength(imageExtension.wechatAuthKey), "size", imageExtension.size);
                        break;
                    }
                }
            case 8:
            case 15:
            case 20:
            case 34:
            case 49:
            case 102:
            case 221:
                WwRichmessage.FileMessage fileExtension = (WwRichmessage.FileMessage) forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                // If there is no file extension, nothing is appended for file types, not even the
                // generic label.
                if (fileExtension != null) {
                    // For these file types, missing download fields are only logged. The file name
                    // is still shown.
                    if (isWechatFile(forwardMessage.contenttype) && CommonUtils.isNullOrEmpty(fileExtension.url) && CommonUtils.isNullOrEmpty(fileExtension.aesKey) && CommonUtils.isNullOrEmpty(fileExtension.wechatAuthKey)) {
                        LogUtil.log("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "fileName", StringUtils.toLogString(fileExtension.fileName), "url size", CommonUtils.getLength(fileExtension.url), "aeskey size", CommonUtils.getLength(fileExtension.aesKey), "auth key size", CommonUtils.getLength(fileExtension.wechatAuthKey));
                    }
                    sb.append(CommonUtils.getString(2131824518, StringUtils.bytesToString(fileExtension.fileName)));
                }
                break;
            case 9:
            case 16:
            case 21:
            case 50:
                sb.append(CommonUtils.getString(2131824545));
                break;
            case 13:
                WwRichmessage.LinkMessage linkExtension = (WwRichmessage.LinkMessage) forwardMessage.getExtension(WwRichmessage.lINKMESSAGE);
                if (linkExtension != null) {
                    // Mail documents are checked before the other document kinds, so the order of
                    // these branches decides which label a link gets.
                    if (LinkMessageHelper.hasMailDocumentId(linkExtension)) {
                        WwRichmessage.TcntDocumentMessage mailDocumentMessage = LinkMessageHelper.getMailDocumentMessage(linkExtension);
                        // The mail summary prefers mainidDesc and falls back to the title when it
                        // is empty.
                        String cP = StringUtils.bytesToString(mailDocumentMessage.mainidDesc);
                        if (StringUtils.isEmpty(cP)) {
                            cP = StringUtils.bytesToString(mailDocumentMessage.title);
                        }
                        sb.append(CommonUtils.getString(2131824542) + cP);
                        break;
                    } else if (LinkMessageHelper.isDocumentMessage(linkExtension)) {
                        // Type 1 documents use their own prefix and display title. Otherwise z
                        // chooses the raw description over the label-plus-title form, as in the
                        // plain link branch below.
                        String concat = LinkMessageHelper.getDocumentMessage(linkExtension).type == 1L ? CommonUtils.getString(2131825456) + LinkMessageHelper.getDocumentMessageShowTitle(linkExtension) : z ? StringUtils.bytesToString(linkExtension.description) : TextUtils.concat(CommonUtils.getString(2131824525), StringUtils.bytesToString(linkExtension.title)).toString();
                        sb.append(concat);
                        break;
                    } else if (LinkMessageHelper.isTcntDocumentMessage(linkExtension) || LinkMessageHelper.isMailDocumentMessage(linkExtension) || LinkMessageHelper.isTcnt2DocumentMessage(linkExtension)) {
                        // When several checks match, Tcnt wins over Mail, and Mail wins over
                        // Tcnt2.
                        WwRichmessage.TcntDocumentMessage tcnt2DocumentMessage = LinkMessageHelper.isTcntDocumentMessage(linkExtension) ? LinkMessageHelper.getTcntDocumentMessage(linkExtension) : LinkMessageHelper.isMailDocumentMessage(linkExtension) ? LinkMessageHelper.getMailDocumentMessage(linkExtension) : LinkMessageHelper.getTcnt2DocumentMessage(linkExtension);
                        sb.append(tcnt2DocumentMessage.docType == 1 ? CommonUtils.getString(2131824543) + StringUtils.bytesToString(tcnt2DocumentMessage.title) : CommonUtils.getString(2131824541) + StringUtils.bytesToString(tcnt2DocumentMessage.title));
                        break;
                    } else {
                        sb.append(z ? StringUtils.bytesToString(linkExtension.description) : TextUtils.concat(CommonUtils.getString(2131824525), StringUtils.bytesToString(linkExtension.title)).toString());
                        break;
                    }
                } else {
                    break;
                }
            case 69:
                sb.append(CommonUtils.getString(2131833775));
                break;
            case 78:
                sb.append(CommonUtils.getString(2131820883));
                WwRichmessage.LinkMessage linkExtension2 = (WwRichmessage.LinkMessage) forwardMessage.getExtension(WwRichmessage.lINKMESSAGE);
                if (linkExtension2 != null) {
                    WwRichmessage.WeAppMessage weAppMessage = LinkMessageHelper.getWeAppMessage(linkExtension2);
                    if (weAppMessage != null) {
                        sb.append(weAppMessage.title);
                        break;
                    }
                }
                break;
            case 123:
                WwRichmessage.ForwardMessages forwardMessages = (WwRichmessage.ForwardMessages) forwardMessage.getExtension(WwRichmessage.fORWARDMESSAGES);
                // When there is no nested extension, or no item can be built from it, the same
                // fallback string is used.
                if (forwardMessages == null) {
                    sb.append(CommonUtils.getString(2131824527));
                    break;
                } else {
                    // Nested forwards are summarised by building a message item and asking it for
                    // its summary.
                    BaseMessageItem2 createFromNano = createFromNano(forwardMessage.contenttype, forwardMessages);
                    if (createFromNano != null) {
                        sb.append(createFromNano.getSummary());
                        break;
                    } else {
                        sb.append(CommonUtils.getString(2131824527));
                        break;
                    }
                }
        }
        return sb;
    }

    public static CharSequence generateRichContent(long conversationId, WwRichmessage.RichMessage richMessage, Paint paint, boolean z, boolean z2) {
        return getRichMessageSummary(new ConversationID(conversationId), richMessage, paint, z, z2);
    }

    /**
     * Each tip writes its user names joined by a separator, then its tips text directly after with
     * nothing in between. Users whose name is empty are skipped. If the last one is skipped, the
     * text ends with the separator. Example: names a, b, c give "a", sep, "b", sep, "c", then the
     * tips.
     */
    public static CharSequence generateRoomTipsContent(long conversationId, WwRichmessage.RoomTipsList roomTipsList) {
        StringBuffer stringBuffer = new StringBuffer();
        if (roomTipsList != null) {
            for (WwRichmessage.RoomTips wwRichmessage$RoomTips : roomTipsList.tipslist) {
                if (wwRichmessage$RoomTips.vid != null && wwRichmessage$RoomTips.vid.length > 0) {
                    for (int i = 0; i < wwRichmessage$RoomTips.vid.length; i++) {
                        String userName = ConversationService.getInstance().getUserName(wwRichmessage$RoomTips.vid[i], conversationId, false, 2131834391);
                        if (!StringUtils.isEmpty(userName)) {
                            if (i < wwRichmessage$RoomTips.vid.length - 1) {
                                stringBuffer.append(userName).append(CommonUtils.getString(2131823799));
                            } else if (i == wwRichmessage$RoomTips.vid.length - 1) {
                                stringBuffer.append(userName);
                            }
                        }
                    }
                }
                if (!StringUtils.isEmpty(wwRichmessage$RoomTips.tips)) {
                    stringBuffer.append(wwRichmessage$RoomTips.tips);
                }
            }
        }
        return stringBuffer;
    }

    private static CharSequence getDigestText(long conversationId, CloudDiskFolderMessage cloudDiskFolderMessage) {
        String str = "";
        if (cloudDiskFolderMessage == null) {
            return str;
        }
        // A decode failure gives an empty digest rather than an exception.
        try {
            return EncodingUtil.decode(cloudDiskFolderMessage.abstract_);
        } catch (Exception e) {
            return str;
        }
    }

    private static CharSequence getMsgText(long conversationId, CloudDiskAppMessage cloudDiskAppMessage) {
        String str = "";
        if (cloudDiskAppMessage == null) {
            return str;
        }
        try {
            // Falls back from abstract to content to wording; on failure the last decoded text is kept
            str = EncodingUtil.decode(cloudDiskAppMessage.abstract_);
            if (StringUtils.isBlank(str)) {
                str = EncodingUtil.decode(cloudDiskAppMessage.content);
            }
            if (StringUtils.isBlank(str)) {
                str = EncodingUtil.decode(cloudDiskAppMessage.wording);
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Copy text comes first. A message summary or the first forwarded message is used only when
     * the copy text is empty.
     */
    public static CharSequence generateSummary2(long j, BaseMessageItem2 baseMessageItem2) {
        if (baseMessageItem2 == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(buildCopyText(baseMessageItem2));
        List buildForwardMessages2 = AppConfig2.buildForwardMessages(baseMessageItem2);
        if (CommonUtils.isEmpty(buildForwardMessages2)) {
            try {
                // If building the summary throws, whatever is already in the builder is returned,
                // which is empty on this path.
                if (stringBuilder.length() < 1) {
                    stringBuilder.append(buildMessageSummary(baseMessageItem2.getMessage().getInfo(), false, "", "", j, false, null));
                }
            } catch (Throwable e) {
                return stringBuilder;
            }
        } else if (stringBuilder.length() < 1) {
            // Only the first forwarded message is summarised. It uses conversation id 0 and no
            // sender prefix.
            stringBuilder.append(generateForwardContent(0, (WwRichmessage.ForwardMessage) buildForwardMessages2.get(0), false, false, true));
        }
        return stringBuilder;
    }

    /**
     * The TreeSet drops duplicate corp ids and keeps them in sorted order before they are joined.
     */
    private static CharSequence generateReceiversSummary(long conversationId, String[] strArr, boolean z, int i) {
        SpannableStringBuilder valueOf = SpannableStringBuilder.valueOf("");
        Set treeSet = new TreeSet();
        if (strArr != null) {
            // If the current account is among the receivers, the conversation's corp ids are used,
            // minus the account's own corp. Otherwise only external contacts among the numeric
            // receiver ids add their corp.
            if (CommonUtils.contains(strArr, String.valueOf(((IAccount) MK.service(IAccount.class)).getVid()))) {
                ConversationItem2 conversationItem = ConversationService.getInstance().getConversationItem(conversationId);
                if (conversationItem != null) {
                    // If the conversation item is missing, the set stays empty and an empty join
                    // is appended.
                    treeSet.addAll(conversationItem.getCorpIds());
                    treeSet.remove(((IAccount) MK.service(IAccount.class)).getCorpId());
                }
            } else {
                for (String str : strArr) {
                    if (StringUtils.isNumeric(str)) {
                        long longValue = Long.valueOf(str);
                        ContactManager.Contact contact = ConversationService.getInstance().getContact(longValue);
                        if (contact != null && contact.isExternal()) {
                            treeSet.add(contact.getCorpId());
                        }
                    }
                }
            }
        }
        valueOf.append(joinCorpNames(treeSet, z, i));
        return valueOf;
    }

    public static CharSequence generateDocumentDraftContent(WwConversation.DocumentDraft wwConversation$DocumentDraft) {
        // A draft without a docid gives an empty string, even if it has a title or summary.
        if (wwConversation$DocumentDraft == null || wwConversation$DocumentDraft.docid.length == 0) {
            return "";
        }
        String str = "";
        String cP = StringUtils.bytesToString(wwConversation$DocumentDraft.summary);
        String cP2 = StringUtils.bytesToString(wwConversation$DocumentDraft.title);
        // Only the low 16 bits of type are compared. For example, 0x10001 masks to 1 and 0x10002
        // to 2. Any other value gets no prefix.
        long j = wwConversation$DocumentDraft.type & 0xffffL;
        if (j == 1) {
            str = CommonUtils.getString(2131825456);
        } else if (j == 2) {
            str = CommonUtils.getString(2131825454);
        }
        // The title is preferred, and the summary is used only when the title is empty.
        return str + (StringUtils.isEmpty(cP2) ? cP : cP2);
    }

    private static CharSequence generateJournalContent(WwJournal.JournalAppMsgContent wwJournal$JournalAppMsgContent) {
        if (wwJournal$JournalAppMsgContent == null) {
            return "";
        }
        try {
            // Subtypes 1 and 2 return their title as stored, while subtype 3 decodes it first. A
            // missing sub-message throws a NullPointerException, which is caught and returns "".
            switch (wwJournal$JournalAppMsgContent.subtype) {
                case 1:
                    return wwJournal$JournalAppMsgContent.notify.title;
                case 2:
                    return wwJournal$JournalAppMsgContent.rtnotify.title;
                case 3:
                    return EncodingUtil.decode(wwJournal$JournalAppMsgContent.createnotify.title);
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static CharSequence generateConversationDraft(WwMessage.Message message, Paint paint) {
        if (message == null) {
            return "";
        }
        CharSequence charSequence = "";
        try {
            // If the content cannot be parsed, the error is logged and the text stays empty. The
            // flag prefix below is still applied.
            charSequence = getRichMessageSummary(ConversationID.fromMessage(message), WwRichmessage.RichMessage.parseFrom(message.content), paint);
        } catch (Exception e) {
            LogUtil.log("MessageItem", "generateConversationDraft", e);
        }
        if (isFlagSet(message)) {
            String string = CommonUtils.getString(2131829882);
            // Without a Paint the plain prefix string is used. With one, the marker from
            // AppConfig2 is used instead.
            charSequence = paint == null ? TextUtils.concat(string, charSequence) : TextUtils.concat(AppConfig2.getMarkerOne(), charSequence);
        }
        return charSequence;
    }

}

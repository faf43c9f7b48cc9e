package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage.ExtraContent;
import com.tencent.wework.foundation.model.pb.WwMessage.ExtraRoomHistoryMsg;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.API_RichMsg;
import com.tencent.wework.foundation.model.pb.WwRichmessage.API_TextCard;
import com.tencent.wework.foundation.model.pb.WwRichmessage.Card;
import com.tencent.wework.foundation.model.pb.WwRichmessage.ForwardMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.ForwardMessages;
import com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.Markdown;
import com.tencent.wework.foundation.model.pb.WwRichmessage.NewsMsg;
import com.tencent.wework.foundation.model.pb.WwRichmessage.PersonalCard;
import com.tencent.wework.foundation.model.pb.WwRichmessage.RichMessage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("NewApi")
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, TPFEventListener {

    static String TAG = "MessageManager";

    /**
     * Transfer progress holder. total starts at 1 and ratio is never derived from progress and
     * total; it changes only through setRatio.
     */
    public static class ProgressInfo {
        private long progress = 0;
        private long total = 1;
        private float ratio = 0;
        private long size = 0;

        public ProgressInfo(long progress, long total, long size) {
            this.progress = progress;
            this.total = total;
            this.size = size;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public long getSize() {
            return this.size;
        }

        public long getProgress() {
            return this.progress;
        }

        public float getRatio() {
            return this.ratio;
        }

        public long getTotal() {
            return this.total;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        /**
         * Values are passed in the order size, progress, total, ratio.
         */
        public String toString() {
            return StringUtils.format(Long.valueOf(this.size), Long.valueOf(this.progress), Long.valueOf(this.total), Float.valueOf(this.ratio));
        }
    }

    public interface EmojiCallback {
        void onEmojiProgress(String str, int i, int i2);

        void onEmojiLoaded(EmojiInfo emojiInfo);
    }

    /**
     * Builds the forward payload for one message. It returns null for a null or revoked item, for
     * an item whose isNameCardMessage() is false, and when no conversation can be found. Otherwise
     * it returns a non-empty list. Many branches rewrite contenttype to the type actually carried:
     * 0 or 2 for text built here, 13 for links, 29 for emotions.
     */
    public static List<WwRichmessage.ForwardMessage> generateForwardMessages(ConversationItem convItem, BaseMessageItem item, boolean fromDetail, boolean useWorkDocText, boolean isFromRedEvenlope, Collection<Integer> emojiTypes) {
        WwRichmessage.RichMessage payload;
        if (item == null || item.isRevoked()) {
            return null;
        }
        if (!item.isNameCardMessage()) {
            return null;
        }
        if (convItem == null) {
            convItem = ConversationManager.getInstance().getConversationById(item.getConversationID());
        }
        if (convItem == null) {
            return null;
        }
        ArrayList<ForwardMessage> forwardMesageList = new ArrayList();
        ForwardMessage forwardMsgBuilder = new ForwardMessage();
        forwardMsgBuilder.contenttype = item.getContentType();
        forwardMsgBuilder.uin = item.getUin();
        // The narrowing cast keeps only the low 32 bits of the long message time.
        forwardMsgBuilder.time = (int) item.getMsgTime();
        forwardMsgBuilder.isReceipt = item.isShowReceiptStatus();
        forwardMsgBuilder.convType = convItem.getConversationType();
        forwardMsgBuilder.conversationId = convItem.getRemoteId();
        // corpId and the corp-name lookup below both take item.getTimestamp(), as written.
        forwardMsgBuilder.corpId = item.getTimestamp();
        forwardMsgBuilder.corpName = IEnterpriseMgr.get().getExternalCorpShortName(item.getUin(), IEnterpriseMgr.get().getCorpName(item.getTimestamp()));
        ExtraContent extraContent = item.getExtraContent();
        // The room-history extension's originalAppinfo takes precedence over the raw extra bytes.
        // When neither is present, appinfo keeps its default value.
        if (extraContent == null || !extraContent.hasExtension(WwMessage.roomhistorymsg)) {
            if (item.getExtraBytes() != null) {
                forwardMsgBuilder.appinfo = item.getExtraBytes();
                Logger.info(TAG, "generateForwardMessage appinfo", ResourceUtils.getLength(forwardMsgBuilder.appinfo));
            }
        } else {
            forwardMsgBuilder.appinfo = ((ExtraRoomHistoryMsg) extraContent.getExtension(WwMessage.roomhistorymsg)).originalAppinfo;
            Logger.info(TAG, "generateForwardMessage extension appinfo", ResourceUtils.getLength(forwardMsgBuilder.appinfo));
        }
        if (!convItem.hasWechatMember()) {
            convItem.isWechat();
        }
        Logger.debug(TAG, "generateForwardMessage", "forwardMsgBuilder.corpId", forwardMsgBuilder.corpId, "forwardMsgBuilder.corpName", forwardMsgBuilder.corpName);
        // The sender name falls back to the name of the conversation matching this remote id.
        // senderName stays unset when both lookups give an empty value.
        String name = ConversationManager.getInstance().getUserName(forwardMsgBuilder.uin, 8, 0L);
        if (TextUtils.isEmpty(name)) {
            ConversationItem item3 = ConversationManager.getInstance().findConversationByRemoteId(forwardMsgBuilder.conversationId);
            if (item3 != null) {
                name = item3.getName();
            }
        }
        if (!TextUtils.isEmpty(name)) {
            forwardMsgBuilder.senderName = name;
        }
        // The avatar falls back to the conversation's self avatar. senderAvatarUrl stays unset
        // when both are empty.
        String img = ConversationManager.getInstance().getUserPhotoUrlWithoutUpdate(forwardMsgBuilder.uin, new UserSceneType(8, 0L));
        if (TextUtils.isEmpty(img)) {
            img = ConversationManager.getInstance().getConversationSelfAvatarUrl(forwardMsgBuilder.conversationId, true);
        }
        if (!TextUtils.isEmpty(img)) {
            forwardMsgBuilder.senderAvatarUrl = img;
        }
        int contentType = item.getContentType();
        switch (contentType) {
            case 4:
            case 36:
            case 123:
                if (item.getRawMessage() instanceof ForwardMessages) {
                    ForwardMessages msgs = (ForwardMessages) item.getRawMessage();
                    // The item's own ForwardMessages object is trimmed and then attached. If the
                    // raw message has another type, no extension is attached.
                    trimForwardMessage(msgs, 2);
                    forwardMsgBuilder.setExtension(WwRichmessage.fORWARDMESSAGES, msgs);
                    break;
                }
                break;
            case 6:
                WwRichmessage.LocationMessage locationContent = item.getLocationContent();
                forwardMsgBuilder.setExtension(WwRichmessage.lOCATIONMESSAGE, locationContent);
                break;
            case 7:
            case 8:
            case 14:
            case 15:
            case 19:
            case 20:
            case 48:
            case 49:
            case 101:
            case 102:
            case 221:
                WwRichmessage.FileMessage fileBuilder = item.getFileContent();
                updateFileMsgPath(fileBuilder, item.getContentType());
                forwardMsgBuilder.setExtension(WwRichmessage.fILEMESSAGE, fileBuilder);
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:
            case 103:
                WwRichmessage.VideoMessage videoContent = item.getVideoContent();
                updateVideoMsgPath(videoContent, item.getContentType());
                forwardMsgBuilder.setExtension(WwRichmessage.vIDEOMESSAGE, videoContent);
                break;
            case 13:
                LinkMessage docLink = item.getLinkMessage();
                // Documents turn into text only when useWorkDocText is set. Otherwise a document
                // link falls through to the mail check and then to a plain link forward. If
                // getDocumentMessage returns null, nothing is attached and contenttype stays 13.
                if (LinkMessageHelper.isDocument(docLink) && useWorkDocText) {
                    // Documents are forwarded as plain text: title/description or summary, plus one line per picture
                    WwRichmessage.DocumentMessage documentMessage = LinkMessageHelper.getDocumentMessage(docLink);
                    if (documentMessage != null) {
                        StringBuilder documentBuilder = new StringBuilder();
                        documentBuilder.append(ResourceUtils.getString(2131825456));
                        if (documentMessage.type == 1L) {
                            documentBuilder.append(StringUtil.toSafeString(docLink.title));
                            // The separator goes in only when both title and description are
                            // non-empty. Title "A" with an empty description gives "A" with no
                            // trailing newline.
                            if (docLink.title.length > 0 && docLink.description.length > 0) {
                                documentBuilder.append("\n");
                            }
                            documentBuilder.append(StringUtil.toSafeString(docLink.description));
                        } else if (documentMessage.type == 2L) {
                            documentBuilder.append(LinkMessageHelper.buildDocumentText(docLink));
                        }
                        // One placeholder line is added per picture URL. Three pictures add three
                        // lines after the text.
                        for (int i = 0; i < documentMessage.picurl.length; i++) {
                            documentBuilder.append("\n");
                            documentBuilder.append(ResourceUtils.getString(2131824521));
                        }
                        payload = buildTextualMessage(documentBuilder.toString());
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                        forwardMsgBuilder.contenttype = 2;
                    }
                    break;
                }
                if (LinkMessageHelper.isMailDocument(docLink)) {
                    StringBuilder mailBuilder = new StringBuilder();
                    mailBuilder.append(ResourceUtils.getString(2131825409));
                    mailBuilder.append(StringUtils.toPlainText(LinkMessageHelper.getMailDocumentMessage(docLink).title));
                    payload = buildTextualMessage(mailBuilder);
                    forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                    forwardMsgBuilder.contenttype = 2;
                    break;
                }
                forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, item.getLinkMessage());
                break;
            case 31:
            case 33:
                Card card = item.getCard();
                if (card != null) {
                    LinkMessage[] appCardLinks = BaseMessageItem.convertCardToLinks(card);
                    if (appCardLinks != null) {
                        for (LinkMessage link : appCardLinks) {
                            try {
                                // Each link needs its own ForwardMessage, so the builder is
                                // deep-copied by a serialize and parse round trip before it is
                                // changed. Without the copy, every list entry would be the same
                                // object, and each later setExtension would overwrite the link of
                                // the entries already added. Every copy keeps the shared sender,
                                // conversation and appinfo fields set above.
                                forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                                forwardMsgBuilder.contenttype = 13;
                                forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, link);
                                forwardMesageList.add(forwardMsgBuilder);
                            } catch (Exception e) {
                                Logger.debug(TAG, "kCardApp", e);
                            }
                        }
                        break;
                    }
                }
                break;
            case 32:
                Card pcCard = item.getCard();
                if (pcCard != null) {
                    try {
                        payload = buildTextualMessage(StringUtils.formatText(pcCard.text));
                        // The copy is not added to the list here; the final fallback adds it. If
                        // the parse throws, the builder keeps its original contenttype and has no
                        // rich-message extension.
                        forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                        forwardMsgBuilder.contenttype = 0;
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                        break;
                    } catch (Exception e2) {
                        Logger.debug(TAG, "kCardPc", e2);
                        break;
                    }
                }
                break;
            case 34:
                StringBuilder buildtext = new StringBuilder();
                buildtext.append("[");
                buildtext.append(item.getContent());
                buildtext.append("]");
                payload = buildTextualMessage(buildtext);
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                // The content is wrapped in brackets, so "abc" is forwarded as "[abc]".
                forwardMsgBuilder.contenttype = 0;
                break;
            case 35:
                MessageNano newsMsg = item.getRawMessage();
                if (newsMsg instanceof NewsMsg) {
                    for (LinkMessage link2 : BaseMessageItem.convertNewsToLinks((NewsMsg) newsMsg)) {
                        try {
                            forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                            forwardMsgBuilder.contenttype = 13;
                            forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, link2);
                            forwardMesageList.add(forwardMsgBuilder);
                        } catch (Exception e22) {
                            Logger.debug(TAG, "kAppNews", e22);
                        }
                    }
                    break;
                }
                break;
            case 37:
                MessageNano richMsg = item.getRawMessage();
                if (richMsg instanceof API_RichMsg) {
                    try {
                        payload = buildTextualMessage(StringUtils.formatText(((API_RichMsg) richMsg).msg));
                        forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                        forwardMsgBuilder.contenttype = 0;
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                        break;
                    } catch (Exception e222) {
                        Logger.debug(TAG, "kAppRichMsg", e222);
                        break;
                    }
                }
                break;
            case 38:
                MessageNano textCard = item.getRawMessage();
                if (textCard instanceof API_TextCard) {
                    LinkMessage textCardLink = BaseMessageItem.toLinkMessage((API_TextCard) textCard);
                    try {
                        forwardMsgBuilder = WwRichmessage.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsgBuilder));
                        forwardMsgBuilder.contenttype = 13;
                        forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, textCardLink);
                        forwardMesageList.add(forwardMsgBuilder);
                        break;
                    } catch (Exception e2222) {
                        Logger.debug(TAG, "kAppTextCard", e2222);
                        break;
                    }
                }
                break;
            case 26:
            case 58:
            case 76:
                StringBuilder locationBuilder = new StringBuilder();
                locationBuilder.append(ResourceUtils.getString(R.string.chat_channel_content_here));
                payload = buildTextualMessage(locationBuilder);
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                forwardMsgBuilder.contenttype = 2;
                break;
            case 69:
                StringBuilder sharelocationBuilder = new StringBuilder();
                sharelocationBuilder.append(ResourceUtils.getString(R.string.appcenter_location_share));
                payload = buildTextualMessage(sharelocationBuilder);
                forwardMsgBuilder.contenttype = 2;
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                break;
            case 78:
                forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, item.getLinkMessage());
                // This forwards a link extension but keeps contenttype 78 instead of 13.
                forwardMsgBuilder.contenttype = 78;
                break;
            case 80:
                MessageNano markdown = item.getRawMessage();
                if (markdown instanceof Markdown) {
                    Markdown md = (Markdown) markdown;
                    if (md != null) {
                        payload = buildTextualMessage(StringUtils.formatText(md.content));
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                        // This attaches text but keeps contenttype 80.
                        forwardMsgBuilder.contenttype = 80;
                        break;
                    }
                }
                break;
            case 86:
                StringBuilder smartTableMsgString = new StringBuilder();
                smartTableMsgString.append(ResourceUtils.getString(R.string.app_table_name));
                payload = buildTextualMessage(smartTableMsgString);
                forwardMsgBuilder.contenttype = 2;
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                break;
            case 87:
                StringBuilder docMsgString = new StringBuilder();
                docMsgString.append(ResourceUtils.getString(R.string.doc_link_mgr));
                payload = buildTextualMessage(docMsgString);
                forwardMsgBuilder.contenttype = 2;
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                break;
            case 88:
                MessageNano pcardMsg = item.getRawMessage();
                if (pcardMsg instanceof PersonalCard) {
                    PersonalCard personalCard = (PersonalCard) pcardMsg;
                    StringBuilder sb = new StringBuilder();
                    sb.append(ResourceUtils.getString(R.string.appcenter_contact_card));
                    sb.append(StringUtil.toSafeString(personalCard.name));
                    payload = buildTextualMessage(sb.toString());
                    forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                    forwardMsgBuilder.contenttype = 0;
                    break;
                }
                break;
            case 29:
            case 104:
                WwRichmessage.EmotionMessage emotionContent = item.getEmotionContent();
                Collection<Integer> collection = emojiTypes;
                // Types listed in emojiTypes are forwarded as real emotions, and both 29 and 104
                // are sent as 29. Other types fall back to a text label. The emotion's own
                // description is used only when sourceType is 1, and the generic attachment label
                // is used otherwise, including when the content is null.
                if (ResourceUtils.toSet(collection).contains(Integer.valueOf(item.getContentType()))) {
                    forwardMsgBuilder.setExtension(WwRichmessage.eMOTIONMESSAGE, emotionContent);
                    forwardMsgBuilder.contenttype = 29;
                    break;
                }
                StringBuilder emotionBuilder = new StringBuilder();
                if (emotionContent == null || emotionContent.sourceType != 1) {
                    emotionBuilder.append(ResourceUtils.getString(R.string.chat_msg_b_key, ResourceUtils.getString(R.string.chat_msg_item_attachment_emotion)));
                } else {
                    emotionBuilder.append(ResourceUtils.getString(R.string.chat_msg_b_key, StringUtils.formatText(emotionContent.description)));
                }
                payload = buildTextualMessage(emotionBuilder);
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                forwardMsgBuilder.contenttype = 2;
                break;
            case 0:
            case 2:
                // Quote text is used only when forwarding from the detail view. contenttype keeps
                // the item's original 0 or 2.
                if (fromDetail && (item instanceof QuotedTextItem)) {
                    StringBuilder textBulider = new StringBuilder();
                    textBulider.append(((QuotedTextItem) item).buildQuoteText());
                    payload = buildTextualMessage(textBulider);
                    forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                } else if (item.getRawMessage() instanceof RichMessage) {
                    // An appointment conversion, when it yields a message with info, replaces the
                    // item's own rich message. If the conversion returns null or has no info, the
                    // raw RichMessage is used. A parse failure leaves no rich-message extension
                    // attached.
                    Message msg = convertMakeAppointmentMessage(item.getMessage());
                    try {
                        WwRichmessage.RichMessage apoinmentRichMag;
                        if (msg != null && msg.getInfo() != null) {
                            apoinmentRichMag = WwRichmessage.RichMessage.parseFrom(msg.getInfo().content);
                        } else {
                            apoinmentRichMag = (RichMessage) item.getRawMessage();
                        }
                        forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, apoinmentRichMag);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                break;
            case 45:
                payload = buildTextualMessage(buildRedEnvelopeText(item.getLishiContent()));
                forwardMsgBuilder.setExtension(WwRichmessage.rICHMESSAGE, payload);
                forwardMsgBuilder.contenttype = 2;
                break;
            default:
                // Supported types are rebuilt as a link (type 13) from the item's title,
                // description, URL and picture bytes. Unsupported types keep only the shared
                // fields and their original contenttype.
                if (item.isSupportedType()) {
                    LinkMessage linkMessage = BaseMessageItem.createLinkMessageFromBytes(item.getTitleBytes(), item.getDescriptionBytes(), item.getUrlBytes(), item.getPicUrlBytes());
                    forwardMsgBuilder.contenttype = 13;
                    forwardMsgBuilder.setExtension(WwRichmessage.lINKMESSAGE, linkMessage);
                    break;
                }
                break;
        }
        // Only the multi-link branches (card, news, text card) fill the list themselves. Every
        // other branch, including a failed or skipped conversion, ends here, and the single
        // builder is added. So a non-null result always has at least one entry. A card or news
        // item that yields no links still gets forwarded with only the shared fields.
        if (ResourceUtils.isEmpty((Collection) forwardMesageList)) {
            forwardMesageList.add(forwardMsgBuilder);
        }
        return forwardMesageList;
    }

}

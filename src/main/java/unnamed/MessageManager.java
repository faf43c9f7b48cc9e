/*
 * Forwards one existing message into a target conversation and holds a few related chat helpers.
 * forwardMessage2 rejects sources it cannot forward, turns the source into one or more serialized
 * protobuf payloads according to its content type, and wraps each payload in a new Message. It
 * passes each Message through MessageEncryptUtil.transformThirdKeyMessage, and inside that
 * callback splits the result into the messages actually sent through sendMessage. Send results
 * come back per message through the caller's ISendMessageCallback. The remaining statics and every
 * instance override hand their work straight to AppConfig2 or AppConfig2.getInstance().
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.foundation.callback.CryptMessageVctListCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.API_RichMsg;
import com.tencent.wework.foundation.model.pb.WwRichmessage.API_TextCard;
import com.tencent.wework.foundation.model.pb.WwRichmessage.Card;
import com.tencent.wework.foundation.model.pb.WwRichmessage.EmotionMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.ForwardMessages;
import com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.LocationMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.Markdown;
import com.tencent.wework.foundation.model.pb.WwRichmessage.NewsMsg;
import com.tencent.wework.foundation.model.pb.WwRichmessage.PersonalCard;
import com.tencent.wework.foundation.model.pb.WwRichmessage.RichMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.statistics.SS;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The Handler.Callback and TPFEventListener methods at the end pass straight through to
 * AppConfig2.getInstance(); the forwarding helpers are static and need no instance.
 */
@SuppressLint("NewApi")
public class MessageManager extends BaseMessageManager implements Handler.Callback, TPFEventListener {
    /**
     * Used as the first argument of every Logger2 call in this class, including those made from
     * the anonymous callbacks through MessageManager.TAG.
     */
    static String TAG = "MessageManager";

    /**
     * Plain holder for a transfer's size, progress, total and ratio; nothing here computes one
     * value from the others.
     */
    public static class ProgressInfo {
        private long total = 1;
        private long progress = 0;
        /**
         * Not derived from progress and total; it stays 0.0 until setRatio is called.
         */
        private float ratio = 0.0f;
        private long size = 0;

        /**
         * The argument order (progress, total, size) differs from both the field order and
         * toString's order: new ProgressInfo(30, 100, 2048) gives progress 30, total 100 and size
         * 2048.
         */
        public ProgressInfo(long progress2, long total2, long size2) {
            this.progress = progress2;
            this.total = total2;
            this.size = size2;
        }

        public void setRatio(float ratio2) {
            this.ratio = ratio2;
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

        public void setProgress(long progress2) {
            this.progress = progress2;
        }

        public void setTotal(long total2) {
            this.total = total2;
        }

        @Override
        public String toString() {
            // Joins the fields in the order size, progress, total, ratio, so the example above
            // with no ratio set yields 2048, 30, 100 and 0.0 in that order.
            return StringUtils.join(new Object[]{this.size, this.progress, this.total, this.ratio});
        }
    }

    /**
     * A loader hands back the finished EmojiInfo through onEmojiLoaded and reports progress
     * through onEmojiProgress with a string and two ints.
     */
    public interface EmojiCallback {
        void onEmojiLoaded(EmojiInfo emojiInfo);

        void onEmojiProgress(String str, int i, int i2);
    }

    /**
     * Returns false, with nothing sent, if the source is rejected or no payload can be built. It
     * returns true once every payload has been handed to the encryption transform, so true does
     * not mean anything was delivered. Outcomes arrive later through callback, which can fire once
     * per sent message, so a forward that is split into several messages produces several results.
     */
    public static boolean forwardMessage2(Context context, long targetConversationId, BaseMessageItem2 srcMessage, long selectSubId, final SendExtraInfo exParams, final ISendMessageCallback callback) {
        // The checkSelfExit test runs only when context is non-null, so a null context skips it. A
        // null source and a failed exit check both log the same "null" warning.
        if (srcMessage == null || (context != null && checkSelfExit(context, targetConversationId))) {
            Logger2.warn(TAG, "forwardMessage", "null");
            return false;
        }
        // Sources that are not displayable are refused before any lookup, and the log records
        // their content type and id.
        if (!srcMessage.isDisplayable2()) {
            Logger2.warn(TAG, "forwardMessage", "not support", Integer.valueOf(srcMessage.getContentType()), srcMessage.getId());
            return false;
        }
        // Held in a final local because the transform and send callbacks below read it after this
        // method has returned.
        final ConversationItem2 targetConversationItem = ConversationManager.getInstance().getConversationItem(targetConversationId);
        if (targetConversationItem == null) {
            Logger2.warn(TAG, "forwardMessage", "conversation is nul");
            return false;
        } else if (srcMessage.isExpired()) {
            // Of the early returns in this method, this is the only one that shows the user
            // anything; the others only log.
            ToastUtil.show(2131823894);
            return false;
        } else {
            Logger2.debug(TAG, "forwardMessage", "selectSubId", Long.valueOf(selectSubId), srcMessage.toString());
            // Either a single serialized content or a list of contents (one message per entry)
            byte[] paramContentBytes = null;
            // When a case fills this array, every element becomes its own message and
            // paramContentBytes is not used by the send loop.
            byte[][] array = null;
            // When isNewUser() is false, only two kinds of source are forwarded: quoted text,
            // which is rebuilt as plain text, and a source whose raw message is a RichMessage.
            // Anything else leaves both buffers null, and the method returns false at the
            // unsupported check.
            if (!srcMessage.isNewUser()) {
                if (srcMessage instanceof QuotedTextItem) {
                    RichMessage richMessage = buildTextualMessage(srcMessage.getContent());
                    // An empty quote is replaced by a fixed resource string, so the forwarded text
                    // is never the empty quoted content.
                    if (((QuotedTextItem) srcMessage).isQuoteEmpty()) {
                        richMessage = buildTextualMessage(ResourceUtils.getString(2131824537));
                    }
                    if (richMessage != null) {
                        paramContentBytes = RichMessage.toByteArray(richMessage);
                    }
                } else if (srcMessage.getRawMessage() instanceof RichMessage) {
                    // The raw RichMessage goes through normalizeMessage before it is serialized,
                    // so the normalized form is what gets forwarded.
                    paramContentBytes = MessageNano.toByteArray(BaseMessageItem2.normalizeMessage((RichMessage) srcMessage.getRawMessage()));
                }
            } else {
                // Each case sets paramContentBytes to a single serialized protobuf, except the
                // card and news cases, which can set array to one payload per link. A case that
                // finds nothing leaves both buffers null.
                switch (srcMessage.getContentType()) {
                    case 4:
                    case 36:
                        // castOrNull leaves rawMessages null if the raw message is not a
                        // ForwardMessages, and then this case forwards nothing.
                        ForwardMessages rawMessages = (ForwardMessages) ResourceUtils.castOrNull(srcMessage.getRawMessage());
                        if (rawMessages != null) {
                            ForwardMessages pbForwardMessages = rawMessages;
                            try {
                                // Serializing and parsing back yields a separate object, so
                                // setting messageTitle below does not change the source item's raw
                                // message.
                                pbForwardMessages = ForwardMessages.parseFrom(MessageNano.toByteArray(rawMessages));
                                // Whether the title is replaced depends on the convType of the
                                // first inner message. The new title is built from a resource
                                // string and the isHistoryForward flag.
                                if (ConversationItem2.isGroup(rawMessages.messages[0].convType)) {
                                    pbForwardMessages.messageTitle = BaseMessageItem2.getForwardMessageTitle(ResourceUtils.getString(2131823887), rawMessages.isHistoryForward).getBytes();
                                }
                            } catch (Exception e) {
                                // fall back to whatever copy is available
                            } finally {
                                // If parseFrom throws, pbForwardMessages still refers to
                                // rawMessages and the unmodified source is serialized. If the
                                // title step throws after a successful parse, the parsed copy is
                                // sent without the new title.
                                if (pbForwardMessages != null) {
                                    paramContentBytes = MessageNano.toByteArray(pbForwardMessages);
                                }
                            }
                        }
                        break;
                    case 5:
                    case 17:
                    case 22:
                    case 23:
                    case 51:
                    case 103:
                        VideoMessage videoMessage = srcMessage.getVideoContent();
                        if (videoMessage != null) {
                            // Runs before serialization, so whatever it sets on videoMessage ends
                            // up in the forwarded bytes.
                            updateVideoMsgPath(videoMessage, srcMessage.getContentType());
                            paramContentBytes = MessageNano.toByteArray(videoMessage);
                        }
                        break;
                    case 6:
                        LocationMessage locationMessage = srcMessage.getLocationContent();
                        if (locationMessage != null) {
                            paramContentBytes = MessageNano.toByteArray(locationMessage);
                        }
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
                        FileMessage fileMessage = srcMessage.getFileContent();
                        if (fileMessage != null) {
                            // Like the video case, the file message is adjusted first through
                            // AppConfig2.updateFileMsgPath and then serialized.
                            updateFileMsgPath(fileMessage, srcMessage.getContentType());
                            paramContentBytes = MessageNano.toByteArray(fileMessage);
                        }
                        break;
                    case 13:
                    case 78:
                        LinkMessage linkMessage = srcMessage.getLinkMessage();
                        if (linkMessage != null) {
                            paramContentBytes = MessageNano.toByteArray(linkMessage);
                        }
                        break;
                    case 29:
                    case 104:
                        EmotionMessage emotionMessage = srcMessage.getEmotionContent();
                        if (emotionMessage != null) {
                            paramContentBytes = MessageNano.toByteArray(emotionMessage);
                        }
                        break;
                    case 31:
                    case 33:
                        if (srcMessage.getCard() != null) {
                            Card card = srcMessage.getCard();
                            if (card == null) {
                                break;
                            } else if (selectSubId >= 0) {
                                LinkMessage linkMessage2 = BaseMessageItem2.getCardLink(card, selectSubId);
                                if (linkMessage2 != null) {
                                    paramContentBytes = MessageNano.toByteArray(linkMessage2);
                                    String linkUrl = StringUtils.safeText(linkMessage2.linkUrl);
                                    // The red envelope checks only add one to a statistics
                                    // counter; the forwarded bytes are the same either way.
                                    if (IRedenvelope.get().isIndexCard(linkUrl)) {
                                        SS.reportCount(SS.EmCountReportItem.HB_SHARE_GET, 1);
                                    } else if (IRedenvelope.get().isRankCard(linkUrl)) {
                                        SS.reportCount(SS.EmCountReportItem.HB_SHARE_TOPLIST, 1);
                                    }
                                }
                                break;
                            } else {
                                LinkMessage[] links = BaseMessageItem2.convertCardToLinks(card);
                                int size = ResourceUtils.sizeOf(links);
                                // A card that yields 3 links gives an array of 3 payloads and so 3
                                // separate messages. If sizeOf reports 0, array stays null and the
                                // method returns false as unsupported.
                                if (size > 0) {
                                    array = new byte[size][];
                                    for (int i = 0; i < size; i++) {
                                        array[i] = MessageNano.toByteArray(links[i]);
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    case 32:
                        Card card2 = srcMessage.getCard();
                        if (card2 != null) {
                            // The card is not forwarded as a card; only its text is sent, as a
                            // plain textual message.
                            RichMessage richMessage2 = buildTextualMessage(StringUtils.safeText(card2.text));
                            if (richMessage2 != null) {
                                paramContentBytes = RichMessage.toByteArray(richMessage2);
                            }
                        }
                        break;
                    case 35:
                        MessageNano rawMessage = srcMessage.getRawMessage();
                        if (!(rawMessage instanceof NewsMsg)) {
                            break;
                        } else if (selectSubId >= 0) {
                            LinkMessage linkMessage3 = BaseMessageItem2.getNewsLink((NewsMsg) rawMessage, selectSubId);
                            if (linkMessage3 != null) {
                                paramContentBytes = MessageNano.toByteArray(linkMessage3);
                            }
                            break;
                        } else {
                            LinkMessage[] links2 = BaseMessageItem2.convertNewsToLinks((NewsMsg) rawMessage);
                            int size2 = ResourceUtils.sizeOf(links2);
                            if (size2 > 0) {
                                byte[][] newLinks = new byte[size2][];
                                for (int i2 = 0; i2 < size2; i2++) {
                                    newLinks[i2] = MessageNano.toByteArray(links2[i2]);
                                }
                                array = newLinks;
                            }
                            break;
                        }
                    case 37:
                        MessageNano rawMessage2 = srcMessage.getRawMessage();
                        if (rawMessage2 instanceof API_RichMsg) {
                            // Only the msg text of an API_RichMsg is kept and sent as a plain
                            // textual message.
                            RichMessage richMessage3 = buildTextualMessage(StringUtils.safeText(((API_RichMsg) rawMessage2).msg));
                            if (richMessage3 != null) {
                                paramContentBytes = RichMessage.toByteArray(richMessage3);
                            }
                        }
                        break;
                    case 38:
                        MessageNano rawMessage3 = srcMessage.getRawMessage();
                        if (rawMessage3 instanceof API_TextCard) {
                            // An API_TextCard is turned into a LinkMessage; if that conversion
                            // returns null, nothing is forwarded for this case.
                            LinkMessage linkMessage4 = BaseMessageItem2.toLinkMessage((API_TextCard) rawMessage3);
                            if (linkMessage4 != null) {
                                paramContentBytes = MessageNano.toByteArray(linkMessage4);
                            }
                        }
                        break;
                    case 41:
                    case 88:
                        PersonalCard personalCard = srcMessage.getPersonalCard();
                        if (personalCard != null) {
                            paramContentBytes = MessageNano.toByteArray(personalCard);
                        }
                        break;
                    case 42:
                        // Reuses the source's stored content bytes as they are; if they are null,
                        // the method ends at the unsupported check.
                        paramContentBytes = srcMessage.getInfoHolder().getInfo().content;
                        break;
                    case 45:
                        // The LiShi content is rendered to text through
                        // AppConfig2.buildRedEnvelopeText and then sent as a textual message.
                        RichMessage richMessage4 = buildTextualMessage(getLiShiMessageText(srcMessage.getLishiContent()));
                        if (richMessage4 != null) {
                            paramContentBytes = RichMessage.toByteArray(richMessage4);
                        }
                        break;
                    case 80:
                        if (srcMessage.getRawMessage() instanceof Markdown) {
                            Markdown markdown = (Markdown) srcMessage.getRawMessage();
                            if (markdown != null) {
                                // Markdown is forwarded as its raw content string wrapped in a
                                // plain textual message, with no markdown rendering.
                                paramContentBytes = RichMessage.toByteArray(buildTextualMessage(StringUtils.safeText(markdown.content)));
                            }
                        }
                        break;
                    default:
                        try {
                            // For a supported type, a LinkMessage is built from the link title,
                            // description, link source and thumb; other types send their raw
                            // protobuf as is. Any Throwable here leaves paramContentBytes null,
                            // which leads to the unsupported return.
                            if (srcMessage.isSupportedType()) {
                                String btnUrl = srcMessage.getLinkSource();
                                LinkMessage linkMessage5 = BaseMessageItem2.buildLinkMessage(srcMessage.getLinkTitle().getBytes(), srcMessage.getDesc().getBytes(), StringUtils.toBytes(btnUrl), srcMessage.getThumb().getBytes());
                                if (linkMessage5 != null) {
                                    paramContentBytes = MessageNano.toByteArray(linkMessage5);
                                }
                            } else {
                                MessageNano rawMessage4 = srcMessage.getRawMessage();
                                if (rawMessage4 != null) {
                                    paramContentBytes = MessageNano.toByteArray(rawMessage4);
                                }
                            }
                        } catch (Throwable e) {
                            paramContentBytes = null;
                        }
                        break;
                }
            }
            if (paramContentBytes == null && array == null) {
                Logger2.warn(TAG, "forwardMessage", "unsupported message", Integer.valueOf(srcMessage.getContentType()));
                return false;
            }
            // A single payload is wrapped in a one-element array so that the loop below handles
            // one and many payloads the same way.
            if (paramContentBytes != null && array == null) {
                array = new byte[][]{paramContentBytes};
            }
            int entryIndex = 0;
            for (byte[] buf : array) {
                byte[] data = buf;
                // Because of the pre-increment, with 3 entries entryIndex becomes 1, 2 and 3 in
                // turn, and only the third iteration has isLastEntry true.
                final boolean isLastEntry = ++entryIndex == array.length;
                final Message sentMessage = Message.NewMessage();
                WwMessage.Message newMessage = new WwMessage.Message();
                if (srcMessage.isSupportedType()) {
                    // Fixed to 13 for supported types, which are the ones the default case turned
                    // into a LinkMessage; every other type is converted through mapMessageType.
                    newMessage.contentType = 13;
                } else {
                    newMessage.contentType = mapMessageType(srcMessage.getContentType());
                }
                newMessage.content = data;
                newMessage.extraContent = srcMessage.getExtraContent();
                // The source's extra content is reused, and its mSGGROUP extension is set to null
                // before the new message takes it.
                if (newMessage.extraContent != null) {
                    newMessage.extraContent.setExtension(WwMessage.mSGGROUP, null);
                }
                sentMessage.setInfo(newMessage);
                // The transform runs with a callback, and sending happens only inside that
                // callback, once per entry. When entries are sent therefore depends on when each
                // callback runs, not on the order of this loop.
                MessageEncryptUtil.transformThirdKeyMessage(sentMessage, targetConversationItem, new CryptMessageVctListCallback() {
                    @Override
                    public void onResult(int errorCode, Message[] msgList) {
                        Message message = sentMessage;
                        String newSessionId = null;
                        // On success the first non-null message in msgList is sent. For errorCode
                        // 0 and a list of [null, m2], m2 is chosen. On any error, or with an empty
                        // or null list, the untransformed sentMessage is sent instead.
                        if (errorCode == 0 && msgList != null && msgList.length > 0) {
                            int length = msgList.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                } else if (msgList[i] != null) {
                                    message = msgList[i];
                                    // newSessionId is only read by the debug log below.
                                    newSessionId = MessageEncryptUtil.getMatchingFavSessionId(message);
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                        Logger2.debug(MessageManager.TAG, "forwardMessage transformThirdKeyMessageVctList errorCode: ", Integer.valueOf(errorCode), " msgList: ", Integer.valueOf((msgList == null ? 0 : msgList.length)), " newSessionId: ", newSessionId);
                        // The item type of the chosen message decides whether it is sent whole,
                        // flattened into parts, or converted.
                        BaseMessageItem2 forwardMsgItem = BaseMessageItem2.getItemFromInfo(message);
                        List<Message> msgs = new ArrayList<>();
                        SendExtraInfo params = exParams;
                        // Conversations for which isNotPersonalOrWechat is true always get the
                        // message whole. Otherwise a multiple-message item is flattened and sent
                        // serially, an expandable item sends its converted message, or nothing at
                        // all if toMessage returns null, and every other item is sent whole.
                        if (targetConversationItem.isNotPersonalOrWechat()) {
                            msgs.add(message);
                        } else if (forwardMsgItem instanceof MultipleMessageItem) {
                            msgs.addAll(((MultipleMessageItem) forwardMsgItem).getFlatMessages());
                            // When the caller passed exParams, params is that same object, so
                            // setSerialSend(true) changes the caller's SendExtraInfo. A new object
                            // is created only when exParams is null.
                            if (params == null) {
                                params = new SendExtraInfo();
                            }
                            params.setSerialSend(true);
                            Logger2.info(MessageManager.TAG, "forwardMessage getSplitedMessageList size", Integer.valueOf(msgs.size()), "isSerialSend", Boolean.valueOf(params.isSerialSend()));
                        } else if (forwardMsgItem instanceof ExpandableMessageItem) {
                            Message newMessage = ((ExpandableMessageItem) forwardMsgItem).toMessage();
                            if (newMessage != null) {
                                msgs.add(newMessage);
                            }
                        } else {
                            msgs.add(message);
                        }
                        for (final Message msg : msgs) {
                            // Each message in msgs is sent on its own, so both onProgress and
                            // onResult reach the caller once per message.
                            MessageManager.sendMessage(context, targetConversationItem.getConversationId(), msg, params, new ISendMessageCallback() {
                                @Override
                                public void onProgress(Message message, long total, long progress) {
                                    if (callback != null) {
                                        callback.onProgress(message, total, progress);
                                    }
                                }

                                @Override
                                public void onResult(int errorCode, Conversation conversation, Message msgSend) {
                                    Logger2.debug(MessageManager.TAG, "forwardMessage", "onResult", Integer.valueOf(errorCode));
                                    // Error codes 35 and 36 schedule a dialog 200 ms later using
                                    // the captured context. The event post, the report and the
                                    // caller's callback below still run for these codes as for any
                                    // other.
                                    switch (errorCode) {
                                        case 35:
                                            Logger2.debug(MessageManager.TAG, "LEC_FILE_NOT_EXIST_TO_ENCRYPT_CONV");
                                            ThreadUtil.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MessageEncryptUtil.showEncryptAndForwardDialog(context);
                                                }
                                            }, 200);
                                            break;
                                        case 36:
                                            Logger2.debug(MessageManager.TAG, "LEC_FILE_NOT_EXIST_TO_NONENCRYPT_CONV");
                                            ThreadUtil.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MessageEncryptUtil.showDecryptAndForwardDialog(context);
                                                }
                                            }, 200);
                                            break;
                                    }
                                    // Fires for every result, failures included, using the
                                    // result's conversation id and the raw errorCode.
                                    MessageManager.postMessageForwardEvent(ConversationItem2.getConvsationId(conversation), errorCode);
                                    MessageManager.reportSendResult(msgSend, errorCode);
                                    if (callback != null) {
                                        callback.onResult(errorCode, conversation, msgSend);
                                    }
                                }
                            });
                        }
                        // This runs inside each transform callback. With several entries, only
                        // the last entry sends the extra text, after that entry's messages. It is
                        // passed a null callback, so its result never reaches the caller.
                        if (isLastEntry && exParams != null && exParams.getExtraText() != null) {
                            Logger2.debug(MessageManager.TAG, "forwardMessage extra text", exParams.getExtraText());
                            // Serial send is switched on directly on the caller's SendExtraInfo
                            // before the extra text is sent with it.
                            exParams.setSerialSend(true);
                            MessageManager.sendTextualMessage(null, targetConversationItem.getId(), exParams.getExtraText(), exParams, null);
                        }
                    }
                });
            }
            // Reached as soon as every entry has been handed to the transform; sending happens
            // later in the callbacks.
            return true;
        }
    }

    public static boolean showForwardedImage(Context context, BaseMessageItem2 parentMessage, BaseMessageItem2 item) {
        // Only a FileMessageItem4 whose raw message is a FileMessage opens the viewer; every other
        // item returns false with no side effects.
        if (!(item instanceof FileMessageItem4)) {
            return false;
        }
        MessageNano rawFileMessage = item.getRawMessage();
        if (rawFileMessage instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) rawFileMessage;
            // The selected item is recorded before the intent is built and the activity is
            // started.
            ICollectionFile.get().setSelectedImageItem(item);
            // safeString wraps the string fields that may be null. The key, session and md5 fields
            // and the content type are passed through unchanged, together with the literal zeros
            // and 7.
            Intent intent = IMsg.get().obtainIntent_ShowImageByImageFileId(StringUtil.safeString(fileMessage.fileId), StringUtil.safeString(fileMessage.midThumbnailFileId), StringUtil.safeString(fileMessage.thumbnailFileId), fileMessage.size, IMsg.get().getFileEncryptSize(fileMessage), StringUtil.safeString(fileMessage.aesKey), fileMessage.isHd, 0, 0, 0, 7, fileMessage.encryptKey, fileMessage.randomKey, fileMessage.sessionId, fileMessage.md5, item.getContentType(), false, StringUtil.safeString(fileMessage.url));
            ForwardMessages forwardMessages = null;
            // When the image sits inside a multiple-message forward, every inner message of that
            // forward is handed to globalUpdateImageDataList with the same 7 that the intent
            // carries.
            if (parentMessage instanceof MultipleMessageItem) {
                forwardMessages = ((MultipleMessageItem) parentMessage).getRawMessage();
            }
            if (forwardMessages != null) {
                IMsg.get().globalUpdateImageDataList(ResourceUtils.toList(forwardMessages.messages), 7);
            }
            ResourceUtils.startActivity(context, intent);
            return true;
        }
        return false;
    }

    /**
     * Returns true, with no dialog, when every item is shareable, and also when the collection is
     * empty. A null item counts as not shareable. Otherwise it shows a dialog and returns false at
     * once without waiting for the user, so callback is called only from the dialog and never when
     * sharing is allowed.
     */
    public static boolean confirmBatchOperation(Context context, Collection<BaseMessageItem2> items, final ICommonResultCallback callback) {
        boolean canShare = true;
        for (BaseMessageItem2 item : ResourceUtils.asList(items)) {
            if (item == null || !item.isShareable()) {
                canShare = false;
                break;
            }
        }
        if (!canShare) {
            DialogHelper.showDialog(context, null, ResourceUtils.getString(2131829983), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        ICommonResultCallback iCommonResultCallback = callback;
                        int errorCode = 0;
                        // which == -1 is DialogInterface.BUTTON_POSITIVE and reports 0; any other
                        // button reports 1.
                        if (-1 != which) {
                            errorCode = 1;
                        }
                        iCommonResultCallback.onResult(errorCode);
                    }
                }
            });
        }
        return canShare;
    }

    // The message manager's work is done by AppConfig2, its fullest form; these members hand on to it.

    static boolean checkSelfExit(Context context, long conversationId) {
        // Consulted by forwardMessage2 only when a context is given; a true result aborts the
        // forward before any lookup.
        return AppConfig2.checkSelfExit(context, conversationId);
    }

    static RichMessage buildTextualMessage(CharSequence text) {
        // Produces the RichMessage used for the quoted text, card text, API rich text, LiShi text
        // and Markdown forwards.
        return AppConfig2.buildTextualMessage(text);
    }

    static void updateFileMsgPath(FileMessage fileMsg, int contentType) {
        // Called before the file message is serialized, so any changes it makes to fileMsg are
        // part of the forwarded payload.
        AppConfig2.updateFileMsgPath(fileMsg, contentType);
    }

    static CharSequence getLiShiMessageText(com.tencent.wework.foundation.model.pb.WwRedenvelopes.LiShiMsgContent content) {
        // Forwards the LiShi content to AppConfig2.buildRedEnvelopeText; the text it returns is
        // what forwardMessage2 sends.
        return AppConfig2.buildRedEnvelopeText(content);
    }

    static int mapMessageType(int type) {
        // Gives the content type stamped on every forwarded entry except those whose source
        // isSupportedType, which get 13.
        return AppConfig2.mapMessageType(type);
    }

    static void postMessageForwardEvent(long convId, int from) {
        // Called once per send result, with the errorCode passed as the second argument.
        AppConfig2.postMessageForwardEvent(convId, from);
    }

    static void reportSendResult(Message message, int errorCode) {
        // Also called once per send result, with the message the send callback returned.
        AppConfig2.reportSendResult(message, errorCode);
    }

    static void sendMessage(Context context, long conversationId, Message message, SendExtraInfo extraInfo, ISendMessageCallback cb) {
        // Called once for each message in msgs, so a flattened forward makes several calls into
        // AppConfig2.
        AppConfig2.sendMessage(context, conversationId, message, extraInfo, cb);
    }

    static boolean sendTextualMessage(Context context, long convId, RichMessage richMessage, SendExtraInfo extra, ISendMessageCallback callback) {
        // forwardMessage2 uses this only for the trailing extra text, passing a null context and a
        // null callback.
        return AppConfig2.sendTextualMessage(context, convId, richMessage, extra, callback);
    }

    @Override
    public boolean updateMessages(Conversation conversation, Message[] messages) {
        // Every instance method from here on is answered by the shared AppConfig2.getInstance(),
        // so this class keeps no message state of its own.
        return AppConfig2.getInstance().updateMessages(conversation, messages);
    }

    @Override
    public boolean hasMessages(long conversationId) {
        return AppConfig2.getInstance().hasMessages(conversationId);
    }

    @Override
    public int getMessageCount(long conversationId) {
        return AppConfig2.getInstance().getMessageCount(conversationId);
    }

    @Override
    void updateProgress(long messageLocalId, long progress, long total) {
        // A package-private override, reachable only from this package and subclasses; it passes
        // the local id, progress and total on unchanged.
        AppConfig2.getInstance().updateProgress(messageLocalId, progress, total);
    }

    @Override
    public boolean handleMessage(android.os.Message message) {
        // Handler messages are passed through whole, so the Handler's handled flag is whatever
        // AppConfig2 returns.
        return AppConfig2.getInstance().handleMessage(message);
    }

    @Override
    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
        // Passes topic, event, both ints and data to AppConfig2 unchanged.
        AppConfig2.getInstance().onTPFEvent(topic, event, arg1, arg2, data);
    }
}

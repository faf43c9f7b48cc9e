/*
 * Static helpers that decide whether a message is encrypted or failed to decrypt, pass decrypt and
 * re-encrypt requests to ConversationService and EncryptHelper, and show warning dialogs.
 * Encryption state comes from the message flag's 0x8000 bit together with extras.decryptRet, where
 * only 0 means success. transformThirdKeyMessage runs a fixed chain of checks, and each failed
 * check reports its own code through the callback. It then uses getMatchingFavSessionId to compare
 * the media's session id with the fav session id before passing the message to
 * transformThirdKeyMessages. createForwardMessageList and getMatchingFavSessionId unpack forwarded
 * messages with the same video/image/file branching.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.CryptMessageVctListCallback;
import com.tencent.wework.foundation.callback.DecryptConvMessageCallback;
import com.tencent.wework.foundation.callback.DecryptMsgCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;

import java.util.ArrayList;
import java.util.List;

public class MessageEncryptUtil {

    /**
     * Delegates to the EncryptHelper singleton; getMatchingFavSessionId and
     * transformThirdKeyMessage compare media session ids against this value after converting both
     * sides with StringUtils.bytesToString.
     */
    public static byte[] GetFavSessionId() {
        return EncryptHelper.getInstance().GetFavSessionId();
    }

    /**
     * Reads only the flag bit, not whether decryption worked; a null message or info logs a
     * warning and gives false.
     */
    public static boolean IsEncryptMessage(Message message) {
        if (message == null || message.getInfo() == null) {
            Logger2.w(TAG, "IsEncryptMessage message or message.getInfo() is null");
            return false;
        }
        return isEncryptFlag(message.getInfo().flag);
    }

    /**
     * Unlike IsMessageDecryptSucc, this asks EncryptHelper.isNativeMessageEncrypt instead of
     * reading decryptRet; a null message gives false.
     */
    public static boolean IsMessageDecryptFail(Message message) {
        if (message == null) {
            return false;
        }
        return EncryptHelper.getInstance().isNativeMessageEncrypt(message);
    }

    /**
     * True only when extras.decryptRet is 0; a missing message, info or extras also gives false,
     * so callers cannot tell missing data from a failed decryption.
     */
    public static boolean IsMessageDecryptSucc(Message message) {
        if (message == null || message.getInfo() == null || message.getInfo().extras == null) {
            Logger2.w(TAG, "IsMessageDecryptSucc message or message.getInfo() or message.getInfo().extras is null");
            return false;
        }
        return isDecryptSuccess(message.getInfo().extras.decryptRet);
    }

    private static String TAG = "MessageEncryptUtil";

    /**
     * Tests a single bit regardless of the others: flag 0x8001 gives true, 0x7FFF gives false.
     */
    public static boolean isEncryptFlag(int flag) {
        return 0x8000 == (flag & 0x8000);
    }

    /**
     * Zero is the only success code; any other value, negative or positive, counts as failure.
     */
    public static boolean isDecryptSuccess(int decryptRet) {
        return decryptRet == 0;
    }

    /**
     * Rebuilds each forwarded video, image or file entry as a standalone Message, copying
     * conversation type, conversation id, sender and send time from the outer item. Null input
     * returns the empty list, never null.
     */
    public static List<BaseMessageItem2> createForwardMessageList(WwRichmessage.ForwardMessages forwardMessages, BaseMessageItem2 message) {
        List<BaseMessageItem2> messageItems = new ArrayList<>();

        if (forwardMessages == null || message == null) {
            return messageItems;
        }

        // Image and file entries both read the fILEMESSAGE extension; entries of any other type,
        // or with no extension, never get content assigned, so the length check below drops them.
        for (WwRichmessage.ForwardMessage forwardMessage : forwardMessages.messages) {
            Message createMessage = Message.NewMessage();
            WwMessage.Message messageInfo = new WwMessage.Message();
            if (BaseMessageItem2.isVideoMessage(forwardMessage.contenttype)) {
                WwRichmessage.VideoMessage videoMessage = forwardMessage.getExtension(WwRichmessage.vIDEOMESSAGE);
                if (videoMessage != null) {
                    messageInfo.content = MessageNano.toByteArray(videoMessage);
                }
            } else if (BaseMessageItem2.isImageMessage(forwardMessage.contenttype)) {
                WwRichmessage.FileMessage imageMessage = forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                if (imageMessage != null) {
                    messageInfo.content = MessageNano.toByteArray(imageMessage);
                }
            } else if (BaseMessageItem2.isFileMessage(forwardMessage.contenttype)) {
                WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                if (fileMessage != null) {
                    messageInfo.content = MessageNano.toByteArray(fileMessage);
                }
            }
            if (ResourceUtils.getLength(messageInfo.content) <= 0) {
                continue;
            }
            messageInfo.convType = message.getConversationType();
            messageInfo.conversationId = message.getConversationId();
            // contentType comes from the inner entry, not from the outer forward message, so the
            // built info describes the inner media.
            messageInfo.contentType = forwardMessage.contenttype;
            messageInfo.sender = message.getSenderId();
            messageInfo.sendTime = message.getSendTime();
            createMessage.setInfo(messageInfo);
            messageItems.add(BaseMessageItem2.getItemFromInfo(createMessage));
        }

        return messageItems;
    }

    public static void decryptConvMessage(Conversation conversation, Message message, DecryptConvMessageCallback decryptMessageCallback) {
        // The log below is written after decryptMessage returns; a missing conversation or message
        // part only affects the log, falling back to an empty session id or remote id 0.
        ConversationService.getService().decryptMessage(conversation, message, decryptMessageCallback);
        long remoteId = 0L;
        if (message != null && message.getInfo() != null) {
            remoteId = message.getInfo().remoteId;
        }
        byte[] sessionId = new byte[0];
        if (conversation != null && conversation.getInfo() != null && conversation.getInfo().extras != null) {
            sessionId = conversation.getInfo().extras.sessionId;
        }
        Logger2.d(TAG, "DecryptMessage sessionId: ", sessionId, ResourceUtils.getLength(sessionId), " remoteId: ", remoteId,
                IsEncryptMessage(message), IsMessageDecryptSucc(message));
    }

    /**
     * 外部工具加密 当前密钥才允许转码
     */
    public static void transformThirdKeyMessage(Message message, ConversationItem2 currentConversationItem, CryptMessageVctListCallback cryptMessageVctListCallback) {
        // Checks run in this order and the first failure ends the call: -3 when encryption is
        // disabled, -4 when the conversation has no session id, -6 when the conversation does not
        // need encryption, -1 for a null message or info, -2 when the media session id does not
        // match the fav session id. The callback may be null.
        if (!EncryptHelper.IsEncryptEnable()) {
            if (cryptMessageVctListCallback != null) {
                cryptMessageVctListCallback.onResult(-3, null);
            }
            return;
        }
        if (ResourceUtils.isEmpty(currentConversationItem.getSessionId())) {
            if (cryptMessageVctListCallback != null) {
                cryptMessageVctListCallback.onResult(-4, null);
            }
            return;
        }
        if (!ConversationService.getService().conversationNeedEncrypt(currentConversationItem.getConversationId())) {
            if (cryptMessageVctListCallback != null) {
                cryptMessageVctListCallback.onResult(-6, null);
            }
            return;
        }

        if (message == null || message.getInfo() == null) {
            if (cryptMessageVctListCallback != null) {
                cryptMessageVctListCallback.onResult(-1, null);
            }
            return;
        }

        // An empty result, such as for text content or unparsable bytes, leaves
        // matchCurrentFavSession false and ends in the -2 result.
        String matchingFavSessionId = getMatchingFavSessionId(message);
        String currentFavSessionId = null;
        boolean matchCurrentFavSession = false;

        if (!TextUtils.isEmpty(matchingFavSessionId)) {
            currentFavSessionId = StringUtils.bytesToString(MessageEncryptUtil.GetFavSessionId());
            matchCurrentFavSession = matchingFavSessionId.equals(currentFavSessionId);
        }

        Logger2.d(TAG, "transformThirdKeyMessageVctList ",message.getInfo().contentType, currentFavSessionId, matchingFavSessionId, currentConversationItem.getSessionId(),
                ResourceUtils.getLength(currentConversationItem.getSessionId()), matchCurrentFavSession);

        if (matchCurrentFavSession) {
            byte[] sessionId = (currentConversationItem.getSessionId() == null ? new byte[0] : currentConversationItem.getSessionId());
            // The message is transformed alone, with the current conversation's session id as the
            // target.
            transformThirdKeyMessages(new Message[]{message}, sessionId, cryptMessageVctListCallback);
        } else {
            if (cryptMessageVctListCallback != null) {
                cryptMessageVctListCallback.onResult(-2, null);
            }
        }
    }

    public static void decryptMessage2(byte[] sessionId, Message message, DecryptMsgCallback decryptMessageCallback) {
        // Same delegation as decryptConvMessage, but keyed by a raw session id and reporting
        // through DecryptMsgCallback; nothing is checked here.
        ConversationService.getService().decryptMessage(sessionId, message, decryptMessageCallback);
        Logger2.d(TAG, "DecryptMessage sessionId: ", sessionId, ResourceUtils.getLength(sessionId));
    }

    public static void transformThirdKeyMessages(Message[] messages, byte[] to_session_id,
                                                 CryptMessageVctListCallback cryptMessageVctListCallback) {
        // Without a current profile, the callback gets 1 and nothing is sent to EncryptHelper.
        if (!MK.service(IAccount.class).isProfileExist()) {
            Logger2.w(TAG, "NOTIFICATION_THIRD_ENCRYPT_SDK_VERIFY nativeTransformThirdKeyMessageVctList isProfileExist false");
            if (cryptMessageVctListCallback != null) {
                cryptMessageVctListCallback.onResult(1, null);
            }
            return;
        }
        // The current profile's native handle appears only in the log line below.
        long handle = Application.getInstance().GetProfileManager().GetCurrentProfile().getNativeHandle();
        // The account's vid is passed along with the messages and target session id; the result
        // arrives through the callback.
        EncryptHelper.getInstance().transformThirdKeyMessageVctList(MK.service(IAccount.class).getVid(), messages,
                to_session_id, cryptMessageVctListCallback);
        Logger2.d(TAG, "NOTIFICATION_THIRD_ENCRYPT_SDK_VERIFY nativeTransformThirdKeyMessageVctList handle: ", handle,
                MK.service(IAccount.class).getCorpId(), EncryptHelper.IsEncryptEnable(), " to_session_id: ", to_session_id, ResourceUtils.getLength(to_session_id));
    }

    public static boolean isSameEncryptMode(BaseMessageItem2 message, ConversationItem2 currentConversationItem) {
        if (message != null && currentConversationItem != null) {
            // True when both sides agree: an encrypted message in a conversation that needs
            // encryption, or a plain message in a plain one.
            boolean isEncrypt = message.isEncrypted() == ConversationService.getService().conversationNeedEncrypt(currentConversationItem.getConversationId());
            Logger2.d(TAG, "isSameEncryptMode ", isEncrypt, message.isEncrypted(), ConversationService.getService().conversationNeedEncrypt(currentConversationItem.getConversationId()));
            return isEncrypt;
        }
        // A null message or conversation counts as a match.
        return true;
    }

    /**
     * Both the flag bit and a non-zero decryptRet are needed: flag 0x8000 with decryptRet 0 is not
     * a failure, and a message without the bit never counts as failed. Null info or extras gives
     * false.
     */
    public static boolean isDecryptFailed(WwMessage.Message messageInfo) {
        if (messageInfo == null) {
            return false;
        }
        if (messageInfo.extras == null) {
            return false;
        }
        return isEncryptFlag(messageInfo.flag) && !isDecryptSuccess(messageInfo.extras.decryptRet);
    }

    // Session id of the message's encrypted media; forwarded messages only yield one equal to the fav session id.
    public static String getMatchingFavSessionId(Message message) {
        // An empty string is returned here, for unknown content types and for parse failures
        // alike, so callers can only test for emptiness.
        if (message == null || message.getInfo() == null) {
            return "";
        }

        try {
            switch (message.getInfo().contentType) {
                // forwarded messages
                case 4:
                case 36:
                    WwRichmessage.ForwardMessages forwardMessages = WwRichmessage.ForwardMessages.parseFrom(message.getInfo().content);
                    if (forwardMessages == null || forwardMessages.messages == null) {
                        return "";
                    }
                    // Scans entries in order and returns the first session id equal to the current
                    // fav session id, fetched again for each entry. Ids from other sessions are
                    // skipped, so a forward containing only such media ends in the empty return.
                    for (WwRichmessage.ForwardMessage forwardMessage : forwardMessages.messages) {
                        if (forwardMessage == null) {
                            continue;
                        }
                        String sessionIdStr = "";
                        if (BaseMessageItem2.isVideoMessage(forwardMessage.contenttype)) {
                            WwRichmessage.VideoMessage videoMessage = forwardMessage.getExtension(WwRichmessage.vIDEOMESSAGE);
                            if (videoMessage != null) {
                                sessionIdStr = StringUtils.bytesToString(videoMessage.sessionId);
                            }
                        } else if (BaseMessageItem2.isImageMessage(forwardMessage.contenttype)) {
                            WwRichmessage.FileMessage imageMessage = forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                            if (imageMessage != null) {
                                sessionIdStr = StringUtils.bytesToString(imageMessage.sessionId);
                            }
                        } else if (BaseMessageItem2.isFileMessage(forwardMessage.contenttype)) {
                            WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                            if (fileMessage != null) {
                                sessionIdStr = StringUtils.bytesToString(fileMessage.sessionId);
                            }
                        }
                        if (TextUtils.isEmpty(sessionIdStr)) {
                            continue;
                        }
                        boolean matchCurrentFavSession = sessionIdStr.equals(StringUtils.bytesToString(MessageEncryptUtil.GetFavSessionId()));
                        if (matchCurrentFavSession) {
                            return sessionIdStr;
                        }
                    }
                    break;
                // content carried as a video message
                case 5:
                case 17:
                case 22:
                case 23:
                case 51:
                    // Unlike the forward branch, single video and file messages return their
                    // session id without comparing it to the fav session id;
                    // transformThirdKeyMessage does that comparison.
                    WwRichmessage.VideoMessage videoMessage = WwRichmessage.VideoMessage.parseFrom(message.getInfo().content);
                    return StringUtils.bytesToString(videoMessage.sessionId);
                // content carried as a file message
                case 7:
                case 8:
                case 14:
                case 15:
                case 19:
                case 20:
                case 48:
                case 49:
                case 221:
                    WwRichmessage.FileMessage fileMessage = WwRichmessage.FileMessage.parseFrom(message.getInfo().content);
                    return StringUtils.bytesToString(fileMessage.sessionId);
            }
        } catch (Throwable e) {
            // unparsable content yields an empty session id
        }
        return "";
    }

    public static boolean isVideoMessageEncrypt2(WwRichmessage.VideoMessage videoMessage) {
        // A null video message counts as not encrypted; otherwise EncryptHelper decides.
        if (videoMessage == null) {
            return false;
        }
        return EncryptHelper.getInstance().isVideoMessageEncrypt(videoMessage);
    }

    public static boolean isFileMessageEncrypt2(WwRichmessage.FileMessage fileMessage) {
        // A null file message counts as not encrypted; otherwise EncryptHelper decides.
        if (fileMessage == null) {
            return false;
        }
        return EncryptHelper.getInstance().isFileMessageEncrypt(fileMessage);
    }

    public static void showDecryptAndForwardDialog(Context activity) {
        // Does nothing while another DialogHelper dialog is showing, so repeated calls do not
        // stack dialogs; a null context is ignored, and an exception while showing is logged
        // instead of thrown.
        if (DialogHelper.isShowing()) {
            Logger2.w(TAG, "showDecryptAndForward DialogUtil.isShowing");
            return;
        }
        if (activity == null) {
            Logger2.w(TAG, "showDecryptAndForward activity is null");
            return;
        }
        try {
            DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131825337),
                    ResourceUtils.getString(2131823994), null);
        } catch (Throwable e) {
            Logger2.w(TAG, "showDecryptAndForward ", e);
        }
    }

    public static void showEncryptAndForwardDialog(Context activity) {
        // Same guards as showDecryptAndForwardDialog; only the message string resource differs.
        if (DialogHelper.isShowing()) {
            Logger2.w(TAG, "showEncryptAndForward DialogUtil.isShowing");
            return;
        }
        if (activity == null) {
            Logger2.w(TAG, "showEncryptAndForward activity is null");
            return;
        }
        try {
            DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131825889),
                    ResourceUtils.getString(2131823994), null);
        } catch (Throwable e) {
            Logger2.w(TAG, "showEncryptAndForward ", e);
        }
    }
}

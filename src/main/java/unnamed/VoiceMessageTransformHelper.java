/*
 * Tracks speech-to-text conversion of voice messages, keyed by MessageID, in one shared instance.
 * startTransform stores a TransformInfo built from the message's voice-text extras, asks
 * ConversationService to convert the voice, and starts a 300 ms polling loop on a main-thread
 * Handler. On each tick, handleMessage passes every entry still converting to
 * onTransformStateChanged. That method rebuilds the info from the stored Message and replaces the
 * entry when the state changed or new text arrived. Listeners get "voice_message_transform"
 * events: 100 when a conversion starts, and 101 on an update or on clearTransform.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IPickMessageCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class VoiceMessageTransformHelper implements Handler.Callback {
    /**
     * Snapshot of one message's conversion, read from its extras when built;
     * onTransformStateChanged swaps in a fresh snapshot instead of mutating this one.
     */
    public static class TransformInfo {
        private ConversationID conversationId;

        private Message mMessage;

        /**
         * Count of newly arrived characters, clamped to at most 3 by onTransformStateChanged; 0
         * when the snapshot is first built.
         */
        public int newLength;

        private byte[] voiceId;

        /**
         * Conversion state copied from the extras; it stays 0 when no voice-text info is present,
         * and isTransforming treats 0 as idle.
         */
        public int state = 0;

        private String resultText;

        public TransformInfo(ConversationID conversationID, Message message) {
            this.conversationId = conversationID;
            this.mMessage = message;
            // State, voice id and text are copied only when the message and its extras exist;
            // otherwise they keep their defaults (0 and nulls).
            if (message != null && !(message.requestInfo() == null || message.getInfo().extras == null)) {
                WwMessage.VoiceTransInfo textInfo = message.getInfo().extras.voiceTextInfo;
                if (textInfo != null) {
                    this.state = textInfo.state;
                    this.voiceId = textInfo.voiceid;
                    this.resultText = StringUtils.fromBytes(textInfo.transText);
                }
            }
        }

        /**
         * Null text comes back as an empty string, so the prefix comparison in
         * onTransformStateChanged can call length() and substring() without null checks.
         */
        public String getResultText() {
            return StringUtils.nullToEmpty(this.resultText);
        }

        public byte[] getVoiceId() {
            return ResourceUtils.nonNullBytes(this.voiceId);
        }

        /**
         * True for any state except 0, 3 and 4; for example, state 1 or 2 keeps the entry in the
         * polling loop.
         */
        public boolean isTransforming() {
            return (this.state == 0 || 4 == this.state || 3 == this.state) ? false : true;
        }

        @Override
        public String toString() {
            return StringUtils.formatPairs("mConvID", this.conversationId, "state", Integer.valueOf(this.state), "mNewLength", Integer.valueOf(this.newLength), "mVoideId", this.voiceId, "mResultText", this.resultText);
        }
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first initialised, which happens on the first
     * getInstance call, and class initialisation runs once.
     */
    static class Holder {
        private static VoiceMessageTransformHelper INSTANCE = new VoiceMessageTransformHelper();
    }

    /**
     * Passed to ConversationService on every doTransformVoiceText call; because it is a mutable
     * static, changing it affects all later requests.
     */
    public static boolean forceRequest = false;

    /**
     * Converts a voice file given by id, key and duration, with no Message involved. A parse
     * failure is logged and replaced by an empty VoiceTransInfo, so a non-null callback always
     * receives an info object along with the service's result code.
     */
    public static void TranslateVoiceText(String voiceFileId, String voiceFileKey, long voiceDuration, final VoiceTransCallback callback) {
        ConversationService.getService().TranslateVoiceText(voiceFileId, voiceFileKey, voiceDuration, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] data) {
                if (callback != null) {
                    WwMessage.VoiceTransInfo voiceTransInfo;
                    try {
                        voiceTransInfo = WwMessage.VoiceTransInfo.parseFrom(data);
                    } catch (Exception e) {
                        Logger2.e(VoiceMessageTransformHelper.TAG, "TranslateVoiceText onResult", e);
                        voiceTransInfo = new WwMessage.VoiceTransInfo();
                    }
                    callback.onResult(i, voiceTransInfo);
                }
            }
        });
    }

    /**
     * Asks the service to collapse the message's voice text and only logs the reply; a null
     * message does nothing. Local map entries are left alone, since clearTransform removes those.
     */
    public static void stopTransform(Message message) {
        if (message != null) {
            Logger2.d(VoiceMessageTransformHelper.TAG, "stopTransform", MessageID.getMessageID(message));
            ConversationService.getService().CollapseVoiceText(message, new IPickMessageCallback() {
                @Override
                public void onResult(int i, Message message) {
                    Logger2.d(VoiceMessageTransformHelper.TAG, "stopTransform errorCode", MessageID.getMessageID(message));
                }
            });
        }
    }

    /**
     * With no profile or a null message, a non-null callback gets result 1 and a null message
     * about 10 ms later through ThreadUtil, not synchronously; with a null callback nothing
     * happens. Otherwise the service's result is logged and forwarded.
     */
    private static void doTransformVoiceText(Message message, final IPickMessageCallback iPickMessageCallback) {
        Logger2.d(VoiceMessageTransformHelper.TAG, "doTransformVoiceText message", message, "sForceRequest", Boolean.valueOf(forceRequest));
        if (!MK.service(IAccount.class).isProfileExist() || message == null) {
            if (iPickMessageCallback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iPickMessageCallback.onResult(1, null);
                    }
                }, 10);
                return;
            }
            return;
        }
        ConversationService.getService().TranslateVoiceText(message, forceRequest, new IPickMessageCallback() {
            @Override
            public void onResult(int i, Message message) {
                Logger2.d(VoiceMessageTransformHelper.TAG, "doTransformVoiceText onResult errorCode", Integer.valueOf(i), "msg", message);
                if (iPickMessageCallback != null) {
                    iPickMessageCallback.onResult(i, message);
                }
            }
        });
    }

    /**
     * When offline, reports one network-failure count and shows a dialog on the given context
     * before returning false; when online, it just returns true.
     */
    public static boolean checkNetworkAndWarn(Context context) {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected();
        if (!isNetworkConnected) {
            SS.reportCount(SS.EmCountReportItem.TRANSFER_WORDS_FAIL_NETWORK, 1);
            DialogHelper.showDialog(context, null, ResourceUtils.getString(2131830003), ResourceUtils.getString(2131823745), null);
        }
        return isNetworkConnected;
    }

    public static VoiceMessageTransformHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static final String TAG = "VoiceMessageTransformHelper";

    /**
     * Handlers handed out by createHandler, held weakly so registering one does not keep it alive;
     * clearAllTransform purges their pending messages.
     */
    private Collection<WeakReference<Handler>> handlerRefs = new HashSet<>();

    /**
     * Bound to the main looper with this helper as its callback, so handleMessage and the polling
     * both run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * One entry per tracked message; an existing key is also what makes startTransform return
     * early.
     */
    private HashMap<MessageID, TransformInfo> transformInfos = new HashMap<>();

    private VoiceMessageTransformHelper() {
    }

    public Handler createHandler(Handler.Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper(), callback);
        this.handlerRefs.add(new WeakReference(handler));
        return handler;
    }

    /**
     * Drops every entry, removes pending messages from each registered handler that is still
     * alive, forgets all handlers and stops polling. Unlike clearTransform, it sends no 101 event.
     */
    public void clearAllTransform() {
        Logger2.d(TAG, "clearAllTransform");
        this.transformInfos.clear();
        Iterator it = this.handlerRefs.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            if (weakReference.get() != null) {
                ((Handler) weakReference.get()).removeCallbacksAndMessages(null);
            }
        }
        this.handlerRefs.clear();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Removing the entry lets a later startTransform begin again for the same message; listeners
     * are told with event 101.
     */
    public void clearTransform(MessageID messageID) {
        Logger2.d(TAG, "clearTransform messageID", messageID);
        this.transformInfos.remove(messageID);
        ResourceUtils.getEventCenter().notifyEvent("voice_message_transform", 101, 0, 0, messageID);
    }

    public TransformInfo getTransformInfo(MessageID messageID) {
        return this.transformInfos.get(messageID);
    }

    /**
     * Polling tick for what 100. It reschedules only while at least one entry is converting and no
     * tick is already queued, so polling stops once every conversion finishes. Returning false
     * lets the Handler's own handleMessage run too, as Handler.Callback defines.
     */
    public boolean handleMessage(android.os.Message message) {
        if (message.what == 100) {
            boolean hasTransforming = false;
            for (TransformInfo transformInfo : this.transformInfos.values()) {
                if (transformInfo.isTransforming()) {
                    // The put inside onTransformStateChanged runs only after get found the key, so
                    // it replaces a value rather than adding a mapping; for HashMap that is not a
                    // structural change, so this values() iteration carries on.
                    onTransformStateChanged(transformInfo.conversationId, transformInfo.mMessage);
                    hasTransforming = true;
                }
            }
            if (hasTransforming && !this.mHandler.hasMessages(100)) {
                this.mHandler.sendEmptyMessageDelayed(100, 300);
            }
        }
        return false;
    }

    /**
     * Only messages that pass BaseMessageItem2.getExtraQuote and are already tracked are handled.
     * The key is rebuilt from the message id plus the conversation id so that it matches the key
     * startTransform stored.
     */
    public void onTransformStateChanged(ConversationID conversationID, Message message) {
        if (BaseMessageItem2.getExtraQuote(message)) {
            MessageID messageID = new MessageID(MessageID.getMessageID(message));
            messageID.setConversationID(conversationID);
            TransformInfo transformInfo = getTransformInfo(messageID);
            if (transformInfo != null) {
                if (!AppConfig.isReleaseBuild()) {
                    Logger2.d(TAG, "onMessageTransformStateChanged message", message);
                }
                TransformInfo newInfo = new TransformInfo(messageID.getConversationID(), message);
                // find where the new result text starts to differ from the old one
                int i = 1;
                // i starts at 1 and is bounded by the shorter text's length. Example: old "abc",
                // new "abcde": the bound is 3, i goes 1, 2, 3 and stops, giving 5 - 3 = 2 new
                // characters.
                while (i < Math.min(newInfo.getResultText().length(), transformInfo.getResultText().length()) && newInfo.getResultText().substring(0, i).contentEquals(transformInfo.getResultText().substring(0, i))) {
                    i++;
                }
                // The previous newLength takes part in the max, so once positive it carries into
                // every later snapshot and keeps max above zero. With an old newLength of 0 and 2
                // new characters, newLength becomes 2; with 5 new characters it is clamped to 3.
                int max = Math.max(newInfo.getResultText().length() - i, transformInfo.newLength);
                if (max > 0) {
                    newInfo.newLength = Math.min(max, 3);
                }
                // Store and notify only when the new state is nonzero and either the state moved
                // or max is above zero.
                if (newInfo.state != 0 && (transformInfo.state != newInfo.state || max > 0)) {
                    if (!AppConfig.isReleaseBuild()) {
                        Logger2.d(TAG, "onMessageTransformStateChanged newTransformInfo", newInfo);
                    }
                    this.transformInfos.put(messageID, newInfo);
                    ResourceUtils.getEventCenter().notifyEvent("voice_message_transform", 101, 0, 0, messageID);
                }
            }
        }
    }

    /**
     * Null arguments and messages already tracked are ignored. The request is sent with no
     * callback, so progress reaches listeners only through polling. Event 100 follows 200 ms later
     * via ThreadUtil.
     */
    public void startTransform(final MessageID messageID, Message message) {
        if (messageID == null || message == null) {
            Logger2.d(TAG, "startTransform messageID is null");
            return;
        }
        TransformInfo transformInfo = getTransformInfo(messageID);
        if (transformInfo != null) {
            Logger2.d(TAG, "startTransform reentry messageID", messageID);
            return;
        }
        Logger2.d(TAG, "startTransform messageID", messageID);
        transformInfo = new TransformInfo(messageID.getConversationID(), message);
        this.transformInfos.put(messageID, transformInfo);
        doTransformVoiceText(message, null);
        // Skips queuing a second tick when polling is already running for another message.
        if (!this.mHandler.hasMessages(100)) {
            this.mHandler.sendEmptyMessageDelayed(100, 300);
        }
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResourceUtils.getEventCenter().notifyEvent("voice_message_transform", 100, 0, 0, messageID);
            }
        }, 200);
    }
}

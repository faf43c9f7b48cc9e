/*
 * Coordinates the translation of text messages through one process-wide instance. startTranslate
 * records a pending task keyed by MessageID and asks the conversation service to translate into
 * the user's chosen language. 200 ms later it publishes a "text_message_translate" event with code
 * 100. The instance is its own result callback: onResult shows a toast on failure and always drops
 * the pending entry. The pending map both blocks duplicate requests for a message and makes
 * results for untracked messages be ignored.
 */
package unnamed;

import android.content.Context;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.foundation.callback.ITranslateMessageCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.statistics.SS;

import java.util.HashMap;

//'{@com.tencent.wework.msg.api.MessageID} 相关的翻译任务辅助类
public class TextMessageTranslateHelper implements ITranslateMessageCallback {
    /**
     * Pairs a conversation with the message being translated. It is stored only as the value in
     * the pending map.
     */
    public static class TranslateTask {
        private Message mMessage;
        private ConversationID conversationId;

        public TranslateTask(ConversationID conversationID, Message message) {
            this.conversationId = conversationID;
            this.mMessage = message;
        }
    }

    /**
     * Keyed by MessageID. An entry lives from startTranslate until onResult, clearTranslate or
     * clearAll removes it.
     */
    private HashMap<MessageID, TranslateTask> pendingTranslations = new HashMap<>();

    /**
     * With no profile or a null message, the callback still receives code 1 and a null error text.
     * That reply is posted 10 ms later, so it arrives asynchronously like a real service reply.
     * Otherwise the service result is logged and forwarded unchanged.
     */
    private void translateMessage(final Message message, final ITranslateMessageCallback callback) {
        IAccount accountService = MK.service(IAccount.class);
        if (!accountService.isProfileExist() || message == null) {
            if (callback != null) {
                final ITranslateMessageCallback final_callback = callback;
                ThreadUtil.postDelayed(new Runnable() {
                    public void run() {
                        final_callback.onResult(1, null, message);
                    }

                }, 10);
            }
            return;
        }
        ConversationService.getService().TranslateMessage(message,
                UserStatHelper.getTranslateLanguage(),
                new ITranslateMessageCallback() {

                    @Override
                    public void onResult(int errorCode, String errorMessage, Message message) {
                        Logger.d(TAG, "doTranslateTextMessage onResult errorCode", errorCode, "msg", message);
                        if (callback != null) {
                            callback.onResult(errorCode, errorMessage, message);
                        }

                    }
                });

    }

    /**
     * Returns whether a network is connected. When it is not, this also counts a failure statistic
     * and shows an OK-only error dialog, so a caller only needs to stop on false.
     */
    public static boolean checkNetworkAndNotify(Context context) {
        boolean result = NetworkUtil.isNetworkConnected();
        if (!result) {
            SS.count(SS.EmCountReportItem.TRANSLATE_MESSAGE_NETWORK_FAIL, 1);
            DialogHelper.showDialog(context, null,
                    AppUtils.getString(R.string.common_text_error_network_text),
                    AppUtils.getString(R.string.common_dailog_button_ok),
                    null);
        }
        return result;
    }

    public static TextMessageTranslateHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    static class Holder {
        private static TextMessageTranslateHelper INSTANCE = new TextMessageTranslateHelper();
    }

    private static final String TAG = "TextMessageTranslateHelper";

    private TextMessageTranslateHelper() {
    }

    /**
     * Non-text messages are ignored. For text messages it builds a MessageID carrying the
     * conversation and publishes event code 101, so listeners can refresh the translation state.
     */
    public void reportTranslateState(ConversationID conversationID, Message message) {
        if (!BaseMessageItem2.isTextMessage(message)) {
            return;
        }
        MessageID messageID = new MessageID(MessageID.getMessageID(message));
        messageID.setConversationID(conversationID);
        Logger.d(TAG, "onMessageTranslateStateChanged message", message);
        AppUtils.getEventBus().publish("text_message_translate", 101, 0, 0, messageID);
    }

    // 开始翻译
    public void startTranslate(final MessageID messageID, final Message message) {
        if (messageID == null || message == null) {
            Logger.d(TAG, "startTranslate messageID is null");
            return;
        }
        // This is a reentry guard: a second call for an ID that is still pending returns without
        // sending another request.
        TranslateTask task = getTranslateTask(messageID);
        if (task != null) {
            Logger.d(TAG, "startTranslate reentry messageID", messageID);
            return;
        }
        Logger.d(TAG, "startTranslate messageID", messageID);
        TranslateTask translateTask = new TranslateTask(messageID.getConversationID(), message);
        // The task must be stored before translateMessage runs, because onResult discards results
        // whose ID has no pending task. The 10 ms delayed failure reply still finds the task.
        pendingTranslations.put(messageID, translateTask);
        translateMessage(message, this);
        // Code 100 goes out after 200 ms whatever the outcome. A fast result may already have
        // cleared the task by then.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.getEventBus().publish("text_message_translate", 100, 0, 0, messageID);
            }
        }, 200);
    }

    // 停止翻译
    public void stopTranslate(Message message) {
        if (message == null) {
            return;
        }
        Logger.d(TAG, "stopTranslate", MessageID.getMessageID(message));
        // This only asks the service to show the original text. It does not remove any pending
        // task.
        ConversationService.getService().ShowOriginalMessage(message);
    }

    /**
     * Drops every pending task, so results that arrive later are ignored by onResult.
     */
    public void clearAll() {
        pendingTranslations.clear();
    }

    public void clearTranslate(MessageID messageID) {
        Logger.d(TAG, "clearTranslate messageID", messageID);
        pendingTranslations.remove(messageID);
    }

    public TranslateTask getTranslateTask(MessageID messageID) {
        return pendingTranslations.get(messageID);
    }

    @Override
    public void onResult(int errorCode, String errorMessage, Message message) {
        Logger.d(TAG, "onResult errorCode", errorCode,
                "errorMessage", errorMessage,
                "message", message);

        // The key is rebuilt from the returned message alone. The conversation ID is not set on it
        // here.
        MessageID messageID = new MessageID(MessageID.getMessageID(message));
        if (null == getTranslateTask(messageID)) {
            return;
        }

        // A toast appears when the service reports an error, or when the returned message's extras
        // say the translation is not shown. An empty error text falls back to the generic failure
        // string. For example, the no-profile path (code 1, null text) shows the generic message.
        if (errorCode != 0
                || (message != null && message.getInfo().extras != null && !message.getInfo().extras.showTranslation)
        ) {
            String errorMessageText = errorMessage;
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessageText = AppUtils.getString(R.string.translate_message_failed);
            }
            ToastUtil.show(errorMessageText);
        }

        // 任务结束
        clearTranslate(messageID);
    }
}

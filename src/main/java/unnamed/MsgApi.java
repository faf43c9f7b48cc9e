package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;

/** IMsg over the app's message manager (AppConfig2). */
public class MsgApi implements IMsg {

    @Override
    public boolean sendTextualMessage(Context context, long conversationId, WwRichmessage.RichMessage richMessage,
                                      SendExtraInfo extraInfo, ISendMessageCallback callback) {
        return AppConfig2.sendTextualMessage(context, conversationId, richMessage, extraInfo, callback);
    }

    @Override
    public boolean checkMessageSendValidity(Context context, long conversationId) {
        return AppConfig2.checkMessageSendValidity(context, conversationId);
    }

    @Override
    public WwRichmessage.RichMessage parseRichMessage(Intent intent) {
        return AppConfig2.parseRichMessage(intent);
    }

    @Override
    public void markMsgRead(long conversationId, long messageId, int messageSubId) {
        AppConfig2.getInstance().markMsgRead(conversationId, messageId, messageSubId);
    }

    @Override
    public void markVoiceMsgRead(long conversationId, long messageId, int messageSubId) {
        AppConfig2.getInstance().markVoiceMsgRead(conversationId, messageId, messageSubId);
    }
}

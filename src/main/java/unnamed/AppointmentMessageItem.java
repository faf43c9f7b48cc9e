/*
 * Turns an appointment message into a summary that names the sender and says whether the
 * appointment is confirmed, and keeps the confirmation flag and message id for later reads.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;

public class AppointmentMessageItem extends BaseMessageItem2<WwMessage.ExtraMakeAppointmentMsg> {

    private boolean isConfirmed = false;
    private long msgId = 0;
    @Override
    protected int getLayoutType(boolean forClient) {
        return 191;
    }

    @Override
    protected MessageNano parseContent(byte[] extras) throws InvalidProtocolBufferNanoException {
        // Parse errors propagate to the caller instead of producing a null entity.
        return WwMessage.ExtraMakeAppointmentMsg.parseFrom(extras);
    }


    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();
        final WwMessage.Message message = getMessage().getInfo();
        final WwMessage.ExtraMakeAppointmentMsg appointmentMsg = getMessageProto();

        // Without message info or a parsed proto, the card is returned with no summary and the
        // stored flags keep their previous values.
        if (message == null || appointmentMsg == null) {
            return card;
        }

        final ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationUser(message.sender);

        // The current account's own messages use a fixed string as the sender name; others use the
        // conversation display name, or stay empty when the user is unknown.
        final boolean isMine = (message.sender == MK.service(IAccount.class).getCurrentVid());
        String senderName = "";
        if (isMine) {
            senderName = ResourceUtils.getString(2131834391);
        } else {
            if (user != null) {
                senderName = user.getConversationDisplayName(new ConversationID(message.conversationId), false);
            }
        }

        Log.d("AppointmentMessageItem", "emam:" + appointmentMsg.status + ",sender:" + senderName+ ",emam.msgid:" + appointmentMsg.msgid);

        msgId = appointmentMsg.msgid;
        // Only status 1 counts as confirmed; every other status picks the second suffix string.
        isConfirmed = appointmentMsg.status == 1;
        description = ResourceUtils.getString(2131821481, senderName, "");
        if(isConfirmed) {

            card.setSummary(TextUtils.concat(description, ResourceUtils.getString(2131821480)));
        } else {

            card.setSummary(TextUtils.concat(description, ResourceUtils.getString(2131821479)));
        }
        return card;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }
}

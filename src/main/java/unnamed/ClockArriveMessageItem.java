/*
 * Turns a clock-arrive rich message into a card summary and records the id of the message it
 * refers to. That id comes from the decoded protobuf, or, when decoding fails, from the raw bytes
 * read as text.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class ClockArriveMessageItem extends MessageCard<MessageNano> {
    /** The id of the clock-in message that this notice tells of. */
    private long msgId;

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        WwRichmessage.ClockArriveMessage arriveMsg = null;
        try {
            arriveMsg = WwRichmessage.ClockArriveMessage.parseFrom(getRawBytes());
        } catch (Exception parseException) {
            Logger2.log("ClockReminderMessageItem", new Object[]{"generateSystemMessage", parseException});
        } finally {
            // the content is filled in even when parsing fails, falling back to the raw bytes
            String creator;
            // In the fallback, raw text made only of digits is taken as the message id. The shown
            // text is then built from the sender id, formatted as a time.
            if (arriveMsg == null) {
                String rawText = StringUtil.bytesToString(getRawBytes());
                if (StringUtil.isNumeric(rawText)) {
                    setMsgId(ResourceUtils.parseLong(rawText));
                }
                creator = StringUtil.toSafeString(buildClockArriveText(DateUtil.formatTime(getSenderId())));
            } else {
                setMsgId(arriveMsg.msgid);
                creator = StringUtil.toSafeString(getClockArriveSummary(arriveMsg));
            }
            // The chosen text is wrapped by a string resource, and the same content is copied into
            // the card summary.
            setContent(ResourceUtils.getString(R.string.haw, creator));
            card.setSummary(getContent());
        }
        return card;
    }

    @Override
    protected int getLayoutType(boolean flag) {
        return 29;
    }
}

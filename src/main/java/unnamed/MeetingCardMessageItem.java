/*
 * Shows a meeting card message: parseContent decodes the raw bytes into a WWMeetingMsg, returning
 * null after logging on failure. The card payload is read from its card extension, and the meeting
 * topic supplies the display summary and the formatted summary. The abstract and layout types do
 * not depend on the message content.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;

public class MeetingCardMessageItem extends BaseMessageItem2<RTXReplaceProtocol.WWMeetingMsg> {
    @Override
    public String getAbstractText(CardModel.ItemContext mailDetailActivityBase, int searchType) {
        // Fixed HTML wrapping a string resource; the message itself is not read.
        return String.format("<div style=\"color:#262626;\">%s</div>", ResourceUtils.getString(2131827785));
    }

    public RTXReplaceProtocol.WWMeetingCardMsg getCardMessage() {
        return getRawMessage().getExtension(RTXReplaceProtocol.card);
    }

    @Override
    public CharSequence getSearchHighlightText() {
        // Search highlighting uses the same text as getSummary.
        return getSummary();
    }

    @Override
    protected MessageNano parseContent(byte[] originalData) {
        try {
            return RTXReplaceProtocol.WWMeetingMsg.parseFrom(originalData);
        } catch (Exception e) {
            Logger2.log("MeetingCardMessageItem", "parseMessage", e);
            return null;
        }
    }

    @Override
    public CharSequence getSummaryDisplay2() {
        if (getRawMessage() == null) {
            Logger2.log("MeetingCardMessageItem", "message is null");
            return "";
        }
        RTXReplaceProtocol.WWMeetingCardMsg msg = getCardMessage();
        // A card without a payload or without info yields an empty display summary.
        if (msg == null || msg.info == null) {
            return "";
        }
        return StringUtil.bytesToString(msg.info.topic);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        if (getRawMessage() == null) {
            Logger2.log("MeetingCardMessageItem", "message is null");
            return card;
        }
        RTXReplaceProtocol.WWMeetingCardMsg msg = getRawMessage().getExtension(RTXReplaceProtocol.card);
        if (msg != null && msg.info != null) {
            // The topic goes into the item's own summary through setSummary, while the returned
            // card is left without a summary.
            setSummary(ResourceUtils.getString(2131827798, StringUtil.bytesToString(msg.info.topic)));
        }
        return card;
    }

    @Override
    protected int getLayoutType(boolean isSend) {
        // 143 for sent messages and 144 for received ones.
        return isSend ? 143 : 144;
    }
}

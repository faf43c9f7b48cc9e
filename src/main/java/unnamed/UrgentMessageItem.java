/*
 * Message item for urgent cards. parseContent decodes the payload as an UrgentMsgCard, and
 * buildMessageSummary decodes that card's content bytes into an EmergencyMsg kept in a field. The
 * title and content getters read that field, so they return the empty message's values until
 * buildMessageSummary has run. The summary shows the title, and getSummaryDisplay2 falls back to
 * the content text when the stored summary is empty.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwEmergency;
import com.tencent.wework.foundation.model.pb.WwEmergency;

@KeepAnnotation
public final class UrgentMessageItem extends BaseMessageItem2<WwEmergency.UrgentMsgCard> {

    /**
     * Starts as an empty message so the getters have something to read before the first summary
     * build.
     */
    private WwEmergency.EmergencyMsg emergencyMsg = new WwEmergency.EmergencyMsg();

    public final String getButtonText() {
        // The button text comes from the card itself, not from the decoded EmergencyMsg.
        WwEmergency.UrgentMsgCard card = this.getRawMessage();
        String buttonText = StringUtil.utf8String(card != null ? card.btnText : null);

        return buttonText;
    }

    public final String getEmergencyTitle() {
        String title = StringUtil.utf8String(this.emergencyMsg.title);
        return title;
    }

    public final String getEmergencyContent() {
        String content = StringUtil.utf8String(this.emergencyMsg.content);
        return content;
    }

    public final WwEmergency.EmergencyMsg getEmergencyMsg() {
        return this.emergencyMsg;
    }

    @Override
    public CharSequence getSearchHighlightText() {
        // Search highlighting uses the decoded title.
        return (CharSequence) this.getEmergencyTitle();
    }

    @Override
    protected MessageNano parseContent(byte[] originalData) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        WwEmergency.UrgentMsgCard card = WwEmergency.UrgentMsgCard.parseFrom(originalData);
        return card;
    }

    @Override
    protected int getLayoutType(boolean isGroup) {
        return 177;
    }

    @Override
    public CharSequence getSummaryDisplay2() {
        CharSequence summary = this.getSummary();
        // Only an empty, non-null summary triggers the fallback; a null summary is returned as is.
        if (summary != null && summary.length() == 0) {
            return (CharSequence) this.getEmergencyContent();
        }
        return this.getSummary();
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        WwEmergency.EmergencyMsg parsedMsg;
        try {
            parsedMsg = WwEmergency.EmergencyMsg.parseFrom(this.getRawMessage() != null ? this.getRawMessage().content : null);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            // a content that does not parse fails the summary, as an unchecked error
            throw new IllegalStateException(e);
        }
        // Replacing the field makes the title and content getters reflect the most recent card
        // content.
        this.emergencyMsg = parsedMsg;

        final CardModel.Card card = new CardModel.Card();
        this.content = (CharSequence) this.getEmergencyTitle();
        // A null title becomes an empty summary, which makes getSummaryDisplay2 fall back to the
        // content.
        card.setSummary(this.content != null ? this.content : "");
        return card;
    }



}

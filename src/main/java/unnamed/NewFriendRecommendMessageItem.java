/*
 * Shows a contact-update message as a chat item whose summary and content both come from the
 * message's abstract_ text.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.Contact;

public class NewFriendRecommendMessageItem extends BaseMessageItem2<Contact.ContactUpdateMsg> {
    @Override
    protected MessageNano parseContent(byte[] msgBody) throws InvalidProtocolBufferNanoException {
        return Contact.ContactUpdateMsg.parseFrom(msgBody);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        SpannableStringBuilder spansb = new SpannableStringBuilder();
        Contact.ContactUpdateMsg contactMsg = getMessageEntity();
        // The abstract is used only when the contact info and its contactInfoWx part are present;
        // otherwise the summary and content stay empty.
        if (contactMsg != null && contactMsg.contactinfo != null && contactMsg.contactinfo.contactInfoWx != null) {
            spansb.append(contactMsg.abstract_);
        }

        card.setSummary(spansb);
        this.setContent(spansb);
        return card;
    }

    /**
     * Returns abstract_ whenever an entity was parsed, whether or not contact info is present.
     */
    @Override
    public CharSequence getSummary() {
        if (getMessageEntity() == null) {
            Logger2.error("NewFriendRecommendMessageItem", "getSummary null entity");
            return "";
        }
        return getMessageEntity().abstract_;
    }
}

/*
 * Presents an SMS notification and works out whether it concerns the logged-in user. parseContent
 * logs and returns null on bad bytes. buildMessageSummary reads the entity and compares the sender
 * and receiver with the account's vid and mobile number. From that it fills relatesToSelf,
 * counterpartName, quotedText, the content and the title. The getters serve these fields, and both
 * getDescription and the card summary give the title.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXSmsNotify;
import com.tencent.wework.login.api.IAccount;

public class RtxSmsMessageItem extends BaseMessageItem2<RTXSmsNotify.SmsNotifyMsg> implements MessageDisplay {
    /**
     * Written by buildMessageSummary and reset to false at the start of each build that has an
     * entity.
     */
    private boolean relatesToSelf;
    /**
     * Name of the sender or receiver shown in the title, falling back to that party's phone number
     * when the name is empty; it keeps its previous value when the relevant party is null.
     */
    private String counterpartName;
    private String quotedText;

    public boolean getRelatesToSelf() {
        return this.relatesToSelf;
    }


    public CharSequence getQuotedText() {
        return StringUtil.toSafeText(this.quotedText);
    }


    @Override
    public CharSequence getSubtitle() {
        return StringUtil.toSafeText(this.counterpartName);
    }


    @Override
    public RTXSmsNotify.SmsNotifyMsg getRawMessage() {
        return super.getMessageEntity();
    }


    @Override
    public CharSequence getDescription() {
        return getTitle();
    }

    @Override
    protected MessageNano parseContent(byte[] rawMessage) {
        try {
            return RTXSmsNotify.SmsNotifyMsg.parseFrom(rawMessage);
        } catch (Exception ex) {
            Log.w("RtxSmsMessageItem", "parseMessage", ex);
            return null;
        }
    }


    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        // Without an entity the card comes back with no summary, and the fields keep the values
        // from any earlier build.
        if (getMessageEntity() == null) {
            Log.w("RtxSmsMessageItem", "doRefreshContent getMessageEntity is null");
            return card;
        }
        this.relatesToSelf = false;
        this.setContent(StringUtil.toText(getMessageEntity().content));

        // A null quoted message is treated as empty bytes, so quotedText ends up empty and is not
        // wrapped in the quote resource.
        byte[] relativeContent = getMessageEntity().relativeMsg == null ? new byte[0] : getMessageEntity().relativeMsg.content;
        this.quotedText = StringUtil.toText(relativeContent);
        if (!TextUtils.isEmpty(this.quotedText)) {
            this.quotedText = ResourceUtils.getString(2131824018, this.quotedText);
        }
        String senderPhoneNumber = "";
        String receiverPhoneNumber = "";
        String ownPhoneNumber = "";
        // Zero marks a null party; the checks below require a positive vid, so a null sender never
        // matches the account by vid.
        long senderId = 0;
        if (getMessageEntity().sender != null) {
            senderId = getMessageEntity().sender.vid;
            senderPhoneNumber = StringUtil.toSafeText(getMessageEntity().sender.phonenum);
        }
        long receiverId = 0;
        if (getMessageEntity().receiver != null) {
            receiverId = getMessageEntity().receiver.vid;
            receiverPhoneNumber = StringUtil.toSafeText(getMessageEntity().receiver.phonenum);
        }
        User ownAccount = MK.service(IAccount.class).getLoginUser();
        if (ownAccount != null) {
            ownPhoneNumber = StringUtil.toSafeText(ownAccount.getMobilePhone());
        }
        // A message sent by the user counts as related only if it was also sent to the user and quotes a message
        if ((senderId > 0 && MK.service(IAccount.class).getVid() == senderId) || PhoneNumberUtils.isSameNumber(ownPhoneNumber, senderPhoneNumber)) {
            if (((receiverId > 0 && receiverId == MK.service(IAccount.class).getVid()) || PhoneNumberUtils.isSameNumber(ownPhoneNumber, receiverPhoneNumber)) && !TextUtils.isEmpty(this.quotedText)) {
                this.relatesToSelf = true;
            }
        } else {
            // A message sent by anyone other than the account always relates to the user.
            this.relatesToSelf = true;
        }
        // Not related, so the title names the receiver. For example, if the sender vid is 42 and
        // equals the account vid, while the receiver vid is 7, which does not, and the phone
        // numbers differ, then relatesToSelf stays false and the title is built from the
        // receiver's name.
        if (!this.relatesToSelf) {
            if (getMessageEntity().receiver != null) {
                this.counterpartName = ConversationUser.buildDisplayName(StringUtil.toText(getMessageEntity().receiver.vidNameCn), StringUtil.toText(getMessageEntity().receiver.vidNameEg));
                if (TextUtils.isEmpty(this.counterpartName)) {
                    this.counterpartName = getMessageEntity().receiver.phonenum;
                }
                this.setTitle(ResourceUtils.getString(2131824065, this.counterpartName));
            }
        } else if (getMessageEntity().sender != null) {
            this.relatesToSelf = true;
            // Reached only when a sender is present, so its fields are read directly.
            this.counterpartName = ConversationUser.buildDisplayName(StringUtil.toText(getMessageEntity().sender.vidNameCn), StringUtil.toText(getMessageEntity().sender.vidNameEg));
            if (TextUtils.isEmpty(this.counterpartName)) {
                this.counterpartName = getMessageEntity().sender.phonenum;
            }
            this.setTitle(ResourceUtils.getString(2131823798, this.counterpartName));
        }
        // If relatesToSelf is true but the sender is null, neither branch runs and the title keeps
        // whatever it held before.
        card.setSummary(getTitle());
        return card;
    }


    @Override
    protected int getLayoutType(boolean z) {
        // A true flag gives layout 100, and false gives 101.
        return (z ? 100 :101);
    }
}

/*
 * Turns a system notice message into a chat card. buildMessageSummary first calls generateContent,
 * which reads the notice type and sets the view type, title, flags and the mSummary builder on the
 * item. It then sets the card summary from getContentText, which follows its own narrower rules.
 * The two results can differ. For type 1003, the card summary is the content while mTitle is the
 * title. For type 1008, the card gets a formatted name while mSummary stays empty.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.JumpEmptyActivity;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class RtxNotifyMessageItem extends BaseMessageItem2<WwRichmessage.RTXNotifyMessage> {

    /** The notice's type (1001 ...) and, for a company's verification notice, its state. */
    private int messageType;
    private int corpVerifyStatus;


    /**
     * Picks the card text by type: 1001 uses the title, 1008 formats the name into a string
     * resource, and every other type, including 1003, uses the content. A null message gives an
     * empty string.
     */
    private static CharSequence getContentText(WwRichmessage.RTXNotifyMessage rTXNotifyMessage) {
        if (rTXNotifyMessage == null) {
            return "";
        }
        String str = null;
        switch (rTXNotifyMessage.type) {
            case 1001:
                str = StringUtils.nullToEmpty(rTXNotifyMessage.title);
                break;
            case 1008:
                str = ResourceUtils.getString(2131829987, rTXNotifyMessage.name);
                break;
            default:
                str = StringUtils.nullToEmpty(rTXNotifyMessage.content);
                break;
        }
        return str;
    }

    /**
     * A null message is logged and returns early, leaving the view type, title, flags and mSummary
     * as they were.
     */
    private void generateContent(WwRichmessage.RTXNotifyMessage rTXNotifyMessage) {
        if (rTXNotifyMessage == null) {
            Logger2.warn("RtxNotifyMessageItem", "generateContent", WwRichmessage.RTXNotifyMessage.class.getSimpleName(), "null");
            return;
        }
        this.messageType = rTXNotifyMessage.type;
        // The builder starts empty, so types 1001, 1003 and 1008, which append nothing, end with
        // an empty mSummary.
        SpannableStringBuilder instance = SpannableStringBuilder.valueOf("");
        switch (this.messageType) {
            case 1001:
            case 1003:
                this.mViewType = 25;
                this.mTitle = StringUtils.nullToEmpty(rTXNotifyMessage.title);
                // corpVerifyStatus is only updated for these two types and keeps any earlier value
                // for the others.
                this.corpVerifyStatus = rTXNotifyMessage.corpVerifyStatus;
                break;
            case 1002:
                this.mViewType = 5;
                this.mTitle = StringUtils.nullToEmpty(rTXNotifyMessage.content);
                instance.append(this.mTitle);
                instance.append(ResourceUtils.getString(2131826476));
                // The types that add a trailing resource string, jump link or highlight (1002,
                // 1005, 1006, 1007 and 1010) set flags to 256; 1004, 1008 and the default case
                // leave flags unchanged.
                this.flags = 256;
                break;
            case 1004:
                this.mViewType = 5;
                this.mTitle = StringUtils.nullToEmpty(rTXNotifyMessage.content);
                instance.append(this.mTitle);
                break;
            case 1005:
                this.mViewType = 5;
                this.mTitle = StringUtils.nullToEmpty(rTXNotifyMessage.content);
                instance.append(this.mTitle);
                instance.append(ResourceUtils.getString(2131826478));
                this.flags = 256;
                break;
            case 1006:
                this.mViewType = 5;
                this.mTitle = StringUtils.nullToEmpty(rTXNotifyMessage.content);
                instance.append(this.mTitle);
                instance.append(ResourceUtils.getString(2131826476));
                this.flags = 256;
                break;
            case 1007:
                this.mViewType = 5;
                this.mTitle = StringUtils.nullToEmpty(rTXNotifyMessage.content);
                instance.append(this.mTitle);
                // For 1007 the appended part is a jump link whose text comes from a string
                // resource.
                instance.append(JumpEmptyActivity.buildJumpLink(10001, 11, ResourceUtils.getString(2131834025), true));
                this.flags = 256;
                break;
            case 1008:
                this.mViewType = 64;
                break;
            case 1010:
                this.mViewType = 123;
                this.mTitle = StringUtils.nullToEmpty(rTXNotifyMessage.content);
                instance.append(this.mTitle);
                instance.append(SpanHelper.highlight(ResourceUtils.getString(2131823789)));
                this.flags = 256;
                break;
            default:
                this.mViewType = 5;
                // Unknown types show only the content and do not set mTitle.
                instance.append(StringUtil.toText(rTXNotifyMessage.content));
                break;
        }
        this.mSummary = instance;
    }

    @Override
    public String getAbstractText(CardModel.ItemContext itemContext, int i) {
        return ResourceUtils.getString(2131831770);
    }

    public WwRichmessage.MobileNumber getMobileNumber() {
        if (getMessageEntity() == null) {
            return null;
        }
        return getMessageEntity().mobileNumber;
    }

    @Override
    protected MessageNano parseContent(byte[] bArr) throws InvalidProtocolBufferNanoException {
        // Unlike the plain variant, parse errors propagate to the caller.
        return WwRichmessage.RTXNotifyMessage.parseFrom(bArr);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        generateContent(getMessageEntity());
        card.setSummary(getContentText(getMessageEntity()));
        return card;
    }
}

/*
 * Shows a plain system notice whose body is the entity content. parseContent turns any parse
 * failure into null, and getDescription returns the body alone. buildMessageSummary appends a jump
 * link to the body for the item content, and the layout type is fixed at 5.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.JumpEmptyActivity;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class RtxNotifyPlainMessageItem extends BaseMessageItem2<WwRichmessage.RTXNotifyMessage> {

    @Override
    public String getAbstractText(CardModel.ItemContext itemContext, int i) {
        return ResourceUtils.getString(2131831770);
    }

    @Override
    public CharSequence getDescription() {
        SpannableStringBuilder instance = SpannableStringBuilder.valueOf("");
        if (getMessageEntity() != null) {
            instance.append(StringUtil.toText(getMessageEntity().content));
        }
        return instance;
    }

    @Override
    protected MessageNano parseContent(byte[] bArr) {
        // Any exception while decoding yields null instead of propagating to the caller.
        try {
            return WwRichmessage.RTXNotifyMessage.parseFrom(bArr);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        setAutoLinkMask(256);
        SpannableStringBuilder instance = SpannableStringBuilder.valueOf("");
        // Like getDescription, this reads the entity only when it is present.
        if (getMessageEntity() != null) {
            instance.append(StringUtil.toText(getMessageEntity().content));
        }
        card.setSummary(instance);
        // The link is appended after setSummary is called, onto the same builder that then becomes
        // the content.
        instance.append(JumpEmptyActivity.buildJumpLink(10001, 12, ResourceUtils.getString(2131829237), false));
        setContent(instance);
        return card;
    }

    @Override
    protected int getLayoutType(boolean z) {
        return 5;
    }
}

/*
 * Wraps a file message for the chat list. buildMessageSummary calls generateFileContent on the
 * file message. It then sets a summary naming the file, or a generic text when the name is empty.
 * getResourceKey and getSearchHighlightText reuse that summary.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class FileMessageItem3 extends BaseMessageItem2<WwRichmessage.FileMessage> implements MessageTextProvider {

    @Override
    public String getAbstractText(final CardModel.ItemContext itemContext, final int index) {
        return this.getDetailText(this.getContentType());
    }

    @Override
    public ResourceKey getResourceKey() {
        return new ResourceKey(this.getContentType(), this.getSummary());
    }

    @Override
    public CharSequence getSummaryDisplay() {
        return TextUtils.concat(ResourceUtils.getString(R.string.str0cb0), this.getContent());
    }

    @Override
    public CharSequence getSearchHighlightText() {
        return this.getSummary();
    }

    /**
     * A malformed buffer is logged as an error and yields null.
     */
    @Override
    protected MessageNano parseContent(final byte[] array) {
        WwRichmessage.FileMessage parseFrom;
        try {
            parseFrom = WwRichmessage.FileMessage.parseFrom(array);
        } catch (Exception ex) {
            Logger.error("FileMessageItem", new Object[]{"parseMessage", ex});
            parseFrom = null;
        }
        return parseFrom;
    }

    /**
     * With no raw message, an empty card is returned and generateFileContent is not called.
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        if (this.getRawMessage() == null) {
            return card;
        }
        generateFileContent(getRawMessage());
        final String text = StringUtil.toText(this.getRawMessage().fileName);
        String string;
        if (TextUtils.isEmpty(text)) {
            string = ResourceUtils.getString(R.string.str0854);
        } else {
            string = ResourceUtils.getString(R.string.str0858, text);
        }
        card.setSummary(string);
        return card;
    }

    @Override
    protected int getLayoutType(final boolean b) {
        int n;
        if (b) {
            n = 2;
        } else {
            n = 7;
        }
        return n;
    }
}

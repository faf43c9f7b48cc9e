/*
 * Parses the payload as a TextNotifyMessage and picks the view type and summary from its type
 * field. Type 1 shows a fixed localized string with a link icon. Any other type shows the proto's
 * content bytes as text. getIconResId exposes the icon.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextNotifyMessageItem extends BaseMessageItem2<WwRichmessage.TextNotifyMessage> {
    public static final Companion Companion= new Companion(null);
    private Integer iconResId;

    /**
     * Returns 0 until buildMessageSummary has handled a type-1 message, since that is the only
     * place iconResId is set.
     */
    public final int getIconResId() {
        Integer num=this.iconResId;
        if(num!=null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    protected MessageNano parseContent(byte[] originalData) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.TextNotifyMessage.parseFrom(originalData);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card summary=new CardModel.Card();
        WwRichmessage.TextNotifyMessage parsed =getRawMessage();

        // If the parsed message is null, the card comes back without a summary, and view type and
        // content stay unchanged.
        if (parsed!=null) {
            if (parsed.type != 1) {
                setViewType(4);
                String strContent;
                // Null content bytes and a null conversion both fall back to "", so neither
                // content nor summary is ever null. The bytes are decoded a second time for the
                // summary.
                if (parsed.content == null || (strContent = ByteStringUtil.bytesToString(parsed.content)) == null) {
                    strContent= "";
                }
                this.content = strContent;
                String strSummary;
                if (parsed.content == null || (strSummary = ByteStringUtil.bytesToString(parsed.content)) == null) {
                    strSummary= "";
                }
                summary.setSummary(strSummary);
            } else {
                // This branch ignores the content bytes entirely. Content and summary are the same
                // fixed string.
                setViewType(0xc2);
                this.content = AppUtils.getString(R.string.mailbox_xipin_context);
                this.iconResId = Integer.valueOf(R.drawable.message_card_link_icon);
                summary.setSummary(this.content);
            }
        }
        return summary;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}

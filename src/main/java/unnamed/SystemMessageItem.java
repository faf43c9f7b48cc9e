/*
 * Treats the raw message bytes as UTF-8 text and shows them as content and summary. The layout
 * type is chosen from two extensions on the message info, checked in order, and falls back to the
 * base layout.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class SystemMessageItem extends BaseMessageItem2<MessageNano> {

    private static final String TAG = "SystemMessageItem";

    /**
     * {@inheritDoc}
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();

        // The payload is decoded as text without any proto parsing. Content is set before the card
        // reads it back.
        String strContent= StringUtil.utf8String(getRawBytes());
        setContent(strContent);
        card.setSummary(getContent());
        return card;
    }

    @Override
    protected int getLayoutType(boolean isMine) {
        // isNeedRefreshToken is checked before isInviteMoreParentFlag, so a message that carries
        // both gets the first layout. Missing info, or neither extension, defers to the base
        // class.
        if (getMessageInfo()!=null) {
            if (getMessageInfo().getExtension(WwMessage.isNeedRefreshToken)!=null) {
                return 0xbe;
            }else if (getMessageInfo().getExtension(WwMessage.isInviteMoreParentFlag)!=null) {
                return 0xc0;
            }else{
                return super.getLayoutType(isMine);
            }
        }else{
            return super.getLayoutType(isMine);
        }
    }

    /**
     * A single shared instance. The class declares only constructors, and the marker constructor
     * just delegates to the private one.
     */
    public static final Companion Companion=new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

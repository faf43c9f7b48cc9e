/*
 * Shows a new-mail notice as a chat item and keeps its receive time and the item's send time
 * consistent.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMail;

public class NewMailTipsMessageItem extends BaseMessageItem2<WwMail.NewMailTips> {
    @Override
    protected MessageNano parseContent(byte[] msgBody) {
        WwMail.NewMailTips mail = null;
        try {
            mail = WwMail.NewMailTips.parseFrom(msgBody);
        } catch (Exception e) {
            Logger2.error("NewMailTipsMessageItem", "parseMessage", e);
        }
        return mail;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        // Each time fills the other when missing. A recvTime of 50 with a send time of 0 sets the
        // send time to 50, and a recvTime of 0 with a send time of 100 sets recvTime to 100. The
        // card summary stays empty.
        if (this.getMessageEntity().recvTime > 0 && this.getSendTime() <= 0) {
            this.setSendTime(this.getMessageEntity().recvTime);
        }
        if (this.getMessageEntity().recvTime <= 0) {
            this.getMessageEntity().recvTime = getSendTime();
        }
        return card;
    }

    @Override
    protected int getLayoutType(boolean isMyMessage) {
        return super.getLayoutType(isMyMessage);
    }
}

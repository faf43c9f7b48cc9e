/*
 * Builds a tip from a protobuf list of member vids stored in the message's raw bytes. At most 20
 * vids are turned into names. A dismissed conversation gets a fixed text instead of names, and the
 * template chosen shows whether the list was cut. Content and summary are set only when some text
 * came out.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwConversation;

public class FinancialTipsMessageItem extends MessageCard<MessageNano> {

    @Override
    protected int getLayoutType(boolean isSelf) {
        return 149;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        StringBuffer chatContent = new StringBuffer();
        WwConversation.VidList vidList = null;
        try {
            vidList = WwConversation.VidList.parseFrom(getRawBytes());
        } catch (InvalidProtocolBufferNanoException e) {
            // A parse failure is logged and leaves vidList null, so the card is returned without a
            // summary.
            Logger2.error("FinancialTipsMessageItem", e);
        }
        // With 25 vids, size is 20. Only those 20 are named, and the longer template is chosen
        // because the full count exceeds 20.
        final int size = vidList != null ? Math.min(vidList.vids.length, 20) : 0;
        if (vidList != null && size > 0) {
            String[] vids = new String[size];
            for (int i = 0; i < size; i++) {
                vids[i] = String.valueOf(vidList.vids[i]);
            }
            final ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(getConversationId());
            // A missing conversation item is treated as not dismissed.
            if (null != conv && conv.isDismissed()) {
                chatContent.append(ResourceUtils.getString(R.string.strecc0));
            } else {
                final String names = MemberNamesItem.formatNames(vids, false, getConversationID()).toString();
                if (vidList.vids.length > 20) {
                    chatContent.append(ResourceUtils.getString(R.string.strecab, names));
                } else {
                    chatContent.append(ResourceUtils.getString(R.string.strecaa, names));
                }
            }
        }
        if (!TextUtils.isEmpty(chatContent)) {
            setContent(chatContent);
            card.setSummary(getContent());
        }
        return card;
    }
}

/*
 * Parses the raw bytes as a rich message and renders it to text with newlines turned into spaces.
 * That text becomes both content and summary. The layout is fixed at 88. A parse failure is only
 * logged and yields an empty card.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.statistics.SS;

public class SystemRoomNoticeInfoMessageItem extends BaseMessageItem2<MessageNano> {
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card summary = new CardModel.Card();

        WwRichmessage.RichMessage richMessage = null;
        // On a parse exception richMessage stays null. The card then comes back without a summary,
        // and content keeps its earlier value.
        try {
            richMessage = WwRichmessage.RichMessage.parseFrom(getRawBytes());
        } catch (Exception e) {
            Logger.d("SystemRoomNoticeInfoMessageItem", "doRefreshContent", e);
        }

        if (null != richMessage) {
            String richText = StringUtil.orEmpty(BaseMessageItem2.generateRichContent(0L, richMessage, null, false, false));
            // Empty rendered text skips the statistics report and leaves content unchanged.
            if (!TextUtils.isEmpty(richText)) {
                SS.e(78502838, "mobile_annouce_tip_display", 1);
                // For example, "line1\nline2" becomes "line1 line2", so a one-line summary keeps
                // both parts.
                String newText = StringUtil.replaceNewlines(richText, " ");
                setContent(newText);
                summary.setSummary(newText);
            }
        }
        return summary;
    }

    @Override
    protected int getLayoutType(boolean b) {
        return 88;
    }
}

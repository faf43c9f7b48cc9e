/*
 * Wraps a task card message: it parses the card payload, copies the title, description, link and
 * buttons into item state when the summary is built, and later reports the label of the button the
 * user clicked. It cannot be forwarded or replied to and hides its info area.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AppTaskCardV2MessageItem extends BaseMessageItem2<WwRichmessage.API_TaskCardV2> {
    /**
     * Empty until buildMessageSummary copies the card's buttons, so getClickedButtonText returns
     * an empty string before that.
     */
    private List<WwRichmessage.API_TaskCard_ButtonV2> buttons = new ArrayList();

    @Override
    public boolean canForward() {
        return false;
    }

    @Override
    public boolean canReply() {
        return false;
    }

    @Override
    protected boolean isShowInfo() {
        return false;
    }

    @Override
    protected int getLayoutType(boolean forClient) {
        return 164;
    }

    @Override
    protected MessageNano parseContent(byte[] extras) {
        WwRichmessage.API_TaskCardV2 API_TaskCard = null;
        try {
            API_TaskCard = WwRichmessage.API_TaskCardV2.parseFrom(extras);
        } catch (Exception e) {
            DiagnosticLogger.e("AppTaskCardV2MessageItem", new Object[]{"parseMessage", e});
            // On a parse failure an empty card is returned, so later code reads default fields
            // rather than a null entity.
            API_TaskCard = new WwRichmessage.API_TaskCardV2();
        }
        return API_TaskCard;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        WwRichmessage.API_TaskCardV2 API_TaskCard = getMessageEntity();
        if (API_TaskCard != null) {
            mCardTitle = StringUtil.fromBytes(API_TaskCard.title);
            mDescription = StringUtil.fromBytes(API_TaskCard.description);
            mDescription = replaceSpecialHtmlLabel(mDescription);
            mUrl = StringUtil.fromBytes(API_TaskCard.linkUrl);
            buttons = ResourceUtils.toList(API_TaskCard.buttons);
        }

        card.setSummary(StringUtil.toSummaryText(mCardTitle));
        return card;
    }

    public String getClickedButtonText(){
        String s = "";
        if (getMessageEntity() != null) {
            Iterator iterator = ResourceUtils.safeList(buttons).iterator();

            String replaceName;
            WwRichmessage.API_TaskCard_ButtonV2 button;
            // Scans for the first button whose key equals clickedButtonKey byte for byte; if none
            // matches, the empty string is returned.
            do {
                if (!iterator.hasNext()) {
                    return s;
                }

                button = (WwRichmessage.API_TaskCard_ButtonV2)iterator.next();
            } while(!Arrays.equals(button.key, getMessageEntity().clickedButtonKey));

            replaceName = StringUtil.fromBytes(button.replaceName);
            // A matched button without a replaceName falls back to a fixed string resource.
            if (TextUtils.isEmpty(replaceName)) {
                replaceName = ResourceUtils.getString(2131824015);
            }

            s = replaceName;
        }

        return s;
    }

}

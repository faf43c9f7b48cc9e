/*
 * Builds a tip only when the raw bytes, read as text, contain the current account's vid. The check
 * is a plain substring test over the whole text. Otherwise the card has no summary and content is
 * not set.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.login.api.IAccount;

public class MentionMeTipsItem extends MemberNamesItem {

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        StringBuilder chatContent = new StringBuilder();

        String strVid = String.valueOf(MK.service(IAccount.class).getVid());
        if (StringUtil.toText(getRawBytes()).contains(strVid)) {
            chatContent.append(ResourceUtils.getString(R.string.str0828, formatMemberNames(new String[]{strVid}), getSelfName()));
        }

        if (!TextUtils.isEmpty(chatContent)) {
            setContent(chatContent);
            card.setSummary(getContent());
        }
        return card;
    }
}

/*
 * Builds a room tips summary by decoding the extras bytes itself, turning each tip's ids into
 * display names and appending the names and the tip text through one format string. Content and
 * summary change only when the bytes parse and hold a tips list.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class RoomTipsMessageItem extends BaseMessageItem2 {

    @Override
    protected int getLayoutType(boolean forClient) {
        return 4;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();
        WwRichmessage.RoomTipsList tipsList = null;
        try {
            tipsList = WwRichmessage.RoomTipsList.parseFrom(getExtraBytes());
        } catch (Exception e) {
            // unparsable tips leave the content unchanged
        }
        if (tipsList != null && tipsList.tipslist != null) {
            StringBuilder sbContent = new StringBuilder();

            // Entries whose vid array is null are skipped whole, including their tips text.
            for (WwRichmessage.RoomTips tips : tipsList.tipslist) {
                if (tips.vid != null) {
                    StringBuilder sbName = new StringBuilder();
                    for (long vid : tips.vid) {
                        // Ids below 1 are ignored, so vids 0, 5 and 7 yield at most two names
                        // joined by the separator string.
                        if (vid < 1) {
                            continue;
                        }
                        String name = "";
                        // Corp ids resolve to a fixed string for WeChat corps or else the corp
                        // name; user ids resolve to a fixed string for self or else the user's
                        // name in this conversation.
                        if (IContactManager.get().isCorpId(vid)) {
                            if (IEnterpriseMgr.get().isWechatCorp(vid)) {
                                name = ResourceUtils.getString(2131824121);
                            } else {
                                name = IEnterpriseMgr.get().getCorpName(vid);
                            }
                        } else {
                            if (ConversationEngineDefine.ConversationUser.isSelf(vid)) {
                                name = ResourceUtils.getString(2131834391);
                            } else {
                                name = ConversationManager.getInstance().getUserName(vid, getConversationId());
                            }
                        }

                        if (!TextUtils.isEmpty(name)) {
                            if (sbName.length() > 0) {
                                sbName.append(ResourceUtils.getString(2131823799));
                            }
                            sbName.append(name);
                        }
                    }

                    // Names and tip text are appended as separate formatted pieces; either is
                    // skipped when empty.
                    if (!TextUtils.isEmpty(sbName)) {
                        sbContent.append(ResourceUtils.getString(2131824097, sbName.toString()));
                    }
                    if (!TextUtils.isEmpty(tips.tips)) {
                        sbContent.append(ResourceUtils.getString(2131824097, tips.tips));
                    }
                }
            }
            // Content is replaced even when nothing was appended, which leaves it empty.
            setContent(sbContent);
            card.setSummary(getContent());
        }
        return card;
    }
}

/*
 * Message item for a red envelope ranking list. generateContent walks the ranking entries once:
 * the first entry fills the header amount, avatar, link id, button text and a name-based line, and
 * the entry of the signed-in account gives the user's rank and amount for the extra line. The view
 * type depends on whether a new-rank section exists, and the summary is that section's title or a
 * fallback string.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.login.api.IAccount;

public class HongbaoRankListMessageItem
  extends BaseMessageItem2<WwRedenvelopes.GetItilHongBaoRankingListItem>
{
  private static long getVid2(WwRedenvelopes.ItilHongBaoRankItem rankItem)
  {
    // Returns 0 when the entry or its user is missing.
    long l = 0L;
    if ((rankItem != null) && (rankItem.user != null)) {
      l = rankItem.user.vid;
    }
    return l;
  }
  
  private void generateContent(WwRedenvelopes.GetItilHongBaoRankingListItem rankingList)
  {
    if (rankingList == null)
    {
      Logger2.w("HongbaoRankListMessageItem", new Object[] { "generateContent", "WwRedenvelopes.RecvHongBaoRankItem null" });
      return;
    }
    int i;
    float f;
    if (rankingList.ranklistinfo != null)
    {
      WwRedenvelopes.ItilHongBaoRankItem[] arrayOfItilHongBaoRankItem = rankingList.ranklistinfo;
      int m = arrayOfItilHongBaoRankItem.length;
      int j = 0;
      // -1 marks that the header has not been filled yet; once it is set, later entries skip the
      // header block.
      float topAmount = -1.0F;
      i = 1;
      // i counts 1-based ranks alongside j, so the account's entry at index 2 gives rank 3.
      for (;;)
      {
        if (j >= m)
        {
          // Reaching the end without finding the account leaves the amount at 0.
          f = 0.0F;
          break;
        }
        WwRedenvelopes.ItilHongBaoRankItem rankItem = arrayOfItilHongBaoRankItem[j];
        // the first entry fills the header texts
        if (topAmount < 0.0F)
        {
          if (rankItem != null)
          {
            // Amounts are divided by 100, so 1234 gives 12.34.
            topAmount = Float.valueOf(rankItem.amount).floatValue() / 100.0F;
            this.displayText = ResourceUtils.getString(2131823770, new Object[] { Float.valueOf(topAmount) });
            this.iconUrl = getUserImage(rankItem);
            this.linkId = getVid2(rankItem);
            this.buttonText = StringUtils.normalize(rankingList.toptitle);
            if (TextUtils.isEmpty(this.buttonText)) {
              this.buttonText = ResourceUtils.getString(2131829969);
            }
            if (rankItem.user != null)
            {
              String str = ConversationManager.getInstance().getUserName(rankItem.user.vid, getConversationId());
              String displayName = str;
              if (TextUtils.isEmpty(str)) {
                // An empty name is replaced by a single space before formatting.
                displayName = " ";
              }
              this.jumpUrl = ResourceUtils.getString(2131829968, new Object[] { displayName });
            }
          }
          else
          {
            // A null first entry sets 0, so no later entry fills the header.
            topAmount = 0.0F;
          }
        }
        // stop at the current account's own entry
        if ((rankItem != null) && (MK.service(IAccount.class).getVid() == getVid2(rankItem)))
        {
          f = Float.valueOf(rankItem.amount).floatValue() / 100.0F;
          break;
        }
        i += 1;
        j += 1;
      }
    }
    else
    {
      i = 1;
      f = 0.0F;
    }
    // An amount of 0 or below, including when no own entry was found, gives the fixed text;
    // otherwise rank and amount are formatted, such as rank 3 with 5.0.
    if (f <= 0.0F) {
      this.extraContent = ResourceUtils.getString(2131823792);
    } else {
      this.extraContent = ResourceUtils.getString(2131829967, new Object[] { Integer.valueOf(i), Float.valueOf(f) });
    }
    // View 73 without new-rank info, 89 with it.
    if (rankingList.ranknewinfo == null) {
      this.mViewType = 73;
    } else {
      this.mViewType = 89;
    }
  }
  
  private static CharSequence getRankNewTitle(WwRedenvelopes.GetItilHongBaoRankingListItem rankingList)
  {
    if (rankingList == null) {
      return "";
    }
    String str;
    // Uses the new-rank title when present and non-empty, one fallback string when that title is
    // empty, and another when the section is absent.
    if (rankingList.ranknewinfo == null) {
      str = ResourceUtils.getString(2131829970);
    } else if (TextUtils.isEmpty(rankingList.ranknewinfo.title)) {
      str = ResourceUtils.getString(2131829966);
    } else {
      str = rankingList.ranknewinfo.title;
    }
    return StringUtils.normalize(str);
  }
  
  private static String getUserImage(WwRedenvelopes.ItilHongBaoRankItem rankItem)
  {
    String str = "";
    if ((rankItem != null) && (rankItem.user != null)) {
      str = rankItem.user.image;
    }
    return str;
  }
  
  @Override
  protected MessageNano parseContent(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return WwRedenvelopes.GetItilHongBaoRankingListItem.parseFrom(data);
  }
  
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card card = new CardModel.Card();
    generateContent(getRawMessage());
    card.setSummary(getRankNewTitle(getRawMessage()));
    return card;
  }
}

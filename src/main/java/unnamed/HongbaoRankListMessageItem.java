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
  /**
   * Gives 0 when the item or its user is missing.
   */
  private static long getVid2(WwRedenvelopes.ItilHongBaoRankItem paramItilHongBaoRankItem)
  {
    long l = 0L;
    if ((paramItilHongBaoRankItem != null) && (paramItilHongBaoRankItem.user != null)) {
      l = paramItilHongBaoRankItem.user.vid;
    }
    return l;
  }
  
  /**
   * Fills the header from the first ranking entry. The extra line shows the current account's rank
   * and amount.
   */
  private void generateContent(WwRedenvelopes.GetItilHongBaoRankingListItem paramGetItilHongBaoRankingListItem)
  {
    if (paramGetItilHongBaoRankingListItem == null)
    {
      Logger2.w("HongbaoRankListMessageItem", new Object[] { "generateContent", "WwRedenvelopes.RecvHongBaoRankItem null" });
      return;
    }
    int i;
    float f;
    if (paramGetItilHongBaoRankingListItem.ranklistinfo != null)
    {
      WwRedenvelopes.ItilHongBaoRankItem[] arrayOfItilHongBaoRankItem = paramGetItilHongBaoRankingListItem.ranklistinfo;
      int m = arrayOfItilHongBaoRankItem.length;
      int j = 0;
      // -1 means the header is not filled yet. The first entry moves this to zero or above, so the
      // header is filled once. A null first entry sets 0, which stops later entries from filling
      // the header.
      float topAmount = -1.0F;
      // A 1-based rank. Null entries are counted as positions too.
      i = 1;
      for (;;)
      {
        if (j >= m)
        {
          f = 0.0F;
          break;
        }
        WwRedenvelopes.ItilHongBaoRankItem localItilHongBaoRankItem = arrayOfItilHongBaoRankItem[j];
        // the first entry fills the header texts
        if (topAmount < 0.0F)
        {
          if (localItilHongBaoRankItem != null)
          {
            // The amount is stored in hundredths, e.g. 1250 gives 12.5.
            topAmount = Float.valueOf(localItilHongBaoRankItem.amount).floatValue() / 100.0F;
            this.displayText = ResourceUtils.getString(2131823770, new Object[] { Float.valueOf(topAmount) });
            this.iconUrl = getUserImage(localItilHongBaoRankItem);
            this.linkId = getVid2(localItilHongBaoRankItem);
            this.buttonText = StringUtils.normalize(paramGetItilHongBaoRankingListItem.toptitle);
            if (TextUtils.isEmpty(this.buttonText)) {
              this.buttonText = ResourceUtils.getString(2131829969);
            }
            if (localItilHongBaoRankItem.user != null)
            {
              String str = ConversationManager.getInstance().getUserName(localItilHongBaoRankItem.user.vid, getConversationId());
              String displayName = str;
              if (TextUtils.isEmpty(str)) {
                // A single space keeps the formatted text from having an empty name.
                displayName = " ";
              }
              this.jumpUrl = ResourceUtils.getString(2131829968, new Object[] { displayName });
            }
          }
          else
          {
            topAmount = 0.0F;
          }
        }
        // stop at the current account's own entry
        if ((localItilHongBaoRankItem != null) && (MK.service(IAccount.class).getVid() == getVid2(localItilHongBaoRankItem)))
        {
          f = Float.valueOf(localItilHongBaoRankItem.amount).floatValue() / 100.0F;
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
    // If the account is not in the list, or its amount is zero, the fallback text is shown. E.g.
    // found at index 2 with amount 500 gives rank 3 and 5.0.
    if (f <= 0.0F) {
      this.extraContent = ResourceUtils.getString(2131823792);
    } else {
      this.extraContent = ResourceUtils.getString(2131829967, new Object[] { Integer.valueOf(i), Float.valueOf(f) });
    }
    // View type 89 when ranknewinfo is present, otherwise 73.
    if (paramGetItilHongBaoRankingListItem.ranknewinfo == null) {
      this.mViewType = 73;
    } else {
      this.mViewType = 89;
    }
  }
  
  /**
   * No ranknewinfo, an empty title and a given title each produce a different text. A null message
   * gives "".
   */
  private static CharSequence getRankNewTitle(WwRedenvelopes.GetItilHongBaoRankingListItem paramGetItilHongBaoRankingListItem)
  {
    if (paramGetItilHongBaoRankingListItem == null) {
      return "";
    }
    String str;
    if (paramGetItilHongBaoRankingListItem.ranknewinfo == null) {
      str = ResourceUtils.getString(2131829970);
    } else if (TextUtils.isEmpty(paramGetItilHongBaoRankingListItem.ranknewinfo.title)) {
      str = ResourceUtils.getString(2131829966);
    } else {
      str = paramGetItilHongBaoRankingListItem.ranknewinfo.title;
    }
    return StringUtils.normalize(str);
  }
  
  private static String getUserImage(WwRedenvelopes.ItilHongBaoRankItem paramItilHongBaoRankItem)
  {
    String str = "";
    if ((paramItilHongBaoRankItem != null) && (paramItilHongBaoRankItem.user != null)) {
      str = paramItilHongBaoRankItem.user.image;
    }
    return str;
  }
  
  @Override
  protected MessageNano parseContent(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferNanoException
  {
    return WwRedenvelopes.GetItilHongBaoRankingListItem.parseFrom(paramArrayOfByte);
  }
  
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card localCard = new CardModel.Card();
    generateContent(getRawMessage());
    localCard.setSummary(getRankNewTitle(getRawMessage()));
    return localCard;
  }
}

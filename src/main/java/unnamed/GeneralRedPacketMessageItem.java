/*
 * Message item for red envelope messages: parsing the content picks one of four view types and
 * sets a fixed display text, and the summary comes from generateRedEnvelopeSummary.
 */
package unnamed;

import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

public class GeneralRedPacketMessageItem
  extends BaseMessageItem2
{
  private void generateRedEnvelopeMsgContent()
  {
    try
    {
      this.hongBaoContent = WwRedenvelopes.HongBaoMsgContent.parseFrom(this.mMessage.getInfo().content);
      // Type 2 picks view 38, or 37 in a group; any other type picks 36, or 35 in a group.
      if (this.hongBaoContent.hongbaotype == 2)
      {
        int i = 38;
        if (isGroupConversation2()) {
          i = 37;
        }
        this.mViewType = i;
      }
      else
      {
        int i = 36;
        if (isGroupConversation2()) {
          i = 35;
        }
        this.mViewType = i;
      }
      if (isGroupConversation2()) {
        IRedenvelope.get().updatePayStatus(true);
      }
    }
    catch (Exception exception)
    {
      // On a parse failure mViewType and hongBaoContent keep their prior values, but the display
      // text below is still set.
      Logger2.e("GeneralRedPacketMessageItem", new Object[] { "generateRedEnvelopeMsgContent error", exception.getMessage() });
    }
    this.displayText = ResourceUtils.getString(2131824519);
  }
  
  @Override
  public CharSequence getSummaryDisplay()
  {
    return StringUtils.normalize(getContent());
  }
  
  @Override
  public CharSequence getSummaryDisplay2()
  {
    WwRedenvelopes.HongBaoMsgContent packetContent = getHongBaoContent();
    String str = null;
    if (packetContent != null) {
      // Falls back to the fixed string when there is no content or the wishing text is empty.
      str = StringUtil.safeString(packetContent.wishing);
    }
    if (StringUtils.isEmptyString(str)) {
      return ResourceUtils.getString(2131824519);
    }
    return str;
  }
  
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card card = new CardModel.Card();
    generateRedEnvelopeMsgContent();
    CharSequence summaryText = BaseMessageItem2.generateRedEnvelopeSummary(getMessageInfo());
    // The summary is set on the item only when it is non-empty.
    if (!StringUtils.isEmpty(summaryText)) {
      setSummary(summaryText);
    }
    return card;
  }
}

/*
 * Message item for general text messages with a title and buttons; buildMessageSummary caches the
 * parsed message, and the title and button getters read that cache.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class GeneralTextMessageItem
  extends BaseMessageItem2<WwRichmessage.GeneralTextMessage>
{
  /**
   * Set only by buildMessageSummary; until then getTitleText returns an empty string and
   * getButtons returns null.
   */
  private WwRichmessage.GeneralTextMessage textMessage;
  
  public CharSequence getTitleText()
  {
    if (this.textMessage == null) {
      return "";
    }
    return StringUtils.nonNullText(this.textMessage.title);
  }
  
  public WwRichmessage.GeneralButtonInfo[] getButtons()
  {
    if (this.textMessage == null) {
      return null;
    }
    return this.textMessage.buttons;
  }
  
  @Override
  protected MessageNano parseContent(byte[] contentBytes)
    throws InvalidProtocolBufferNanoException
  {
    return WwRichmessage.GeneralTextMessage.parseFrom(contentBytes);
  }
  
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    // Must come before getSummary, which reads the title through this cached field.
    this.textMessage = getRawMessage();
    CardModel.Card card = new CardModel.Card();
    card.setSummary(getSummary());
    return card;
  }
  
  @Override
  public CharSequence getSummary()
  {
    // A null parse result is logged and gives an empty summary.
    if (getRawMessage() == null)
    {
      Logger2.w("GeneralTextMessageItem", new Object[] { "getSummary null entity" });
      return "";
    }
    return getTitleText();
  }
  
  @Override
  protected int getLayoutType(boolean paramBoolean)
  {
    // Fixed layout 150 whatever the flag.
    return 150;
  }
}

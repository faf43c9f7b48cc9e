package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class CheckinPushCard
  extends BaseMessageItem2<WwRichmessage.CheckinPushMessage>
{
  /**
   * A parse failure is logged and gives null instead of throwing.
   */
  @Override
  protected MessageNano parseContent(byte[] data)
  {
    WwRichmessage.CheckinPushMessage message;
    try
    {
      message = WwRichmessage.CheckinPushMessage.parseFrom(data);
    }
    catch (Exception e)
    {
      Logger2.error("CheckinPushMessageItem", new Object[] { "parseMessage", e });
      message = null;
    }
    return message;
  }

  /**
   * Reads getMessageProto() without null checks, so a message that failed to parse makes this throw.
   * cardVersion 1 and above use view type 82, older cards use 26.
   */
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card card = new CardModel.Card();
    setTitle(StringUtils.nonNull(getMessageProto().title));
    setContent(StringUtils.nonNull(getMessageProto().text));
    if (getMessageProto().cardVersion >= 1) {
      setViewType(82);
    } else {
      setViewType(26);
    }
    card.setSummary(getTitle());
    return card;
  }
}

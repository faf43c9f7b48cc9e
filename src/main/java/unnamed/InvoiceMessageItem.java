/*
 * Message item for invoice messages: it parses an InvoiceMessage, keeps its type as actionType and
 * builds the display text from its content; the summary and search highlight text are the raw
 * content.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;

public class InvoiceMessageItem
  extends BaseMessageItem2<WwMessage.InvoiceMessage>
{
  private void generateContent(WwMessage.InvoiceMessage invoiceMessage)
  {
    // A null message leaves actionType, view type, flags and display text as they were.
    if (invoiceMessage == null)
    {
      Logger2.d("InvoiceMessageItem", new Object[] { "generateContent", WwMessage.InvoiceMessage.class.getSimpleName(), "null" });
      return;
    }
    this.actionType = invoiceMessage.type;
    SpannableStringBuilder builder = new SpannableStringBuilder();
    switch (this.actionType)
    {
    // Types 1 and 2 append an extra resource string after the content and set flags to 256; every
    // type uses view 72.
    case 1: 
    case 2: 
      this.mViewType = 72;
      builder.append(invoiceMessage.content);
      builder.append(ResourceUtils.getString(2131831250));
      this.flags = 256;
      break;
    case 3: 
      this.mViewType = 72;
      builder.append(invoiceMessage.content);
      break;
    default: 
      this.mViewType = 72;
      builder.append(invoiceMessage.content);
      break;
    }
    this.displayText = builder;
  }
  
  @Override
  public CharSequence getSearchHighlightText()
  {
    // Empty string when parsing gave no message.
    return getRawMessage() == null ? "" : getRawMessage().content;
  }
  
  @Override
  protected MessageNano parseContent(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return WwMessage.InvoiceMessage.parseFrom(data);
  }
  
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card card = new CardModel.Card();
    generateContent(getRawMessage());
    card.setSummary(getRawMessage() == null ? "" : getRawMessage().content);
    return card;
  }
}

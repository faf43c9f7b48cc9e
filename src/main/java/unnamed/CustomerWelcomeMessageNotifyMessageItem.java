/*
 * Turns a welcome-message change notification into a chat item. parseContent decodes the outer
 * WelcomeMsgChangeNotifyMsg, logging and returning null on bad bytes. buildMessageSummary then
 * decodes its data field as a list of welcome entries and rebuilds each entry through
 * createFromBytes. Rich-text entries are flattened into mContentText, and any other entry is kept
 * in messageItem for getMessageItem. getWelcomeTitle and getSummary take their text straight from
 * the outer entity's title bytes.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.CardModel.Card;

public class CustomerWelcomeMessageNotifyMessageItem extends BaseMessageItem2<WwRichmessage.WelcomeMsgChangeNotifyMsg>
{
    /**
     * Holds the last non-rich entry seen, so later entries overwrite earlier ones; it is cleared
     * only when the inner list fails to decode.
     */
    private BaseMessageItem2 messageItem = null;

    public String getWelcomeTitle()
    {
        WwRichmessage.WelcomeMsgChangeNotifyMsg msg = this.getMessageEntity();
        if(msg == null)
        {
            return "";
        }
        return StringUtil2.bytesToString(msg.title);
    }

    @Override
    protected MessageNano parseContent(byte[] originData)
    {
        WwRichmessage.WelcomeMsgChangeNotifyMsg msg = null;
        try
        {
            msg = WwRichmessage.WelcomeMsgChangeNotifyMsg.parseFrom(originData);
        }
        catch (Exception e)
        {
            Logger.log("CustomerWelcomeMessageNotifyMessageItem", "parseMessage", e);
        }
        return msg;
    }

    @Override
    protected Card buildMessageSummary()
    {
        // Set before any parsing, so the view type holds even when the entity is null and an empty
        // card is returned.
        this.setViewType(159);

        Card card = new Card();

        WwRichmessage.WelcomeMsgChangeNotifyMsg msg = getMessageEntity();
        if (getMessageEntity() != null)
        {
            WwCustomer.WelcomeMsgDataV2List welcomemsglist = null;
            try
            {
                // A decode failure only prints the stack trace, leaving welcomemsglist null so the
                // else branch below clears messageItem.
                welcomemsglist = WwCustomer.WelcomeMsgDataV2List.parseFrom(msg.data);
            } catch (InvalidProtocolBufferNanoException e)
            {
                e.printStackTrace();
            }
            if(welcomemsglist != null)
            {
                for (WwCustomer.WelcomeMsgDataV2 welcomemsg : welcomemsglist.items)
                {
                    if (null == welcomemsg)
                    {
                        continue;
                    }
                    BaseMessageItem2 item = BaseMessageItem2.createFromBytes(welcomemsg.contentType, welcomemsg.content);
                    if(item instanceof RichMessageItem2)
                    {
                        WwRichmessage.RichMessage rm = BaseMessageItem2.normalizeMessage((WwRichmessage.RichMessage) item.getMessageEntity());
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        // Only parts with content type 0 or 3, appended as text, and 5, decoded as
                        // an at-message, contribute; parts of any other type are skipped.
                        for (int index1 = 0; index1 < rm.messages.length; index1++)
                        {
                            WwRichmessage.Message rMessage = rm.messages[index1];
                            if (rMessage.contentType == 0 || rMessage.contentType == 3)
                            {
                                ssb.append(BaseMessageItem2.parseAsTextMessageForMessageContent(rMessage));
                            }
                            else if (rMessage.contentType == 5)
                            {
                                WwRichmessage.AtMessage atMessage = null;
                                try
                                {
                                    // If this parse fails, atMessage stays null and is still
                                    // handed to parseAtMessage.
                                    atMessage = WwRichmessage.AtMessage.parseFrom(rMessage.data);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                ssb.append(BaseMessageItem2.parseAtMessage(atMessage, null));
                            }
                        }

                        // Each rich entry overwrites mContentText, so with several rich entries
                        // only the last one's text remains.
                        mContentText = ssb.toString();
                    }
                    else
                    {
                        this.messageItem = item;
                    }
                }
            }
            else
            {
                this.messageItem = null;
            }
        }

        return card;
    }

    public BaseMessageItem2 getMessageItem()
    {
        return messageItem;
    }

    @Override
    public CharSequence getSummary()
    {
        // Fills mSummary lazily from the title the first time it is empty and keeps it;
        // nullToEmpty covers the case where there is no entity either.
        if(TextUtils.isEmpty(mSummary) && getMessageEntity() != null)
        {
            mSummary = StringUtil2.bytesToString(getMessageEntity().title);
        }
        return StringUtils.nullToEmpty(mSummary);
    }

}

/*
 * Wraps a CustomerSettingNotifyMsg protobuf as a chat message item: parseContent decodes the raw
 * bytes, and buildMessageSummary caches the decoded entity in notifyMesage, then fills the card
 * summary from the title and the item content from the description. The room id, description,
 * title and type getters all read that cached field. They return an empty string or 0 until
 * buildMessageSummary has run.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.CardModel.Card;

public class CustomerSettingNotifyMessageItem extends BaseMessageItem2 <WwRichmessage.CustomerSettingNotifyMsg>
{
    private WwRichmessage.CustomerSettingNotifyMsg notifyMesage;

    public long getCrmRoomId()
    {
        // Reads the field cached by buildMessageSummary, so this returns 0 until buildMessageSummary has run or when
        // the entity is null.
        return this.notifyMesage == null ? 0L : this.notifyMesage.crmroomid;
    }

    @Override
    protected int getLayoutType(boolean bLeft)
    {
        return 148;
    }

    @Override
    protected MessageNano parseContent(byte[] originData) throws InvalidProtocolBufferNanoException
    {
        return WwRichmessage.CustomerSettingNotifyMsg.parseFrom(originData);
    }

    @Override
    protected Card buildMessageSummary()
    {
        // Must come before the summary and content calls below, since getSummary and getDesc read
        // this field and would otherwise yield empty strings.
        this.notifyMesage = this.getMessageEntity();

        Card card = new Card();
        card.setSummary(this.getSummary());
        this.setContent(this.getDesc());

        return card;
    }

    public String getDesc()
    {
        // The description arrives as bytes and is decoded as UTF-8; with no cached entity the
        // empty string keeps setContent from receiving null.
        return this.notifyMesage == null ? "" : StringUtil.utf8String(this.notifyMesage.description);
    }

    @Override
    public CharSequence getSummary()
    {
        if (this.getMessageEntity() == null)
        {
            Logger2.log("CustomerSettingNotifyMessageItem", new Object[]{"getSummary null entity"});
            return "";
        }

        // Checks the entity itself, but the title comes from the cached field, which stays null
        // until buildMessageSummary runs.
        return this.getTitle();
    }

    @Override
    public String getTitle()
    {
        return this.notifyMesage == null ? "" : StringUtil.utf8String(this.notifyMesage.title);
    }

    public int getType()
    {
        return this.notifyMesage == null ? 0 : this.notifyMesage.notifyTypeNew;
    }
}

/*
 * Represents a single group-send notice for customers. buildMessageSummary unpacks the notify
 * protobuf's data entries into nested items and fills the extra content, summary, description and
 * button text. It requests details for an unknown admin and picks view type 156 for type 2, or 155
 * otherwise. The message id and the collected entries are exposed through the interface getters,
 * and getSummary supplies a default text naming the admin when the message carried no content.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.ArrayList;
import java.util.Collection;

public class CustomerMassSendNotifyMessageItem extends BaseMessageItem2<WwCustomer.GroupSendNotifyMsg> implements IGroupSendNotify {
  private BaseMessageItem2 otherItem;
  
  private RichMessageItem2 richItem;
  
  private Collection<WwCustomer.GroupSendData> dataList = new ArrayList<WwCustomer.GroupSendData>();
  
  public long getAdminVid() {
    return (getRawMessage() != null) ? getRawMessage().adminVid : 0;
  }
  
  public int getType() {
    return (getRawMessage() != null) ? getRawMessage().type : 0;
  }
  
  public boolean isSpecialType() {
    return (2 == getType());
  }
  
  @Override
  public long getGroupSendMsgId() {
    return (getRawMessage() != null) ? getRawMessage().msgid : 0L;
  }
  
  @Override
  public Collection<WwCustomer.GroupSendData> getGroupSendDataList() {
    return this.dataList;
  }
  
  @Override
  protected MessageNano parseContent(byte[] bytes) {
    WwCustomer.GroupSendNotifyMsg notifyMsg = null;
    try {
      notifyMsg = WwCustomer.GroupSendNotifyMsg.parseFrom(bytes);
    } catch (Exception exception) {
      Logger.log("CustomerMassSendMessageNotifyMessageItem", new Object[] { "parseMessage", exception });
    } 
    return notifyMsg;
  }
  
  @Override
  protected CardModel.Card buildMessageSummary() {
    CardModel.Card card = new CardModel.Card();
    if (getRawMessage() != null) {
      for (byte[] bytes : getRawMessage().datas) {
        BaseMessageItem2 baseMessageItem2;
        WwCustomer.GroupSendData sendData = null;
        try {
          sendData = WwCustomer.GroupSendData.parseFrom(bytes);
        } catch (Exception exception) {
          Logger.log("CustomerMassSendMessageNotifyMessageItem", new Object[] { "doRefreshContent", exception });
        } 
        if (null != sendData) {
          baseMessageItem2 = BaseMessageItem2.createFromBytes(sendData.contentType, sendData.content);
          if (baseMessageItem2 instanceof RichMessageItem2) {
            this.richItem = (RichMessageItem2)ResourceUtils.cast(baseMessageItem2);
          } else {
            this.otherItem = baseMessageItem2;
          } 
        } 
        // A failed decode still adds a null entry, which keeps the list one-to-one with the raw
        // data array.
        this.dataList.add(sendData);
      }  
      // A missing title falls back to a fixed resource rather than one naming the admin.
      if (ResourceUtils.isEmpty(getRawMessage().title)) {
        this.extraContent = ResourceUtils.getString(R.string.bzu);
      } else {
        this.extraContent = StringUtils.fromBytes(getRawMessage().title);
      } 
      // The summary comes from the message content, not the title. Empty content leaves getSummary
      // to build a default.
      if (!ResourceUtils.isEmpty(getRawMessage().content))
        this.mSummary = StringUtils.fromBytes(getRawMessage().content); 
      if (this.richItem != null) {
        this.description = StringUtils.toStringOrEmpty(this.richItem.getContent());
      } else if (this.otherItem instanceof FileMessageItem4) {
        this.description = ResourceUtils.getString(R.string.bfa);
      } else if (this.otherItem instanceof LinkMessageItem) {
        this.description = StringUtils.toStringOrEmpty(this.otherItem.getSummary());
        if (TextUtils.isEmpty(this.description))
          this.description = ResourceUtils.getString(R.string.bfe); 
      } else {
        this.description = "";
      } 
      // Button text is taken as is, with no count fallback.
      this.buttonText = StringUtils.fromBytes(getRawMessage().detailContent);
    }
    // Also runs without a decoded message, in which case the admin id is 0.
    if (ConversationManager.getInstance().getConversationStateById(getAdminVid()) == null)
      ConversationManager.getInstance().updateUser(getAdminVid(), new UserSceneType(4, 0), false); 
    // The view type is set on every build, following the type of the current message.
    if (isSpecialType()) {
      setViewType(156);
    } else {
      setViewType(155);
    } 
    return card;
  }
  
  @Override
  public CharSequence getSummary() {
    if (TextUtils.isEmpty(this.mSummary)) {
      String str = "";
      ConversationEngineDefine.ConversationUser conversationUser = ConversationManager.getInstance().getConversationStateById(getAdminVid());
      // An admin id of 0, or one equal to the corp id, shows a fixed resource. An unknown admin
      // shows an empty name.
      if (0L != getAdminVid() && getAdminVid() != ProfileHelper.getCorpId()) {
        if (conversationUser != null)
          str = conversationUser.getDisplayName(); 
      } else {
        str = ResourceUtils.getString(R.string.agi);
      } 
      // Type 2 uses the same summary resource as the combined item; other types use their own.
      if (isSpecialType()) {
        this.mSummary = ResourceUtils.getString(R.string.bzt, new Object[] { str });
      } else {
        this.mSummary = ResourceUtils.getString(R.string.bzs, new Object[] { str });
      } 
    } 
    return StringUtils.getUnemptyString(this.mSummary);
  }
}

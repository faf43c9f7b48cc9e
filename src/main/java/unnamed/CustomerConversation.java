package unnamed;

import android.text.TextUtils;

import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.List;

public class CustomerConversation
  extends BaseListItem
  implements Comparable, ConversationSource
{
  private ConversationItem2 conversationItem;
  
  public CustomerConversation(Conversation rawConversation)
  {
    setConversation(rawConversation);
    setViewType(0);
  }
  
  /**
   * Sorts in descending order of sort key. An instance without a conversation item sorts after
   * others, and a null argument sorts after this one.
   */
  public int compareByTime(CustomerConversation other)
  {
    if (this == other) {
      return 0;
    }
    if (this.conversationItem == null) {
      return 1;
    }
    if (other == null) {
      return -1;
    }
    return -ResourceUtils.compare(this.conversationItem.getSortKey(), other.getConversationItem().getSortKey());
  }
  
  @Override
  public int compareTo(Object other)
  {
    return compareByTime((CustomerConversation)other);
  }
  
  @Override
  public Conversation getConversation()
  {
    return getRawConversation();
  }
  
  /**
   * Without a conversation item, this returns an id of 0.
   */
  public ConversationID getConversationID()
  {
    if (this.conversationItem == null) {
      return new ConversationID(0L);
    }
    return this.conversationItem.getConversationID();
  }
  
  public ConversationItem2 getConversationItem()
  {
    return this.conversationItem;
  }
  
  public WwConversation.Conversation getConversationProto()
  {
    return getRawConversation() == null ? null : getRawConversation().getInfo();
  }
  
  @Override
  public WwConversation.Conversation getConversationInfo()
  {
    return getConversationProto();
  }
  
  @Override
  public CharSequence getDisplayTitle()
  {
    return getTitle();
  }
  
  /**
   * Returns a new list each call, empty when there is no conversation item.
   */
  public List<String> getParticipantIds()
  {
    ArrayList participantIds = new ArrayList();
    if (this.conversationItem != null) {
      participantIds.addAll(this.conversationItem.getMemberIds());
    }
    return participantIds;
  }
  
  /**
   * The avatars the conversation shows; empty when there is no conversation item.
   */
  public List<String> getPhotoUrls()
  {
    return this.conversationItem == null ? new ArrayList<String>() : this.conversationItem.getHeadUrls();
  }
  
  /**
   * The count of unread messages as text, empty when there are none.
   */
  public String getMarkText()
  {
    int unread = this.conversationItem == null ? 0 : this.conversationItem.getUnreadCount();
    return unread > 0 ? String.valueOf(unread) : "";
  }
  
  public Conversation getRawConversation()
  {
    return this.conversationItem == null ? null : this.conversationItem.getRawConversation();
  }
  
  public String getTimeDesc()
  {
    if (this.conversationItem == null) {
      return "";
    }
    return this.conversationItem.getTimeText();
  }
  
  @Override
  public CharSequence getTitle()
  {
    CharSequence superTitle = super.getTitle();
    CharSequence shownTitle = superTitle;
    // Falls back to the conversation item's name only when the inherited title is empty.
    if (TextUtils.isEmpty(superTitle))
    {
      shownTitle = superTitle;
      if (this.conversationItem != null) {
        shownTitle = this.conversationItem.getName();
      }
    }
    return shownTitle;
  }
  
  /**
   * A constant hash fits any equals, but every instance lands in one bucket, so hashed lookups
   * scan linearly.
   */
  @Override
  public int hashCode()
  {
    return 0;
  }
  
  public void setConversation(Conversation rawConversation)
  {
    // Each call replaces the item. If createAndUpdate gives null, the item is cleared and the id
    // keeps its previous value.
    this.conversationItem = ConversationItem2.createAndUpdate(rawConversation);
    if (this.conversationItem != null)
    {
      Logger.d("InnerCustomerServiceHistoryConversationItem", new Object[] { "setConversation mConversationItem", this.conversationItem });
      setId(this.conversationItem.getRemoteId());
    }
  }
  
  @Override
  public String toString()
  {
    if (this.conversationItem == null) {
      return super.toString();
    }
    return this.conversationItem.toString();
  }
}

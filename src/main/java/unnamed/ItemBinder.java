/*
 * A message item view that can bind a conversation item and message item.
 */
package unnamed;

public abstract interface ItemBinder
  extends MessageItemView
{
  public abstract void bindItem(ConversationItem2 conversationItem, BaseMessageItem2 messageItem);
}

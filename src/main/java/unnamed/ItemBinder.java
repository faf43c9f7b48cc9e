package unnamed;

/**
 * Binds a message item to a conversation item.
 */
public abstract interface ItemBinder
  extends MessageItemView
{
  public abstract void bindItem(ConversationItem2 paramConversationItem2, BaseMessageItem2 paramBaseMessageItem2);
}

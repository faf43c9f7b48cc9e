/*
 * Setter-only contract for a view that shows one conversation row: its ids and type, main and sub
 * text, photo, unread count, pinned flag, last message state and status icons given as resource
 * ids.
 */
package unnamed;

import java.util.List;

public abstract interface ConversationItemView
{
  public abstract void setConversationId(long conversationId);
  
  public abstract void setConversationType(int conversationType);
  
  /**
   * Takes boxed Integer ids, unlike setExtraStateResId, so the type admits null for either side.
   */
  public abstract void setExtraState2ResId(Integer leftResId, Integer rightResId);
  
  public abstract void setExtraStateResId(int resId);
  
  public abstract void setInfoText(String text);
  
  public abstract void setLastMessageState(int messageState);
  
  public abstract void setMainText(CharSequence text, int tag, CharSequence suffix, int extra);
  
  public abstract void setPhotoImage(List<String> urls, int defaultResId, boolean photoFlag);
  
  public abstract void setRemoteId(long remoteId);
  
  public abstract void setStickied(boolean stickied);
  
  public abstract void setSubText(CharSequence text);
  
  public abstract void setSubTitlePrefixIcon(int resId);
  
  public abstract void setUnreadNumber(int unreadCount);
}

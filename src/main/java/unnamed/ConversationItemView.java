package unnamed;

import java.util.List;

/**
 * A conversation row view. Setters take its ids, type, texts, photos, state icons, sticky flag and
 * unread count.
 */
public abstract interface ConversationItemView
{
  public abstract void setConversationId(long paramLong);
  
  public abstract void setConversationType(int paramInt);
  
  public abstract void setExtraState2ResId(Integer paramInteger1, Integer paramInteger2);
  
  public abstract void setExtraStateResId(int paramInt);
  
  public abstract void setInfoText(String paramString);
  
  public abstract void setLastMessageState(int paramInt);
  
  public abstract void setMainText(CharSequence paramCharSequence1, int paramInt1, CharSequence paramCharSequence2, int paramInt2);
  
  public abstract void setPhotoImage(List<String> paramList, int paramInt, boolean paramBoolean);
  
  public abstract void setRemoteId(long paramLong);
  
  public abstract void setStickied(boolean paramBoolean);
  
  public abstract void setSubText(CharSequence paramCharSequence);
  
  public abstract void setSubTitlePrefixIcon(int paramInt);
  
  public abstract void setUnreadNumber(int paramInt);
}

/*
 * Groups small helper types for message items: two filters behind the shared ContentFilter
 * interface that accept or reject a MessageFileItem, one by its lowercased extension and one by
 * its content type, plus plain holders for a card summary, per-item counters, item display state
 * and three strings. Each filter keeps the set or array it gets at construction and never changes
 * it, so one instance can be reused across many items.
 */
package unnamed;

import com.google.common.primitives.Ints;
import com.tencent.wework.foundation.model.pb.WwMessage;

import java.util.HashSet;
import java.util.Set;

public abstract interface CardModel
{
  public static class ContentNameFilter
    implements CardModel.ContentFilter
  {
    /**
     * Filled once by the constructor; an empty set makes matches return false for every item.
     */
    private final Set<String> allowedNames = new HashSet();
    
    public ContentNameFilter(String joinedNames)
    {
      if (!StringUtil2.isNullOrEmpty(joinedNames))
      {
        // Splitting on "/" turns "doc/pdf" into the entries doc and pdf; entries are stored as
        // given, without lowercasing.
        String[] arrayOfString = joinedNames.split("/");
        int j = arrayOfString.length;
        int i = 0;
        while (i < j)
        {
          this.allowedNames.add(arrayOfString[i]);
          i += 1;
        }
      }
    }
    
    @Override
    public boolean matches(MessageFileItem fileItem)
    {
      if (fileItem == null) {
        return false;
      }
      // The extension is lowercased before lookup, so an item with extension PDF matches the entry
      // pdf; a null or empty extension never matches.
      String str = fileItem.getExtName();
      if ((!StringUtil2.isNullOrEmpty(str)) && (this.allowedNames.contains(str.toLowerCase()))) {
        return true;
      }
      return false;
    }
  }
  
  public static class ContentTypeFilter
    implements CardModel.ContentFilter
  {
    private final int[] contentTypes;
    
    public ContentTypeFilter(int[] types)
    {
      // The array is kept as given; a null array makes every match fail.
      this.contentTypes = types;
    }
    
    @Override
    public boolean matches(MessageFileItem fileItem)
    {
      if (this.contentTypes == null) {
        return false;
      }
      if (fileItem == null) {
        return false;
      }
      // Linear search: with types {1, 5} an item of content type 5 matches and type 2 does not.
      return Ints.indexOf(this.contentTypes, fileItem.getContentType()) >= 0;
    }
  }
  
  public static final class Card
  {
    /**
     * Both accessors pass the value through StringUtils.orEmpty, on write and on read.
     */
    private CharSequence mSummary;
    
    public CharSequence getSummary()
    {
      return StringUtils.orEmpty(this.mSummary);
    }
    
    public void setSummary(CharSequence newSummary)
    {
      this.mSummary = StringUtils.orEmpty(newSummary);
    }
  }
  
  public static abstract interface ContentFilter
  {
    public abstract boolean matches(MessageFileItem fileItem);
  }
  
  /**
   * All counters start at 0.
   */
  public static class ItemContext
  {
    int firstImage = 0;
    int otherImages = 0;
    /** The videos and voices numbered so far, as a mail of the messages lists them. */
    int videoCount = 0;
    int voiceCount = 0;
  }
  
  public static class ItemState
  {
    private int count;
    private CharSequence text;
    private long value;
    public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
    private boolean enabled;
    /** The notice is about a group of all the enterprise's users. */
    private boolean wholeStaff;
    
    public ItemState() {}

    public void setWholeStaff(boolean wholeStaff)
    {
      this.wholeStaff = wholeStaff;
    }

    public boolean isWholeStaff()
    {
      return this.wholeStaff;
    }
    
    public void setText(CharSequence newText)
    {
      this.text = newText;
    }
    
    public int getCount()
    {
      return this.count;
    }
    
    public CharSequence getText()
    {
      return StringUtils.orEmpty(this.text);
    }
    
    public boolean isEnabled()
    {
      return this.enabled;
    }
    
    public long getValue()
    {
      return this.value;
    }
    
    public void setEnabled(boolean newEnabled)
    {
      this.enabled = newEnabled;
    }
    
    public void setValue(long newValue)
    {
      this.value = newValue;
    }
    
    public void setCount(int newCount)
    {
      this.count = newCount;
    }
  }
  
  public static class ValueTriple
  {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    
    public ValueTriple() {}
  }
}

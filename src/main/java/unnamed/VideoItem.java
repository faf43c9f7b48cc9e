/*
 * Immutable list entry for a video, built with the value 1 passed to ListItem. It holds an id, a
 * name, detail text, an icon list and an item type, and checks the three object fields for null.
 */
package unnamed;

import java.util.List;

@KeepAnnotation
public final class VideoItem
  extends ListItem<Object>
{
  private final String detailInfo;
  private final List<String> iconRes;
  private final int itemType;
  private final String name;
  private final long vid;
  
  public VideoItem(long vid, String name, String detailInfo, List<String> iconRes, int itemType)
  {
    super(1);
    Preconditions.checkNotNullParameter(name, "name");
    Preconditions.checkNotNullParameter(detailInfo, "detailInfo");
    Preconditions.checkNotNullParameter(iconRes, "iconRes");
    this.vid = vid;
    this.name = name;
    this.detailInfo = detailInfo;
    // The list is stored as given, so later changes by the caller show through getIconRes.
    this.iconRes = iconRes;
    this.itemType = itemType;
  }
  
  public final String getDetailInfo()
  {
    return this.detailInfo;
  }
  
  public final List<String> getIconRes()
  {
    return this.iconRes;
  }
  
  public final int getItemType()
  {
    return this.itemType;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final long getVid()
  {
    return this.vid;
  }
}

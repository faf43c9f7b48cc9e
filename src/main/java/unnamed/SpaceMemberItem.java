/*
 * Index entry wrapping one space member and the space's id; the id and the member together decide
 * the subtitle and sort priority. wrapMembers and unwrapMembers convert between lists of members
 * and entries, keeping order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpaceMemberItem extends IndexEntity {
  public CloudDiskPermEntry memberInfo;
  public long spaceId;

  SpaceMemberItem() {
  }

  /**
   * members must not be null; every entry gets the same spaceId.
   */
  public static List<SpaceMemberItem> wrapMembers(List<CloudDiskPermEntry> members, long spaceId) {
    ArrayList result = new ArrayList();
    Iterator iterator = members.iterator();

    while(iterator.hasNext()) {
      SpaceMemberItem item = new SpaceMemberItem();
      item.spaceId = spaceId;
      item.memberInfo = (CloudDiskPermEntry) iterator.next();
      result.add(item);
    }

    return result;
  }

  public static List<CloudDiskPermEntry> unwrapMembers(List<SpaceMemberItem> items) {
    ArrayList result = new ArrayList();

    SpaceMemberItem item;
    for(Iterator iterator = items.iterator(); iterator.hasNext(); result.add(item.memberInfo)) {
      item = (SpaceMemberItem) iterator.next();
    }

    return result;
  }

  @Override
  public String getSubtitle() {
    // The admin branch applies even when spaceId is not positive; the second branch needs a
    // positive one.
    if(this.memberInfo.isAdmin() && this.memberInfo.isSameId(this.spaceId)) {
      return ResourceUtils.getString(2131823354);
    } else if(this.spaceId > 0L && this.memberInfo.isSameId(this.spaceId)) {
      return ResourceUtils.getString(2131823354);
    } else if(this.memberInfo.isSelectable()) {
      return ResourceUtils.getString(2131823356);
    } else {
      return this.memberInfo.isDepartment() ? ResourceUtils.getString(2131823355) : super.getSubtitle();
    }
  }

  @Override
  public boolean equals(Object other) {
    return super.equals(other);
  }

  @Override
  public String getName() {
    String name;
    // Only getName allows a null memberInfo, giving an empty name.
    if(this.memberInfo == null) {
      name = "";
    } else {
      name = this.memberInfo.displayName;
    }

    return name;
  }

  @Override
  public int getPriority() {
    // A member matching a positive spaceId gets -2, then selectable -1, department 0 and everyone
    // else 1; an admin matching a non-positive spaceId falls through to the later checks.
    if(this.spaceId > 0L && this.memberInfo.isSameId(this.spaceId)) {
      return -2;
    } else if(this.memberInfo.isSelectable()) {
      return -1;
    } else {
      return this.memberInfo.isDepartment() ? 0 : 1;
    }
  }
}

/*
 * Copies a list of member entries and iterates over the CloudDiskPermEntry each one wraps, in list
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpaceMemberList implements Iterable<CloudDiskPermEntry> {
  private ArrayList<SpaceMemberItem> members = new ArrayList();

  SpaceMemberList() {
  }

  /**
   * null gives an empty list; the entries are copied into a new list, but the entry objects
   * themselves are shared.
   */
  public static SpaceMemberList of(List<SpaceMemberItem> srcMembers) {
    SpaceMemberList list = new SpaceMemberList();
    if(srcMembers != null) {
      list.members.addAll(srcMembers);
    }

    return list;
  }

  public Iterator<CloudDiskPermEntry> iterator() {
    return new Iterator() {
      // Size is fixed when iteration starts.
      int count = members.size();
      int index = 0;

      public CloudDiskPermEntry nextMember() {
        return members.get(index++).memberInfo;
      }

      public boolean hasNext() {
        return this.index < this.count;
      }

      public Object next() {
        return this.nextMember();
      }

      // remove leaves the list unchanged.
      public void remove() {
      }
    };
  }

}

/*
 * Moves one entry within the inherited mList and does nothing when either index is out of range,
 * including on an empty list.
 */
package unnamed;

import java.util.Collections;

@KeepAnnotation
public final class ReorderableList extends BaseItemList {

    public final void moveItem(int from, int to) {
        kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(0, this.mList.size() - 1);
        if (range.contains(from) && range.contains(to)) {
            // Adjacent indexes are swapped; longer moves remove and reinsert, so moving 0 to 3 in
            // [a, b, c, d] gives [b, c, d, a].
            if (Math.abs(from - to) == 1) {
                Collections.swap(this.mList, from, to);
                return;
            }
            ListEntry entry = this.mList.remove(from);
            this.mList.add(to, entry);
        }
    }

}

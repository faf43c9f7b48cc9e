package unnamed;

import java.util.Comparator;

/**
 * Orders the entries of group 1: lower priority first, then as GroupTwoComparator does.
 */
public class GroupOneComparator<T extends IndexEntity> implements Comparator<T> {
    private final GroupTwoComparator<T> byIndex = new GroupTwoComparator<T>();

    @Override
    public int compare(T lhs, T rhs) {
        int ret = Integer.compare(lhs.getPriority(), rhs.getPriority());
        if (ret != 0) {
            return ret;
        }
        return byIndex.compare(lhs, rhs);
    }
}

package unnamed;

import java.util.Comparator;

/**
 * Orders indexed entries by their index letter, the "#" group last, then by pinyin ignoring case,
 * so that each letter's entries stand together under one header.
 */
public class GroupTwoComparator<T extends IndexEntity> implements Comparator<T> {
    @Override
    public int compare(T lhs, T rhs) {
        String lTag = StringUtils.nullToEmpty(lhs.getTag());
        String rTag = StringUtils.nullToEmpty(rhs.getTag());
        boolean lSpecial = "#".equals(lTag);
        boolean rSpecial = "#".equals(rTag);
        if (lSpecial != rSpecial) {
            return lSpecial ? 1 : -1;
        }
        int ret = lTag.compareTo(rTag);
        if (ret != 0) {
            return ret;
        }
        return StringUtils.nullToEmpty(lhs.getPinyin()).compareToIgnoreCase(StringUtils.nullToEmpty(rhs.getPinyin()));
    }
}

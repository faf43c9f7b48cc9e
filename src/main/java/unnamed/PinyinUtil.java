package unnamed;

import java.util.Comparator;

/**
 * Sort keys of names by their pinyin: the upper-case first letter, or "#" for a pinyin that does
 * not start with a Latin letter. "#" sorts after every letter.
 */
public final class PinyinUtil {
    private PinyinUtil() {
    }

    public static final Comparator<String> sortKeyComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            boolean lSpecial = "#".equals(lhs);
            boolean rSpecial = "#".equals(rhs);
            if (lSpecial != rSpecial) {
                return lSpecial ? 1 : -1;
            }
            return lhs.compareTo(rhs);
        }
    };

    public static String getSortKey(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }
}

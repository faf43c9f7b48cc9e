package unnamed;

import com.tencent.tccsync.PinYinMatch;

/**
 * Pinyin of names for an indexed list. A name whose pinyin does not start with a Latin letter is
 * "special": it is indexed under "#", and its pinyin is marked with "#" so it sorts in that group.
 */
public final class PinyinUtils {
    private static final String SPECIAL_INDEX = "#";

    private PinyinUtils() {
    }

    public static String toPinyin(String name) {
        return StringUtils.nullToEmpty(PinYinMatch.getPinyin(name));
    }

    public static boolean isSpecial(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return true;
        }
        char c = Character.toLowerCase(pinyin.charAt(0));
        return c < 'a' || c > 'z';
    }

    public static String getSpecialInitial(String pinyin) {
        return SPECIAL_INDEX;
    }

    public static String getSpecialPinyin(String pinyin) {
        return SPECIAL_INDEX + StringUtils.nullToEmpty(pinyin);
    }

    /** An empty name is shown as the special index; any other name stays as it is. */
    public static String getSpecialName(String name) {
        return (name == null || name.isEmpty()) ? SPECIAL_INDEX : name;
    }
}

/*
 * Orders contact items of type 1 by the uppercase pinyin of the name that getCacheCorpName returns
 * through the IFriends service, and treats any pair in which either item has another type as
 * equal. compare casts both arguments to IContactItem and delegates to compareContacts, which uses
 * getPinyinUpper and isAsciiLetter.
 */
package unnamed;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.friends.api.IFriends;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;

public class ContactItemComparator implements Comparator {

    /**
     * A null sort order sorts after a non-null one; in every other case the sort orders decide
     * nothing and the names decide. Empty names go last, names starting with an ASCII letter come
     * before the others, and the rest use String.compareTo. For example, ZHANG sorts before 9A,
     * and LI before WANG.
     */
    public int compareContacts(IContactItem item, IContactItem other) {
        if (item.getType() == 1 && other.getType() == 1) {
            Integer item_index_fetch = item.getSortOrder();
            Integer other_index_fetch = other.getSortOrder();

            if (item_index_fetch != other_index_fetch) {
                if (item_index_fetch == null) {
                    return 1;
                }

                if (other_index_fetch == null) {
                    return -1;
                }
            }

            String item_upper = getPinyinUpper(item);
            String other_upper = getPinyinUpper(other);

            if (!StringUtils.isEmpty(item_upper) || StringUtils.isEmpty(other_upper)) {
                if (StringUtils.isEmpty(item_upper) || !StringUtils.isEmpty(other_upper)) {
                    if (StringUtils.isEmpty(item_upper) && StringUtils.isEmpty(other_upper)) {
                        return 0;
                    }

                    char item_begin = item_upper.length() > 0 ? item_upper.charAt(0) : ' ';
                    char other_begin = other_upper.length() > 0 ? other_upper.charAt(0) : ' ';

                    // This returns -1 when only item starts with a letter and 1 when only other
                    // does; otherwise both fall through to compareTo.
                    if (!isAsciiLetter(item_begin) || isAsciiLetter(other_begin)) {
                        if (!isAsciiLetter(item_begin) && isAsciiLetter(other_begin)) {
                            return 1;
                        }
                    } else {
                        return -1;
                    }

                    return item_upper.compareTo(other_upper);
                } else {
                    return -1;
                }
            } else {
                return 1;
            }

        } else {
            return 0;
        }
    }

    /**
     * True only for A to Z and a to z (codes 65 to 90 and 97 to 122); digits, spaces and non-ASCII
     * characters are false.
     */
    private boolean isAsciiLetter(char src_char) {
        return (src_char >= 97 && src_char <= 122) || (src_char >= 65 && src_char <= 90);
    }

    /**
     * Returns whatever getPinyin stored in ref, uppercased, or null when nothing was stored.
     */
    private static String getPinyinUpper(IContactItem item) {
        IFriends friends_ipm = MK.service(IFriends.class);
        AtomicReference ref = new AtomicReference();
        PinYinMatch.getPinyin(friends_ipm.getCacheCorpName(item.getUser()), ref);

        return ref.get() != null ? ((String) ref.get()).toUpperCase() : null;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareContacts((IContactItem) o1, (IContactItem) o2);
    }
}

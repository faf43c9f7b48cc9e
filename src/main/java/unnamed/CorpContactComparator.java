package unnamed;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.contact.api.IContactItem;

import java.util.Comparator;

/**
 * Orders the contacts of one letter bucket by the pinyin of their sort names, ignoring case.
 */
public class CorpContactComparator implements Comparator<IContactItem> {
    @Override
    public int compare(IContactItem lhs, IContactItem rhs) {
        String l = StringUtils.nullToEmpty(PinYinMatch.getPinyin(lhs.getSortName()));
        String r = StringUtils.nullToEmpty(PinYinMatch.getPinyin(rhs.getSortName()));
        return l.compareToIgnoreCase(r);
    }
}

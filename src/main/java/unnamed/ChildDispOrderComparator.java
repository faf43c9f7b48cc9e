/*
 * Compares two SchoolParty values by their dispOrder field through ComparisonHelper.compareValues;
 * getChildParties uses it to sort a party's children, and any argument that is not a SchoolParty
 * fails the cast.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

import java.util.Comparator;
import kotlin.Metadata;

@Metadata
public final class ChildDispOrderComparator<T> implements Comparator<T>
{
    @Override
    public final int compare(final T t, final T t2) {
        return ComparisonHelper.compareValues((Comparable)((WwNewHomeSchool.SchoolParty)t).dispOrder, (Comparable)((WwNewHomeSchool.SchoolParty)t2).dispOrder);
    }
}

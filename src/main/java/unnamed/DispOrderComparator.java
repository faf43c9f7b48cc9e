/*
 * Compares two SchoolParty values by dispOrder, like the child comparator; getSortedAreaList uses
 * it to order the top-level areas.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

import java.util.Comparator;
import kotlin.Metadata;

@Metadata
public final class DispOrderComparator<T> implements Comparator<T>
{
    @Override
    public final int compare(final T t, final T t2) {
        return ComparisonHelper.compareValues((Comparable)((WwNewHomeSchool.SchoolParty)t).dispOrder, (Comparable)((WwNewHomeSchool.SchoolParty)t2).dispOrder);
    }
}

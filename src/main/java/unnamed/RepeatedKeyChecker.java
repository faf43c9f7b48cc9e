/*
 * Counts how often each AppointmentDateUtil key occurs over an inclusive index range. It then
 * calls the subclass's onRepeatedKey once for every key seen more than 15 times.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Map;
import java.util.Set;

/**
 * 重复 key 检查
 */
@KeepAnnotation
public abstract class RepeatedKeyChecker {

    /**
     * Called once per offending key, in the ArrayMap's iteration order, after all counting is
     * done.
     */
    abstract public void onRepeatedKey(String key);

    public final void reportRepeatedKeys(int start, int end) {
        // A negative bound returns without any callback, and start greater than end counts
        // nothing, so nothing is reported.
        if (start < 0 || end < 0) {
            return;
        }
        final ArrayMap map = new ArrayMap();
        if (start <= end) {
            int i = start;
            while (true) {
                final String s = AppointmentDateUtil.instance.getKey(i);
                if (map.get((Object) s) == null) {
                    map.put((Object) s, (Object) 1);
                } else {
                    final String k = s;
                    final Integer count = (Integer) map.get((Object) k);
                    map.put((Object) k, (Object) ((count != null) ? Integer.valueOf(count.intValue() + 1) : null));
                }
                // The end is inclusive, and testing before the increment avoids overflow when end
                // is Integer.MAX_VALUE. Example: 5..7 counts indexes 5, 6 and 7.
                if (i == end) {
                    break;
                }
                ++i;
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // A count of 16 reports the key; 15 or fewer is skipped.
            if (Preconditions.compare(((Number) entry.getValue()).intValue(), 15) <= 0) {
                continue;
            }
            final Object key = entry.getKey();
            Preconditions.checkExpressionValueIsNotNull(key, "entry.key");
            onRepeatedKey((String) key);
        }
    }

}

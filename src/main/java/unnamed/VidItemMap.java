package unnamed;

import android.util.LongSparseArray;

/** Items keyed by a vid (a user's or a department's remote id). */
public class VidItemMap<T> extends LongSparseArray<T> {
}

/*
 * Callback given min and max bounds and occurrence lists keyed by integer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.Metadata;

@Metadata
public interface RangeLoadListener {
    void onRangeLoaded(int min, int max, HashMap<Integer, ArrayList<WrapCalOccurrence>> data);
}

/*
 * Callback given a result code, a start position and occurrence lists keyed by integer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.Metadata;

@Metadata
public interface RangeLoadCallback {
    void onRangeLoaded(int ret, int startPos, HashMap<Integer, ArrayList<WrapCalOccurrence>> monthEvents);
}

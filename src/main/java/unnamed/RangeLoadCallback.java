package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Range result with a status code, a start position and events keyed by an Integer.
 */
@KotlinMetadata
public interface RangeLoadCallback {
    void onRangeLoaded(int ret, int startPos, HashMap<Integer, ArrayList<WrapCalOccurrence>> monthEvents);
}

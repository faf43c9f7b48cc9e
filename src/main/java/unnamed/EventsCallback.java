/*
 * Callback receiving a result code and a list of wrapped occurrences.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Metadata;

@Metadata
public interface EventsCallback {
    void onEventsResult(int ret, ArrayList<WrapCalOccurrence> events);
}

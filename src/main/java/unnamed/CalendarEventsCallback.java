/*
 * Callback receiving a result code and a list of wrapped occurrences.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Metadata;

@Metadata
public interface CalendarEventsCallback {
    void onEventsLoaded(int ret, ArrayList<WrapCalOccurrence> dayEvents);
}

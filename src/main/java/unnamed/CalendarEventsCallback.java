package unnamed;

import java.util.ArrayList;

/**
 * Callback for one day's events, with a status code.
 */
@KotlinMetadata
public interface CalendarEventsCallback {
    void onEventsLoaded(int ret, ArrayList<WrapCalOccurrence> dayEvents);
}

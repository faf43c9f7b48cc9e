package unnamed;

import java.util.ArrayList;

/**
 * Callback for an events query, with a status code.
 */
@KotlinMetadata
public interface EventsCallback {
    void onEventsResult(int ret, ArrayList<WrapCalOccurrence> events);
}

package unnamed;

import java.util.ArrayList;

/**
 * Callback delivering a loaded list of remind times.
 */
@KotlinMetadata
public interface EventListLoadListener {
    void onLoaded(ArrayList<RemindTimeData> list);
}

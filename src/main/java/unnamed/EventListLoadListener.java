/*
 * Callback receiving a loaded list of RemindTimeData entries.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Metadata;

@Metadata
public interface EventListLoadListener {
    void onLoaded(ArrayList<RemindTimeData> list);
}

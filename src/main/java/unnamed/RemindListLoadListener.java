/*
 * Callback receiving a loaded list of WrapRemind entries.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Metadata;

@Metadata
public interface RemindListLoadListener {
    void onLoaded(ArrayList<WrapRemind> list);
}

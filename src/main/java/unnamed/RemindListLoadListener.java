package unnamed;

import java.util.ArrayList;

/**
 * Callback delivering a loaded list of reminders.
 */
@KotlinMetadata
public interface RemindListLoadListener {
    void onLoaded(ArrayList<WrapRemind> list);
}

package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A copy of the activity stack taken when made, walked from the top (the newest activity) down,
 * so that the stack may change while it is walked.
 */
public class ActivityListSnapshot implements Iterable<WeakReference<Activity>> {

    private final List<WeakReference<Activity>> items;

    public ActivityListSnapshot(List<WeakReference<Activity>> stack) {
        items = new ArrayList<>(stack);
        Collections.reverse(items);
    }

    @Override
    public Iterator<WeakReference<Activity>> iterator() {
        return items.iterator();
    }
}

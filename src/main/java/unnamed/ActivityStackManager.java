package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * The app's activities as ActivityLifecycleManager tracks them, the oldest first, each held weakly
 * so that a destroyed activity is not kept alive by the stack.
 */
public class ActivityStackManager {

    public static final LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();

    /** Set while the stack itself finishes an activity, so that the finish is known as its own. */
    public static boolean isFinishingActivity = false;

    /** Forgets every tracked activity; the activities themselves go on. */
    public static void clearAllActivity() {
        activityStack.clear();
    }
}

package unnamed;

import android.view.ViewGroup;

/**
 * Whether a ViewGroup moves as one unit in an activity transition.
 */
public final class ViewGroupCompatHelper {
    public static boolean isTransitionGroup(ViewGroup group) {
        return group.isTransitionGroup();
    }
}

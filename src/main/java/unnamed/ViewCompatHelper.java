package unnamed;

import android.view.View;

/**
 * Transition names of views, as the platform keeps them.
 */
public final class ViewCompatHelper {
    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    public static void setTransitionName(View view, String name) {
        view.setTransitionName(name);
    }
}

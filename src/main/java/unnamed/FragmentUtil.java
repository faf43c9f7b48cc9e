/*
 * Helpers that read or reset a support Fragment's container fields and list the fragments of a
 * FragmentHost.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

public abstract class FragmentUtil {

    /**
     * Leaves the fragment bound to the given view group with no container id.
     */
    public static void detachContainer(final Fragment fragment, final ViewGroup container) {
        fragment.mContainerId = 0;
        fragment.mContainer = container;
    }

    @SuppressLint("RestrictedApi")
    public static List<Fragment> getFragments(final FragmentHost fm) {
        return fm.getFragments();
    }

    public static ViewGroup getContainer(final Fragment fragment) {
        return fragment.mContainer;
    }

}

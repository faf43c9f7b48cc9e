/*
 * Holds the state kept across a configuration change for a fragment tree: retained fragments,
 * nested FragmentNonConfig objects and ViewModelStores, read through package-private getters.
 */
package unnamed;

import android.arch.lifecycle.ViewModelStore;
import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentNonConfig {
    private final List<Fragment> fragments;
    private final List<FragmentNonConfig> childNonConfigs;
    private final List<ViewModelStore> viewModelStores;

    /**
     * Keeps the three list references as given, without copying or null checks, so later changes
     * by the caller show through the getters.
     */
    FragmentNonConfig(List<Fragment> fragments,
                      List<FragmentNonConfig> childNonConfigs, List<ViewModelStore> viewModelStores) {
        this.fragments = fragments;
        this.childNonConfigs = childNonConfigs;
        this.viewModelStores = viewModelStores;
    }

    List<Fragment> getFragments() {
        return fragments;
    }

    List<FragmentNonConfig> getChildNonConfigs() {
        return childNonConfigs;
    }

    List<ViewModelStore> getViewModelStores() {
        return viewModelStores;
    }
}

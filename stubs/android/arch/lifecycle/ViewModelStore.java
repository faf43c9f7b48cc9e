// Stands in for android.arch.lifecycle.ViewModelStore of the architecture-components lifecycle
// library (not served): the store of view models that outlives a configuration change.
package android.arch.lifecycle;

public class ViewModelStore {
}

/*
 * Contract for a component that reloads its content when onRefresh is called.
 */
package unnamed;

@KeepAnnotation
public interface Refreshable {
    void onRefresh();
}

/*
 * Single-method callback that asks the implementer to update its view.
 */
package unnamed;

public interface ViewUpdateListener {
    void updateView();
}

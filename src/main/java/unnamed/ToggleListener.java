/*
 * Callback that passes the new on or off state.
 */
package unnamed;

public interface ToggleListener {
    void onToggled(boolean toggled);
}

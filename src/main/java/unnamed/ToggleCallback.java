/*
 * One-method callback that carries a boolean enabled state.
 */
package unnamed;

public interface ToggleCallback {
   void onToggle(boolean enabled);
}

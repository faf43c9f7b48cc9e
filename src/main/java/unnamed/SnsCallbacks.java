/*
 * Listener notified when the open state changes and on dismissal.
 */
package unnamed;

public class SnsCallbacks {
    public interface Listener {
        void onStateChanged(boolean isOpen);

        void onDismissed();
    }
}

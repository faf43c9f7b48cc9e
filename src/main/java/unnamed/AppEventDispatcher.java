package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Hands an event (what, two numbers, two objects) to the listeners added, in the order they came. */
public class AppEventDispatcher {

    /** Hears the events of a dispatcher. */
    public interface Listener {
        void onEvent(int what, int arg1, int arg2, Object obj1, Object obj2);
    }

    private final List<Listener> listeners = new ArrayList<>();

    public synchronized void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(int what, int arg1, int arg2, Object obj1, Object obj2) {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onEvent(what, arg1, arg2, obj1, obj2);
        }
    }
}

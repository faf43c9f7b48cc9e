package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event center: listeners register for topics, and an event sent on a topic (its
 * event id, two values and its data) reaches each listener of that topic on the main thread, at
 * once when sent from the main thread. The send and register methods have several names, as the
 * app's areas call them.
 */
public class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    private final Map<String, List<TPFEventListener>> listeners = new HashMap<>();
    private Handler mainHandler;

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void register(TPFEventListener listener, String[] topics) {
        if (listener == null || topics == null) {
            return;
        }
        synchronized (listeners) {
            for (String topic : topics) {
                List<TPFEventListener> list = listeners.get(topic);
                if (list == null) {
                    list = new ArrayList<>();
                    listeners.put(topic, list);
                }
                if (!list.contains(listener)) {
                    list.add(listener);
                }
            }
        }
    }

    public void addObserver(TPFEventListener listener, String[] topics) {
        register(listener, topics);
    }

    public void registerListener(TPFEventListener listener, String[] topics) {
        register(listener, topics);
    }

    public void unregister(String[] topics, TPFEventListener listener) {
        if (listener == null || topics == null) {
            return;
        }
        synchronized (listeners) {
            for (String topic : topics) {
                List<TPFEventListener> list = listeners.get(topic);
                if (list != null) {
                    list.remove(listener);
                }
            }
        }
    }

    /** Unregisters the listener from the topics, the listener named first. */
    public void removeListener(TPFEventListener listener, String[] topics) {
        unregister(topics, listener);
    }

    public void dispatch(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void dispatchEvent(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void notifyEvent(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void post(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void postEvent(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void publish(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void sendEvent(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void sendMessage(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void report(String topic, int event, int arg1, int arg2, Object data) {
        send(topic, event, arg1, arg2, data);
    }

    public void send(final String topic, final int event, final int arg1, final int arg2, final Object data) {
        final List<TPFEventListener> targets;
        synchronized (listeners) {
            List<TPFEventListener> list = listeners.get(topic);
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (TPFEventListener listener : targets) {
                    listener.onTPFEvent(topic, event, arg1, arg2, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            mainHandler().post(delivery);
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}

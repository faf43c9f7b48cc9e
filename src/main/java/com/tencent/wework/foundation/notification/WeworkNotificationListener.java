package com.tencent.wework.foundation.notification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to the foundation layer's notifications: each observer added for a kind of
 * notification receives every notification of that kind that the layer posts.
 */
public class WeworkNotificationListener {

    private static final List<WeworkNotificationListener> LISTENERS = new CopyOnWriteArrayList<>();

    private final List<Entry> entries = new CopyOnWriteArrayList<>();

    public WeworkNotificationListener() {
        LISTENERS.add(this);
    }

    public void addObserver(int what, INotificationObserver observer) {
        for (Entry entry : entries) {
            if (entry.what == what && entry.observer == observer) {
                return;
            }
        }
        entries.add(new Entry(what, observer));
    }

    public void removeObserver(int what, INotificationObserver observer) {
        for (Entry entry : entries) {
            if (entry.what == what && entry.observer == observer) {
                entries.remove(entry);
            }
        }
    }

    /** Delivers a notification of the kind to the observers that every listener holds for it. */
    public static void post(int what, NotificationInfo info) {
        for (WeworkNotificationListener listener : LISTENERS) {
            List<INotificationObserver> observers = new ArrayList<>();
            for (Entry entry : listener.entries) {
                if (entry.what == what) {
                    observers.add(entry.observer);
                }
            }
            for (INotificationObserver observer : observers) {
                observer.onObserve(what, info);
            }
        }
    }

    private static final class Entry {
        final int what;
        final INotificationObserver observer;

        Entry(int what, INotificationObserver observer) {
            this.what = what;
            this.observer = observer;
        }
    }
}

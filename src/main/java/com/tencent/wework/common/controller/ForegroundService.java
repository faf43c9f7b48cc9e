package com.tencent.wework.common.controller;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import unnamed.ResourceUtils;

/**
 * Shows the app's notifications from a foreground service, one entry per notification id: the
 * first shown notification keeps the service in the foreground, the others are posted beside it.
 * When the last one is cancelled the service leaves the foreground and stops.
 */
public class ForegroundService extends Service {

    private static final SparseArray<Notification> shown = new SparseArray<>();
    private static int foregroundId = -1;

    public static Entry of(int id) {
        return new Entry(id);
    }

    /** One notification id of the service. */
    public static final class Entry {
        private final int id;

        Entry(int id) {
            this.id = id;
        }

        public Editor edit() {
            return new Editor(id);
        }
    }

    /** Changes to one entry, applied by commit() or cancel(). */
    public static final class Editor {
        private final int id;
        private Notification notification;

        Editor(int id) {
            this.id = id;
        }

        public Editor setNotification(Notification notification) {
            this.notification = notification;
            return this;
        }

        public void commit() {
            synchronized (shown) {
                shown.put(id, notification);
            }
            ResourceUtils.appContext.startService(new Intent(ResourceUtils.appContext, ForegroundService.class));
        }

        public void cancel() {
            synchronized (shown) {
                if (shown.get(id) == null) {
                    return;
                }
                shown.remove(id);
            }
            ResourceUtils.getNotificationManager().cancel(id);
            ResourceUtils.appContext.startService(new Intent(ResourceUtils.appContext, ForegroundService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (shown) {
            if (shown.size() == 0) {
                foregroundId = -1;
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
            if (shown.get(foregroundId) == null) {
                foregroundId = shown.keyAt(0);
            }
            for (int i = 0; i < shown.size(); i++) {
                if (shown.keyAt(i) == foregroundId) {
                    startForeground(foregroundId, shown.valueAt(i));
                } else {
                    ResourceUtils.getNotificationManager().notify(shown.keyAt(i), shown.valueAt(i));
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

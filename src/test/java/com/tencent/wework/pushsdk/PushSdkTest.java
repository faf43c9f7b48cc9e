package com.tencent.wework.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.wework.pushsdk.api.IPushSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {

    private NotificationManager manager;

    @Before
    public void start() {
        // The app from the manifest has registered its services at start.
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void thePushServiceTellsWhetherTheAppMayNotify() {
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(IPushSdk.get().checkNoficationActive());

        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(IPushSdk.get().checkNoficationActive());
    }

    @Test
    public void clearingRemovesEveryNotificationOfTheApp() {
        manager.notify(41, new Notification());
        manager.notify("tag", 42, new Notification());

        IPushSdk.get().clearAllNotification();

        assertEquals(0, shadowOf(manager).size());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.tencent.wework.common.controller.ForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void notificationsGoThroughTheForegroundServiceAndCancelStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ResourceUtils.appContext = app;
        Notification first = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        Notification second = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build();

        shadowOf(app).clearStartedServices();
        NotificationHelper.notify("t", 7, first);
        NotificationHelper.notify("t", 8, second);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());

        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        assertEquals(first, shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(second, shadowOf(ResourceUtils.getNotificationManager()).getNotification(8));

        NotificationHelper.cancel("t", 7);
        NotificationHelper.cancel("t", 8);
        service.startCommand(0, 2);
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(true, shadowOf(service.get()).isStoppedBySelf());
    }
}

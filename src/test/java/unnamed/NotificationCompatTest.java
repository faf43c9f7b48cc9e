package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCompatTest {

    @Test
    public void builderFieldsReachThePlatformNotification() {
        Context context = RuntimeEnvironment.getApplication();
        Notification n = new NotificationCompat.Builder(context, "channel")
                .setContentTitle("Title")
                .setContentText("Text")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setOngoing(true)
                .setProgress(10, 4, false)
                .build();

        assertEquals("channel", n.getChannelId());
        assertEquals("Title", NotificationCompat.getExtras(n).getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(4, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}

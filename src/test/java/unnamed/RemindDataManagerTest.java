package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.wework.launch.ServiceRegistry;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.setting.views.RemindAlertView;
import com.tencent.wework.setting.views.ReminderListItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reminds set by the user (on messages or alone): kept by RemindDataManager, which the app starts through ISetting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemindDataManagerTest {

    @Before
    public void start() {
        ResourceUtils.context = RuntimeEnvironment.getApplication();
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        ISetting.get().initRemindDataManager();
    }

    @Test
    public void aCreatedRemindIsListedToObserversAndShownInTheRemindDialog() {
        List<String> listed = new ArrayList<>();
        RemindDataManager.RemindObserver observer = (list, item, type, fullScreen) -> {
            listed.clear();
            for (RemindItem remind : list) {
                listed.add(remind.getContent());
            }
        };
        RemindDataManager.getInstance().addObserver(observer);
        boolean[] created = new boolean[1];
        long at = System.currentTimeMillis() + 3600000L;
        RemindDataManager.getInstance().createRemind("Call the supplier", at, ok -> created[0] = ok);
        assertTrue(created[0]);
        assertTrue(listed.contains("Call the supplier"));

        // Listed again from the server: the future reminds from now.
        listed.clear();
        RemindDataManager.getInstance().fetchRemindsByType(System.currentTimeMillis(), 0, 2);
        assertTrue(listed.contains("Call the supplier"));

        RemindItem item = new RemindItem(findRemind("Call the supplier").getRemind());
        assertEquals(DateUtil.formatTime("HH:mm", at), item.getTime());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = RemindDataManager.showRemindListDialog(activity, List.of(item));
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = find(dialog.getWindow().getDecorView(), ListView.class);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(row instanceof ReminderListItemView);
        assertTrue(find(dialog.getWindow().getDecorView(), RemindAlertView.class) != null);
    }

    @Test
    public void laterUsesTheUsersSettingAndPostponingMovesTheRemindTenMinutes() {
        RemindDataManager.getInstance().setRemindTime(7200, 1);
        assertEquals("Remind me in 2 hours", RemindDataManager.getTimeDescForType(1));

        RemindDataManager.getInstance().createRemind("Stretch", System.currentTimeMillis(), null);
        RemindItem stretch = findRemind("Stretch");
        assertTrue(RemindDataManager.getInstance().postponeRemind(stretch.getRemind()));
        long stamp = stretch.getRemind().getInfo().remindStamp;
        assertTrue(Math.abs(stamp - (System.currentTimeMillis() / 1000 + 600)) < 5);
    }

    @Test
    public void deletingARemindLeavesAnotherRemindsAlarmSet() throws Exception {
        long at = System.currentTimeMillis() + 7200000L;
        RemindDataManager.getInstance().createRemind("Water the plants", at, null);
        RemindDataManager.getInstance().createRemind("Submit the report", at, null);
        RemindItem plants = findRemind("Water the plants");
        java.lang.reflect.Method alarmIntent = RemindDataManager.class.getDeclaredMethod("createAlarmIntent", com.tencent.wework.foundation.model.Remind.class);
        alarmIntent.setAccessible(true);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, at, (PendingIntent) alarmIntent.invoke(null, plants.getRemind()));

        RemindDataManager.getInstance().deleteRemind(findRemind("Submit the report"), null);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    private static RemindItem findRemind(String content) {
        RemindItem[] found = new RemindItem[1];
        RemindDataManager.RemindObserver observer = (list, item, type, fullScreen) -> {
            for (RemindItem remind : list) {
                if (content.equals(remind.getContent())) {
                    found[0] = remind;
                }
            }
        };
        RemindDataManager.getInstance().addObserver(observer);
        RemindDataManager.getInstance().fetchRemindsByType(0L, 0, 2);
        RemindDataManager.getInstance().removeObserver(observer);
        return found[0];
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

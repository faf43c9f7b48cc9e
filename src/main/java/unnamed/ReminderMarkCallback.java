/*
 * Logs the result code of markRemindersServer's schedule-id marking; the shared INSTANCE holds no
 * state.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ISuccessCallback;

@KeepAnnotation
final class ReminderMarkCallback implements ISuccessCallback {
    public static final ReminderMarkCallback INSTANCE = new ReminderMarkCallback();
    @Override
    public final void onResult(int i) {
        Logger2.d(CalendarNotificationManager.TAG, "MarkReminders errorCode: " + i);
    }
}

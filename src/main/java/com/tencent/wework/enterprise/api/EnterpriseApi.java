package com.tencent.wework.enterprise.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import unnamed.CalendarConfig;
import unnamed.CalendarNotificationManager;
import unnamed.NotificationTextHelper;
import unnamed.ResourceUtils;

/**
 * The enterprise module as the app reaches it through IEnterprise: the calendar's reminder dialog
 * and notifications (CalendarNotificationManager), its screens and texts. The medical
 * notification, to-do and external-contact permission screens are not in the build: asking for
 * them fails.
 */
public class EnterpriseApi implements IEnterprise {

    private volatile boolean selfInChatRecordRange;

    /** text is the schedule id a calendar push names: its event is fetched and notified. */
    @Override
    public void CalendarNotificationManager_showNotification(String text) {
        CalendarNotificationManager.instance.fetchSchedule(text);
    }

    @Override
    public void CalendarNotificationManager_showDialog(Activity activity) {
        CalendarNotificationManager.instance.checkReminders(activity);
    }

    @Override
    public void CalendarNotificationManager_dismissDialog() {
        CalendarNotificationManager.instance.dismissDialog();
    }

    @Override
    public void showDialog_CalendarNotificationManager(Activity activity, Function0<Boolean> canShow) {
        CalendarNotificationManager.instance.loadReminders(activity, () -> canShow.invoke(), false);
    }

    @Override
    public boolean CalendarConfig_topInChat() {
        return CalendarConfig.Companion.getGlobalCalendar().topInChat;
    }

    @Override
    public void setSelfInChatRecordRange(boolean inRange) {
        selfInChatRecordRange = inRange;
    }

    @Override
    public boolean isSelfInChatRecordRange() {
        return selfInChatRecordRange;
    }

    @Override
    public Intent obtainIntent_MedicalNotificationMainActivity(Context context) {
        throw new UnsupportedOperationException("the medical notification screen is not in the build");
    }

    @Override
    public void start_CalendarCreateActivity(Context context, CalendarCreateActivity_Params params) {
        throw new UnsupportedOperationException("the event create screen is not in the build");
    }

    @Override
    public Intent obtainIntent_ToDoConfirmActivity(Context context, ToDoCreateParam param) {
        throw new UnsupportedOperationException("the to-do confirm screen is not in the build");
    }

    @Override
    public Intent obtainIntent_CalendarActivity(Context context, TodoListFragment_ToDoListParam param) {
        return CalendarActivity.Companion.createIntent(context, param);
    }

    /** The calendar screen's first tab: 1 the to-do tab, 0 the calendar, as last left. */
    @Override
    public int getCalendarTabIndex() {
        return CalendarConfig.Companion.isTodoTab() ? 1 : 0;
    }

    @Override
    public boolean instanceOfToDoListActivity(Activity activity) {
        return activity instanceof CalendarActivity;
    }

    /** An appointment's time (seconds) as a chat shows it. */
    @Override
    public String getAppointmentTimeInfo(int time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time * 1000L));
    }

    /** How an event repeats (types as CalendarWriteHelper writes them); null for no repeat. */
    @Override
    public String getRepeatStringByType(int type, int interval) {
        switch (type) {
            case 0:
                return ResourceUtils.getString(R.string.calendar_repeat_daily, interval);
            case 1:
                return ResourceUtils.getString(R.string.calendar_repeat_weekly, interval);
            case 2:
                return ResourceUtils.getString(R.string.calendar_repeat_monthly, interval);
            case 5:
                return ResourceUtils.getString(R.string.calendar_repeat_yearly, interval);
            case 7:
                return ResourceUtils.getString(R.string.calendar_repeat_workday);
            default:
                return null;
        }
    }

    @Override
    public String getRemindNotificationDialogStringByTime(boolean allDay, boolean lunar, long remindTime, long startTimeMillis) {
        return NotificationTextHelper.getRemindNotificationStringByTime(allDay, true, (int) remindTime, startTimeMillis);
    }

    @Override
    public void startEnterpriseExternalContactPermissionSelectActivity(Context context) {
        throw new UnsupportedOperationException("the external contact permission screen is not in the build");
    }
}

package com.tencent.wework.enterprise.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.api.ToDoCreateParam;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.functions.Function0;
import unnamed.AppointmentDateUtil;
import unnamed.CalendarConfig;
import unnamed.CalendarNotificationManager;
import unnamed.CanShowDialogCallback;
import unnamed.ResourceUtils;

/**
 * The enterprise module. The calendar reminders are CalendarNotificationManager's
 * work, the calendar settings CalendarConfig's, the dates AppointmentDateUtil's. The screens that the module opens are started by their class names.
 */
public class EnterpriseImpl implements IEnterprise {

    /** The extra under which a screen of the module receives its parameters. */
    public static final String EXTRA_PARAM = "extra_key_param";

    private static final String CALENDAR_ACTIVITY = "com.tencent.wework.enterprise.todo.calendar.CalendarActivity";
    private static final String CALENDAR_CREATE_ACTIVITY = "com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity";
    private static final String TODO_CONFIRM_ACTIVITY = "com.tencent.wework.enterprise.todo.controller.ToDoConfirmActivity";
    private static final String TODO_LIST_ACTIVITY = "com.tencent.wework.enterprise.todo.controller.ToDoListActivity";
    private static final String MEDICAL_NOTIFICATION_MAIN_ACTIVITY = "com.tencent.wework.enterprise.medical.controller.MedicalNotificationMainActivity";
    private static final String EXTERNAL_CONTACT_PERMISSION_SELECT_ACTIVITY = "com.tencent.wework.enterprise.controller.EnterpriseExternalContactPermissionSelectActivity";

    private volatile boolean selfInChatRecordRange;

    /** The calendar notice of a schedule (the notice's detail is the schedule id). */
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
    public void showDialog_CalendarNotificationManager(Activity activity, final Function0<Boolean> canShow) {
        CanShowDialogCallback callback = new CanShowDialogCallback() {
            @Override
            public boolean canShowDialog() {
                return canShow == null || Boolean.TRUE.equals(canShow.invoke());
            }
        };
        CalendarNotificationManager.instance.loadReminders(activity, callback, false);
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
        return screen(context, MEDICAL_NOTIFICATION_MAIN_ACTIVITY);
    }

    @Override
    public void start_CalendarCreateActivity(Context context, CalendarCreateActivity_Params params) {
        Intent intent = screen(context, CALENDAR_CREATE_ACTIVITY).putExtra(EXTRA_PARAM, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ResourceUtils.startActivity(context, intent);
    }

    @Override
    public Intent obtainIntent_ToDoConfirmActivity(Context context, ToDoCreateParam param) {
        return screen(context, TODO_CONFIRM_ACTIVITY).putExtra(EXTRA_PARAM, param);
    }

    @Override
    public Intent obtainIntent_CalendarActivity(Context context, TodoListFragment_ToDoListParam param) {
        return screen(context, CALENDAR_ACTIVITY).putExtra(EXTRA_PARAM, param);
    }

    @Override
    public int getCalendarTabIndex() {
        return CalendarConfig.Companion.getCalendarTabIndex();
    }

    @Override
    public boolean instanceOfToDoListActivity(Activity activity) {
        return activity != null && TODO_LIST_ACTIVITY.equals(activity.getClass().getName());
    }

    /** time is in seconds. */
    @Override
    public String getAppointmentTimeInfo(int time) {
        return AppointmentDateUtil.instance.getAppointmentTimeInfo(time);
    }

    /** How an event repeats (types as CalendarWriteHelper writes them); null for no repeat. */
    @Override
    public String getRepeatStringByType(int type, int interval) {
        switch (type) {
            case 0:
                return ResourceUtils.getString(com.tencent.wework.R.string.calendar_repeat_daily, interval);
            case 1:
                return ResourceUtils.getString(com.tencent.wework.R.string.calendar_repeat_weekly, interval);
            case 2:
                return ResourceUtils.getString(com.tencent.wework.R.string.calendar_repeat_monthly, interval);
            case 5:
                return ResourceUtils.getString(com.tencent.wework.R.string.calendar_repeat_yearly, interval);
            case 7:
                return ResourceUtils.getString(com.tencent.wework.R.string.calendar_repeat_workday);
            default:
                return null;
        }
    }

    /**
     * When the event starts, as its reminder dialog shows it: the day (today, tomorrow, … or
     * the date) and, unless the event takes the whole day, the time.
     */
    @Override
    public String getRemindNotificationDialogStringByTime(boolean allDay, boolean lunar, long remindTime, long startTimeMillis) {
        String day = AppointmentDateUtil.instance.getDayPreAfterDesc(startTimeMillis).trim();
        if (day.isEmpty()) {
            day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(startTimeMillis));
        }
        if (allDay) {
            return day;
        }
        return day + ' ' + new SimpleDateFormat("HH:mm").format(new Date(startTimeMillis));
    }

    @Override
    public void startEnterpriseExternalContactPermissionSelectActivity(Context context) {
        Intent intent = screen(context, EXTERNAL_CONTACT_PERMISSION_SELECT_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ResourceUtils.startActivity(context, intent);
    }

    private static Intent screen(Context context, String className) {
        return new Intent().setClassName(context != null ? context : ResourceUtils.appContext, className);
    }

    @Override
    public void startEnterpriseAppManagerVisualRangeActivity(android.app.Activity activity, int requestCode,
            com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param param) {
        activity.startActivityForResult(com.tencent.wework.enterprise.controller.EnterpriseAppManagerVisualRangeActivity.obtainIntent(activity, param), requestCode);
    }
}

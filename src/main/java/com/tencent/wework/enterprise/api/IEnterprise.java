package com.tencent.wework.enterprise.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.tencent.wecomponent.MK;
import kotlin.jvm.functions.Function0;

/**
 * The enterprise module: calendar, to-do and medical notification screens, the calendar reminder
 * notice, and the chat-record range flag of the signed-in user.
 */
public interface IEnterprise {

    static IEnterprise get() {
        return MK.service(IEnterprise.class);
    }

    void CalendarNotificationManager_showNotification(String text);

    void CalendarNotificationManager_showDialog(Activity activity);

    void CalendarNotificationManager_dismissDialog();

    /** Shows the pending calendar reminder dialog on activity if canShow answers true. */
    void showDialog_CalendarNotificationManager(Activity activity, Function0<Boolean> canShow);

    boolean CalendarConfig_topInChat();

    void setSelfInChatRecordRange(boolean inRange);

    boolean isSelfInChatRecordRange();

    Intent obtainIntent_MedicalNotificationMainActivity(Context context);

    void start_CalendarCreateActivity(Context context, CalendarCreateActivity_Params params);

    Intent obtainIntent_ToDoConfirmActivity(Context context, ToDoCreateParam param);

    Intent obtainIntent_CalendarActivity(Context context, TodoListFragment_ToDoListParam param);

    int getCalendarTabIndex();

    boolean instanceOfToDoListActivity(Activity activity);

    String getAppointmentTimeInfo(int time);

    String getRepeatStringByType(int type, int interval);

    String getRemindNotificationDialogStringByTime(boolean allDay, boolean lunar, long remindTime, long startTimeMillis);

    void startEnterpriseExternalContactPermissionSelectActivity(Context context);

    /** Opens the visible-range page of an app for a result. */
    void startEnterpriseAppManagerVisualRangeActivity(android.app.Activity activity, int requestCode,
            com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param param);
}

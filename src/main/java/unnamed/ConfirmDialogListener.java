/*
 * Handles the confirm button of the reminder dialog. It marks the same reminders as the done
 * button, then opens a screen chosen by how many items were displayed. After that it marks the
 * system reminders read locally and closes the dialog. All work goes through the shared
 * CalendarNotificationManager.instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarEventDetailActivity;
import com.tencent.wework.enterprise.view.CalEventAlertView;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.util.ArrayList;
import java.util.List;

@KeepAnnotation
final class ConfirmDialogListener implements CalEventAlertView.ConfirmListener {
    final Activity context;
    final List qywxList;
    final ArrayList systemList;
    final WwCalendar.CalReminder[] reminders;
    /**
     * Holds the de-duplicated list the dialog displayed; its size decides where confirm navigates.
     */
    final ArrayList allRemindList;

    ConfirmDialogListener(List list, WwCalendar.CalReminder[] calReminders, ArrayList allRemindList, ArrayList systemList, Activity context) {
        this.qywxList = list;
        this.reminders = calReminders;
        this.allRemindList = allRemindList;
        this.systemList = systemList;
        this.context = context;
    }

    public final void onConfirm(Dialog dialog) {
        CalendarNotificationManager.instance.markRemindersServer(qywxList);
        CalendarNotificationManager.instance.markReminders(reminders);
        // Exactly one displayed item opens that item's detail screen, and the first system
        // reminder is used whenever the system list has any. Every other count opens the calendar
        // list screen.
        if (!ResourceUtils.isEmpty(allRemindList) && allRemindList.size() == 1) {
            if (!ResourceUtils.isEmpty(systemList)) {
                ResourceUtils.launchIntent(CalendarEventDetailActivity.createRemindIntent(((WrapRemind) systemList.get(0)).getEventId(), ((WrapRemind) systemList.get(0)).getStartTime(), ((WrapRemind) systemList.get(0)).getId()));
            } else {
                WwCalendar.CalOccurrence calOccurrence = ((RemindableItem) allRemindList.get(0)).getOccurrence();
                if (calOccurrence.event != null) {
                    // Replaces the event's sourceId with the resolved calendar id before
                    // serializing, which changes the occurrence object shared with the display
                    // list.
                    calOccurrence.event.sourceId = CalendarNotificationManager.instance.resolveCalendarId(calOccurrence.event);
                }
                CalendarEventDetailActivity.start(dialog.getContext(), new CalendarEventDetailActivity_Params(MessageNano.toByteArray(calOccurrence), false, null, false));
            }
        } else {
            TodoListFragment_ToDoListParam toDoListParam = new TodoListFragment_ToDoListParam(2);
            context.startActivity(CalendarActivity.Companion.createIntent(context, toDoListParam));
        }
        // Runs after navigation for either branch, so system reminders are always marked read
        // locally on confirm.
        CalendarNotificationManager.instance.markReadLocal(systemList);
        dialog.dismiss();
    }
}

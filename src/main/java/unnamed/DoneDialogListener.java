/*
 * Handles the done button of the reminder dialog. It marks the protocol, qywx and system reminders
 * exactly as confirm does, without opening any screen, and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;

import com.tencent.wework.enterprise.view.CalEventAlertView;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.util.ArrayList;
import java.util.List;

@KeepAnnotation
final class DoneDialogListener implements CalEventAlertView.DoneListener {
    final ArrayList systemList;
    final List qywxList;
    final WwCalendar.CalReminder[] reminders;

    DoneDialogListener(List list, WwCalendar.CalReminder[] calReminders, ArrayList systemList) {
        this.qywxList = list;
        this.reminders = calReminders;
        this.systemList = systemList;
    }

    public final void onDone(Dialog dialog) {
        CalendarNotificationManager.instance.markRemindersServer(qywxList);
        CalendarNotificationManager.instance.markReminders(reminders);
        CalendarNotificationManager.instance.markReadLocal(systemList);
        dialog.dismiss();
    }
}

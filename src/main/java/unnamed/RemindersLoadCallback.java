/*
 * Completes the reminder load through three nested asynchronous steps that share dataList. First
 * it filters the protocol reminders, then appends the CalendarOccurrenceManager reminders, then
 * loads the unread system reminders. It de-duplicates the first two sources with cannotAdd,
 * appends every system reminder unchecked, and shows the dialog only when the callback allows it
 * or forceShow is set.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.logic.CalendarProtocolService;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@KeepAnnotation
final class RemindersLoadCallback implements CalendarProtocolService.ICalendarRemindersCallback {
    final boolean forceShow;
    final long nowMillis;
    final Activity context;
    final CanShowDialogCallback callback;

    RemindersLoadCallback(long j, CanShowDialogCallback canShowDialogCallback, boolean z, Activity activity) {
        this.nowMillis = j;
        this.callback = canShowDialogCallback;
        this.forceShow = z;
        this.context = activity;
    }

    public final void onGetReminders(final WwCalendar.CalReminder[] calReminderArr) {
        Logger2.d(CalendarNotificationManager.TAG, "CalendarProtocolService GetReminders " + (calReminderArr != null ? Integer.valueOf(calReminderArr.length) : null));
        final ArrayList dataList = new ArrayList();
        if (calReminderArr != null) {
            for (WwCalendar.CalReminder calReminder : calReminderArr) {
                // Keeps a reminder only if its remind time has arrived and its event has not yet
                // ended. For example, with a unit of 1000 and now = 5,000,000, a remindtime of
                // 4,900 passes, but an endtime of 4,999 (4,999,000) fails. A missing index gives
                // an endtime of 0, so that reminder is dropped.
                if (calReminder.remindtime * CalendarRemindManager.loader.getUnitMillis() <= nowMillis) {
                    WwCalendar.CalOccurrence calOccurrence;
                    CalendarCgi.ScheduleDetail event;
                    CalendarCgi.ScheduleIndex idxinfo;
                    long endtime;
                    if (calReminder != null && (calOccurrence = calReminder.occurrence) != null && (event = calOccurrence.event) != null && (idxinfo = event.idxinfo) != null) {
                        endtime = idxinfo.endtime;
                    } else {
                        endtime = 0L;
                    }
                    if (endtime * CalendarRemindManager.loader.getUnitMillis() >= nowMillis) {
                        dataList.add(ISetting.get().initCalEventRemindItem(calReminder.occurrence, calReminder.remindtime));
                    }
                }
            }
        }
        // dataList is captured by both nested callbacks, so items stay in order: protocol
        // reminders first, then qywx reminders.
        CalendarOccurrenceManager.Companion.loadReminders(new CalendarOccurrenceManager.ReminderCallback() {
            @Override
            public void onResult(int errorCode, final List<WwCalendar.CalReminder> qywxList) {
                Logger2.d(CalendarNotificationManager.TAG, "ServerCalendarManager.getRings errorCode: " + errorCode + " data: " + qywxList.size());
                // On a nonzero code these entries are not displayed, yet qywxList is still passed
                // to showDialog and so is marked when the dialog is confirmed or closed.
                if (errorCode == 0) {
                    for (WwCalendar.CalReminder calReminder : qywxList) {
                        dataList.add(ISetting.get().initCalEventRemindItem(calReminder.occurrence, calReminder.remindtime));
                    }
                }
                CalendarRemindManager.loader.loadUnread(RemindersLoadCallback.this.nowMillis, new RemindListLoadListener() {
                    @Override
                    public void onLoaded(ArrayList<WrapRemind> systemList) {
                        Logger2.d(CalendarNotificationManager.TAG, "CalendarRemindManager.getUnread " + systemList.size());
                        ArrayList trimDataList = new ArrayList();
                        Iterator<RemindableItem> it = ((ArrayList<RemindableItem>) dataList).iterator();
                        while (it.hasNext()) {
                            RemindableItem remindableItem = it.next();
                            CalendarNotificationManager.Companion manager = CalendarNotificationManager.instance;
                            // Each item is checked against the items kept so far, so the first of
                            // any duplicates wins.
                            if (!manager.cannotAdd(trimDataList, remindableItem)) {
                                trimDataList.add(remindableItem);
                            }
                        }
                        // System reminders are appended without cannotAdd, so they are never
                        // filtered or de-duplicated.
                        Iterator<WrapRemind> it2 = systemList.iterator();
                        while (it2.hasNext()) {
                            WrapRemind wrapRemind = it2.next();
                            trimDataList.add(ISetting.get().initCalEventRemindItem(wrapRemind.getOccurrence(), wrapRemind.getRemindTime()));
                        }
                        Logger2.d(CalendarNotificationManager.TAG, "callback?.canShowDialog(): " + (RemindersLoadCallback.this.callback != null ? Boolean.valueOf(RemindersLoadCallback.this.callback.canShowDialog()) : null) + " forceShow: " + RemindersLoadCallback.this.forceShow + "  trimDataList: " + trimDataList.size());
                        if ((RemindersLoadCallback.this.callback != null && RemindersLoadCallback.this.callback.canShowDialog()) || RemindersLoadCallback.this.forceShow) {
                            CalendarNotificationManager.Companion manager2 = CalendarNotificationManager.instance;
                            Activity activity = RemindersLoadCallback.this.context;
                            // calReminderArr is the full array as received, so marking also covers
                            // protocol reminders that the time filter left out of the display.
                            manager2.showDialog(activity, trimDataList, calReminderArr, qywxList, systemList);
                        }
                    }
                });
            }
        });
    }
}

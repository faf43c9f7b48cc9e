/*
 * Drives calendar reminder dialogs and notifications through the companion singleton `instance`,
 * whose methods the listener and callback classes in this package call back into. checkReminders
 * or loadReminders starts an asynchronous load that RemindersLoadCallback finishes by calling
 * showDialog. showDialog closes the tracked dialog first and stores the new one in the static
 * dialog field, so only the most recent dialog built here is tracked. The dialog's confirm and
 * done listeners then mark reminders through markRemindersServer, markReminders and markReadLocal.
 * fetchSchedule leads, through ScheduleFetchCallback, to showMessageNotification, which like the
 * other notification methods builds a detail Intent and hands it to the conversation module.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tencent.wework.enterprise.todo.controller.CalendarEventDetailActivity;
import com.tencent.wework.enterprise.view.CalEventAlertView;
import com.tencent.wework.foundation.logic.CalendarProtocolService;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class CalendarNotificationManager {
    /**
     * Log tag shared by every class in this package that logs reminder activity.
     */
    static final String TAG = "CalendarNotificationManager";
    /**
     * The single companion object every other class calls through; it is built with a null marker
     * via the public constructor.
     */
    public static final Companion instance = new Companion(null);
    /**
     * Shared by all callers and written only through setDialog. dismissDialog does not reset it,
     * so it may still point at a dialog that has already been dismissed; for that reason
     * dismissDialog checks isShowing.
     */
    private static CustomDialog dialog;

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; the constructor only delegates to the private one so
         * that the instance field can be built.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Marks each system reminder read in CalendarConfig by its id, which is a purely local
         * change with no server call. An empty list does nothing, and the list must not be null.
         */
        final void markReadLocal(ArrayList<WrapRemind> arrayList) {
            for (WrapRemind wrapRemind : arrayList) {
                CalendarConfig.Companion.markRead(wrapRemind.getId());
            }
        }

        /**
         * Skips everything when ResourceUtils.isEmpty reports the display list empty. Otherwise it
         * closes the current dialog and opens a new one whose confirm and done listeners get the
         * same reminders to mark, so either button marks the same set and only confirm navigates.
         * arrayList is what is displayed, calReminderArr and list are the protocol and qywx
         * reminders, and arrayList2 holds the system reminders.
         */
        final void showDialog(Activity activity, ArrayList<RemindableItem> arrayList, WwCalendar.CalReminder[] calReminderArr, List<WwCalendar.CalReminder> list, ArrayList<WrapRemind> arrayList2) {
            if (!ResourceUtils.isEmpty(arrayList)) {
                Companion manager = this;
                manager.dismissDialog();
                Logger2.d(CalendarNotificationManager.TAG, "showDialog", activity.getLocalClassName());
                // createDialog returns null on failure, and that null is stored as the tracked
                // dialog.
                manager.setDialog(manager.createDialog(activity, arrayList, new ConfirmDialogListener(list, calReminderArr, arrayList, arrayList2, activity), new DoneDialogListener(list, calReminderArr, arrayList2), null));
            }
        }

        final void showMessageNotification(WwCalendar.CalOccurrence calOccurrence, String str, String str2, int i, boolean z, String str3) {
            Logger2.d(CalendarNotificationManager.TAG, "showMessageNotification():", str, Integer.valueOf(i));
            // With no occurrence the start time passed for the text is 0.
            String remindNotificationStringByTime = NotificationTextHelper.getRemindNotificationStringByTime(z, true, i, calOccurrence != null ? calOccurrence.starttime : 0L);
            Companion manager = this;
            // resolveCalendarId returns an empty array rather than null for a missing event, so a
            // null result only comes from a null calId or sourceId; the next line guards that case
            // before the UTF-8 conversion.
            byte[] resolveCalendarId = manager.resolveCalendarId(calOccurrence != null ? calOccurrence.event : null);
            String utf8String = resolveCalendarId != null ? ByteStringUtil.toUtf8String(resolveCalendarId) : null;
            Intent intent = CalendarEventDetailActivity.createScheduleIntent(str3, utf8String);
            // The current time is passed twice, in two separate calls, so the two values can
            // differ by a few milliseconds.
            IConversation.get().showCalendarNotifation(intent, str, remindNotificationStringByTime, str2, null, System.currentTimeMillis(), 2131231485, System.currentTimeMillis(), false);
        }

        /**
         * Builds an array with one entry per reminder, in list order, holding each reminder's
         * occurrence.event.idxinfo.scheduleId as UTF-8 text, and sends those ids through
         * CalendarService. ReminderMarkCallback only logs the result code. Nothing is sent for an
         * empty list, and a null link anywhere in that chain throws.
         */
        final void markRemindersServer(List<WwCalendar.CalReminder> list) {
            if (!ResourceUtils.isEmpty(list)) {
                String[] strArr = new String[list.size()];
                int i = 0;
                for (WwCalendar.CalReminder calReminder : list) {
                    strArr[i] = ByteStringUtil.toUtf8String(calReminder.occurrence.event.idxinfo.scheduleId);
                    i++;
                }
                CalendarService.getService().MarkReminders(strArr, ReminderMarkCallback.INSTANCE);
            }
        }

        /**
         * Passes no callback and sets force to true, so the dialog appears whenever the load finds
         * items.
         */
        public final void checkReminders(Activity activity) {
            loadReminders(activity, null, true);
        }

        /**
         * Builds a non-cancelable, untitled-feature dialog that ignores touches outside it. The
         * width comes from a dimension resource and the height is -2, which is
         * ViewGroup.LayoutParams.WRAP_CONTENT. The dialog is passed to setListener so the view's
         * buttons can hand it to the listeners, which dismiss it. Any exception is logged and null
         * is returned. The caller is responsible for storing the result.
         */
        public final CustomDialog createDialog(Context context, List<? extends RemindableItem> list, CalEventAlertView.ConfirmListener confirmListener, CalEventAlertView.DoneListener doneListener, AdapterView.OnItemClickListener onItemClickListener) {
            try {
                CustomDialog customDialog = new CustomDialog(context);
                customDialog.requestWindowFeature(1);
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.setCancelable(false);
                CalEventAlertView calEventAlertView = new CalEventAlertView(context);
                calEventAlertView.setData(list);
                customDialog.setContentView(calEventAlertView, new ViewGroup.LayoutParams(ResourceUtils.getDimen(2131165858), -2));
                calEventAlertView.setListener(customDialog, confirmListener, doneListener, onItemClickListener);
                customDialog.show();
                return customDialog;
            } catch (Exception e) {
                Logger2.e(CalendarNotificationManager.TAG, e.getMessage());
                return null;
            }
        }

        /**
         * j is the start time and is used both for the text and for the intent. As in
         * ConfirmDialogListener's createRemindIntent call, j2 is the event id and j3 the reminder
         * id.
         */
        public final void showNotification(long j, String str, String str2, int i, boolean z, long j2, long j3) {
            String remindNotificationStringByTime = NotificationTextHelper.getRemindNotificationStringByTime(z, true, i, j);
            Intent intent = CalendarEventDetailActivity.createRemindIntent(j2, j, j3);
            IConversation.get().showCalendarNotifation(intent, str, remindNotificationStringByTime, str2, null, System.currentTimeMillis(), 2131231485, System.currentTimeMillis(), false);
        }

        /**
         * Sends the raw reminder bytes, the start time j and the offset i to the detail screen, so
         * it can rebuild the reminder.
         */
        public final void showReminderNotification(long j, String str, String str2, int i, boolean z, byte[] calReminder) {
            String remindNotificationStringByTime = NotificationTextHelper.getRemindNotificationStringByTime(z, true, i, j);
            Intent intent = CalendarEventDetailActivity.createReminderIntent(calReminder, j, i);
            IConversation.get().showCalendarNotifation(intent, str, remindNotificationStringByTime, str2, null, System.currentTimeMillis(), 2131231485, System.currentTimeMillis(), false);
        }

        /**
         * Queries a range symmetric around now, converted into loader units by integer division.
         * For example, with a unit of 1000, a window of 3,600,000 and now = 10,000,000, the range
         * is 6,400 to 13,600. The same now value goes to the callback so its filtering uses the
         * same instant, and z becomes its forceShow flag.
         */
        public final void loadReminders(Activity activity, CanShowDialogCallback canShowDialogCallback, boolean z) {
            long currentTimeMillis = System.currentTimeMillis();
            CalendarProtocolService.getService().GetReminders((currentTimeMillis - CalendarRemindManager.loader.getWindowMillis()) / CalendarRemindManager.loader.getUnitMillis(), (CalendarRemindManager.loader.getWindowMillis() + currentTimeMillis) / CalendarRemindManager.loader.getUnitMillis(), new RemindersLoadCallback(currentTimeMillis, canShowDialogCallback, z, activity));
        }

        /**
         * Marks reminders by passing the whole protocol objects to the protocol service, unlike
         * markRemindersServer, which sends string schedule ids.
         */
        public final void markReminders(WwCalendar.CalReminder[] calReminderArr) {
            CalendarProtocolService.getService().MarkReminders(calReminderArr);
        }

        /**
         * Returns true when the item should be left out of the display list. An item whose book
         * type matches CalendarBookItem.bookType is always accepted. An item with an empty
         * sourceId, or whose source calendar is a shared calendar, is rejected. Otherwise an empty
         * scheduleId is rejected, and so is a scheduleId already present in arrayList. For
         * example, two items from a non-shared calendar with the same scheduleId: the first is
         * accepted against an empty list and the second matches it and is rejected.
         */
        public final boolean cannotAdd(ArrayList<RemindableItem> arrayList, RemindableItem remindableItem) {
            WwCalendar.CalOccurrence occurrence = remindableItem.getOccurrence();
            CalendarCgi.ScheduleDetail event;
            CalendarCgi.ScheduleIndex idxinfo;
            byte[] scheduleIdBytes;
            String utf8String = (occurrence == null || (event = occurrence.event) == null || (idxinfo = event.idxinfo) == null || (scheduleIdBytes = idxinfo.scheduleId) == null) ? null : ByteStringUtil.toUtf8String(scheduleIdBytes);
            WwCalendar.CalOccurrence occurrence2 = remindableItem.getOccurrence();
            CalendarCgi.ScheduleDetail event2;
            byte[] sourceIdBytes;
            String sourceId = (occurrence2 == null || (event2 = occurrence2.event) == null || (sourceIdBytes = event2.sourceId) == null) ? null : ByteStringUtil.toUtf8String(sourceIdBytes);
            WwCalendar.CalOccurrence occurrence3 = remindableItem.getOccurrence();
            if (occurrence3 != null) {
                WwCalendar.CalCalendarBook calCalendarBook = occurrence3.calendarBook;
                // This early return bypasses the duplicate check, so items of this book type can
                // appear more than once.
                if (calCalendarBook != null && calCalendarBook.type == CalendarBookItem.bookType.getType()) {
                    return false;
                }
            }
            if (!TextUtils.isEmpty(sourceId)) {
                if (!CalendarDetailKt.isShareCalendar(CalendarService.getService().GetCalendarById(sourceId))) {
                    if (TextUtils.isEmpty(utf8String)) {
                        return true;
                    }
                    Iterator<RemindableItem> it = arrayList.iterator();
                    while (it.hasNext()) {
                        RemindableItem next = it.next();
                        WwCalendar.CalOccurrence occurrence4;
                        CalendarCgi.ScheduleDetail event3;
                        CalendarCgi.ScheduleIndex idxinfo2;
                        byte[] scheduleIdBytes2;
                        String str2;
                        if (next == null || (occurrence4 = next.getOccurrence()) == null || (event3 = occurrence4.event) == null || (idxinfo2 = event3.idxinfo) == null || (scheduleIdBytes2 = idxinfo2.scheduleId) == null) {
                            str2 = null;
                        } else {
                            str2 = ByteStringUtil.toUtf8String(scheduleIdBytes2);
                        }
                        // Entries in the list with no scheduleId give null here, and null never
                        // equals the non-empty id being checked.
                        if (Objects.equals(str2, utf8String)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return true;
        }

        /**
         * Wraps the occurrence in a fresh reminder with only the occurrence set, so that it can go
         * through the array-based mark call.
         */
        public final void markOccurrence(WwCalendar.CalOccurrence calOccurrence) {
            WwCalendar.CalReminder calReminder = new WwCalendar.CalReminder();
            calReminder.occurrence = calOccurrence;
            CalendarProtocolService.getService().MarkReminders(new WwCalendar.CalReminder[]{calReminder});
        }

        public final void setDialog(CustomDialog customDialog) {
            CalendarNotificationManager.dialog = customDialog;
        }

        public final CustomDialog getDialog() {
            return CalendarNotificationManager.dialog;
        }

        /**
         * Dismisses only a dialog that is still showing, and leaves the field pointing at it
         * afterwards.
         */
        public final void dismissDialog() {
            Companion manager = this;
            if (manager.getDialog() != null) {
                if (manager.getDialog().isShowing()) {
                    CustomDialog dialog2 = manager.getDialog();
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            }
        }

        /**
         * The same local read mark that markReadLocal applies, for a single id.
         */
        public final void markReadById(long j) {
            CalendarConfig.Companion.markRead(j);
        }

        /**
         * A null or empty id is only logged. Otherwise the event is fetched, and
         * ScheduleFetchCallback may post a notification for it.
         */
        public final void fetchSchedule(String str) {
            Logger2.d(CalendarNotificationManager.TAG, "scheduleId: " + str);
            if (!(str == null || str.length() == 0)) {
                CalendarService.getService().fetchEvent(str, new ScheduleFetchCallback(str));
            }
        }

        /**
         * Marks a single schedule id on the server; ReminderMarkLogCallback only logs the result
         * code.
         */
        public final void markRemindersById(String str) {
            CalendarService.getService().MarkReminders(new String[]{str}, ReminderMarkLogCallback.INSTANCE);
        }

        /**
         * Returns the calId of the first attendee whose vid equals the current account's vid,
         * falling back to the event's sourceId, and returns an empty array when there is no event.
         * For example, with attendee vids 5 and 7 and a current vid of 7, the second attendee's
         * calId is returned.
         */
        final byte[] resolveCalendarId(CalendarCgi.ScheduleDetail calendarScheduleDetail) {
            if (calendarScheduleDetail != null && calendarScheduleDetail.attendees != null) {
                for (CalendarCgi.Attendees calendarAttendee : calendarScheduleDetail.attendees) {
                    if (calendarAttendee.vid == IAccount.get().getCurrentVid()) {
                        return calendarAttendee.calId;
                    }
                }
            }
            if (calendarScheduleDetail != null) {
                return calendarScheduleDetail.sourceId;
            }
            return new byte[0];
        }
    }
}

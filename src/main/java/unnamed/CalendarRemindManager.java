/*
 * Loads calendar reminders from two sources, the device calendar provider and the server's
 * CalendarProtocolService, and turns both into Reminder objects. Device lookups all pass through
 * queryInstances, which runs on a background thread. It filters instances by the configured owner
 * accounts and, optionally, one event id. Each alarmed instance becomes one Reminder per reminder
 * row, read through loadEventReminders, and the list is delivered on the main thread. The public
 * loaders then sort, filter or pick from that list, and loadRecent also compares it against the
 * server's earliest reminder. Device times are milliseconds and server times are seconds; the
 * shared constants convert between them.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Reminders;

import com.tencent.wework.foundation.logic.CalendarProtocolService;
import com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence;
import com.tencent.wework.foundation.model.pb.WwCalendar.CalReminder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class CalendarRemindManager {
    /**
     * Tag passed to every Logger2.d call in this class.
     */
    static final String TAG = "CalendarRemindManager";
    /**
     * Single shared loader; callbacks created inside RemindLoader reach its helpers through this
     * field.
     */
    public static final RemindLoader loader = new RemindLoader(null);
    /**
     * Multiplier from server seconds to milliseconds, e.g. a start time of 1700000000 s becomes
     * 1700000000000 ms.
     */
    private final static int oneSecondMillis = 1000;
    /**
     * Divisor turning a millisecond span into whole minutes; integer division drops any remainder.
     */
    private final static int oneMinuteMillis = 60000;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604800000, which is below Integer.MAX_VALUE, so it fits the int
     * getters.
     */
    private final static int oneWeekMillis = 604800000;
    /**
     * Columns requested from the Instances table; queryInstances looks each one up by name with
     * getColumnIndex, so their order here does not matter.
     */
    private final static String[] instanceProjection = {"title", "eventLocation", "description", "begin", "end", "calendar_color", "allDay", "event_id", "_id", "hasAlarm"};
    /**
     * Columns read per reminder row by loadEventReminders; event_id is read there but its value is
     * not kept.
     */
    private final static String[] reminderProjection = {"_id", "event_id", "minutes", "method"};
    /**
     * Orders Reminder objects by ascending remind time, as StartTimeComparator compares
     * getRemindTime.
     */
    private final static Comparator<Reminder> startTimeComparator = StartTimeComparator.INSTANCE;

    @KeepAnnotation
    public static final class RemindLoader {

        private RemindLoader() {
        }

        /**
         * Ignores the marker and delegates to the private constructor; the shared loader is
         * created through this with null.
         */
        public RemindLoader(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Turns the scheduleId bytes into a String and widens its int hashCode to Long. Returns
         * null when the event, the scheduleId or the converted string is null. Different ids can
         * share one hash.
         */
        private final Long scheduleIdHash(CalOccurrence c) {
            String scheduleIdStr;
            if (c.event != null) {
                byte[] scheduleId = c.event.scheduleId;
                if (scheduleId != null) {
                    scheduleIdStr = ByteStringUtil.bytesToString(scheduleId);
                    Long hashCode = (scheduleIdStr != null) ? Long.valueOf(scheduleIdStr.hashCode()) : null;
                    return hashCode;
                }
            }
            return null;
        }

        /**
         * Builds a Reminder from a server occurrence, or returns null when the occurrence is null
         * or yields no scheduleId hash.
         */
        private final Reminder buildReminder(CalOccurrence occurrence, int minutes, CalReminder it) {
            Logger2.d(CalendarRemindManager.TAG, new Object[] { "occurrence?.getMailRemindId(): " + ((occurrence == null || occurrence.event == null || occurrence.event.subject == null) ? null : ByteStringUtil.bytesToString(occurrence.event.subject)) + ' ' + ((occurrence == null) ? null : scheduleIdHash(occurrence)) });
            if ((occurrence == null ? null : scheduleIdHash(occurrence)) != null) {
                RemindLoader self = this;
                // One hash value fills the event, instance and remind id slots; each call
                // recomputes it from the same bytes.
                long eventId = scheduleIdHash(occurrence).longValue();
                long instanceId = scheduleIdHash(occurrence).longValue();
                long remindId = scheduleIdHash(occurrence).longValue();
                String subject = ByteStringUtil.bytesToString(occurrence.event.subject);
                String content = ByteStringUtil.bytesToString(occurrence.event.content);
                String location = ByteStringUtil.bytesToString(occurrence.event.location);
                long minuteCount = (long) minutes;

                // Bit 1 of the event flag is passed as the all-day argument, and bit 4 as the
                // later boolean argument.
                boolean isAllDay1 = ResourceUtils.hasFlag(occurrence.event.flag, 1L);
                long secondMillis = (long) self.getSecondMillis();

                // Server start and end times are multiplied by getSecondMillis, so this Reminder
                // holds milliseconds like the device entries.
                long startTime1 = occurrence.event.idxinfo.starttime;
                return new Reminder(eventId, instanceId, remindId, subject, content, location, (int) minuteCount, startTime1 * secondMillis, isAllDay1, (long) self.getSecondMillis() * occurrence.event.idxinfo.endtime, ResourceUtils.hasFlag(occurrence.event.flag, 4), CalendarBookItem.Companion.getType(), it);
            }
            return null;
        }

        /**
         * Linear scan comparing event ids only, so two instances or two reminder rows of the same
         * event count as one.
         */
        private final boolean containsSameId(ArrayList<WrapRemind> weekList, Reminder newReminder) {
            Iterator<WrapRemind> it = weekList.iterator();
            while (it.hasNext()) {
                if (it.next().getEventId() == newReminder.getEventId()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the entry with the smallest remind time strictly after now, or null when the
         * list is empty or no remind time lies in the future. Example: now 1000 and remind times
         * 900, 1500, 1200 pick index 2 (1200). Among equal times the earlier index is kept.
         */
        private final Reminder pickNearest(ArrayList<Reminder> reminderList) {
            long nearest;
            int min;
            int curr;
            if (ResourceUtils.isEmpty((Collection<?>) reminderList)) {
                return null;
            }

            long currTime = System.currentTimeMillis();
            min = -1;
            nearest = Long.MAX_VALUE;
            curr = 0;
            for (Reminder item : reminderList) {
                long itemRemindTime = item.getRemindTime();
                // currTime + 1 <= t is the same as t > currTime, so a reminder due exactly now is
                // skipped.
                if (currTime + 1 <= itemRemindTime) {
                    if (nearest > itemRemindTime) {
                        nearest = item.getRemindTime();
                        min = curr;
                    }
                }
                curr++;
            }
            if (min >= 0) {
                return reminderList.get(min);
            }
            return null;
        }

        /**
         * Unlike pickNearest, this does not compare against the current time: it takes the server
         * reminder with the smallest remindtime and builds a Reminder from its occurrence. It
         * returns null for a null array, an empty array, or a chosen entry without an occurrence.
         */
        private final Reminder pickNearestSystem(CalReminder[] calReminderList) {
            long lastestRemindMin;
            if (calReminderList != null) {
                long nearest = Long.MAX_VALUE;
                CalReminder minTimeCalReminder = null;
                lastestRemindMin = -1L;
                for (CalReminder reminder : calReminderList) {
                    // The strict comparison keeps the first of several entries with equal
                    // remindtime.
                    if (reminder.remindtime < nearest) {
                        // Lead time in minutes is |starttime − remindtime| × 1000 / 60000; e.g.
                        // start 3600 and remind 3000 give 600 × 1000 / 60000 = 10.
                        nearest = reminder.remindtime;
                        // An entry without an occurrence has no lead time; it yields null below.
                        lastestRemindMin = reminder.occurrence == null ? -1L : Math.abs(reminder.occurrence.event.idxinfo.starttime - reminder.remindtime) * loader.getSecondMillis() / CalendarRemindManager.getOneMinuteMillis();
                        minTimeCalReminder = reminder;
                    }
                }
                // Reached for an empty array, or when no remindtime is below Long.MAX_VALUE.
                if (minTimeCalReminder == null) {
                    return null;
                }
                CalReminder reminder = minTimeCalReminder;
                if (reminder.occurrence == null) {
                    return null;
                }
                Logger2.d(CalendarRemindManager.TAG, new Object[]{"subject: " + ByteStringUtil.bytesToString(reminder.occurrence.event.subject) + " it.event.remindertime: " + reminder.occurrence.event.remindertime + "lastestRemindMin: " + lastestRemindMin});
                // The lead time is narrowed to int for the minutes argument.
                return loader.buildReminder(reminder.occurrence, (int) lastestRemindMin, reminder);
            }
            return null;
        }


        /**
         * startTime and endTime are milliseconds; an eventId below 0 means no event filter. Every
         * path ends in exactly one runOnUiThread delivery, possibly of an empty list, and a null
         * callback receives nothing.
         */
        private final void queryInstances(final long startTime, final long eventId, final long endTime, final CalendarItemsListener callback) {
            // the content provider is queried off the calling thread; results are delivered on the main thread
            ThreadUtil.runInBackground(new Runnable() {
                @Override
                public final void run() {
                    final Set<String> accountList = CalendarConfig.Companion.getCalendarAccounts();
                    final ArrayList results = new ArrayList<>();

                    // Without calendar permission nothing is queried, but the callback still runs
                    // with the empty list.
                    if (!CalendarManager.Companion.hasCalendarPermission()) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (callback != null) {
                                    callback.onLoaded(results);
                                }
                            }
                        });
                        return;
                    }
                    String selections = "";
                    String selectionArgs[] = null;
                    // Example: accounts {"a", "b"} and eventId 7 give the selection
                    // ((ownerAccount=?) or (ownerAccount=?)) and event_id=? with args ["a", "b",
                    // "7"]. The event id argument sits last to match its placeholder, which is
                    // appended at the end.
                    if (!ResourceUtils.isEmpty(accountList)) {
                        List<String> selectionAccounts = new ArrayList<>();
                        Iterator<String> iterator = accountList.iterator();
                        while (iterator.hasNext()) {
                            String account = iterator.next();
                            // Empty account names add neither a clause nor an argument, keeping
                            // placeholders and arguments equal in number.
                            if (account.length() > 0) {
                                selections = Preconditions.concat(selections, "(ownerAccount=?)");
                                selections = Preconditions.concat(selections, " or ");
                                selectionAccounts.add(account);
                            }
                        }
                        int size = 0;
                        // One extra argument slot is reserved for the event id.
                        if (eventId >= 0L) {
                            size = 1;
                        }
                        String[] selectArgs = new String[selectionAccounts.size() + size];
                        int index = 0;
                        Iterator it = selectionAccounts.iterator();
                        while (it.hasNext()) {
                            selectArgs[index] = (String) it.next();
                            index += 1;
                        }
                        if (eventId >= 0L) {
                            selectArgs[selectArgs.length - 1] = String.valueOf(eventId);
                        }

                        // drop the trailing " or "
                        if (selections.length() != 0) {
                            selections = selections.substring(0 , selections.length() - 4);
                        }

                        selectionArgs = selectArgs;
                    }
                    // With no accounts, or only empty names, there is no selection, so the query
                    // is skipped and the empty list is delivered.
                    if (selections.length() == 0) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (callback != null) {
                                    callback.onLoaded(results);
                                }
                            }
                        });
                        return;
                    }
                    if (eventId >= 0L) {
                        // The parentheses make the event filter apply to every account clause, not
                        // only the last one.
                        selections = '(' + selections + ')' + " and " + "event_id=?";

                    }
                    // The Instances CONTENT_URI takes begin and end as appended path segments and
                    // returns one row per occurrence in that range.
                    Uri.Builder uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
                    ContentUris.appendId(uriBuilder, startTime);
                    ContentUris.appendId(uriBuilder, endTime);
                    Cursor cur = ResourceUtils.APPLICATION_CONTEXT.getContentResolver().query(uriBuilder.build(), CalendarRemindManager.getInstanceProjection(), selections, selectionArgs, null);

                    Logger2.d(CalendarRemindManager.TAG, new Object[]{"selections: " + selections});
                    if (cur != null) {
                        while (cur.moveToNext()) {
                            String title = cur.getString(cur.getColumnIndex(CalendarContract.EventsEntity.TITLE));
                            String location = cur.getString(cur.getColumnIndex(CalendarContract.EventsEntity.EVENT_LOCATION));
                            String des = cur.getString(cur.getColumnIndex(CalendarContract.EventsEntity.DESCRIPTION));
                            long begin = cur.getLong(cur.getColumnIndex(CalendarContract.Instances.BEGIN));
                            final long event_id = cur.getLong(cur.getColumnIndex(CalendarContract.Instances.EVENT_ID));
                            final long id = cur.getLong(cur.getColumnIndex(CalendarContract.Instances._ID));
                            boolean hasAlarm = ((cur.getInt(cur.getColumnIndex(CalendarContract.Instances.HAS_ALARM)) > 0));
                            boolean isAllDay = ((cur.getInt(cur.getColumnIndex(CalendarContract.Instances.ALL_DAY)) != 0));
                            long end = cur.getLong(cur.getColumnIndex(CalendarContract.Instances.END));
                            // Only instances flagged with an alarm produce entries, one per
                            // reminder row of their event.
                            if (hasAlarm) {
                                // loadEventReminders runs synchronously on this background thread,
                                // so its entries are already in results before the cursor advances
                                // and before the final delivery.
                                loader.loadEventReminders(event_id, new EventListLoadListener() {
                                    @Override
                                    public void onLoaded(ArrayList<RemindTimeData> list) {
                                        Preconditions.checkNotNull(list, "list");
                                        for (final RemindTimeData d : list) {
                                            // Device entries take begin and end in milliseconds
                                            // straight from the provider and use the instance row
                                            // id as their id.
                                            results.add(new Reminder(
                                                            event_id, id, d.getRemindId(),
                                                            title, des, location,
                                                            d.getMin(), begin,
                                                            isAllDay, end,
                                                            hasAlarm)
                                                    );
                                        }

                                    }
                                });
                            }
                        }
                        cur.close();
                    }

                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (callback != null) {
                                callback.onLoaded(results);
                            }

                        }
                    });
                }
            });
        }

        /**
         * Reports the first device instance, in remind-time order, found in the window from begin
         * to begin + 2 ms, optionally limited to one event. The callback gets its occurrence and
         * instance id, or null and -1 when there is none, on the main thread.
         */
        public final void loadFirstInRange(long begin, long eventId, final OccurrenceLoadListener callback) {


            Preconditions.checkNotNull(callback, "callback");
            queryInstances(begin, eventId, begin + 1 + 1, new CalendarItemsListener() {
                @Override
                public void onLoaded(ArrayList<Reminder> list) {
                    Preconditions.checkNotNull(list, "list");

                    // After sorting, the loop hands over the earliest remind time and returns on
                    // its first element.
                    CollectionsUtil.sortWith(list, CalendarRemindManager.getStartTimeComparator());
                    for (Reminder item : list) {
                        callback.onLoaded(item.toOccurrence(), item.getId());
                        return;
                    }
                    callback.onLoaded(null, -1L);
                }
            });
        }


        /**
         * Looks one week ahead from startTime across all events; -1 turns off the event id filter.
         */
        private final void queryInstancesFrom(final long startTime, final CalendarItemsListener callback) {

            queryInstances(startTime, -1L, startTime + getWeekMillis(), callback);
        }

        /**
         * begin is passed to Reminders.query as the event id. Rows are read synchronously on the
         * calling thread into RemindTimeData(minutes, id, method). The callback runs exactly once,
         * with an empty list when the cursor is null or has no rows.
         */
        public final void loadEventReminders(long begin, final EventListLoadListener callback) {


            Preconditions.checkNotNull(callback, "callback");
            Cursor cur = Reminders.query(ResourceUtils.APPLICATION_CONTEXT.getContentResolver(), begin, CalendarRemindManager.getReminderProjection());
            ArrayList reminderList = new ArrayList();
            if (cur != null) {
                while (cur.moveToNext()) {
                    long id = cur.getLong(cur.getColumnIndex(Reminders._ID));
                    cur.getLong(cur.getColumnIndex(Reminders.EVENT_ID));
                    int minutes = cur.getInt(cur.getColumnIndex(Reminders.MINUTES));
                    int method = cur.getInt(cur.getColumnIndex(Reminders.METHOD));
                    reminderList.add(new RemindTimeData(minutes, id, method));
                }

                // The callback runs before the cursor is closed.
                callback.onLoaded(reminderList);

                cur.close();
                return;
            }
            callback.onLoaded(reminderList);
        }

        /**
         * currTime is in milliseconds; the query covers one week on each side of it.
         */
        public final void loadWeekReminders(final long currTime, final RemindListLoadListener callback) {


            Preconditions.checkNotNull(callback, "callback");
            // E.g. currTime 1000000000000 gives a window from 999395200000 to 1000604800000.
            long startTime = currTime - (long) getWeekMillis();
            long endTime = (long) getWeekMillis() + currTime;
            Logger2.d(CalendarRemindManager.TAG, new Object[]{"startTime: " + startTime + " endTime: " + endTime});

            queryInstances(startTime, -1L, endTime, new CalendarItemsListener() {
                @Override
                public void onLoaded(ArrayList<Reminder> list) {
                    Preconditions.checkNotNull(list, "list");

                    CollectionsUtil.sortWith(list, CalendarRemindManager.getStartTimeComparator());
                    ArrayList weekReminders = new ArrayList();
                    for (Reminder item : list) {
                        // An entry is kept only when its remind time has arrived, its end is at or
                        // after now, and its instance id is not marked read.
                        if (item.getRemindTime() <= currTime && item.getEndTime() >= currTime && !CalendarConfig.Companion.isMarkedRead(item.getId())) {
                            // 对重复提醒去重
                            if (!isDuplicate(loader, weekReminders, item)) {
                                // Minutes become seconds, so a 15-minute reminder gives 900. The
                                // list is sorted, so the entry kept for each event is the one that
                                // reminds earliest.
                                weekReminders.add(new WrapRemind(item.toOccurrence(), item.getMinute() * 60, item.getEventId(), item.getId(), item.getStartTime()));
                            }
                        }
                    }
                    callback.onLoaded(weekReminders);
                }
            });

        }

        /**
         * Here currTime is in seconds: it is multiplied by 1000 for the device query and sent as
         * is to the server. The callback gets the earlier of the nearest future device reminder
         * and the server's earliest reminder, or null when both are missing.
         */
        public final void loadRecent(final long currTime, final ItemLoadListener callback) {


            Preconditions.checkNotNull(callback, "callback");
            Logger2.d(CalendarRemindManager.TAG, new Object[]{"############loadOneRecentRemind############"});
            queryInstancesFrom(((long) getSecondMillis()) * currTime, new CalendarItemsListener() {
                @Override
                public void onLoaded(ArrayList<Reminder> systemList) {
                    Preconditions.checkNotNull(systemList, "systemList");
                    StringBuilder sb = new StringBuilder();
                    sb.append("*System loadOneWeek* ");
                    sb.append(systemList.size());
                    Logger2.d(CalendarRemindManager.TAG, new Object[]{sb.toString()});

                    // The server window ends 604800000 / 1000 = 604800 seconds, one week, after
                    // currTime.
                    CalendarProtocolService.getService().GetReminders(currTime, currTime + loader.getWeekMillis() / loader.getSecondMillis(), new CalendarProtocolService.ICalendarRemindersCallback() {
                        public final void onGetReminders(CalReminder[] calReminderList) {
                            Logger2.d(CalendarRemindManager.TAG, new Object[]{"*CalendarProtocolService GetReminders* " + (calReminderList != null ? Integer.valueOf(calReminderList.length) : null)});
                            RemindLoader remindLoader = loader;
                            Reminder fromSystem = findNearestSystem(remindLoader, calReminderList);
                            Reminder fromDay = findNearest(remindLoader, systemList);
                            // When both sources are null, this branch hands null to the callback.
                            if (fromSystem == null) {
                                callback.onLoaded(fromDay);
                            } else if (fromDay == null) {
                                callback.onLoaded(fromSystem);
                            } else if (fromSystem.getRemindTime() < fromDay.getRemindTime()) {
                                callback.onLoaded(fromSystem);
                            } else {
                                callback.onLoaded(fromDay);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Static forwarder to pickNearestSystem on the given loader.
         */
        public static final Reminder findNearestSystem(RemindLoader remindLoader, CalReminder[] calReminderList) {
            return remindLoader.pickNearestSystem(calReminderList);
        }

        /**
         * Static forwarder to pickNearest on the given loader.
         */
        public static final Reminder findNearest(RemindLoader remindLoader, ArrayList mutableList) {
            return remindLoader.pickNearest(mutableList);
        }

        /**
         * Static forwarder to containsSameId on the given loader.
         */
        public static final boolean isDuplicate(RemindLoader remindLoader, ArrayList weekList, Reminder newReminder) {
            return remindLoader.containsSameId(weekList, newReminder);
        }

        /**
         * Returns 604800000 as an int; callers add it to long timestamps, so the sums are computed
         * in long.
         */
        public final int getWeekMillis() {
            return CalendarRemindManager.getOneWeekMillis();
        }

        /**
         * Returns 1000, the seconds-to-milliseconds factor.
         */
        public final int getSecondMillis() {
            return CalendarRemindManager.getOneSecondMillis();
        }

        /** How far (ms) before and after now the reminder dialog looks for reminders: one week. */
        public final long getWindowMillis() {
            return getWeekMillis();
        }

        /** The unit (ms) of the server's reminder and event times: seconds. */
        public final long getUnitMillis() {
            return getSecondMillis();
        }

        /**
         * The device calendar's reminders due at nowMillis that are not marked read yet (those of
         * the week around it whose event has not ended).
         */
        public final void loadUnread(long nowMillis, RemindListLoadListener callback) {
            loadWeekReminders(nowMillis, callback);
        }
    }

    public static final int getOneSecondMillis() {
        return oneSecondMillis;
    }

    public static final int getOneMinuteMillis() {
        return oneMinuteMillis;
    }

    /**
     * Returns the shared array itself, which the Instances query uses as its projection.
     */
    public static final String[] getInstanceProjection() {
        return instanceProjection;
    }

    public static final String[] getReminderProjection() {
        return reminderProjection;
    }

    /**
     * Raw Comparator type; callers pass it to sortWith for lists of Reminder.
     */
    public static final Comparator getStartTimeComparator() {
        return startTimeComparator;
    }

    public static final int getOneWeekMillis() {
        return oneWeekMillis;
    }
}

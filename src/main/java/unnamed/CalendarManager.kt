/*
 * Reads events from the Android system calendar and turns each one into a WwCalendar.CalOccurrence
 * for the app's own calendar views. loadCurrentMonth and loadMonth work out a millisecond range
 * and pass it to loadOccurrences. loadOccurrences widens a remembered window to cover that range,
 * then calls queryInstances. queryInstances queries CalendarContract.Instances on a background
 * thread, builds each row with the second buildOccurrence, and posts the list through
 * ThreadUtil.runOnUiThread. loadOccurrences then files every occurrence under each day it covers
 * in the shared occurrencesByDay map. queryCalendars lists the device calendars, keeping one per
 * owner account.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.support.v4.content.ContextCompat
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import java.util.Calendar
import java.util.Date
import unnamed.CalendarOccurrenceKt.isInValidEndDayPos

/**
 * The class has no instance members, so all state and logic are reached through the companion
 * object as CalendarManager.member.
 */
@KeepAnnotation
class CalendarManager
{

    @KeepAnnotation
    companion object Companion{
        val TAG = "SystemCalendarManager"
        /**
         * This is the projection for the Instances query. queryInstances finds each column by name
         * with getColumnIndex, so the order here does not matter, but every column read there must
         * be listed here.
         */
        val eventColumns = arrayOf(CalendarContract.Instances.TITLE, CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.DESCRIPTION, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.CALENDAR_COLOR, CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.HAS_ALARM, CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.RRULE, CalendarContract.Instances.OWNER_ACCOUNT, CalendarContract.Instances.CALENDAR_DISPLAY_NAME)
        /**
         * Keys are day numbers from AppointmentDateUtil.toDayNumberFromMillis. The same map
         * instance is handed to every RangeLoadCallback and is cleared and refilled on each load,
         * so a caller holding it sees later loads.
         */
        val occurrencesByDay = HashMap<Int, ArrayList<WrapCalOccurrence>>()
        /**
         * This is the last month accepted by loadMonth, and -1 means no month yet.
         */
        private var currentMonth = -1
        /**
         * This is the end in milliseconds of the window loaded so far. It starts at 0, so the
         * first request always raises it.
         */
        private var rangeEnd: Long = 0
        /**
         * This is the start of the loaded window. It starts at Long.MAX_VALUE, so the first
         * rangeStart is always smaller and gets recorded. With rangeEnd, the window only ever
         * grows.
         */
        private var recordStartTime = java.lang.Long.MAX_VALUE
        
        fun buildOccurrence(startTimeMillsec: Long, endTimeMillsec: Long, title: String?, content: String?, location: String?, allday: Int, defaultRemindTime: Int, hasAlarm: Boolean): WwCalendar.CalOccurrence {
            val occurrence = WwCalendar.CalOccurrence();
            // Milliseconds become seconds by integer division, so 1,999 ms gives 1 s. The same
            // division is done on the end time.
            occurrence.starttime = startTimeMillsec / 1000
            occurrence.endtime = endTimeMillsec / 1000
            occurrence.event = CalendarCgi.ScheduleDetail()
			// The elvis operator keeps content non-null with an empty array when
			// StringUtils.toBytes yields null. The same holds for location.
			occurrence.event.content = StringUtils.toBytes(content) ?: byteArrayOf()
            // A null, empty or whitespace-only title such as "  " all fall back to the default
            // appointment name.
            if (!title.isNullOrEmpty()) 
			{
                if (!title.trim().isEmpty())
				{
                    occurrence.event.subject = StringUtils.toBytes(title)
                } else {
                    occurrence.event.subject = StringUtils.toBytes(WwUtil.getString(R.string.appointment_event_default_name))
                }
            } else {
                occurrence.event.subject = StringUtils.toBytes(WwUtil.getString(R.string.appointment_event_default_name))
            }
            occurrence.event.location = StringUtils.toBytes(location) ?: byteArrayOf()
			occurrence.event.idxinfo = CalendarCgi.ScheduleIndex()
            occurrence.event.idxinfo.starttime = occurrence.starttime //毫秒->秒
            occurrence.event.idxinfo.endtime = occurrence.endtime
			// The single reminder entry is the negated defaultRemindTime, so 900 is stored as
			// [-900]. queryInstances stores reminders in the same negative form.
			occurrence.event.remindertime = intArrayOf(-defaultRemindTime)
			occurrence.event.flag = if (allday == 0) 0 else 1 //bit0  全天1 非全天0
			// Adding 4 only sets bit 2 because the flag is 0 or 1 at this point. An all-day event
			// with an alarm gives 1 + 4 = 5.
			occurrence.event.flag = if (hasAlarm) occurrence.event.flag + 4 else occurrence.event.flag //hasalarm bit2 有1 无0
            //全天事件没有结束时间时，以开始当天的最后一秒为结束
            if (allday != 0 && endTimeMillsec == 0L) 
			{
                // This finds the start day's number, takes the start of the next day in
                // milliseconds, and then subtracts one second. If the next day starts at
                // 86,400,000 ms, endtime becomes 86,400 - 1 = 86,399 s. idxinfo.endtime is set
                // again because it was copied from the old endtime above.
                var nextDayMillsec = AppointmentDateUtil.toDayNumberFromMillis(startTimeMillsec)
                nextDayMillsec = AppointmentDateUtil.getDayStartMillis(
                        (nextDayMillsec + 1).toInt())
                occurrence.endtime = nextDayMillsec / 1000 - 1
                occurrence.event.idxinfo.endtime = occurrence.endtime
            }
            return occurrence
        }

        /**
         * 系统日历事件转换为 CalOccurrence
         */
        fun buildOccurrence(
                ownAccount: String,
                id: Int,
                startTimeMilsec: Long,
                endTimeMillsec: Long,
                title: String?,
                content: String?,
                location: String?,
                allDay: Int,
                remindTimes: IntArray,
                hasAlarm: Boolean,
                calTitle: String,
                color: Int,
                repeatType: Int,
                rrule: String?,
                displayName: String
        ): WwCalendar.CalOccurrence {
            // Every occurrence built here has its calendar book id set to the owner account and
            // its type fixed at 1. event.sourceId also carries the owner account.
            val occurrence = WwCalendar.CalOccurrence()
            occurrence.calendarTitle = calTitle
            occurrence.calendarBook = WwCalendar.CalCalendarBook()
            occurrence.calendarBook.id = StringUtils.toBytes(ownAccount)
            occurrence.calendarBook.type = 1
            occurrence.calendarBook.title = StringUtils.toBytes(displayName)
            occurrence.starttime = startTimeMilsec / 1000
            occurrence.endtime = endTimeMillsec / 1000
            occurrence.color = color
            occurrence.event = CalendarCgi.ScheduleDetail()
            occurrence.event.sourceId = StringUtils.toBytes(ownAccount)
            occurrence.event.content = StringUtils.toBytes(content) ?: byteArrayOf()
            if (!title.isNullOrEmpty())
			{
                if (!title.trim().isEmpty()) 
				{
                    occurrence.event.subject = StringUtils.toBytes(title)
                } else {
                    occurrence.event.subject = StringUtils.toBytes(WwUtil.getString(R.string.appointment_event_default_name))
                }
            } else {
                occurrence.event.subject = StringUtils.toBytes(WwUtil.getString(R.string.appointment_event_default_name))
            }
            occurrence.event.location = StringUtils.toBytes(location) ?: byteArrayOf()
            occurrence.event.idxinfo = CalendarCgi.ScheduleIndex()
            occurrence.event.idxinfo.starttime = occurrence.starttime //毫秒->秒
            // The id is the row's EVENT_ID, so all instances of one recurring event share it.
            occurrence.event.idxinfo.id = id
            occurrence.event.idxinfo.endtime = occurrence.endtime
            occurrence.event.remindertime = remindTimes
            occurrence.event.extrainfo = CalendarCgi.ScheduleExtra()
            occurrence.event.extrainfo.repeatinfo = CalendarCgi.ScheduleRepeat()
            occurrence.event.extrainfo.repeatinfo.repeattype = repeatType
            // When rrule is null, scheduleId is not assigned at all.
            if (rrule != null) {
                occurrence.event.idxinfo.scheduleId = StringUtils.toBytes(rrule)
            }

            //bit0  全天1 非全天0
            occurrence.event.flag = if (allDay == 0) 0 else 1
            occurrence.event.flag = if (hasAlarm)
                occurrence.event.flag + 4
            else
                occurrence.event.flag //hasalarm bit2 有1 无0
            //bit3  重复1 不重复0
            if (repeatType == -1) {
                // A repeatType of -1 clears bit 3, since -9 is all ones except bit 3. Any other
                // value sets bit 3. For example, a flag of 5 with repetition becomes 13, and a
                // flag of 13 without repetition becomes 5.
                occurrence.event.flag = occurrence.event.flag and (-9).toLong()
            } else {
                occurrence.event.flag = occurrence.event.flag or 8.toLong()

            }
            //全天事件没有结束时间时，以开始当天的最后一秒为结束
            if (allDay != 0 && endTimeMillsec == 0L) {
                var nextDayMillsec = AppointmentDateUtil.toDayNumberFromMillis(startTimeMilsec)
                nextDayMillsec = AppointmentDateUtil.getDayStartMillis(
                        (nextDayMillsec + 1).toInt())
                occurrence.endtime = nextDayMillsec / 1000 - 1
                occurrence.event.idxinfo.endtime = occurrence.endtime
            }
            return occurrence
        }

        /**
         * This is the projection for queryCalendars, and each column is again looked up by name.
         */
        val calendarColumns = arrayOf(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.OWNER_ACCOUNT, CalendarContract.Calendars.CALENDAR_COLOR, CalendarContract.Calendars._ID)

        /**
         * Accounts are compared by ownAccount alone with a linear scan, so the first calendar read
         * for an owner account wins and later ones are dropped.
         */
        private fun isDuplicateAccount(accountData: CalendarUser, accounts: ArrayList<CalendarUser>): Boolean {
            for (account in accounts) {
                if (account.ownAccount == accountData.ownAccount) {
                    return true
                }
            }
            return false
        }

        /**
         * If the load is not forced and the window strictly contains the request, the cached map
         * goes back synchronously with no query. Equal bounds fail the strict test and cause a
         * reload. Otherwise the window becomes the union of itself and the request, and the whole
         * union is queried. For example, a window of [100, 200] and a request of [150, 300] query
         * [100, 300].
         */
        fun loadOccurrences(year: Int, month: Int,
        rangeStart: Long, rangeEnd: Long, forceLoad: Boolean,
        callback: RangeLoadCallback) {
            // The parameters are shadowed as vars so they can be widened. CalendarManager.rangeEnd
            // names the companion field, as opposed to this local.
            var rangeStart = rangeStart
            var rangeEnd = rangeEnd
            if (!forceLoad && recordStartTime < rangeStart && CalendarManager.rangeEnd > rangeEnd) {
                callback.onRangeLoaded(year, month, occurrencesByDay)
                return
            }
            // The window is widened before the query finishes.
            if (recordStartTime > rangeStart) {
                recordStartTime = rangeStart
            } else {
                rangeStart = recordStartTime
            }
            if (CalendarManager.rangeEnd < rangeEnd) {
                CalendarManager.rangeEnd = rangeEnd
            } else {
                rangeEnd = CalendarManager.rangeEnd
            }
            // The map is rebuilt from scratch because the query covers the whole window, not just
            // the new part.
            queryInstances(-1, rangeStart, rangeEnd, false) { id, occurrences ->
                occurrencesByDay.clear()
                for (occurrence in occurrences) {
                    // Stored times are in seconds, so they are multiplied back to milliseconds
                    // before being turned into day numbers.
                    var startDayNumber = AppointmentDateUtil.toDayNumberFromMillis(occurrence.occurrence.starttime * 1000)
                    val endDayNumber = AppointmentDateUtil.toDayNumberFromMillis(occurrence.occurrence.endtime * 1000)
                    // When isInValidEndDayPos reports true, the end day is left out. If that
                    // leaves the end before the start day, the occurrence is filed under no day.
                    val loopEnd = if (isInValidEndDayPos(occurrence.occurrence, startDayNumber, endDayNumber)) endDayNumber - 1 else endDayNumber
                    if (startDayNumber > loopEnd) continue
                    // The occurrence is added to every day from start through loopEnd inclusive.
                    // Day numbers 10 to 12 put it in three lists.
                    while (true) {
                        if (occurrencesByDay[startDayNumber.toInt()] == null) {
                            occurrencesByDay[startDayNumber.toInt()] = arrayListOf()
                        }
                        occurrencesByDay[startDayNumber.toInt()]!!.add(occurrence)
                        if (startDayNumber == loopEnd) {
                            break
                        }
                        startDayNumber++
                    }
                }
                callback.onRangeLoaded(year, month, occurrencesByDay)
            }
        }

        fun loadMonth(year: Int, month: Int, forceLoad: Boolean,
        callback: RangeLoadCallback) {
            // Only the month number is compared, not the year. When this returns early, the
            // callback is not invoked.
            if (currentMonth == month && !forceLoad) {
                return
            }
            currentMonth = month
            // The offsets -1 and 1 are passed to getMonthStartMillis around the requested month.
            val rangeStart = AppointmentDateUtil.getMonthStartMillis(year, month, -1)
            val rangeEnd = AppointmentDateUtil.getMonthStartMillis(year, month, 1)
            loadOccurrences(year, month, rangeStart, rangeEnd, forceLoad, callback)
        }

        fun loadCurrentMonth(callback: RangeLoadCallback) {
            // Calendar.MONTH is zero-based, so January is 0. That value goes straight to
            // getMonthStartMillis with offsets -6 and 6.
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(java.util.Calendar.MONTH)
            val rangeStart = AppointmentDateUtil.getMonthStartMillis(year, month,-6)
			val rangeEnd = AppointmentDateUtil.getMonthStartMillis(year, month,6)
            // The load is always forced, and currentMonth is left unchanged.
            loadOccurrences(year, month, rangeStart, rangeEnd, true, callback)
        }

        /**
         * The id is not used in the query. It is only echoed back to the callback so the caller
         * can match results. Without permission, with no configured accounts, or with only empty
         * account strings, the callback gets an empty list.
         */
        fun queryInstances(id: Int, rangeStart: Long, rangeEnd: Long, needRemindSaved: Boolean, requestCallback: EventsCallback?) {
            ThreadUtil.runInBackground {
                val reminders = CalendarConfig.Companion.getCalendarAccounts()
                var selections = ""
                var selectionArs: Array<String>? = null
                val wrapCalOccurrences = ArrayList<WrapCalOccurrence>()
                if (!CalendarManager.hasCalendarPermission()) {
                    ThreadUtil.runOnUiThread { requestCallback?.onEventsResult(id, wrapCalOccurrences) }
                } else {
                    if (!WwUtil.isEmpty(reminders)) {
                        val selectionAr = ArrayList<String>()
                        for (reminder in reminders!!) {
                            if (reminder.length > 0) {
                                // Each non-empty account adds one OR clause and one bound
                                // argument. For accounts a and b, this builds "(ownerAccount=?) or
                                // (ownerAccount=?) or ", and the trailing " or " is later cut by
                                // its four characters.
                                selections += "(" + CalendarContract.Calendars.OWNER_ACCOUNT + "=?)" + " or "
                                selectionAr.add(reminder)
                            }
                        }
                        selectionArs = selectionAr.toTypedArray()
                        if (!selections.isEmpty()) {
                            selections = selections.subSequence(0, selections.length - 4).toString()
                        }
                    }
                    if (selections.isEmpty()) {
                        ThreadUtil.runOnUiThread { requestCallback?.onEventsResult(id, wrapCalOccurrences) }
                    } else {
                        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
                        // Instances queries take their begin and end milliseconds as the last two
                        // path segments of the URI.
                        android.content.ContentUris.appendId(builder, rangeStart)
                        android.content.ContentUris.appendId(builder, rangeEnd)
                        val cursor = WwUtil.APPLICATION_CONTEXT.contentResolver.query(builder.build(), eventColumns, selections, selectionArs, null)
                        Logger2.d(TAG, "selections: $selections")
                        if (cursor == null) {
                            // A null cursor reports an empty list, so callers are never left waiting.
                            ThreadUtil.runOnUiThread { requestCallback?.onEventsResult(id, wrapCalOccurrences) }
                            // This returns from the background lambda only, not from
                            // queryInstances.
                            return@runInBackground
                        }
                        while (cursor.moveToNext()) {
                            val title = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE))
                            val location = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION))
                            val content = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION))
                            val startTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN))
                            val endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END))
                            val calendarColor = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.CALENDAR_COLOR))
                            val allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY))
                            val eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID))
                            val hasAlarm = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.HAS_ALARM)) != 0
                            val rRule = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.RRULE))
                            val calendarDisplayName = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.CALENDAR_DISPLAY_NAME))
                            val ownAccount = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.OWNER_ACCOUNT))
                            val displayName = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.CALENDAR_DISPLAY_NAME))
                            Logger2.d(TAG, "title: " + title + "   eventId: " + eventId + " rrRule: " + rRule)
                            // Reminder minutes become negative seconds, so 15 becomes -900. The
                            // occurrence is only added to the list inside the listener passed to
                            // ReminderLogic.loadRemindTimes.
                            if (needRemindSaved) {
                                ReminderLogic.loadRemindTimes(eventId, EventListLoadListener { data ->
                                    val remindersArray = IntArray(data.size)
                                    data.forEachIndexed{
                                        index, item ->  remindersArray[index] = -item.getMin() *60
                                    }
                                    // RruleParser maps the raw rule to a repeat type, and
                                    // buildOccurrence uses that type to set or clear flag bit 3.
                                    val occurrence = buildOccurrence(ownAccount, eventId, startTime, endTime, title, content, location, allDay, remindersArray, hasAlarm,
                                            calendarDisplayName, calendarColor, RruleParser.getInstance().getRepeatType(rRule), rRule, displayName)
                                    wrapCalOccurrences.add(WrapCalOccurrence(true, occurrence, calendarColor, true, calendarDisplayName))
                                })
                            } else {
                                val occurrence = buildOccurrence(ownAccount, eventId, startTime, endTime, title, content, location, allDay, IntArray(0), hasAlarm,
                                        calendarDisplayName, calendarColor, RruleParser.getInstance().getRepeatType(rRule), rRule, displayName)
                                wrapCalOccurrences.add(WrapCalOccurrence(true, occurrence, calendarColor, true, calendarDisplayName))
                            }
                        }
                        // The list is posted after the whole cursor has been read, and the cursor
                        // is closed after the post is queued.
                        ThreadUtil.runOnUiThread {
                            requestCallback?.onEventsResult(id, wrapCalOccurrences)
                        }
                        cursor.close()
                    }
                }
            }
        }

        /**
         * Every calendar on the device is read with no selection. The callback always runs, with
         * an empty list if the cursor is null.
         */
        fun queryCalendars(requestCallback: ReminderListListener?) {
            ThreadUtil.runInBackground {
                val cursor = WwUtil.APPLICATION_CONTEXT.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, calendarColumns, null, null, null)
                val accounts = ArrayList<CalendarUser>()
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val calendarName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME))
                        val accountName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT))
                        val calendarColors = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR))
                        val calendarId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
                        val account = CalendarUser(calendarName, accountName, calendarColors, calendarId)
                        Logger2.e(TAG, "accountName: " + account.ownAccount + "  color: " + account.color + " id:" + account.calendarId)
                        if (!isDuplicateAccount(account, accounts)) {
                            accounts.add(account)
                        }
                    }
                    cursor.close()
                }
                ThreadUtil.runOnUiThread { requestCallback?.onRemindersLoaded(accounts) }
            }
        }

        /**
         * Both the app setting from CalendarConfig and the READ_CALENDAR runtime grant are
         * required. If either is missing, queryInstances reports an empty list.
         */
        fun hasCalendarPermission(): Boolean {
            return CalendarConfig.Companion.isReadFromSystemEnabled() && ContextCompat.checkSelfPermission(WwUtil.APPLICATION_CONTEXT,
                    Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
        }
    }
}

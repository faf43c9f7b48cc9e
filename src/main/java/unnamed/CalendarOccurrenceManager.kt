/*
 * Builds a cache of calendar occurrences grouped by day number for a time window that only grows,
 * and hands it to listeners; it also loads single days and reminders. loadMonth and
 * loadCurrentMonth work out a window in seconds around a month and pass it to loadOccurrences.
 * That method queries CalendarService only when force is set or the request reaches past the
 * recorded range, and it widens that range first. The response rebuilds the shared
 * occurrenceCache, and the listener fires once every pending owner-name lookup has returned. All
 * state lives in the companion object and is shared by every caller; loadPeriod and loadReminders
 * never touch it.
 */
package unnamed

import com.tencent.wework.contact.api.IUserManager
import com.tencent.wework.foundation.callback.ICommonResultArrayDataCallback
import com.tencent.wework.foundation.callback.IGetUserCallback
import com.tencent.wework.foundation.logic.CalendarService
import com.tencent.wework.foundation.model.User
import com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees
import com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence
import com.tencent.wework.foundation.model.pb.WwCalendar.CalReminder
import com.tencent.wework.login.api.IAccount

import java.util.Calendar
import java.util.Date

@KeepAnnotation
class CalendarOccurrenceManager {

    @KeepAnnotation
    companion object {

        /**
         * Keys are day numbers from AppointmentDateUtil.toDayNumberFromMillis. Each query response
         * clears the map and refills it, so callers holding this map see its contents replaced.
         */
        val occurrenceCache = HashMap<Int, ArrayList<WrapCalOccurrence>>()

        /**
         * Holds year * 12 + month from the last loadMonth call; the initial -1 lets the first call
         * through.
         */
        private var loadedKey = -1 // 对应的月份

        /**
         * Stored in seconds, like recordStartTime. The starting values 0 and Long.MAX_VALUE make
         * the first loadOccurrences call always query, because both range checks come out true.
         */
        private var loadedEndTime = 0L // 加载的区间结束时间

        private var recordStartTime = Long.MAX_VALUE // 加载的区间开始时间

        // 该次日程在例外列表中时返回 4, 否则返回参与人自身的状态
        fun resolveStatus(l : Long,status: Attendees?): Int {
            var sta : Int?
            var s = -1
            // Compares l with each exception's starttime by exact equality. The loop scans every
            // entry without stopping, so each match logs once.
            status?.let {
                if (it.exception != null) {
                    val list = ArrayHelper.asList(it.exception)
                    if (list != null) {
                        for (schedule in list) {
                            if (schedule.starttime == l) {
                                s=4
                                Logger.info(
                                    "ServerCalendarManager", "transformStatus vid", status.vid,
                                    "status", status.status)
                            }
                        }
                    }
                }
            }
            if(s>0 ){
                sta=s
            }else{
                // A null Attendees, or a null status inside it, gives 0.
                sta=status?.status
                return sta ?: 0
            }

            return sta ?: 0
        }

        // 已加载的区间覆盖请求区间时直接使用缓存, 否则扩大区间后重新查询
    fun loadOccurrences(year: Int, month: Int, start: Long, seed: Long, force: Boolean, callback: RangeLoadListener) {
            var startTime: Long = start
            var endTime: Long = seed

            // Equal boundaries also trigger a query. With a recorded range of [100, 500], a
            // request for [100, 400] queries again, while [150, 400] returns the cache as it is.
            if (force || recordStartTime >= start || loadedEndTime <= seed) {
                // When the calendar is disabled, listeners get an empty cache and the recorded
                // range is left unchanged.
                if (!SettingEngine.calendarEnabled()) {
                    occurrenceCache.clear()
                    callback.onRangeLoaded(year, month, occurrenceCache)
                    return
                }

                // The range only widens: the query covers min(recorded start, start) to
                // max(recorded end, seed). With [100, 500] recorded, a request for [50, 400]
                // records 50 as the start and queries [50, 500]. The range is recorded before any
                // response arrives.
                if (recordStartTime > start) {
                    recordStartTime = start
                } else {
                    startTime = recordStartTime
                }

                if (loadedEndTime < seed) {
                    loadedEndTime = seed
                } else {
                    endTime = loadedEndTime
                }

                CalendarService.getService().getOccurrences(startTime, endTime, object : CalendarService.ICalendarOccurrencesCallback {
                    override fun onGetOccurrences(occurrences: Array<CalOccurrence>) {
                        occurrenceCache.clear()
                        // This response, and each owner lookup still out: onRangeLoaded runs once
                        // all of them are done.
                        var pending = 1
                        for (index in occurrences.indices) {
                            val occurrence = occurrences[index]
                            Logger.info("ServerCalendarManager", ByteStringUtil.bytesToString(occurrence.event.subject).toString())
                            // Occurrences whose event flag has bit 4096 set are left out of the
                            // cache.
                            if (!ResourceUtils.hasFlag(occurrence.event.flag, 4096)) {
                                // Start and end times are in seconds, so they are scaled to
                                // milliseconds before conversion.
                                var day = AppointmentDateUtil.toDayNumberFromMillis(occurrence.starttime * 1000)
                                var day2 = AppointmentDateUtil.toDayNumberFromMillis(occurrence.endtime * 1000)
                                // A multi-day occurrence from a calendar book of type 3 with flag
                                // bit 1 loses its last day. For example, days 10..12 become
                                // 10..11.
                                if (day2 > day) {
                                    if (occurrence.calendarBook != null && occurrence.calendarBook.type == 3) {
                                        if (ResourceUtils.hasFlag(occurrence.event.flag, 1L)) {
                                            --day2
                                        }
                                    }
                                }

                                // The range is inclusive, so an occurrence is filed under every
                                // day it touches. The loop variable shadows the outer day.
                                for (day in day..day2) {
                                    if (occurrenceCache[day.toInt()] == null) {
                                        var array = ArrayList<WrapCalOccurrence>()
                                        occurrenceCache[day.toInt()] = array
                                    }
                                    var id = occurrence.event.sourceId
                                    var calendar = CalendarService.getService().GetCalendarById(ByteStringUtil.bytesToString(id))
                                    // Only a share entry for the current user with permission 3
                                    // turns this off.
                                    var callable = true
                                    if (calendar != null) {
                                        if (!ResourceUtils.isEmpty(calendar.shares)) {
                                            for (share in calendar.shares) {
                                                if (share.vid == IAccount.get().currentVid) {
                                                    if (share.permission == 3) {
                                                        callable = false
                                                    }
                                                }
                                            }
                                        }

                                        // For a calendar created by someone else, the entry is
                                        // labelled with the creator's display name when calId
                                        // equals createVid as text. Otherwise it takes the
                                        // calendar's title.
                                        if (calendar.createVid != IAccount.get().currentVid) {
                                            if (ByteStringUtil.bytesToString(calendar.calId) == calendar.createVid.toString()) {
                                                // The owner's name arrives asynchronously, so this
                                                // entry is appended to the day list later, and
                                                // onRangeLoaded waits for it. It goes into this
                                                // response's list of the day, taken now, so a later
                                                // load that cleared or rebuilt the cache meanwhile
                                                // is left alone.
                                                val array = occurrenceCache[day.toInt()]!!
                                                // The count goes up before the request, so a lookup
                                                // that answers at once cannot bring it to zero
                                                // early.
                                                pending++
                                                IUserManager.get().getUserByIdWithScene(calendar.createVid, 4, 0L, object : IGetUserCallback {
                                                    override fun onResult(errorCode: Int, user: User?) {
                                                        val displayName = user?.getDisplayName()
                                                        // A missing user or an empty display name gives an
                                                        // empty label.
                                                        var calendarOwner = if (displayName.isNullOrEmpty()) "" else ResourceUtils.getString(R.string.appointment_calendar_belong, displayName)
                                                        var wrapOccurrence = WrapCalOccurrence(false, occurrence, occurrence.color, callable, calendarOwner)
                                                        array.add(wrapOccurrence)
                                                        // Entries that wait for a lookup are added after the
                                                        // day's other entries, in the order the lookups
                                                        // return.
                                                        if (--pending == 0) callback.onRangeLoaded(year, month, occurrenceCache)
                                                    }
                                                })
                                            } else {
                                                var wrapOccurrence = WrapCalOccurrence(false, occurrence, occurrence.color, callable, ByteStringUtil.bytesToString(calendar.title))
                                                val array = occurrenceCache[day.toInt()]!!
                                                array.add(wrapOccurrence)
                                            }
                                        } else {
                                            // The user's own calendars get no owner label.
                                            var wrapOccurrence = WrapCalOccurrence(false, occurrence, occurrence.color, callable)
                                            val array = occurrenceCache[day.toInt()]!!
                                            array!!.add(wrapOccurrence)
                                        }
                                    } else {
                                        // When no calendar matches the source id, the entry has no
                                        // label and stays callable.
                                        occurrenceCache[day.toInt()]!!.add(WrapCalOccurrence(false, occurrence, occurrence.color, callable))
                                    }
                                }
                            }
                        }
                        // This releases the response's own count. With no lookups pending, the
                        // listener runs here, inside the service callback.
                        if (--pending == 0) callback.onRangeLoaded(year, month, occurrenceCache)
                    }
                })
            } else {
                // The cache may hold days beyond the requested window, because the recorded range
                // can be wider.
                callback.onRangeLoaded(year, month, occurrenceCache)
            }
        }

        /**
         * 加载按月分的 日程,
         * 根据传入的月份,向前 2 个月,向后 2 个月,获取出对应的.日程会被区分到自己的天中
         * @param year
         * @param month 传递给回调
         * @param force
         * @param callback
         */
        fun loadMonth(year: Int, month: Int, force: Boolean, callback: RangeLoadListener) {
            // Repeated calls for the same month of the same year are dropped without invoking the
            // callback unless force is set.
            if (year * 12 + month == loadedKey && !force) {
                return
            }
            // 对应的月份
            loadedKey = year * 12 + month
            // The window runs from the month start given by offset -2 to the one given by offset
            // 2, converted to seconds. force is passed through, so a forced reload also queries
            // even when the range already covers it.
            var startMillis = AppointmentDateUtil.getMonthStartMillis(year, month, -2)
            var length = startMillis / 1000
            var start = AppointmentDateUtil.getMonthStartMillis(year, month, 2)
            var endtime = start / 1000
            // 间隔两个月,向前/向后 都查询
            loadOccurrences(year, month, length, endtime, force, callback)
        }



         /**
         * 根据开始时间,获取一天中 所有的日程
         * @param dayIndex 同 DayNumber
         */
        fun loadPeriod(dayIndex: Int, callback: CalendarEventsCallback) {
            var list = ArrayList<WrapCalOccurrence>()
            if(!SettingEngine.calendarEnabled()){
                callback.onEventsLoaded(dayIndex, list)
                return
            }

            // The query ends one second before the next day starts, so the window holds only this
            // day.
            var s=AppointmentDateUtil.getDayStartMillis(dayIndex) / 1000
            var e=AppointmentDateUtil.getDayStartMillis(dayIndex+1) / 1000
            CalendarService.getService().getOccurrences(s,e-1, object : CalendarService.ICalendarOccurrencesCallback {
                // Every entry gets the same theme colour. A null or empty array reports an empty
                // list, and occurrenceCache is left untouched.
                override fun onGetOccurrences(occurrences: Array<CalOccurrence>?) {
                    if (!ResourceUtils.isEmpty(occurrences)) {
                        for (occurrence in occurrences!!) {
                            list.add(WrapCalOccurrence(false, occurrence, ResourceUtils.getColor(R.color.qx_global_theme_color_secondary)))
                        }
                    }
                    callback.onEventsLoaded(dayIndex, list)
                }
            })
        }


        /**
         *  加载当前月,前后 6 个月的日程
         * @param callback
         */
        fun loadCurrentMonth(callback: RangeLoadListener) {
            // Uses the current date. Calendar.MONTH is zero-based, and that value is passed on as
            // it is.
            val calendar : Calendar = Calendar.getInstance()
            calendar.time = Date()
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH)
            var startMillis = AppointmentDateUtil.getMonthStartMillis(year, month, -6)
            var startTime = startMillis / 1000
            var start = AppointmentDateUtil.getMonthStartMillis(year, month, 6)
            var endTime = start / 1000
            // 间隔6个月,向前/向后 都查询
            loadOccurrences(year, month, startTime, endTime, true, callback)
        }

        fun loadReminders(callback: ReminderCallback?) {
            if(ProfileHelper.isProfileExist()) {
                CalendarService.getService().GetRingings(object : ICommonResultArrayDataCallback {
                    override fun onResult(errorCode: Int, results: Array<ByteArray>?) {
                        var list: List<CalReminder>? = null
                        if (null != results) {
                            var arrayList = ArrayList<CalReminder?>()
                            for (byteArray in results) {
                                var reminder: CalReminder?
                                reminder = try {
                                    CalReminder.parseFrom(byteArray)
                                } catch (e: Exception) {
                                    Logger.error("ServerCalendarManager", "getRings", e)
                                    null
                                }
                                arrayList.add(reminder)
                            }
                            list = CollectionsUtil.filterNotNull(arrayList)
                        }
                        // A null results array gives an empty list; errorCode is passed on
                        // unchanged.
                        if (list == null) {
                            list = ArrayList()
                        }
                        Logger.info("ServerCalendarManager", "getRings errorCode", errorCode, "result size", list.size)
                        callback?.onResult(errorCode, list)
                    }
                })
            }else{
                // Without a profile, the callback gets error code 1 and an empty list, posted
                // through ThreadUtil.runDelayed with delay 5.
                ThreadUtil.runDelayed(object :Runnable{
                    override fun run() {
                        callback?.onResult(1, ArrayList())
                    }
                },5)
            }
        }
    }

    /**
     * Receives the error code and the parsed reminders; loadReminders never passes a null list.
     */
    @KeepAnnotation
    interface ReminderCallback {
        fun onResult(errorCode: Int, reminders: List<CalReminder>)
    }
}

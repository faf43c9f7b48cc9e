/*
 * Queries on single occurrences for a day view. Occurrence times are in seconds, so day boundaries
 * from getDayStartMillis are divided by 1000, and the formatting helpers multiply back to
 * milliseconds. isAllDay and isExpired feed findScrollLocation. isUndisposed combines a calendar
 * service lookup, the sharing check and the current account's attendee status.
 */
package unnamed;

import android.text.format.DateFormat;

import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.login.api.IAccount;

import java.util.ArrayList;
import java.util.Date;

@KeepAnnotation
public final class CalendarEventKt {
    /**
     * The checks run in order, and any match returns false: system events, events whose source
     * calendar is shared, events the current account created, and events where the current
     * account's attendee status is 2, 3 or 4. A user missing from the attendee list still gets
     * true.
     */
    public static final boolean isUndisposed(WrapCalOccurrence $this$isUndisposed) {
        if ($this$isUndisposed.isFromSystem()) {
            return false;
        }
        CalendarCgi.CalendarDetail calendarById = CalendarService.getService().GetCalendarById(ByteStringUtil.toText($this$isUndisposed.getOccurrence().event.sourceId));
        // When no calendar is found, the sharing check is skipped instead of returning early.
        if (calendarById != null && CalendarDetailKt.isShareCalendar(calendarById)) {
            return false;
        }
        long createVid = $this$isUndisposed.getOccurrence().event.createVid;
        if (createVid == IAccount.get().getCurrentVid()) {
            return false;
        }
        for (CalendarCgi.Attendees it : $this$isUndisposed.getOccurrence().event.attendees) {
            long vid = it.vid;
            if (vid == IAccount.get().getCurrentVid()) {
                int status = it.status;
                if (status == 2 || status == 3 || status == 4) {
                    return false;
                }
            }
        }
        return true;
    }

    public static final boolean isEndOfEvent(WrapCalOccurrence $this$isEndOfEvent, int day) {
        // True when a timed event started before the given day and ends within it. With a day
        // spanning 86400 to 172799 s, an event from 80000 to 90000 gives true. Any day of 0 or
        // less always gives false.
        return (isAllDay($this$isEndOfEvent, day) || day <= 0 || $this$isEndOfEvent.getOccurrence().starttime >= AppointmentDateUtil.instance.getDayStartMillis(day) / ((long) 1000) || $this$isEndOfEvent.getOccurrence().endtime > (AppointmentDateUtil.instance.getDayStartMillis(day + 1) / ((long) 1000)) - ((long) 1)) ? false : true;
    }

    public static final boolean isAllDay(WrapCalOccurrence $this$isAllDay, int day) {
        if (ResourceUtils.hasFlag($this$isAllDay.getOccurrence().event.flag, 1L)) {
            return true;
        }
        // An event that covers the whole day, from its first second to its last, also counts even
        // without flag bit 1.
        if (day > 0 && $this$isAllDay.getOccurrence().starttime <= AppointmentDateUtil.instance.getDayStartMillis(day) / ((long) 1000) && $this$isAllDay.getOccurrence().endtime >= (AppointmentDateUtil.instance.getDayStartMillis(day + 1) / ((long) 1000)) - ((long) 1)) {
            return true;
        }
        return false;
    }

    public static final boolean isExpired(WrapCalOccurrence $this$isExpired) {
        // The comparison is strict, so an occurrence ending in the current second is not yet
        // expired.
        return new Date().getTime() / ((long) 1000) > $this$isExpired.getOccurrence().endtime;
    }

    public static final boolean isRealAllDay(WrapCalOccurrence $this$isRealAllDay) {
        return ResourceUtils.hasFlag($this$isRealAllDay.getOccurrence().event.flag, 1L);
    }

    public static final String getTimeInfo(WrapCalOccurrence $this$getTimeInfo) {
        boolean is24HourFormat = DateFormat.is24HourFormat(ResourceUtils.context);
        String formatCalendarTime = DateUtil.formatCalendarTime(((long) 1000) * $this$getTimeInfo.getOccurrence().starttime, is24HourFormat);
        return formatCalendarTime;
    }

    public static final String getEndTimeInfo(WrapCalOccurrence $this$getEndTimeInfo) {
        boolean is24HourFormat = DateFormat.is24HourFormat(ResourceUtils.context);
        String formatCalendarTime = DateUtil.formatCalendarTime(((long) 1000) * $this$getEndTimeInfo.getOccurrence().endtime, is24HourFormat);
        return formatCalendarTime;
    }

    // Index of the first event that has not ended yet; -1 on other days, when an all-day event is present, or when all have ended
    public static final int findScrollLocation(ArrayList<WrapCalOccurrence> $this$findScrollLocation, int day) {
        if (AppointmentDateUtil.instance.getTodayDayNumber() != day) {
            return -1;
        }
        // Any all-day item cancels scrolling, even one placed after timed items.
        for (WrapCalOccurrence it : $this$findScrollLocation) {
            if (isAllDay(it, day)) {
                return -1;
            }
        }
        int index = 0;
        // Counts the leading expired items, so the result follows list order. For example,
        // expired, expired, ongoing, expired gives 2.
        for (WrapCalOccurrence item : $this$findScrollLocation) {
            if (isExpired(item)) {
                index++;
            } else {
                return index;
            }
        }
        return -1;
    }
}

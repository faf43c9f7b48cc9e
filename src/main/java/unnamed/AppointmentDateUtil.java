/*
 * Converts between epoch milliseconds and local day numbers, counted as whole days since local
 * midnight of 1970-01-01, and builds display text for appointment days, times and ranges. The
 * static wrappers forward to the one shared DateTextFormatter, whose methods also call each other
 * through that same instance. A day number comes from adding the default zone's UTC offset to a
 * time before dividing by a day's milliseconds, while the reverse path adds days to a Calendar set
 * to the parsed local epoch. Text methods first test for today, yesterday or tomorrow, then fall
 * back to date patterns, and follow the device's 12- or 24-hour setting. The formatter holds no
 * fields: every call builds fresh Calendar and SimpleDateFormat objects and reads the current
 * clock and zone.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata
public final class AppointmentDateUtil {
    /**
     * The single formatter behind the static wrappers below. It has no fields, so sharing it
     * carries no state between calls.
     */
    public static final DateTextFormatter instance = new DateTextFormatter(null);

    /**
     * Local day number of an epoch-millisecond time, e.g. 0 for any moment of local 1970-01-01.
     */
    public static long toDayNumberFromMillis(long time) {
        return instance.toDayNumberFromMillis(time);
    }

    /**
     * Local midnight, in epoch milliseconds, of the given day number.
     */
    public static long getDayStartMillis(int dayNumber) {
        return instance.getDayStartMillis(dayNumber);
    }

    /**
     * Month is 0-based as in Calendar, and offset shifts it by whole months, so month 11 with
     * offset 1 rolls into January of year + 1.
     */
    public static long getMonthStartMillis(int year, int month, int offset) {
        return instance.getMonthStartMillis(year, month, offset);
    }

    /**
     * Stateless formatter; throughout, a day number n means the local date n days after
     * 1970-01-01.
     */
    @Metadata
    public static final class DateTextFormatter {
        // In 12-hour mode an end time in the same half of the day as the start is shown as a bare h:mm.
        private final String formatSameDayEnd(long startTime, long endTime) {
            // In 24-hour mode startTime plays no part, and the end is formatted exactly as
            // formatTime does it.
            String result;
            String endText;
            if (DateFormat.is24HourFormat(ResourceUtils.appContext)) {
                String formatted = DateFormatter.formatTimestamp(ResourceUtils.getString(2131823030), endTime);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "DateTimeUtil.timestamp2s…ar_hour_format), endTime)");
                result = formatted;
            } else {
                Time startClock = new Time();
                startClock.set(startTime);
                Time endClock = new Time();
                endClock.set(endTime);
                // Hours 0-11 and 12-23 form the two halves. E.g. a start at 11:00 and an end at
                // 13:00 differ, so the end keeps the full DateUtil text rather than a bare clock.
                if (!((startClock.hour < 12 && endClock.hour < 12) || (startClock.hour >= 12 && endClock.hour >= 12))) {
                    String formatted = DateUtil.formatDetailTimeCompat(endTime, false);
                    Intrinsics.checkExpressionValueIsNotNull(formatted, "DateUtil.formatDetailTimeCompat(endTime, false)");
                    endText = formatted;
                } else if (endClock.hour == 12) {
                    StringFormatter formatter = StringFormatter.INSTANCE;
                    String formatted = String.format("%1$d:%2$02d", Arrays.copyOf(new Object[]{Integer.valueOf(endClock.hour), Integer.valueOf(endClock.minute)}, 2));
                    Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
                    endText = formatted;
                } else {
                    StringFormatter formatter = StringFormatter.INSTANCE;
                    // E.g. 15:05 gives "3:05"; %2$02d zero-pads the minute so that 9:05 does not
                    // become "9:5".
                    String formatted = String.format("%1$d:%2$02d", Arrays.copyOf(new Object[]{Integer.valueOf(endClock.hour % 12), Integer.valueOf(endClock.minute)}, 2));
                    Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
                    endText = formatted;
                }
                result = endText;
            }
            return result;
        }

        /**
         * Left-pads with one zero when the decimal text is shorter than two characters, e.g. 7
         * gives "07" and 12 gives "12". It is used for minutes in getAppointmentTimeInfo.
         */
        public final String padTwoDigits(int value) {
            return String.valueOf(value).length() >= 2 ? String.valueOf(value) : "0" + value;
        }

        private final String formatTime(long time) {
            String result;
            // Follows the device 12/24-hour setting read through ResourceUtils.appContext; the
            // 24-hour branch formats with a pattern string resource.
            if (DateFormat.is24HourFormat(ResourceUtils.appContext)) {
                String formatted = DateFormatter.formatTimestamp(ResourceUtils.getString(2131823030), time);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "DateTimeUtil.timestamp2s…endar_hour_format), time)");
                result = formatted;
            } else {
                String formatted = DateUtil.formatDetailTimeCompat(time, false);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "DateUtil.formatDetailTimeCompat(time, false)");
                result = formatted;
            }
            return result;
        }

        private final String formatRelativeDay(long time) {
            String string;
            // Checks run in the order today, yesterday, tomorrow. Any other day becomes a date in
            // one pattern when it falls in the current year and in another pattern otherwise.
            if (DateUtil.isToday(time)) {
                string = ResourceUtils.getString(2131821483);
                Intrinsics.checkExpressionValueIsNotNull(string, "WwUtil.getString(R.string.appointment_today)");
            } else if (DateUtil.isYesterday(time)) {
                string = ResourceUtils.getString(2131821485);
                Intrinsics.checkExpressionValueIsNotNull(string, "if(DateUtil.isYesterday(\u2026          }\n            }");
            } else if (!instance.isTomorrow(time)) {
                Date date = new Date(time);
                // The year test compares the local calendar years of now and of time; only the
                // choice of pattern depends on it.
                return instance.isSameYear(new Date().getTime(), time) ? new SimpleDateFormat(ResourceUtils.getString(2131823095)).format(date) : new SimpleDateFormat(ResourceUtils.getString(2131823018)).format(date);
            } else {
                string = ResourceUtils.getString(2131821484);
                Intrinsics.checkExpressionValueIsNotNull(string, "if(DateUtil.isYesterday(\u2026          }\n            }");
            }
            return string;
        }

        private final String formatDayWithDateLabel(long time) {
            String result;
            Date date = new Date(time);
            // Today, yesterday and tomorrow get their label, a space and the date in this pattern.
            // Other days get the same year-dependent date as formatRelativeDay.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ResourceUtils.getString(2131822999));
            if (DateUtil.isToday(time)) {
                StringBuilder sb = new StringBuilder();
                sb.append(ResourceUtils.getString(2131821483));
                sb.append(' ');
                sb.append(simpleDateFormat.format(date));
                result = sb.toString();
            } else if (DateUtil.isYesterday(time)) {
                StringBuilder sb = new StringBuilder();
                sb.append(ResourceUtils.getString(2131821485));
                sb.append(' ');
                sb.append(simpleDateFormat.format(date));
                result = sb.toString();
            } else if (!instance.isTomorrow(time)) {
                return instance.isSameYear(new Date().getTime(), time) ? new SimpleDateFormat(ResourceUtils.getString(2131823095)).format(date) : new SimpleDateFormat(ResourceUtils.getString(2131823018)).format(date);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ResourceUtils.getString(2131821484));
                sb.append(' ');
                sb.append(simpleDateFormat.format(date));
                result = sb.toString();
            }
            return result;
        }

        private final boolean isTomorrow(long time) {
            // Compares local day numbers, so any time on the next local calendar day counts,
            // however close. E.g. 23:50 now and 00:10 after midnight differ by 1.
            return instance.toDayNumberFromMillis(time) - instance.getTodayDayNumber() == ((long) 1);
        }

        public final boolean isSameYear(long time1, long time2) {
            // Both years come from getYear in the default zone.
            return instance.getYear(time1) == instance.getYear(time2);
        }

        public final DayDescData getDayDesc(int offset) {
            // Starts from local midnight of 1970-01-01 and adds offset days, so the fields below
            // describe that day. The month is returned 1-based, the text comes from
            // LunarCalendarUtils.getLunarDateText, and the last value is Calendar.DAY_OF_WEEK (1 =
            // Sunday to 7 = Saturday).
            try {
                // "1970-1-1" parses under yyyy-MM-dd because SimpleDateFormat ignores the letter
                // count for numeric fields separated by delimiters. The result is local midnight
                // in the default zone.
                Date parse = new SimpleDateFormat("yyyy-MM-dd").parse("1970-1-1");
                Calendar instance = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
                instance.setTime(parse);
                instance.add(5, offset);
                int year = instance.get(1);
                int month = instance.get(2);
                int day = instance.get(5);
                String lunarText = LunarCalendarUtils.getLunarDateText(instance.getTimeInMillis(), false, false);
                Intrinsics.checkExpressionValueIsNotNull(lunarText, "QMLunarCalendarUtils.get\u2026meInMillis, false, false)");
                return new DayDescData(year, month + 1, day, lunarText, instance.get(7));
            } catch (Throwable throwable) {
                // The ParseException is a checked exception; sneakyThrow passes it on unchanged
                // without a throws clause.
                throw sneakyThrow(throwable);
            }
        }

        public final int getMonthStartOffset(int offset) {
            try {
                Date parse = new SimpleDateFormat("yyyy-MM-dd").parse("1970-1-1");
                Calendar instance = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
                instance.setTime(parse);
                instance.add(5, offset);
                // A day that is already the 1st steps back a month first. So the 15th of a month
                // gives the 1st of that month, while the 1st itself gives the 1st of the month
                // before.
                if (instance.get(5) == 1) {
                    instance.add(2, -1);
                }
                instance.set(5, 1);
                DateTextFormatter dateTextFormatter = this;
                Date time = instance.getTime();
                Intrinsics.checkExpressionValueIsNotNull(time, "cal.time");
                // Converted back to a day number through toDayNumber, then narrowed to int.
                return (int) dateTextFormatter.toDayNumber(time);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public final int getMonthEndOffset(int offset) {
            try {
                Date parse = new SimpleDateFormat("yyyy-MM-dd").parse("1970-1-1");
                Calendar instance = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
                instance.setTime(parse);
                instance.add(5, offset);
                // Moves to the 1st and then one month on, giving the day number of the day after
                // this month's last day. E.g. any day of a 30-day month gives the number of its
                // 1st plus 30.
                instance.set(5, 1);
                instance.add(2, 1);
                DateTextFormatter dateTextFormatter = this;
                Date time = instance.getTime();
                Intrinsics.checkExpressionValueIsNotNull(time, "cal.time");
                return (int) dateTextFormatter.toDayNumber(time);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public final long getMonthStartMillis(int year, int month, int offset) {
            Calendar instance = Calendar.getInstance();
            // The day is set to 1 before the year and month. On a 31st this stops a shorter target
            // month from spilling into the next one when add() resolves the fields.
            instance.set(5, 1);
            instance.set(1, year);
            instance.set(2, month);
            instance.add(2, offset);
            // Hours, minutes and seconds are never reset, so the result carries the current time
            // of day on that 1st.
            instance.set(5, 1);
            Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
            return instance.getTimeInMillis();
        }

        public final long getDayStartMillis(int offset) {
            try {
                Date parse = new SimpleDateFormat("yyyy-MM-dd").parse("1970-1-1");
                Calendar instance = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
                instance.setTime(parse);
                // Calendar.add steps calendar days, so the result stays at local midnight even
                // across daylight-saving changes, where a day is not 86400000 ms long.
                instance.add(5, offset);
                return instance.getTimeInMillis();
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /** The key of a day number: its local date as yyyyMMdd, one key a day. */
        public final String getKey(int offset) {
            return new SimpleDateFormat("yyyyMMdd").format(new Date(getDayStartMillis(offset)));
        }

        public final String getYearMonthTitle(int offset) {
            try {
                Date parse = new SimpleDateFormat("yyyy-MM-dd").parse("1970-1-1");
                Calendar instance = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
                instance.setTime(parse);
                instance.add(5, offset);
                // The title string resource is filled with the year and the 1-based month.
                String string = ResourceUtils.getString(2131823183, new Object[]{Integer.valueOf(instance.get(1)), Integer.valueOf(instance.get(2) + 1)});
                Intrinsics.checkExpressionValueIsNotNull(string, "WwUtil.getString(R.strin…al.get(Calendar.MONTH)+1)");
                return string;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public final String formatAppointmentRange(long startTime, long endTime) {
            String result;
            // Both day texts are computed up front; endDay is only used when the two times fall on
            // different days.
            String startDay = instance.formatRelativeDay(startTime);
            String endDay = instance.formatRelativeDay(endTime);
            // On the same day the result is the day, the start, " - " and the end as shortened by
            // formatSameDayEnd. On different days it gives both day-and-time pairs in full.
            if (DateUtil.isSameDay(startTime, endTime)) {
                StringBuilder sb = new StringBuilder();
                sb.append(startDay);
                sb.append(' ');
                sb.append(instance.formatTime(startTime));
                sb.append(" - ");
                sb.append(instance.formatSameDayEnd(startTime, endTime));
                result = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(startDay);
                sb.append(' ');
                sb.append(instance.formatTime(startTime));
                sb.append(" - ");
                sb.append(endDay);
                sb.append(' ');
                sb.append(instance.formatTime(endTime));
                result = sb.toString();
            }
            return result;
        }

        public final String formatRange(long startTime, long endTime, boolean withDateLabel) {
            // With withDateLabel only startTime is formatted, as a relative label plus a date;
            // otherwise the full start-to-end range is built.
            return withDateLabel ? instance.formatDayWithDateLabel(startTime) : instance.formatAppointmentRange(startTime, endTime);
        }

        // Whole days between local 1970-01-01 and the given date.
        public final long toDayNumber(Date end_date) {
            try {
                Intrinsics.checkParameterIsNotNull(end_date, "end_date");
                Date parse = new SimpleDateFormat("yyyyMMdd").parse("19700101");
                long time = end_date.getTime();
                Intrinsics.checkExpressionValueIsNotNull(parse, "startDate");
                // Adding each instant's zone offset turns UTC millis into local wall-clock millis,
                // so the division counts local midnights. E.g. in a fixed UTC+8 zone, time
                // 57600000 is local 00:00 of the second day: 57600000 + 28800000 - (-28800000 +
                // 28800000) = 86400000, giving 1.
                return (time + TimeZone.getDefault().getOffset(time) - parse.getTime() - TimeZone.getDefault().getOffset(parse.getTime())) / 86400000;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public final long toDayNumberFromMillis(long time) {
            // Same formula as toDayNumber, applied to raw milliseconds instead of a Date.
            try {
                Date parse = new SimpleDateFormat("yyyyMMdd").parse("19700101");
                Intrinsics.checkExpressionValueIsNotNull(parse, "startDate");
                return (time + TimeZone.getDefault().getOffset(time) - parse.getTime() - TimeZone.getDefault().getOffset(parse.getTime())) / 86400000;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public final int getTodayDayNumber() {
            // Today's local day number, narrowed to int.
            return (int) instance.toDayNumber(new Date());
        }

        public final int getCurrentYear() {
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
            // Local calendar year of the current moment.
            instance.setTime(new Date());
            return instance.get(1);
        }

        public final String getAppointmentTimeInfo(long time) {
            long secondMillis = 1000;
            // Here time is taken in seconds and scaled to milliseconds, unlike the other methods
            // in this class, which take milliseconds.
            long millis = time * secondMillis;
            int todayDayNumber = AppointmentDateUtil.instance.getTodayDayNumber();
            int dayNumber = (int) AppointmentDateUtil.instance.toDayNumberFromMillis(millis);
            String dayText = null;
            SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
            Date date = new Date(millis);
            int currentYear = instance.getYear(System.currentTimeMillis());
            int targetYear = instance.getYear(millis);
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(calendar, "mCalendar");
            calendar.setTimeInMillis(millis);
            // Only the same day and the next day get labels. Other days show the month and the day
            // of month, each followed by a string resource, with the year prefixed when it differs
            // from the current year.
            if (dayNumber == todayDayNumber) {
                dayText = ResourceUtils.getString(2131822958);
            } else if (dayNumber - todayDayNumber == 1) {
                dayText = ResourceUtils.getString(2131822926);
            } else if (currentYear == targetYear) {
                StringBuilder sb = new StringBuilder();
                sb.append(calendar.get(2) + 1);
                sb.append(' ');
                sb.append(ResourceUtils.getString(2131823102));
                sb.append(calendar.get(5));
                sb.append(ResourceUtils.getString(2131823096));
                dayText = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(calendar.get(1));
                sb.append(' ');
                sb.append(ResourceUtils.getString(2131823137));
                sb.append(calendar.get(2) + 1);
                sb.append(' ');
                sb.append(ResourceUtils.getString(2131823102));
                sb.append(calendar.get(5));
                sb.append(ResourceUtils.getString(2131823096));
                dayText = sb.toString();
            }
            // Calendar.AM_PM is 0 before noon, which selects the first of two label resources; the
            // label is only shown in 12-hour mode.
            String amPmText = calendar.get(9) == 0 ? ResourceUtils.getString(2131821470) : ResourceUtils.getString(2131821472);
            if (DateFormat.is24HourFormat(ResourceUtils.appContext)) {
                StringBuilder clockBuilder = new StringBuilder();
                // HOUR_OF_DAY is not padded, so 9:05 prints as "9:05" and 21:05 as "21:05".
                clockBuilder.append(calendar.get(11));
                clockBuilder.append(':');
                clockBuilder.append(AppointmentDateUtil.instance.padTwoDigits(calendar.get(12)));
                return dayText + ' ' + clockBuilder.toString();
            }
            StringBuilder clockBuilder = new StringBuilder();
            // Calendar.HOUR is 0 at midnight and at noon and is shown as 12. E.g. 00:05 gives the
            // first AM_PM label, then "12:05".
            clockBuilder.append(calendar.get(10) == 0 ? 12 : calendar.get(10));
            clockBuilder.append(':');
            clockBuilder.append(AppointmentDateUtil.instance.padTwoDigits(calendar.get(12)));
            return dayText + ' ' + amPmText + ' ' + clockBuilder.toString();
        }

        public final String getDayPreAfterDesc(long time) {
            String message;
            int todayDayNumber = AppointmentDateUtil.instance.getTodayDayNumber();
            int dayNumber = (int) AppointmentDateUtil.instance.toDayNumberFromMillis(time);
            Object label = "";
            // Only day differences of -1, 0 and 1 get a label, and a non-empty label gets a
            // trailing space; any other difference returns "".
            switch (dayNumber - todayDayNumber) {
                case -1:
                    label = ResourceUtils.getString(2131823139);
                    message = "WwUtil.getString(R.strin…lendar_schedule_yestoday)";
                    Intrinsics.checkExpressionValueIsNotNull(label, message);
                    break;
                case 0:
                    label = ResourceUtils.getString(2131823121);
                    message = "WwUtil.getString(R.string.calendar_schedule_today)";
                    Intrinsics.checkExpressionValueIsNotNull(label, message);
                    break;
                case 1:
                    label = ResourceUtils.getString(2131823122);
                    message = "WwUtil.getString(R.strin…lendar_schedule_tommorow)";
                    Intrinsics.checkExpressionValueIsNotNull(label, message);
                    break;
            }
            String text = (String) label;
            if ((!TextUtils.isEmpty(text))) {
                StringBuilder sb = new StringBuilder();
                sb.append(text);
                sb.append(' ');
                return sb.toString();
            }
            return text;
        }

        public final String getAppointmentDayLabel(long time) {
            String message;
            int todayDayNumber = AppointmentDateUtil.instance.getTodayDayNumber();
            int dayNumber = (int) AppointmentDateUtil.instance.toDayNumberFromMillis(time);
            Object label = "";
            // Same logic as getDayPreAfterDesc, but with the same label resources that
            // formatRelativeDay uses for yesterday, today and tomorrow.
            switch (dayNumber - todayDayNumber) {
                case -1:
                    label = ResourceUtils.getString(2131821485);
                    message = "WwUtil.getString(R.string.appointment_yestoday)";
                    Intrinsics.checkExpressionValueIsNotNull(label, message);
                    break;
                case 0:
                    label = ResourceUtils.getString(2131821483);
                    message = "WwUtil.getString(R.string.appointment_today)";
                    Intrinsics.checkExpressionValueIsNotNull(label, message);
                    break;
                case 1:
                    label = ResourceUtils.getString(2131821484);
                    message = "WwUtil.getString(R.string.appointment_tommorow)";
                    Intrinsics.checkExpressionValueIsNotNull(label, message);
                    break;
            }
            String text = (String) label;
            if ((!TextUtils.isEmpty(text))) {
                StringBuilder sb = new StringBuilder();
                sb.append(text);
                sb.append(' ');
                return sb.toString();
            }
            return text;
        }

        public final String getCurrentDayOfMonth() {
            // Two-digit day of the month of now in the default zone, e.g. "07".
            String format = new SimpleDateFormat("dd").format(new Date());
            Intrinsics.checkExpressionValueIsNotNull(format, "sdf.format(Date())");
            return format;
        }

        public final int getYear(long time) {
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "cal");
            // Year field of the time in the default zone and calendar.
            instance.setTimeInMillis(time);
            return instance.get(1);
        }

        public final String formatClockTime(long time) {
            try {
                Date parse = new SimpleDateFormat("yyyy-MM-dd").parse("1970-1-1");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Intrinsics.checkExpressionValueIsNotNull(parse, "date");
                // time is treated as milliseconds after local midnight of 1970-01-01 and shown as
                // a 24-hour HH:mm clock, e.g. 34200000 gives "09:30". Values of a day or more wrap
                // round to the clock of a later day.
                String format = simpleDateFormat.format(Long.valueOf(parse.getTime() + time));
                Intrinsics.checkExpressionValueIsNotNull(format, "df.format(date.time + time )");
                return format;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Current time moved forward so that its minute lands on the next multiple of 15.
        public final long getCurrentTime() {
            long currentTimeMillis = System.currentTimeMillis();
            // Pattern "m" yields the unpadded minute. E.g. minute 7 adds 8 minutes (to :15), and
            // minute 30 adds 15 (to :45); seconds are left as they are.
            return currentTimeMillis + ((long) ((15 - (Integer.parseInt(DateFormatter.formatTimestamp("m", currentTimeMillis)) % 15)) * 60) * 1000);
        }

        private DateTextFormatter() {
        }

        /**
         * The argument is ignored; this is the constructor used to build the shared instance.
         */
        public DateTextFormatter(DefaultConstructorMarker marker) {
            this();
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as an unchecked type at the call site, so no throws clause is
            // required. Callers write throw sneakyThrow(e), although the method itself never
            // returns.
            throw (T) thrown;
        }
    }


}

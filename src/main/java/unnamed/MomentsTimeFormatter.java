/*
 * Formats moment timestamps as relative strings such as just now, minutes ago, today's clock time,
 * yesterday, days ago or a month-day time, plus a plain pattern formatter. Each relative call
 * first overwrites two shared static Time objects, one for the target and one for now, then
 * compares them by day and year. The minute and day counts come from the absolute difference, so
 * future timestamps are measured the same way as past ones.
 */
package unnamed;

import android.text.format.DateFormat;
import android.text.format.Time;

import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class MomentsTimeFormatter {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by every call and overwritten each time, so it holds only the latest target.
     */
    private static final Time targetTime = new Time();
    /**
     * Shared like targetTime and reset to the current time on each relative call.
     */
    private static final Time nowTime = new Time();

    @KeepAnnotation
    public final static class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Under 1 minute gives just now and exactly 1 uses the singular string. 2 to 59 minutes
         * inserts the count, so 45 gives the minutes-before text with 45. From 60 minutes on, it
         * shows the clock time in 24-hour or 12-hour form.
         */
        private String formatElapsedTime(long minuteInterval, String label, boolean is24Hour, long millis) {
            String result;

            if (minuteInterval < 1) {
                result = ResourceUtils.getString(R.string.common_lib_just_now);
                Preconditions.checkNotNullExpressionValue(result, "WwUtil.getString(R.string.common_lib_just_now)");
            } else if (minuteInterval < 60) {
                if (minuteInterval > 1) {
                    result = ResourceUtils.getString(R.string.aall_minutes_before, new Object[]{minuteInterval});
                    Preconditions.checkNotNullExpressionValue(result, "WwUtil.getString(\n      \u2026s_before, minuteInterval)");
                } else {
                    result = ResourceUtils.getString(R.string.one_minute_before);
                    Preconditions.checkNotNullExpressionValue(result, "WwUtil.getString(\n      \u2026string.one_minute_before)");
                }
            } else if (is24Hour) {
                result = DateFormat.format(ResourceUtils.getString(R.string.today_h_mm), millis).toString();
            } else {
                result = DateFormat.format(ResourceUtils.getString(R.string.today_hh_mm_a), millis).toString();
            }

            return result;
        }

        /**
         * Today, if enabled, uses formatElapsedTime. Yesterday, if enabled, means the target
         * minute falls in the 1440 minutes before today's start. Anything else becomes a days-ago
         * count truncated to whole days, so 50 hours ago gives 2.
         */
        public final String formatRelativeDate(long timestampMillis, boolean checkToday, boolean checkYesterday, boolean is24Hour) {
            MomentsTimeFormatter.getTargetTime().set(timestampMillis);
            long targetMinutes = timestampMillis / 1000 / 60;
            MomentsTimeFormatter.getNowTime().setToNow();
            // Today's start, converted to whole minutes so it can be compared with targetMinutes.
            long dayStartMinutes = DateUtil.getDayStart(MomentsTimeFormatter.getNowTime()).toMillis(true) / 1000 / 60;

            long minuteInterval = Math.abs(MomentsTimeFormatter.getNowTime().toMillis(false) - timestampMillis) / 60 / 1000;
            long dayInterval = Math.abs(MomentsTimeFormatter.getNowTime().toMillis(false) - timestampMillis) / 24 / 60 / 60 / 1000;

            String result;

            if (checkToday && DateUtil.isSameDay(MomentsTimeFormatter.getNowTime(), MomentsTimeFormatter.getTargetTime())) {
                result = formatElapsedTime(minuteInterval, "", is24Hour, timestampMillis);
            } else if (checkYesterday && targetMinutes >= dayStartMinutes - 1440 && targetMinutes < dayStartMinutes) {
                result = ResourceUtils.getString(R.string.yesterday);
                Preconditions.checkNotNullExpressionValue(result, "WwUtil.getString(R.string.yesterday)");
            } else {
                result = ResourceUtils.getString(R.string.aall_days_before, new Object[]{dayInterval});
                Preconditions.checkNotNullExpressionValue(result, "WwUtil.getString(\n      \u2026days_before, dayInterval)");
            }

            return result;
        }

        /**
         * Same today and yesterday rules as formatRelativeDate. A target in another year gets a
         * month-day time unless alwaysTimeOnly is set. Otherwise it shows an hour-minute pattern,
         * and is24Hour only affects the today branch.
         */
        public final String formatRelativeDateTime(long timestampMillis, boolean checkToday, boolean checkYesterday, boolean is24Hour, boolean alwaysTimeOnly) {
            MomentsTimeFormatter.getTargetTime().set(timestampMillis);
            long targetMinutes = timestampMillis / 1000 / 60;
            MomentsTimeFormatter.getNowTime().setToNow();
            long dayStartMinutes = DateUtil.getDayStart(MomentsTimeFormatter.getNowTime()).toMillis(true) / 1000 / 60;
            long minuteInterval = Math.abs(MomentsTimeFormatter.getNowTime().toMillis(false) - timestampMillis) / 60 / 1000;
            String result;

            if (checkToday && DateUtil.isSameDay(MomentsTimeFormatter.getNowTime(), MomentsTimeFormatter.getTargetTime())) {
                result = formatElapsedTime(minuteInterval, "", is24Hour, timestampMillis);
            } else if (checkYesterday && targetMinutes >= dayStartMinutes - 1440 && targetMinutes < dayStartMinutes) {
                result = ResourceUtils.getString(R.string.yesterday);
                Preconditions.checkNotNullExpressionValue(result, "WwUtil.getString(R.string.yesterday)");
            } else if (!DateUtil.isSameYear(MomentsTimeFormatter.getNowTime(), MomentsTimeFormatter.getTargetTime()) && !alwaysTimeOnly) {
                result = DateFormat.format(ResourceUtils.getString(R.string.monthday_hhmm), timestampMillis).toString();
            } else {
                result = DateFormat.format(ResourceUtils.getString(R.string.today_h_mm), timestampMillis).toString();
            }

            return result;
        }

        /**
         * FastDateFormat caches an instance per pattern and formats in the default time zone and
         * locale.
         */
        public final String formatWithPattern(String format, long timestampMillis) {
            Preconditions.checkNotNullParameter(format, "format");
            String result = FastDateFormat.getInstance(format).format(new Date(timestampMillis));
            Preconditions.checkNotNullExpressionValue(result, "formatter.format(Date(timeMillis))");
            return result;
        }
    }

    /**
     * Exposes the shared target instance that the Companion methods overwrite.
     */
    public static final Time getTargetTime() {
        return MomentsTimeFormatter.targetTime;
    }

    public static final Time getNowTime() {
        return MomentsTimeFormatter.nowTime;
    }
}

/*
 * Requests meeting appointment lists from PvMergeService and formats appointment times as display
 * strings. requestData sends its request with a NotOverResultCallback, and loadMoreData sends its
 * request with a NotOpenResultCallback. Each callback parses the reply and passes the response, or
 * null, to the caller's callback. The four format methods treat their input the same way: small
 * values are seconds and are scaled to milliseconds. Android Time objects then compare the
 * instants with today or with each other, and the result selects labels from string resources.
 */
package unnamed;

import android.text.format.DateFormat;
import android.text.format.Time;

import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.VoipConference;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CloudMeetingRepository extends BaseRepository<VoipConference.GetMeetingAppointListReq, VoipConference.GetMeetingAppointListRsp> {
    private static final String TAG = "CloudMeetingRepository";
    public static final CloudMeetingRepository INSTANCE = new CloudMeetingRepository();

    private CloudMeetingRepository() {
    }

    @Override
    public void loadMoreData(VoipConference.GetMeetingAppointListReq req, Object extra, hrc<? super VoipConference.GetMeetingAppointListRsp, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        // A null request sends nothing, so the caller's callback is never invoked for it.
        if (req != null) {
            PvMergeService.getInstance().getMeetingAppointList(req, new NotOpenResultCallback(req, callback));
        }
    }

    @Override
    public void requestData(VoipConference.GetMeetingAppointListReq param, hrc<? super VoipConference.GetMeetingAppointListRsp, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(param, "param");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        // Unlike in loadMoreData, the request must be non-null here. The reply goes through
        // NotOverResultCallback, which also shows a toast when the error code is non-zero.
        PvMergeService.getInstance().getMeetingAppointList(param, new NotOverResultCallback(param, callback));
    }

    public final String getTAG() {
        return TAG;
    }

    // Times up to Integer.MAX_VALUE are taken as seconds, larger ones as milliseconds.
    public final String formatDateRange(long tmBegin, long tmEnd) {
        long beginMillis = tmBegin;
        // Example: 1700000000 is at most 2147483647, so it becomes 1700000000000 milliseconds; a
        // value already above that bound is used unchanged.
        if (tmBegin <= Integer.MAX_VALUE) {
            beginMillis = tmBegin * 1000;
        }
        long endMillis = tmEnd;
        if (tmEnd <= Integer.MAX_VALUE) {
            endMillis = tmEnd * 1000;
        }
        Time beginT = new Time();
        beginT.set(beginMillis);
        Time endT = new Time();
        endT.set(endMillis);
        Time todayT = new Time();
        // todayT lets the end be labelled relative to the current day when the range crosses into
        // another day.
        todayT.setToNow();
        String beginStr = DateUtil.formatDate(ResourceUtils.getString(R.string.cloud_meeting_appoint_item_date_format), beginMillis);
        String endStr = DateUtil.formatDate(ResourceUtils.getString(R.string.cloud_meeting_appoint_item_date_format), endMillis);
        DateFormat.is24HourFormat(ResourceUtils.context);
        StringBuilder sb = new StringBuilder();
        sb.append(beginStr);
        // When the end is not after the begin, the result is only the begin string, with no dash.
        if (tmEnd > tmBegin) {
            sb.append(" - ");
            // A relative-day label or a date is added before the end time only when the range ends
            // on a different day from its begin. A same-day range shows only the two formatted
            // times.
            if (!DateUtil.isSameDay(beginT, endT)) {
                if (DateUtil.isTomorrow(todayT, endT)) {
                    sb.append(ResourceUtils.getString(R.string.cloud_tomorrow));
                    sb.append(" ");
                } else if (DateUtil.isDayAfterTomorrow(todayT, endT)) {
                    sb.append(ResourceUtils.getString(R.string.cloud_day_after_tomorrow));
                    sb.append(" ");
                } else {
                    // Later days get an explicit date, and the year is included only when begin
                    // and end fall in different years.
                    String dateFormat = ResourceUtils.getString(R.string.not_same_year_date_month);
                    if (!DateUtil.isSameYear(beginT, endT)) {
                        dateFormat = ResourceUtils.getString(R.string.not_same_year_date_year_month);
                    }
                    sb.append(DateUtil.formatDate(dateFormat, endMillis));
                    sb.append(" ");
                }
            }
            sb.append(endStr);
        }
        String result = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "sb.toString()");
        return result;
    }

    public final String formatDateRangeCompact(long tmBegin, long tmEnd) {
        long beginMillis = tmBegin;
        if (tmBegin <= Integer.MAX_VALUE) {
            beginMillis = tmBegin * 1000;
        }
        long endMillis = tmEnd;
        if (tmEnd <= Integer.MAX_VALUE) {
            endMillis = tmEnd * 1000;
        }
        Time beginT = new Time();
        beginT.set(beginMillis);
        Time endT = new Time();
        endT.set(endMillis);
        new Time().setToNow();
        // Begin and end use different resources here: the begin uses t_hhmm_ignore_am and the end
        // uses the compact item format.
        String beginStr = DateUtil.formatDate(ResourceUtils.getString(R.string.t_hhmm_ignore_am), beginMillis);
        String endStr = DateUtil.formatDate(ResourceUtils.getString(R.string.cloud_meeting_appoint_item_date_format_compact), endMillis);
        DateFormat.is24HourFormat(ResourceUtils.context);
        StringBuilder sb = new StringBuilder();
        sb.append(beginStr);
        if (tmEnd > tmBegin) {
            sb.append(" - ");
            // Unlike in formatDateRange, a change of day always adds a date from one compact
            // resource. There are no tomorrow labels and no same-year check.
            if (!DateUtil.isSameDay(beginT, endT)) {
                sb.append(DateUtil.formatDate(ResourceUtils.getString(R.string.not_same_year_date_month_compact), endMillis));
                sb.append(" ");
            }
            sb.append(endStr);
        }
        String result = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "sb.toString()");
        return result;
    }

    /**
     * Returns a today, tomorrow or day-after-tomorrow label when the time falls on one of those
     * days. Otherwise it returns the time of day, preceded by the date and a newline only when the
     * year differs from the current one.
     */
    public final String formatRelativeDay(long tmBegin) {
        if (tmBegin <= Integer.MAX_VALUE) {
            tmBegin *= 1000;
        }
        long beginMillis = tmBegin;
        Time beginT = new Time();
        beginT.set(beginMillis);
        Time todayT = new Time();
        todayT.setToNow();
        StringBuilder sb = new StringBuilder();
        if (DateUtil.isSameDay(todayT, beginT)) {
            sb.append(ResourceUtils.getString(R.string.today));
        } else if (DateUtil.isTomorrow(todayT, beginT)) {
            sb.append(ResourceUtils.getString(R.string.cloud_tomorrow));
        } else if (DateUtil.isDayAfterTomorrow(todayT, beginT)) {
            sb.append(ResourceUtils.getString(R.string.cloud_day_after_tomorrow));
        } else {
            String dateStr = DateUtil.formatDate(ResourceUtils.getString(R.string.simple_yyyy_mm_dd), beginMillis);
            String timeStr = DateUtil.formatDate(ResourceUtils.getString(R.string.simple_hhmm), beginMillis);
            if (!DateUtil.isSameYear(beginT, todayT)) {
                sb.append(dateStr);
                sb.append("\n");
            }
            sb.append(timeStr);
        }
        String result = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "sb.toString()");
        return result;
    }

    /**
     * Only converts seconds to milliseconds and formats with a single resource; unlike the other
     * format methods it makes no comparison with today.
     */
    public final String formatBeginDate(long tmBegin) {
        if (tmBegin <= Integer.MAX_VALUE) {
            tmBegin *= 1000;
        }
        String formatSimpleDateTime = DateUtil.formatDate(ResourceUtils.getString(R.string.simple_mm_dd_time_weekend), tmBegin);
        Intrinsics.checkExpressionValueIsNotNull(formatSimpleDateTime, "DateUtil.formatSimpleDat\u2026ime_weekend), mBeginTime)");
        return formatSimpleDateTime;
    }
}

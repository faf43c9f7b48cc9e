/*
 * Handles the result of fetchSchedule. On code 0 it parses the bytes as a ScheduleDetail and
 * ignores the event when flag bit 4096 is set. It then builds an occurrence from the index start
 * and end times and takes the first reminder offset, or 0 if there is none. It posts a message
 * notification only when flag bit 4 is set, passing flag bit 1 as the boolean. A nonzero code is
 * ignored, and a parse failure only prints its stack trace.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

@KeepAnnotation
final class ScheduleFetchCallback implements ICommonResultDataCallback {
    final String scheduleId;

    ScheduleFetchCallback(String str) {
        this.scheduleId = str;
    }

    public final void onResult(int i, byte[] bArr) {
        if (i == 0) {
            try {
                Logger2.d(CalendarNotificationManager.TAG, "errorCode: " + i + " data: " + bArr.length);
                CalendarCgi.ScheduleDetail parseFrom = CalendarCgi.ScheduleDetail.parseFrom(bArr);
                if (parseFrom != null && !ResourceUtils.hasFlag(parseFrom.flag, 4096)) {
                    WwCalendar.CalOccurrence calOccurrence = new WwCalendar.CalOccurrence();
                    calOccurrence.event = parseFrom;
                    calOccurrence.starttime = parseFrom.idxinfo.starttime;
                    calOccurrence.endtime = parseFrom.idxinfo.endtime;
                    boolean hasFlag = ResourceUtils.hasFlag(parseFrom.flag, 4);
                    int i2 = 0;
                    if (!(parseFrom.remindertime == null || parseFrom.remindertime.length == 0)) {
                        i2 = parseFrom.remindertime[0];
                    }
                    boolean hasFlag2 = ResourceUtils.hasFlag(parseFrom.flag, 1L);
                    if (hasFlag) {
                        CalendarNotificationManager.instance.showMessageNotification(calOccurrence, StringUtils.toSafeString(parseFrom.subject), StringUtils.toSafeString(parseFrom.location), i2, hasFlag2, this.scheduleId);
                    }
                }
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Adapts CalendarService's list answer to a single-detail result. It logs the count, then passes
 * the first detail to the result callback, or null when the array is null or empty.
 */
package unnamed;

import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

@KeepAnnotation
final class DetailListCallback implements CalendarService.ICalendarListCallback {

    final ResultCallback5 callback;

    DetailListCallback(ResultCallback5 resultCallback5) {
        this.callback= resultCallback5;
    }

    @Override
    public final void onGetCalendar(CalendarCgi.CalendarDetail[] list) {
        Logger2.d(CalendarBookDetailRepository.INSTANCE.getTAG(), "requestData", list != null ? Integer.valueOf(list.length) : null);
        boolean b;
        // An empty array is turned into null so that both cases share the null branch; (b ^ true)
        // == true just means "not empty". Example: length 0 gives null, while length 3 keeps the
        // array and uses list[0].
        if (list != null) {
            b = list.length == 0;
            if (!((b ^ true) == true)) {
                list = null;
            }
        }
        if (list != null) {
            CalendarCgi.CalendarDetail item = list[0];
            callback.invoke(item);
        }
        else {
            callback.invoke(null);
        }
    }
}

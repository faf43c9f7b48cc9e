/*
 * Wraps each detail from CalendarService's list as a service-type calendar book and appends it to
 * the list of the fetch that created this callback. It then hands that accumulated list to the
 * result callback. A null array adds nothing, but the callback still runs, so the consumer still
 * hears from this source.
 */
package unnamed;

import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi.CalendarDetail;

import java.util.ArrayList;

@KeepAnnotation
final class ServiceCalendarBookCallback implements CalendarService.ICalendarListCallback {
    final ResultCallback5 callback;
    /** The list of the fetch that made this callback. */
    final ArrayList<CalendarBookItem> books = CalendarBookListRepository.INSTANCE.getCalendarBooks();

    ServiceCalendarBookCallback(ResultCallback5 resultCallback5) {
        this.callback = resultCallback5;
    }

    @Override
    public final void onGetCalendar(CalendarCgi.CalendarDetail[] itemArr) {
        Logger2.d(CalendarBookDetailRepository.INSTANCE.getTAG(), "requestData", itemArr != null ? Integer.valueOf(itemArr.length) : null);
        if (itemArr != null) {
            int length = itemArr.length;
            for (int i = 0; i < length; i++) {
                CalendarDetail item = itemArr[i];
                ArrayList<CalendarBookItem> calendarBooks = books;
                // A null element throws here after earlier elements are appended, and the callback
                // is then not invoked.
                Preconditions.checkExpressionValueIsNotNull(item, "item");
                calendarBooks.add(new CalendarBookItem(item, CalendarBookItem.Companion.getServiceType()));
            }
        }
        // Passes the shared list, which may already hold local and profile entries of the same
        // fetch.
        this.callback.invoke(books);
    }
}

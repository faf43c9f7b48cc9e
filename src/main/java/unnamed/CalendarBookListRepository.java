package unnamed;

import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi.CalendarDetail;

import java.util.ArrayList;
import kotlin.Unit;

@KeepAnnotation
public final class CalendarBookListRepository extends BaseRepository<String, ArrayList<CalendarBookItem>> {

    private static final String TAG = "CalendarBookListRepository";
    public static final CalendarBookListRepository INSTANCE = new CalendarBookListRepository();
    /**
     * The list of the latest fetch. Each fetch starts a new one, which its callbacks take when they
     * are made, so late callbacks of an earlier fetch append to the earlier list.
     */
    private static ArrayList<CalendarBookItem> calendarBooks = new ArrayList();

    private CalendarBookListRepository() {
    }

    public final CalendarBookItem toCalendarBook(final CalendarUser data) {
        Preconditions.checkParameterIsNotNull(data, "data");
        final CalendarDetail detail = CalendarBookManager.Companion.toDetailFromItem(data);
        return new CalendarBookItem(detail, CalendarBookItem.Companion.getManagerType());
    }

    public void fetchCalendarBooks(final String param, final ResultCallback5<? super ArrayList<CalendarBookItem>, Unit> callback, ErrorCallback<? super Integer, Object, Unit> callback1) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull((Object)callback, "callback");
        Preconditions.checkParameterIsNotNull((Object)callback1, "errorCallback");
        // The same callback is invoked once for each source that answers, each time with the
        // growing list of this fetch, so the consumer sees partial results several times.
        CalendarBookListRepository.calendarBooks = new ArrayList();
        // Device reminders are loaded only when the local calendar is available; the other two
        // sources are always queried.
        if (CalendarManager.Companion.hasCalendarPermission()) {
            CalendarManager.Companion.queryCalendars((ReminderListListener)new LocalCalendarBookCallback(callback));
        }
        CalendarService.getService().GetCalendarList((CalendarService.ICalendarListCallback) new ServiceCalendarBookCallback(callback));
        CalendarBookManager.Companion.loadAllProfiles((CalendarBookManager.Companion.ListCallback)new CalendarBookLoadedCallback(callback));
    }

    /**
     * Only the callbacks are checked, and nothing is loaded or invoked.
     */
    public void loadMoreBooks(final String param, final Object extra, final ResultCallback5<? super ArrayList<CalendarBookItem>, Unit> callback, final ErrorCallback<? super Integer, Object, Unit> errorCallback) {

        Preconditions.checkParameterIsNotNull((Object)callback, "callback");
        Preconditions.checkParameterIsNotNull((Object)errorCallback, "errorCallback");
    }

    /**
     * Returns the live list of the latest fetch, not a copy, so callers see later appends.
     */
    public final ArrayList<CalendarBookItem> getCalendarBooks() {
        return calendarBooks;
    }

    public void loadMoreData(Object param, Object extra, ResultCallback5 callback, ErrorCallback errorCallback) {
        loadMoreBooks((String) param, extra, callback, errorCallback);
    }

    public void requestData(Object param, ResultCallback5 callback, ErrorCallback errorCallback) {
        fetchCalendarBooks((String) param, callback, errorCallback);
    }
}

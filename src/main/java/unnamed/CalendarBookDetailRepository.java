/*
 * Singleton repository that loads one calendar's detail and picks its source from the param's
 * type. The service type asks CalendarService for that single calendar id. Any other type loads a
 * profile folder through CalendarBookManager by account id and calendar id. Either way the result,
 * possibly null, reaches the caller's result callback, while the error callback is only checked
 * for null and never invoked. The untyped requestData and loadMoreData entry points cast their
 * param and forward to the typed methods.
 */
package unnamed;

import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookDetailFragment.DetailParam;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi.CalendarDetail;
import kotlin.Unit;

@KeepAnnotation
public final class CalendarBookDetailRepository extends BaseRepository<DetailParam, CalendarDetail> {

    public static final CalendarBookDetailRepository INSTANCE;
    /**
     * Read through getTAG by DetailListCallback and ServiceCalendarBookCallback as their log tag.
     */
    private static final String TAG;

    private CalendarBookDetailRepository() {
    }

    public void fetchDetail(final DetailParam param, final ResultCallback5<? super CalendarDetail, Unit> callback, final ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull((Object)callback, "callback");
        Preconditions.checkParameterIsNotNull((Object)errorCallback, "errorCallback");
        // Only the service type goes to CalendarService; every other type, the manager type
        // included, takes the folder path below.
        if (param.getType() == CalendarBookItem.Companion.getServiceType()) {
            final CalendarService service = CalendarService.getService();
            final String calendarId = param.getCalendarId();
            final DetailListCallback detailListCallback = new DetailListCallback((ResultCallback5)callback);
            // The single id is wrapped in a one-element array, and DetailListCallback forwards
            // only the first detail that comes back.
            service.GetCalendar(new String[] { calendarId }, (CalendarService.ICalendarListCallback)detailListCallback);
        }
        else {
            // CalendarFolderCallback converts the folder to a detail, or passes null when no
            // folder is found.
            CalendarBookManager.Companion.loadProfileFolder(param.getAccountId(), param.getCalendarId(), (CalendarBookManager.Companion.FolderCallback)new CalendarFolderCallback((ResultCallback5)callback));
        }
    }

    /**
     * Only checks its callbacks; it issues no request and invokes neither callback.
     */
    public void loadMoreDetail(final DetailParam param, final Object param2, final ResultCallback5<? super CalendarDetail, Unit> callback, final ErrorCallback<? super Integer, Object, Unit> errorCallback) {


        Preconditions.checkParameterIsNotNull((Object)callback, "callback");
        Preconditions.checkParameterIsNotNull((Object)errorCallback, "errorCallback");
    }

    public final String getTAG() {
        return CalendarBookDetailRepository.TAG;
    }

    public void loadMoreData(Object param, Object extra, ResultCallback5 callback, ErrorCallback errorCallback) {
        loadMoreDetail((DetailParam) param, extra, callback, errorCallback);
    }

    /**
     * The cast throws ClassCastException when param is not a DetailParam.
     */
    public void requestData(Object param, ResultCallback5 callback, ErrorCallback errorCallback) {
        fetchDetail((DetailParam) param, callback, errorCallback);
    }

    static {
        INSTANCE = new CalendarBookDetailRepository();
        TAG = "CalendarBookDetailPageRepository";
    }
}

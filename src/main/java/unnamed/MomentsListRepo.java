/*
 * Loads the moments timeline for the list screen as a singleton repository. A first load resets
 * the paging cursor to -1 and reads the cached list from the database through TimelineDbCallback,
 * which then also fetches from the service. Later pages call GetAllTimelineList with the current
 * cursor through TimelineListCallback. The cursor lastSeq is static state written by both
 * callbacks, so it holds the seq of the last item of the most recent page that reported more data.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.IGetAllTimelineListCallback;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.moments.controller.MomentsListFragment;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class MomentsListRepo extends BaseRepository<TimelineParam, ArrayList<MomentsListFragment.TimelineItem>> {

    /**
     * -1 marks the start of the timeline; only loadTimelineList resets it.
     */
    private static long lastSeq;

    public static final MomentsListRepo INSTANCE = new MomentsListRepo();

    static {
        lastSeq = -1;
    }

    private MomentsListRepo() {
    }

    // Paging cursor accessors used by the result callbacks.
    public static final long getLastSeq(MomentsListRepo repo) {
        return lastSeq;
    }

    public static final void setLastSeq(MomentsListRepo repo, long seq) {
        lastSeq = seq;
    }

    public void loadTimelineList(TimelineParam timelineParam, Function1<? super ArrayList<MomentsListFragment.TimelineItem>, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(timelineParam, "param");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        ArrayList<MomentsListFragment.TimelineItem> resultList = new ArrayList<>();
        // Without authorization the callback gets an empty list at once, no service is called and
        // lastSeq keeps its value.
        if (!timelineParam.getHasAuth()) {
            callback.invoke(resultList);
            return;
        }
        // Reset before the database read so the network fetch that TimelineDbCallback starts
        // afterwards begins from the start.
        lastSeq = -1;
        Logger2.debug("MomentsListRepo", "GetAllTimelineListFromDB");
        WxTimelineService.getWxTimelineService().GetAllTimelineListFromDB((ICommonPbDataCallback) new TimelineDbCallback(resultList, callback));
    }

    public void loadMoreTimelineList(TimelineParam timelineParam, Object extra, Function1<? super ArrayList<MomentsListFragment.TimelineItem>, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        Logger2.debug("MomentsListRepo", "GetAllTimelineList loadMoreData");
        ArrayList resultList = new ArrayList();
        // Uses whatever lastSeq holds at call time. If the previous page reported no more data,
        // the cursor was not moved since then.
        WxTimelineService.getWxTimelineService().GetAllTimelineList(lastSeq, (IGetAllTimelineListCallback) new TimelineListCallback(resultList, callback));
    }

    /**
     * loadMoreData and requestData are the BaseRepository entry points and only forward to the
     * timeline methods.
     */
    public void loadMoreData(TimelineParam param, Object extra, Function1<? super ArrayList<MomentsListFragment.TimelineItem>, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        loadMoreTimelineList(param, extra, callback, errorCallback);
    }

    public void requestData(TimelineParam param, Function1<? super ArrayList<MomentsListFragment.TimelineItem>, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        loadTimelineList(param, callback, errorCallback);
    }
}

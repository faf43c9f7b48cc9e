package unnamed;

import com.tencent.wework.foundation.logic.WxTimelineService;
import kotlin.Unit;

@KeepAnnotation
public final class MomentsRepository extends BaseRepository<MomentParam, MomentResult> {
    private static final String TAG = "MomentsRepository";
    public static final MomentsRepository INSTANCE = new MomentsRepository();

    private MomentsRepository() {}

    /**
     * Cached data answers at once with code 0. Otherwise the database is read, and
     * TimelineCallback may fall back to the network.
     */
    public void fetchMoment(
            MomentParam param,
            ResultCallback5<? super MomentResult, Unit> callback,
            ErrorCallback<? super Integer, Object, Unit> errorCallback
    ) {
        // All three arguments must be non-null. errorCallback is checked but never invoked on this
        // path.
        Preconditions.checkNotNull(param, "param");
        Preconditions.checkNotNull(callback, "callback");
        Preconditions.checkNotNull(errorCallback, "errorCallback");
        if (param.hasCachedData() && param.getCachedData() != null) {
            callback.invoke(new MomentResult(param.getCachedData(),
                    0,
                    ""));
        } else {
            WxTimelineService.getWxTimelineService().GetOneTimelineFromDB(
                    param.getTimelineId(),
                    new TimelineCallback(param, callback)
            );
        }
    }

    public void fetchMoreMoment(
            MomentParam moment,
            Object param,
            ResultCallback5<? super MomentResult, Unit> callback,
            ErrorCallback<? super Integer, Object, Unit> errorCallback
    ) {
        // Only validates its arguments. No data is loaded and neither callback is invoked.
        Preconditions.checkNotNull(callback, "callback");
        Preconditions.checkNotNull(errorCallback, "errorCallback");
    }

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void loadMoreData(Object moment, Object param, ResultCallback5 callback, ErrorCallback errorCallback) {
        this.fetchMoreMoment((MomentParam)moment, param, callback, errorCallback);
    }

    @Override
    public void requestData(Object p, ResultCallback5 callback, ErrorCallback errorCallback) {
        this.fetchMoment((MomentParam) p, callback, errorCallback);
    }
}

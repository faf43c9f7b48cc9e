/*
 * Singleton repository that yields a MomentsDetailResponse for a moment request. fetchMoment
 * answers at once from the SnsInfoL carried in the request when isUseData is set. Otherwise it
 * reads the entry by opKey from WxTimelineService's database and leaves the answer to
 * TimelineCallback, which may go on to the network. requestData and loadMoreData are the
 * BaseRepository entry points and only cast and forward.
 */
package unnamed;

import com.tencent.wework.foundation.logic.WxTimelineService;
import kotlin.Unit;

@KeepAnnotation
public final class MomentsRepository extends BaseRepository<MomentsDetailReq, MomentsDetailResponse> {
    private static final String TAG = "MomentsRepository";
    public static final MomentsRepository INSTANCE = new MomentsRepository();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private MomentsRepository() {}

    public void fetchMoment(
            MomentsDetailReq param,
            ResultCallback5<? super MomentsDetailResponse, Unit> callback,
            ErrorCallback<? super Integer, Object, Unit> errorCallback
    ) {
        Preconditions.checkNotNull(param, "param");
        Preconditions.checkNotNull(callback, "callback");
        Preconditions.checkNotNull(errorCallback, "errorCallback");
        // Needs both isUseData and a present SnsInfo; the inline answer carries code 0 and an
        // empty message.
        if (param.isUseData() && param.getSnsInfo() != null) {
            callback.invoke(new MomentsDetailResponse(param.getSnsInfo(),
                    0,
                    ""));
        } else {
            WxTimelineService.getWxTimelineService().GetOneTimelineFromDB(
                    param.getOpKey(),
                    new TimelineCallback(param, callback)
            );
        }
    }

    public void fetchMoreMoment(
            MomentsDetailReq moment,
            Object param,
            ResultCallback5<? super MomentsDetailResponse, Unit> callback,
            ErrorCallback<? super Integer, Object, Unit> errorCallback
    ) {
        Preconditions.checkNotNull(callback, "callback");
        Preconditions.checkNotNull(errorCallback, "errorCallback");
    }

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void loadMoreData(Object moment, Object param, ResultCallback5 callback, ErrorCallback errorCallback) {
        // A moment of any type other than MomentsDetailReq throws ClassCastException here.
        this.fetchMoreMoment((MomentsDetailReq)moment, param, callback, errorCallback);
    }

    @Override
    public void requestData(Object p, ResultCallback5 callback, ErrorCallback errorCallback) {
        this.fetchMoment((MomentsDetailReq) p, callback, errorCallback);
    }
}

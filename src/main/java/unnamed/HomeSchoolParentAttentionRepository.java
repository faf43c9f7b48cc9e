package unnamed;

<<<<<<< HEAD
import com.tencent.wework.foundation.model.pb.HomeschoolCgi;
import com.tencent.wework.foundation.model.pb.WwHomeschool;
=======
import com.tencent.wework.foundation.model.pb.HomeschoolCgi;
import com.tencent.wework.foundation.model.pb.WwHomeschool;
import kotlin.Unit;
>>>>>>> build-helpers

/**
 * Singleton repository for the followed-parents query. Each request, including page loads, is sent
 * as a fresh query built from the request.
 */
@KeepAnnotation
public final class HomeSchoolParentAttentionRepository extends BaseRepository<HomeSchoolParentAttentionRequest, WwHomeschool.QueryFollowParentRsp> {
    private static final String TAG = "HomeSchoolParentAttentionListRepository";
    public static final HomeSchoolParentAttentionRepository INSTANCE = new HomeSchoolParentAttentionRepository();

    private HomeSchoolParentAttentionRepository() {
    }

    public final String getTAG() {
        return TAG;
    }

    /**
     * Always fetches the full records (bOnlyGetCount false). startSubTime is required: a null
     * value throws NullPointerException before anything is sent.
     */
    private final void requestFollowParents(HomeSchoolParentAttentionRequest homeSchoolParentAttentionRequest, ResultCallback5<? super WwHomeschool.QueryFollowParentRsp, Unit> resultCallback5, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        HomeschoolCgi.QueryFollowParentReq homeschoolCgi$QueryFollowParentReq = new HomeschoolCgi.QueryFollowParentReq();
        homeschoolCgi$QueryFollowParentReq.keywords = homeSchoolParentAttentionRequest.getSearchKey();
        // The kfInfo object is used as the query range. A null value is passed through unchanged.
        homeschoolCgi$QueryFollowParentReq.range = homeSchoolParentAttentionRequest.getKfInfo();
        homeschoolCgi$QueryFollowParentReq.bOnlyGetCount = false;
        Integer startSubTime = homeSchoolParentAttentionRequest.getStartSubTime();
        if (startSubTime == null) {
            Preconditions.throwNpe();
        }
        homeschoolCgi$QueryFollowParentReq.startSubtime = startSubTime;
        HomeSchoolManager.getInstance().fetchFollowParents(homeschoolCgi$QueryFollowParentReq, new FollowParentCallback(homeschoolCgi$QueryFollowParentReq, resultCallback5, errorCallback));
    }

    public void request(HomeSchoolParentAttentionRequest param, ResultCallback5<? super WwHomeschool.QueryFollowParentRsp, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        INSTANCE.requestFollowParents(param, callback, errorCallback);
    }

    /**
     * A null param is ignored silently and no callback fires. Paging relies on the caller putting
     * the next startSubTime into param. loadState is not used.
     */
    public void requestPage(HomeSchoolParentAttentionRequest param, Object loadState, ResultCallback5<? super WwHomeschool.QueryFollowParentRsp, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        if (param != null) {
            INSTANCE.requestFollowParents(param, callback, errorCallback);
        }
    }

    // Untyped entry points delegating to the typed overloads.
    public void loadMoreData(Object param, Object loadState, ResultCallback5 callback, ErrorCallback errorCallback) {
        requestPage((HomeSchoolParentAttentionRequest) param, loadState, callback, errorCallback);
    }

    public void requestData(Object param, ResultCallback5 callback, ErrorCallback errorCallback) {
        request((HomeSchoolParentAttentionRequest) param, callback, errorCallback);
    }
}

/*
 * Loads pages of the user's dispatched tasks through the timeline service, passing each request's
 * seq cursor and limit. First pages go through requestList with ListFetchRetryCallback, later
 * pages through loadMoreList with ListFetchCallback. Both answer through the result callback,
 * failures included, which arrive as an empty list with hasMore false. The class holds no state of
 * its own.
 */
package unnamed;

import com.tencent.wework.foundation.logic.WxTimelineService;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class MomentsEnterpriseListRepo extends BaseRepository<MomentsEnterpriseListReq, MomentsEnterpriseListRsp> {

    public static final MomentsEnterpriseListRepo INSTANCE = new MomentsEnterpriseListRepo();

    private MomentsEnterpriseListRepo() {
    }

    public void requestList(MomentsEnterpriseListReq param, Function1<? super MomentsEnterpriseListRsp, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(param, "param");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        // The answer arrives later on the callback; nothing is returned here.
        WxTimelineService.getWxTimelineService().FetchMyDispatchedSnsTaskList(param.getSeq(), param.getLimit(), new ListFetchRetryCallback(param, callback));
    }

    public void loadMoreList(MomentsEnterpriseListReq param, Object lastData, Function1<? super MomentsEnterpriseListRsp, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        // A null param sends nothing and the callback is never invoked.
        if (param != null) {
            WxTimelineService.getWxTimelineService().FetchMyDispatchedSnsTaskList(param.getSeq(), param.getLimit(), new ListFetchCallback(param, callback));
        }
    }

    /**
     * Untyped bridges from the base repository; a param of another type throws ClassCastException.
     */
    public void loadMoreData(Object param, Object obj, Function1 resultCallback, Function2 errorCallback) {
        loadMoreList((MomentsEnterpriseListReq) param, obj, resultCallback, errorCallback);
    }

    public void requestData(Object param, Function1 resultCallback, Function2 errorCallback) {
        requestList((MomentsEnterpriseListReq) param, resultCallback, errorCallback);
    }
}

/*
 * Fetches a member's task record list through the timeline service and delivers each reply as a
 * MemberTaskRecordPage. It follows the same pattern as the confirm list fetcher. requestData goes
 * to fetchRecordList, which requires a request, and loadMoreData goes to fetchRecordListIfPresent,
 * which sends nothing for a null one. The callback objects hold the request so its limit can set
 * the hasMore flag. Unlike the confirm list, a failed reply always yields a new empty list rather
 * than what the service passed.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IFetchMemberSnsTaskRecordListCallback;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

@KeepAnnotation
public final class MemberSnsTaskRecordListFetcher extends BaseRepository<Wxtimeline.GetMemberSnsTaskRecordReq, MemberTaskRecordPage> {
    /**
     * Only instance, assigned in the static block because the constructor is private.
     */
    public static final MemberSnsTaskRecordListFetcher INSTANCE;
    private MemberSnsTaskRecordListFetcher() {}
    public void fetchRecordList(Wxtimeline.GetMemberSnsTaskRecordReq param, ResultCallback5<? super MemberTaskRecordPage, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        // The callback constructor here takes the callback first and the request second, the
        // reverse of the confirm list callbacks.
        WxTimelineService.getWxTimelineService().FetchMemberSnsTaskRecordList(param, new ParamRecordListCallback(callback, param));
    }
    public void fetchRecordListIfPresent(Wxtimeline.GetMemberSnsTaskRecordReq req, Object param, ResultCallback5<? super MemberTaskRecordPage, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        // A null request sends nothing and no callback is invoked.
        if (req != null) {
            WxTimelineService.getWxTimelineService().FetchMemberSnsTaskRecordList(req, new RequestRecordListCallback(callback, req));
        }
    }
    @KeepAnnotation
    public final static class ParamRecordListCallback implements IFetchMemberSnsTaskRecordListCallback {
        final ResultCallback5 callback;
        final Wxtimeline.GetMemberSnsTaskRecordReq req;
        ParamRecordListCallback(ResultCallback5 callback, Wxtimeline.GetMemberSnsTaskRecordReq req) {
            this.callback = callback;
            this.req = req;
        }
        @Override public void onResult(int errorCode, List<Wxtimeline.MemberTaskRecord> result, String nextSeq) {
            if (errorCode == 0) {
                // A null list on success throws before any page is built.
                if (result == null) {
                    Preconditions.throwNpe();
                }
                // With limit 50, 50 records give hasMore true and 49 give false. An empty list
                // with a positive limit also gives false.
                this.callback.invoke(new MemberTaskRecordPage(result, nextSeq != null ? nextSeq : "", result.size() >= this.req.limit));
            } else {
                ToastUtil.showToast(AppContext.getString(2131823869), 0);
                // The service's list is dropped. An empty page with a blank cursor and hasMore
                // false is delivered after the toast.
                this.callback.invoke(new MemberTaskRecordPage((List<Wxtimeline.MemberTaskRecord>)new ArrayList(), "", false));
            }
        }
    }
    /**
     * Same handling as ParamRecordListCallback, built by the null-tolerant fetch path.
     */
    @KeepAnnotation
    public final static class RequestRecordListCallback implements IFetchMemberSnsTaskRecordListCallback {
        final ResultCallback5 callback;
        final Wxtimeline.GetMemberSnsTaskRecordReq req;
        RequestRecordListCallback(ResultCallback5 callback, Wxtimeline.GetMemberSnsTaskRecordReq req) {
            this.callback = callback;
            this.req = req;
        }
        @Override public void onResult(int errorCode, List<Wxtimeline.MemberTaskRecord> result, String nextSeq) {
            if (errorCode == 0) {
                if (result == null) {
                    Preconditions.throwNpe();
                }
                this.callback.invoke(new MemberTaskRecordPage(result, nextSeq != null ? nextSeq : "", result.size() >= this.req.limit));
            } else {
                ToastUtil.showToast(AppContext.getString(2131823869), 0);
                this.callback.invoke(new MemberTaskRecordPage((List<Wxtimeline.MemberTaskRecord>)new ArrayList(), "", false));
            }
        }
    }
    static {
        INSTANCE = new MemberSnsTaskRecordListFetcher();
    }
    /**
     * Casts to the record request type and takes the path that skips a null request.
     */
    public void loadMoreData(final Object $param, final Object $context, final ResultCallback5 $callback, final ErrorCallback $errorCallback) {
        this.fetchRecordListIfPresent((Wxtimeline.GetMemberSnsTaskRecordReq)$param, $context, (ResultCallback5<? super MemberTaskRecordPage, Unit>)$callback, (ErrorCallback<? super Integer, Object, Unit>)$errorCallback);
    }
    /**
     * Casts and takes the path that requires a non-null request.
     */
    public void requestData(final Object $param, final ResultCallback5 $callback, final ErrorCallback $errorCallback) {
        this.fetchRecordList((Wxtimeline.GetMemberSnsTaskRecordReq)$param, (ResultCallback5<? super MemberTaskRecordPage, Unit>)$callback, (ErrorCallback<? super Integer, Object, Unit>)$errorCallback);
    }
}

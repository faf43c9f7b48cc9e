/*
 * Fetches the member confirm list for a task stat request through the timeline service from
 * WxTimelineService, and turns each reply into a MemberInfoListResult page. requestData and
 * loadMoreData take untyped arguments and forward to fetchConfirmList and
 * fetchConfirmListIfPresent. These two differ only in that the latter skips the call when the
 * request is null. Both pass a callback object that keeps the request, so the reply size can be
 * checked against its limit. On a nonzero error code a toast is shown and a page with an empty
 * cursor and hasMore false is delivered.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IFetchMemberSnsTaskConfirmListCallback;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

@KeepAnnotation
public final class MemberSnsTaskConfirmListFetcher extends BaseRepository<Wxtimeline.GetMemberSnsTaskStatReq, MemberInfoListResult> {
    /**
     * Sole instance, created in the static initializer; the constructor is private.
     */
    public static final MemberSnsTaskConfirmListFetcher INSTANCE;
    private MemberSnsTaskConfirmListFetcher() {}
    public void fetchConfirmList(Wxtimeline.GetMemberSnsTaskStatReq param, ResultCallback5<? super MemberInfoListResult, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        // The reply arrives later through ParamConfirmListCallback.onResult, which needs the
        // request to read its limit.
        WxTimelineService.getWxTimelineService().FetchMemberSnsTaskConfirmList(param, new ParamConfirmListCallback(param, callback));
    }
    public void fetchConfirmListIfPresent(Wxtimeline.GetMemberSnsTaskStatReq req, Object param, ResultCallback5<? super MemberInfoListResult, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        // With a null request nothing is sent and no callback is invoked, so the caller gets no
        // reply for this call.
        if (req != null) {
            WxTimelineService.getWxTimelineService().FetchMemberSnsTaskConfirmList(req, new RequestConfirmListCallback(req, callback));
        }
    }
    @KeepAnnotation
    public final static class ParamConfirmListCallback implements IFetchMemberSnsTaskConfirmListCallback {
        final ResultCallback5 callback;
        final Wxtimeline.GetMemberSnsTaskStatReq req;
        ParamConfirmListCallback(Wxtimeline.GetMemberSnsTaskStatReq req, ResultCallback5 callback) {
            this.req = req;
            this.callback = callback;
        }
        @Override public void onResult(int errorCode, List<Wxtimeline.MemberInfo> result, String nextSeq) {
            if (errorCode == 0) {
                // A null list throws before the callback runs on the success path; the error path
                // uses an empty list instead.
                if (result == null) {
                    Preconditions.throwNpe();
                }
                // hasMore is inferred from the page size. With limit 20, a reply of 20 items sets
                // it true and a reply of 15 sets it false. A null cursor becomes an empty string.
                this.callback.invoke(new MemberInfoListResult(result, nextSeq != null ? nextSeq : "", ResourceUtils.size(result) >= this.req.limit));
            } else {
                // Shows a toast from a string resource, then still delivers a page through the
                // same callback.
                ToastUtil.showToast(AppContext.getString(2131823869), 0);
                if (result == null) {
                    result = new ArrayList<>();
                }
                // Any list the service returned is kept, but the cursor is blanked and hasMore is
                // false, marking the end of the data.
                this.callback.invoke(new MemberInfoListResult(result, "", false));
            }
        }
    }
    /**
     * Same handling as ParamConfirmListCallback, created by the path that tolerates a null
     * request.
     */
    @KeepAnnotation
    public final static class RequestConfirmListCallback implements IFetchMemberSnsTaskConfirmListCallback {
        final ResultCallback5 callback;
        final Wxtimeline.GetMemberSnsTaskStatReq req;
        RequestConfirmListCallback(Wxtimeline.GetMemberSnsTaskStatReq req, ResultCallback5 callback) {
            this.req = req;
            this.callback = callback;
        }
        @Override public void onResult(int errorCode, List<Wxtimeline.MemberInfo> result, String nextSeq) {
            if (errorCode == 0) {
                if (result == null) {
                    Preconditions.throwNpe();
                }
                this.callback.invoke(new MemberInfoListResult(result, nextSeq != null ? nextSeq : "", ResourceUtils.size(result) >= this.req.limit));
            } else {
                ToastUtil.showToast(AppContext.getString(2131823869), 0);
                if (result == null) {
                    result = new ArrayList<>();
                }
                this.callback.invoke(new MemberInfoListResult(result, "", false));
            }
        }
    }
    static {
        INSTANCE = new MemberSnsTaskConfirmListFetcher();
    }
    /**
     * Casts its untyped arguments and takes the path that skips a null request, so a null $param
     * produces no fetch.
     */
    public void loadMoreData(final Object $param, final Object $context, final ResultCallback5 $callback, final ErrorCallback $errorCallback) {
        this.fetchConfirmListIfPresent((Wxtimeline.GetMemberSnsTaskStatReq)$param, $context, (ResultCallback5<? super MemberInfoListResult, Unit>)$callback, (ErrorCallback<? super Integer, Object, Unit>)$errorCallback);
    }
    /**
     * Casts and takes the path whose parameter check rejects a null $param instead of skipping it.
     */
    public void requestData(final Object $param, final ResultCallback5 $callback, final ErrorCallback $errorCallback) {
        this.fetchConfirmList((Wxtimeline.GetMemberSnsTaskStatReq)$param, (ResultCallback5<? super MemberInfoListResult, Unit>)$callback, (ErrorCallback<? super Integer, Object, Unit>)$errorCallback);
    }
}

/*
 * Fetches the list of customers for a send-customer request through the timeline service and
 * delivers each reply as a CustomerListResult. requestData calls fetchSendCustomerList, which
 * requires a parameter, while loadMoreData calls fetchSendCustomerListIfPresent, which does
 * nothing for a null one. The service replies with a User array that the callback turns into a
 * list, and the request's limit decides hasMore. Failures show a toast and deliver an empty page
 * with no cursor.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IFetchSendCustomerListCallback;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

@KeepAnnotation
public final class SendCustomerListFetcher extends BaseRepository<WxtimelineModel.FetchSendCustomerParam, CustomerListResult> {
    /**
     * Single instance, set up in the static block.
     */
    public static final SendCustomerListFetcher INSTANCE;
    private SendCustomerListFetcher() {}
    public void fetchSendCustomerList(WxtimelineModel.FetchSendCustomerParam param, ResultCallback5<? super CustomerListResult, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        // The callback keeps param so the reply size can be compared with param.limit.
        WxTimelineService.getWxTimelineService().FetchSendCustomerList(param, new ParamCustomerListCallback(param, callback));
    }
    public void fetchSendCustomerListIfPresent(WxtimelineModel.FetchSendCustomerParam param, Object context, ResultCallback5<? super CustomerListResult, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        // Skips the service call entirely for a null param; neither callback is invoked.
        if (param != null) {
            WxTimelineService.getWxTimelineService().FetchSendCustomerList(param, new RequestCustomerListCallback(param, callback));
        }
    }
    @KeepAnnotation
    public final static class ParamCustomerListCallback implements IFetchSendCustomerListCallback {
        final ResultCallback5 callback;
        final WxtimelineModel.FetchSendCustomerParam param;
        ParamCustomerListCallback(WxtimelineModel.FetchSendCustomerParam param, ResultCallback5 callback) {
            this.param = param;
            this.callback = callback;
        }
        @Override public void onResult(int errorCode, User[] result, String nextSeq) {
            if (errorCode == 0) {
                final ResultCallback5 callback = this.callback;
                // The service gives an array, so it is converted to a list and checked non-null
                // before being handed to CustomerListResult, which rejects null.
                final List<User> list = ResourceUtils.toList(result);
                Preconditions.checkExpressionValueIsNotNull(list, "WwUtil.toList(users)");
                // The size is taken from the original array. With limit 30, 30 users set hasMore
                // true and 12 users set it false.
                callback.invoke(new CustomerListResult(list, nextSeq != null ? nextSeq : "", ResourceUtils.size(result) >= this.param.limit));
            } else {
                ToastUtil.showToast(AppContext.getString(2131823869), 0);
                // Whatever the service sent is discarded. The empty page with a blank cursor and a
                // false flag is delivered after the toast.
                this.callback.invoke(new CustomerListResult(new ArrayList<User>(), "", false));
            }
        }
    }
    /**
     * Same handling as ParamCustomerListCallback, created by the null-tolerant fetch path.
     */
    @KeepAnnotation
    public final static class RequestCustomerListCallback implements IFetchSendCustomerListCallback {
        final ResultCallback5 callback;
        final WxtimelineModel.FetchSendCustomerParam param;
        RequestCustomerListCallback(WxtimelineModel.FetchSendCustomerParam param, ResultCallback5 callback) {
            this.param = param;
            this.callback = callback;
        }
        @Override public void onResult(int errorCode, User[] result, String nextSeq) {
            if (errorCode == 0) {
                final ResultCallback5 callback = this.callback;
                final List<User> list = ResourceUtils.toList(result);
                Preconditions.checkExpressionValueIsNotNull(list, "WwUtil.toList(users)");
                callback.invoke(new CustomerListResult(list, nextSeq != null ? nextSeq : "", ResourceUtils.size(result) >= this.param.limit));
            } else {
                ToastUtil.showToast(AppContext.getString(2131823869), 0);
                this.callback.invoke(new CustomerListResult(new ArrayList<User>(), "", false));
            }
        }
    }
    static {
        INSTANCE = new SendCustomerListFetcher();
    }
    /**
     * Casts $param to the send-customer parameter type and takes the path that skips a null value.
     */
    public void loadMoreData(final Object $param, final Object $context, final ResultCallback5 $callback, final ErrorCallback $errorCallback) {
        this.fetchSendCustomerListIfPresent((WxtimelineModel.FetchSendCustomerParam)$param, $context, (ResultCallback5<? super CustomerListResult, Unit>)$callback, (ErrorCallback<? super Integer, Object, Unit>)$errorCallback);
    }
    /**
     * Casts and takes the path whose parameter check rejects a null value.
     */
    public void requestData(final Object $param, final ResultCallback5 $callback, final ErrorCallback $errorCallback) {
        this.fetchSendCustomerList((WxtimelineModel.FetchSendCustomerParam)$param, (ResultCallback5<? super CustomerListResult, Unit>)$callback, (ErrorCallback<? super Integer, Object, Unit>)$errorCallback);
    }
}

/*
 * Gives the same handling as ListFetchCallback, used by requestList for the first page of
 * dispatched tasks. Failures produce a toast and an empty response that keeps the request's seq
 * with hasMore false, and success wraps the page with the returned seq.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IFetchMyDispatchedSnsTaskListCallback;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class ListFetchRetryCallback implements IFetchMyDispatchedSnsTaskListCallback {
    final MomentsEnterpriseListReq request;
    final Function1 callback;

    ListFetchRetryCallback(MomentsEnterpriseListReq request, Function1 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResult(int error, List<WxtimelineModel.MyDispatchDataL> list, String seq) {
        if (error != 0 || list == null) {
            ToastUtil.showToast(AppContext.getString(2131823869), 0);
            Function1 resultCallback = this.callback;
            List list2 = new ArrayList();
            // The empty response reuses the request's seq, so the cursor the caller sees does not
            // move on failure.
            resultCallback.invoke(new MomentsEnterpriseListRsp(list2, this.request.getSeq(), false));
            return;
        }
        Function1 resultCallback2 = this.callback;
        // A null seq on success throws before any response is built; hasMore then follows the same
        // rule as ListFetchCallback, page size at least the limit.
        if (seq == null) {
            Intrinsics.throwNpe();
        }
        resultCallback2.invoke(new MomentsEnterpriseListRsp(list, seq, list.size() >= this.request.getLimit()));
    }
}

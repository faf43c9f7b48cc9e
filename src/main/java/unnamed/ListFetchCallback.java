/*
 * Turns the service's answer for a later page of dispatched tasks into a MomentsEnterpriseListRsp
 * for the caller; loadMoreList uses it. On failure it shows a toast from a string resource and
 * answers with an empty list, the request's own seq and hasMore false.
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
public final class ListFetchCallback implements IFetchMyDispatchedSnsTaskListCallback {
    final MomentsEnterpriseListReq request;
    final Function1 callback;

    ListFetchCallback(MomentsEnterpriseListReq request, Function1 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResult(int error, List<WxtimelineModel.MyDispatchDataL> list, String seq) {
        if (error != 0 || list == null) {
            ToastUtil.showToast(AppContext.getString(2131823869), 0);
            Function1 resultCallback = this.callback;
            List list2 = new ArrayList();
            resultCallback.invoke(new MomentsEnterpriseListRsp(list2, this.request.getSeq(), false));
            return;
        }
        Function1 resultCallback2 = this.callback;
        // A successful answer must carry a seq; a null one throws NullPointerException before the
        // callback runs.
        if (seq == null) {
            Intrinsics.throwNpe();
        }
        // hasMore is true when the page is at least the requested size: limit 20 with 20 items
        // gives true, and 19 items give false.
        resultCallback2.invoke(new MomentsEnterpriseListRsp(list, seq, list.size() >= this.request.getLimit()));
    }
}

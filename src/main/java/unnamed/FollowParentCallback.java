/*
 * Turns the manager's follow-parents reply into either a QueryFollowParentRsp for the result
 * callback or an error code for the error callback, keeping the request only for logging.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.HomeschoolCgi;
import com.tencent.wework.foundation.model.pb.WwHomeschool;
import com.tencent.wework.foundation.model.pb.WwHomeschool;

@KeepAnnotation
public final class FollowParentCallback implements HomeSchoolManager.FollowParentsCallback {
    final ErrorCallback errorCallback;
    final HomeschoolCgi.QueryFollowParentReq request;
    final ResultCallback5 callback;

    FollowParentCallback(HomeschoolCgi.QueryFollowParentReq request, ResultCallback5 callback, ErrorCallback errorCallback) {
        this.request = request;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onFollowParentsFetched(int errCode, int nextSubtime, int isEnd, int total, WwHomeschool.SchoolParentData[] arrays) {
        // Logs null in place of the request fields or the array length when the request or array
        // is null.
        Logger.log(HomeSchoolParentAttentionRepository.INSTANCE.getTAG(), "requestHomeData", Integer.valueOf(errCode), this.request != null ? this.request.keywords : null, this.request != null ? this.request.startSubtime : null, Integer.valueOf(total), arrays != null ? Integer.valueOf(arrays.length) : null);
        if (errCode == 0) {
            WwHomeschool.QueryFollowParentRsp rsp = new WwHomeschool.QueryFollowParentRsp();
            rsp.nextSubtime = nextSubtime;
            // Any positive isEnd maps to true; 0 or a negative value maps to false.
            rsp.isEnd = isEnd > 0;
            rsp.total = total;
            rsp.parents = arrays;
            this.callback.invoke(rsp);
            return;
        }
        // Any nonzero errCode goes to errorCallback with a null second argument, and the result
        // callback is not invoked.
        this.errorCallback.invoke(Integer.valueOf(errCode), null);
    }
}

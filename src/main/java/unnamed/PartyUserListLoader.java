/*
 * Single shared repository that loads parent entries for a school party. requestData casts its
 * untyped parameter to RequestParam and calls fetchData, which checks its arguments and asks the
 * service for the party's users. The reply goes to a PartyUsersCallback built with the same param
 * and success callback. loadMoreData passes its arguments to fetchPage in the same way.
 */
package unnamed;

import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.homeschool.controller.HomeSchoolStudentParentsListFragment.ParentItem;
import com.tencent.wework.homeschool.controller.HomeSchoolStudentParentsListFragment.RequestParam;

import java.util.ArrayList;

@KeepAnnotation
public final class PartyUserListLoader extends BaseRepository<RequestParam, ArrayList<ParentItem>> {
    public static final PartyUserListLoader instance;

    static {
        instance = new PartyUserListLoader();
    }

    private PartyUserListLoader() {
        super();
    }

    public void fetchData(RequestParam param,
            ResultCallback5<? super ArrayList<ParentItem>, NoResult> callback,
            ErrorCallback<? super Integer, Object, NoResult> errorCallback) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        // Only param and callback go into PartyUsersCallback, so service failures also reach the
        // caller through callback, as an empty list.
        NewHomeSchoolService.getService().GetPartyUsers(param.getSchoolNode(), new PartyUsersCallback(param, callback));
    }

    public void fetchPage(RequestParam param, Object extra,
            ResultCallback5<? super ArrayList<ParentItem>, NoResult> callback,
            ErrorCallback<? super Integer, Object, NoResult> errorCallback) {
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
    }

    @Override
    public void loadMoreData(Object param, Object extra, ResultCallback5 callback, ErrorCallback errorCallback) {
        this.fetchPage(((RequestParam)param), extra, callback, errorCallback);
    }

    @Override
    public void requestData(Object param, ResultCallback5 callback, ErrorCallback errorCallback) {
        this.fetchData(((RequestParam)param), callback, errorCallback);
    }
}

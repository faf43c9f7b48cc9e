/*
 * Singleton repository that runs a student keyword search through the home-school service and
 * reports back through a SearchCallback. requestData casts its parameter and calls search, which
 * checks its arguments, logs the keyword and starts the service call. The result comes back later,
 * when the service calls the SearchCallback.
 */
package unnamed;

import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import kotlin.Unit;

@KeepAnnotation
public final class HomeSchoolContactsSearchRepo extends BaseRepository<HomeSchoolContactsSearchReq, HomeSchoolContactsSearchRsp> {
    private static final String TAG = "HomeSchoolContactsSearchRepo";
    /**
     * The private constructor plus this field make every caller share one repository.
     */
    public static final HomeSchoolContactsSearchRepo INSTANCE = new HomeSchoolContactsSearchRepo();

    private HomeSchoolContactsSearchRepo() {
    }

    public final String getTAG() {
        return TAG;
    }

    /**
     * Results reach callback; a failure reaches it too, as a response with no nodes. errorCallback
     * is checked for null but never invoked.
     */
    public void search(HomeSchoolContactsSearchReq param, ResultCallback5<? super HomeSchoolContactsSearchRsp, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        Logger2.log(TAG, "SearchStudent() begin.", param.getKeyword());
        // The callback carries the request so the keyword can be logged together with the result.
        NewHomeSchoolService.getService().SearchStudent(param.getKeyword(), new SearchCallback(param, callback));
    }

    public void searchPage(HomeSchoolContactsSearchReq param, Object loadState, ResultCallback5<? super HomeSchoolContactsSearchRsp, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
    }

    // Untyped entry points delegating to the typed overloads.
    public void loadMoreData(Object param, Object loadState, ResultCallback5 callback, ErrorCallback errorCallback) {
        // A non-null param of another type throws ClassCastException here; null passes the cast.
        searchPage((HomeSchoolContactsSearchReq) param, loadState, callback, errorCallback);
    }

    public void requestData(Object param, ResultCallback5 callback, ErrorCallback errorCallback) {
        search((HomeSchoolContactsSearchReq) param, callback, errorCallback);
    }
}

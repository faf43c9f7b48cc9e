/*
 * Hands a caller-supplied list of school nodes straight back as the loaded data. The untyped
 * requestData and loadMoreData entry points cast their arguments and delegate to the typed fetch
 * methods. An initial load logs the list size and invokes the result callback synchronously.
 * Loading more checks the callbacks but calls neither of them, and access goes through the single
 * INSTANCE.
 */
package unnamed;

import com.tencent.wework.foundation.model.SchoolNode;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class HomeSchoolStudentCheckRepository extends BaseRepository<ArrayList<SchoolNode>, ArrayList<SchoolNode>> {
    private HomeSchoolStudentCheckRepository() {
    }

    public void fetchStudentNodes(ArrayList<SchoolNode> param, ResultCallback5<? super ArrayList<SchoolNode>, Unit> resultCallback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(param, "param");
        Intrinsics.checkParameterIsNotNull(resultCallback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        LogUtil.log(TAG, "requestData", Integer.valueOf(param.size()));
        // The caller's own list object is passed back, so later edits to it by either side are
        // seen by the other.
        resultCallback.invoke(param);
    }

    public void fetchMoreStudentNodes(ArrayList<SchoolNode> param, Object lastItem, ResultCallback5<? super ArrayList<SchoolNode>, Unit> resultCallback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(resultCallback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
    }

    public void loadMoreData(Object param, Object lastItem, ResultCallback5 resultCallback, ErrorCallback errorCallback) {
        // Unchecked cast: a param that is not an ArrayList throws ClassCastException here before
        // any callback runs.
        fetchMoreStudentNodes((ArrayList<SchoolNode>) param, lastItem, resultCallback, errorCallback);
    }

    public void requestData(Object param, ResultCallback5 resultCallback, ErrorCallback errorCallback) {
        fetchStudentNodes((ArrayList<SchoolNode>) param, resultCallback, errorCallback);
    }

    private static final String TAG = "HomeSchoolStudentCheckRepository";
    public static final HomeSchoolStudentCheckRepository INSTANCE = new HomeSchoolStudentCheckRepository();
}

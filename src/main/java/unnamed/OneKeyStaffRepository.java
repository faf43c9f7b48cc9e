/*
 * Turns a list of strings into OneKeyStaff entries, one per string with districtname set, and
 * delivers them synchronously through the result callback. The untyped requestData and
 * loadMoreData entry points cast their arguments and delegate to the typed fetch methods. Loading
 * more checks the callbacks but calls neither of them, and access goes through the single
 * INSTANCE.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class OneKeyStaffRepository extends BaseRepository<ArrayList<String>, ArrayList<WwNewHomeSchool.OneKeyStaff>> {
    /**
     * Private so INSTANCE is the only object of this class.
     */
    private OneKeyStaffRepository() {
    }

    public void fetchOneKeyStaffs(ArrayList<String> param, ResultCallback5<? super ArrayList<WwNewHomeSchool.OneKeyStaff>, Unit> resultCallback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(param, "param");
        Intrinsics.checkParameterIsNotNull(resultCallback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        // An empty list yields a one-element list holding a default OneKeyStaff rather than an
        // empty result.
        if (ResourceUtils.isEmpty((Collection) param)) {
            resultCallback.invoke(CollectionsUtil.arrayListOf(new WwNewHomeSchool.OneKeyStaff()));
            return;
        }
        ArrayList<WwNewHomeSchool.OneKeyStaff> arrayList = new ArrayList<>();
        Iterator<String> it = param.iterator();
        // Input order is kept: ["A", "B"] gives two staffs with districtname "A" and then "B".
        while (it.hasNext()) {
            WwNewHomeSchool.OneKeyStaff staff = new WwNewHomeSchool.OneKeyStaff();
            staff.districtname = it.next();
            arrayList.add(staff);
        }
        resultCallback.invoke(arrayList);
    }

    public void fetchMoreStaffs(ArrayList<String> param, Object lastItem, ResultCallback5<? super ArrayList<WwNewHomeSchool.OneKeyStaff>, Unit> resultCallback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(resultCallback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
    }

    public void loadMoreData(Object param, Object lastItem, ResultCallback5 resultCallback, ErrorCallback errorCallback) {
        // Unchecked cast: a param that is not an ArrayList throws ClassCastException before any
        // callback runs.
        fetchMoreStaffs((ArrayList<String>) param, lastItem, resultCallback, errorCallback);
    }

    public void requestData(Object param, ResultCallback5 resultCallback, ErrorCallback errorCallback) {
        fetchOneKeyStaffs((ArrayList<String>) param, resultCallback, errorCallback);
    }

    public static final OneKeyStaffRepository INSTANCE = new OneKeyStaffRepository();
}

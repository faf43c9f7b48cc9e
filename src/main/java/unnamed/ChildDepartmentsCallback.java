/*
 * Handles a batch department lookup started by HomeSchoolManager. It caches each returned
 * department and reports the caller's original user and department ids to the wrapped callback. It
 * then requests the parent of each department whose parent is not cached yet. All those parent
 * requests share one ParentDepartmentCallback and one CallbackRunnable, so they end in a single
 * debounced notification with null arrays.
 */
package unnamed;

import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.ITwoLongArrCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.WwDepartment;

import java.util.Collection;

class ChildDepartmentsCallback implements IGetChildDepartmentsCallback {
    final ITwoLongArrCallback callback;
    final Collection userIds;
    final Collection departmentIds;
    final HomeSchoolManager outer;

    ChildDepartmentsCallback(HomeSchoolManager outer, ITwoLongArrCallback callback, Collection userIds, Collection deptIds) {
        this.outer = outer;
        this.callback = callback;
        this.userIds = userIds;
        this.departmentIds = deptIds;
    }

    @Override
    public void onResult(int errorCode, Department[] departments) {
        // On an error code or a null array nothing is cached and the callback is not called again.
        if (errorCode != 0 || departments == null) {
            return;
        }

        for (Department department : departments) {
            ICustomerService.get().updateDepartmentCache(new Department[]{department});
        }

        // The ids passed are the caller's original collections, not the ids of the departments
        // just received.
        callback.onResult(ResourceUtils.toLongArray(userIds), ResourceUtils.toLongArray(departmentIds));

        Collection<Department> departmentList = ResourceUtils.arrayToList(departments);

        // Built once, outside the loop, so every parent request shares the same runnable, which
        // the debounce removes and reposts.
        final ParentDepartmentCallback parentDepartmentCallback = new ParentDepartmentCallback(this, new CallbackRunnable(this));

        // Fetch the parent of every department whose parent is not cached yet
        for (Department department : departmentList) {
            if (department == null) {
                continue;
            }
            WwDepartment.Department info = department.getInfo();
            if (info == null) {
                continue;
            }
            Department parentDepartment = ICustomerService.get().getDepartmentByDepartmentId(info.parentDepartmentRemoteId);
            if (parentDepartment != null) {
                continue;
            }
            DepartmentService.getDepartmentService().GetParentDepartment(department, parentDepartmentCallback);
        }
    }
}

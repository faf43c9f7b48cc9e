/*
 * Stores each parent department reported by DepartmentService in the owning callback's
 * departmentMap and debounces the list rebuild: every successful reply cancels the pending
 * ListRefreshTask and posts it again with delay 600, so a burst of replies ends in one rebuild. A
 * non-zero errorCode changes nothing and schedules nothing.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.wework.foundation.model.Department;

class ContactListParentDepartmentCallback implements IGetParentDepartmentCallback {
    final Runnable refresh;
    final ContactListChildDepartmentsCallback owner;

    ContactListParentDepartmentCallback(ContactListChildDepartmentsCallback owner, Runnable refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    public void onResult(int errorCode, Department parentDepartment) {
        if (errorCode == 0) {
            if (parentDepartment != null) {
                this.owner.departmentMap.put(parentDepartment.getRemoteId(), parentDepartment);
            }

            ThreadUtil.cancel(this.refresh);
            ThreadUtil.postDelayed(this.refresh, 600L);
        }
    }
}

/*
 * Receives one parent-department lookup, caches the parent, and restarts a delay of 600 before the
 * shared runnable runs.
 */
package unnamed;

import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.wework.foundation.model.Department;

class ParentDepartmentCallback implements IGetParentDepartmentCallback {
    final Runnable runnable;
    final ChildDepartmentsCallback outer;

    ParentDepartmentCallback(ChildDepartmentsCallback outer, Runnable runnable) {
        this.outer = outer;
        this.runnable = runnable;
    }

    public void onResult(int errorCode, Department department) {
        // A failed lookup neither caches anything nor restarts the delay.
        if (errorCode != 0) {
            return;
        }

        if (department != null) {
            ICustomerService.get().updateDepartmentCache(new Department[]{department});
        }

        // Debounce the notification across several parent results
        ThreadUtil.removeCallbacks(runnable);
        // Results arriving at times 0, 200 and 500 make the runnable run once, at 1100.
        ThreadUtil.postDelayed(runnable, 600);
    }
}

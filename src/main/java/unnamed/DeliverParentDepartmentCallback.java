/*
 * Caches a fetched parent department and, on success, restarts the 600 ms timer for the shared
 * redelivery runnable.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.wework.foundation.model.Department;

class DeliverParentDepartmentCallback implements IGetParentDepartmentCallback {
   final Runnable doneRunnable;
   final DeliverChildDepartmentsCallback owner;

   DeliverParentDepartmentCallback(DeliverChildDepartmentsCallback deliverchilddepartmentscallback, Runnable runnable) {
      owner = deliverchilddepartmentscallback;
      doneRunnable = runnable;
   }

   public void onResult(int i, Department department) {
      if (i == 0) {
         if (department != null)
            MomentsManagerEngine.getInstance().updateDepartmentCache(new Department[]{department});

         // Removing before posting debounces: replies at 0, 200 and 500 ms give one run at 1100
         // ms. A failed reply leaves any pending run as it is.
         ThreadUtil.removeCallbacks(doneRunnable);
         ThreadUtil.postDelayed(doneRunnable, 600L);
      }
   }
}

/*
 * Caches a fetched parent department and, on success, restarts the 600 ms timer for the shared
 * RefreshDoneRunnable.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.wework.foundation.model.Department;

class MomentsParentDepartmentCallback implements IGetParentDepartmentCallback {
   final Runnable doneRunnable;
   final MomentsChildDepartmentsCallback owner;

   MomentsParentDepartmentCallback(MomentsChildDepartmentsCallback childdepartmentscallback, Runnable runnable) {
      owner = childdepartmentscallback;
      doneRunnable = runnable;
   }

   public void onResult(int i, Department department) {
      if (i == 0) {
         if (department != null)
            MomentsManagerEngine.getInstance().updateDepartmentCache(new Department[]{department});

         // Removing first keeps a single pending run: replies at 0 and 300 ms give one run at 900
         // ms. A non-zero code changes neither the cache nor the timer.
         ThreadUtil.removeCallbacks(doneRunnable);
         ThreadUtil.postDelayed(doneRunnable, 600L);
      }
   }
}

/*
 * Final step of a member refresh: reports to the refresh callback once more, with two empty id
 * arrays.
 */
package unnamed;

class RefreshDoneRunnable implements Runnable {
   final MomentsChildDepartmentsCallback owner;

   RefreshDoneRunnable(MomentsChildDepartmentsCallback childdepartmentscallback) {
      owner = childdepartmentscallback;
   }

   public void run() { owner.refreshCallback.onResult(new long[0], new long[0]); }
}

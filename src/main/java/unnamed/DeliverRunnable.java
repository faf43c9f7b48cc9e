/*
 * Runs the debounced redelivery by handing the stored groups and listener back to the manager's
 * deliverServiceGroups.
 */
package unnamed;

class DeliverRunnable implements Runnable {
   final DeliverChildDepartmentsCallback owner;

   DeliverRunnable(DeliverChildDepartmentsCallback deliverchilddepartmentscallback) {
      owner = deliverchilddepartmentscallback;
   }

   public void run() { owner.owner.deliverServiceGroups(owner.groups, owner.callback); }
}

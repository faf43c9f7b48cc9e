/*
 * Holds PendingIntents whose activity launch is deferred and fires them later in insertion order.
 * Entries are added one by one, and cancelAll marks a task's entries as canceled without removing
 * them. startAndClearPendingActivities drains the whole list at once, sending each entry that is
 * not null, not canceled and has an intent.
 */
package unnamed;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.Iterator;

public class PendingActivityQueue {
    private ArrayList<PendingActivity> pendingActivities = new ArrayList();

    public static class PendingActivity {
        /**
         * Set by cancelAll; a canceled entry stays queued but is skipped when the queue is
         * drained.
         */
        boolean canceled;
        public int requestCode;
        public PendingIntent pendingIntent;
        public int taskId;
    }

    public void addPendingActivity(PendingActivity pendingActivity) {
        this.pendingActivities.add(pendingActivity);
    }

    public void startAndClearPendingActivities() {
        try {
            // The list is swapped for a fresh one before sending. Entries added while intents are
            // being sent land in the new list and wait for the next drain instead of disturbing
            // this iteration.
            ArrayList<PendingActivity> activities = this.pendingActivities;
            this.pendingActivities = new ArrayList();

            if (activities.isEmpty()) {
                return;
            }

            Logger.e("DelayedActivityQueue", "startAndClearPendingActivity");
            Iterator<PendingActivity> it = activities.iterator();
            while (true) {
                while (it.hasNext()) {
                    PendingActivity pendingActivity = it.next();
                    if (pendingActivity == null || pendingActivity.canceled) {
                        continue;
                    }
                    if (pendingActivity.pendingIntent == null) {
                        continue;
                    }

                    try {
                        Logger.e("DelayedActivityQueue", "startAndClearPendingActivity: ", pendingActivity.taskId, pendingActivity.requestCode, pendingActivity.pendingIntent.toString());
                        pendingActivity.pendingIntent.send();
                    } catch (Exception e) {
                        Logger.e("DelayedActivityQueue", "startAndClearPendingActivity: ", pendingActivity.taskId, pendingActivity.requestCode, e);
                    }
                }
                return;
            }
        } catch (Exception e) {
            Logger.e("DelayedActivityQueue", "startAndClearPendingActivity err: ", e);
        }
    }

    /**
     * Only affects entries still in the current list. For example, with entries for tasks 3 and 5
     * queued, cancelAll(3) leaves only task 5's intent to be sent on the next drain. Entries added
     * after this call are not canceled.
     */
    public void cancelAll(int taskId) {
        try {
            Logger.e("DelayedActivityQueue", "cancelAll task=", taskId);
            Iterator it = this.pendingActivities.iterator();
            while (it.hasNext()) {
                PendingActivity pendingActivity = (PendingActivity) it.next();
                if (pendingActivity != null && pendingActivity.taskId == taskId) {
                    pendingActivity.canceled = true;
                }
            }
        } catch (Exception e) {
            Logger.e("DelayedActivityQueue", "cancel taskId=", taskId, " err: ", e);
        }
    }
}

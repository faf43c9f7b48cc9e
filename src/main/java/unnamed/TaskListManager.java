package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The drawer's tasks as the floating tool panel sees them: the task list is DrawerManager's; here
 * each task brought forward for a meeting or conversation keeps the time it was bound.
 */
public final class TaskListManager {

    public static final TaskListManager instance = new TaskListManager();

    private final Map<Integer, Long> bindTimes = new HashMap<>();

    private TaskListManager() {
    }

    /** How many activities the task of the app holds; 0 for a task the app does not have. */
    public static int getTaskCount(Activity activity, int taskId) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            if (task.getTaskInfo().taskId == taskId) {
                return task.getTaskInfo().numActivities;
            }
        }
        return 0;
    }

    public boolean inTaskList(int taskId) {
        return DrawerManager.inTaskList(taskId);
    }

    /** The drawer task opened for the meeting or conversation id; 0 for none. */
    public int findTaskId(long id) {
        return DrawerManager.findTaskId(id);
    }

    /** When the task was bound, in milliseconds; 0 for a task not bound. */
    public synchronized long getTaskStartTime(int taskId) {
        Long time = bindTimes.get(taskId);
        return time == null ? 0 : time;
    }

    public void moveToFront(Context context, int taskId) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(taskId, 0);
    }

    /** Binds the task, brought forward for the meeting or conversation id, from now. */
    public synchronized void bindTime(int taskId, long id) {
        bindTimes.put(taskId, System.currentTimeMillis());
    }

    /** Forgets when each task was bound. */
    public synchronized void resetTaskBinding() {
        bindTimes.clear();
    }

    /** What brings the bound tasks forward: the floating tool panel. */
    public ToolPanelFloatingHelper getTaskStack() {
        return ToolPanelFloatingHelper.Companion.getINSTANT();
    }
}

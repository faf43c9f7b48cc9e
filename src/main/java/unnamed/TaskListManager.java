package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's tasks (the system's list of them) and which meeting or conversation each task was
 * brought forward for, with the time it was bound.
 */
public final class TaskListManager {

    public static final TaskListManager instance = new TaskListManager();

    private final Map<Long, Integer> taskOfId = new HashMap<>();
    private final Map<Integer, Long> bindTimes = new HashMap<>();

    private TaskListManager() {
    }

    private static List<ActivityManager.AppTask> appTasks(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
    }

    /** How many tasks the app has while the task is one of them; 0 when it is not. */
    public static int getTaskCount(Activity activity, int taskId) {
        return taskCount(activity, taskId);
    }

    private static int taskCount(Context context, int taskId) {
        List<ActivityManager.AppTask> tasks = appTasks(context);
        for (ActivityManager.AppTask task : tasks) {
            if (task.getTaskInfo().taskId == taskId) {
                return tasks.size();
            }
        }
        return 0;
    }

    public boolean inTaskList(int taskId) {
        return taskCount(ResourceUtils.appContext, taskId) > 0;
    }

    /** The task bound to the meeting or conversation id, while the app still has it; 0 for none. */
    public synchronized int findTaskId(long id) {
        Integer taskId = taskOfId.get(id);
        return taskId != null && inTaskList(taskId) ? taskId : 0;
    }

    /** When the task was bound, in milliseconds; 0 for a task not bound. */
    public synchronized long getTaskStartTime(int taskId) {
        Long time = bindTimes.get(taskId);
        return time == null ? 0 : time;
    }

    public void moveToFront(Context context, int taskId) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(taskId, 0);
    }

    /** Binds the task to the meeting or conversation id, from now. */
    public synchronized void bindTime(int taskId, long id) {
        taskOfId.put(id, taskId);
        bindTimes.put(taskId, System.currentTimeMillis());
    }

    /** Forgets every binding of a task. */
    public synchronized void resetTaskBinding() {
        taskOfId.clear();
        bindTimes.clear();
    }

    /** What brings the bound tasks forward: the floating tool panel. */
    public ToolPanelFloatingHelper getTaskStack() {
        return ToolPanelFloatingHelper.Companion.getINSTANT();
    }
}

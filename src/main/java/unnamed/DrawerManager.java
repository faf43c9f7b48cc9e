package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tasks that apps opened from the drawer run in, over the main screen's task: which tasks are
 * drawer tasks, the bottom activity of each, and which one is open now.
 */
public class DrawerManager {

    public static final DrawerManager manager = new DrawerManager();

    private static int mainTaskId;
    private static int currentTaskId;
    /** Drawer tasks in the order they were opened. */
    private static final List<Integer> taskIds = new ArrayList<>();
    /** The drawer task each app (by its report id) was opened in. */
    private static final Map<Long, Integer> reportTasks = new java.util.LinkedHashMap<>();
    /** The first activity recorded in each drawer task. */
    private static final Map<Integer, String> bottomActivities = new HashMap<>();

    /** The task of the main screen, that drawers open over. */
    public static synchronized void recordMainTaskId(int taskId) {
        mainTaskId = taskId;
    }

    /** The app appId was opened from the drawer in the task taskId: the task is a drawer task and the open one. */
    public static synchronized void recordDrawerActivityReportId(long appId, int taskId) {
        if (taskId == mainTaskId) {
            return;
        }
        if (!taskIds.contains(taskId)) {
            taskIds.add(taskId);
        }
        reportTasks.remove(appId);
        reportTasks.put(appId, taskId);
        currentTaskId = taskId;
    }

    /** An activity starts in a drawer task: the first one there is the task's bottom. */
    public static synchronized void checkAndRecordDrawerActivity(Class<? extends Activity> activityClass, int taskId) {
        if (activityClass != null && taskIds.contains(taskId) && !bottomActivities.containsKey(taskId)) {
            bottomActivities.put(taskId, activityClass.getName());
        }
    }

    public static synchronized boolean inTaskList(int taskId) {
        return taskIds.contains(taskId);
    }

    /** The drawer task the app of this report id was opened in, while it is one; 0 for none. */
    public static synchronized int findTaskId(long reportId) {
        Integer taskId = reportTasks.get(reportId);
        return taskId != null && taskIds.contains(taskId) ? taskId : 0;
    }

    /** The report ids of the apps opened from the drawer, the latest first. */
    public List<Long> getRecentIds() {
        synchronized (DrawerManager.class) {
            List<Long> ids = new ArrayList<>(reportTasks.keySet());
            java.util.Collections.reverse(ids);
            return ids;
        }
    }

    public static synchronized boolean isCurrentDrawerTask(int taskId) {
        return taskId != 0 && taskId == currentTaskId && taskIds.contains(taskId);
    }

    /** True when the activity is the bottom one of its drawer task (going back from it leaves the task). */
    public static synchronized boolean isDrawerBottom(Activity activity) {
        return activity != null && activity.getClass().getName().equals(bottomActivities.get(activity.getTaskId()));
    }

    /**
     * Going back from the bottom activity of a drawer task: the task is forgotten and goes behind,
     * so the task under it (the main screen's) comes back.
     */
    public static void preTaskActivityBack(Activity activity) {
        if (!isDrawerBottom(activity)) {
            return;
        }
        int taskId = activity.getTaskId();
        synchronized (DrawerManager.class) {
            taskIds.remove(Integer.valueOf(taskId));
            bottomActivities.remove(taskId);
            if (currentTaskId == taskId) {
                currentTaskId = taskIds.isEmpty() ? 0 : taskIds.get(taskIds.size() - 1);
            }
        }
        activity.moveTaskToBack(true);
    }
}

package com.tencent.wework.launch.multitask;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import java.util.List;
import unnamed.TaskStackInfo;

/**
 * Tells which of the app's tasks an activity runs in.
 */
public class MultiTaskInterceptor {
    private final Context context;

    private MultiTaskInterceptor(Context context) {
        this.context = context;
    }

    public static MultiTaskInterceptor getInstance(Context context) {
        return new MultiTaskInterceptor(context);
    }

    /**
     * The task of the activity, or null when the context is not an activity or the system does
     * not list its task.
     */
    public TaskStackInfo.TaskInfo getTaskInfo() {
        if (!(context instanceof Activity)) {
            return null;
        }
        int taskId = ((Activity) context).getTaskId();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.taskId == taskId) {
                String tag = info.baseIntent != null && info.baseIntent.getComponent() != null
                        ? info.baseIntent.getComponent().getClassName() : "";
                return new TaskStackInfo.TaskInfo(taskId, tag);
            }
        }
        return null;
    }
}

package unnamed;

/**
 * The app's tasks as the recent-apps list shows them.
 */
public class TaskStackInfo {

    /**
     * One task: its system id and its tag, the class name of the activity the task was started
     * with.
     */
    public static class TaskInfo {
        public int taskId;
        public String taskTag;

        public TaskInfo(int taskId, String taskTag) {
            this.taskId = taskId;
            this.taskTag = taskTag;
        }
    }
}

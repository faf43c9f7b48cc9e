package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Work held back while the app was away, run when the app is back with a signed-in user. */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private final List<Runnable> pending = new ArrayList<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void flush() {
        List<Runnable> tasks;
        synchronized (pending) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}

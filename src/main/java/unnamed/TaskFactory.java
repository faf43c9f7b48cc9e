package unnamed;

/** A flow that makes a task (a menu entry) for the caller's params. */
public interface TaskFactory<S> {

    FlowTask<S> createTask(TaskParams<S> taskParams);
}

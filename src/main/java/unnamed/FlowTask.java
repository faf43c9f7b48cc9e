package unnamed;

/**
 * A menu entry that runs a flow: each run makes a new state, lets the params fill it in, and
 * executes it through the flow's launcher with the params' callback.
 */
public abstract class FlowTask<S> {

    private final StateFactory<S> stateFactory;
    private final TaskParams<S> taskParams;
    private final Launcher<S, ?> launcher;

    protected FlowTask(final StateFactory<S> stateFactory, final TaskParams<S> taskParams, final Launcher<S, ?> launcher) {
        this.stateFactory = stateFactory;
        this.taskParams = taskParams;
        this.launcher = launcher;
    }

    public abstract boolean isEnabled();

    public abstract int getIcon();

    public abstract int getItemId();

    public abstract String getTitle();

    @SuppressWarnings("unchecked")
    public void execute() {
        final FlowState state = stateFactory.createState();
        state.launcher = launcher;
        taskParams.onCreateState((S) state);
        state.execute(taskParams.callback);
    }
}

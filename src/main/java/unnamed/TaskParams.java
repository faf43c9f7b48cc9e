package unnamed;

/** What a caller gives a flow's task: how each new state is filled in, and where its outcome goes. */
public abstract class TaskParams<S> {

    final FlowResultCallback<?> callback;

    protected TaskParams(final FlowResultCallback<?> callback) {
        this.callback = callback;
    }

    /** Fills in a new state (its activity, request code, extra parameter) before it runs. */
    protected abstract void onCreateState(S state);
}

package unnamed;

/**
 * The state of one run of a flow, filled in by the caller before it runs; execute hands it to the
 * flow's launcher. P is the type of the state's extra parameter, which the subclass holds.
 */
public abstract class FlowState<S extends FlowState<S, P>, P> {

    Launcher launcher;

    @SuppressWarnings("unchecked")
    public void execute(final FlowResultCallback callback) {
        launcher.launch(this, callback);
    }
}

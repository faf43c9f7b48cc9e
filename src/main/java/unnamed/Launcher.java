package unnamed;

/**
 * Carries out the step of a flow that leaves the app for a while (an activity started for its
 * result): launch starts it for the flow's state, and the step's outcome reaches the callback
 * (onStart, then onComplete with the result R, onCancel, or onError).
 */
public interface Launcher<S, R> {

    void launch(S state, FlowResultCallback<R> callback);
}

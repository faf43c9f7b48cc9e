package unnamed;

/** Makes a new state for each run of a flow. */
public interface StateFactory<S> {

    FlowState createState();
}

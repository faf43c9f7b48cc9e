package unnamed;

/** Sets up a picker's params when its source is chosen (and sends them to open the picker). */
public interface ParamsCallback<P> {
    void configure(P params);
}

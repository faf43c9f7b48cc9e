package unnamed;

/** A source of values that a subscriber receives (Reactive Streams' Publisher). */
public interface hix<T> {

    void subscribe(hiv<? super T> subscriber);
}

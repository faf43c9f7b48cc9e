package unnamed;

/** Takes a value (RxJava's Consumer). */
public interface hju<T> {

    void accept(T value) throws Exception;
}

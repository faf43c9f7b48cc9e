package unnamed;

/** A function of one value (RxJava's Function). */
public interface hjv<T, R> {

    R apply(T value) throws Exception;
}

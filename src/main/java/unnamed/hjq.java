package unnamed;

/** A function of two values (RxJava's BiFunction). */
public interface hjq<T1, T2, R> {

    R apply(T1 first, T2 second) throws Exception;
}

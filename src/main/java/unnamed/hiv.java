package unnamed;

/**
 * What a source pushes its values into: each value, then the end or an error (RxJava's
 * emitter). After the end or an error it takes nothing more.
 */
public interface hiv<T> {

    void onNext(T value);

    void onComplete();

    void onError(Throwable error);
}

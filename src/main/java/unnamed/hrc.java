package unnamed;

/** A function of one argument (Kotlin's one-parameter function type). */
public interface hrc<P1, R> {

    R invoke(P1 p1);
}

package unnamed;

/** A function of one argument (Kotlin's one-parameter function type); the one-value function ResultCallback5 under its other name. */
public interface hrc<P1, R> extends ResultCallback5<P1, R> {

    R invoke(P1 p1);
}

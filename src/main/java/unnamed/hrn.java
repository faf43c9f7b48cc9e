package unnamed;

/** A function of two arguments (Kotlin's two-parameter function type). */
public interface hrn<P1, P2, R> {

    R invoke(P1 p1, P2 p2);
}

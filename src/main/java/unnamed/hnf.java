package unnamed;

/**
 * The result type of a function that returns nothing (Kotlin's unit type), as the second type
 * argument of {@link hrc} and the third of {@link hrn}. Nothing makes one: such a function
 * returns null.
 */
public final class hnf {

    private hnf() {
    }
}

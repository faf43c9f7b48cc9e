package unnamed;

/**
 * The extra last parameter that tells a synthetic constructor apart from the one written in the
 * source (Kotlin's default-constructor marker). Callers pass null; nothing makes one.
 */
public final class hsm {

    private hsm() {
    }
}

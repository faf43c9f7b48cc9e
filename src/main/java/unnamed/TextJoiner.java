package unnamed;

import com.google.common.base.Joiner;

/**
 * Joins values into one text with a separator.
 */
public final class TextJoiner {
    private final Joiner joiner;

    private TextJoiner(Joiner joiner) {
        this.joiner = joiner;
    }

    public static TextJoiner on(String separator) {
        return new TextJoiner(Joiner.on(separator));
    }

    public String join(Object first, Object second, Object... rest) {
        return joiner.join(first, second, rest);
    }
}

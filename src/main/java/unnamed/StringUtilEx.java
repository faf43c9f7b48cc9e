package unnamed;

import com.google.common.base.Joiner;

public class StringUtilEx {
    /**
     * A joiner that puts separator between the parts: withSeparator("_").join("a", 1) is "a_1".
     */
    public static Joiner withSeparator(String separator) {
        return Joiner.on(separator).useForNull("null");
    }
}

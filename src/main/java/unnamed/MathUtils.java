package unnamed;

public class MathUtils {
    /**
     * True when any bit of mask is set in flags.
     */
    public static boolean hasBit(int flags, int mask) {
        return (flags & mask) != 0;
    }
}

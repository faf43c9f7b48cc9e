package unnamed;

public class FlagUtil {
    public static boolean isStateZeroOr15(int i) {
        return i == 0 || 15 == i;
    }

    /**
     * True if either bit 4 or bit 8 is set.
     */
    public static boolean hasFlag12(int i) {
        return (i & 12) != 0;
    }

    public static boolean hasFlag8(int i) {
        return (i & 8) != 0;
    }

    public static boolean isNotSupported() {
        return false;
    }

    /** Whether voice calls can be made from conversations: this build has them. */
    public static boolean isVoiceCallEnabled() {
        return true;
    }
}

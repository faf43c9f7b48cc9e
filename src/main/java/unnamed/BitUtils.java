/*
 * Combines int flag words with plain bitwise operations, and checks its masks and flags for
 * consistency when the class loads. The static block first fills the integer sets. It then asserts
 * that the mask groups don't overlap and that each listed flag lies inside its mask, so a bad
 * constant stops class initialisation with an IllegalStateException. mapTypeToCode and
 * mapSceneToFlag turn codes into bits. The wrapper methods near the end forward to the tagged or
 * labeled add/remove pairs or to hasAnyFlag.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class BitUtils {
    /**
     * Template for toHexString: "0x" followed by eight zeros, a prefix of which pads a hex digit
     * string to ten characters.
     */
    private static final char[] zeroPadChars = "0x00000000".toCharArray();

    /**
     * Public and not final, like the other sets. REJECT_REASONS, BUSY_REASONS and TIMEOUT_REASONS
     * hold references to these same set objects, so adding to one shows in the other. Reassigning
     * a group field leaves the constant on the old set.
     */
    public static Set<Integer> groupOne = new HashSet();

    public static Set<Integer> groupThree;

    public static Set<Integer> groupTwo;

    public static Set<Integer> groupEleven;

    public static Set<Integer> groupTwelve;

    public static Set<Integer> group1002;

    public static Set<Integer> group1003;

    static {
        // Static initialisers run in text order, so these sets exist and are filled before the
        // REJECT_REASONS, BUSY_REASONS and TIMEOUT_REASONS fields further down copy their
        // references.
        BitUtils.groupOne.add(1);
        BitUtils.groupThree = new HashSet();
        BitUtils.groupThree.add(3);
        BitUtils.groupThree.add(4);
        BitUtils.groupThree.add(5);
        BitUtils.groupThree.add(6);
        BitUtils.groupThree.add(8);
        BitUtils.groupThree.add(10);
        BitUtils.groupThree.add(13);
        BitUtils.groupTwo = new HashSet();
        BitUtils.groupTwo.add(2);
        BitUtils.groupTwo.add(7);
        BitUtils.groupTwo.add(9);
        BitUtils.groupTwo.add(10002);
        BitUtils.groupEleven = new HashSet();
        BitUtils.groupEleven.add(11);
        BitUtils.groupTwelve = new HashSet();
        BitUtils.groupTwelve.add(12);
        BitUtils.groupTwelve.add(1004);

        BitUtils.group1002 = new HashSet();
        BitUtils.group1002.add(1002);
        BitUtils.group1003 = new HashSet();
        BitUtils.group1003.add(1003);

        // 255 covers bits 0-7 and 65280 covers bits 8-15, so this pair passes. A throw anywhere in
        // this block surfaces as an ExceptionInInitializerError when the class is first used.
        BitUtils.checkMasksDisjoint(255, 65280);

        // Each single bit from 1 to 128 must fall inside the low byte, and each from 256 to 32768
        // inside 65280.
        BitUtils.checkFlagInMask(1, 255);
        BitUtils.checkFlagInMask(2, 255);
        BitUtils.checkFlagInMask(4, 255);
        BitUtils.checkFlagInMask(8, 255);
        BitUtils.checkFlagInMask(16, 255);
        BitUtils.checkFlagInMask(32, 255);
        BitUtils.checkFlagInMask(64, 255);
        BitUtils.checkFlagInMask(128, 255);
        BitUtils.checkFlagInMask(256, 65280);
        BitUtils.checkFlagInMask(512, 65280);
        BitUtils.checkFlagInMask(1024, 65280);
        BitUtils.checkFlagInMask(2048, 65280);
        BitUtils.checkFlagInMask(4096, 65280);
        BitUtils.checkFlagInMask(8192, 65280);
        BitUtils.checkFlagInMask(16384, 65280);
        BitUtils.checkFlagInMask(32768, 65280);

        // Four groups: 0xF0000000, 0x0FF00000, the low 16 bits and 0x000F0000. OR-ed together they
        // give 0xFFFFFFFF, so every bit belongs to exactly one group.
        BitUtils.checkMasksDisjoint(-268435456, 267386880, 65535, 983040);

        // These values are multi-bit codes in the top nibble, such as 805306368 (0x30000000), not
        // single bits. 0 passes because 0 & mask equals 0.
        BitUtils.checkFlagInMask(0, -268435456);
        BitUtils.checkFlagInMask(268435456, -268435456);
        BitUtils.checkFlagInMask(536870912, -268435456);
        BitUtils.checkFlagInMask(536870912, -268435456);
        BitUtils.checkFlagInMask(0, -268435456);
        BitUtils.checkFlagInMask(805306368, -268435456);
        BitUtils.checkFlagInMask(268435456, -268435456);
        BitUtils.checkFlagInMask(1073741824, -268435456);
        BitUtils.checkFlagInMask(Integer.MIN_VALUE, -268435456);

        // 1048576 (0x00100000) is the lowest bit of 267386880 (0x0FF00000); the others are higher
        // bits of the same group.
        BitUtils.checkFlagInMask(16777216, 267386880);
        BitUtils.checkFlagInMask(33554432, 267386880);
        BitUtils.checkFlagInMask(67108864, 267386880);
        BitUtils.checkFlagInMask(134217728, 267386880);
        BitUtils.checkFlagInMask(1048576, 267386880);

        BitUtils.checkFlagInMask(0, 65535);
        BitUtils.checkFlagInMask(1, 65535);
        BitUtils.checkFlagInMask(2, 65535);
        BitUtils.checkFlagInMask(4, 65535);
        BitUtils.checkFlagInMask(8, 65535);
        BitUtils.checkFlagInMask(16, 65535);
        BitUtils.checkFlagInMask(32, 65535);
        BitUtils.checkFlagInMask(64, 65535);
        BitUtils.checkFlagInMask(128, 65535);
        BitUtils.checkFlagInMask(256, 65535);
        // 61440 is 0xF000, the top nibble of the low 16 bits; the next four calls check that
        // nibble's single bits against it.
        BitUtils.checkFlagInMask(61440, 65535);
        BitUtils.checkFlagInMask(4096, 61440);
        BitUtils.checkFlagInMask(8192, 61440);
        BitUtils.checkFlagInMask(16384, 61440);
        BitUtils.checkFlagInMask(32768, 61440);

        // 65536, 131072 and 262144 are the three lowest bits of 983040 (0xF0000).
        BitUtils.checkFlagInMask(65536, 983040);
        BitUtils.checkFlagInMask(131072, 983040);
        BitUtils.checkFlagInMask(262144, 983040);
    }

    /**
     * Walks the masks left to right, OR-ing each into merge_mask. A mask that shares any bit with
     * those before it throws, with every mask printed in hex, while a zero mask is only logged and
     * skipped. Example: (255, 65280) builds 0xFF then 0xFFFF without a throw; (255, 384) fails
     * because 384 & 255 is 128.
     */
    static void checkMasksDisjoint(int... mask_args) {
        int merge_mask = 0;
        for (int i = 0; i < mask_args.length; ++i) {
            if (mask_args[i] == 0) {
                Logger2.log("VoipCallState", new Object[]{"checkMask ignore, zero-mask?"});
                continue;
            }

            if ((merge_mask & mask_args[i]) != 0) {
                throw new IllegalStateException("checkMask fail, bad mask arrays:" + maskArrayToString(mask_args));
            }

            merge_mask |= mask_args[i];
        }
    }

    /**
     * Renders masks as "[0x000000ff, 0x0000ff00]"; null gives "null" and an empty array "[]". The
     * capacity ai.length * 6 is only an initial size, and the builder grows past it.
     */
    private static String maskArrayToString(int[] ai) {
        if (ai == null) {
            return "null";
        }
        if (ai.length == 0) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder(ai.length * 6);
        sb.append('[');
        sb.append(toHexString(ai[0]));
        for (int i = 1; i < ai.length; ++i) {
            sb.append(", ");
            sb.append(toHexString(ai[i]));
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Any code other than 1, 10 and 20 maps to 0, so unknown input yields no bit.
     */
    public static int mapTypeToCode(int scene) {
        switch (scene) {
            case 1: {
                return 1;
            }
            case 20: {
                return 4;
            }
            case 10: {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Scenes 2 and 5 share 2048, and every non-zero result lies inside the 65280 mask checked at
     * load. Unknown scenes give 0, which adds or removes nothing when passed on.
     */
    public static int mapSceneToFlag(int scene) {
        switch (scene) {
            case 1: {
                return 512;
            }
            case 2: {
                return 2048;
            }
            case 5: {
                return 2048;
            }
            case 3: {
                return 4096;
            }
            case 4: {
                return 8192;
            }
        }

        return 0;
    }

    /**
     * OR keeps existing bits and sets the new ones, and adding a bit already set changes nothing,
     * e.g. 0x0201 | 0x0300 = 0x0301.
     */
    public static int addFlagsTagged(
            int current_flags,
            int flags_to_add,
            long conv_id,
            String conv_name,
            boolean silent) {
        return current_flags | flags_to_add;
    }

    /**
     * Clears exactly the bits in flags_to_remove: 0x0301 & ~0x0100 = 0x0201. Bits not currently
     * set stay clear, and removing 0 returns current_flags unchanged.
     */
    public static int removeFlagsTagged(
            int current_flags,
            int flags_to_remove,
            long conv_id,
            String conv_name,
            boolean silent) {
        return current_flags & (~flags_to_remove);
    }

    /**
     * Same OR as addFlagsTagged, taking a tag instead of a conversation id and name.
     */
    public static int addFlagsLabeled(
            int current_flags,
            int flags_to_add,
            String tag,
            boolean silent) {
        return current_flags | flags_to_add;
    }

    /**
     * True when a and b share at least one bit, and false whenever either is 0.
     */
    public static boolean intersects(
            int a,
            int b) {
        boolean result = false;

        if ((a & b) != 0) {
            result = true;
        }

        return result;
    }

    /**
     * Same clearing rule as removeFlagsTagged.
     */
    public static int removeFlagsLabeled(
            int current_flags,
            int flags_to_remove,
            String tag,
            boolean silent) {
        return current_flags & (~flags_to_remove);
    }

    /**
     * True only when every bit of check_flags is set in current_flags, and check_flags 0 gives
     * true for any current_flags. Example: current 0x0700 with check 0x0300 gives true; check
     * 0x0900 gives false because bit 0x0800 is missing.
     */
    public static boolean containsAllFlags(
            int current_flags,
            int check_flags) {
        boolean result = false;

        if (check_flags == (current_flags & check_flags)) {
            result = true;
        }

        return result;
    }

    /**
     * An any-bit test, not an all-bits test: current 0x0200 with check 0x0300 gives true, and
     * check 0 always gives false.
     */
    public static boolean hasAnyFlag(
            int current_flags,
            int check_flags) {
        boolean has_flags = false;

        if ((current_flags & check_flags) != 0) {
            has_flags = true;
        }

        return has_flags;
    }

    /**
     * Passes when every bit of a lies within b, and a = 0 always passes. Otherwise it throws with
     * both values in ten-character hex, e.g. a = 0x100 against b = 0xFF.
     */
    static void checkFlagInMask(
            int a,
            int b) {
        if ((a & b) == a) {
            return;
        }
        throw new IllegalStateException("checkFlag fail, bad flag:" + BitUtils.toHexString(a) + " mask:" + BitUtils.toHexString(b));
    }

    /**
     * Left-pads Integer.toHexString to eight digits by taking the first 10 - n characters of
     * zeroPadChars: 255 gives "ff", then "0x000000" + "ff" = "0x000000ff". Negative values already
     * have eight digits, so only "0x" is added, e.g. -268435456 gives "0xf0000000".
     */
    public static String toHexString(int i) {
        String as = Integer.toHexString(i);
        String s = String.valueOf(
                zeroPadChars,
                0,
                zeroPadChars.length - as.length());
        return "" + s + as;
    }

    /**
     * The member status as its state bit: the same mapping as mapTypeToCode (1, 10, 20 give 1, 2,
     * 4).
     */
    public static int statusToFlag(int status) {
        return mapTypeToCode(status);
    }

    /**
     * These wrappers add no logic and return what the forwarded call returns, so addFlag, setFlag
     * and set are interchangeable, as are removeFlag and unset.
     */
    public static int addMemberFlag(int current_flags, int flags_to_add, long vid, String tag, boolean silent) {
        return addFlagsTagged(current_flags, flags_to_add, vid, tag, silent);
    }

    public static int removeMemberFlag(int current_flags, int flags_to_remove, long vid, String tag, boolean silent) {
        return removeFlagsTagged(current_flags, flags_to_remove, vid, tag, silent);
    }

    public static int addFlag(int current_flags, int flags_to_add, String tag, boolean silent) {
        return addFlagsLabeled(current_flags, flags_to_add, tag, silent);
    }

    public static int setFlag(int current_flags, int flags_to_add, String tag, boolean silent) {
        return addFlagsLabeled(current_flags, flags_to_add, tag, silent);
    }

    public static int set(int current_flags, int flags_to_add, String tag, boolean silent) {
        return addFlagsLabeled(current_flags, flags_to_add, tag, silent);
    }

    public static int removeFlag(int current_flags, int flags_to_remove, String tag, boolean silent) {
        return removeFlagsLabeled(current_flags, flags_to_remove, tag, silent);
    }

    public static int unset(int current_flags, int flags_to_remove, String tag, boolean silent) {
        return removeFlagsLabeled(current_flags, flags_to_remove, tag, silent);
    }

    /**
     * True when any bit of check_flags is set (callers test "none of the mask" with !hasFlag).
     */
    public static boolean hasFlag(int current_flags, int check_flags) {
        return hasAnyFlag(current_flags, check_flags);
    }

    /**
     * Same any-bit test as hasFlag; containsAllFlags is the all-bits check.
     */
    public static boolean hasFlagSet(int current_flags, int check_flags) {
        return hasAnyFlag(current_flags, check_flags);
    }

    /** Exit reasons of a member that refused the call (the reject bit, 256). */
    public static final Set<Integer> REJECT_REASONS = groupOne;

    /** Exit reasons of a member that was busy (the busy bit, 512). */
    public static final Set<Integer> BUSY_REASONS = groupThree;

    /** Exit reasons of a member that did not answer in time (the timeout bit, 1024). */
    public static final Set<Integer> TIMEOUT_REASONS = groupTwo;
}

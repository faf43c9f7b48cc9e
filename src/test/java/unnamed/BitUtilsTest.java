package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BitUtilsTest {

    @Test
    public void hasFlagIsTrueWhenAnyBitOfTheMaskIsSet() {
        // The call screens test "none of the mask" with !hasFlag (mask 68157440 = bits 20 and 26).
        assertTrue(BitUtils.hasFlag(1 << 20, 68157440));
        assertFalse(BitUtils.hasFlag(1 << 25, 68157440));
        assertFalse(BitUtils.hasFlag(0, 0));
    }

    @Test
    public void memberFlagsAreSetAndClearedBitByBit() {
        int flags = BitUtils.addMemberFlag(0, BitUtils.statusToFlag(20), 7L, "exit", true);
        flags = BitUtils.addMemberFlag(flags, 256, 7L, "reject", false);
        assertEquals(4 | 256, flags);
        assertEquals(4, BitUtils.removeMemberFlag(flags, 256 | 512, 7L, "reject|busy", false));
        assertEquals(0, BitUtils.statusToFlag(15));
    }
}

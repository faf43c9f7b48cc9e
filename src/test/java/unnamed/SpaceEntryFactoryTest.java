package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class SpaceEntryFactoryTest {

    @Test
    public void aRecentSpaceKeepsItsPermissionOtherwiseTheGroupTypeDecides() {
        Map<Long, Integer> recent = Collections.singletonMap(7L, 3);
        assertEquals(3, SpaceEntryFactory.create(7L, 1, recent).permission);
        assertEquals(2, SpaceEntryFactory.create(8L, 1, recent).permission);
        assertEquals(1, SpaceEntryFactory.createDetailed(8L, 2, recent, 3, 0, 0, 0, 0, 0, "", "", "").permission);
        assertEquals(2, SpaceEntryFactory.createDetailed(8L, 2, null, 0, 0, 0, 0, 0, 0, "", "", "").permission);
    }
}

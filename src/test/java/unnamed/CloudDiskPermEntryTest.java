package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.logic.QyDiskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudDiskPermEntryTest {

    @Test
    public void aSpacesMembersShowWithTheirNamesAndOnlyTheManagerIsAdmin() {
        final List<CloudDiskPermEntry> entries = new ArrayList<>();
        QyDiskService.getService().GetSpaceById("s-100", (err, msg, infos) -> {
            for (CloudDiskProto.SpaceEntry member : infos[0].members.entries) {
                entries.add(CloudDiskPermEntry.create(member, false));
            }
        });

        assertEquals(2, entries.size());
        assertEquals("Lin Wei", entries.get(0).displayName);
        assertTrue(entries.get(0).isAdmin());
        assertEquals("Chen Jing", entries.get(1).displayName);
        assertFalse(entries.get(1).isAdmin());
    }

    @Test
    public void aPermissionListGoesToBytesAndBackWithItsEntries() throws Exception {
        List<CloudDiskPermEntry> entries = new ArrayList<>();
        entries.add(CloudDiskPermEntry.create(SpaceEntryFactory.create(1688850000000002L, 1, null), false));
        byte[] bytes = com.google.protobuf.nano.MessageNano.toByteArray(CloudDiskPermEntry.toCorpGroupList(entries));

        CloudDiskProto.CorpGroupList list = com.google.protobuf.nano.MessageNano.mergeFrom(new CloudDiskProto.CorpGroupList(), bytes);
        List<CloudDiskPermEntry> back = CloudDiskPermEntry.cloneList(list);

        assertEquals(1, back.size());
        assertEquals(1688850000000002L, back.get(0).getNodeData().id);
        assertTrue(back.get(0).isMember());
        assertEquals(2, back.get(0).getNodeData().permission);
    }

    @Test
    public void aDepartmentMemberOfASpaceLoadsItsNameParentAndCorp() {
        List<CloudDiskPermEntry> entries = new ArrayList<>();
        entries.add(CloudDiskPermEntry.create(SpaceEntryFactory.create(2, 2, null), false));
        final List<CloudDiskPermEntry> ready = new ArrayList<>();

        CloudDiskPermEntry.inflateList(entries, ready::addAll);

        assertEquals(1, ready.size());
        assertEquals("Sales", ready.get(0).displayName);
        assertEquals("Harbour Trading Co.", ready.get(0).job);
        assertEquals(1970325010000001L, ready.get(0).getCorpId());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudSharedFolderTest {

    private static CloudDiskInfo.CloudObjectInfo object(int type) {
        CloudDiskInfo.CloudObjectInfo info = new CloudDiskInfo.CloudObjectInfo();
        info.objectid = "c-500";
        info.type = type;
        info.spaceId = "cs-1";
        info.ownerId = 1688850000000001L;
        info.name = "Harbour contracts".getBytes();
        return info;
    }

    @Test
    public void onlyASharedFolderObjectMakesASharedFolderIdentifiedByItsObjectId() {
        CloudSharedFolder folder = CloudSharedFolder.create(object(1));

        assertEquals("Harbour contracts", folder.getName());
        assertEquals("c-500", folder.getObjectId().objectid);
        assertEquals("cs-1", folder.getObjectId().spaceId);
        assertNull(CloudSharedFolder.create(object(3)));
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudFolderTest {

    private static CloudDiskInfo.CloudObjectInfo object(String objectId, int type, String spaceId, String name) {
        CloudDiskInfo.CloudObjectInfo info = new CloudDiskInfo.CloudObjectInfo();
        info.objectid = objectId;
        info.type = type;
        info.spaceId = spaceId;
        info.name = name.getBytes();
        return info;
    }

    @Test
    public void aFolderInALoadedSharedFolderTakesItsNameAndAFailedLoadKeepsTheList() {
        final int[] completedAndError = new int[2];
        CloudFolderCache.FolderListCallback load = new CloudFolderCache.FolderListCallback();
        load.cache = CloudFolderCache.getInstance();
        load.callback = new CloudFolderCache.LoadCallback() {
            @Override
            public void onComplete() {
                completedAndError[0]++;
            }

            @Override
            public void onError(int errCode) {
                completedAndError[1] = errCode;
            }
        };
        CloudDiskTypes.ObjectListResult result = new CloudDiskTypes.ObjectListResult();
        result.objects = new CloudDiskInfo.CloudObjectInfo[]{
                object("cs-1", 1, "cs-1", "Harbour contracts"), object("f-9", 3, "cs-1", "notes.txt")};
        load.onOpCloudObjectEntryList(0, result);

        CloudFolder inShared = CloudFolder.create(object("d-2", 2, "cs-1", "2026 drafts"));
        assertEquals("Harbour contracts", inShared.getDisplayName());
        assertEquals("Elsewhere", CloudFolder.create(object("d-3", 2, "cs-2", "Elsewhere")).getDisplayName());
        assertEquals(1, load.cache.folderList.size());

        load.onOpCloudObjectEntryList(5, null);
        assertEquals(5, completedAndError[1]);
        assertEquals(1, completedAndError[0]);
        assertEquals("Harbour contracts", inShared.getDisplayName());
    }
}

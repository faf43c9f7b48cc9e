/*
 * Wraps a cloud object of type 1 as a shared folder, converting its permission entries to a list
 * at creation and caching its name on first read.
 */
package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDisk;

import java.util.List;

public class CloudSharedFolder extends CloudItem {
	private String name = "";
    /**
     * 文件夹描述
     */
    private String desc = "";

    private List<CloudDiskPermEntry> permissions;

    private CloudSharedFolder(CloudDiskInfo.CloudObjectInfo cloudInfo) {
        super(cloudInfo);
    }

    public static CloudSharedFolder create(CloudDiskInfo.CloudObjectInfo cloudInfo) {
        if (cloudInfo == null) {
            return null;
        }

        if (cloudInfo.type != 1) {
            return null;
        }

        CloudSharedFolder folder = new CloudSharedFolder(cloudInfo);

        folder.permissions = ICloudDisk.get().asList_CloudDiskPermEntry(cloudInfo.permEntries);

        return folder;
    }

    /**
     * Only a non-empty name is kept, so an empty source name is converted again on every call.
     */
    public String getName() {
        if (!StringUtil2.isEmpty(name)) {
            return name;
        }

        name = StringUtil2.toSafeString(cloudInfo.name);
        return name;
    }
}

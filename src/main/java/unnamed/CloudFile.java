/*
 * Cloud file wrapper that reads its file id through StringUtil.safeString and its size straight
 * from cloudInfo.
 */
package unnamed;

public class CloudFile extends CloudFileBase {

	public CloudFile(CloudDiskInfo.CloudObjectInfo cloudInfo) {
		super(cloudInfo);
	}

    public String getFileId() {
        return StringUtil.safeString(cloudInfo.fileid);
    }

    @Override
    public long getFileSize() {
        return cloudInfo.size;
    }
}

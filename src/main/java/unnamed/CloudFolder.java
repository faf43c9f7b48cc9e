/*
 * Wraps a cloud object as a folder for display, with accessors that fall back to 0 or an empty
 * string when no info is present. The display name prefers the cached shared folder whose objectid
 * equals this object's spaceId over the object's own name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CloudFolder extends CloudItem {
	private CloudFolder(CloudDiskInfo.CloudObjectInfo cloudInfo) {
		super(cloudInfo);
	}

	/**
	 * Only way to build a folder, since the constructor is private; null info gives null instead
	 * of a folder.
	 */
	public static CloudFolder create(CloudDiskInfo.CloudObjectInfo cloudInfo) {
		if (cloudInfo == null) {
			return null;
		}


		CloudFolder folder = new CloudFolder(cloudInfo);
		return folder;
	}

	public int getTotalCount() {
		if (cloudInfo == null) {
			return 0;
		}

		if (cloudInfo.countInfo == null) {
			return 0;
		}

		return cloudInfo.countInfo.totalcnt;
	}

	public String getDisplayName() {
		if (cloudInfo == null) {
			return "";
		}

		CloudSharedFolder sharedFolder = CloudFolderCache.getInstance().getFolder(cloudInfo.spaceId);
		if (sharedFolder == null) {
			return StringUtil.safeString(cloudInfo.name);
		}

		return sharedFolder.getName();
	}

	public String getSummary() {
		if (cloudInfo == null) {
			return "";
		}

		return "";
	}

	public List<CloudFileBase> getChildren() {
		List<CloudFileBase> result = new ArrayList<>();
		if (cloudInfo == null) {
			return result;
		}

		return result;
	}

	/**
	 * Scaled by 1000 to milliseconds, so a stored 5 becomes 5000.
	 */
	public long getCreateTime() {
		if (cloudInfo == null) {
			return 0;
		}

		return cloudInfo.createTime * 1000L;
	}

	public long getCreatorVid() {
		if (cloudInfo == null) {
			return 0;
		}

		return cloudInfo.createvid;
	}
}

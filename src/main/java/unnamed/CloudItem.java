/*
 * Base wrapper holding a cloud object's info record, with a hash code computed once from the
 * object id that ICloudDisk builds from the record's objectid, type, spaceId and ownerId.
 */
package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.foundation.model.User;

import java.util.HashMap;
import java.util.Map;

public class CloudItem {

	protected final CloudDiskInfo.CloudObjectInfo cloudInfo;
	private int cachedHash = 0;
    private Map<Long, User> userCache = new HashMap<>();

	public CloudItem(CloudDiskInfo.CloudObjectInfo cloudInfo) {
		this.cloudInfo = cloudInfo;

		CloudDiskTypes.ObjectId objectId = getObjectId();
		if (objectId != null) {
			// The id's bytes are decoded with the default charset; with no info the hash stays 0.
			String idStr = new String(CloudDiskTypes.ObjectId.toByteArray(objectId));
			cachedHash = idStr.hashCode();
		}
	}

	public CloudDiskInfo.CloudObjectInfo getCloudInfo() {
		return cloudInfo;
	}

	public CloudDiskTypes.ObjectId getObjectId() {
		if (cloudInfo == null) {
			return null;
		}

		return ICloudDisk.get().objectIdFrom(cloudInfo.objectid,
				cloudInfo.type, cloudInfo.spaceId, cloudInfo.ownerId);
	}

	@Override
	public int hashCode() {
		return cachedHash;
	}

}

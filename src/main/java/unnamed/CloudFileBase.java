/*
 * Abstract base for cloud file wrappers, reading the name through StringUtil.safeString and the
 * size straight from cloudInfo.
 */
package unnamed;

/**
 *
 * 云盘文件类型定义
 *
 */

public abstract class CloudFileBase extends CloudItem {
    public int type;

    public CloudFileBase(CloudDiskInfo.CloudObjectInfo cloudInfo) {
        super(cloudInfo);
    }

    public String getFileName() {
        return StringUtil.safeString(cloudInfo.name);
    }

    public long getFileSize() {
        return cloudInfo.size;
    }
}

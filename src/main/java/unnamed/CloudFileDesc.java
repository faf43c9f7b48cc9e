/*
 * Cloud file wrapper whose description is its size formatted by StringUtils.getFileSizeDesc.
 */
package unnamed;

public class CloudFileDesc extends CloudFileBase {
    public CloudFileDesc(CloudDiskInfo.CloudObjectInfo cloudInfo) {
        super(cloudInfo);
    }

    public String getDesc() {
        return StringUtils.getFileSizeDesc(cloudInfo.size);
    }
}

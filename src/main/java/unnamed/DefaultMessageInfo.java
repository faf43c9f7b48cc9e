/*
 * Base for message infos that gives empty defaults: not finished, no retries, no URL, mail or
 * object id, and zero size and image dimensions. Subclasses override only what their message
 * carries. The file object is routed through getCloudDiskFile.
 */
package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.foundation.model.Mail;

public abstract class DefaultMessageInfo extends FileInfo2 {

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public long getSourceSize() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public Mail getMail() {
        return null;
    }

    @Override
    public String getObjectId() {
        return null;
    }

    /**
     * Returns null here, so getFileObject is null too; a subclass that holds a cloud disk file
     * overrides this instead of getFileObject.
     */
    public ICloudDiskFile getCloudDiskFile() {
        return null;
    }

    @Override
    public Object getFileObject() {
        return getCloudDiskFile();
    }
}

package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.foundation.model.Mail;

/**
 * Default MediaInfo values: string getters return "", numeric ones 0 and object getters null.
 * Subclasses override only what they carry.
 */
public abstract class BaseMessageItem implements MediaInfo
{
    public ICloudDiskFile getCloudDiskFile() {
        return null;
    }

    @Override
    public Mail getMail() {
        return null;
    }

    @Override
    public int getLoadState() {
        return 0;
    }

    /**
     * Null unless a subclass overrides getCloudDiskFile.
     */
    @Override
    public Object getFileObject() {
        return this.getCloudDiskFile();
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public long getDisplayTime() {
        return 0L;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public String getDisplayPath() {
        return "";
    }

    @Override
    public long getDisplaySize() {
        return 0L;
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getCategory() {
        return "";
    }

    @Override
    public String getObjectId() {
        return "";
    }

    @Override
    public String getSource() {
        return "";
    }
}

/*
 * Gives every MediaInfo member a neutral default, so a subclass overrides only what its item
 * carries: null for objects, 0 for numbers, false for flags and an empty string for text. A few
 * members chain to others instead of returning a constant: getFileObject returns getCloudDiskFile,
 * getTotalSize returns getSize, which returns getFileSize, and buildEncryptPack returns
 * createEncryptPack. Overriding the inner member of a chain changes every outer one, while
 * overriding an outer member cuts it off from the inner. Both setters do nothing, so their paired
 * getters keep the default.
 */
package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.msg.api.MsgEncryptPack;

/**
 * Abstract, though it declares no abstract member, so it is only used through a subclass.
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

    @Override
    public Object getFileObject() {
        // Hands back whatever getCloudDiskFile gives, which is null by default, typed as a plain
        // Object.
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

    @Override
    public long getRemoteId() {
        return 0L;
    }

    @Override
    public long getSubId() {
        return 0L;
    }

    @Override
    public long getSenderId() {
        return 0L;
    }

    @Override
    public CharSequence getSummaryText() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getEncryptKey() {
        return "";
    }

    @Override
    public String getSessionKey() {
        return "";
    }

    @Override
    public long getModifyTime() {
        return 0L;
    }

    @Override
    public boolean isDownloadable() {
        return false;
    }

    @Override
    public boolean isPendingFlag() {
        return false;
    }

    @Override
    public int getLoadType() {
        return 0;
    }

    @Override
    public boolean isLoadSuccess() {
        // Stays false here even after setLoadSuccess(true), because that setter ignores its
        // argument; a subclass has to override both to track loading.
        return false;
    }

    public long getCreatTime() {
        return 0L;
    }

    public long getExpireTime() {
        return 0L;
    }

    public long getDuration() {
        return 0L;
    }

    public String getDownloadUrl() {
        return "";
    }

    public CharSequence getWaterMask() {
        return "";
    }

    public String getThumbPath() {
        return "";
    }

    public String getThumbUrl() {
        return "";
    }

    public long getFileSize() {
        return 0L;
    }

    public long getVideoDuration() {
        return 0L;
    }

    public long getSourceSize() {
        return 0L;
    }

    public long getEncryptSize() {
        return 0L;
    }

    public String getThumbnailUrl() {
        return "";
    }

    public String getPreviewUrl() {
        return "";
    }

    public boolean isEncrypted() {
        return false;
    }

    public MsgEncryptPack createEncryptPack() {
        return null;
    }

    /** Whether the item's content is there to be shown. */
    public boolean isReady() {
        return false;
    }

    public boolean isDownloading() {
        return false;
    }

    public String getFileUrl() {
        return "";
    }

    public CharSequence getDisplayText() {
        return "";
    }

    public String getFileName() {
        return "";
    }

    /** The whole file's size: its size unless a subclass tells them apart. */
    public long getTotalSize() {
        // With no overrides, the chain ends at getFileSize and yields 0; a subclass that overrides
        // getSize, as MessageForwardItem does, changes this result too.
        return this.getSize();
    }

    public String getSourceTitle() {
        return "";
    }

    public long getSourceId() {
        return 0L;
    }

    public String getSubtitle() {
        return "";
    }

    public String getSecondaryText() {
        return "";
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isRecallable() {
        return false;
    }

    public int getSourceType() {
        return 0;
    }

    /** The size under its other name: the file size unless a subclass tells it apart. */
    @Override
    public long getSize() {
        return this.getFileSize();
    }

    /** The encrypt pack under its other name: what createEncryptPack builds. */
    @Override
    public MsgEncryptPack buildEncryptPack() {
        // createEncryptPack returns null here, so this is null unless one of the two is
        // overridden; overriding only buildEncryptPack leaves createEncryptPack at null.
        return this.createEncryptPack();
    }

    /**
     * Ignores its argument, so isLoadSuccess keeps returning false.
     */
    @Override
    public void setLoadSuccess(boolean loadSuccess) {
    }

    /**
     * Ignores its argument, so isEnabled keeps returning false.
     */
    public void setEnabled(boolean enabled) {
    }
}

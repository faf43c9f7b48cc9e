/*
 * Holds file metadata passed in by the caller rather than read from a message. Every value comes
 * from the constructor except title, local path, availability and error code, which have setters.
 * Getters for data tied to a received message (path, url, file message, AES and auth keys, width,
 * height, uin) return null or 0.
 */
package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

public class LocalFileItemInfo extends FileInfo2 {
    private boolean available;
    private int contentType;
    private MsgEncryptPack encryptPack;
    private int fileType;
    private String fileId = null;
    private String thumbnailFileId = null;
    private String midThumbnailFileId = null;
    private long mFileSize = 0;
    private boolean isHd = false;
    private String mTitle = null;
    private String localPath = "";
    private int mErrorCode = 0;
    private long mFileEncryptSize = 0;
    private byte[] md5 = null;
    private int fromType = 0;
    {
        this.available = true;
        this.fileType = 2;
    }

    /**
     * Values are stored as given, so a null md5 or file id is kept as null.
     */
    public LocalFileItemInfo(String fileId, String thumbnailFileId, String midThumbnailFileId, long mFileSize, long mFileEncryptSize, boolean isHd, int contentType, MsgEncryptPack encryptPack, byte[] md5, int fromType) {
        this.fileId = fileId;
        this.thumbnailFileId = thumbnailFileId;
        this.midThumbnailFileId = midThumbnailFileId;
        this.mFileSize = mFileSize;
        this.mFileEncryptSize = mFileEncryptSize;
        this.isHd = isHd;
        this.contentType = contentType;
        this.encryptPack = encryptPack;
        this.md5 = md5;
        // A null pack is replaced by an empty one, so getEncryptPack never returns null.
        if (this.encryptPack == null) {
            this.encryptPack = new MsgEncryptPack();
        }
        this.fromType = fromType;
    }

    @Override
    public boolean isHd() {
        return this.isHd;
    }

    @Override
    public MsgEncryptPack getEncryptPack() {
        return this.encryptPack;
    }

    @Override
    public int getContentType() {
        return this.contentType;
    }

    @Override
    public long getUin() {
        return 0L;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getUrl3() {
        return null;
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public String getFileId() {
        return this.fileId;
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return null;
    }

    @Override
    public byte[] getMd5() {
        return this.md5;
    }

    @Override
    public String getTitle() {
        // Null until setTitle is called.
        return this.mTitle;
    }

    @Override
    public long getFileSize() {
        return this.mFileSize;
    }

    @Override
    public long getFileEncryptSize() {
        return this.mFileEncryptSize;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public int getFileType() {
        return this.fileType;
    }

    @Override
    public int getDownloadStatus() {
        return 0;
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean isAvailable() {
        return this.available;
    }

    public ICloudDiskFile getCloudDiskFile() {
        return null;
    }

    @Override
    public CharSequence getCaption() {
        return null;
    }

    @Override
    public Mail getMail() {
        return null;
    }

    @Override
    public Object getCloudFile() {
        return getCloudDiskFile();
    }

    @Override
    public String getAesKey() {
        return null;
    }

    @Override
    public String getAuthKey() {
        return null;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    @Override
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String getThumbnailFileId() {
        return this.thumbnailFileId;
    }

    @Override
    public String getMidThumbnailFileId() {
        return this.midThumbnailFileId;
    }

    @Override
    public int getFromType() {
        return this.fromType;
    }
}

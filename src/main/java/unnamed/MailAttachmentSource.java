/*
 * Adapts one attachment of a Mail to the FileInfo2 interface, keeping the mail, the protobuf
 * attachment, an index and the from and attach types given at construction. Title and sizes are
 * read from the attachment, and the title is passed through TextDecoder. getPath stays null until
 * setFilePath is called, and the local path, load flag and error code are state that callers set
 * and read back. Cloud, media and URL getters return fixed empty, zero or null values.
 */
package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

public class MailAttachmentSource extends FileInfo2 {
    /**
     * No initial value, so getLocalPath returns null until setLocalPath is called, unlike the
     * empty default in AttachInfoSource.
     */
    private String localPath;
    private Mail mail;
    /**
     * Must be non-null by the time getTitle, getFileSize or getDisplaySize run, since each reads a
     * field of it directly.
     */
    private WwMail.MailAttachment attachment = null;
    private int mIndex = 0;
    private boolean mIsLoadSuccess = true;
    /**
     * Filled only by setFilePath; getPath returns it unchanged, including null before the first
     * call.
     */
    private String mFilePath = null;
    private int mErrorCode = 0;
    private int fromType = 0;
    private int attachType = 0;

    public MailAttachmentSource(Mail mail, WwMail.MailAttachment mailAttachment, int index, int fromType, int attachType) {
        this.mail = mail;
        this.attachment = mailAttachment;
        this.mIndex = index;
        this.fromType = fromType;
        this.attachType = attachType;
    }

    @Override
    public int getContentType() {
        // Fixed content type for every mail attachment, regardless of the attachType passed to the
        // constructor.
        return 20;
    }

    @Override
    public int getFromType() {
        return this.fromType;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public Mail getMail() {
        return this.mail;
    }

    @Override
    public int getIndex() {
        return this.mIndex;
    }

    @Override
    public boolean isLoadSuccess() {
        return this.mIsLoadSuccess;
    }

    @Override
    public int getAttachType() {
        return this.attachType;
    }

    @Override
    public String getObjectId() {
        return "";
    }

    @Override
    public String getFileId() {
        return "";
    }

    @Override
    public String getTitle() {
        return TextDecoder.decode(this.attachment.name);
    }

    @Override
    public CharSequence getDescription() {
        return "";
    }

    @Override
    public long getFileSize() {
        // File size and display size both read the same attachSize field, so they always agree.
        return this.attachment.attachSize;
    }

    @Override
    public byte[] getMd5() {
        return new byte[0];
    }

    @Override
    public String getSourceUrl() {
        return "";
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return null;
    }

    @Override
    public MsgEncryptPack getEncryptPack() {
        // Built with the library's empty-pack factory, matching isEncrypted returning false.
        return MsgEncryptPack.createEmptyPack();
    }

    public ICloudDiskFile getCloudFile() {
        return null;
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
    public String getCoverUrl() {
        return "";
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public String getAuthKey() {
        return null;
    }

    @Override
    public String getAesKey() {
        return null;
    }

    @Override
    public String getPath() {
        return this.mFilePath;
    }

    @Override
    public long getDisplaySize() {
        return this.attachment.attachSize;
    }

    @Override
    public Object getCloudFileObject() {
        // Delegates to getCloudFile, which returns null here, so callers get null as well.
        return getCloudFile();
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public void setLoadSuccess(boolean isSuccess) {
        this.mIsLoadSuccess = isSuccess;
    }

    @Override
    public int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

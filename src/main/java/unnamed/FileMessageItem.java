/*
 * Presents a shared file message as a file info. The constructor keeps the source and the file
 * content taken from it, and each getter reads one of these two. When either is missing, a getter
 * falls back to "", 0 or null. getPath returns the decoded URL, and getLocalPath combines that
 * path with the decoded file name through the download helper.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

public class FileMessageItem extends FileMessageInfo {

    private FileShareMessage source;
    private WwRichmessage.FileMessage fileMessage;

    public FileMessageItem(FileShareMessage source, int fromType) {
        // The superclass gets an empty string and zeros with only fromType passed through; the
        // getters below take their data from source and fileMessage instead.
        super("", 0, 0, 0, 0, fromType);
        this.source = source;
        // A null source leaves fileMessage null as well, so every getter that reads either field
        // returns its fallback.
        if (this.source != null) {
            this.fileMessage = this.source.getFileContent();
        }
    }

    @Override
    public long getSourceSize() {
        // The source size comes from the share message itself, while getSize reads the size field
        // of the embedded file content.
        return source == null ? 0 : source.getFileSize();
    }

    @Override
    public long getSize() {
        return fileMessage == null ? 0 : fileMessage.size;
    }

    @Override
    public String getUrl() {
        return fileMessage == null ? "" : StringUtil.utf8String(fileMessage.url);
    }

    @Override
    public long getEncryptSize() {
        return fileMessage == null ? 0 : fileMessage.encryptSize;
    }

    @Override
    public String getAesKey() {
        // The AES key is the source's second auth info, not a field of the file content.
        return source == null ? "" : source.getAuthInfo2();
    }

    @Override
    public String getAuthKey() {
        return source == null ? "" : source.getAuthKey();
    }

    @Override
    public String getLocalPath() {
        // The path is built from the URL via getPath and the decoded title. For example, URL u and
        // file name "a.pdf" give the helper's download path for u and "a.pdf".
        return fileMessage == null ? "" : FileDownloadHelper.getWechatFileDownloadPath(getPath(), getTitle());
    }

    @Override
    public String getPath() {
        return getUrl();
    }

    @Override
    public String getFileId() {
        return "";
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return fileMessage;
    }

    @Override
    public int getContentType() {
        return source == null ? 0 : source.getContentType();
    }

    @Override
    public byte[] getMd5() {
        return new byte[0];
    }

    @Override
    public int getImageHeight() {
        return fileMessage == null ? 0 : fileMessage.height;
    }

    @Override
    public int getImageWidth() {
        return fileMessage == null ? 0 : fileMessage.width;
    }

    @Override
    public String getThumbnailUrl() {
        return "";
    }

    @Override
    public String getPreviewUrl() {
        return "";
    }

    @Override
    public MsgEncryptPack buildEncryptPack() {
        // Only the AES key is filled; every other field of the pack keeps its default.
        MsgEncryptPack pack = new MsgEncryptPack();
        pack.mAesKey = getAesKey();
        return pack;
    }

    @Override
    public String getTitle() {
        return fileMessage == null ? "" : StringUtil.utf8String(fileMessage.fileName);
    }

    /**
     * Intentionally empty: getLocalPath always derives the path from the URL and title, so nothing
     * set here is kept.
     */
    @Override
    public void setLocalPath(String localPath) {

    }
}

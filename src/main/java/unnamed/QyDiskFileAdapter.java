/*
 * Presents one disk file through the FileInfo2 interface so code written for message files can
 * show and open it. Size, ids, title and download path are read from the wrapped file on every
 * call. Encryption, media, thumbnail and mail fields return fixed empty or zero values, and only
 * the local path, error code and load flag are state that callers can change.
 */
package unnamed;

import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.MsgEncryptPack;
import com.tencent.wework.qydisk.api.IQyDiskFile;

public class QyDiskFileAdapter extends FileInfo2 {

  private IQyDiskFile file;
  private String localPath;
  private int fromType;
  private int mErrorCode = 0;
  /**
   * Starts true, so an adapter reports success until setLoadSuccess says otherwise.
   */
  private boolean mIsLoadSuccess = true;
  private int extraFlag;

  public QyDiskFileAdapter(final IQyDiskFile file, final int fromType, final int extraFlag) {
    this.file = file;
    this.fromType = fromType;
    this.extraFlag = extraFlag;
  }

  @Override
  public boolean isEncrypted() {
    return false;
  }

  @Override
  public MsgEncryptPack getEncryptPack() {
    return MsgEncryptPack.createEmptyPack();
  }

  @Override
  public Mail getMail() {
    return null;
  }

  @Override
  public long getDuration() {
    return 0;
  }

  @Override
  public boolean isLoadSuccess() {
    return mIsLoadSuccess;
  }

  @Override
  public int getExtraFlag() {
    return extraFlag;
  }

  /**
   * The wrapped file's size serves as both file size and total size, while the downloaded size is
   * always 0.
   */
  @Override
  public long getFileSize() {
    return file.getFileSize();
  }

  @Override
  public long getTotalSize() {
    return file.getFileSize();
  }

  @Override
  public long getDownloadedSize() {
    return 0;
  }

  @Override
  public String getThumbnailPath() {
    return "";
  }

  @Override
  public WwRichmessage.FileMessage getRichFileMessage() {
    return null;
  }

  @Override
  public CharSequence getDescription() {
    return "";
  }

  @Override
  public Object getExtraObject() {
    return null;
  }

  @Override
  public String getCoverUrl() {
    return "";
  }

  @Override
  public String getThumbUrl() {
    return "";
  }

  /**
   * Returns the wrapped disk file itself, the same object as getDiskFile.
   */
  @Override
  public Object getModel() {
    return getDiskFile();
  }

  public IQyDiskFile getDiskFile() {
    return file;
  }

  @Override
  public void setLoadSuccess(boolean isSuccess) {
    mIsLoadSuccess = isSuccess;
  }

  @Override
  public String getAesKey() {
    return null;
  }

  @Override
  public String getAuthKey() {
    return null;
  }

  @Override
  public int getContentType() {
    return 20;
  }

  @Override
  public int getErrorCode() {
    return mErrorCode;
  }

  @Override
  public String getFileId() {
    return file.getFileId();
  }

  @Override
  public int getFromType() {
    return fromType;
  }

  @Override
  public int getImageHeight() {
    return 0;
  }

  @Override
  public int getImageWidth() {
    return 0;
  }

  /**
   * Null until setLocalPath is called; getPath does not read this field.
   */
  @Override
  public String getLocalPath() {
    return localPath;
  }

  @Override
  public byte[] getMd5() {
    return new byte[0];
  }

  @Override
  public String getObjectId() {
    return file.getObjectId();
  }

  /**
   * Recomputed from object id, file name and data size on each call; it uses getDataSize, not the
   * getFileSize used for the sizes above.
   */
  @Override
  public String getPath() {
    return IFileDownload.get().getDownloadFilePath(file.getObjectId(), file.getFileName(), file.getDataSize());
  }

  @Override
  public String getTitle() {
    return file.getFileName();
  }

  @Override
  public void setErrorCode(int errorCode) {
    mErrorCode = errorCode;
  }

  @Override
  public void setLocalPath(String path) {
    localPath = path;
  }

}

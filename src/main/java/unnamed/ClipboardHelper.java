/*
 * Keeps one shared record of the last message item copied as an image or file, while the system
 * clipboard gets only a placeholder clip. copyMediaData sets a clip whose Intent carries the MIME
 * type and an empty source extra, then remembers the item. buildMediaInfo later turns that
 * remembered item into MediaData.MediaInfo for a given MIME type.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;

public class ClipboardHelper
{
  public static final String IMAGE_MIME_TYPE = "image/*";
  public static final String FILE_MIME_TYPE = "file/*";
  private static ClipboardHelper instance;
  /**
   * Last item passed to copyMediaData; null until then, and replaced on every later copy.
   */
  private BaseMessageItem2 mediaItem = null;

  /**
   * Creates the singleton lazily under the class lock, so concurrent first calls get the same
   * instance.
   */
  public static ClipboardHelper getInstance()
  {
    synchronized (ClipboardHelper.class)
    {
      if (instance == null) {
        instance = new ClipboardHelper();
      }
      return instance;
    }
  }

  public void copyMediaData(boolean isImage, BaseMessageItem2 item)
  {
    Logger2.debug("ClipboardHelper", new Object[] { "copyMediaData", Boolean.valueOf(isImage), item });
    // A null item changes neither the clipboard nor the stored item.
    if (item == null) {
      return;
    }
    ClipboardManager clipboardManager = ResourceUtils.getClipboardManager();
    Intent intent = new Intent();
    String mimeType;
    if (isImage) {
      mimeType = IMAGE_MIME_TYPE;
    } else {
      mimeType = FILE_MIME_TYPE;
    }
    intent.setType(mimeType);
    intent.putExtra(ClipExtras.EXTRA_SOURCE, "");
    String clipMimeType;
    if (isImage) {
      clipMimeType = "image/*";
    } else {
      clipMimeType = "file/*";
    }
    clipboardManager.setPrimaryClip(new ClipData("ClipboardHelper", new String[] { clipMimeType }, new ClipData.Item("", intent, null)));
    this.mediaItem = item;
  }

  public BaseMessageItem2 getMediaItem()
  {
    return this.mediaItem;
  }

  public MediaData.MediaInfo buildMediaInfo(String mimeType)
  {
    // Returns null before anything has been copied.
    if (this.mediaItem == null) {
      return null;
    }
    MediaData.MediaInfo mediaInfo = new MediaData.MediaInfo();
    mediaInfo.mimeType = mimeType;
    // compareMimeTypes accepts wildcards in the second type, so "image/png" gives media type 3 and
    // "file/pdf" gives 4. Any other type leaves mediaType unset here.
    if (ClipDescription.compareMimeTypes(mimeType, "image/*")) {
      mediaInfo.mediaType = 3;
    } else if (ClipDescription.compareMimeTypes(mimeType, "file/*")) {
      mediaInfo.mediaType = 4;
    }
    mediaInfo.contentType = this.mediaItem.getContentType();
    mediaInfo.url = this.mediaItem.getUrl();
    mediaInfo.mDesc = StringUtils.trimOrEmpty(this.mediaItem.getContent());
    mediaInfo.fileId = this.mediaItem.getFileId();
    mediaInfo.keyA = this.mediaItem.getKeyA();
    mediaInfo.keyB = this.mediaItem.getKeyB();
    mediaInfo.mFileSize = this.mediaItem.getFileSize();
    mediaInfo.mFileEncryptSize = this.mediaItem.getFileEncryptSize();
    mediaInfo.mAesKey = this.mediaItem.getAesKey();
    mediaInfo.mEncryptKey = this.mediaItem.getEncryptKey();
    mediaInfo.mRandomKey = this.mediaItem.getRandomKey();
    mediaInfo.mSessionId = this.mediaItem.getSessionId();
    return mediaInfo;
  }

  public static abstract interface ClipExtras
  {
    public static final String EXTRA_SOURCE = Constants.EXTRA_SOURCE;
  }
}

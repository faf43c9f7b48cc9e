/*
 * A value holder for one picked image or video item, with paths, file ids, size, duration and an
 * encryption pack. Instances sort by insertTime. The nested MediaInfo carries a copied message's
 * media details.
 */
package unnamed;

import com.tencent.wework.common.model.ImageEncryptPack;

/**
 * The raw Comparable means compareTo casts its argument, so comparing against anything but a
 * MediaData throws ClassCastException.
 */
public class MediaData implements Comparable {

    /**
     * New items start as not original and marked to send.
     */
    public MediaData() {
        this.isOrigin = false;
        this.isToSend = true;
    }

    public String mImagePath = null;
    public String mVideoPath;
    // 图片ID
    public String imageFileId;
    // 缩略图ID
    public String imageThumbFileId;
    public boolean isOrigin;
    public boolean isToSend;
    public int type;
    public int mImageId;
    public long mSize;
    public long mDuration;
    public long insertTime;

    public int status;
    /**
     * Each instance gets its own pack, so the field is non-null unless reassigned.
     */
    public ImageEncryptPack imageEncryptPack = new ImageEncryptPack();

    @Override
    public int compareTo(Object aNewMedia) {
        return compareInsertTime((MediaData) aNewMedia);
    }

    /**
     * Ascending by insertTime, using comparisons rather than subtraction so large long values
     * cannot overflow an int result. For example, 5 against 9 gives -1 and 9 against 9 gives 0.
     */
    public int compareInsertTime(MediaData another) {

        if (this.insertTime < another.insertTime)
            return -1;
        else if (this.insertTime > another.insertTime)
            return 1;
        else
            return 0;
    }

    /**
     * Some labels differ from the field names, for example mImageFileId prints imageFileId.
     */
    @Override
    public String toString() {
        return "MediaData{" +
                "mImagePath='" + mImagePath + '\'' +
                ", mVideoPath='" + mVideoPath + '\'' +
                ", mImageFileId='" + imageFileId + '\'' +
                ", mImageFileTumId='" + imageThumbFileId + '\'' +
                ", isOrigin=" + isOrigin +
                ", isToSend=" + isToSend +
                ", type=" + type +
                ", mImageId=" + mImageId +
                ", mSize=" + mSize +
                ", mDuration=" + mDuration +
                ", mInsertTime=" + insertTime +
                ", mImageEncryptPack=" + imageEncryptPack +
                '}';
    }
    /**
     * A copied message's media as the clipboard hands it on: mime and media type, where it is,
     * and the keys it is fetched and decrypted with.
     */
    public static class MediaInfo {
        public String mimeType;
        public int mediaType;
        public int contentType;
        public String url;
        public String mDesc;
        public String fileId;
        public byte[] keyA;
        public byte[] keyB;
        public long mFileSize;
        public long mFileEncryptSize;
        public String mAesKey;
        public byte[] mEncryptKey;
        public byte[] mRandomKey;
        public byte[] mSessionId;
    }
}

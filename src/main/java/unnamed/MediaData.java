package unnamed;

import com.tencent.wework.common.model.ImageEncryptPack;

/**
 * New items default to non-original and to-send. Ordering is by insertTime only, so items inserted
 * at the same time compare equal.
 */
public class MediaData implements Comparable {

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
    public ImageEncryptPack imageEncryptPack = new ImageEncryptPack();

    @Override
    public int compareTo(Object aNewMedia) {
        return compareInsertTime((MediaData) aNewMedia);
    }

    public int compareInsertTime(MediaData another) {

        // Compares explicitly instead of subtracting, so a long difference cannot overflow into
        // the wrong sign.
        if (this.insertTime < another.insertTime)
            return -1;
        else if (this.insertTime > another.insertTime)
            return 1;
        else
            return 0;
    }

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
}

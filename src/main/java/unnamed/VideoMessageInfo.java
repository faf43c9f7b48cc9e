/*
 * Wraps one video message and answers the file info queries from it. Ids, keys and URLs are
 * decoded from the message's byte fields. Finished state, auto-download, error code and local path
 * are mutable fields that callers set. The video id, decoded once in the constructor, decides
 * whether the thumbnail URL or the video path is the non-empty one.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;

public class VideoMessageInfo extends DefaultMessageInfo {

    private boolean finished;
    /**
     * Auto-download starts enabled until setAutoDownload turns it off.
     */
    private boolean autoDownload = true;

    private WwRichmessage.VideoMessage videoMessage;
    private String localPath = "";

    private int mErrorCode = 0;
    private int fromType;
    private int contentType;
    private String videoId = "";

    /**
     * The message must be non-null, since its video id is decoded here and most getters read it
     * without a check.
     */
    public VideoMessageInfo(WwRichmessage.VideoMessage videoMessage, int fromType, int contentType) {
        this.videoMessage = videoMessage;
        this.fromType = fromType;
        this.contentType = contentType;
        this.videoId = StringUtil.utf8String(this.videoMessage.videoId);
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void setAutoDownload(boolean auto) {
        this.autoDownload = auto;
    }

    @Override
    public String getAesKey() {
        return videoMessage != null ? StringUtil.utf8String(videoMessage.aesKey) : null;
    }

    @Override
    public String getAuthKey() {
        return videoMessage != null ? StringUtil.utf8String(videoMessage.wechatAuthKey) : null;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public long getSize() {
        return videoMessage.size;
    }

    @Override
    public long getEncryptSize() {
        // The encrypted size comes from the shared message helper applied to the whole message
        // rather than from a single field read here.
        return BaseMessageItem2.getFileEncryptSize(this.videoMessage);
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String getFileId() {
        return StringUtil.utf8String(videoMessage.videoId);
    }

    @Override
    public int getFromType() {
        return fromType;
    }

    @Override
    public int getFileType() {
        return 5;
    }

    @Override
    public boolean isPreviewable() {
        return false;
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        // With a video id, this returns the decoded thumbnail file id, so id "v1" and thumbnail id
        // "t1" give "t1". Without an id it returns "".
        return StringUtil.isNullOrEmpty(videoId) ? "" : StringUtil.utf8String(videoMessage.thumbnailFileId);
    }

    @Override
    public String getPreviewUrl() {
        return null;
    }

    @Override
    public String getVideoPath() {
        // The mirror of getThumbnailUrl: the raw video URL is returned only when there is no video
        // id. So an empty id with URL "u" gives "u", while id "v1" gives "".
        return StringUtil.isNullOrEmpty(videoId) ? StringUtil.utf8String(videoMessage.url) : "";
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public byte[] getMd5() {
        return this.videoMessage.md5;
    }

    @Override
    public MsgEncryptPack buildEncryptPack() {
        MsgEncryptPack pack = new MsgEncryptPack();
        // only content types 17 and 23 carry the aes key
        if (contentType == 17) {
            pack.mAesKey = StringUtil.utf8String(videoMessage.aesKey);
        } else if (contentType == 23) {
            pack.mAesKey = StringUtil.utf8String(videoMessage.aesKey);
        } else {
            pack.mAesKey = "";
        }
        // Session, encryption and random keys are copied for every content type; only the AES key
        // depends on the content type.
        pack.mSessionId = this.videoMessage.sessionId;
        pack.mEncryptKey = this.videoMessage.encryptKey;
        pack.mRandomKey = this.videoMessage.randomKey;
        return pack;
    }

    @Override
    public String getPath() {
        // The path is the preview image URL, not the video URL that getVideoPath returns.
        return StringUtil.utf8String(videoMessage.previewImgUrl);
    }

    @Override
    public boolean isAutoDownload() {
        return autoDownload;
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * isFinished reports whatever was last set here and is false until then.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void setErrorCode(int error) {
        this.mErrorCode = error;
    }

    @Override
    public void setLocalPath(String localPath) {
        // Stored as given and returned by getLocalPath; the path starts as "".
        this.localPath = localPath;
    }

}

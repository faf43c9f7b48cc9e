/*
 * Image message row: parseMessage copies the image's file name as title, its picture address with
 * drawable a2q, media id, thumbnail media id and md5, and sets view type 2.
 */
package unnamed;

import com.tencent.wework.foundation.model.AppMessage;

public class ImageMessageItem extends AppMessageItem {

    private String mediaId;
    private String thumbMediaId;
    private String md5;

    /**
     * Both media getters return an empty string rather than null before parseMessage runs.
     */
    @Override
    public String getMediaId() {
        return StringUtil.nullToEmpty(mediaId);
    }

    @Override
    public String getThumbMediaId() {
        return StringUtil.nullToEmpty(thumbMediaId);
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setThumbMediaId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Reads message.getInfo() without a null check; setAppMessage calls this only when info
     * exists.
     */
    protected void parseMessage(final AppMessage message) {
        setTitle(StringUtil.asString(message.getInfo().msg.image.fileName));
        setImage(StringUtil.asString(message.getInfo().msg.image.picUrl), R.drawable.a2q);
        setMediaId(StringUtil.asString(message.getInfo().msg.image.mediaId));
        setThumbMediaId(StringUtil.asString(message.getInfo().msg.image.thumbMediaId));
        setMd5(StringUtil.asString(message.getInfo().msg.image.md5));
        setViewType(2);
    }

}

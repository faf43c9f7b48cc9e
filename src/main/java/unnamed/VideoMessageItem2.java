/*
 * Video message row: parseMessage copies title, description, media id and CDN video id, and passes
 * the thumbnail media id to setImage with drawable a2q.
 */
package unnamed;

import com.tencent.wework.foundation.model.AppMessage;

/**
 * Extends TextMessageItem but replaces its parseMessage entirely, so the text content is never
 * read and the view type is 5.
 */
public class VideoMessageItem2 extends TextMessageItem {

    private String videoMediaId;
    private String cdnVideoId;
    private String videoDescription;

    @Override
    public String getVideoMediaId() {
        // Empty string rather than null before parsing.
        return StringUtil.nullToEmpty(videoMediaId);
    }

    private void setVideoMediaId(final String videoMediaId) {
        this.videoMediaId = videoMediaId;
    }

    public void setVideoDescription(final String videoDescription) {
        this.videoDescription = StringUtil.nullToEmpty(videoDescription);
    }

    private void setCdnVideoId(final String cdnVideoId) {
        this.cdnVideoId = cdnVideoId;
    }

    protected void parseMessage(final AppMessage message) {
        setTitle(StringUtil.asString(message.getInfo().msg.video.title));
        setVideoDescription(StringUtil.asString(message.getInfo().msg.video.description));
        setVideoMediaId(StringUtil.asString(message.getInfo().msg.video.mediaId));
        setCdnVideoId(StringUtil.asString(message.getInfo().msg.video.cdnVideoId));
        setImage(StringUtil.asString(message.getInfo().msg.video.thumbMediaId), R.drawable.a2q);
        setViewType(5);
    }

}

package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

/** A video an app sent: its title, description, and the ids of the video and its thumbnail. */
public class VideoAppMessage extends AppMessageItem {

    private String videoMediaId = "";
    private String thumbMediaId = "";
    private String detailText = "";

    @Override
    protected void parseMessage(final AppMessage message) {
        WwWebmsg.WebMsgContent content = message.getInfo().msg;
        if (content != null && content.video != null) {
            setTitle(BytesUtil.asString(content.video.title));
            detailText = BytesUtil.asString(content.video.description);
            videoMediaId = BytesUtil.asString(content.video.mediaId);
            thumbMediaId = BytesUtil.asString(content.video.thumbMediaId);
        }
    }

    @Override
    public String getVideoMediaId() {
        return videoMediaId;
    }

    @Override
    public String getThumbMediaId() {
        return thumbMediaId;
    }

    @Override
    public String getDetailText() {
        return detailText;
    }
}

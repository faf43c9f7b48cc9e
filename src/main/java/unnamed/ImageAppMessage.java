package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

/** A picture an app sent: its address, and the ids of the picture and its thumbnail. */
public class ImageAppMessage extends AppMessageItem {

    private String mediaId = "";
    private String thumbMediaId = "";

    @Override
    protected void parseMessage(final AppMessage message) {
        WwWebmsg.WebMsgContent content = message.getInfo().msg;
        if (content != null && content.image != null) {
            setTitle(BytesUtil.asString(content.image.fileName));
            setImageUrl(BytesUtil.asString(content.image.picUrl));
            mediaId = BytesUtil.asString(content.image.mediaId);
            thumbMediaId = BytesUtil.asString(content.image.thumbMediaId);
        }
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public String getThumbMediaId() {
        return thumbMediaId;
    }
}

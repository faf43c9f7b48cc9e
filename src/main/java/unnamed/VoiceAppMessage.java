package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

/** A voice message an app sent: its id and how long it plays (seconds). */
public class VoiceAppMessage extends AppMessageItem {

    private String voiceMediaId = "";
    private int playtime;

    @Override
    protected void parseMessage(final AppMessage message) {
        WwWebmsg.WebMsgContent content = message.getInfo().msg;
        if (content != null && content.voice != null) {
            setTitle(BytesUtil.asString(content.voice.fileName));
            voiceMediaId = BytesUtil.asString(content.voice.mediaId);
            playtime = content.voice.playtime;
        }
    }

    @Override
    public String getVoiceMediaId() {
        return voiceMediaId;
    }

    @Override
    public int getPlaytime() {
        return playtime;
    }
}

/*
 * Voice message row: parseMessage copies file name, play time and media id, and derives a
 * formatted duration shown as the detail text.
 */
package unnamed;

import com.tencent.wework.foundation.model.AppMessage;

public class VoiceMessageItem2 extends AppMessageItem {

    private int playtime;
    private String voiceMediaId;
    private String mDetail;

    @Override
    public String getDetailText() {
        return StringUtil.nullToEmpty(mDetail);
    }

    private void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    @Override
    public String getVoiceMediaId() {
        return voiceMediaId;
    }

    @Override
    public int getPlaytime() {
        return playtime;
    }

    public void setVoiceMediaId(String voiceMediaId) {
        this.voiceMediaId = voiceMediaId;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    protected void parseMessage(final AppMessage message) {
        setTitle(StringUtil.asString(message.getInfo().msg.voice.fileName));
        // Play time must be set before the next line, which formats the detail from getPlaytime.
        setPlaytime(message.getInfo().msg.voice.playtime);
        setDetail(DateFormatter.formatDuration(this.getPlaytime()));
        setVoiceMediaId(StringUtil.asString(message.getInfo().msg.voice.mediaId));
        setViewType(4);
    }

}

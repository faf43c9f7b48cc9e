/*
 * Turns one AppMessage into a list row. setAppMessage stores the message and takes the row id from
 * its msgid. It then fills image, icon, time text and receiver from the app cache, and calls the
 * subclass's parseMessage to set title, view type and media fields. The stored message's info
 * record is the shared state that the info-based getters read; each of them falls back to an
 * empty, zero or fixed value when no message is set. The media getters here return empty defaults
 * that message-kind subclasses override.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;
import com.tencent.wework.setting.api.IEnterpriseAppManagerHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AppMessageItem extends BaseListItem implements ArticleItem, Comparable {

    private int iconResource;
    private String imageUrl;
    private String receiver;
    private AppMessage appMessage;

    /**
     * Runs only from setAppMessage, after the id and cache fields are set, and only when the
     * message has info.
     */
    protected abstract void parseMessage(final AppMessage message);

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = StringUtil.nullToEmpty(imageUrl);
    }

    public void setReceiver(final CharSequence receiver) {
        this.receiver = StringUtil.nullToEmpty(receiver);
    }

    /**
     * Without cached app data, image and icon keep their earlier values, while time and receiver
     * text are still set.
     */
    private void bindCache(AppMessage message) {
        if(message != null && message.getInfo() != null) {
            final AppData data = IEnterpriseAppManagerHelper.get().getCachedData(message.getInfo().appid);
            if (data != null) {
                this.setImageUrl(data.getImage());
                this.setIconResource(data.getIconResource());
            }

            // The 1000L factor makes the multiplication long, so large send times cannot overflow
            // int; a value of 100 yields 100000.
            this.setDescription(DurationFormatter.formatTime(1000L * message.getInfo().realsendtime, false, true));
            this.setReceiver(OpenApiEngine.toDescription(appMessage.getInfo().receiver));
        }
    }

    /**
     * Returns null when no message is set, and every caller here tests for that before reading a
     * field.
     */
    private WwWebmsg.WebMsg getInfo() {
        WwWebmsg.WebMsg ret = null;
        if (appMessage != null) {
            ret = appMessage.getInfo();
        }
        return ret;
    }

    public long getAppId() {
        return this.getInfo() != null ? this.getInfo().appid : 0;
    }

    public String getMediaId() {
        return "";
    }

    public String getThumbMediaId() {
        return "";
    }

    public List<ArticleContent.MpNewsArticle> getContentList() {
        return new ArrayList<>();
    }

    public String getDetailText() {
        return "";
    }

    public String getVoiceMediaId() {
        return "";
    }

    public int getPlaytime() {
        return 0;
    }

    public String getVideoMediaId() {
        return "";
    }

    public String getFileMediaId() {
        return "";
    }

    public String getFileSize() {
        return "";
    }

    @Override
    public int compareTo(Object another) {
        return compareSendTime((AppMessageItem) another);
    }

    /**
     * The message must be stored first because getInfo, bindCache and parseMessage all read the
     * field. A null message, or one without info, leaves the id and derived fields as they were.
     */
    public final void setAppMessage(final AppMessage appMessage) {
        this.appMessage = appMessage;
        if (this.getInfo() != null) {
            this.setId(this.getInfo().msgid);
            this.bindCache(this.appMessage);
            // A parser exception is logged and not rethrown, so the item keeps the id and cache
            // fields already set.
            try {
                this.parseMessage(this.appMessage);
            } catch (Exception e) {
                Logger2.logException("EnterpriseAppManagerMessageItem", new Object[]{"setMessage", e});
            }
        }
    }

    /**
     * Returns the other send time minus this one. With this item at 100 and the other at 200 the
     * result is 100, which places the later-sent item first. A null argument counts as
     * Integer.MAX_VALUE.
     */
    public int compareSendTime(AppMessageItem item) {
        return (item != null ? item.getSendTime() : Integer.MAX_VALUE) - getSendTime();
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getMessageType() {
        return this.getInfo() == null ? 0 : this.getInfo().msgtype;
    }

    public final AppMessage getAppMessage() {
        return appMessage;
    }

    public boolean isRevoked() {
        return appMessage != null && appMessage.IsRetrived();
    }

    public void setTitle(final CharSequence text) {

        CharSequence decryptedText = text;

        if (this.getInfo() != null && this.appMessage.IsEncrypt() && !TextUtils.isEmpty(text)) {
            decryptedText =  TextUtils.concat(decryptedText);
        }

        super.setTitle(decryptedText);
    }

    public String getReceiver() {
        return StringUtil.nullToEmpty(receiver);
    }

    public long getMsgId() {
        return this.getId();
    }

    public boolean canRetrieve() {
        return appMessage != null && appMessage.CanRetrive();
    }

    public CharSequence getSenderName() {
        return this.getInfo() == null ? "" : StringUtil.asString(this.getInfo().fromname);
    }

    public int getSendTime() {
        return this.getInfo() != null ? this.getInfo().realsendtime : 0;
    }

    public String getImageUrl() {
        return StringUtil.nullToEmpty(imageUrl);
    }

    public boolean isEncrypted() {
        return appMessage != null && appMessage.IsEncrypt();
    }

    public int getEncryptType() {
        return this.getInfo() == null ? 2 : this.getInfo().encrypt;
    }

    public CharSequence getCachedTitle() {
        final AppData data = IEnterpriseAppManagerHelper.get().getCachedData(this.getAppId());
        return data == null ? "" : data.getTitle();
    }

    public long getSenderId() {
        return getInfo() == null ? 0 : getInfo().from;
    }

    @Override
    public String toString() {
        return StringUtil.join(new Object[]{"getAppId", this.getAppId(), super.toString()});
    }

}

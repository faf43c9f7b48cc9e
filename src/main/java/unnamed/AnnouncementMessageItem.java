/*
 * Wraps an announcement message. parseContent decodes AnnounceInfo and returns null instead of
 * throwing on bad bytes. buildMessageSummary copies the subject, sender, abstract, picture and
 * either the link or the id into fields, and the getters return those fields with null turned into
 * empty strings. createShareItem rebuilds the announcement as a link message item in the same
 * conversation, with the same send time.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.setting.api.IAnnouncement;

public class AnnouncementMessageItem extends BaseMessageItem2<WwAnnouncement.AnnounceInfo> {

    private String mTitle;
    private String url;
    private String senderName;
    private String abstractText;
    private String picUrl;
    private String mId;
    private int attachmentCount;

    /**
     * Builds a link message from the title, abstract, link URL and picture. It wraps that as
     * content type 13 with this item's send time and conversation id, then lets createFromMessage
     * fill the new LinkMessageItem. Call it after buildMessageSummary, because the getters read
     * fields that method sets.
     */
    public LinkMessageItem createShareItem() {

        WwRichmessage.LinkMessage linkMessage = createLinkMessage(getTitle(), getAbstractText(), getLinkUrl(), getPicUrl());
        WwMessage.Message info = new WwMessage.Message();

        info.sendTime = getSendTime();
        info.conversationId = getConversationId();
        info.contentType = 13;
        info.content = MessageNano.toByteArray(linkMessage);

        Message message = Message.NewMessage();
        message.setInfo(info);

        LinkMessageItem item = new LinkMessageItem();

        return (LinkMessageItem) BaseMessageItem2.createFromMessage(item,
                getConversation(), message);
    }

    @Override
    protected MessageNano parseContent(byte[] bytes) {
        WwAnnouncement.AnnounceInfo info;
        try {
            info = WwAnnouncement.AnnounceInfo.parseFrom(bytes);
        } catch (Exception e) {
            Logger2.warn("AnnouncementMessageItem", "parseMessage", e);
            info = null;
        }

        return info;
    }


    @Override
    protected CardModel.Card buildMessageSummary() {

        CardModel.Card summary = new CardModel.Card();

        WwAnnouncement.AnnounceInfo info = getRawMessage();
        Message message = getMessage();

        // A failed parse leaves the raw message null. The summary is then returned empty, and all
        // fields keep their earlier values.
        if (info == null || message == null) {

            Logger2.warn("AnnouncementMessageItem", "doRefreshContent message is null");
            return summary;
        }

        mTitle = StringUtil.fromBytes(getRawMessage().subject);
        // For a secret announcement, the subject is placed into the localized prefix format
        // string.
        if (IAnnouncement.get().isSecret(info.issecret)) {
            mTitle = ResourceUtils.getString(R.string.msg_secret_message_title_prefix_text, mTitle);
        }

        senderName = StringUtil.fromBytes(getRawMessage().sendername);
        abstractText = StringUtil.fromBytes(getRawMessage().abstract_);
        picUrl = StringUtil.fromBytes(getRawMessage().picUrl);

        // Only one of url and mId is set per run: an empty URL stores the announce id instead, so
        // getLinkUrl can build a link from it. Neither field is cleared, so a value from an
        // earlier run stays.
        String strUrl = StringUtil.fromBytes(getRawMessage().url);
        if (TextUtils.isEmpty(strUrl)) {
            mId = String.valueOf(getRawMessage().announceid);
        } else {
            url = strUrl;
        }

        attachmentCount = ResourceUtils.getLength(getRawMessage().attachments);


        CharSequence strSummary = getAnnouncementSummary(message.getInfo());
        summary.setSummary(strSummary);

        return summary;
    }

    @Override
    public String getTitle() {
        return StringUtil.nullToEmpty(mTitle);
    }

    @Override
    public String getSenderName() {
        return StringUtil.nullToEmpty(senderName);
    }

    @Override
    public String getAbstractText() {
        return StringUtil.nullToEmpty(abstractText);
    }

    @Override
    public String getPicUrl() {
        return StringUtil.nullToEmpty(picUrl);
    }

    @Override
    public String getAnnounceIdString() {
        String str = "";
        if (getRawMessage() != null) {
            str = String.valueOf(getRawMessage().announceid);
        }
        return str;
    }

    @Override
    public int getAttachmentCount() {
        return attachmentCount;
    }

    @Override
    public String getUrl() {
        return StringUtil.nullToEmpty(this.url);
    }

    @Override
    public boolean isSecret() {
        return IAnnouncement.get().isSecret(getRawMessage().issecret);
    }

    @Override
    public int getSecretValue() {
        return getRawMessage().issecret;
    }

    /**
     * Prefers the URL sent in the message. If that is empty, it formats one from the announce id
     * string, which getAnnounceIdString leaves empty when no raw message exists.
     */
    @Override
    public String getLinkUrl() {

        String url = getUrl();

        if (TextUtils.isEmpty(url)) {
            url = IAnnouncement.get().formatAnnouncementUrlById(getAnnounceIdString());
        }

        return StringUtil.nullToEmpty(url);
    }

    @Override
    protected int getLayoutType(boolean isGroupConversation) {

        return 50;
    }
}

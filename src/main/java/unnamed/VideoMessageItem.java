/*
 * A chat item for video messages. It parses raw bytes into a video message, and when a summary
 * card is built it copies the message's URLs, ids, sizes, keys, dimensions and duration into the
 * base item's fields and its own. The IV, auth key and secret getters read the video content,
 * while the thumbnail bytes and size getters read the raw message. The abstract text numbers
 * videos that have attachments through a counter shared on the item context.
 */
package unnamed;

import android.graphics.Point;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class VideoMessageItem extends BaseMessageItem2<WwRichmessage.VideoMessage> implements IVideoItem {
    private int previewImgSize;
    private byte[] previewImgAesKey;
    private byte[] wechatAuthKey;
    /** The video's size as text, and its length (seconds) and that length as text. */
    private String mFileSizeDesc;
    private int mVideoDuration;
    private String mDurationText;

    /**
     * Formats a duration as mm:ss, with hours added only when there are any. 75 gives "01:15",
     * 3725 gives "1:02:05", and 0 gives "00:01".
     */
    private String formatDuration(int seconds) {
        final StringBuilder builder = new StringBuilder();
        // The original value is kept because seconds is reduced to its remainder below, and the
        // zero check needs the full duration.
        final int totalSeconds = seconds;

        int h = seconds / 3600;
        seconds -= h * 3600;

        int m = seconds / 60;
        seconds -= m * 60;

        // a zero duration is shown as one second
        if (totalSeconds == 0) {
            seconds = 1;
        }

        if (h > 0) {
            builder.append(String.format("%d:", h));
        }

        builder.append(String.format("%02d:", m));
        builder.append(String.format("%02d", seconds));
        return builder.toString();
    }

    public int getPreviewImgSize() {
        return previewImgSize;
    }

    public byte[] getPreviewImgAesKey() {
        // A key never filled is returned as a new empty array, so callers can use the result
        // without a null check.
        return previewImgAesKey == null ? new byte[0] : previewImgAesKey;
    }

    public byte[] getWechatAuthKey() {
        return wechatAuthKey == null ? new byte[0] : wechatAuthKey;
    }

    /**
     * Runs from buildMessageSummary. Until it has run with a non-null message, the copied fields
     * and both preview getters keep their earlier values; a null message is logged and changes
     * nothing.
     */
    private void fillFromMessage(final WwRichmessage.VideoMessage message) {
        if (message == null) {
            Logger2.info("VideoMessageItem", "generateVideoContent", "arg is null");
            return;
        }

        String thumbUrl = StringUtils.bytesToString(message.previewImgUrl);
        // An empty URL leaves the earlier value in place rather than clearing it.
        if (!TextUtils.isEmpty(thumbUrl)) {
            setUrl(thumbUrl);
        }

        String videoUrl = StringUtils.bytesToString(message.url);
        if (!TextUtils.isEmpty(videoUrl)) {
            // The preview image URL is set as the item's URL, while the video URL is kept in
            // iconUrl.
            iconUrl = videoUrl;
        }

        thumbnailFileId = StringUtils.bytesToString(message.thumbnailFileId);
        mFileSize = message.size;
        fileId = StringUtils.bytesToString(message.videoId);
        mFileEncryptSize = message.encryptSize;
        encryptKey = message.encryptKey;
        keyData = message.randomKey;
        sessionId = message.sessionId;
        // The file name is derived from the decoded video id rather than read from the message.
        fileName = getVideoName(fileId);
        mAuthInfo = StringUtils.bytesToString(message.aesKey);
        mFileSizeDesc = StringUtils.getFileSizeDesc(mFileSize);
        // An existing Point is updated in place; a new one is created only when none exists yet.
        if (imageSize == null) {
            imageSize = new Point(message.videoWidth, message.videoHeight);
        } else {
            imageSize.x = message.videoWidth;
            imageSize.y = message.videoHeight;
        }

        mVideoDuration = message.videoDuration;
        mDurationText = formatDuration(mVideoDuration);
        md5 = message.md5;
        previewImgAesKey = message.previewImgAesKey;
        wechatAuthKey = message.wechatAuthKey;
        previewImgSize = message.previewImgSize;

        Logger2.info("VideoMessageItem", "generateVideoContent", mFileSize, imageSize, mUrl);
    }

    @Override
    public String getAbstractText(CardModel.ItemContext ctx, int index) {
        String content;
        // Without an attachment id, a fixed tag is shown and the counter is untouched. With one,
        // the shared counter is bumped first, so attachment videos are numbered 1, 2 and so on
        // across the context, followed by a fixed note.
        if (StringUtils.isEmpty(getAttachmentId())) {
            content = "<div style=\"color:#262626;\">[视频]</div>";
        } else {
            ctx.videoCount++;
            content = String.format("<div style=\"color:#262626;\">[视频%d]%s</div>", ctx.videoCount, "可在邮件附件查看");
        }
        return content;
    }

    @Override
    protected MessageNano parseContent(byte[] data) {
        MessageNano message = null;
        try {
            // Unparseable data is logged and gives null instead of throwing.
            message = WwRichmessage.VideoMessage.parseFrom(data);
        } catch (Exception e) {
            Log.w("VideoMessageItem", "parseMessage", e);
        }
        return message;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        // The message fields are filled here, so getters that depend on them only have data after
        // a summary has been built.
        fillFromMessage(getRawMessage());
        // summary text from string resources
        card.setSummary(ResourceUtils.getString(2131824544));
        return card;
    }

    @Override
    protected int getLayoutType(boolean isRead) {
        return isRead ? 10 : 11;
    }

    /** The IV of a video kept on the WeChat CDN. */
    public byte[] getFileIv() {
        // Unlike getThumbnailUrlBytes and getVideoSize, which read the raw message, these three
        // getters read the video content and return null or "" when it is absent.
        WwRichmessage.VideoMessage video = getVideoContent();
        return video == null ? null : video.fileIv;
    }

    /** The key that lets the WeChat CDN hand out the video. */
    public byte[] getAuthKey() {
        WwRichmessage.VideoMessage video = getVideoContent();
        return video == null ? null : video.wechatAuthKey;
    }

    /** The secret of a video kept on the WeChat CDN, as text. */
    public String getFileSecret() {
        WwRichmessage.VideoMessage video = getVideoContent();
        return video == null ? "" : StringUtils.toUtf8String(video.fileSecret);
    }

    /** The address of the video's preview picture, as the message carries it. */
    public byte[] getThumbnailUrlBytes() {
        WwRichmessage.VideoMessage rawMessage = getRawMessage();
        return rawMessage == null ? null : rawMessage.previewImgUrl;
    }

    public long getVideoSize() {
        WwRichmessage.VideoMessage rawMessage = getRawMessage();
        return rawMessage == null ? 0L : rawMessage.size;
    }
}

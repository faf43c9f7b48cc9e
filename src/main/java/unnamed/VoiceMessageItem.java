/*
 * A chat item for voice messages, carried as a file message. Building the summary card parses
 * nothing itself: it copies the raw message's URL, ids, sizes, keys and duration, capped at 60
 * seconds, into fields. It then starts a download of the voice file when it is not already
 * present. The summary and quoted text both show the voice label followed by the duration, and the
 * abstract text numbers voices that have attachments through a counter on the item context.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class VoiceMessageItem extends BaseMessageItem2<WwRichmessage.FileMessage> {
    /** The voice's length in seconds, at most mMaxVoiceTime (the recorder stops at 60 s). */
    private long mVoiceTime;
    private final int mMaxVoiceTime = 60;

    /**
     * Returns the decoded file name, or "" for a null message, in which case no field changes;
     * buildMessageSummary ignores the returned value.
     */
    private CharSequence fillFromMessage(final WwRichmessage.FileMessage message) {
        if (message == null) {
            Logger2.info("VoiceMessageItem", "generateVoiceContent", "arg is null");
            return "";
        }

        String voiceUrl = StringUtils.bytesToString(message.url);
        if (!TextUtils.isEmpty(voiceUrl)) {
            mUrl = voiceUrl;
        }
        mFileSize = message.size;
        fileId = StringUtils.bytesToString(message.fileId);
        mFileEncryptSize = message.encryptSize;
        encryptKey = message.encryptKey;
        keyData = message.randomKey;
        sessionId = message.sessionId;
        fileName = StringUtils.bytesToString(message.fileName);
        mAuthInfo = StringUtils.bytesToString(message.aesKey);
        // The icon is chosen from the decoded URL even when it is empty, while mUrl is only
        // replaced by a non-empty one.
        fileIconRes = UserStatHelper.getFileTypeImageResource(voiceUrl);
        // For example, a message length of 75 is stored as 60, while 12 stays 12.
        mVoiceTime = Math.min(message.voiceTime, mMaxVoiceTime);
        md5 = message.md5;

        Logger2.info("VoiceMessageItem", "generateVoiceContent", mUrl, mFileSize, mFileEncryptSize, fileId, fileName, mVoiceTime);

        return fileName;
    }

    /**
     * Reads the fields that fillFromMessage sets, so it must run after it. Without a file id it
     * does nothing. Otherwise the file id serves as both ids for the helper's download check and
     * request, and a download starts only when the helper reports the file missing.
     */
    private final void downloadIfNeeded() {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        if (!FileDownloadHelper.getInstance().isDownloaded(fileId, fileId, this.mFileSize, this.mAuthInfo)) {
            FileDownloadHelper.getInstance().downloadFile(fileId, fileId, FileCacheManager.getFileType(contentType), getEffectiveFileSize(), this.mAuthInfo,
                    encryptKey, keyData, sessionId, "", StringUtils.bytesToString(md5), null);
        }
    }

    @Override
    public CharSequence getQuotedText() {
        // For a 5-second voice, the text is the label, a space, 5 and a closing double-quote mark.
        final StringBuffer buffer = new StringBuffer();
        buffer.append(getQuotePrefix());
        buffer.append("\"");
        return buffer.toString();
    }

    @Override
    public String getAbstractText(CardModel.ItemContext ctx, int index) {
        String content;
        // Same numbering scheme as video items, but counted on the separate voice counter of the
        // context.
        if (StringUtils.isEmpty(getAttachmentId())) {
            content = "<div style=\"color:#262626;\">[语音]</div>";
        } else {
            ctx.voiceCount++;
            content = String.format("<div style=\"color:#262626;\">[语音%d]%s</div>", ctx.voiceCount, "可在邮件附件查看");
        }
        return content;
    }

    @Override
    protected MessageNano parseContent(byte[] data) {
        MessageNano message = null;
        try {
            // Unparseable data is logged and gives null instead of throwing.
            message = WwRichmessage.FileMessage.parseFrom(data);
        } catch (Exception e) {
            Log.w("VoiceMessageItem", "parseMessage", e);
        }

        return message;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        // The order matters: fields are filled first, the summary then reads the capped
        // mVoiceTime, and the download uses the file id and keys that were just set.
        fillFromMessage(getRawMessage());
        card.setSummary(formatSummary(getSummaryData()));
        downloadIfNeeded();
        return card;
    }

    /** The voice's type text and its length, that the seconds mark closes. */
    private CharSequence getQuotePrefix() {
        return ResourceUtils.getString(R.string.i6N) + " " + mVoiceTime;
    }

    /** The summary's data: the voice's length in seconds. */
    private long getSummaryData() {
        return mVoiceTime;
    }

    /** The summary: the type text and the length, e.g. [Voice] 5". */
    private CharSequence formatSummary(long seconds) {
        return ResourceUtils.getString(R.string.i6N) + " " + seconds + "\"";
    }

    @Override
    protected int getLayoutType(boolean isRead) {
        return isRead ? 3 : 9;
    }
}

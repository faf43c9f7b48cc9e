/*
 * A file message item that carries two extra image copies from the raw rich-message proto: a
 * low-definition CDN copy and a mid-size image. The CDN fields are filled only when
 * buildMessageSummary runs. Before then getCdnUrl returns null, the size and dimension getters
 * return 0, and the key and MD5 getters return an empty string. The mid-image getters instead read
 * the raw message on every call. They fall back to an empty string, 0 or an unchanged point when
 * the message, its mid image or the image's URI is absent. The share getters supply list text,
 * with the file size as subtitle.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class FileShareMessage extends FileMessageItem4 implements CdnInfoProvider, FileSource {
    /**
     * Also serves as the file key through getFileKey2, so that key is empty until
     * buildMessageSummary has run.
     */
    private String authKey;
    private String cdnAesKey;
    private String cdnMd5;
    private int cdnSize;
    private String cdnUrl;
    private int cdnWidth;
    private int cdnHeight;
    /**
     * Created on first use and then reused; getMidImageDimensions overwrites it in place instead
     * of returning a new point.
     */
    private Point midImageDimensions;


    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public String getFileKey2() {
        return getAuthKey();
    }

    @Override
    protected int getLayoutType(boolean z) {
        return z ? 115 : 116;
    }

    public int getCdnHeight() {
        return cdnHeight;
    }

    public long getMidImageSize() {
        WwRichmessage.FileMessage rawMessage = getRawMessage();
        // Returns 0 both when the mid image is absent and when its recorded size is 0, so callers
        // cannot tell the two apart.
        if (rawMessage == null || rawMessage.wechatMidImage == null || rawMessage.wechatMidImage.imgUri == null) {
            return 0;
        }
        return rawMessage.wechatMidImage.imgUri.size;
    }

    /**
     * Callers share one mutable point, so a later call changes what an earlier caller holds. With
     * no mid image the point keeps its last values, which are (0, 0) on the first call.
     */
    public Point getMidImageDimensions() {
        if (midImageDimensions == null) {
            midImageDimensions = new Point();
        }
        WwRichmessage.FileMessage message = getRawMessage();
        if (message != null && message.wechatMidImage != null) {
            midImageDimensions.set(message.wechatMidImage.width, message.wechatMidImage.height);
        }
        return midImageDimensions;
    }

    public String getMidImageUrl() {
        WwRichmessage.FileMessage message = getRawMessage();
        String url = "";
        // Each mid-image string getter follows this pattern: the result is an empty string unless
        // the whole chain of message, mid image and URI is non-null.
        if (!(message == null || message.wechatMidImage == null || message.wechatMidImage.imgUri == null)) {
            url = StringUtils.bytesToString(message.wechatMidImage.imgUri.url);
        }
        return url;
    }

    public String getMidImageAuthKey() {
        WwRichmessage.FileMessage message = getRawMessage();
        String authkey = "";
        if (!(message == null || message.wechatMidImage == null || message.wechatMidImage.imgUri == null)) {
            authkey = StringUtils.bytesToString(message.wechatMidImage.imgUri.authkey);
        }
        return authkey;
    }

    public String getMidImageAesKey() {
        WwRichmessage.FileMessage message = getRawMessage();
        String aeskey = "";
        if (!(message == null || message.wechatMidImage == null || message.wechatMidImage.imgUri == null)) {
            aeskey = StringUtils.bytesToString(message.wechatMidImage.imgUri.aeskey);
        }
        return aeskey;
    }

    public String getMidImageMd5() {
        WwRichmessage.FileMessage file = getRawMessage();
        String str = "";
        if (!(file == null || file.wechatMidImage == null || file.wechatMidImage.imgUri == null)) {
            str = StringUtils.bytesToString(file.wechatMidImage.imgUri.md5);
        }
        return str;
    }

    public int getCdnSize() {
        return cdnSize;
    }

    public int getCdnWidth() {
        return cdnWidth;
    }

    @Override
    public String getCdnUrl() {
        return cdnUrl;
    }

    @Override
    public String getCdnAesKey() {
        // Wrapped with nullToEmpty because the field is null until buildMessageSummary assigns it;
        // getCdnUrl has no such wrapper.
        return StringUtils.nullToEmpty(cdnAesKey);
    }

    @Override
    public String getAuthKey() {
        return StringUtils.nullToEmpty(authKey);
    }

    @Override
    public String getCdnMd5() {
        return StringUtils.nullToEmpty(cdnMd5);
    }

    @Override
    public boolean isDisplayable3() {
        return true;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = super.buildMessageSummary();
        // Dereferences getRawMessage() without a null check, so a raw message must be present when
        // the summary is built. The parent summary is built first and returned unchanged.
        authKey = StringUtils.bytesToString(getRawMessage().wechatAuthKey);
        cdnUrl = StringUtils.bytesToString(getRawMessage().wechatCdnLdUrl);
        cdnSize = getRawMessage().wechatCdnLdSize;
        cdnWidth = getRawMessage().wechatCdnLdWidth;
        cdnHeight = getRawMessage().wechatCdnLdHeight;
        cdnMd5 = StringUtils.bytesToString(getRawMessage().wechatCdnLdMd5);
        cdnAesKey = StringUtils.bytesToString(getRawMessage().wechatCdnLdAeskey);
        return card;
    }

    @Override
    public boolean isNameCardMessage() {
        return true;
    }

    /** The file message's extra: for a file from an approval card, the card's own file id. */
    public String getShareExtra() {
        WwRichmessage.FileMessage rawMessage = getRawMessage();
        return rawMessage == null ? "" : StringUtils.bytesToString(rawMessage.extra);
    }

    /** A shared file message names no source of its own. */
    public String getShareSourceTitle() {
        return "";
    }

    public long getShareSourceId() {
        return 0L;
    }

    /** The shared file's size, as the file lists show it under the name. */
    public String getShareSubtitle() {
        return FileUtil.getFileSizeDesc(getFileSize());
    }

    public String getShareSecondaryText() {
        return "";
    }
}

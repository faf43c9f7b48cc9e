/*
 * Message item for emotion messages. parseContent decodes the payload into an EmotionMessage, and
 * onMessageEntitySet feeds that raw message to applyEmotion, which keeps a non-null copy and looks
 * up an EmojiInfo for type 2. buildMessageSummary then copies the raw message's url, size, file
 * id, key, description and md5 into inherited item fields. It also corrects the image size,
 * creates the EmojiInfo if none exists yet, and returns the summary card. The emojiInfo field is
 * shared between applyEmotion, setEmojiInfo and buildMessageSummary, and isLoaded passes the
 * collect flag from applyEmotion on to the factory call.
 */
package unnamed;

import android.graphics.Point;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.views.MessageListDynamicExpressionBaseItemView;

public class DynamicExpressionMessageItem extends BaseMessageItem2<WwRichmessage.EmotionMessage> {
    /**
     * Set by applyEmotion and never null afterwards, because null data is replaced by an empty
     * EmotionMessage. It stays null before the first call.
     */
    private WwRichmessage.EmotionMessage message;

    /**
     * Filled by the type-2 lookup in applyEmotion, by setEmojiInfo, or lazily in
     * buildMessageSummary when still null.
     */
    private EmojiInfo emojiInfo;

    /**
     * Source type 1 shows the message's own description inside the link text; any other source
     * type shows the generic expression label. The result is empty until applyEmotion has run.
     */
    @Override
    public String getAbstractText(CardModel.ItemContext itemContext, int maxLength) {
        String abstractText = "";
        if (getEmotionMessage() != null) {
            final int srcType = this.getEmotionMessage().sourceType;
            if (srcType == 1) {
                abstractText = ResourceUtils.getString(
                        R.string.chat_session_abstract_link
                        , ResourceUtils.getString(R.string.chat_session_abstract_encoded_link, StringUtils.safeString(getEmotionMessage().description))
                );
            } else {
                abstractText = ResourceUtils.getString(
                        R.string.chat_session_abstract_link
                        , ResourceUtils.getString(R.string.chat_session_abstract_encoded_link, ResourceUtils.getString(R.string.chat_session_abstract_expression))
                );
            }
        }
        return abstractText;
    }

    /**
     * Only type 2 triggers a lookup; other types keep whatever emojiInfo was already set. When an
     * EmojiInfo exists, the message's size and source fields are copied into it; otherwise the
     * identifying fields are logged.
     */
    @Override
    public void applyEmotion(final WwRichmessage.EmotionMessage data, boolean isHotMessage, final boolean isFromCollect) {
        this.message = data == null ? new WwRichmessage.EmotionMessage() : data;

        if (message.type == 2) {
            this.emojiInfo = ActivityStack.getInstance().findEmojiInfo(this.message);
        }

        if (emojiInfo == null) {
            Logger2.warn("DynamicExpressionMessageItem", "setEmojiContent", message.type, StringUtils.safeString(message.groupId), StringUtils.safeString(message.md5), StringUtils.safeString(message.url), "isFromCollect", isFromCollect);
        } else {
            this.emojiInfo.setImageHeight(message.height);
            this.emojiInfo.setImageWidth(message.width);
            this.emojiInfo.setFromDesc(StringUtils.safeString(message.fromDes));
            this.emojiInfo.setFromUrl(StringUtils.safeString(message.fromUrl));
        }
        // Read later by buildMessageSummary when it creates a missing EmojiInfo.
        this.isLoaded = isFromCollect;
    }


    /**
     * isSourceForwardable returns true for any source type, so this is always true.
     */
    public boolean isForwardable() {
        return isSourceForwardable(getSourceType());
    }


    /**
     * False only for a null emojiInfo; true for any other.
     */
    public static boolean isEmojiForwardable(EmojiInfo emojiInfo) {
        boolean forwardable = false;
        if (emojiInfo != null) {
            forwardable = isSourceForwardable(emojiInfo.getSourceType());
        }
        return forwardable;
    }

    public static boolean isSourceForwardable(int sourceType) {
        return true;
    }


    /**
     * False only for a null emojiInfo; true for any other, since isSourceCollectable accepts every
     * source type.
     */
    public static boolean isEmojiCollectable(EmojiInfo emojiInfo) {
        boolean forwardable = false;
        if (emojiInfo != null) {
            forwardable = isSourceCollectable(emojiInfo.getSourceType());
        }
        return forwardable;
    }

    public static boolean isSourceCollectable(int sourceType) {
        return true;
    }

    @Override
    protected void onMessageEntitySet() {
        applyEmotion(getRawMessage(), false, false);
    }

    @Override
    public WwRichmessage.EmotionMessage getEmotionMessage() {
        return message;
    }

    @Override
    protected MessageNano parseContent(byte[] orginalData) {
        WwRichmessage.EmotionMessage message = null;
        try {
            message = WwRichmessage.EmotionMessage.parseFrom(orginalData);
        } catch (Exception e) {
            Logger2.debug("DynamicExpressionMessageItem", "parseMessage", e);
        }
        return message;
    }

    @Override
    public EmojiInfo getEmojiInfo() {
        return emojiInfo;
    }

    @Override
    public void setEmojiInfo(EmojiInfo emojiInfo) {
        this.emojiInfo = emojiInfo;
    }

    public int getSourceType() {
        // 0 when no raw message is present.
        return getRawMessage() != null ? getRawMessage().sourceType : 0;
    }

    @Override
    public boolean isDisplayable3() {
        return isSourceCollectable(getSourceType());
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();
        // Without a raw message, an empty card is returned and no item fields change.
        if (getRawMessage() == null) {
            Logger2.debug("DynamicExpressionMessageItem", "doRefreshContent entity is null");
            return card;
        }
        final WwRichmessage.EmotionMessage rawMessage = getRawMessage();
        String url = StringUtils.safeString(rawMessage.url);
        // An empty url keeps the previously stored mUrl instead of clearing it.
        if (!TextUtils.isEmpty(url)) {
            this.mUrl = url;
        }
        this.mFileSize = rawMessage.size;
        this.fileId = StringUtils.safeString(rawMessage.fileId);
        this.mAuthInfo = StringUtils.safeString(rawMessage.aesKey);
        this.content = StringUtils.safeString(rawMessage.description);
        // An empty description is replaced by the bracketed localize_0023 text, so content is
        // never empty.
        if (this.content.equals("")) {
            this.content = "[" + ResourceUtils.getString(R.string.localize_0023) + "]";

        }
        this.extraContent = StringUtils.safeString(rawMessage.md5);
        this.description = StringUtils.decodeString(rawMessage.description);

        // The existing Point is reused when present, so its values are overwritten in place.
        if (imageSize == null) {
            imageSize = new Point(rawMessage.width, rawMessage.height);
        } else {
            imageSize.x = rawMessage.width;
            imageSize.y = rawMessage.height;
        }
        // A width or height of zero or below falls back to the view's default size; for example,
        // width 0 becomes DEFAULT_WIDTH while a valid height is kept.
        if (imageSize.x <= 0) {
            Logger2.warn("DynamicExpressionMessageItem", "doRefreshContent mPicSize.x", imageSize.x);
            imageSize.x = MessageListDynamicExpressionBaseItemView.DEFAULT_WIDTH;
        }
        if (imageSize.y <= 0) {
            Logger2.warn("DynamicExpressionMessageItem", "doRefreshContent mPicSize.y", imageSize.y);
            imageSize.y = MessageListDynamicExpressionBaseItemView.DEFAULT_HEIGHT;
        }
        // An EmojiInfo is created only when none exists, using the isLoaded flag from the last
        // applyEmotion.
        if (emojiInfo == null) {
            ActivityStack.getDefault();
            emojiInfo = EmojiInfoFactory.create(rawMessage, this.isLoaded);
        }
        emojiInfo.setImageWidth(imageSize.x);
        emojiInfo.setImageHeight(imageSize.y);
        // A new Point is passed, so later edits to imageSize do not change the size handed over
        // here.
        setImageSize(new Point(imageSize.x, imageSize.y));

        final String content = StringUtils.decodeString(getRawMessage().description);
        // An empty decoded description falls back to the generic expression label in the same
        // last-line format.
        card.setSummary(TextUtils.isEmpty(content) ? ResourceUtils.format(ResourceUtils.getString(R.string.chat_session_last_line_common, ResourceUtils.getString(R.string.chat_session_abstract_expression)), new Object[0]) : ResourceUtils.getString(R.string.chat_session_last_line_common, content));

        emojiInfo.setFromDesc(StringUtils.safeString(rawMessage.fromDes));
        emojiInfo.setFromUrl(StringUtils.safeString(rawMessage.fromUrl));
        return card;
    }

    @Override
    public boolean isNameCardMessage() {
        return true;
    }

    @Override
    protected int getLayoutType(boolean isGroup) {
        return isGroupConversation2() ? 34 : 33;
    }

}

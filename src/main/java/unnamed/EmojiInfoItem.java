/*
 * Wraps an emoji record as a custom expression item. Factories build it from the default emoji
 * held by the activity stack, or as a loading placeholder.
 */
package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

public class EmojiInfoItem extends ExpressionManager.CustomExpressionItem {
    private static final String TAG = "fyh";
    private boolean mIsLoading = false;

    public EmojiInfoItem(EmojiInfo emojiInfo) {
        super(emojiInfo);
    }

    public static EmojiInfoItem createDefault() {
        return new EmojiInfoItem(ActivityStack.getInstance().getDefaultEmoji());
    }

    public static EmojiInfoItem createLoading() {
        // The placeholder holds an empty record and is flagged as loading.
        EmojiInfoItem emojiInfoItem = new EmojiInfoItem(new EmojiInfo());
        emojiInfoItem.setLoading(true);
        return emojiInfoItem;
    }

    private void setLoading(boolean loading) {
        this.mIsLoading = loading;
    }
}

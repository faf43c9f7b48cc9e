package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** Hears whether an expression went into the user's collection: the error code and the expression. */
public interface SendCallback {
    void onResult(boolean success, int errorCode, EmojiInfo emojiInfo);
}

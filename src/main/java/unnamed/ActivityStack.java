package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.api.ILaunch;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom expressions of the signed-in user, one EmojiInfo per md5, dropped at logout; and the
 * activity on top.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final Map<String, EmojiInfo> mEmojis = new HashMap<>();
    private EmojiInfo mDefaultEmoji;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static ActivityStack getDefault() {
        return INSTANCE;
    }

    public static Activity getTopActivity() {
        return ILaunch.get().getTopActivity();
    }

    /** The first item of the custom expression panel: the button that adds an expression. */
    public synchronized EmojiInfo getDefaultEmoji() {
        if (mDefaultEmoji == null) {
            mDefaultEmoji = new EmojiInfo();
            mDefaultEmoji.setType(EmojiInfo.TYPE_ADD_ICON);
        }
        return mDefaultEmoji;
    }

    /** The EmojiInfo of the message's expression (by md5), made on first sight; null without md5. */
    public synchronized EmojiInfo findEmojiInfo(WwRichmessage.EmotionMessage message) {
        String md5 = message.md5 == null ? "" : new String(message.md5);
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        EmojiInfo info = mEmojis.get(md5);
        if (info == null) {
            info = new EmojiInfo();
            info.setMd5(md5);
            info.setType(message.type);
            info.setEmoUrl(message.url == null ? "" : new String(message.url));
            mEmojis.put(md5, info);
        }
        return info;
    }

    public synchronized void clear() {
        mEmojis.clear();
        mDefaultEmoji = null;
    }
}

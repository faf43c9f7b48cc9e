package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The picture-and-text editor of the message list while it is open: the emojis put into the text,
 * by their url, so that a sent picture that is one of them goes out as that emoji.
 */
public class MessageListPicTxtEditHelper {

    /** The editor open now (a weak reference: it goes with its screen). */
    public static final InstanceHolder instanceHolder = new InstanceHolder();

    public static final Companion Companion = new Companion();

    /** What the editor answers before it is open. */
    public static final class Companion {
        /** Whether pictures and text can be edited together before sending: this build has the editor. */
        public boolean isSupport() {
            return true;
        }
    }

    public static class InstanceHolder {
        private WeakReference<MessageListPicTxtEditHelper> instanceRef;

        public WeakReference<MessageListPicTxtEditHelper> getInstanceRef() {
            return instanceRef;
        }
    }

    private final Map<String, EmojiInfo> emojis = new HashMap<>();

    public MessageListPicTxtEditHelper() {
        instanceHolder.instanceRef = new WeakReference<>(this);
    }

    /** The emoji put into the text whose picture is at this url, or null. */
    public EmojiInfo getEmojiInfo(String url) {
        return url == null ? null : emojis.get(url);
    }
}

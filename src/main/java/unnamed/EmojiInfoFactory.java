package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** Builds the EmojiInfo of an emoji met in a message or in a search result. */
public final class EmojiInfoFactory {

    /** Group of the emojis the user has collected. */
    private static final String GROUP_COLLECT = "EMOJIGROUP_CUSTOM_COLLECT";

    private EmojiInfoFactory() {
    }

    /**
     * The emoji that an emotion message carries. One taken from the user's collection goes in the
     * collected group.
     */
    public static EmojiInfo create(WwRichmessage.EmotionMessage message, boolean isFromCollect) {
        EmojiInfo info = new EmojiInfo();
        info.setMd5(StringUtils.safeString(message.md5));
        info.setType(message.type);
        info.setSize((int) message.size);
        info.setImageWidth(message.width);
        info.setImageHeight(message.height);
        info.setEmoUrl(StringUtils.safeString(message.url));
        info.setFileId(String.valueOf(message.fileId));
        info.setAeskey(StringUtils.safeString(message.aesKey));
        info.setFromUrl(StringUtils.safeString(message.fromUrl));
        info.setFromDesc(StringUtils.safeString(message.fromDes));
        info.mDesc = StringUtils.decodeString(message.description);
        if (isFromCollect) {
            info.setGroupId(GROUP_COLLECT);
            info.setGroup(3);
        }
        return info;
    }

    /**
     * An emoji from its parts: group, md5, group id, name, cover (small picture) and picture url,
     * key, size in pixels, and the page it was taken from. The search's document id names the
     * result on the search server only; the emoji keeps none.
     */
    public static EmojiInfo create(int group, String md5, String groupId, String name, String coverUrl, String emoUrl,
                                   String aeskey, int width, int height, String fromUrl, String fromDesc, String docId) {
        EmojiInfo info = new EmojiInfo();
        info.setGroup(group);
        info.setMd5(md5);
        info.setGroupId(groupId);
        info.setName(name);
        info.setCoverUrl(coverUrl);
        info.setEmoUrl(emoUrl);
        info.setAeskey(aeskey);
        info.setImageWidth(width);
        info.setImageHeight(height);
        info.setFromUrl(fromUrl);
        info.setFromDesc(fromDesc);
        return info;
    }
}

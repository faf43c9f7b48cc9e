package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * Builds the emotion message that sends an emoji (the reverse of EmojiInfoFactory.create): its
 * picture's url, md5, kind, size and file, and the page it was taken from.
 */
public class EmojiMessageBuilder {

    /** The emotion message of the emoji; null for no emoji or one with neither url nor md5. */
    public static WwRichmessage.EmotionMessage buildEmotionMessage(EmojiInfo info) {
        if (info == null || (StringUtils.isEmpty(info.getEmoUrl()) && StringUtils.isEmpty(info.getMd5()))) {
            return null;
        }
        WwRichmessage.EmotionMessage message = new WwRichmessage.EmotionMessage();
        message.md5 = StringUtils.toBytes(info.getMd5());
        message.type = info.getType();
        message.size = info.getSize();
        message.width = info.getImageWidth();
        message.height = info.getImageHeight();
        message.url = StringUtils.toBytes(info.getEmoUrl());
        message.fileId = parseFileId(info.getFileId());
        message.aesKey = StringUtils.toBytes(info.getAeskey());
        message.fromUrl = StringUtils.toBytes(info.getFromUrl());
        message.fromDes = StringUtils.toBytes(info.getFromDesc());
        message.description = StringUtils.toBytes(info.mDesc);
        message.sourceType = info.getSourceType();
        return message;
    }

    /** The emotion message of an emoji put into a picture-and-text message. */
    public static WwRichmessage.EmotionMessage buildMessage(EmojiInfo info) {
        return buildEmotionMessage(info);
    }

    private static long parseFileId(String fileId) {
        try {
            return StringUtils.isEmpty(fileId) ? 0L : Long.parseLong(fileId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

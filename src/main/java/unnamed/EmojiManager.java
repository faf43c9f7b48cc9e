package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The expressions the user has collected: their files are kept in the account's emoji folder, one
 * group (EMOJIGROUP_CUSTOM_COLLECT) whose files are named by their md5. The group is read from the
 * folder on first use and grows as expressions are added.
 */
public final class EmojiManager {

    static final String GROUP_COLLECT = "EMOJIGROUP_CUSTOM_COLLECT";
    /** The error code of an expression already in the collection. */
    static final int ERROR_EXISTS = -1001;

    private static final EmojiManager INSTANCE = new EmojiManager();
    private static final EmojiCache CACHE = new EmojiCache();

    private EmojiGroup collected;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public static EmojiCache getEmojiCache() {
        return CACHE;
    }

    /** The account's emoji folder, ending with the separator; the groups' folders are in it. */
    public static String getAccEmojiPath() {
        File dir = new File(Profile.getInstance().path(), "emoji");
        new File(dir, GROUP_COLLECT).mkdirs();
        return dir.getPath() + File.separator;
    }

    public synchronized List<EmojiGroup> getGroupList() {
        if (collected == null) {
            collected = new EmojiGroup(GROUP_COLLECT);
            String folder = getAccEmojiPath() + GROUP_COLLECT + File.separator;
            File[] files = new File(folder).listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.isFile() && !file.getName().endsWith("_thumb")) {
                    EmojiInfo info = new EmojiInfo(folder);
                    info.setMd5(file.getName());
                    info.setSize((int) file.length());
                    info.setGroupId(GROUP_COLLECT);
                    info.setGroup(3);
                    collected.emojis.add(info);
                }
            }
        }
        return Collections.singletonList(collected);
    }

    public int getGroupCount() {
        return getGroupList().size();
    }

    /** The expression's still picture; the callback gets it when read. */
    public Bitmap loadBitmap(EmojiInfo info, EmojiInfo.BitmapCallback callback) {
        CACHE.current = info;
        return info.getStaticBitmap(ResourceUtils.appContext, false, callback, false, true);
    }

    /** Adds the expression to the collection; one with the same md5 is not added twice. */
    public boolean addCustom(EmojiInfo info, SendCallback callback) {
        boolean added;
        synchronized (this) {
            List<EmojiInfo> emojis = getGroupList().get(0).emojis;
            added = !emojis.contains(info) && !containsMd5(emojis, info.getMd5());
            if (added) {
                emojis.add(0, info);
            }
        }
        if (callback != null) {
            callback.onResult(added, added ? 0 : ERROR_EXISTS, info);
        }
        return added;
    }

    /** Adds an animated expression met in a message to the collection. */
    public void addDynamic(EmojiInfo info, SendCallback callback) {
        addCustom(info, callback);
    }

    /** Adds the picture of a file (image) message to the collection as an expression. */
    public void sendFileMessage(WwRichmessage.FileMessage fileMessage, SendCallback callback) {
        EmojiInfo info = new EmojiInfo(getAccEmojiPath() + GROUP_COLLECT + File.separator);
        info.setMd5(StringUtils.safeString(fileMessage.md5));
        info.setSize((int) fileMessage.size);
        info.setImageWidth(fileMessage.width);
        info.setImageHeight(fileMessage.height);
        info.setEmoUrl(StringUtils.safeString(fileMessage.url));
        info.setFileId(StringUtils.safeString(fileMessage.fileId));
        info.setAeskey(StringUtils.safeString(fileMessage.aesKey));
        info.setGroupId(GROUP_COLLECT);
        info.setGroup(3);
        addCustom(info, callback);
    }

    private static boolean containsMd5(List<EmojiInfo> emojis, String md5) {
        for (EmojiInfo emoji : emojis) {
            if (!TextUtils.isEmpty(md5) && md5.equals(emoji.getMd5())) {
                return true;
            }
        }
        return false;
    }

    /** The expression last shown (its picture read); an empty one before any. */
    public static final class EmojiCache {
        private EmojiInfo current;

        public EmojiInfo getCurrentEmojiInfo() {
            return current == null ? new EmojiInfo() : current;
        }
    }
}

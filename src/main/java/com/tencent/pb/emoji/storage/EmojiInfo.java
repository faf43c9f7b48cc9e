package com.tencent.pb.emoji.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One emoji (expression) the user has or sends: its file (named by its md5 in its group's folder),
 * its kind, size, where it is on the server and which group and collection it belongs to.
 */
public class EmojiInfo {

    /** Kinds of emoji: a still picture, an animated GIF, a game (dice, ...), the "add" tile. */
    public static final int TYPE_STATIC = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_GAME = 3;
    public static final int TYPE_ADD_ICON = 4;

    /** Told when the emoji's picture has been read. */
    public interface BitmapCallback {
        void onBitmapLoaded(String path, Bitmap bitmap);
    }

    public String mDesc;
    public int mCollectionId;

    private String folder = "";
    private String md5 = "";
    private String name = "";
    private String groupId = "";
    private int group;
    private int type = TYPE_STATIC;
    private int size;
    private int imageWidth;
    private int imageHeight;
    private int sourceType;
    private String emoUrl = "";
    private String coverUrl = "";
    private String fileId = "";
    private String aeskey = "";
    private String fromUrl = "";
    private String fromDesc = "";
    private Bitmap staticBitmap;

    public EmojiInfo() {
    }

    /** An emoji whose file is in folder (a path ending with the separator). */
    public EmojiInfo(String folder) {
        this.folder = folder == null ? "" : folder;
    }

    public static String getMd5(EmojiInfo info) {
        return info == null ? "" : info.getMd5();
    }

    /** The emoji's file: its md5 in its folder. */
    public String getPath() {
        return folder + md5;
    }

    /**
     * The emoji's still picture (a GIF's first frame). Read once and kept; with cacheOnly only the
     * kept one is given (null before it is read). The callback, when given, gets what was read.
     */
    public Bitmap getStaticBitmap(Context context, boolean thumb, BitmapCallback callback, boolean cacheOnly,
                                  boolean keep) {
        Bitmap bitmap = staticBitmap;
        if (bitmap == null && !cacheOnly && new File(getPath()).isFile()) {
            bitmap = BitmapFactory.decodeFile(getPath());
            if (keep) {
                staticBitmap = bitmap;
            }
        }
        if (callback != null && !cacheOnly) {
            callback.onBitmapLoaded(getPath(), bitmap);
        }
        return bitmap;
    }

    /**
     * As above; a thumbnail asked for (thumb) is also kept beside the file as its path and
     * "_thumb", once. Pasted pictures are read the same way as the others.
     */
    public Bitmap getStaticBitmap(Context context, boolean thumb, BitmapCallback callback, boolean cacheOnly,
                                  boolean keep, boolean isPasted) {
        Bitmap bitmap = getStaticBitmap(context, thumb, callback, cacheOnly, keep);
        File thumbFile = new File(getPath() + "_thumb");
        if (thumb && bitmap != null && !thumbFile.exists()) {
            try (FileOutputStream out = new FileOutputStream(thumbFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                thumbFile.delete();
            }
        }
        return bitmap;
    }

    public boolean isGif() {
        return type == TYPE_GIF;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5 == null ? "" : md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getSize() {
        return size;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getFileId() {
        return fileId;
    }

    public String getAeskey() {
        return aeskey;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getEmoUrl() {
        return emoUrl;
    }

    public void setEmoUrl(String emoUrl) {
        this.emoUrl = emoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    /** The page the emoji was taken from. */
    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    /** The title of the page the emoji was taken from. */
    public void setFromDesc(String fromDesc) {
        this.fromDesc = fromDesc;
    }

    @Override
    public String toString() {
        return "EmojiInfo{md5=" + md5 + ", name=" + name + ", type=" + type + ", group=" + group + "/" + groupId
                + ", size=" + size + ", " + imageWidth + "x" + imageHeight + ", url=" + emoUrl + ", fileId=" + fileId
                + ", from=" + fromDesc + " " + fromUrl + "}";
    }
}

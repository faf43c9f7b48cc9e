package com.tencent.wework.msg;

/**
 * One picture or video picked in the album and ready to send: its media type, the file to send,
 * the picture that shows it (the picture itself, or a video's thumbnail), and whether the file is
 * the original rather than a compressed copy.
 */
public class MediaSendData {
    public final int type;
    public final String path;
    public final String thumbPath;
    public final boolean original;

    public MediaSendData(int type, String path, String thumbPath, boolean original) {
        this.type = type;
        this.path = path;
        this.thumbPath = thumbPath;
        this.original = original;
    }
}

package com.tencent.wework.foundation.model;

/** A file from a WeChat user being (or done being) downloaded: its url, where it goes and how far it is. */
public class WeChatDownloadItem {

    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DONE = 2;

    private final String url;
    private final String path;
    private final int state;
    private final long size;

    public WeChatDownloadItem(String url, String path, int state, long size) {
        this.url = url;
        this.path = path;
        this.state = state;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public long getSize() {
        return size;
    }
}

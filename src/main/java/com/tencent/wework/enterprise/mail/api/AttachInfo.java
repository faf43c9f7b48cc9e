package com.tencent.wework.enterprise.mail.api;

/** A mail attachment: its local file path, its size in bytes and its thumbnail path. */
public class AttachInfo {
    private final String filePath;
    private final long size;
    private final String thumbnailPath;

    public AttachInfo(String filePath, long size, String thumbnailPath) {
        this.filePath = filePath;
        this.size = size;
        this.thumbnailPath = thumbnailPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}

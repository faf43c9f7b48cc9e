package com.tencent.wework.common.model;

/**
 * One picture or video of the device's media store, as the album shows it. The bucket type is 2
 * for a video and 3 for a picture. Items sort newest first.
 */
public class AlbumContentItem implements Comparable<AlbumContentItem> {
    private final int imageId;
    private final String imagePath;
    private final String videoPath;
    private final long size;
    private final long duration;
    private final int bucketType;
    private final long dateModified;
    private boolean selected;

    public AlbumContentItem(int imageId, String imagePath, String videoPath, long size, long duration,
                            int bucketType, long dateModified) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.videoPath = videoPath;
        this.size = size;
        this.duration = duration;
        this.bucketType = bucketType;
        this.dateModified = dateModified;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getSize() {
        return size;
    }

    /** Length of a video in milliseconds, 0 for a picture. */
    public long getDuration() {
        return duration;
    }

    public int getBucketType() {
        return bucketType;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int compareTo(AlbumContentItem another) {
        return Long.compare(another.dateModified, dateModified);
    }
}

package com.tencent.wework.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the album. Type 1 is the bucket of all media, 2 the videos, 3 a folder of pictures;
 * count is the number of its items.
 */
public class AlbumBucket {
    public int type;
    public int count;
    public String mBucketName;
    public List<AlbumContentItem> mContentList = new ArrayList<>();

    public void setBucketName(String bucketName) {
        this.mBucketName = bucketName;
    }

    public List<AlbumContentItem> getImageList() {
        return mContentList;
    }

    public void setImageList(List<AlbumContentItem> imageList) {
        this.mContentList = imageList;
        this.count = imageList == null ? 0 : imageList.size();
    }
}

package com.tencent.wework.collect.api;

import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;

import java.io.Serializable;

import unnamed.StringUtils;

/** A collection (a form that members fill in) as its cards carry it: its title and its creator. */
public class Collection implements Serializable {

    private final String title;
    private final long creatorVid;

    public Collection(RTXReplaceProtocol.CollectDetail detail) {
        this.title = StringUtils.bytesToString(detail.title);
        this.creatorVid = detail.creatorvid;
    }

    public String getTitle() {
        return title;
    }

    public long getCreatorVid() {
        return creatorVid;
    }

    /** The collection belongs to its creator. */
    public Long getOwnerVid() {
        return creatorVid;
    }
}

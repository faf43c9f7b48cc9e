package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwAnnouncement;

/**
 * One enterprise announcement as the announcement service holds it.
 */
public class Announcement {

    private final WwAnnouncement.AnnouncementInfo info;

    public Announcement(WwAnnouncement.AnnouncementInfo info) {
        this.info = info;
    }

    public WwAnnouncement.AnnouncementInfo getInfo() {
        return info;
    }
}

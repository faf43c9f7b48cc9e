package com.tencent.wework.setting.api;

import com.tencent.wecomponent.MK;

/** The enterprise's announcements: whether one is secret, and the address of its page. */
public interface IAnnouncement {

    static IAnnouncement get() {
        return MK.service(IAnnouncement.class);
    }

    /** Whether an announcement of this share type is secret. */
    boolean isSecret(int shareType);

    /** The address of the page of the announcement with this id. */
    String formatAnnouncementUrlById(String announceId);
}

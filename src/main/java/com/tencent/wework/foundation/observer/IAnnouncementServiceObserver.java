package com.tencent.wework.foundation.observer;

import com.tencent.wework.foundation.model.Announcement;

/** Changes of the announcement list that the announcement service reports as they happen. */
public interface IAnnouncementServiceObserver {

    void onAddAnnouncements(Announcement[] announcements);

    void onDeleteAnnouncements(Announcement[] announcements);

    void onNotifySyncStateChanged(boolean inSync);

    void onUpdateAnnouncements(Announcement[] announcements);
}

package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Announcement;

/** The first page of announcements, newest first; 16 as the code when there are none. */
public interface IGetAnnouncementListCallback {

    void onResult(int errorCode, Announcement[] announcements);
}

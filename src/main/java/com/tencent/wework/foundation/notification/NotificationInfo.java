package com.tencent.wework.foundation.notification;

/** What a notification of the foundation layer carries: a detail and a second detail. */
public class NotificationInfo {

    private final Object detail;
    private final Object detail2;

    public NotificationInfo(Object detail, Object detail2) {
        this.detail = detail;
        this.detail2 = detail2;
    }

    public Object getDetail() {
        return detail;
    }

    public Object getDetail2() {
        return detail2;
    }
}

package com.tencent.wework.foundation.notification;

/** What a notification of the foundation layer carries: two details and a serialized message. */
public class NotificationInfo {

    private final Object detail;
    private final Object detail2;
    private final byte[] rawData;

    public NotificationInfo(Object detail, Object detail2) {
        this(detail, detail2, null);
    }

    /** A notification that also carries a serialized message. */
    public NotificationInfo(Object detail, Object detail2, byte[] rawData) {
        this.detail = detail;
        this.detail2 = detail2;
        this.rawData = rawData;
    }

    public Object getDetail() {
        return detail;
    }

    public Object getDetail2() {
        return detail2;
    }

    /** The serialized message the notification carries, null when it carries none. */
    public byte[] getRawData() {
        return rawData;
    }
}

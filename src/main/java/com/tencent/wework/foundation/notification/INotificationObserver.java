package com.tencent.wework.foundation.notification;

/** Receives a notification of the foundation layer: its kind and what it carries. */
public interface INotificationObserver {

    void onObserve(int what, NotificationInfo info);
}

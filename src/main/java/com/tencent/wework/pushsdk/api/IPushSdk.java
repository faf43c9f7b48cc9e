package com.tencent.wework.pushsdk.api;

import android.app.Activity;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.notification.NotificationInfo;

import unnamed.NotificationBuilderApi;

/** The app's notifications and its registration with the device maker's push service. */
public interface IPushSdk extends IApi {

    static IPushSdk get() {
        return MK.service(IPushSdk.class);
    }

    /** Whether the app may show notifications. */
    boolean checkNoficationActive();

    /** Removes every notification of the app. */
    void clearAllNotification();

    /** Removes the notifications of new messages. */
    void clearNotifications();

    /** Whether notifications go through channels (Android 8.0 and later). */
    boolean isOs8Notification();

    /** The notification channel of calls. */
    String getVoipChannel();

    /** Opens the system's notification settings of the app; false when it cannot. */
    boolean jumpAppNotificationSettings(Activity activity, String title);

    /** Whether messages arrive through the device maker's push service rather than the app's own link. */
    boolean isUsePushSdk();

    /** Registers the signed-in account with the push service. */
    void registerPush();

    /** Takes the signed-out account off the push service. */
    void unregisterPush();

    /** A new notification of the app, to be filled and shown. */
    NotificationBuilderApi createWwNotification();

    /** A pushed message arrived: counted, to follow how pushes reach the device. */
    void reportPushTimeSpace(NotificationInfo info);

    /** Keeps the server's configuration of the guide to the notification permission. */
    void saveAuthGuideConfig(byte[] config);

    /** The link came back after a network change: the conversations are fetched again. */
    void syncMessageForPush();

    /** Guides the user to allow the app's notifications, where the device needs it. */
    void showAuthGuide(Activity activity);
}

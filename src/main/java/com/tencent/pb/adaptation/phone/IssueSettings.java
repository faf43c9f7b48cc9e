package com.tencent.pb.adaptation.phone;

import android.os.Build;

import java.util.Locale;

/**
 * What this device's maker changes in the system: which maker it is (read from the device at
 * start), and the notification and sound quirks the app works around. The quirks are off, the
 * system's standard behaviour, until a maker's device is known to need one.
 */
public final class IssueSettings {

    private static final String MAKER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);

    public static boolean isHuawei = MAKER.contains("huawei") || MAKER.contains("honor");
    public static boolean isXiaomi = MAKER.contains("xiaomi");
    public static boolean isOppo = MAKER.contains("oppo");
    public static boolean isVivo = MAKER.contains("vivo");
    public static boolean isMeizu = MAKER.contains("meizu");
    public static boolean isSamsung = MAKER.contains("samsung");

    /** The maker's system asks for the overlay permission before the app may draw over others. */
    public static boolean needOverlayPermCheck;
    /** The maker's system does not vibrate for a notification channel, so the app vibrates itself. */
    public static boolean vibrateManually;
    /** The maker's system filters notifications only on Android 8.0. */
    public static boolean notificationFilterOnlyOnApi26;
    /** The channel of special messages is kept when its sound changes, not made again. */
    public static boolean keepSpecialMsgChannel;
    /** The maker's ringtones are found through the media store, not the ringtone manager. */
    public static boolean queryNotificationRingsFromMediaStore;
    /** The maker's system plays no ringtone given by uri, so the default sound is used. */
    public static boolean skipRingtoneUri;
    /** An ongoing notification is shown again to update it. */
    public static boolean toggleOngoingOnNotify;
    /** The ringtone is named by its title rather than its file. */
    public static boolean useRingtoneTitle;

    private IssueSettings() {
    }

    /** Whether the maker's system has its own settings that filter the app's notifications. */
    public static boolean hasNotificationFilterSettings() {
        return isHuawei || isXiaomi || isOppo || isVivo || isMeizu;
    }
}

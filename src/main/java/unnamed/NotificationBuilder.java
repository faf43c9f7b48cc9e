/*
 * Builds and posts Android notifications for new messages through a wrapped Notification.Builder,
 * and manages the Android 8+ notification channels they need. A caller gets an instance from
 * create(), chains setters that write into the builder and into a few fields (tone, sound,
 * vibration), then calls show(int), show(String) or notifyWithTag. Each of those reapplies the
 * defaults, picks a channel from the tone and sound fields, builds, cancels the old id and posts,
 * vibrating by hand only when IssueSettings asks for it. Posted ids go into two static sets shared
 * by all instances, so clearNotifications can cancel them later. The nested Api class exposes the
 * static helpers and the factory through IPushSdk.
 */
package unnamed;

import com.tencent.wework.foundation.notification.NotificationInfo;

import android.app.Activity;
import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.mm.compatible.loader.PFactory;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.voip.api.IVoip;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import com.tencent.wework.pushsdk.api.IPushSdk;

public class NotificationBuilder implements NotificationBuilderApi {
    /**
     * Ids posted by show(int) and notifyWithTag, shared by every instance; clearNotifications
     * cancels them and removes those it managed to cancel.
     */
    private static Set<Integer> notificationIds = new HashSet<>();
    /**
     * Tag and id pairs posted by notifyWithTag, cancelled and emptied together by
     * clearNotifications; show(String) posts tagged notifications that are not recorded here.
     */
    private static Set<Pair<String, Integer>> taggedNotifications = new HashSet<>();
    /**
     * Set once getVoipChannel has found or created the VoIP channel, so later calls skip the
     * lookup; nothing sets it back to false.
     */
    private static boolean voipChannelCreated = false;
    /**
     * Vibrator pattern in milliseconds: wait 0, vibrate 200, pause 300, vibrate 200. Used for the
     * builder, for both message channels and by vibrate2.
     */
    private static long[] vibratePattern = {0, 200, 300, 200};
    /**
     * Created in the private constructor and changed by every setter; built only when a show or
     * notify method runs.
     */
    private Builder mBuilder = null;
    /**
     * Zero means no icon chosen yet; setSmallIcon2 then substitutes the app's default icon
     * resource, which applyDefaults does at every post.
     */
    private int smallIconRes = 0;
    private boolean autoCancel = true;
    /**
     * Custom sound set by setTone2; when non-null it sends getChannelId to the special-message
     * channel, and while it is null setSoundOn2 falls back to the default notification sound.
     */
    private Uri toneUri = null;
    private boolean lightsOn = true;
    private boolean vibrateOn = true;
    /**
     * Read by updateSpecialMsgChannel: when false the special channel is matched or created with
     * no sound. Only setSoundOn2 below API 26 sets it false.
     */
    private boolean soundOn = true;

    /**
     * Channels exist only from API 26, so older builders are left untouched; an error is logged
     * and the notification is then posted with no channel id.
     */
    private static void setChannel(Builder builder, String channel) {
        try {
            if (isOs8Notification()) {
                builder.setChannelId(channel);
            }
        } catch (Throwable tr) {
            Logger2.debug("WwNotification", "setNfChannel", tr);
        }
    }

    /**
     * On any failure it reports true, treating notifications as enabled, so show(int) then skips
     * its disabled-switch report.
     */
    public static boolean checkNoficationActive() {
        try {
            boolean isOpen = NotificationHelper.getManager(ResourceUtils.appContext).areNotificationsEnabled();
            Logger2.debug("notification", "checkNoficationActive is isOpen: ", isOpen);
            return isOpen;
        } catch (Throwable err) {
            Logger2.error("notification", "checkNoficationActive: ", err);
            return true;
        }
    }

    /**
     * Cancels every notification of the app, then lets PushHelper clear its own, then forces the
     * VoIP floating view to show; the first failure skips the remaining steps and is only logged.
     */
    public static void clearAllNotification() {
        try {
            ResourceUtils.notificationManager().cancelAll();
            PushHelper.clearNotification();
            IVoip.get().forceShowFloatingView();
            Logger2.debug("WwNotification", "clearAllNotification succ ");
        } catch (Exception e) {
            Logger2.error("WwNotification", "clearAllNotification: ", e);
        }
    }

    public static void clearNotifications() {
        if (PushHelper.isUsePushSdk()) {
            clearAllNotification();
            return;
        }
        // Cancelled ids are collected and removed after the loop, because removing from the set
        // while iterating it would throw ConcurrentModificationException; ids whose cancel failed
        // stay recorded for the next call.
        List<Integer> usefullId = new ArrayList<>();
        for (Integer id : notificationIds) {
            if (id != null) {
                try {
                    ResourceUtils.notificationManager().cancel(id.intValue());
                    usefullId.add(id);
                } catch (Exception e) {
                    Logger2.error("WwNotification", "clearNotifications id: ", id);
                }
            }
        }
        if (usefullId.size() > 0) {
            notificationIds.removeAll(usefullId);
        }
        // One failed cancel ends the loop before clear(), so every tagged entry, including ones
        // already cancelled, stays for a later call.
        try {
            for (Pair<String, Integer> entry : taggedNotifications) {
                ResourceUtils.notificationManager().cancel(entry.first, entry.second.intValue());
            }
            taggedNotifications.clear();
        } catch (Exception e) {
            Logger2.error("WwNotification", "clearNotifications tagged: ", e);
        }
    }

    /**
     * Returns the default message channel id, creating the channel with the default notification
     * sound, lights and vibratePattern only if it does not exist yet. The id is returned even when
     * these calls throw, as they do below API 26 where the channel APIs are missing.
     */
    public static String ensureDefaultChannel() {
        String channel_id = "DEFAULT_CHANNEL_NEW";
        try {
            if (ResourceUtils.notificationManager().getNotificationChannel("DEFAULT_CHANNEL_NEW") != null) {
                return channel_id;
            }
            // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
            NotificationChannel notificationChannel = new NotificationChannel("DEFAULT_CHANNEL_NEW", ResourceUtils.getString(2131830649), 4);
            notificationChannel.setDescription("\u65b0\u6d88\u606f\u901a\u77e5\u680f\u8bbe\u7f6e");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(-16711936);
            notificationChannel.setLockscreenVisibility(1);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(vibratePattern);
            // Default URI type 2 is RingtoneManager.TYPE_NOTIFICATION. An app cannot change a
            // channel's sound or vibration after creation, so edits to this block only take effect
            // where the channel does not exist yet.
            notificationChannel.setSound(RingtoneManager.getDefaultUri(2), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            ResourceUtils.notificationManager().createNotificationChannel(notificationChannel);
            Logger2.debug("WwNotification", "create DefaultChannel  ", "DEFAULT_CHANNEL_NEW");
            return channel_id;
        } catch (Throwable th) {
            return channel_id;
        }
    }

    /**
     * Private: instances come from create(), each wrapping a fresh Builder on the application
     * context.
     */
    private NotificationBuilder() {
        this.mBuilder = new Builder(ResourceUtils.appContext);
    }

    /**
     * Reapplies the stored icon and auto-cancel values and forces high priority; with smallIconRes
     * still 0 this installs the default icon.
     */
    private void applyDefaults() {
        setSmallIcon2(this.smallIconRes);
        setAutoCancel2(this.autoCancel);
        setHighPriority(true);
    }

    public static void migrateChannels() {
        // Runs once: drops the channels used by older versions
        if (isOs8Notification() && ActivationStore.getInstance().getPreferences().getInt("key_nf_multi_chn_key", 0) == 0) {
            // The marker is written before the deletions, so if one of them throws the migration
            // is not retried on the next show.
            ActivationStore.getInstance().getPreferences().setInt("key_nf_multi_chn_key", 2);
            ResourceUtils.notificationManager().deleteNotificationChannel("DEFAULT_CHANNEL");
            ResourceUtils.notificationManager().deleteNotificationChannel(ActivationStore.getInstance().getPreferences().getString("key_nf_ch_id", "0"));
            ResourceUtils.notificationManager().deleteNotificationChannel(ActivationStore.getInstance().getPreferences().getString("key_nf_ch_id2", "1"));
        }
    }

    /**
     * With a tone set the special-message channel is used, otherwise the default channel. Below
     * API 26 both helpers return "", so "DEFAULT_CHANNEL" comes back, but setChannel ignores it on
     * those versions.
     */
    private String getChannelId() {
        String channel_id;
        if (this.toneUri != null) {
            channel_id = updateSpecialMsgChannel(this.toneUri);
        } else {
            // updateDefaultMsgChannel does not use its sound argument; the default channel keeps
            // the sound it was created with.
            channel_id = updateDefaultMsgChannel(RingtoneManager.getDefaultUri(2));
        }
        if (TextUtils.isEmpty(channel_id)) {
            return "DEFAULT_CHANNEL";
        }
        return channel_id;
    }

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    /**
     * Returns "channel_2" in every case. On API 26+ the first call creates it if absent, at high
     * importance with lights, vibration and sound all off; below API 26 nothing is created and the
     * flag stays false.
     */
    public static String getVoipChannel() {
        String channel_id = "channel_2";
        if (!voipChannelCreated && isOs8Notification()) {
            if (ResourceUtils.notificationManager().getNotificationChannel(channel_id) != null) {
                voipChannelCreated = true;
                return channel_id;
            }
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "\u901a\u77e5\u680f\u63d0\u793a", 4);
            notificationChannel.setDescription("\u666e\u901a\u63d0\u793a\uff0c\u901a\u77e5\u680f\u8bbe\u7f6e");
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            ResourceUtils.notificationManager().createNotificationChannel(notificationChannel);
            voipChannelCreated = true;
        }
        return channel_id;
    }

    /**
     * API 26 is Android 8.0, the first version with notification channels; every channel path in
     * this class depends on this check.
     */
    public static boolean isOs8Notification() {
        return ResourceUtils.getSdkVersion() >= 26;
    }

    /**
     * Returns false below API 26 or on any exception, and true once an activity was started.
     * Devices flagged by IssueSettings get the system NotificationFilterActivity with app name and
     * package; others get the default channel's settings page when notifications are on, or the
     * app-level page when they are off.
     */
    public static boolean jumpAppNotificationSettings(Activity activity, String title) {
        try {
            if (!isOs8Notification()) {
                return false;
            }
            if (IssueSettings.hasNotificationFilterSettings() && (!IssueSettings.notificationFilterOnlyOnApi26 || Build.VERSION.SDK_INT == 26)) {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setClassName("com.android.settings", "com.android.settings.Settings$NotificationFilterActivity");
                intent.putExtra("appName", title);
                intent.putExtra("packageName", activity.getPackageName());
                activity.startActivity(intent);
                return true;
            }
            Intent intent2 = new Intent();
            if (checkNoficationActive()) {
                intent2.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                // ensureDefaultChannel runs here so the page opens for a channel that exists.
                intent2.putExtra("android.provider.extra.CHANNEL_ID", ensureDefaultChannel());
            } else {
                intent2.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            }
            intent2.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            activity.startActivity(intent2);
            Logger2.debug("WwNotification", "jumpAppNotificationSettings getPackageName: ", activity.getPackageName(), intent2);
            return true;
        } catch (Throwable e) {
            Logger2.error("WwNotification", "jumpAppNotificationSettings: ", e);
            return false;
        }
    }

    /**
     * Posts with no tag; failures are logged, not thrown, so show(int) still goes on to record the
     * id.
     */
    private void notify(int notificationId, Notification notification) {
        try {
            if (IssueSettings.toggleOngoingOnNotify) {
                // Posts the notification twice, first as ongoing, then as normal
                setOngoing(true);
                ResourceUtils.notificationManager().notify(notificationId, notification);
                setOngoing(false);
                ResourceUtils.notificationManager().notify(notificationId, notification);
            } else {
                ResourceUtils.notificationManager().notify(notificationId, notification);
            }
            Logger2.debug("WwNotification", "NOTIFY_NEW_MESSAGE notify notificationId", notificationId);
        } catch (Throwable th) {
            Logger2.error("WwNotification", "NOTIFY_NEW_MESSAGE notify: ", th);
        }
    }

    /**
     * Sets the VoIP channel on a caller's own builder, creating the channel first if needed.
     */
    public static void setVoipChannel(Builder builder) {
        setChannel(builder, getVoipChannel());
    }

    /**
     * A null tone is ignored and keeps any earlier tone. Call before setSoundOn2, which reads
     * toneUri when it picks the builder sound.
     */
    public NotificationBuilder setTone2(String tone) {
        if (tone != null) {
            this.toneUri = Uri.parse(tone);
        }
        return this;
    }

    @Override
    public NotificationBuilderApi setTone(String str) {
        return setTone2(str);
    }

    /**
     * Returns "" below API 26; the system default notification URI maps to the default channel.
     * Otherwise the stored special channel (preference key_nf_ch_sp_msg, "0" if unset) is reused
     * when its sound equals the wanted sound, or whenever IssueSettings.keepSpecialMsgChannel is
     * set; in every other case it is replaced.
     */
    public String updateSpecialMsgChannel(Uri sound) {
        String notification_id = "";
        if (!isOs8Notification()) {
            return notification_id;
        }
        try {
            if (Settings.System.DEFAULT_NOTIFICATION_URI.equals(sound)) {
                return ensureDefaultChannel();
            }
            notification_id = ActivationStore.getInstance().getPreferences().getString("key_nf_ch_sp_msg", "0");
            NotificationChannel info = ResourceUtils.notificationManager().getNotificationChannel(notification_id);
            // With sound off, both the comparison and any new channel use a null sound, so a
            // silent channel is matched or created.
            if (!this.soundOn) {
                sound = null;
            }
            if (info != null) {
                if (Objects.equals(info.getSound(), sound)) {
                    Logger2.debug("WwNotification", "updateSpecialMsgChannel is same ", sound, " id: ", notification_id, IssueSettings.keepSpecialMsgChannel);
                    return notification_id;
                }
                if (IssueSettings.keepSpecialMsgChannel) {
                    Logger2.debug("WwNotification", "updateSpecialMsgChannel is same ", sound, " id: ", notification_id, IssueSettings.keepSpecialMsgChannel);
                    return notification_id;
                }
            }
            // A channel's sound is fixed once created, so it is replaced by a channel with a new id
            ResourceUtils.notificationManager().deleteNotificationChannel(notification_id);
            // The random 15-character id is stored before the channel is created; the catch
            // returns whatever id was reached so far.
            notification_id = RandomUtil.getRandomString(15);
            ActivationStore.getInstance().getPreferences().setString("key_nf_ch_sp_msg", notification_id);
            NotificationChannel notificationChannel = new NotificationChannel(notification_id, ResourceUtils.getString(2131830615), 4);
            notificationChannel.setDescription("\u91cd\u8981\u8054\u7cfb\u4eba\u7279\u6b8a\u97f3\u6548\uff0c\u65b0\u6d88\u606f\u901a\u77e5\u680f\u8bbe\u7f6e");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(-16711936);
            notificationChannel.setLockscreenVisibility(1);
            notificationChannel.setShowBadge(true);
            notificationChannel.setVibrationPattern(vibratePattern);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            ResourceUtils.notificationManager().createNotificationChannel(notificationChannel);
            Logger2.debug("WwNotification", "updateSpecialMsgChannel set new", sound, " id: ", notification_id);
            return notification_id;
        } catch (Throwable th) {
            Logger2.debug("WwNotification", "updateSpecialMsgChannel", th);
            return notification_id;
        }
    }

    /**
     * Returns the default channel id on API 26+, ignoring the sound argument; returns "" below API
     * 26 or on error.
     */
    public String updateDefaultMsgChannel(Uri sound) {
        if (!isOs8Notification()) {
            return "";
        }
        try {
            return ensureDefaultChannel();
        } catch (Throwable th) {
            Logger2.debug("WwNotification", "updateDefaultMsgChannel", th);
            return "";
        }
    }

    /**
     * 0 selects the app's default small icon resource; the choice is stored so applyDefaults
     * reapplies it at post time.
     */
    public NotificationBuilder setSmallIcon2(int smallIconResId) {
        int i = smallIconResId;
        if (i == 0) {
            i = 2131233994;
        }
        this.smallIconRes = i;
        this.mBuilder.setSmallIcon(this.smallIconRes);
        return this;
    }

    public NotificationBuilder addAction2(int icon, CharSequence title, PendingIntent intent) {
        this.mBuilder.addAction(icon, title, intent);
        return this;
    }

    /**
     * A non-null bitmap is shrunk by BitmapUtil2.compressBitmap before use; null goes to the
     * builder unchanged.
     */
    public NotificationBuilder setLargeIcon2(Bitmap largeIcon) {
        Bitmap largeBitmap = largeIcon;
        if (largeIcon != null) {
            largeBitmap = BitmapUtil2.compressBitmap(largeIcon);
        }
        this.mBuilder.setLargeIcon(largeBitmap);
        return this;
    }

    @Override
    public NotificationBuilderApi setLargeIcon(Bitmap largeIcon) {
        return setLargeIcon2(largeIcon);
    }

    @Override
    public NotificationBuilderApi addAction(int icon, CharSequence title, PendingIntent intent) {
        return addAction2(icon, title, intent);
    }

    /**
     * Cancels the untagged notification with the same id before posting the tagged one. Errors are
     * swallowed, and the id and pair are recorded even if posting failed, so clearNotifications
     * still tries them.
     */
    @Override
    public void notifyWithTag(final String tag, final int noticifyId) {
        try {
            applyDefaults();
            setChannel(this.mBuilder, getChannelId());
            Notification notification = this.mBuilder.build();
            ResourceUtils.notificationManager().cancel(noticifyId);
            ResourceUtils.notificationManager().notify(tag, noticifyId, notification);
            if (shouldVibrate(notification)) {
                vibrate2();
            }
        } catch (Throwable th) {
        }
        notificationIds.add(noticifyId);
        taggedNotifications.add(Pair.create(tag, noticifyId));
    }

    public NotificationBuilder setTitle2(CharSequence title) {
        this.mBuilder.setContentTitle(title);
        return this;
    }

    public NotificationBuilder setContentText2(CharSequence content) {
        this.mBuilder.setContentText(content);
        return this;
    }

    public NotificationBuilder setTicker2(CharSequence content) {
        this.mBuilder.setTicker(content);
        return this;
    }

    @Override
    public NotificationBuilderApi setTicker(CharSequence content) {
        return setTicker2(content);
    }

    @Override
    public NotificationBuilderApi setContentText(CharSequence content) {
        return setContentText2(content);
    }

    @Override
    public NotificationBuilderApi setTitle(CharSequence title) {
        return setTitle2(title);
    }

    /**
     * 134217728 is PendingIntent.FLAG_UPDATE_CURRENT (0x08000000).
     */
    public NotificationBuilder setIntent2(Intent intent) {
        return setContentIntent(intent, 134217728);
    }

    @Override
    public NotificationBuilderApi setIntent(Intent intent) {
        return setIntent2(intent);
    }

    /**
     * Plays vibratePattern once (repeat index -1); any failure is ignored.
     */
    public void vibrate2() {
        try {
            ((Vibrator) ResourceUtils.appContext.getSystemService("vibrator")).vibrate(vibratePattern, -1);
        } catch (Throwable th) {
        }
    }

    /**
     * True only when IssueSettings.vibrateManually is set and the built notification has a
     * non-empty vibrate pattern; setVibrateOn2 and setHighPriority write an empty array to mean no
     * vibration.
     */
    public boolean shouldVibrate(Notification notification) {
        if (!IssueSettings.vibrateManually) {
            return false;
        }
        if (notification == null) {
            return false;
        }
        if (notification.vibrate == null || notification.vibrate.length == 0) {
            return false;
        }
        return true;
    }

    /**
     * A null intent becomes an empty Intent. The request code is the current time in milliseconds
     * cut to int, so PendingIntents made at different moments differ in identity, and
     * FLAG_UPDATE_CURRENT does not overwrite an earlier notification's intent.
     */
    public NotificationBuilder setContentIntent(Intent intent, int flag) {
        Intent toIntent = intent;
        if (intent == null) {
            toIntent = new Intent();
        }
        PendingIntent intentToView = PendingIntent.getActivity(ResourceUtils.appContext, (int) System.currentTimeMillis(), toIntent, flag);
        this.mBuilder.setContentIntent(intentToView);
        return this;
    }

    public NotificationBuilder setWhen2(long when) {
        this.mBuilder.setWhen(when);
        return this;
    }

    @Override
    public NotificationBuilderApi setWhen(long when) {
        return setWhen2(when);
    }

    /**
     * Sets the temporary important-message counter first, outside the try, then posts and updates
     * the launcher badge. The id is recorded even when rest mode suppresses posting or posting
     * fails.
     */
    @Override
    public void show(int noticifyId) {
        applyDefaults();
        IConversation.get().setTempImportantMsgUnreadCount(true);
        try {
            setChannel(this.mBuilder, getChannelId());
            migrateChannels();
            Notification notification = this.mBuilder.build();
            ResourceUtils.notificationManager().cancel(noticifyId);
            // Rest mode: with star-contact pushes allowed it posts, and sets the badge to the
            // temporary important count unless the badge manager reports badges enabled; otherwise
            // it posts nothing and sets the badge to 0.
            if (ISetting.get().isInRestMode()) {
                if (ISetting.get().isAllowStarContactPush()) {
                    if (XiaomiBadgeManager.getInstance().isBadgeEnabled()) {
                        notify(noticifyId, notification);
                        if (shouldVibrate(notification)) {
                            vibrate2();
                        }
                    } else {
                        BadgeHelper.setBadge(ResourceUtils.appContext, IConversation.get().getTempImportantMsgUnreadCount(), 0, null);
                        notify(noticifyId, notification);
                        if (shouldVibrate(notification)) {
                            vibrate2();
                        }
                    }
                } else {
                    BadgeHelper.setBadge(ResourceUtils.appContext, 0, 0, null);
                }
            } else if (XiaomiBadgeManager.getInstance().isBadgeEnabled()) {
                BadgeHelper.setBadge(ResourceUtils.appContext, IConversation.get().getUnreadMsgCount(), noticifyId, notification);
                notify(noticifyId, notification);
                if (shouldVibrate(notification)) {
                    vibrate2();
                }
            } else if (ISetting.get().getOnlyImportantContactNotify()) {
                BadgeHelper.setBadge(ResourceUtils.appContext, IConversation.get().getImportantContactMsgUnreadCount(), 0, null);
                notify(noticifyId, notification);
                if (shouldVibrate(notification)) {
                    vibrate2();
                }
            } else {
                BadgeHelper.setBadge(ResourceUtils.appContext, 0, null);
                notify(noticifyId, notification);
                if (shouldVibrate(notification)) {
                    vibrate2();
                }
            }
        } catch (Throwable e) {
            Logger2.error("WwNotification", "NOTIFY_NEW_MESSAGE show exception", e);
        }
        notificationIds.add(noticifyId);
        // If notifications are disabled for the app, reports the switch-off event and tells
        // ILaunch that a new notification arrived.
        if (!checkNoficationActive()) {
            SS.report(78502210, "apppush_switch_close", 1);
            ILaunch.get().setsIsHasNewNotification(true);
        }
        Logger2.debug("WwNotification", "NOTIFY_NEW_MESSAGE show notificationId: ", noticifyId, ISetting.get().isInRestMode(), ISetting.get().isAllowStarContactPush());
    }

    /**
     * Posts under the tag with fixed id 0, replacing any earlier one with that tag. Unlike
     * show(int) it records nothing, so clearNotifications does not cancel it, and errors are
     * swallowed.
     */
    public void show(final String tag) {
        try {
            applyDefaults();
            setChannel(this.mBuilder, getChannelId());
            Notification notification = this.mBuilder.build();
            ResourceUtils.notificationManager().cancel(tag, 0);
            ResourceUtils.notificationManager().notify(tag, 0, notification);
            if (shouldVibrate(notification)) {
                vibrate2();
            }
        } catch (Throwable th) {
        }
    }

    public NotificationBuilder setOngoing(boolean ongoing) {
        this.mBuilder.setOngoing(ongoing);
        return this;
    }

    public NotificationBuilder setAutoCancel2(boolean autoCancel) {
        this.autoCancel = autoCancel;
        this.mBuilder.setAutoCancel(this.autoCancel);
        return this;
    }

    /**
     * Priority 1 is PRIORITY_HIGH; from API 21, visibility 1 (VISIBILITY_PUBLIC) and the message
     * category are added. Passing false changes no priority but still runs the vibrate check
     * below.
     */
    public NotificationBuilder setHighPriority(boolean highPriority) {
        if (highPriority) {
            this.mBuilder.setPriority(1);
            if (Build.VERSION.SDK_INT >= 21) {
                this.mBuilder.setVisibility(1).setCategory(Notification.CATEGORY_MESSAGE);
            }
        }
        Notification notification = null;
        try {
            // Reads the builder's internal notification to check its vibrate pattern
            notification = (Notification) new PFactory(this.mBuilder, "mNotification", Notification.class.getCanonicalName()).get();
        } catch (Exception e) {
            Logger2.error("WwNotification", "setHeadsUp reflect fail, err:", e);
        }
        // A builder that never received a vibrate pattern gets an empty one, so shouldVibrate
        // stays false; a pattern set by setVibrateOn2 is kept. If reflection fails, the pattern is
        // left unset.
        if (notification != null && notification.vibrate == null) {
            this.mBuilder.setVibrate(new long[0]);
        }
        return this;
    }

    public NotificationBuilder setLights2(boolean lightsOn2) {
        this.mBuilder.setLights(-16711936, 300, 1000);
        this.lightsOn = lightsOn2;
        return this;
    }

    /**
     * From API 26 the argument is ignored: the builder gets the tone or the default notification
     * sound, and soundOn is true. Below 26, false or a false ResourceUtils.isSoundAllowed() clears
     * the sound and toneUri. Example: setSoundOn2(false) on API 25 leaves no sound and soundOn
     * false; on API 26 it still sets the default sound.
     */
    public NotificationBuilder setSoundOn2(boolean isSoundOn) {
        if (isOs8Notification()) {
            Builder builder = this.mBuilder;
            Uri uri = this.toneUri;
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(2);
            }
            builder.setSound(uri);
            this.soundOn = true;
            Logger2.debug("WwNotification", "setSoundOn os8 mToneUri: ", this.toneUri, RingtoneManager.getDefaultUri(2), " AudioMode: ", ResourceUtils.audioMode(), " Volume: ", ResourceUtils.getStreamVolume(5));
        } else if (!isSoundOn || !ResourceUtils.isSoundAllowed()) {
            Logger2.debug("WwNotification", "setSoundOn isSoundOn: ", isSoundOn, " AudioMode: ", ResourceUtils.audioMode(), " Volume: ", ResourceUtils.getStreamVolume(5));
            this.mBuilder.setSound(null);
            this.toneUri = null;
            this.soundOn = false;
        } else {
            Logger2.debug("WwNotification", "setSoundOn mToneUri: ", this.toneUri, RingtoneManager.getDefaultUri(2), " AudioMode: ", ResourceUtils.audioMode(), " Volume: ", ResourceUtils.getStreamVolume(5));
            Builder builder2 = this.mBuilder;
            Uri uri2 = this.toneUri;
            if (uri2 == null) {
                uri2 = RingtoneManager.getDefaultUri(2);
            }
            builder2.setSound(uri2);
            this.soundOn = true;
        }
        return this;
    }

    /**
     * From API 26 vibration is always requested, though silent mode still replaces it with an
     * empty pattern; below 26 the argument decides, again overridden by silent mode.
     */
    public NotificationBuilder setVibrateOn2(boolean vibrate) {
        Logger2.debug("WwNotification", "setVibrate isVibrate: ", vibrate, " isSilentMode(): ", ResourceUtils.isSilentMode());
        boolean isVibrate = isOs8Notification() ? true : vibrate;
        if (!isVibrate || ResourceUtils.isSilentMode()) {
            this.mBuilder.setVibrate(new long[0]);
            this.vibrateOn = false;
        } else {
            this.vibrateOn = true;
            this.mBuilder.setVibrate(vibratePattern);
        }
        return this;
    }

    @Override
    public NotificationBuilderApi setVibrateOn(boolean vibrate) {
        return setVibrateOn2(vibrate);
    }

    @Override
    public NotificationBuilderApi setSoundOn(boolean isSoundOn) {
        return setSoundOn2(isSoundOn);
    }

    @Override
    public NotificationBuilderApi setLights(boolean lightsOn2) {
        return setLights2(lightsOn2);
    }

    @Override
    public NotificationBuilderApi setAutoCancel(boolean autoCancel) {
        return setAutoCancel2(autoCancel);
    }

    /**
     * The push service (IPushSdk): this class carries out the notifications. No device maker's push
     * service is part of this app: messages come through the app's own link, so registering only
     * records that the account wants pushes. ServiceRegistry registers it at start.
     */
    public static class Api implements IPushSdk {

        private volatile boolean registered;

        @Override
        public void showAuthGuide(Activity activity) {
            if (AuthJumpHelper.isNeedGuideAuth()) {
                AuthJumpHelper.showNotificationAuthDialog(activity);
            }
        }

        @Override
        public NotificationBuilderApi createWwNotification() {
            return NotificationBuilder.create();
        }

        @Override
        public void reportPushTimeSpace(NotificationInfo info) {
            // Counts each arrival; the NotificationInfo is not read.
            SS.LightReport.count("push_arrive");
        }

        @Override
        public void saveAuthGuideConfig(byte[] config) {
            // Stored in the private push_sdk preferences as Base64 without line breaks; null is
            // saved as an empty string, replacing any earlier value.
            ResourceUtils.appContext.getSharedPreferences("push_sdk", 0).edit()
                    .putString("auth_guide_config", config == null ? "" : android.util.Base64.encodeToString(config, android.util.Base64.NO_WRAP)).apply();
        }

        @Override
        public void syncMessageForPush() {
            // Dispatches event id 2 on wework.msg.event through the event center, with zero
            // arguments and no payload.
            ResourceUtils.getEventCenter().dispatch("wework.msg.event", 2, 0, 0, null);
        }

        @Override
        public boolean checkNoficationActive() {
            return NotificationBuilder.checkNoficationActive();
        }

        @Override
        public void clearAllNotification() {
            NotificationBuilder.clearAllNotification();
        }

        @Override
        public void clearNotifications() {
            NotificationBuilder.clearNotifications();
        }

        @Override
        public boolean isOs8Notification() {
            return NotificationBuilder.isOs8Notification();
        }

        @Override
        public String getVoipChannel() {
            return NotificationBuilder.getVoipChannel();
        }

        @Override
        public boolean jumpAppNotificationSettings(Activity activity, String title) {
            return NotificationBuilder.jumpAppNotificationSettings(activity, title);
        }

        @Override
        public boolean isUsePushSdk() {
            return false;
        }

        @Override
        public void registerPush() {
            registered = true;
        }

        @Override
        public void unregisterPush() {
            registered = false;
        }
    }
}

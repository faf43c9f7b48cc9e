package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * Turns a NotificationCompat.Builder into a platform Notification: its fields go onto a
 * Notification.Builder, the style adds its content, and the style's views replace the default
 * ones where it supplies them.
 */
public class NotificationBuilderImpl implements NotificationBuilderAccessor {

    private final NotificationCompat.Builder compat;
    private final Notification.Builder builder;

    public NotificationBuilderImpl(NotificationCompat.Builder b) {
        compat = b;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(b.mContext, b.mChannelId);
        } else {
            builder = new Notification.Builder(b.mContext);
        }
        Notification n = b.mNotification;
        builder.setWhen(n.when)
                .setSmallIcon(n.icon)
                .setContent(n.contentView)
                .setTicker(n.tickerText)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(b.mContentTitle)
                .setContentText(b.mContentText)
                .setContentInfo(b.mContentInfo)
                .setContentIntent(b.mContentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(b.mFullScreenIntent, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(b.mNumber)
                .setProgress(b.mProgressMax, b.mProgress, b.mProgressIndeterminate)
                .setSubText(b.mSubText)
                .setUsesChronometer(b.mUseChronometer)
                .setPriority(b.mPriority)
                .setShowWhen(b.mShowWhen)
                .setLocalOnly(b.mLocalOnly)
                .setGroup(b.mGroupKey)
                .setGroupSummary(b.mGroupSummary)
                .setSortKey(b.mSortKey)
                .setCategory(b.mCategory)
                .setColor(b.mColor)
                .setVisibility(b.mVisibility)
                .setPublicVersion(b.mPublicVersion);
        if (b.mLargeIcon != null) {
            builder.setLargeIcon(b.mLargeIcon);
        }
        if (b.mExtras != null) {
            builder.addExtras(b.mExtras);
        }
        for (NotificationCompat.Action action : b.mActions) {
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(
                    action.getIcon() == 0 ? null : Icon.createWithResource(b.mContext, action.getIcon()),
                    action.getTitle(), action.getActionIntent());
            actionBuilder.addExtras(new Bundle(action.getExtras()));
            actionBuilder.setAllowGeneratedReplies(action.getAllowGeneratedReplies());
            builder.addAction(actionBuilder.build());
        }
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setTimeoutAfter(b.mTimeout)
                    .setShortcutId(b.mShortcutId)
                    .setBadgeIconType(b.mBadgeIcon)
                    .setGroupAlertBehavior(b.mGroupAlertBehavior)
                    .setColorized(b.mColorized);
        }
        if (b.mCustomContentView != null) {
            builder.setCustomContentView(b.mCustomContentView);
        }
        if (b.mBigContentView != null) {
            builder.setCustomBigContentView(b.mBigContentView);
        }
        if (b.mHeadsUpContentView != null) {
            builder.setCustomHeadsUpContentView(b.mHeadsUpContentView);
        }
    }

    @Override
    public Notification.Builder getBuilder() {
        return builder;
    }

    public Notification build() {
        NotificationCompat.Style style = compat.mStyle;
        if (style != null) {
            style.apply(this);
        }
        RemoteViews contentView = style != null ? style.makeContentView(this) : null;
        Notification notification = builder.build();
        if (contentView != null) {
            notification.contentView = contentView;
        } else if (compat.mContentView != null) {
            notification.contentView = compat.mContentView;
        }
        if (style != null) {
            RemoteViews bigView = style.makeBigContentView(this);
            if (bigView != null) {
                notification.bigContentView = bigView;
            }
            RemoteViews headsUpView = style.makeHeadsUpContentView(this);
            if (headsUpView != null) {
                notification.headsUpContentView = headsUpView;
            }
            Bundle extras = NotificationCompat.getExtras(notification);
            if (extras != null) {
                style.addCompatExtras(extras);
            }
        }
        return notification;
    }
}

/*
 * Offers a notification builder, an action type and a base style that keep settings for a
 * notification, with a helper to read a notification's extras on old and new platform versions.
 * Builder setters store values either straight into a Notification it owns (icon, time, flags,
 * ticker, content view) or into its own fields for later use. The text setters, and the action
 * title, cut text longer than 5120 characters. build hands the builder to NotificationBuilderImpl,
 * which produces the final Notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationCompat {

    /**
     * API 19 and above read the extras field directly; 16 to 18 go through the JellyBean helper;
     * anything older gets null.
     */
    public static Bundle getExtras(Notification n) {
        if (Build.VERSION.SDK_INT >= 19) {
            return n.extras;
        } else if (Build.VERSION.SDK_INT >= 16) {
            return NotificationCompatJellybean.getExtras(n);
        }
        return null;
    }

    public static class Builder{
        /**
         * Actions shown on the notification, in the order they were added.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public ArrayList<Action> mActions = new ArrayList<>();
        ArrayList<Action> mInvisibleActions = new ArrayList<>();

        CharSequence mContentTitle;//设置通知标题
        CharSequence mContentText;//设置通知内容详情
        PendingIntent mFullScreenIntent;
        PendingIntent mContentIntent;

        Bitmap mLargeIcon;//通知的大图标
        CharSequence mSubText;
        int mPriority;//通知优先级
        int mNumber = 0;
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public Context mContext;

        boolean mShowWhen = true;
        boolean mUseChronometer;
        boolean mGroupSummary = false;

        Style mStyle;//通知样式
        CharSequence mContentInfo;
        CharSequence[] mChoices;

        int mProgressMax;//进度最大值
        int mProgress;//通知的进度设置
        boolean mProgressIndeterminate;//是否开启等待滚轴效果

        String mCategory;
        boolean mLocalOnly;

        int mVisibility = 0;

        int mGroupAlertBehavior = 0;


        Notification mPublicVersion;

        int mColor = 0;
        int mBadgeIcon = 0;

        @Deprecated
        public ArrayList<String> mPeople;

        boolean mColorized;
        boolean mAllowSystemGeneratedContextualActions;

        /**
         * Receives the settings that are written straight into the notification; the others stay
         * in builder fields until build.
         */
        Notification mNotification = new Notification();
        String mChannelId;//通道 ID
        long mTimeout;
        String mShortcutId;

        RemoteViews mContentView;
        RemoteViews mBigContentView;
        RemoteViews mHeadsUpContentView;

        Bundle mExtras;

        String mGroupKey;
        String mSortKey;

        RemoteViews mCustomContentView;


        /**
         * The time is set to now, the audio stream and priority to their defaults, and the people
         * list to a new empty list.
         */
        public Builder(Context context, String channelId) {
            mNotification.when = System.currentTimeMillis();
            mNotification.audioStreamType = Notification.STREAM_DEFAULT;
            mPriority = Notification.PRIORITY_DEFAULT;
            mPeople = new ArrayList<String>();
            mContext = context;
            mChannelId = channelId;
        }


        /**
         * Passes a null channel id.
         */
        @Deprecated
        /**
         * @deprecated Use {@link #Builder(Context, String)} instead.
         */
        public Builder(Context context) {
            this(context, null);
        }

        private Bitmap scaleLargeIcon(Bitmap largeIcon) {
            // API 27 and above, and a null icon, skip scaling; older versions shrink a too-large
            // icon to fit the ideal size from resources.
            if (largeIcon == null || Build.VERSION.SDK_INT >= 27) {
                return largeIcon;
            }
            Resources res = mContext.getResources();
            int idealWidth = res.getDimensionPixelSize(2131165928);
            int idealHeight = res.getDimensionPixelSize(2131165927);
            if (largeIcon.getWidth() <= idealWidth && largeIcon.getHeight() <= idealHeight) {
                return largeIcon;
            }
            // The smaller of the two ratios keeps the aspect ratio, and Math.max(1, …) avoids
            // dividing by zero for an empty bitmap. Example: with an ideal size of 64×64, a
            // 256×128 icon gives min(0.25, 0.5) = 0.25 and scales to 64×32.
            double shrinkFactor = Math.min(idealWidth / (double) Math.max(1, largeIcon.getWidth()),
                    idealHeight / (double) Math.max(1, largeIcon.getHeight()));
            int scaleWidth = (int) Math.ceil(largeIcon.getWidth() * shrinkFactor);
            int scaleHeight = (int) Math.ceil(largeIcon.getHeight() * shrinkFactor);
            return Bitmap.createScaledBitmap(largeIcon, scaleWidth, scaleHeight, true /* filter */);
        }

        /**
         * 文本超过 5120 个字符时截断
         */
        protected static CharSequence limitCharSequenceLength(CharSequence charSequence) {
            // Null passes through unchanged; a 6000-character title comes back as its first 5120
            // characters.
            if (charSequence == null) {
                return charSequence;
            }
            if (charSequence.length() > 5120) {
                charSequence = charSequence.subSequence(0, 5120);
            }
            return charSequence;
        }

        private void setFlag(int mask, boolean value) {
            // Setting ORs the mask in and clearing ANDs its complement, leaving other flag bits
            // alone. Example: flags 0b0011, clearing 0b0010 gives 0b0001.
            if (value) {
                mNotification.flags |= mask;
            } else {
                mNotification.flags &= ~mask;
            }
        }

        public Builder setOngoing(boolean ongoing) {
            setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
            return this;
        }

        public Builder setChannelId(String channelId) {
            mChannelId = channelId;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        public Builder setContent(RemoteViews views) {
            mNotification.contentView = views;
            return this;
        }

        public Builder addAction(Action action) {
            mActions.add(action);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mNotification.icon = icon;
            return this;
        }

        public Builder setPriority(int pri) {
            mPriority = pri;
            return this;
        }

        public Builder setColor(int argb) {
            mColor = argb;
            return this;
        }

        /**
         * Each call builds a new Notification from the builder's current state.
         */
        public Notification build() {
            return new NotificationBuilderImpl(this).build();
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            mProgressMax = max;
            mProgress = progress;
            mProgressIndeterminate = indeterminate;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            // Scaling happens now, so on versions below 27 a large icon needs the context given to
            // the constructor.
            mLargeIcon = scaleLargeIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mContentTitle = limitCharSequenceLength(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mContentText = limitCharSequenceLength(text);
            return this;
        }

        public Bundle getExtras() {
            // Created on first request; later calls return the same Bundle, so changes made to it
            // are kept.
            if (mExtras == null) {
                mExtras = new Bundle();
            }
            return mExtras;
        }



        public Builder setSubText(CharSequence text) {
            mSubText = limitCharSequenceLength(text);
            return this;
        }

        public Builder setContentInfo(CharSequence info) {
            mContentInfo = limitCharSequenceLength(info);
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            // The ticker is truncated and written straight into the notification.
            mNotification.tickerText = limitCharSequenceLength(tickerText);
            return this;
        }

        public Builder setWhen(long when) {
            mNotification.when = when;
            return this;
        }

    }

    public static class Action {
        public int icon;

        public CharSequence title;

        public PendingIntent actionIntent;

        boolean mShowsUserInterface = true;

        private final int mSemanticAction;

        public PendingIntent getActionIntent() {
            return actionIntent;
        }

        public boolean getAllowGeneratedReplies() {
            return mAllowGeneratedReplies;
        }

        public Bundle getExtras() {
            return mExtras;
        }

        public int getIcon() {
            return icon;
        }

        public int getSemanticAction() {
            return mSemanticAction;
        }

        public CharSequence getTitle() {
            return title;
        }

        public RemoteInput[] getRemoteInputs() {
            return mRemoteInputs;
        }

        public RemoteInput[] getDataOnlyRemoteInputs() {
            return mDataOnlyRemoteInputs;
        }

        public boolean getShowsUserInterface() {
            return mShowsUserInterface;
        }

        private final RemoteInput[] mRemoteInputs;
        private final RemoteInput[] mDataOnlyRemoteInputs;
        final Bundle mExtras;
        private boolean mAllowGeneratedReplies;

        /**
         * Defaults are an empty extras Bundle, no remote inputs, generated replies allowed,
         * semantic action 0 and a visible user interface.
         */
        public Action(int icon, CharSequence title, PendingIntent intent) {
            this(icon, title, intent, new Bundle(), null, null, true, 0, true);
        }

        Action(int icon_, CharSequence title_, PendingIntent intent_, Bundle extras_,
               RemoteInput[] remoteInputs, RemoteInput[] dataOnlyRemoteInputs,
               boolean allowGeneratedReplies, int semanticAction, boolean mShowsUserInterface) {
            icon = icon_;
            title = Builder.limitCharSequenceLength(title_);
            actionIntent = intent_;
            // A null extras Bundle is replaced, so getExtras never returns null.
            if (extras_ == null) {
                extras_ = new Bundle();
            }
            mExtras = extras_;
            mRemoteInputs = remoteInputs;
            mDataOnlyRemoteInputs = dataOnlyRemoteInputs;
            mAllowGeneratedReplies = allowGeneratedReplies;
            mSemanticAction = semanticAction;
            this.mShowsUserInterface = mShowsUserInterface;
        }
    }

    /**
     * Base hooks do nothing and return null views; subclasses override the ones they need.
     */
    public abstract static class Style {
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public void apply(NotificationBuilderAccessor builder) {
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public RemoteViews makeContentView(NotificationBuilderAccessor builder) {
            return null;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public RemoteViews makeBigContentView(NotificationBuilderAccessor builder) {
            return null;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public RemoteViews makeHeadsUpContentView(NotificationBuilderAccessor builder) {
            return null;
        }


        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public void addCompatExtras(Bundle extras) {}


    }
}

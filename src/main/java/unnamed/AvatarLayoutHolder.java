/*
 * Binds a grid tile layout for one call member, identified by vid, to a holder that is stored as
 * the layout's tag and drives its avatar photo, name, mute icon, waiting dots, status text, pin
 * icon and retry button. The static inflate methods all end in bindHolder, which looks up the
 * child views, wires the retry and detach listeners and then applies the avatar info. After that,
 * callers push call flags through updateState and profile data through updateMember, and
 * loadAvatar keeps only image results for the latest URL. Animators live in a SparseArray keyed by
 * view id and are cancelled when the layout leaves the window.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.plugin.voip.video.OpenGlView;
import com.tencent.wecomponent.ServiceLocator;
import com.tencent.wework.common.views.MaskedImageView;
import com.tencent.wework.common.views.MeasureSpecExactlyLayout;
import com.tencent.wework.common.views.MeasureSpecExactlyLayout.OnSizeChangedListener;
import com.tencent.wework.common.views.WaitingDotView;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.multitalk.view.BaseVideoLayoutHolder;
import com.tencent.xcast.GLSingleVideoView;

import java.util.Set;

public class AvatarLayoutHolder extends BaseVideoLayoutHolder
{
    /**
     * Converted from dp once, when the class loads; updateState picks the small dot size for small
     * tiles and the normal one otherwise.
     */
    private static final int DOT_SIZE = ResourceUtils.dipToPX(8f);
    private static final int DOT_SIZE_SMALL = ResourceUtils.dipToPX(6f);
    private static final int CORNER_RADIUS = ResourceUtils.dipToPX(8f);

    /**
     * Member id this tile shows; it is compared with the signed-in account's vid to find the
     * user's own tile and is passed to the active session for status and retry checks.
     */
    public long vid;

    private MeasureSpecExactlyLayout layoutRoot;
    protected MaskedImageView photoView;
    private View maskView;
    private View nameBackgroundView;
    protected TextView nameView;
    protected ImageView muteIcon;
    private WaitingDotView waitingDots;
    protected TextView statusView;
    private ImageView pinIcon;
    private ImageView retryButton;
    /**
     * Hides the retry button only when the active session reports that the retry for this member
     * was accepted; otherwise the button stays visible for another tap.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DeviceCapability.getActiveSession().retryMember(vid)) {
                retryButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * speakUntil is the uptime in ms until which the member counts as speaking, now is the uptime
     * taken by the last valid updateState, and speakDuration is the window added each time the
     * member appears among the last speakers.
     */
    protected long speakUntil = 0L;
    protected long now = 0;
    protected long speakDuration = 1000L;
    /**
     * Background taken from the photo view while the tile shows an invalid member, so it can be
     * put back once the member is valid again.
     */
    private Drawable savedBackground;

    private float fallbackScale = -1.0f;

    public static RelativeLayout inflateFromContext(Context context, long vid, int flag, AvatarInfo infoProvider)
    {
        LayoutInflater inlayout = LayoutInflater.from(context);
        // Inflating with a null parent means the root gets no layout params from a container.
        RelativeLayout layout = (RelativeLayout) inlayout.inflate(R.layout.multitalk_grid_avatar_layout, null);
        return bindLayout(layout, vid, flag, infoProvider);
    }

    public static RelativeLayout inflateInGroup(ViewGroup group, long vid, int flag, AvatarInfo infoProvider)
    {
        LayoutInflater inlayout = LayoutInflater.from(group.getContext());
        // Passing the group with attachToRoot false lets the group build layout params for the
        // root without adding it to the group.
        RelativeLayout layout = (RelativeLayout) inlayout.inflate(R.layout.multitalk_grid_avatar_layout, group, false);
        return bindLayout(layout, vid, flag, infoProvider);
    }

    public static RelativeLayout bindLayout(RelativeLayout layout, long vid, int flag, AvatarInfo infoProvider)
    {
        // Creates a plain holder; bindHolder is public and takes the holder as an argument, so a
        // subclass instance can be bound the same way.
        AvatarLayoutHolder holder = new AvatarLayoutHolder();
        return bindHolder(holder, layout, vid, flag, infoProvider);
    }

    /**
     * The layout must be a MeasureSpecExactlyLayout, or the cast throws. The tag is set before
     * updateAvatarInfo runs, and so is vid.
     */
    public static RelativeLayout bindHolder(AvatarLayoutHolder holder, RelativeLayout layout, long vid, int flag, AvatarInfo infoProvider)
    {
        holder.layoutRoot = (MeasureSpecExactlyLayout) layout;
        // On detach from a window this listener cancels every animator the holder has stored.
        holder.layoutRoot.addOnAttachStateChangeListener(holder.attachListener);

        Logger2.d("AvatarLayoutHolder", new Object[]{"inflateAvatarLayout", Long.valueOf(vid), Integer.valueOf(flag)});

        // The GL video view and the single video view from the same layout are registered with the
        // base holder together with the vid.
        holder.bindVideoView((OpenGlView) layout.findViewById(R.id.multi_talk_grid_avatar_layout_gl_view), vid);
        holder.bindSingleVideoView((GLSingleVideoView) layout.findViewById(R.id.multi_talk_grid_avatar_layout_render_view));

        holder.photoView = layout.findViewById(R.id.photo_avatar);
        holder.photoView.setMaskType(3);
        holder.photoView.setDrawingCacheEnabled(true);

        holder.maskView = layout.findViewById(R.id.profile_mask);

        holder.nameBackgroundView = layout.findViewById(R.id.profile_text_layout_background);
        holder.nameView = layout.findViewById(R.id.avatar_user_name_textview);

        holder.muteIcon = layout.findViewById(R.id.is_mute_imageview);
        holder.waitingDots = (WaitingDotView) layout.findViewById(R.id.multitalk_grid_avatar_layout_waiting_dots);

        holder.statusView = layout.findViewById(R.id.multitalk_grid_avatar_layout_status_text);
        holder.pinIcon = layout.findViewById(R.id.multitalk_grid_avatar_layout_pin_icon);
        holder.retryButton = layout.findViewById(R.id.multitalk_grid_avatar_layout_retry_icon);
        holder.retryButton.setOnClickListener(holder.retryClickListener);

        layout.setTag(holder);
        holder.vid = vid;
        holder.updateAvatarInfo(infoProvider);

        return layout;
    }

    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            cancelAnimators();
        }
    };

    /**
     * Animators keyed by the id of the view they animate; in this class only the status text fade
     * is stored, so a second toast request finds the first one.
     */
    private SparseArray<Animator> animators = new SparseArray<Animator>();

    private OnSizeChangedListener sizeListener = new OnSizeChangedListener() {
        @Override
        public void onSizeChanged(int w, int h) {
            MaskedImageView imageView = photoView;
        }
    };
    /**
     * Avatar load
     */
    private void setPhoto(BitmapDrawable imageDrawable, boolean global) {
        if (imageDrawable == null) {
            return;
        }
        Bitmap bitmap = imageDrawable.getBitmap();
        if (bitmap == null) {
            return;
        }
        Logger2.d("AvatarLayoutHolder", new Object[]{"imageAsyncLoad setPhotoImageView: ", Integer.valueOf(bitmap.getWidth()), Integer.valueOf(bitmap.getHeight())});
        photoView.setImageDrawable(imageDrawable);
    }
    /**
     * URL of the latest loadAvatar request; callbacks built by forUrl compare against it to drop
     * stale results.
     */
    String currentPhotoUrl = "";
    /**
     * Receives ImageLoader results, which loadAvatar prefers over the avatar cache.
     */
    ImageLoadCallback largeImageCallback = new ImageLoadCallback() {
        @Override
        public void onCallBack(Object tag, int nType, BitmapDrawable bd) {
            Logger2.t("AvatarLayoutHolder", new Object[]{"imageAsyncLoad onCallBack TYPE_SMALL: ", vid});
            setPhoto(bd, true);
        }
    };
    /**
     * Receives results from the avatar image cache.
     */
    ImageLoadCallback middleImageCallback = new ImageLoadCallback() {
        @Override
        public void onCallBack(Object tag, int nType, BitmapDrawable bd) {
            Logger2.t("AvatarLayoutHolder", new Object[]{"imageAsyncLoad onCallBack TYPE_MIDDLE: ", vid});
            setPhoto(bd, false);
        }
    };

    /**
     * Wraps a callback so it forwards only while url is still the current photo URL; for example,
     * if the URL changes from A to B before A's image arrives, A's late callback is dropped and
     * cannot overwrite B's photo.
     */
    private ImageLoadCallback forUrl(final String url, final ImageLoadCallback target) {
        return new ImageLoadCallback() {
            @Override
            public void onCallBack(Object tag, int nType, BitmapDrawable bd) {
                if (TextUtils.equals(url, currentPhotoUrl)) {
                    target.onCallBack(tag, nType, bd);
                }
            }
        };
    }
    /**
     * Returns at once when the URL is unchanged. Otherwise both loaders are asked; a drawable that
     * ImageLoader returns right away wins, the cache's drawable is used only when ImageLoader
     * returns none, and the wrapped callbacks handle results delivered later.
     */
    public static void loadAvatar(AvatarLayoutHolder holder, String photoUrl) {
        if (holder.currentPhotoUrl.equals(photoUrl)) {
            return;
        }
        // Set before the loads start, so callbacks fired for this URL pass the forUrl check.
        holder.currentPhotoUrl = photoUrl;

        BitmapDrawable d = AvatarImageCache.getInstance().loadDrawable(photoUrl, false, false, false, null, holder.forUrl(photoUrl, holder.middleImageCallback));
        BitmapDrawable d2 = ImageLoader.getInstance().loadImage(photoUrl, (byte[]) null, holder.forUrl(photoUrl, holder.largeImageCallback));
        if (d2 != null)
        {
            Logger2.t("AvatarLayoutHolder", new Object[]{"imageAsyncLoad large: ", holder.vid});
            holder.setPhoto(d2, true);
        } else if (d != null)
        {
            Logger2.t("AvatarLayoutHolder", new Object[]{"imageAsyncLoad small: ", holder.vid});
            holder.setPhoto(d, false);
        }
    }

    /**
     * Picks one label by fixed priority: bit 2048 first, then 4096, 8192, 256, 1024 and finally
     * 512, so a state of 4096|512 shows the reconnecting text. The label is shown when force is
     * set or the active session allows status for this member. Returns true only when text was
     * set; otherwise the view is left untouched.
     */
    public static boolean showStatusText(TextView statusView, long vid, int state, boolean force)
    {
        boolean canShow = false;
        String label = null;
        if (BitUtils.intersects(state, 2048))
        {
            label = ResourceUtils.getString(ResIdRemapper.getResId(R.string.profile_status_network_low));
        }
        else if (BitUtils.intersects(state, 4096))
        {
            label = ResourceUtils.getString(ResIdRemapper.getResId(R.string.profile_status_reconnecting));
        }
        else if (BitUtils.intersects(state, 8192))
        {
            label = ResourceUtils.getString(ResIdRemapper.getResId(R.string.profile_status_network_slow));
        }
        else if (BitUtils.intersects(state, 256))
        {
            label = ResourceUtils.getString(ResIdRemapper.getResId(R.string.profile_status_network_poor));
        }
        else if (BitUtils.intersects(state, 1024))
        {
            label = ResourceUtils.getString(ResIdRemapper.getResId(R.string.profile_status_waving));
        }
        else if (BitUtils.intersects(state, 512))
        {
            label = ResourceUtils.getString(ResIdRemapper.getResId(R.string.profile_status_invitting));
        }

        if ((label != null) && BitUtils.intersects(state, 65280))
        {
            if (force)
            {
                canShow = true;
            } else
            {
                canShow = DeviceCapability.getActiveSession().canShowMemberStatus(vid);
            }
        }

        if (canShow)
        {
            statusView.setText(label);
            return true;
        }
        return false;
    }

    /**
     * Cancels and forgets every stored animator; an exception is logged rather than rethrown, and
     * in that case the array may not be cleared.
     */
    private void cancelAnimators()
    {
        try
        {
            int size = animators.size();
            for (int i = 0; i != size; i++)
            {
                Animator a = animators.valueAt(i);
                if (a != null) {
                    a.cancel();
                }
            }
            animators.clear();
        } catch (Exception e) {
            Logger2.t("AvatarLayoutHolder", new Object[]{"onDestroyHolder mAnimSet err:", e.getMessage()});
        }
    }

    /**
     * Shows the photo at full opacity under the mask, clears the status text and enables the retry
     * button with the small or normal icon; the click listener is set again so it is in place
     * whatever was attached before.
     */
    private void showRetryButton(boolean isSmall)
    {
        photoView.setVisibility(View.VISIBLE);
        photoView.setAlpha(1.0f);
        maskView.setVisibility(View.VISIBLE);
        statusView.setText("");

        retryButton.setImageResource(isSmall ? R.drawable.selector_real_member_join_scale_retry : R.drawable.selector_real_member_join_retry);
        retryButton.setEnabled(true);
        retryButton.setOnClickListener(retryClickListener);
        VideoSurfaceUtils.setViewVisibility(retryButton, View.VISIBLE);
    }

    /**
     * Protected so a subclass can decide waiting differently; here only bit 8 of the flags counts
     * and vid is not consulted.
     */
    protected boolean hasWaitingFlag(long vid, int flag)
    {
        return BitUtils.intersects(flag, 8);
    }

    /**
     * Refreshes the tile from call flags. An invalid member gets a bare rounded photo with every
     * overlay hidden. Otherwise the steps run in order: record speaking, size the text, then
     * handle the own tile, connected (bit 2), screen (bit 16) or waiting dots, and only when
     * isScreenSharing is true handle bit 4 and the waiting flag. The finally block hides the pin
     * icon on small tiles on every return path.
     */
    public void updateState(long vid, int flags, boolean isScreenSharing, Set<Long> lastSpeakers, boolean isSmall, boolean isMemberInvalid)
    {
        if (isMemberInvalid)
        {
            // Only a non-null background is saved, so repeated invalid updates keep the original
            // instead of overwriting it with the null set just below.
            Drawable bg = photoView.getBackground();
            if (bg != null)
            {
                savedBackground = bg;
            }
            photoView.setBackgroundDrawable(null);
            photoView.setUncolored(false);
            photoView.setRoundedCornerMode(true, CORNER_RADIUS);
            maskView.setVisibility(View.GONE);

            nameBackgroundView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            setMuteIconVisible(muteIcon, false, false, false);

            waitingDots.setVisibility(View.GONE);
            statusView.setText("");
            pinIcon.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            return;
        }
        // Restored on every valid update; savedBackground is never cleared, so the same drawable
        // is applied again each time.
        if (savedBackground != null)
        {
            photoView.setBackgroundDrawable(savedBackground);
        }
        nameBackgroundView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        photoView.setRoundedCornerMode(false, 0);
        try {
            // Read before the button is hidden below, so a retry button that was already showing
            // can be shown again in the bit 4 branch.
            boolean showRetryBefore = VideoSurfaceUtils.isViewVisible(retryButton);
            VideoSurfaceUtils.setViewVisibility(retryButton, View.GONE);

            // Uptime is used, so clock changes do not move the speaking window. Example: a member
            // in lastSpeakers at 5000 ms gets speakUntil 6000; an update at 5800 leaves the mute
            // icon visible, and one at 6200 makes it invisible.
            now = SystemClock.uptimeMillis();
            if ((lastSpeakers != null) && lastSpeakers.contains(vid))
            {
                speakUntil = now + speakDuration;
            }

            if (isSmall) {
                statusView.setTextSize(11);
            } else {
                statusView.setTextSize(12f);
            }
            // Shows the mute icon by default; the branches below may hide it again.
            setMuteIconVisible(muteIcon, true, true, isSmall);

            {
                // own avatar
                IAccount profileService = ServiceLocator.service(IAccount.class);
                // The user's own tile never shows the mask, dots or status text and skips every
                // flag check below; the finally block still runs.
                if (vid == profileService.getVid())
                {
                    maskView.setVisibility(View.GONE);
                    waitingDots.stopAnim();
                    waitingDots.setVisibility(View.GONE);
                    statusView.setText("");
                    return;
                }

            }

            boolean isScreen = BitUtils.intersects(flags, 16);

            // Bit 2 clears the mask, dots and status; bit 16 instead shows the screen-sharing
            // label over the masked photo and hides the mute icon; with neither bit, animated
            // waiting dots sized for the tile are shown.
            if (BitUtils.intersects(flags, 2))
            {
                maskView.setVisibility(View.GONE);
                waitingDots.stopAnim();
                waitingDots.setVisibility(View.GONE);
                statusView.setText("");
            } else if (isScreen)
            {
                setMuteIconVisible(muteIcon, false, true, isSmall);
                waitingDots.stopAnim();
                waitingDots.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                statusView.setText(isSmall ? ResourceUtils.getString(ResIdRemapper.getResId(R.string.session_grid_mode_screen_sharing)) : ResourceUtils.getString(ResIdRemapper.getResId(R.string.session_screen_sharing)));
            } else
            {
                maskView.setVisibility(View.VISIBLE);
                waitingDots.setDotPadding(isSmall ? ResourceUtils.dipToPX(6f) : ResourceUtils.dipToPX(10f));
                waitingDots.setDotSize(isSmall ? DOT_SIZE_SMALL : DOT_SIZE);
                waitingDots.playAnim();
                waitingDots.setVisibility(View.VISIBLE);
                statusView.setText("");
            }
            // The checks after this run only when isScreenSharing is true.
            if (!isScreenSharing)
            {
                return;
            }
            // Bit 4: a retry button that was already showing is kept; else a label from
            // showStatusText wins; else the retry button appears only if the session allows a
            // retry. The status text ends up empty unless a label was shown.
            if (BitUtils.intersects(flags, 4))
            {
                setMuteIconVisible(muteIcon, false, true, isSmall);
                waitingDots.setVisibility(View.GONE);
                waitingDots.stopAnim();
                if (showRetryBefore)
                {
                    showRetryButton(isSmall);
                } else if (showStatusText(statusView, vid, flags, false))
                {
                    return;
                } else
                {
                    if (DeviceCapability.getActiveSession().canRetryMember(vid))
                    {
                        showRetryButton(isSmall);
                    }
                    statusView.setText("");
                }
                return;
            }
            // Without bit 4, the waiting label appears only when hasWaitingFlag accepts the flags.
            if (!hasWaitingFlag(vid, flags))
            {
                return;
            }
            showStatusLabel(isSmall);
        }
        finally
        {
            if (isSmall)
            {
                pinIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts on the muteIcon field, not on iv. With mute, the icon is visible only while speakUntil
     * >= now, meaning the member spoke within speakDuration; without mute, has picks INVISIBLE,
     * which keeps the icon's space in the layout, over GONE.
     */
    protected void setMuteIconVisible(ImageView iv, boolean mute, boolean has, boolean isSmall)
    {
        if (muteIcon == null)
        {
            return;
        }
        if (mute)
        {
            muteIcon.setVisibility(View.VISIBLE);
            muteIcon.setImageResource(isSmall ? R.drawable.multitalk_mute_icon_small : R.drawable.multitalk_mute_icon);
            muteIcon.setVisibility((speakUntil >= now) ? View.VISIBLE : View.INVISIBLE);
        } else
        {
            muteIcon.setVisibility(has ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * A null member is only logged. The photo reloads only when headurl changes; the name is shown
     * on small tiles and cleared on large ones.
     */
    public void updateMember(WwPvmerge.PVMergeMember memInfo, boolean isSmall)
    {
        if (memInfo == null)
        {
            Logger2.t("AvatarLayoutHolder", new Object[]{"updateMemberInfo null memInfo: ", vid});
            return;
        }
        loadAvatar(this, memInfo.headurl);
        if (isSmall)
        {
            nameView.setText(MemberViewHolder.LayoutUtil.buildNameOnly(memInfo, false));
        } else
        {
            nameView.setText("");
        }
    }

    public long getVid()
    {
        return vid;
    }

    public ImageView getAvatarView()
    {
        return photoView;
    }

    /**
     * Hides the mute icon with GONE and stops and hides the waiting dots; the status text and mask
     * stay as they were.
     */
    public void disable()
    {
        setMuteIconVisible(muteIcon, false, false, false);
        waitingDots.stopAnim();
        waitingDots.setVisibility(View.GONE);
    }

    public void setClickListener(View.OnClickListener clickListener)
    {
        this.layoutRoot.setOnClickListener(clickListener);
    }

    /**
     * Waiting look: photo under the mask, no dots, mute icon hidden but its space kept, and the
     * text from getStatusLabel, which a subclass can override.
     */
    protected void showStatusLabel(boolean isSmall) {
        setMuteIconVisible(muteIcon, false, true, isSmall);
        waitingDots.stopAnim();
        waitingDots.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        statusView.setText(getStatusLabel(isSmall));
        statusView.setVisibility(View.VISIBLE);
    }

    protected String getStatusLabel(boolean isSmall) {
        return isSmall ? ResourceUtils.getString(ResIdRemapper.getResId(R.string.profile_status_waiting_grid)) : ResourceUtils.getString(ResIdRemapper.getResId(R.string.profile_status_waiting));
    }

    /**
     * Runs only for the user's own tile and returns null for any other. While the stored fade on
     * the status text is still running it is returned instead of starting another, so repeated
     * calls do not stack. A new fade starts after afterMs, sets the back or front camera text when
     * it starts and clears the text when it ends; it is stored so a detach cancels it.
     */
    public Animator showExchangeCameraToast(final boolean self, long afterMs) {
        IAccount profileService = ServiceLocator.service(IAccount.class);
        if (vid != profileService.getVid())
        {
            Logger2.t("AvatarLayoutHolder", new Object[]{"toastShowExchangeCamera bad vid: ", vid, ServiceLocator.service(IAccount.class).getVid()});
            return null;
        }
        Animator a = animators.get(R.id.multitalk_grid_avatar_layout_status_text);
        if (a != null && a.isRunning())
        {
            Logger2.t("AvatarLayoutHolder", new Object[]{"toastShowExchangeCamera anim running"});
            return a;
        }
        a = FadeAnimations.createFadeAnimation(statusView, afterMs, 500, 1700, 300);
        a.addListener(new AnimatorListenerAdapter()
        {
            public void onAnimationEnd(Animator animation)
            {
                statusView.setText("");
            }

            public void onAnimationStart(Animator animation)
            {
                statusView.setText(self ? R.string.session_from_back_camera : R.string.session_from_front_camera);
            }
        });
        animators.put(R.id.multitalk_grid_avatar_layout_status_text, a);
        a.start();
        return a;
    }
}

/*
 * Keeps one member's video tile in step with the meeting model, deciding on each update whether
 * the avatar layer covers the video or fades out to reveal it. attachLayout stores the tile layout
 * in a weak reference, and later calls read the member holder from that layout's tag. updateView
 * and onVoipEvent feed into updateViewInternal, which walks member and room state bits and ends in
 * showAvatarOnMain, in a fade-out whose end callback hides the avatar, or in a return that leaves
 * the tile as it is. avatarAlpha records the last requested avatar opacity and is shared by these
 * paths and by the reuse logic in attachLayout.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.tencent.wework.multitalk.data.VoipEvent;

import java.lang.ref.WeakReference;

/**
 * 该viewmodel管理绑定的视频布局上所有显示相关的操作。
 */
public class MultiTalkVideoViewModel implements VoipViewBinder {
    private final AbstractVoipSdk meetingModel;
    /**
     * Null until the first attachLayout; most readers dereference layoutRef.get() inside try
     * blocks, so a cleared or unset reference ends in a caught NullPointerException rather than a
     * crash.
     */
    private WeakReference<RelativeLayout> layoutRef;

    private final OnClickListener clickListener;
    /**
     * -1 means nothing was requested yet, 1 that the avatar was last shown, 0 that a fade-out was
     * last started; attachLayout tests it against 1 and updateViewInternal against 0.
     */
    private float avatarAlpha = -1.0f;
    /**
     * Runs when a fade-out ends: hides the avatar and restores alpha 1 so the next show starts
     * fully opaque. It ignores its argument, which lets the idle task in updateViewInternal call
     * it with null.
     */
    private AnimatorListenerAdapter alphaOutCallback = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            try {
                MemberViewHolder holder = (MemberViewHolder) layoutRef.get().getTag();

                if (holder == null) {
                    return;
                }

                holder.getAvatarView().setVisibility(View.INVISIBLE);
                holder.getAvatarView().setAlpha(1.0f);
            } catch (NullPointerException nullEx) {
                // 这些空指针的原因都是到了后续回调的时候，layoutRef.get()取不到了
            } catch (Exception ex) {
                VoipLogger.w("VoipMultiTalkVideoViewModel", "mAlphaOutCallback err:", ex.getMessage());
            }
        }
    };
    private boolean useAlternateSource = false;
    private boolean avatarMode = false;

    public MultiTalkVideoViewModel(final AbstractVoipSdk meetingModel) {
        this.meetingModel = meetingModel;

        // The delegate is built once from the model; clicks are forwarded only when they come from
        // the layout bound now, so a stale recycled view cannot trigger it.
        clickListener = new OnClickListener() {
            private final OnClickListener clickDelegate = MeetingUtil.createVideoClickListener(
                    MultiTalkVideoViewModel.this.meetingModel);
            @Override
            public void onClick(View v) {
                if (layoutRef.get() == null) {
                    return;
                }

                if (v == layoutRef.get()) {
                    clickDelegate.onClick(v);
                }
            }
        };
    }

    /**
     * True when the member can be enlarged; updateViewInternal then always shows the avatar.
     */
    private boolean isMemberVisible(MemberViewHolder holder) {
        return MeetingUtil.canEnlarge(meetingModel, holder);
    }

    /**
     * Any exception, including a cleared layoutRef, counts as not the current user.
     */
    private boolean isCurrentUser() {
        try {
            MemberViewHolder holder = (MemberViewHolder) layoutRef.get().getTag();

            if (holder == null) {
                return false;
            }

            return holder.getVid() == ProfileHelper.getVid();
        } catch (Throwable ex) {
            // getTag可能有NPE
        }

        return false;
    }

    /**
     * View changes must run on the main thread, so off-thread callers post the same call.
     */
    private void showAvatarOnMain(final MemberViewHolder holder) {
        if (ThreadUtil.isMainThread()) {
            showAvatarView(holder);
        } else {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    showAvatarView(holder);
                }
            });
        }
    }

    /**
     * Records 1 before touching the view, so attachLayout and updateViewInternal treat the avatar
     * as showing; any running animation is cancelled before alpha is forced to 1.
     */
    private void showAvatarView(MemberViewHolder holder) {
        try {
            avatarAlpha = 1.0f;
            holder.getAvatarView().setVisibility(View.VISIBLE);
            holder.getAvatarView().animate().cancel();
            holder.getAvatarView().setAlpha(1.0f);
        } catch (NullPointerException nullEx) {
            // 视图已不可用时忽略
        } catch (Exception ex) {
            VoipLogger.w("VoipMultiTalkVideoViewModel", "setAvatarViewVisibleInternal err:", ex.getMessage());
        }
    }

    /**
     * Gates both render-debug log methods below; while false they log nothing.
     */
    private static boolean renderDebug = false;

    private void logRenderDebugWithView(String prefix, Throwable ex) {
        if (renderDebug) {
            VoipLogger.e("VoipMultiTalkVideoViewModel", "[render-debug]" + prefix, layoutRef.get(), ex);
        }
    }

    public static void logRenderDebug(String prefix, Throwable ex) {
        if (renderDebug) {
            VoipLogger.e("VoipMultiTalkVideoViewModel", "[render-debug]" + prefix, ex);
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. Example: not enlarged, model working,
     * memberState 2 without bit 4, roomState 8 without bit 32 and a frame available passes every
     * guard and reaches the fade-out; with roomState 0 it stops at the bit 8 check and shows the
     * avatar.
     */
    private void updateViewInternal(boolean checkSurface) {
        if (layoutRef == null || layoutRef.get() == null) {
            return;
        }

        try {
            MemberViewHolder holder = (MemberViewHolder) layoutRef.get().getTag();

            if (holder == null) {
                return;
            }

            // An enlarged member shows the avatar here.
            if (isMemberVisible(holder)) {
                // 正在放大显示
                showAvatarOnMain(holder);
                return;
            }

            int memberState = meetingModel.getMemberState(holder.getVid());

            // Returns without touching the avatar, so the tile keeps whatever it last showed.
            if (!meetingModel.isWorking() || BitUtils.hasFlag(memberState, 4)) {
                return;
            }

            int roomState = meetingModel.getRoomState();

            if (!BitUtils.hasFlag(roomState, 8)) {
                showAvatarOnMain(holder);
                return;
            }

            boolean isMe = ProfileHelper.getVid() == holder.getVid();
            boolean muteVideo = BitUtils.hasFlag(memberState, 16);
            boolean muteVideoByRoom = BitUtils.hasFlag(memberState, 8);
            boolean noVideo = BitUtils.hasFlag(roomState, 32);
            boolean muteVideoByMtRoom = !meetingModel.isMultiTalkType() && BitUtils.hasFlag(roomState, 32);

            // Any of the four flags keeps the avatar over the video.
            if (noVideo || muteVideo || muteVideoByRoom || muteVideoByMtRoom) {
                showAvatarOnMain(holder);
                return;
            }

            if ((isMe || BitUtils.hasFlag(memberState, 2)) && meetingModel.hasVideoFrame(holder.getVid())) {
                // This path sets avatar URL and mode from the tile layout and returns before the
                // fade block, so alpha is not animated here. The surface is reset only for the
                // local user, when checkSurface is true and the tile layout is valid.
                if (meetingModel.isMeetingTencentCloudImpl()) {
                    TileLayoutInfo.TileLayout tileLayout = meetingModel.getTileLayoutInfo().getMemberInfo(holder.getVid());
                    holder.setAvatarUrl(tileLayout.avatarUrl);
                    holder.setMode(avatarMode);

                    if (!tileLayout.isInvalid() && checkSurface && isMe) {
                        VideoSurfaceUtils.resetView(holder.getAvatarView());
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append("updateView avatarView=");
                    builder.append(VideoSurfaceUtils.getViewInfo(holder.getAvatarView()));
                    logRenderDebugWithView(builder.toString(), null);
                    return;
                } else {
                    // With no avatar source the method returns before fading. With
                    // useAlternateSource, a null primary info falls back to getAvatarInfoFallback;
                    // a URL is preferred over a path, and if both are empty nothing loads but the
                    // fade still runs.
                    if (useAlternateSource || meetingModel.hasAvatar(holder.getVid())) {
                        AvatarHelper.AvatarInfo info = meetingModel.getAvatarInfo(holder.getVid());

                        if (useAlternateSource && info == null) {
                            info = meetingModel.getAvatarInfoFallback(holder.getVid());
                        }

                        if (info != null) {
                            if (!ResourceUtils.isEmptyUrl(info.url)) {
                                holder.loadUrl(info.url, info.w, info.h, info.type, info.option, info.flag);
                            } else if (!ResourceUtils.isEmptyPath(info.path)) {
                                holder.loadBitmap(info.path, info.w, info.h, info.type, info.option, info.flag);
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }

                try {
                    // Starts a fade only when one was not already requested, so repeated updates
                    // at 0 do not restart it.
                    if (avatarAlpha != 0.0f) {
                        holder.getAvatarView().animate().cancel();
                        holder.getAvatarView().animate().setListener(alphaOutCallback).alpha(0.0f);
                        avatarAlpha = 0.0f;
                    } else {
                        // A fade was already requested; alpha at either end (0 or 1) means no fade
                        // is mid-way.
                        boolean needPostIdle = holder.getAvatarView().getAlpha() <= 0.0f || holder.getAvatarView().getAlpha() >= 1.0f;

                        if (needPostIdle) {
                            // 空闲时若头像仍完全显示，则直接隐藏头像
                            ThreadUtil.postIdle(new Runnable() {
                                @Override
                                public void run() {
                                    // Alpha 1 with the view visible while avatarAlpha is still 0
                                    // means the fade never finished, so the end callback is run
                                    // directly to hide the avatar.
                                    boolean needHide = (avatarAlpha == 0.0f && holder.getAvatarView().getVisibility() == View.VISIBLE && holder.getAvatarView()
                                            .getAlpha() == 1.0f);
                                    if (needHide) {
                                        alphaOutCallback.onAnimationEnd(null);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    logRenderDebugWithView("updateView alphaout error:", ex);
                    // A failed fade resets the avatar view instead of leaving it half-animated.
                    VideoSurfaceUtils.resetView(holder.getAvatarView());
                }
            } else {
                // No frame, or neither the local user nor a member with bit 2 set: this path
                // clears the avatar URL to empty before the avatar is shown.
                if (meetingModel.isMeetingTencentCloudImpl()) {
                    holder.setAvatarUrl("");
                }

                showAvatarOnMain(holder);
            }
        } catch (Exception ex) {
            // Outer failures are logged only while renderDebug is on.
            logRenderDebugWithView("updateView error:", ex);
        }

    }

    @Override
    public void bindView(View view) {
        attachLayout((RelativeLayout) view);
    }

    public void attachLayout(RelativeLayout layout) {
        try {
            // Rebinding the same layout for the same member vid returns early. On the first call
            // layoutRef is null, and the NullPointerException skips the reuse block and goes
            // straight to storing the new layout.
            MemberViewHolder tagHolder = (MemberViewHolder) layoutRef.get().getTag();
            MemberViewHolder layoutHolder = (MemberViewHolder) layout.getTag();

            if (layoutRef.get() == layout && tagHolder.getVid() == layoutHolder.getVid()) {
                return;
            }

            // 复用需要隐藏头像层
            if (!isMemberVisible(layoutHolder)) {
                // Later fades on this avatar then run for 300 ms, linearly, and end in
                // alphaOutCallback.
                layoutHolder.getAvatarView().animate().setDuration(300).setInterpolator(new LinearInterpolator()).setListener(alphaOutCallback);

                // avatarAlpha still holds the previous binding's state, so the reused tile starts
                // in that state until updateView decides again.
                if (avatarAlpha == 1.0f) {
                    // 上一次在显示头像，直接显示头像
                    showAvatarOnMain(layoutHolder);
                } else {
                    // 上次在显示影音视频，直接隐藏头像
                    layoutHolder.getAvatarView().setVisibility(View.INVISIBLE);
                    layoutHolder.getAvatarView().setAlpha(1.0f);
                }
            }
        } catch (NullPointerException nullEx) {
            // 这些空指针的原因都是layoutRef尚未设置或layoutRef.get()取不到了
        } catch (Exception ex) {
            VoipLogger.w("VoipMultiTalkVideoViewModel", "bindView err:", ex.getMessage());
        }

        // Stored only after the reuse check, which compares against the previous layout;
        // updateView and refreshAvatar below read the new one.
        layoutRef = new WeakReference<>(layout);

        updateView();

        // 头像刷新
        refreshAvatar();

        // Click handling is attached only when the capability check passes, and clicks play no
        // sound.
        if (DeviceCapability.isSupported()) {
            layout.setOnClickListener(clickListener);
            layout.setSoundEffectsEnabled(false);
        }
    }

    /**
     * On the non-cloud path, loads the fallback avatar, preferring URL over path; with no info the
     * avatar is shown, and when the member has no video frame yet the avatar alpha is set to 0.
     * Any failure, including an unset layoutRef, is ignored.
     */
    public void refreshAvatar() {
        try {
            if (meetingModel.isMeetingTencentCloudImpl()) {
                return;
            }

            MemberViewHolder holder = (MemberViewHolder) layoutRef.get().getTag();

            AvatarHelper.AvatarInfo info = meetingModel.getAvatarInfoFallback(holder.getVid());

            if (info == null) {
                showAvatarOnMain(holder);
            } else {
                if (!ResourceUtils.isEmptyUrl(info.url)) {
                    holder.loadUrl(info.url, info.w, info.h, info.type, info.option, info.flag);
                } else if (!ResourceUtils.isEmptyPath(info.path)) {
                    holder.loadBitmap(info.path, info.w, info.h, info.type, info.option, info.flag);
                }

                if (!meetingModel.hasVideoFrame(holder.getVid())) {
                    holder.getAvatarView().setAlpha(0.0f);
                }
            }
        } catch (Exception e) {
            // 忽略
        }
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        // Member or frame changes run a full update without the surface reset.
        if (VoipEvent.STATE_MEMBER_CHANGE == event || VoipEvent.STATE_VIDEO_FRAME_READY == event) {
            updateView();
        } else if (VoipEvent.ACTION_LOCAL_CAMERA_CHANGE == event || VoipEvent.ACTION_LOCAL_VIDEO_SWITCH == event) {
            // checkSurface is true only here: a local camera or video switch for the current user,
            // on the cloud path in video mode.
            if (meetingModel != null && meetingModel.isMeetingTencentCloudImpl() && meetingModel.isVideoMode() && isCurrentUser()) {
                updateViewInternal(true);
            }
        }
    }

    /**
     * Lets the non-cloud path use avatar info even when hasAvatar is false, falling back to
     * getAvatarInfoFallback when the primary info is null.
     */
    public void setUseAlternateSource(boolean useAlternateSource) {
        this.useAlternateSource = useAlternateSource;
    }

    /**
     * Passed to holder.setMode on the cloud path of updateViewInternal.
     */
    public void setAvatarMode(boolean avatarMode) {
        this.avatarMode = avatarMode;
    }

    /**
     * 该接口代表当前holder对应的数据有更新，需刷新view上的数据。
     */
    public void updateView() {
        updateViewInternal(false);
    }

    public interface VideoStateListener {

        boolean isClickable();

        boolean isStreamActive();
    }

}

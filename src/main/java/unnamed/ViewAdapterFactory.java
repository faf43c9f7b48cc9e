/*
 * Runs the local camera preview for one member tile. bindView keeps a weak reference to a
 * RelativeLayout whose tag is a MemberViewHolder and gets or creates a CaptureView for its root
 * view. After a permission callback it starts a CaptureSession with this object as frame listener.
 * onFrameDataReady draws each frame into the holder, may convert and send it to the video engine
 * under a role chosen from member counts, and caches it for restoreLastFrame. The first drawn
 * frame of a binding fades the avatar out through fadeAnimation, and VoIP events re-run
 * refreshCapture and updateView. When isMeetingTencentCloudImpl() is true no local session is
 * started.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.wecall.voip.video.CaptureView;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.statistics.SS;

import java.lang.ref.WeakReference;

public class ViewAdapterFactory implements ValueAnimator.AnimatorUpdateListener, ViewBinder, VoipViewBinder {

    private final AbstractVoipSdk callController;
    /**
     * Held weakly so this object does not keep a tile alive; null means unbound. The click filter,
     * unbindView and needsRebind compare views against it by identity.
     */
    private WeakReference<RelativeLayout> boundLayoutRef;
    /**
     * Starts true only so loadFirstCaptureFlag has a default; the constructor replaces it with the
     * stored per-account value. While true, the first drawn frame builds the holder's fade
     * animator.
     */
    private boolean firstCapture = true;
    private CaptureSession captureSession;
    private Animator fadeAnimator;
    /**
     * Allocated once from the first sent frame's size, width*height*3/2, and never resized:
     * 640x480 gives 460800 bytes.
     */
    private byte[] frameBuffer;
    /**
     * Flipped on each camera switch; passed to setFrameListener and, on type-2 devices, picks bit
     * 0x20 of the sent format.
     */
    private boolean frontCamera = true;
    private WeakReference<VoipCallActivity> mActivityRef;
    private ValueAnimator fadeAnimation;
    private boolean fadeStarted = false;
    private CaptureView captureView;
    private PermissionHelper.CaptureCallback captureCallback;
    private final OnClickListener clickListener;

    public ViewAdapterFactory(AbstractVoipSdk callController) {
        this.callController = callController;
        firstCapture = loadFirstCaptureFlag();
        fadeAnimation = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimation.setDuration(300L);
        fadeAnimation.addUpdateListener(this);
        // Forwards a click only when it comes from the currently bound container, so a listener
        // left on an older tile does nothing.
        clickListener = new OnClickListener() {
            private final OnClickListener delegate = MeetingUtil
                    .createVideoClickListener(callController);

            @Override
            public void onClick(View v) {
                if (boundLayoutRef == null || boundLayoutRef.get() == null
                        || v != boundLayoutRef.get()) {
                    return;
                }
                delegate.onClick(v);
            }
        };
    }

    private boolean needsRebind(RelativeLayout container) {
        // 检测是否需要重新绑定
        boolean active = true;
        // No earlier binding or a collected old container means rebind, and the same container
        // means no rebind. For a different container, false is returned only when the old
        // container's context reports an active stream. Any exception counts as needing a rebind.
        try {
            if (boundLayoutRef == null) {
                return true;
            }
            RelativeLayout oldContainer = boundLayoutRef.get();
            if (oldContainer == container) {
                return false;
            }
            if (oldContainer == null) {
                return true;
            }
            // 如果旧容器的上下文认为视频还是活跃的，则不需要重新绑定
            Context context = oldContainer.getContext();
            if (context instanceof MultiTalkVideoViewModel.VideoStateListener
                    && ((MultiTalkVideoViewModel.VideoStateListener) context).isStreamActive()) {
                active = false;
            }
            return active;
        } catch (Throwable th) {
            Logger2.log("VoipCaptureViewModel", "needRebindView error:", th);
            return true;
        }
    }

    private boolean loadFirstCaptureFlag() {
        // The key is per account vid, so each account keeps its own flag; the current field value,
        // true at construction, is the default.
        String key = "VOIP_FIRST_ON_EXCHANGE_CAPTURE_"
                + MK.service(IAccount.class).getVid();
        return ActivationStore.getInstance().getPreferences().getBoolean(key, firstCapture);
    }

    private void saveFirstCaptureFlag() {
        // Runs on each camera switch that finds a session. It clears the flag in memory and in
        // preferences, so no later first frame builds the holder's fade animator.
        firstCapture = false;
        String key = "VOIP_FIRST_ON_EXCHANGE_CAPTURE_"
                + MK.service(IAccount.class).getVid();
        ActivationStore.getInstance().getPreferences().setBoolean(key, false);
    }

    private void startFadeIn() {
        if (fadeStarted) {
            return;
        }
        fadeStarted = true;
        // cancel stops a run in progress so start begins again from 0.
        fadeAnimation.cancel();
        fadeAnimation.setupStartValues();
        fadeAnimation.start();
    }

    private void updateCaptureSize() {
        if (captureSession == null) {
            return;
        }
        // Uses the same size rule as startCaptureSession: 640x480 when the camera can be switched,
        // 240x240 for a multi-talk call that cannot switch, and 640x480 otherwise. setSize runs
        // only when the size differs.
        if (callController.canSwitchCamera()) {
            if (captureSession.width() != 640 || captureSession.height() != 480) {
                captureSession.setSize(640, 480);
            }
        } else if (callController.isMultiTalkType()) {
            if (captureSession.width() != 240 || captureSession.height() != 240) {
                captureSession.setSize(240, 240);
            }
        } else if (captureSession.width() != 640 || captureSession.height() != 480) {
            captureSession.setSize(640, 480);
        }
    }

    private void attachCaptureView() {
        // In cloud-impl mode any capture view is released and left null, which makes
        // startCaptureSession return before starting the session.
        if (callController.isMeetingTencentCloudImpl()) {
            if (captureView != null) {
                VideoSurfaceUtils.releaseView(captureView);
                captureView = null;
            }
        } else if (boundLayoutRef == null || boundLayoutRef.get() == null) {
        } else {
            // Created only once, from the bound tile's root view. The detach listener is added
            // only at creation and only when the view sits in that same root, so leaving the
            // window stops capture and drops the view.
            if (captureView == null) {
                ViewGroup root = (ViewGroup) boundLayoutRef.get().getRootView();
                captureView = CaptureViewUtil.getOrCreateCaptureView(root);
                if (captureView.getRootView() == root) {
                    Logger2.log("VoipCaptureViewModel",
                            "initCaptureView attached to activity, not floating window");
                    captureView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {

                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            detachCaptureView();
                        }

                    });
                }
            }
        }
    }

    private void detachCaptureView() {
        Logger2.log("VoipCaptureViewModel", "detachCaptureView");
        try {
            // The session is stopped before its view is detached; captureView is nulled even after
            // an exception, so the next attach creates a new one.
            stopCapture();
            if (captureView != null) {
                CaptureViewUtil.detachCaptureView(captureView);
            }
        } catch (Exception exception) {
            Logger2.log("VoipCaptureViewModel", "detachCaptureView err: ", exception);
        }
        captureView = null;
    }

    private void startCaptureSession() {
        // Created at most once per start/stop cycle, sized by the same rule as updateCaptureSize;
        // an already started session makes the rest a no-op.
        if (captureSession == null) {
            if (callController.canSwitchCamera()) {
                captureSession = new CaptureSession(640, 480);
            } else if (callController.isMultiTalkType()) {
                captureSession = new CaptureSession(240, 240);
            } else {
                captureSession = new CaptureSession(640, 480);
            }
        }
        if (captureSession.isStarted()) {
            return;
        }
        // The engine flag is set before the view check, so when attachCaptureView leaves no view,
        // capture is enabled but the session stays unstarted.
        callController.getVideoEngine().setCaptureEnabled(true);
        attachCaptureView();
        if (captureView == null) {
            return;
        }
        captureSession.attachView(captureView);
        captureSession.setFrameListener(this, frontCamera);
        captureSession.start();
        // State 1 after start counts as failure. The dialog shows only while isShareOn() is false,
        // and setShareOn(true) keeps later failures from showing it again. Its click listener
        // turns the camera off and reports the dialog closed.
        if (captureSession.state == 1 && !callController.isShareOn()) {
            Logger2.log("VoipCaptureViewModel", "startCapture failed. ");
            if (mActivityRef == null || mActivityRef.get() == null) {
                Logger2.log("VoipCaptureViewModel", "startCapture failed ignore null mActivityRef");
                return;
            }
            callController.setShareOn(true);
            DeviceCapability.getActiveSession().getVideoEngine()
                    .showCameraDialog(mActivityRef.get(), false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callController.setCameraEnabled(false);
                            callController.onAuthDialogClosed(true);
                        }
                    });
        }
    }

    private void refreshCapture() {
        // In cloud-impl mode no session is used. When canUseCamera holds, a string callback
        // refreshes the view once it answers; otherwise the room is entered or left according to
        // the camera state. Elsewhere shouldCapture picks start or stop.
        if (callController.isMeetingTencentCloudImpl()) {
            if (canUseCamera()) {
                callController.setStringCallback(new ICommonStringCallback() {
                    @Override
                    public void onResult(int errCode, String buffer) {
                        updateView();
                    }
                });
            } else {
                if (callController.isCameraOn()) {
                    callController.onEnterRoom();
                } else {
                    callController.onLeaveRoom();
                }
            }
        } else {
            if (shouldCapture()) {
                startCapture();
            } else {
                stopCapture();
            }
        }
    }

    private void cancelFade() {
        if (fadeAnimator != null) {
            if (fadeAnimator.isRunning()) {
                // After cancel, setupEndValues puts the animated properties at their end state so
                // the view is not left mid-fade.
                fadeAnimator.cancel();
                fadeAnimator.setupEndValues();
            }
        }
    }

    private boolean shouldCapture() {
        // True on an invite or hidden screen while waiting for an answer or able to switch camera,
        // or whenever the camera is on.
        return canUseCamera() || callController.isCameraOn();
    }

    private boolean canUseCamera() {
        FragmentTypeFilter typeFilter = null;
        // Without a live activity, both the filter and the fragment class come from the default
        // filter.
        if (mActivityRef == null || mActivityRef.get() == null) {
            typeFilter = VoipCallActivity.getFragmentTypeFilter(null);
        } else {
            typeFilter = VoipCallActivity.getFragmentTypeFilter(mActivityRef.get());
        }

        Class<? extends VoipFragmentListener> fragmentClz = null;
        if (mActivityRef == null || mActivityRef.get() == null) {
            fragmentClz = typeFilter.getFragmentClass();
        } else {
            fragmentClz = mActivityRef.get().getFragmentClass();
        }

        final boolean isInviteInfoFragment = typeFilter.isInviteFragment(fragmentClz)
                || typeFilter.isHiddenFragment(fragmentClz);
        if (!isInviteInfoFragment) {
            return false;
        }
        return callController.isWaitingAnswer() || callController.canSwitchCamera();
    }

    private void startCapture() {
        // One callback is reused for every request. Its result flag is not read, so every callback
        // starts the session.
        Context context = ResourceUtils.appContext;
        if (captureCallback == null) {
            captureCallback = new PermissionHelper.CaptureCallback() {

                @Override
                public void onCaptureResult(boolean result) {
                    startCaptureSession();
                }

            };
        }
        PermissionHelper.requestPermission(context, captureCallback);
    }

    private void stopCapture() {
        if (captureSession != null) {
            captureSession.stopCapture();
            captureSession.release();
            captureSession = null;
        }
    }

    /**
     * Holds the last frame drawn while capture was wanted; the image array is stored by reference,
     * not copied.
     */
    static class FrameCache {
        byte[] image;
        int width;
        int height;
        int mirror;
        int angle;
    }

    FrameCache frameCache = new FrameCache();
    /**
     * Set by restartCaptureIfNeeded and cleared by any arriving frame. restartTask resumes the
     * session only if no frame arrived meanwhile and capture is still wanted.
     */
    private boolean restartPending = false;
    private Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            if (!restartPending) {
                return;
            }
            restartPending = false;
            if (shouldCapture() && captureSession != null) {
                captureSession.resume();
            }
        }
    };

    public void onFrameDataReady(byte[] image, long nSystemTimeStamp, int nWidth, int nHeight,
            int format, double deviation, int mirror, int angle, int colorSpace) {
        // 已收到帧，取消等待中的重启
        restartPending = false;
        int type = callController.getCallType();
        // Frames whose call type has any bit of 48 set are dropped before drawing, sending or
        // caching.
        if (BitUtils.intersects(type, 48)) {
            return;
        }
        int role = 5;
        if (callController.canSwitchCamera()) {
            int joinedCount = 0;
            for (MemberData member : callController.getMemberList()) {
                if (member.isJoined) {
                    joinedCount++;
                }
            }
            // Members still in the call are counted. For example, 3 such members give role 7 and 5
            // give role 3.
            role = joinedCount <= 4 ? 7 : 3;
            if (callController.isEnterpriseOnly() && callController.isTransferring()) {
                role = 16;
            }
        } else {
            // 按成员人数调整发送参数
            int cmemberCount = callController.getMemberCount();
            // For example, 2 members give 2 in a multi-talk call and 18 otherwise, 3 give 2, 7
            // give 1 and 12 keep 5. A transferring enterprise-only call then forces 5.
            if (cmemberCount <= 2) {
                role = callController.isMultiTalkType() ? 2 : 18;
            } else if (cmemberCount <= 4) {
                role = 2;
            } else if (cmemberCount <= 9) {
                role = 1;
            } else {
                role = 5;
            }
            if (callController.isEnterpriseOnly() && callController.isTransferring()) {
                role = 5;
            }
        }
        if (boundLayoutRef == null || boundLayoutRef.get() == null) {
            return;
        }
        try {
            View childView = (View) boundLayoutRef.get();
            // A tag that is not a MemberViewHolder throws here and is logged by the Throwable
            // handler below.
            MemberViewHolder viewHolder = (MemberViewHolder) childView.getTag();
            if (viewHolder == null) {
                return;
            }
            boolean drawed = viewHolder.onFrameData(image, nWidth, nHeight, 0, 3, mirror | angle);
            // Bit 8 of the call type makes the frame converted into frameBuffer and sent; without
            // it the frame is only drawn.
            if (BitUtils.intersects(type, 8)) {
                if (frameBuffer == null) {
                    frameBuffer = new byte[nWidth * nHeight * 3 / 2];
                }
                callController.getVideoEngine().processFrame(image, image.length, nWidth, nHeight,
                        format, frameBuffer, frameBuffer.length, nWidth, nHeight, colorSpace);
                // colorSpace 0 adds 0x10 and 0x20 is always added. On type-2 devices the format is
                // replaced outright, giving 0x27 for the front camera and 7 for the back.
                if (colorSpace == 0) {
                    format |= 0x10;
                }
                format |= 0x20;
                if (DeviceCapability.isType2Active()) {
                    int front = frontCamera ? 0x20 : 0;
                    format = front + 7;
                }
                callController.getVideoEngine().SendVideo(role, frameBuffer, frameBuffer.length,
                        nWidth, nHeight, format);
            }
            // Runs once per process, because the flag is cleared here without being stored, and
            // only while the avatar is not visible. The context cast is tried first; if it throws,
            // the saved activity is used, and a second failure leaves fadeAnimator unchanged.
            if (drawed && firstCapture
                    && viewHolder.getAvatarView().getVisibility() != View.VISIBLE) {
                firstCapture = false;
                try {
                    fadeAnimator = viewHolder.createAnimator(
                            VoipUtil.isShareDocMode((VoipCallActivity) childView.getContext()),
                            200);
                } catch (Exception ignored) {
                    // 上下文不是VoipCallActivity时改用保存的Activity
                    try {
                        fadeAnimator = viewHolder.createAnimator(
                                VoipUtil.isShareDocMode(mActivityRef.get()), 200);
                    } catch (Exception ignoredAgain) {
                    }
                }
            }
            // Only frames drawn while capture is wanted start the fade and replace the cache.
            if (drawed) {
                if (shouldCapture()) {
                    startFadeIn();
                    frameCache.image = image;
                    frameCache.width = nWidth;
                    frameCache.height = nHeight;
                    frameCache.mirror = mirror;
                    frameCache.angle = angle;
                }
            }
        } catch (Throwable th) {
            Logger2.log("VoipCaptureViewModel", "onFrameDataReady ", th);
        }
    }

    public void onDetach() {

    }

    @Override
    public void bindView(View view) {
        bindView((RelativeLayout) view);
    }

    public void bindView(RelativeLayout container) {
        boolean rebind = needsRebind(container);
        // Work is skipped only when the container needs no rebind and either cloud-impl mode is on
        // or a session is already started.
        boolean needsStart = !callController.isMeetingTencentCloudImpl() && !(captureSession != null && captureSession.isStarted());
        if (!rebind && !needsStart) {
            return;
        }
        Logger2.log("VoipCaptureViewModel", "bindView:", rebind, needsStart);
        boundLayoutRef = new WeakReference<>(container);
        // Cleared so the new tile gets its own fade on its next drawn frame.
        fadeStarted = false;
        if (shouldCapture()) {
            attachCaptureView();
            refreshCapture();
        }
        updateView();
        // Redraws the cached frame, or shows the avatar when nothing has been cached yet.
        restoreLastFrame();
        // Only on type-5 devices does the tile get the click filter, with the click sound turned
        // off.
        if (DeviceCapability.isType5Active()) {
            container.setOnClickListener(clickListener);
            container.setSoundEffectsEnabled(false);
        }
    }

    public void restoreLastFrame() {
        // Exceptions, including an unbound reference or a tag that is not a holder, are swallowed
        // and nothing changes.
        try {
            MemberViewHolder viewHolder = (MemberViewHolder) boundLayoutRef.get().getTag();
            if (frameCache.image == null) {
                viewHolder.getAvatarView().setVisibility(View.VISIBLE);
                return;
            }
            viewHolder.onFrameData(frameCache.image, frameCache.width, frameCache.height, 0, 3,
                    frameCache.mirror | frameCache.angle);
        } catch (Exception ignored) {
        }
    }

    public void unbindView(View view) {
        // Only the currently bound view is unbound; capture, cache and animations are left as they
        // are.
        if (boundLayoutRef == null || boundLayoutRef.get() != view) {
            return;
        }
        boundLayoutRef = null;
        Logger2.log("VoipCaptureViewModel", "unbindView");
    }

    public void release() {
        detachCaptureView();
    }

    public void restartCaptureIfNeeded() {
        try {
            // Each call posts another task, but the flag lets only the first task that runs after
            // a frame-free 500 ms resume the session.
            if (!shouldCapture() || boundLayoutRef == null || boundLayoutRef.get() == null) {
                return;
            }
            restartPending = true;
            boundLayoutRef.get().postDelayed(restartTask, 500);
        } catch (Exception exception) {
            Logger2.log("VoipCaptureViewModel", "restartCaptureIfNeeded err: ", exception);
        }
    }

    public void setActivity(VoipCallActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        try {
            // value runs from 0 to 1 over 300 ms: the holder scales with it and the avatar alpha
            // falls as 1 - value. At the end the avatar is hidden and its alpha set back to 1, so
            // showing it later draws it opaque.
            float value = (Float) animator.getAnimatedValue();
            Logger2.log("VoipCaptureViewModel", "onAnimationUpdate mAlphaValue: ", value);
            MemberViewHolder viewHolder = (MemberViewHolder) boundLayoutRef.get().getTag();
            viewHolder.setScale(value);
            value = 1f - value;
            viewHolder.getAvatarView().setAlpha(value);
            if (value <= 0f) {
                viewHolder.getAvatarView().setAlpha(1f);
                viewHolder.getAvatarView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception exception) {
            Logger2.log("VoipCaptureViewModel", "onAnimationUpdate err: ", exception.getMessage());
        }
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        // A local video switch re-attaches and refreshes capture, and leaving the room stops
        // capture and drops the view. Phone-call changes only redraw, a camera-change event reuses
        // the switch listener with a null view, and a member change rechecks the capture size.
        if (VoipEvent.ACTION_LOCAL_VIDEO_SWITCH == event) {
            attachCaptureView();
            refreshCapture();
            updateView();
        } else if (VoipEvent.STATE_EXIT_ROOM == event) {
            detachCaptureView();
        } else if (VoipEvent.STATE_PHONE_CALL_CHANGE == event
                || VoipEvent.STATE_REMOTE_PHONE_CALL_CHANGE == event) {
            updateView();
        } else if (VoipEvent.ACTION_LOCAL_CAMERA_CHANGE == event) {
            if (cameraSwitchListener != null) {
                cameraSwitchListener.onClick(null);
            }
        } else if (VoipEvent.STATE_MEMBER_CHANGE == event) {
            updateCaptureSize();
            if (callController.isMeetingTencentCloudImpl()) {
                updateView();
            }
        }
    }

    public void updateView() {
        if (boundLayoutRef == null || boundLayoutRef.get() == null) {
            return;
        }
        try {
            // Nothing changes while the controller is not working or the tile has no holder.
            if (!callController.isWorking()) {
                return;
            }
            MemberViewHolder viewHolder = (MemberViewHolder) ((View) boundLayoutRef.get()).getTag();
            if (viewHolder == null) {
                return;
            }
            boolean capture = shouldCapture();
            int type = callController.getCallType();
            // Bit 32 of the call type forces the no-capture look even when capture is wanted.
            if (BitUtils.intersects(type, 32)) {
                capture = false;
            }
            if (capture) {
                // A switchable camera in cloud-impl mode only names the tile and hides the avatar,
                // logging an assertion. Without switching, tapping the tile switches camera.
                if (callController.canSwitchCamera()) {
                    if (callController.isMeetingTencentCloudImpl()) {
                        viewHolder.setLabel(callController.getHelper()
                                .getMemberInfo(viewHolder.getVid()).displayName);
                        viewHolder.getAvatarView().setVisibility(View.GONE);
                        MultiTalkVideoViewModel.logRenderDebug(
                                "[assert] isMeetingTencentCloudImpl, NEVER use VoipCaptureViewModel",
                                null);
                    }
                } else {
                    viewHolder.setClickListener(cameraSwitchListener);
                }
            } else {
                // Stops both fades and shows the full-opacity avatar with no label; any exception
                // in this method is swallowed.
                cancelFade();
                fadeAnimation.cancel();
                fadeStarted = false;
                viewHolder.setLabel("");
                viewHolder.getAvatarView().setAlpha(1f);
                viewHolder.getAvatarView().setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
        }
    }

    private OnClickListener cameraSwitchListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is counted before the session check, so clicks with no session are still
            // reported.
            SS.report(SS.EmCountReportItem.CAMERA_CHANGE_CLICK, 1);
            if (captureSession == null) {
                Logger2.log("VoipCaptureViewModel", "onExchangeCapture null");
                return;
            }
            saveFirstCaptureFlag();
            captureSession.switchCamera();
            frontCamera = !frontCamera;
            // Failure handling matches startCaptureSession, except that closing the dialog does
            // not turn the camera off.
            if (captureSession.state == 1
                    && !callController.isShareOn()) {
                Logger2.log("VoipCaptureViewModel", "onExchangeCapture failed. ");
                if (mActivityRef == null || mActivityRef.get() == null) {
                    Logger2.log(
                            "VoipCaptureViewModel",
                            "onExchangeCapture failed ignore null mActivityRef");
                    return;
                }
                callController.setShareOn(true);

                DeviceCapability
                        .getActiveSession()
                        .getVideoEngine()
                        .showCameraDialog(mActivityRef.get(), false,
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        callController.onAuthDialogClosed(true);
                                    }

                                });
            }
        }
    };
}

/*
 * Shows a blurred image of a call member's avatar behind a multi-person call screen, with a
 * semi-transparent overlay on top. Binding a root view or a member-change event runs updateView,
 * which hides both views when the constraints evaluate to GONE and otherwise requests the avatar
 * and sets the overlay alpha. The image reaches onCallBack either directly from requestBackground
 * or later from the loader, and is blurred asynchronously into the background view. lastUrl and
 * lastBitmapHash prevent reloading or re-blurring the same image, and binding a different
 * background view resets them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.jdeferred.DoneCallback;

import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.VoipButtonConstraints;

/**
 * 管理多人会议背景的组件
 */
public class VoipBackgroundViewModel implements ImageLoadCallback, VoipViewBinder {
    private MeetingButtonContext viewModel;
    private ImageView backgroundView;
    private View overlayView;
    private boolean hasLoaded = false; //是否已加载过背景

    // 记录最后更新过的头像地址。如果不变就可以偷偷懒。
    private String lastUrl;
    private int lastBitmapHash;

    private final VoipButtonConstraints buttonConstraints;

    public VoipBackgroundViewModel(MeetingButtonContext viewModel) {
        this.viewModel = viewModel;
        this.buttonConstraints = new VoipButtonConstraints();
        // Flags 131072, 2097152, 4, 8, 1 and 2 are each mapped to GONE, and updateView hides the
        // background when evaluate returns that state.
        this.buttonConstraints.setFlagState(131072, VoipButtonConstraints.UIState.GONE);
        this.buttonConstraints.setFlagState(2097152, VoipButtonConstraints.UIState.GONE);
        this.buttonConstraints.setFlagState(4, VoipButtonConstraints.UIState.GONE);
        this.buttonConstraints.setFlagState(8, VoipButtonConstraints.UIState.GONE);
        this.buttonConstraints.setFlagState(1, VoipButtonConstraints.UIState.GONE);
        this.buttonConstraints.setFlagState(2, VoipButtonConstraints.UIState.GONE);
    }

    private boolean checkReady() {
        return viewModel.isBackgroundAvailable();
    }

    private void requestBackground() {
        if (backgroundView == null) {
            return;
        }
        PVMergeMember member = viewModel.getBackgroundMember();
        Logger2.info("VoipBackgroundViewModel", "reqeustBackground: ", member);
        if (member == null) {
            return;
        }
        // The image is requested only when the member's head URL changes. lastUrl is updated
        // before the load, so repeated updates for the same URL do not request it again.
        if (!StringUtil2.isEqual(lastUrl, member.headurl)) { //如果地址变化，那就应该请求最新头像。
            lastUrl = member.headurl;
            BitmapDrawable drawable = ImageLoader.getInstance().loadImage(member.headurl, 3, null, this);
            // A non-null return means the image was already available, so it goes at once through
            // the same callback path the loader would use.
            if (drawable != null) {
                onCallBack(member.headurl, 0, drawable);
            }
        }
    }

    private void applyBlur(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        if (backgroundView == null) {
            return;
        }
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) {
            Logger2.info("VoipBackgroundViewModel", "onCallBack null bitmap");
            return;
        }

        // The hash of the last bitmap sent for blurring is kept so that the same bitmap delivered
        // again is not blurred twice; it is recorded when the blur starts.
        int hash = bitmap.hashCode();
        if (lastBitmapHash == hash) { // 同一张图不重复模糊
            Logger2.info("VoipBackgroundViewModel", "onCallBack same bitmap: ", Integer.toHexString(hash));
            return;
        }
        if (!bitmap.isRecycled()) {
            lastBitmapHash = hash;
            Logger2.debug("VoipBackgroundViewModel", "onCallBack blur start: ", bitmap,
                    bitmap.getWidth(), bitmap.getHeight());
            try {
                // The blur with radius 40 runs asynchronously; the view and hasLoaded change only
                // in the done callback.
                BlurHelper.blur(bitmap, 40).done(new DoneCallback<Bitmap>() {
                    @Override
                    public void onDone(Bitmap bitmap) {
                        Logger2.debug("VoipBackgroundViewModel", "onCallBack blur end");
                        backgroundView.setImageBitmap(bitmap);
                        hasLoaded = true;
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    private void updateOverlayAlpha(boolean ready) {
        if (overlayView == null) {
            return;
        }
        // The overlay uses 0.8 alpha once a background has loaded or is available, and is fully
        // opaque before that.
        if (ready) {
            overlayView.setAlpha(0.8f);
        } else {
            overlayView.setAlpha(1.0f);
        }
    }

    @Override
    public void bindView(View view) {
        bindRootView((ViewGroup) view);
    }

    @Override
    public void onCallBack(Object o, int i, BitmapDrawable drawable) {
        applyBlur(drawable);
        updateOverlayAlpha(hasLoaded || checkReady());
    }

    @Override
    public void onVoipEvent(VoipEvent op) {
        if (VoipEvent.STATE_MEMBER_CHANGE == op) {
            updateView();
        }
    }

    public void updateView() {
        if (buttonConstraints.evaluate(viewModel) ==
                VoipButtonConstraints.UIState.GONE) {
            VideoSurfaceUtils.hide(backgroundView);
            VideoSurfaceUtils.hide(overlayView);
            return;
        }
        VideoSurfaceUtils.show(backgroundView);
        VideoSurfaceUtils.show(overlayView);
        requestBackground();
        updateOverlayAlpha(hasLoaded || checkReady());
    }

    public void bindRootView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        ImageView backgroundView = (ImageView) viewGroup.findViewById(R.id.vc_meeting_video_background);
        // A new background view resets the cached URL, the bitmap hash and the loaded flag, so
        // updateView requests and blurs the image again for that view.
        if (this.backgroundView != backgroundView) { //重置变量
            lastUrl = "";
            hasLoaded = false;
            lastBitmapHash = 0;
            this.backgroundView = backgroundView;
        }
        this.overlayView = viewGroup.findViewById(R.id.vc_meeting_video_invite);
        updateView();
    }
}

/*
 * Shows the other party of a call, the callee when outgoing and the inviter otherwise, as avatar,
 * name and subtitle over a blurred copy of the avatar. bindViews looks up the views, adds a layout
 * listener and runs updateView; member-change events run it again. Avatar loads report back
 * through onCallBack, which blurs the bitmap and sets the background alpha. The fields blurred and
 * bitmapHash are shared by the callback and updateView, so a repeat callback with the same bitmap
 * skips the blur. In openTalk mode every view is hidden unless the call is calling or ringing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;
import com.tencent.wework.multitalk.data.VoipEvent;

public class InviterViewModel implements ImageLoadCallback, VoipViewBinder {

    private MeetingButtonContext viewModel;

    private PhotoImageView avatarView;
    private TextView nameView;
    private TextView subtitleView;
    private ImageView blurView;
    private View backgroundView;

    private boolean blurred = false;

    private int bitmapHash;
    private boolean openTalk;
    private int[] location = new int[2];
    private boolean legacyAvatar;

    public InviterViewModel(MeetingButtonContext vm, boolean openTalk) {
        legacyAvatar = false;
        viewModel = vm;
        this.openTalk = openTalk;
        // legacyAvatar is set only when the context is a WwVoipSdkStub whose getType() returns 3.
        // It selects the loadAvatar path in updateView.
        if (viewModel instanceof WwVoipSdkStub) {
            WwVoipSdkStub wwVoipSdkStub = (WwVoipSdkStub) viewModel;
            if(wwVoipSdkStub.getType() == 3) {
                this.legacyAvatar = true;
            }
        }
    }

    private boolean isSpeaking() {
        return viewModel.isCalling();
    }

    /**
     * Clears the blur layer and resets blurred, so the background alpha then depends only on
     * isSpeaking.
     */
    private void showDefaultAvatar() {
        final BitmapDrawable defaultAvatar = (BitmapDrawable) ResourceUtils.getAppContext().getDrawable(2131231918);
        if (defaultAvatar != null) {
            avatarView.setImageDrawable(defaultAvatar);
        }

        blurView.setImageDrawable(null);

        blurred = false;
        setBackgroundAlpha(isSpeaking());
    }

    private void loadAvatar(PVMergeMember member) {
        final String headurl = member.headurl;

        // Resource URIs are decoded here and fed straight into onCallBack, with headurl as key and
        // 0 for saveToFile. They therefore get the same blur and alpha handling as images loaded
        // by ImageLoader. Blank URLs get the default avatar; all others load asynchronously.
        if (headurl != null && headurl.startsWith("android.resource")) {
            try {
                final BitmapDrawable defaultAvatar = (BitmapDrawable) VideoSurfaceUtils.getDrawableFromUri(ResourceUtils.getAppContext(), headurl);

                if (defaultAvatar != null) {
                    avatarView.setImageDrawable(defaultAvatar);
                    onCallBack(headurl, 0, defaultAvatar);
                }
            } catch (Exception e) {
                Logger2.t("VoipInviterViewModel", new Object[]{"updateAvatarViewForOpenTalk err: ", e});
            }
        } else if (StringUtil2.isBlank(headurl)) {
            showDefaultAvatar();
        } else {
            ImageLoader.imageAsyncLoad(avatarView, headurl, this);
        }
    }

    private void applyBlur(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }

        if (blurView == null) {
            return;
        }

        final Bitmap srcBitmap = drawable.getBitmap();
        if (srcBitmap == null) {
            Logger2.t("VoipInviterViewModel", new Object[]{"onCallBack null bitmap"});
            return;
        }

        // A bitmap whose hash matches the last one blurred is skipped.
        final int hash = srcBitmap.hashCode();
        if (bitmapHash == hash) {
            Logger2.t("VoipInviterViewModel", new Object[]{"onCallBack same bitmap: ", Integer.toHexString(hash)});
            return;
        }

        // The recycled check comes before bitmapHash is recorded, so a recycled bitmap does not
        // block a later bitmap with the same hash.
        if (srcBitmap.isRecycled()) {
            return;
        }

        // The hash is stored before the blur finishes, so a blur that never completes still
        // suppresses a retry for the same bitmap.
        bitmapHash = hash;

        Logger2.d("VoipInviterViewModel", new Object[]{"onCallBack blur start: ",
                srcBitmap, srcBitmap.getWidth(), srcBitmap.getHeight()});

        try {
            // The blurred bitmap arrives through the done callback. blurred becomes true only
            // there, after the blur view has its image.
            BlurHelper.blur(srcBitmap, 40).done(new DoneCallback() {

                @Override
                public void onDone(Object result) {
                    onBlurred((Bitmap) result);
                }

                public void onBlurred(Bitmap bitmap) {
                    Logger2.d("VoipInviterViewModel", new Object[]{"onCallBack blur end"});
                    blurView.setImageBitmap(bitmap);

                    blurred = true;
                }
            });

        } catch (Throwable t) {
        }
    }

    /**
     * Alpha is 0.8 for true and 1.0 for false. Callers pass blurred || isSpeaking(), so the
     * background dims once a blur is shown or while calling.
     */
    private void setBackgroundAlpha(boolean blur) {
        final View view = backgroundView;
        if (view == null) {
            return;
        }

        if (blur) {
            view.setAlpha(0.8f);
        } else {
            view.setAlpha(1.0f);
        }
    }

    @Override
    public void bindView(View view) {
        bindViews((ViewGroup) view);
    }

    @Override
    public void onCallBack(Object key, int saveToFile, final BitmapDrawable drawable) {
        applyBlur(drawable);
        setBackgroundAlpha(blurred || isSpeaking());
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        if (VoipEvent.STATE_MEMBER_CHANGE == event) {
            updateView();
        }
    }

    public void updateView() {
        if (openTalk) {
            // In openTalk mode, a call that is neither calling nor ringing hides all five views
            // and returns before any member is read.
            final boolean spekaing = viewModel.isCalling() || viewModel.isRinging();
            if (!spekaing) {
                VideoSurfaceUtils.hideView(blurView);
                VideoSurfaceUtils.hideView(backgroundView);
                VideoSurfaceUtils.hideView(avatarView);
                VideoSurfaceUtils.hideView(nameView);
                VideoSurfaceUtils.hideView(subtitleView);
                return;
            }
            VideoSurfaceUtils.showView(blurView);
            VideoSurfaceUtils.showView(backgroundView);
            VideoSurfaceUtils.showView(avatarView);
            VideoSurfaceUtils.showView(nameView);
            VideoSurfaceUtils.showView(subtitleView);
        }

        PVMergeMember member;
        if (viewModel.isOutgoing()) {
            member = viewModel.getCalleeMember();
        } else {
            member = viewModel.getInviterMember();
        }

        Logger2.t("VoipInviterViewModel", new Object[]{"updateView: ", member});
        // In legacy mode the member is replaced by VoipUtil.getDefaultMember(member), so the null
        // check below tests that result.
        if (this.legacyAvatar) {
            member = VoipUtil.getDefaultMember(member);
        }

        if (member == null) {
            return;
        }

        if (avatarView != null) {
            // The legacy path goes through loadAvatar, which handles resource and blank URLs. The
            // other path hands headurl straight to ImageLoader.
            if(this.legacyAvatar) {
                loadAvatar(member);
            } else {
                ImageLoader.imageAsyncLoad(avatarView, member.headurl, this);
            }
        }

        if (nameView != null) {
            MemberViewHolder.LayoutUtil.bindNameViews(nameView, subtitleView, member, false);
        }

        setBackgroundAlpha(blurred || isSpeaking());
    }

    public void bindViews(ViewGroup contentView) {
        blurView = (ImageView) contentView.findViewById(R.id.blurview);
        backgroundView = contentView.findViewById(R.id.avatar_background);
        avatarView = (PhotoImageView) contentView.findViewById(R.id.viewer);
        nameView = (TextView) contentView.findViewById(R.id.name);
        subtitleView = (TextView) contentView.findViewById(R.id.subtitle);

        // Records the avatar's top position for the layout manager.
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // This runs on every layout change of contentView, and each call to bindViews adds
            // another listener.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                avatarView.getLocationInWindow(location);
                // A y of 0 is skipped. Example: avatar top at 300 px with a 72 px status bar gives
                // firstTopMargin = 228.
                if (location[1] != 0) {
                    BaseLayoutManager.firstTopMargin = location[1] - ResourceUtils.getStatusBarHeight();
                }
            }
        });

        updateView();
    }
}

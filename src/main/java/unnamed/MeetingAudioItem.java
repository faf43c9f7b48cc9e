/*
 * Renders one meeting member as an audio list row. render looks up the child views through the
 * holder and then fills avatar, name, job title, status icon, mask and hint in that order, so
 * bindViews must come first. canShowStatus is true only for a flagged member in the top group of a
 * meeting that is not shared. It picks the status or plain layout in getViewType and gates the
 * status parts, so views absent from the chosen layout are null-checked. Avatar and title load
 * asynchronously and are dropped if the view has since been bound to another member.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

/**
 * 会议成员的音频列表项
 */
 class MeetingAudioItem extends MeetingItem2 {

    /**
     * The member shown by this row. Async callbacks compare the hashCode tagged on the target view
     * with the value taken before the request and drop the result on a mismatch.
     */
    private final MemberData viewModel;
    private PhotoImageView avatarView;
    private TextView nameView;
    private TextView titleView;
    private ImageView iconView;
    private View maskView;
    private View stateView;
    private TextView subtitleView;
    private TextView hintView;


    MeetingAudioItem(MemberData viewModel) {
        this.viewModel = viewModel;
    }

    private void bindViews() {
        avatarView = (PhotoImageView) holder.findViewById(R.id.ds);
        nameView = (TextView) holder.findViewById(R.id.ezf);
        titleView = (TextView) holder.findViewById(R.id.fa5);
        iconView = (ImageView) holder.findViewById(R.id.fai);
        stateView = holder.findViewById(R.id.faq);
        maskView = holder.findViewById(R.id.faf);
        subtitleView = (TextView) holder.findViewById(R.id.fab);
        hintView = (TextView) holder.findViewById(R.id.f8g);
    }

    private void bindAvatar() {
        // The hash is tagged onto the view before the request, so a callback that arrives after
        // the row was reused for another member sees a different tag and returns.
        final int viewHash = viewModel.hashCode();
        final PhotoImageView target = avatarView;
        target.setTag(R.id.ds, viewHash);
        viewModel.getHeadUrl().done(new DoneCallback<String>() {
            @Override
            public void onDone(String url) {
                if (!Integer.valueOf(viewHash).equals(target.getTag(R.id.ds))) return;
                target.setContact(url);
            }
        });
        avatarView.setOnClickListener(clickListener);
    }

    private void bindName() {
        // Flagged members and the current user get the highlighted name; everyone else gets the
        // plain display name.
        if (viewModel.flagged || viewModel.isMe)
        {
            nameView.setText(viewModel.getHighlightedName());
        }
        else
        {
            nameView.setText(viewModel.getDisplayName());
        }
    }

    private boolean canShowStatus() {
        return !MeetingLayoutAdapter.isShared(meeting) && viewModel.topGroup && viewModel.flagged;
    }

    private void updateHint() {
        if (hintView == null) return;
        if (!viewModel.topGroup) {
            VideoSurfaceUtils.hide(hintView);
            return ;
        }
        if (!canShowStatus()) {
            VideoSurfaceUtils.hide(hintView);
            return ;
        }

        // Shown only for members other than the current user, and only when their member state in
        // the meeting shares bit 8.
        boolean showPending = ProfileHelper.getVid() != viewModel.member.vid && BitUtils.intersects(meeting.getMemberState(viewModel.member.vid), 8);
        if (showPending) {
            VideoSurfaceUtils.show(hintView);
        } else {
            VideoSurfaceUtils.hide(hintView);
        }
    }

    private void updateMask() {
        if (maskView == null) return;
        // Top-group rows show no mask; for the others, starred is checked before pinned, so a
        // member who is both starred and pinned gets the subtitle rather than the state view.
        if (viewModel.topGroup) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
            if (viewModel.starred) {
                VideoSurfaceUtils.hide(stateView);
                if (subtitleView != null) {
                    subtitleView.setVisibility(View.VISIBLE);
                    final long vid = viewModel.member.vid;
                    final int state = meeting.getMemberState(vid);
                    final boolean updated = MemberItem.updateStateLabel(subtitleView, vid, state, true);
                    // When no state label applies, the subtitle is cleared so a reused row does
                    // not keep the previous member's text.
                    if (!updated) {
                        subtitleView.setText("");
                    }
                }
            } else if (viewModel.pinned) {
                VideoSurfaceUtils.hide(subtitleView);
                if (stateView != null) stateView.setVisibility(View.VISIBLE);
            } else {
                // Neither starred nor pinned: the state view and the subtitle are both hidden
                // while the mask stays visible.
                VideoSurfaceUtils.hide(stateView);
                VideoSurfaceUtils.hide(subtitleView);
            }
        }
    }

    private void updateIcon() {
        if (canShowStatus()) {
            if (iconView == null) return;
            // Uses the holder's vid, not the view model's member vid.
            MeetingUtil.updateIconVisibility(holder.vid, iconView, true);
        }
    }

    private void updateTitle() {
        if (titleView == null) return;
        final TextView target = titleView;
        // The tag is updated even when the title is then hidden, so a pending request for an
        // earlier member cannot fill this view.
        target.setTag(R.id.fa5, viewModel.hashCode());
        if (!canShowStatus()) {
            titleView.setVisibility(View.GONE);
            return ;
        }
        final int viewHash = viewModel.hashCode();
        viewModel.getJobTitle().done(new DoneCallback<String>() {
            @Override
            public void onDone(String title) {
                if (!Integer.valueOf(viewHash).equals(target.getTag(R.id.fa5))) return;
                // An empty or null title hides the view instead of showing a blank line.
                if (TextUtils.isEmpty(title)) {
                    target.setVisibility(View.GONE);
                } else {
                    target.setVisibility(View.VISIBLE);
                    target.setText(title);
                }
            }
        });
    }

    @Override
    public boolean isSameItem(MeetingItem2 that) {
        if (!(that instanceof MeetingAudioItem)) return false;
        // Identity and content checks both delegate to MemberData.DIFF_CALLBACK, and an item of
        // any other class never matches.
        return MemberData.DIFF_CALLBACK.areItemsTheSame(viewModel, ((MeetingAudioItem) that).viewModel);
    }

    @Override
    public boolean isSameContent(MeetingItem2 that) {
        if (!(that instanceof MeetingAudioItem)) return false;
        return MemberData.DIFF_CALLBACK.areContentsTheSame(viewModel, ((MeetingAudioItem) that).viewModel);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final AbstractVoipSdk session = DeviceCapability.getActiveSession();
            final int callType = session.getCallType();
            // Stays 0 if the session throws a NullPointerException, leaving only the call type to
            // block the click.
            int memberState = 0;
            try {
                memberState = session.getMemberState(viewModel.member.vid);
            } catch (NullPointerException ignored) {
            }

            // A call type sharing bit 32, or a member state sharing bit 8, turns the click into a
            // logged no-op instead of opening the profile.
            if (BitUtils.intersects(callType, 32)
                    || BitUtils.intersects(memberState, 8)
                    ) {
                Logger2.log("MeetingAudioViewModel", new Object[] {
                        "onClick ignore when syscall hold on"});
                return;
            }

            MeetingUtil.openMemberProfile(view.getContext(), viewModel);
        }
    };

    @Override
    public void recycle() {
        // Recycling only re-runs the icon update, which does nothing unless canShowStatus holds.
        updateIcon();
    }

    @Override
    public int getViewType() {
       // The layout resource id doubles as the view type, so a change in canShowStatus moves the
       // row to the other layout.
       return canShowStatus()? R.layout.voip_item_member_status: R.layout.voip_item_member_audio;
    }

    @Override
    public void render() {
        bindViews();
        bindAvatar();
        bindName();
        updateTitle();
        updateIcon();
        updateMask();
        updateHint();
    }

    @Override
    public long getVid() {
        return viewModel.member.vid;
    }
}

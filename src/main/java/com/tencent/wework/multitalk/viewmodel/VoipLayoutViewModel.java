package com.tencent.wework.multitalk.viewmodel;

import android.widget.RelativeLayout;

import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;

import unnamed.AbstractVoipSdk;
import unnamed.ActiveSpeakerLayoutManager;
import unnamed.AvatarLayoutHolderFactory;
import unnamed.BaseLayoutManager;
import unnamed.DraggableVideoLayoutHolder;
import unnamed.MeetingViewHolderFactory;
import unnamed.MemberViewHolder;
import unnamed.VideoGridLayout;
import unnamed.AvatarInfo;
import unnamed.ProfileHelper;
import unnamed.ViewAdapterFactory;
import unnamed.VoipGridLayoutManager;

/**
 * The call's members as video tiles in one view, placed by the layout manager that their number
 * picks, each with its member's avatar and name; the own tile shows the camera's capture. It lays them out again when the members change or the camera turns on or off, until the call ends.
 */
public class VoipLayoutViewModel implements IOnVoipEventLisnter {
    private final AbstractVoipSdk call;
    private final ViewAdapterFactory captureModel;
    private final VoipGridLayoutManager layoutManager = new VoipGridLayoutManager();
    private final VideoGridLayout singleLayout = new VideoGridLayout();
    private final ActiveSpeakerLayoutManager activeSpeakerLayout = new ActiveSpeakerLayoutManager();
    private final MemberViewHolder.LayoutFactory smallViewFactory = new DraggableVideoLayoutHolder.Factory();
    private RelativeLayout host;
    /** The screen's own place for the tiles (the first host given); the member list's item holds them while the camera is on. */
    private RelativeLayout home;

    public VoipLayoutViewModel(AbstractVoipSdk call, ViewAdapterFactory captureModel) {
        this.call = call;
        this.captureModel = captureModel;
    }

    /** The call is over: its tiles are laid out no more. */
    public boolean isDestroyed() {
        return !call.isVoipWorking();
    }

    /** The tiles go to that host; any they had in another host leave it. */
    public void attachTo(RelativeLayout host) {
        if (home == null) {
            home = host;
        }
        if (this.host != null && this.host != host) {
            this.host.removeAllViews();
        }
        this.host = host;
        updateView();
    }

    public void updateView() {
        if (host == null) {
            return;
        }
        if (host != home && !call.isCameraOn()) {
            // The camera off: the member list holds the tiles no more, they go back to the screen's place.
            attachTo(home);
            return;
        }
        long[] vids = call.getMemberVids();
        BaseLayoutManager layoutManager = pickLayoutManager(vids.length);
        if (layoutManager == activeSpeakerLayout && vids[0] == ProfileHelper.getVid()) {
            // Of two, the other fills the view and the own is the small one (the view that drags).
            vids = new long[]{vids[1], vids[0]};
        }
        layoutManager.updateOrder(vids);
        RelativeLayout.LayoutParams[] params = layoutManager.generateParams(host, layoutManager.computeCapacity(vids.length), vids);
        host.removeAllViews();
        MemberViewHolder.LayoutFactory factory = call.getType() == 5
                ? MeetingViewHolderFactory.forType(2) : AvatarLayoutHolderFactory.getInstance();
        int videoMode = call.isCameraOn() ? 1 : 0;
        for (int i = 0; i < vids.length && i < params.length; i++) {
            AvatarInfo info = new AvatarInfo();
            info.vid = vids[i];
            RelativeLayout tile = factory.create(host.getContext(), vids[i], i, videoMode, info);
            if (layoutManager == activeSpeakerLayout) {
                // Of the two, the tile that the layout picks as the small one is the draggable view.
                RelativeLayout small = smallViewFactory.create(host.getContext(), vids[i], i, videoMode, info);
                tile = layoutManager.pickLayout(vids[i], i, tile, small);
            }
            host.addView(tile, params[i]);
            ((MemberViewHolder) tile.getTag()).updateMember(call.getMemberInfo(vids[i]), true);
            if (vids[i] == ProfileHelper.getVid()) {
                captureModel.bindView(tile);
            }
        }
    }

    /**
     * One member fills the view; two with the camera on: the active speaker and the other in a
     * small video view; else the grid of avatar tiles.
     */
    private BaseLayoutManager pickLayoutManager(int count) {
        if (count <= 1) {
            return singleLayout;
        }
        return count == 2 && call.isCameraOn() ? activeSpeakerLayout : layoutManager;
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        if (VoipEvent.STATE_ROOM_MEMBER_SET.contains(event) || VoipEvent.ACTION_LOCAL_VIDEO_SWITCH == event) {
            updateView();
        }
    }
}

package com.tencent.wework.multitalk.viewmodel;

import android.widget.RelativeLayout;

import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;

import unnamed.AbstractVoipSdk;
import unnamed.AvatarInfo;
import unnamed.AvatarLayoutHolder;
import unnamed.ProfileHelper;
import unnamed.ViewAdapterFactory;
import unnamed.VoipGridLayoutManager;

/**
 * The call's members as video tiles in one view, placed by the grid layout manager; the own tile
 * shows the camera's capture. It lays them out again when the members change, until the call ends.
 */
public class VoipLayoutViewModel implements IOnVoipEventLisnter {
    private final AbstractVoipSdk call;
    private final ViewAdapterFactory captureModel;
    private final VoipGridLayoutManager layoutManager = new VoipGridLayoutManager();
    private RelativeLayout host;

    public VoipLayoutViewModel(AbstractVoipSdk call, ViewAdapterFactory captureModel) {
        this.call = call;
        this.captureModel = captureModel;
    }

    /** The call is over: its tiles are laid out no more. */
    public boolean isDestroyed() {
        return !call.isVoipWorking();
    }

    public void attachTo(RelativeLayout host) {
        this.host = host;
        updateView();
    }

    public void updateView() {
        if (host == null) {
            return;
        }
        long[] vids = call.getMemberVids();
        RelativeLayout.LayoutParams[] params = layoutManager.generateParams(host, layoutManager.computeCapacity(vids.length), vids);
        host.removeAllViews();
        for (int i = 0; i < vids.length && i < params.length; i++) {
            AvatarInfo info = new AvatarInfo();
            info.vid = vids[i];
            RelativeLayout tile = AvatarLayoutHolder.inflateInGroup(host, vids[i], 0, info);
            host.addView(tile, params[i]);
            if (vids[i] == ProfileHelper.getVid()) {
                captureModel.bindView(tile);
            }
        }
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        if (VoipEvent.STATE_ROOM_MEMBER_SET.contains(event)) {
            updateView();
        }
    }
}

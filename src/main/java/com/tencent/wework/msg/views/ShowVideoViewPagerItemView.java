package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MediaInfo;
import unnamed.PagerItemEventListener;
import unnamed.TPFEventListener;

/** A page of the image viewer for a video: its title and where it plays from, and a delete button. */
public class ShowVideoViewPagerItemView extends LinearLayout implements TPFEventListener {
    protected final TextView titleView;
    protected final TextView pathView;
    protected final TextView deleteButton;
    protected MediaInfo videoInfo;
    protected int position;
    protected PagerItemEventListener onPagerItemEventListener;

    public ShowVideoViewPagerItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        pathView = new TextView(context);
        deleteButton = new TextView(context);
        deleteButton.setText(unnamed.R.string.disk_action_delete);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(v -> {
            if (onPagerItemEventListener != null) {
                onPagerItemEventListener.onDeleteClick(position);
            }
        });
        addView(titleView);
        addView(pathView);
        addView(deleteButton);
    }

    public void setVideoInfo(MediaInfo info) {
        this.videoInfo = info;
        titleView.setText(info == null ? null : info.getTitle());
        pathView.setText(info == null ? null : info.getVideoPath());
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDeleteBtnVisiable(boolean visible) {
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnPagerItemEventListener(PagerItemEventListener listener) {
        this.onPagerItemEventListener = listener;
    }

    /** Lets go of the video shown. */
    public void release() {
        this.videoInfo = null;
    }

    /** The page shows its video as it is; the viewer's events change nothing here. */
    @Override
    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
    }
}

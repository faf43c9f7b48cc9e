package com.tencent.wework.msg.controller;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.PagerItemEventListener;
import unnamed.TPFEventListener;

/**
 * One page of the head pager: a head picture, and below it a second, smaller one where the page
 * has one. The pager subscribes it to its image topics while it is shown; it does nothing on them.
 */
public class ShowMultiHeadPagerItemView extends LinearLayout implements TPFEventListener {
    private final PhotoImageView headView;
    private final PhotoImageView secondaryView;
    private int position;
    private PagerItemEventListener listener;

    public ShowMultiHeadPagerItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headView = new PhotoImageView(context);
        secondaryView = new PhotoImageView(context);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(secondaryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeadInfo(String headUrl, String secondaryHeadUrl) {
        headView.setContact(headUrl);
        secondaryView.setVisibility(secondaryHeadUrl == null || secondaryHeadUrl.isEmpty() ? GONE : VISIBLE);
        secondaryView.setContact(secondaryHeadUrl);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnPagerItemEventListener(PagerItemEventListener listener) {
        this.listener = listener;
    }

    /** The page leaves the pager: its pictures are let go. */
    public void recycle() {
        headView.setImageDrawable(null);
        secondaryView.setImageDrawable(null);
    }

    @Override
    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
    }
}

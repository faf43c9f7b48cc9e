package com.tencent.wework.msg.views;

import android.content.Context;

/** A page of the image viewer for a video that came from outside the app (WeChat). */
public class ShowWechatVideoViewPagerItemView extends ShowVideoViewPagerItemView {
    public ShowWechatVideoViewPagerItemView(Context context) {
        super(context);
    }
}

package com.tencent.wework.msg.controller;

import android.content.Context;

/** A page of the image viewer for an image that came from outside the app (WeChat). */
public class ShowWechatImageViewPagerItemView extends ShowImageViewPagerItemView {
    public ShowWechatImageViewPagerItemView(Context context) {
        super(context);
    }
}

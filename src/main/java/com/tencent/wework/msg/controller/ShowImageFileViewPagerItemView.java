package com.tencent.wework.msg.controller;

import android.content.Context;

/** A page of the image viewer for an image file (not an image message). */
public class ShowImageFileViewPagerItemView extends ShowImageViewPagerItemView {
    public ShowImageFileViewPagerItemView(Context context) {
        super(context);
    }
}

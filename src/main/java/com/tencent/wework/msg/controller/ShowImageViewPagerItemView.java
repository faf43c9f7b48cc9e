package com.tencent.wework.msg.controller;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.MediaInfo;
import unnamed.PagerItemEventListener;
import unnamed.TPFEventListener;

/** A page of the image viewer: the image of its media item, from the item's local file. */
public class ShowImageViewPagerItemView extends FrameLayout implements TPFEventListener {
    protected final ImageView imageView;
    protected MediaInfo imageInfo;
    protected int position;
    protected boolean showLongClickMenu = true;
    protected PagerItemEventListener onPagerItemEventListener;

    public ShowImageViewPagerItemView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageInfo(MediaInfo info) {
        this.imageInfo = info;
        String path = info == null ? null : info.getPath();
        // a picture not yet downloaded shows nothing
        imageView.setImageBitmap(path == null || !new java.io.File(path).isFile() ? null : BitmapFactory.decodeFile(path));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowLongClickMenu(boolean showLongClickMenu) {
        this.showLongClickMenu = showLongClickMenu;
    }

    public void setOnPagerItemEventListener(PagerItemEventListener listener) {
        this.onPagerItemEventListener = listener;
    }

    /** A white background behind the image, or none. */
    public void setImageWhiteBgShow(boolean show) {
        setBackgroundColor(show ? Color.WHITE : Color.TRANSPARENT);
    }

    /** Lets go of the shown image. */
    public void recycle() {
        imageView.setImageBitmap(null);
    }

    /** The page shows its image as it is; the viewer's events change nothing here. */
    @Override
    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
    }
}

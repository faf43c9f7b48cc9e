package com.tencent.wework.common.views;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * One tab of a tab bar: a title, an image, an unread number and a badge. Each kind of tab shows
 * what it has of these.
 */
public abstract class CommonTabView extends RelativeLayout {

    public CommonTabView(Context context) {
        super(context);
    }

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract void setUnreadNumber(int count);

    public abstract int getUnreadNumberCnt();

    public abstract void setBadgeVisible(boolean visible);
}

package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.tencent.wework.common.views.CommonItemView;

import unnamed.ImageLoader;

/**
 * A simple settings row: the {@link CommonItemView} with a left icon and a right icon by type
 * (0 none, 1 an arrow, 2 a switch).
 */
public class SimpleItemView extends CommonItemView {

    public SimpleItemView(Context context) {
        super(context);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftIcon(int resId) {
        setPrefixIcon(resId);
    }

    /**
     * The left icon from the URL, the default resource until it loads. tencentStyle is the
     * caller's and unused here.
     */
    public void setLeftIconWithUrl(final String iconUrl, int defaultResId, boolean tencentStyle) {
        setLeftIcon(defaultResId);
        mPrefixIcon.setTag(iconUrl);
        if (iconUrl == null || iconUrl.isEmpty()) {
            return;
        }
        BitmapDrawable cached = ImageLoader.getInstance().load(iconUrl, 0, iconUrl, (tag, result, drawable) -> {
            if (drawable != null && iconUrl.equals(mPrefixIcon.getTag())) {
                mPrefixIcon.setImageDrawable(drawable);
            }
        });
        if (cached != null) {
            mPrefixIcon.setImageDrawable(cached);
        }
    }

    public void setRightIconType(int type) {
        setShowArrow(type == 1);
        setSwitchVisible(type == 2);
    }
}

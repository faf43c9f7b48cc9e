package com.tencent.wework.setting.views;

import android.content.Context;

import com.tencent.wework.common.views.CommonItemView;

import unnamed.R;
import unnamed.ResourceUtils;

/** The row that leads to more apps, below the app list: its title, a guide mark and an icon at its right. */
public class EnterpriseMoreAppItemView extends CommonItemView {

    public EnterpriseMoreAppItemView(Context context) {
        super(context);
        setBlackTitle(ResourceUtils.getString(R.string.app_grid_customer));
        setArrowVisible(true);
    }

    public void setGuideIconVisible(boolean visible) {
        setTipVisible(visible);
    }

    /** The icon at the row's right; 0 shows none. */
    public void setRightImage1(int resId) {
        setRightIconVisible(resId != 0);
        if (resId != 0) {
            setRightIconResource(resId);
        }
    }
}

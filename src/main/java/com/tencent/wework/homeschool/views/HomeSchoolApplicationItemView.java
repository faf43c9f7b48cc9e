package com.tencent.wework.homeschool.views;

import android.content.Context;
import android.widget.LinearLayout;

/** The row of home-school apps; it holds at most MAX_ITEM_COUNT of them. */
public class HomeSchoolApplicationItemView extends LinearLayout {

    public static final int MAX_ITEM_COUNT = 5;

    public HomeSchoolApplicationItemView(Context context) {
        super(context);
    }
}

package com.tencent.wework.friends.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.common.views.CommonItemView;

/** A row of the page to add friends: a title with a text on its right. */
public class FriendsAddItem extends CommonItemView {

    public FriendsAddItem(Context context) {
        super(context);
    }

    public FriendsAddItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

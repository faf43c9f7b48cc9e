package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that builds itself on creation: initLayout inflates its content into it, then
 * bindView looks up the child views and initView sets them up.
 */
public class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(LayoutInflater.from(context));
        bindView();
        initView();
    }

    public View initLayout(LayoutInflater inflater) {
        return null;
    }

    public void bindView() {
    }

    public void initView() {
    }

    /** Shows the view's data again. */
    public void refreshView() {
    }
}

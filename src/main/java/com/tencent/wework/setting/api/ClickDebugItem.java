package com.tencent.wework.setting.api;

import android.app.Activity;

/** A debug action, run when its row is clicked. */
public abstract class ClickDebugItem extends DebugItem {

    protected ClickDebugItem(String name) {
        super(3, name);
    }

    public abstract void onClick(Activity activity);
}

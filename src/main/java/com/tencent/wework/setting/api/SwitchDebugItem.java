package com.tencent.wework.setting.api;

import android.app.Activity;

/** A debug switch: shown with mInitValue, and told each time the user turns it. */
public abstract class SwitchDebugItem extends DebugItem {

    public boolean mInitValue;

    protected SwitchDebugItem(String name, boolean initValue) {
        super(2, name);
        mInitValue = initValue;
    }

    public abstract void onSwitchChange(Activity activity, boolean checked);
}

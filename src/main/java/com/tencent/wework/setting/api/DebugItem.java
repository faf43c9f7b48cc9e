package com.tencent.wework.setting.api;

import android.graphics.drawable.Drawable;

/**
 * One row of the debug screen. Its type says how the row works: 1 a folder of further items,
 * 2 a switch, 3 an action on click.
 */
public abstract class DebugItem {

    public final int mType;
    public final String mName;
    public final DebugKey mDebugKey;
    /** Shown at the right of a folder row instead of the default arrow; null for the arrow. */
    public Drawable rightDrawable;

    protected DebugItem(int type, String name) {
        mType = type;
        mName = name;
        mDebugKey = new DebugKey(name);
    }
}

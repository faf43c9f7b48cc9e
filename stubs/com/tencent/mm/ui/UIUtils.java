// Stands in for com.tencent.mm.ui.UIUtils (the maker's UI helper library), which no registry
// serves: reads the height of the system navigation bar.
package com.tencent.mm.ui;

import android.content.Context;
import android.content.res.Resources;

public final class UIUtils {
    private UIUtils() {
    }

    /** The navigation bar's height in pixels, 0 when the system has none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

// Stands in for com.tencent.mm.plugin.appbrand.widget.input.AppBrandInputRootFrameLayout of the
// host messenger's mini-program runtime (not served): the layer over a page that holds its bottom
// input panels at the bottom edge.
package com.tencent.mm.plugin.appbrand.widget.input;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AppBrandInputRootFrameLayout extends FrameLayout {

    public AppBrandInputRootFrameLayout(Context context, View panel) {
        super(context);
    }

    public void addBottomPanel(View panel, boolean fullWidth) {
        addView(panel, new LayoutParams(fullWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}

// Stands in for the face SDK's layer that flashes the light colours (com.tencent.youtu, not
// served): a plain frame, as no check runs.
package com.tencent.youtu.ytagreflectlivecheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YTReflectLayout extends FrameLayout {
    public YTReflectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that takes the size it is given as exact (a wrap_content one too), so a tile is the
 * size of its slot; its children are placed in it by their layout params.
 */
public class MeasureSpecExactlyLayout extends RelativeLayout {

    /**
     * Told the new size of the layout.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h);
    }

    public MeasureSpecExactlyLayout(Context context) {
        super(context);
    }

    public MeasureSpecExactlyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}

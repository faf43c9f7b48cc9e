package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical layout whose gaps before, between and after its children come from a
 * LayoutMarginDecor, as fractions of its height. Without a decor it lays out as a LinearLayout.
 * Children are centred horizontally.
 */
public class InnerMarginLayout extends LinearLayout {

    /**
     * Gap weights for a layout of height h holding viewCount children whose own heights take
     * hasMergedWeights[i] of it; returns viewCount + 1 gaps, top to bottom.
     */
    public interface LayoutMarginDecor {
        float[] getWeights(float[] hasMergedWeights, int viewCount, int h);
    }

    private LayoutMarginDecor decor;
    private boolean skipInvisible;

    public InnerMarginLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public InnerMarginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether INVISIBLE children are left out like GONE ones. */
    public void setSkipInvisible(boolean skipInvisible) {
        this.skipInvisible = skipInvisible;
        requestLayout();
    }

    public void setLayoutMarginDecor(LayoutMarginDecor decor) {
        this.decor = decor;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        if (decor == null || h <= 0) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int visibility = child.getVisibility();
            if (visibility == GONE || (skipInvisible && visibility == INVISIBLE)) {
                continue;
            }
            shown.add(child);
        }
        float[] merged = new float[shown.size()];
        for (int i = 0; i < merged.length; i++) {
            merged[i] = shown.get(i).getMeasuredHeight() / (float) h;
        }
        float[] gaps = decor.getWeights(merged, merged.length, h);
        int width = r - l;
        float y = 0;
        for (int i = 0; i < shown.size(); i++) {
            View child = shown.get(i);
            y += (gaps != null && i < gaps.length ? gaps[i] : 0) * h;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int x = (width - childWidth) / 2;
            child.layout(x, (int) y, x + childWidth, (int) y + childHeight);
            y += childHeight;
        }
    }
}

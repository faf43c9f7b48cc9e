package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.tencent.wework.common.views.PhotoImageView;

/**
 * One collected expression in the grid of the user's expressions: its picture (or the "add" tile)
 * and, while choosing, a check box in the corner.
 */
public class CustomDynamicExpressionDisplayItemView extends FrameLayout {

    private final PhotoImageView imageView;
    private final CheckBox checkBox;

    public CustomDynamicExpressionDisplayItemView(Context context) {
        super(context);
        imageView = new PhotoImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setVisibility(View.GONE);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the "add" tile's picture. */
    public void setAddImageView(int resId) {
        imageView.setBackgroundResource(0);
        imageView.setImageResource(resId);
    }

    /** Shows the expression at the url, the default picture until it is there, over the background. */
    public void setUrl(String url, int defaultResId, int backgroundResId) {
        imageView.setBackgroundResource(backgroundResId);
        imageView.setContact(url, defaultResId);
    }

    /** Whether the check box shows (while the user chooses expressions). */
    public void setSelectable(boolean selectable) {
        checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}

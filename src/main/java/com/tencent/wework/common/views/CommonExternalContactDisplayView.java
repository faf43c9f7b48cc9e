package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A contact's name followed by a coloured suffix (for an external contact its company, "@corp"),
 * with an optional icon between them and one at the far right. Its views are built in code.
 */
public class CommonExternalContactDisplayView extends LinearLayout {

    private static final int SUFFIX_COLOR = Color.rgb(0xF0, 0x8C, 0x1E);

    private final TextView mLeft;
    private final TextView mRight;

    public CommonExternalContactDisplayView(Context context) {
        this(context, null);
    }

    public CommonExternalContactDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new TextView(context);
        mLeft.setSingleLine(true);
        mLeft.setEllipsize(TextUtils.TruncateAt.END);
        mLeft.setTextColor(Color.BLACK);
        mRight = new TextView(context);
        mRight.setSingleLine(true);
        mRight.setTextColor(SUFFIX_COLOR);
        mRight.setVisibility(GONE);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence name) {
        setText(name, null, false);
    }

    public void setText(CharSequence name, CharSequence suffix) {
        setText(name, suffix, !TextUtils.isEmpty(suffix));
    }

    /** The name and, when showSuffix, the suffix after it. */
    public void setText(CharSequence name, CharSequence suffix, boolean showSuffix) {
        mLeft.setText(name);
        mRight.setText(suffix);
        mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mRight.setVisibility(showSuffix && !TextUtils.isEmpty(suffix) ? VISIBLE : GONE);
    }

    /** The name, then the icon and the company. */
    public void setText(CharSequence name, int iconResId, CharSequence company) {
        setText(name, company, !TextUtils.isEmpty(company));
        mRight.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    }

    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    public void setLeftTextViewEllipsize(TextUtils.TruncateAt where) {
        mLeft.setEllipsize(where);
    }

    /** An icon at the far right; 0 removes it. */
    public void setRightRightDrawable(int resId) {
        mLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }
}
